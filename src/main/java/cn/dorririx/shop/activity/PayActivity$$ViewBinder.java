/*
 * Connects PayActivity's view fields to the inflated layout for ButterKnife: bind resolves each
 * field from its layout id, and unbind clears the same fields again. Bind must run after the
 * layout is inflated and before the activity touches any of these fields.
 */
package cn.dorririx.shop.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each field is looked up with findRequiredView, so a missing id fails with the quoted field
     * name in the error. castView then converts the view to the field's declared type, such as a
     * RecyclerView, TextView, RelativeLayout or LinearLayout.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        target.tv_order_number_pay = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_number_pay, "field 'tv_order_number_pay'"), R.id.tv_order_number_pay, "field 'tv_order_number_pay'");
        target.tv_money_pay = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_money_pay, "field 'tv_money_pay'"), R.id.tv_money_pay, "field 'tv_money_pay'");
        target.tv_time_pay = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time_pay, "field 'tv_time_pay'"), R.id.tv_time_pay, "field 'tv_time_pay'");
        target.tv_submit_pay = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_submit_pay, "field 'tv_submit_pay'"), R.id.tv_submit_pay, "field 'tv_submit_pay'");
        target.rl_back = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_back, "field 'rl_back'"), R.id.rl_back, "field 'rl_back'");
        target.tv_time_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.tv_time_layout, "field 'tv_time_layout'"), R.id.tv_time_layout, "field 'tv_time_layout'");
    }

    /**
     * Sets every field that bind assigned back to null, so the activity stops holding references
     * to views from a layout that is being torn down.
     */
    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.tv_order_number_pay = null;
        target.tv_money_pay = null;
        target.tv_time_pay = null;
        target.tv_submit_pay = null;
        target.rl_back = null;
        target.tv_time_layout = null;
    }
}
