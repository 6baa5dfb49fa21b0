/*
 * Copies the five views of the pay-password screen into the activity's package-visible fields and
 * clears them again. bind looks up each id in the given source and casts it to the field's type.
 * unbind nulls the same five fields.
 */
package cn.dorririx.shop.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

public class PayPasswordActivity$$ViewBinder<T extends cn.dorririx.shop.activity.PayPasswordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description names the field in the error ButterKnife raises if the id is
        // missing from the layout or the view has another type.
        view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
        target.et_phone = (EditText) finder.castView(view, R.id.et_phone, "field 'et_phone'");
        view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
        target.et_code = (EditText) finder.castView(view, R.id.et_code, "field 'et_code'");
        view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code'");
        target.tv_get_code = (TextView) finder.castView(view, R.id.tv_get_code, "field 'tv_get_code'");
        view = finder.findRequiredView(source, R.id.tv_submit_phone, "field 'tv_submit_phone'");
        target.tv_submit_phone = (TextView) finder.castView(view, R.id.tv_submit_phone, "field 'tv_submit_phone'");
        view = finder.findRequiredView(source, R.id.et_new_password, "field 'et_new_password'");
        target.et_new_password = (EditText) finder.castView(view, R.id.et_new_password, "field 'et_new_password'");
    }

    @Override
    public void unbind(T target) {
        // Must null exactly the fields that bind sets, so a field added to one method needs a line
        // in the other.
        target.et_phone = null;
        target.et_code = null;
        target.tv_get_code = null;
        target.tv_submit_phone = null;
        target.et_new_password = null;
    }
}
