/*
 * Builds Dialog objects on the shared Dialog style but does not show them: a loading box with a
 * message, a one-button notice and a two-button prompt. The notice and prompt inflate the same tip
 * layout and fill in the message and buttons. They make the message scroll and set the content
 * width to nine tenths of the screen. Every dialog here ignores outside touches and the back key,
 * so it closes only when code calls dismiss, from a listener or through the returned Dialog.
 * Callers must call show themselves.
 */
package cn.dorririx.shop.util;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dorririx.shop.R;

public class DialogUtil {
    /**
     * 显示Loading
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(R.layout.loading);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // 拿到Loading视图并设置其显示内容
        TextView loadTv = dialog.findViewById(R.id.loading_tv);
        // The loading layout must contain loading_tv, since the text is set without a null check.
        loadTv.setText(msg);
        return dialog;
    }

    /**
     * 普通加载
     */
    public static Dialog createLoadingDialog(Context context) {
        return createLoadingDialog(context, "请稍后...");
    }

    public static Dialog showConfirmDialog(Context context, String message, View.OnClickListener confirmClick) {
        // Uses the default positive label. Whether the dialog closes after a tap is left entirely
        // to confirmClick.
        return showConfirmDialog(context, message, "确定", confirmClick);
    }

    /**
     * 显示提示框
     *
     * @param message      提示内容
     * @param confirmClick 确认事件
     */
    public static Dialog showConfirmDialog(Context context, String message, String confirmText, View.OnClickListener confirmClick) {
        //得到屏幕
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        //dialog实例化
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        //提示布局
        View dialogView = View.inflate(context, R.layout.dialog_tip_layout, null);
        //内容
        TextView tv_message = dialogView.findViewById(R.id.message);
        // The negative button and the top view are hidden further down, so only the message and
        // the positive button remain visible.
        View view_line = dialogView.findViewById(R.id.view_top_dialog);
        TextView negativeButton = dialogView.findViewById(R.id.negativeButton);
        TextView positiveButton = dialogView.findViewById(R.id.positiveButton);
        //设置滚动
        tv_message.setMovementMethod(ScrollingMovementMethod.getInstance());
        //内容
        tv_message.setText(message);
        //内容右边按钮
        positiveButton.setText(confirmText);
        // Nothing here dismisses the dialog on a tap, so confirmClick must close it if it should
        // go away.
        positiveButton.setOnClickListener(confirmClick);
        positiveButton.setTextColor(0xFF576B95);
        //内容左边按钮
        negativeButton.setVisibility(View.GONE);
        //顶部视图
        view_line.setVisibility(View.GONE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        //宽
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(metric.widthPixels * 9 / 10, ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    /**
     * 自定义显示提示卡
     * @param context 上下文
     * @param message  内容
     * @param positiveButtonText 右按钮文字文字
     * @param confirmClick 右按钮点击
     * @param negativeButtonText 左按钮文字文字
     * @param cancelClick 左按钮点击
     */
    public static Dialog showPromptDialog(Context context,String message,String positiveButtonText,View.OnClickListener confirmClick,String negativeButtonText,View.OnClickListener cancelClick){
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        View dialogView = View.inflate(context,R.layout.dialog_tip_layout,null);
        TextView tv_message = dialogView.findViewById(R.id.message);
        TextView negativeButton = dialogView.findViewById(R.id.negativeButton);
        TextView positiveButton = dialogView.findViewById(R.id.positiveButton);
        tv_message.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_message.setText(message);
        //内容右边按钮
        positiveButton.setText(positiveButtonText);
        // Both buttons only run the given listeners and neither dismisses the dialog itself, so
        // each listener must do that when needed.
        positiveButton.setOnClickListener(confirmClick);
        //内容左边按钮
        negativeButton.setText(negativeButtonText);
        //点击监听
        negativeButton.setOnClickListener(cancelClick);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // On a screen 1080 pixels wide the content is 1080 * 9 / 10 = 972 pixels wide, and the
        // height asks to match the parent.
        dialog.setContentView(dialogView,new ViewGroup.LayoutParams(metric.widthPixels * 9 / 10,ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    /**
     * 显示提示框
     *
     * @param message      提示内容
     * @param cancelClick  取消事件
     * @param confirmClick 确认事件
     */
    public static Dialog showPromptDialog(Context context, String message, View.OnClickListener cancelClick, View.OnClickListener confirmClick) {
        // cancelClick comes before confirmClick in this signature. It is wired to the left button,
        // with the default confirm label on the right and the default cancel label on the left.
        return showPromptDialog(context, message, "确定", confirmClick, "取消", cancelClick);
    }

    /**
     * Unlike the six-argument form, the left button takes no caller listener and simply dismisses
     * the dialog. cancelBtn labels the left button and okBtn the right one.
     */
    public static Dialog showPromptDialog(Context context, String message, String cancelBtn, String okBtn, View.OnClickListener confirmClick) {
        //得到屏幕
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        //dialog实例化
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        //提示布局
        View dialogView = View.inflate(context, R.layout.dialog_tip_layout, null);
        //内容
        TextView tv_message = dialogView.findViewById(R.id.message);
        TextView negativeButton = dialogView.findViewById(R.id.negativeButton);
        TextView positiveButton = dialogView.findViewById(R.id.positiveButton);
        //设置滚动
        tv_message.setMovementMethod(ScrollingMovementMethod.getInstance());
        //内容
        tv_message.setText(message);
        //内容右边按钮
        positiveButton.setText(okBtn);
        positiveButton.setOnClickListener(confirmClick);
        //内容左边按钮
        negativeButton.setText(cancelBtn);
        // Captures the final dialog so a left tap closes it without the caller holding a
        // reference.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        //宽
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(metric.widthPixels * 9 / 10, ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    public static Dialog showPromptDialog(Context context, String message, View.OnClickListener confirmClick) {
        // Passes the cancel label first and the confirm label second, matching the left-then-right
        // order of the five-argument form.
        return showPromptDialog(context, message, "取消", "确定", confirmClick);
    }
}
