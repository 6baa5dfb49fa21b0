/*
 * Binds RefundDetailsActivity's four views by resource id and casts each to its field type. unbind
 * nulls the same four fields so the activity no longer holds them.
 */
package cn.dorririx.shop.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

public class RefundDetailsActivity$$ViewBinder<T extends RefundDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch reference serves every lookup in turn.
        View view;
        // findRequiredView fails with an error that names the field if the id is missing from
        // activity_refund_details.
        view = finder.findRequiredView(source, R.id.tv_time_account, "field 'tv_time_account'");
        target.tv_time_account = (TextView) finder.castView(view, R.id.tv_time_account, "field 'tv_time_account'");
        view = finder.findRequiredView(source, R.id.tv_statistics_account, "field 'tv_statistics_account'");
        target.tv_statistics_account = (TextView) finder.castView(view, R.id.tv_statistics_account, "field 'tv_statistics_account'");
        view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
        target.radioGroup = (RadioGroup) finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
        view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
        // rootView is the container that the activity hides, covers with a skeleton and later
        // reveals.
        target.rootView = (LinearLayout) finder.castView(view, R.id.rootView, "field 'rootView'");
    }

    @Override
    public void unbind(T target) {
        // unbind must clear exactly the fields that bind set.
        target.tv_time_account = null;
        target.tv_statistics_account = null;
        target.radioGroup = null;
        target.rootView = null;
    }
}
