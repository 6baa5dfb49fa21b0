/*
 * Copies the twelve views of the payment-result screen into PayResultActivity's package-visible
 * fields and clears them again. bind finds each id in the source and casts it to the field's type.
 * These cover the back area, the result icon and texts, the money label, the two action buttons
 * and the containers for detail rows and buttons. unbind nulls the same twelve fields.
 */
package cn.dorririx.shop.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

public class PayResultActivity$$ViewBinder<T extends cn.dorririx.shop.activity.PayResultActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each required lookup raises a ButterKnife error naming the quoted field if the id is
        // absent or has another type; the single local view is reused for every lookup.
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rl_back'");
        target.rl_back = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'rl_back'");
        view = finder.findRequiredView(source, R.id.iv_tick, "field 'iv_tick'");
        target.iv_tick = (ImageView) finder.castView(view, R.id.iv_tick, "field 'iv_tick'");
        view = finder.findRequiredView(source, R.id.tv_result, "field 'tv_result'");
        target.tv_result = (TextView) finder.castView(view, R.id.tv_result, "field 'tv_result'");
        // tv1 is the view the activity animates while the payment is being confirmed.
        view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
        target.tv1 = (TextView) finder.castView(view, R.id.tv1, "field 'tv1'");
        view = finder.findRequiredView(source, R.id.tv_tip_result, "field 'tv_tip_result'");
        target.tv_tip_result = (TextView) finder.castView(view, R.id.tv_tip_result, "field 'tv_tip_result'");
        view = finder.findRequiredView(source, R.id.tv_money_result, "field 'tv_money_result'");
        target.tv_money_result = (TextView) finder.castView(view, R.id.tv_money_result, "field 'tv_money_result'");
        view = finder.findRequiredView(source, R.id.tv_check_order, "field 'tv_check_order'");
        target.tv_check_order = (TextView) finder.castView(view, R.id.tv_check_order, "field 'tv_check_order'");
        view = finder.findRequiredView(source, R.id.tv_return_home, "field 'tv_return_home'");
        target.tv_return_home = (TextView) finder.castView(view, R.id.tv_return_home, "field 'tv_return_home'");
        view = finder.findRequiredView(source, R.id.tv_rmb, "field 'tv_rmb'");
        target.tv_rmb = (TextView) finder.castView(view, R.id.tv_rmb, "field 'tv_rmb'");
        // itemView is the LinearLayout that PayResultActivity appends inflated detail rows to, so
        // it must be a LinearLayout in activity_pay_result.
        view = finder.findRequiredView(source, R.id.itemView, "field 'itemView'");
        target.itemView = (LinearLayout) finder.castView(view, R.id.itemView, "field 'itemView'");
        view = finder.findRequiredView(source, R.id.ll_operation_button, "field 'll_operation_button'");
        target.ll_operation_button = (LinearLayout) finder.castView(view, R.id.ll_operation_button, "field 'll_operation_button'");
        view = finder.findRequiredView(source, R.id.ll_pay_info, "field 'll_pay_info'");
        target.ll_pay_info = (LinearLayout) finder.castView(view, R.id.ll_pay_info, "field 'll_pay_info'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field that bind assigned; keep both methods in step when a view is added or
        // removed.
        target.rl_back = null;
        target.iv_tick = null;
        target.tv_result = null;
        target.tv1 = null;
        target.tv_tip_result = null;
        target.tv_money_result = null;
        target.tv_check_order = null;
        target.tv_return_home = null;
        target.tv_rmb = null;
        target.itemView = null;
        target.ll_operation_button = null;
        target.ll_pay_info = null;
    }
}
