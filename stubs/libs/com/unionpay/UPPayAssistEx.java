// Stand-in for the UnionPay payment SDK (com.unionpay.UPPayAssistEx). It is a billing service that
// takes no payment: startPay answers "cancel" through the calling activity's onActivityResult
// (extra "pay_result"), unless a test has set another result with setNextResult.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {
    private static String nextResult = "cancel";

    /** For tests: the result of the next startPay only ("success", "fail" or "cancel"). */
    public static synchronized void setNextResult(String result) {
        nextResult = result;
    }

    /** The stand-in service itself plays the wallet, so it counts as installed. */
    public static boolean checkWalletInstalled(Context context, String packageName, String scheme) {
        // Always true here; the UnionPay SDK checks whether the wallet app is on the device.
        return true;
    }

    /**
     * No payment screen opens here; the UnionPay SDK starts its payment UI and then reports
     * through onActivityResult.
     */
    public static void startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        final String result;
        synchronized (UPPayAssistEx.class) {
            result = nextResult;
            nextResult = "cancel";
        }
        if (!(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) context;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                Intent data = new Intent().putExtra("pay_result", result);
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, 10, Activity.RESULT_OK, data);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
