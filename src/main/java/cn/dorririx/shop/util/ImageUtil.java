/*
 * Static helpers for images. Glide loads them into views, and an album pick is copied into the
 * cache folder with its path handed to a listener. A full-screen dialog pages through a list of
 * URLs, and a view can be drawn into a bitmap and written to the public pictures folder. The pick
 * uses a one-shot registration on the activity's result registry, which unregisters itself when
 * the result arrives. Failures while saving or reading end in a toast rather than an exception.
 */
package cn.dorririx.shop.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

/**
 * Image loading with Glide, picking an image from the album, big-image preview and saving to the
 * album.
 */
public class ImageUtil {

    public static void glide(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * The same placeholder shows while loading and on failure. url is an Object, so anything
     * Glide's load accepts, such as a resource id or a File, can be passed.
     */
    public static void glide(Context context, Object url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * No error image: a failed or empty url leaves what the view showed.
     */
    public static void glideNoError(Context context, String url, ImageView imageView) {
        // An empty url never reaches Glide, so the view keeps its earlier image instead of being
        // cleared.
        if (!StringUtil.isNullEmpty(url)) {
            Glide.with(context).load(url).into(imageView);
        }
    }

    public static Bitmap viewToBitmap(View view) {
        // A view that has not been laid out has zero size. Measuring it unconstrained and laying
        // it out at that measured size gives it the size its content asks for.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // ARGB_8888 takes 4 bytes a pixel; for example, 1080 x 1920 needs about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the bitmap as a PNG into the public pictures folder and has the media scanner index
     * it.
     */
    public static void saveBitmapToAlbum(Context context, Bitmap bitmap) {
        try {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            // The millisecond timestamp keeps the file names of separate saves apart.
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".png");
            OutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // Closed before the scan so the scanner sees the finished file.
            out.close();
            android.media.MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
            ToastUtil.show(context, "已保存到相册");
        } catch (Exception e) {
            ToastUtil.show(context, "保存失败");
        }
    }

    public static void uploadImage(Activity activity, OnUploadImageListener listener) {
        uploadImage(activity, true, listener);
    }

    /**
     * Opens the album; the picked image is copied to the cache folder and its path handed to the
     * listener on the main thread. Nothing is handed on when the user picks nothing.
     */
    public static void uploadImage(final Activity activity, boolean flag, final OnUploadImageListener listener) {
        // The one-element array lets the callback reach the launcher that this same register call
        // returns.
        final ActivityResultLauncher<String>[] launcher = new ActivityResultLauncher[1];
        // Registering on the registry with an explicit key is allowed at any point in the
        // activity's life. The nanoTime suffix keeps each call's key distinct.
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register("pick_image_" + System.nanoTime(),
                new ActivityResultContracts.GetContent(), new ActivityResultCallback<Uri>() {
                    @Override
                    public void onActivityResult(Uri uri) {
                        // Unregistered first, before any early return, so every result, whether
                        // picked or cancelled, releases its key.
                        launcher[0].unregister();
                        // GetContent delivers null when the user leaves without picking anything.
                        if (uri == null) {
                            return;
                        }
                        try {
                            // The file is always named .jpg, whatever type the picked content has.
                            File file = new File(activity.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
                            InputStream in = activity.getContentResolver().openInputStream(uri);
                            OutputStream out = new FileOutputStream(file);
                            byte[] buffer = new byte[8192];
                            int n;
                            // Copies 8 KB at a time until read reports no more bytes.
                            while ((n = in.read(buffer)) > 0) {
                                out.write(buffer, 0, n);
                            }
                            in.close();
                            out.close();
                            // Runs on the main thread, where the result callback is delivered, and
                            // only after both streams are closed.
                            listener.uploadImage(file.getAbsolutePath());
                        } catch (Exception e) {
                            ToastUtil.show(activity, "读取图片失败");
                        }
                    }
                });
        launcher[0].launch("image/*");
    }

    public static void bigImage(Context context, String url) {
        bigImage(context, Collections.singletonList(url), 0);
    }

    /**
     * Full-screen preview, one image a page, opened at position; a tap closes it.
     */
    public static void bigImage(final Context context, final List<String> urls, int position) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        RecyclerView pager = new RecyclerView(context);
        pager.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Snaps to one page per fling, which turns the horizontal list into a pager.
        new PagerSnapHelper().attachToRecyclerView(pager);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView imageView = new ImageView(context);
                // Each page fills the dialog, so only one image shows at a time.
                imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // ViewHolder is abstract, so an empty anonymous subclass wraps the ImageView.
                return new RecyclerView.ViewHolder(imageView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                glideNoError(context, urls.get(position), (ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return urls.size();
            }
        });
        // position is the index into urls that shows first; the single-url overload passes 0.
        pager.scrollToPosition(position);
        dialog.setContentView(pager);
        dialog.show();
    }

    public interface OnUploadImageListener {
        void uploadImage(String path);
    }
}
