/*
 * Opens the Unicorn customer-service screen, tagging the consult source with a fixed prefix plus
 * the user id and the given entry point; errors are swallowed.
 */
package cn.dorririx.shop.util;

import android.content.Context;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

public class UnicornUtil {
    public static void openServiceActivity(Context context,String userId,String intentDataFrom) {
        try {
            Unicorn.openServiceActivity(context, "客服小助手",
                    new ConsultSource("省悠APP-"+userId, intentDataFrom, ""));
        }catch (Exception e){}

    }
}
