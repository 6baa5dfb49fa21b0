/*
 * Callback a CoverView uses to fill each avatar: subclasses load item t's image into the given
 * view.
 */
package cn.dorririx.shop.widget.coverView;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads one item's image into an avatar of a CoverView.
 */
public abstract class CoverAdapter<T> {

    public abstract void onDisplayImage(Context context, ImageView imageView, T t);
}
