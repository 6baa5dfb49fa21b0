/*
 * Static shortcuts for starting screens with optional extras, opening the web page screen, the
 * phone dialer and the clipboard. Every method wraps its work in a try that swallows exceptions,
 * so a failure, such as no activity matching the intent, leaves the call doing nothing.
 */
package cn.dorririx.shop.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.dorririx.shop.R;
import cn.dorririx.shop.activity.WebActivity;

import java.io.Serializable;

public class Tool {


    /**
     * 打开webActivity
     *
     * @param title
     * @param url
     */
    public static void toWebActivity(Context context, String title, String url) {
        try {
            // An empty url opens nothing, and an empty title falls back to the app name string
            // resource. The extras go under the keys "url" and "title".
            if (TextUtils.isEmpty(url)) {
                return;
            }

            if (TextUtils.isEmpty(title)) {
                title = context.getResources().getString(R.string.app_name);
            }
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static void startActivity(Context context, Class cls) {
        try {
            context.startActivity(new Intent(context, cls));
        } catch (Exception e) {
        }
    }

    public static void startActivityForResult(Activity act, Class cls, int requestCode) {
        try {
            // The requestCode comes back to the calling activity's onActivityResult.
            act.startActivityForResult(new Intent(act, cls), requestCode);
        } catch (Exception e) {
        }
    }

    public static void startActivity(Context context, Class cls, String key, String content) {
        try {
            Intent intent = new Intent(context, cls);
            intent.putExtra(key, content);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static void startActivity(Context context, Class cls, String key, int content) {
        try {
            Intent intent = new Intent(context, cls);
            intent.putExtra(key, content);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static void startActivity(Context context, Class cls, Serializable obj) {
        try {
            Intent intent = new Intent(context, cls);
            // Serializable and Parcelable payloads both go under the key "data", so the target
            // reads either one by that key.
            intent.putExtra("data", obj);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static void startActivity(Context context, Class cls, Parcelable obj) {
        try {
            Intent intent = new Intent(context, cls);
            intent.putExtra("data", obj);
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * 调用拨号功能
     *
     * @param phone 电话号码
     */
    public static void call(Context context, String phone) {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still has to
            // place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }



    public static void copy(Context context, String str) {
        try {
            // Empty text is not copied and shows no toast. Otherwise the clip gets the label
            // "Label", and a confirmation toast goes through ToastUtil, so its repeat rule
            // applies.
            if (TextUtils.isEmpty(str)) {
                return;
            }
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("Label", str));
            ToastUtil.show(context, "已复制");
        } catch (Exception e) {
        }
    }

}
