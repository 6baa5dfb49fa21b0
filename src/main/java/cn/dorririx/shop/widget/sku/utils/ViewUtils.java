/*
 * Hands out view ids by delegating to the platform's View.generateViewId.
 */
package cn.dorririx.shop.widget.sku.utils;

import android.view.View;

public class ViewUtils {

    /**
     * A view id that does not clash with aapt-generated ids.
     */
    public static int generateViewId() {
        return View.generateViewId();
    }
}
