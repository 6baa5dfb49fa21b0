// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn.api.Unicorn): there is no chat
// service here, so opening one says so in a Toast.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.widget.Toast;

public class Unicorn {
    /** Nothing to start: the stand-in has no chat and loads no images. */
    public static void init(Context context, UnicornImageLoader loader) {
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Toast.makeText(context, title + "：在线客服暂不可用", Toast.LENGTH_SHORT).show();
    }
}
