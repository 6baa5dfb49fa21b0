/*
 * Static reads of display metrics, platform dimension resources and Build fields. Nothing is
 * cached, so each call reflects the current configuration; after a rotation, for example, the
 * width and height swap.
 */
package cn.dorririx.shop.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen sizes (in px) and device facts.
 */
public class DeviceUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Height of the area the app may use, without the navigation bar.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Real screen height, navigation bar included; greater than getScreenHeight when a
     * navigation bar is shown.
     */
    public static int getDpi(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics fills dm with the full display size, including space that the resources'
        // metrics leave out when system bars take it.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Read from the platform's own dimension resource rather than measured from a window, so
        // no laid-out view is needed.
        return getSystemDimen(context, "status_bar_height");
    }

    public static int getNavigationHeight(Context context) {
        return getSystemDimen(context, "navigation_bar_height");
    }

    // A dimension of the platform's own resources, 0 when the platform has none of that name.
    private static int getSystemDimen(Context context, String name) {
        // getIdentifier returns 0 when no resource has that name, which is why only a positive id
        // is read.
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * "pad" on a large or extra-large screen, otherwise "phone".
     */
    public static String getDeviceType(Context context) {
        // The mask keeps only the size bits of screenLayout and drops the other flags packed into
        // the same int.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // LARGE and XLARGE both pass this comparison, so either size class counts as "pad".
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "pad" : "phone";
    }
}
