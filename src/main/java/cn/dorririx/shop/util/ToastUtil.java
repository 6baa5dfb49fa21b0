/*
 * Shows short toasts through one shared Toast, so a new message cancels the one on screen at once.
 * The same message is not shown again within 2000 ms of its last showing.
 */
package cn.dorririx.shop.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    static Toast toast;
    static long oneTime = 0;
    static long twoTime = 0;
    static String oldMsg = "";

    public static void show(Context context, String str) {
        try {
            if (toast == null) {
                toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
                toast.show();
                oldMsg = str;
                oneTime = System.currentTimeMillis();
            } else {
                twoTime = System.currentTimeMillis();
                if (str.equals(oldMsg)) {
                    // oneTime changes only when a toast is actually shown, so repeated calls
                    // inside the window keep measuring from that showing.
                    if (twoTime - oneTime > 2000L) {
                        toast.cancel();
                        toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
                        toast.show();
                        oneTime = twoTime;
                    }
                } else {
                    //字符串不相同时重新赋值
                    oldMsg = str;
                    toast.cancel();
                    toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
                    toast.show();
                    oneTime = twoTime;
                }
            }
        } catch (Exception e) {
        }
    }
}
