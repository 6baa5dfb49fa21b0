/*
 * Connects the address-editing screen's widgets to its fields. bind looks up six views by id in
 * the given source, casts each to its field's widget type and stores it on the target. unbind
 * clears the same six fields to null so the target no longer holds them.
 */
package cn.dorririx.shop.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

public class EditAddressActivity$$ViewBinder <T extends EditAddressActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView insists that the view exists; the quoted field name goes into the error
        // raised when the id is absent from the layout.
        target.et_name = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_name, "field 'et_name'"), R.id.et_name, "field 'et_name'");
        target.et_phone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'"), R.id.et_phone, "field 'et_phone'");
        target.et_detail_address = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_detail_address, "field 'et_detail_address'"), R.id.et_detail_address, "field 'et_detail_address'");
        target.tv_area = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_area, "field 'tv_area'"), R.id.tv_area, "field 'tv_area'");
        target.tv_submit_address = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_submit_address, "field 'tv_submit_address'"), R.id.tv_submit_address, "field 'tv_submit_address'");
        target.iv_default_address = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_default_address, "field 'iv_default_address'"), R.id.iv_default_address, "field 'iv_default_address'");
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the fields set in bind, so a field added there needs a matching line here.
        target.et_name = null;
        target.et_phone = null;
        target.et_detail_address = null;
        target.tv_area = null;
        target.tv_submit_address = null;
        target.iv_default_address = null;
    }
}
