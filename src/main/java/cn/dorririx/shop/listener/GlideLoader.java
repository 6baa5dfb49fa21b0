/*
 * Adapts Glide to the image loader interface of the qiyukf Unicorn library, offering a blocking
 * load and a callback load of a bitmap from a URI. Both treat a width or height of zero or below
 * as Glide's original size.
 */
package cn.dorririx.shop.listener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

import java.util.concurrent.TimeUnit;

public class GlideLoader implements UnicornImageLoader {

    /**
     * Application context only, so the loader never holds an Activity alive.
     */
    private Context context;

    public GlideLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        // Example: a width of 0 loads the image at its own width instead of passing Glide an
        // invalid size.
        if (width <= 0) {
            width = Target.SIZE_ORIGINAL;
        }
        if (height <= 0) {
            height = Target.SIZE_ORIGINAL;
        }
        Bitmap bmp = null;
        // Waits at most 3 seconds; a timeout, a load failure or a call on the main thread, where
        // Glide refuses to block, is printed and null is returned.
        try {
            bmp = Glide.with(context.getApplicationContext())
                    .asBitmap()
                    .load(uri)
                    .submit(width, height)
                    .get(3, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }

    @Override
    public void loadImage(String uri, final int width, final int height, final ImageLoaderListener listener) {
        int w = width <= 0 ? Target.SIZE_ORIGINAL : width;
        int h = height <= 0 ? Target.SIZE_ORIGINAL : height;
        // Only a successful load reaches the listener; the failure and clear callbacks below do
        // nothing, so a failed load never calls back.
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(uri)
                .into(new CustomTarget<Bitmap>(w, h) {

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (listener != null) {
                            listener.onLoadComplete(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }


}
