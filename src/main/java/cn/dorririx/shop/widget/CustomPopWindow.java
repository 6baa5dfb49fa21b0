/*
 * Builds a popup window from a builder's settings and can dim the host activity while the popup
 * shows. The builder collects the view, size, dim flag, dim alpha and outside-touch flag, each
 * with a default, and create passes the builder to the private constructor. The constructor copies
 * those values and configures the PopupWindow once. showAtLocation lowers the window alpha before
 * showing, and the dismiss listener restores full opacity however the popup closes. Dimming
 * applies only when the context is an Activity; with other contexts the popup shows undimmed.
 */
package cn.dorririx.shop.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow wrapper built through PopupWindowBuilder. With background dark on, the activity
 * window is dimmed to bgDarkAlpha while the popup shows and restored when it is dismissed.
 */
public class CustomPopWindow {

    private final Context context;
    private final PopupWindow popupWindow;
    private final boolean backgroundDark;
    private final float bgDarkAlpha;

    private CustomPopWindow(PopupWindowBuilder builder) {
        context = builder.context;
        backgroundDark = builder.backgroundDark;
        bgDarkAlpha = builder.bgDarkAlpha;
        popupWindow = new PopupWindow(builder.view, builder.width, builder.height);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A focusable popup would also close on outside taps, so focus follows outside touch.
        popupWindow.setFocusable(builder.outsideTouchable);
        popupWindow.setOutsideTouchable(builder.outsideTouchable);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, so opacity is reset to 1 even when dimming was never
                // applied.
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * Returns this so the caller can keep the instance and call dismiss later.
     */
    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        if (backgroundDark) {
            setWindowAlpha(bgDarkAlpha);
        }
        popupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Window alpha runs from 0 (transparent) to 1 (opaque). The changed attributes take effect
     * only once they are passed back through setAttributes.
     */
    private void setWindowAlpha(float alpha) {
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = alpha;
            window.setAttributes(lp);
        }
    }

    public static class PopupWindowBuilder {
        private final Context context;
        private View view;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean backgroundDark;
        /**
         * Dim level used when dimming is enabled but no alpha has been set.
         */
        private float bgDarkAlpha = 0.7f;
        /**
         * Defaults to true, so a built popup is focusable and closes on outside taps unless this
         * is turned off.
         */
        private boolean outsideTouchable = true;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            this.backgroundDark = dark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            this.bgDarkAlpha = alpha;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
