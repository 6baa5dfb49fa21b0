/*
 * Passes a click on only if at least interval milliseconds, 1000 by default, have passed since the
 * last accepted click. Example: clicks at 0, 600 and 1100 ms pass the first and third.
 */
package cn.dorririx.shop.listener;

import android.view.View;

public abstract class OnDebounceClickListener implements View.OnClickListener {


    private long lastClickTime;
    private long interval = 1000L;

    public OnDebounceClickListener() {
    }

    public OnDebounceClickListener(long interval) {
        this.interval = interval;
    }

    public abstract void onDebounceClick(View v);

    @Override
    public void onClick(View v) {
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastClickTime >= interval) {
            lastClickTime = nowTime;
            onDebounceClick(v);
        }
    }
}
