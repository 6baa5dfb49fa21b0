/*
 * Binds the five view fields of CancelLicenseActivity (company name, submit button, radio group,
 * first radio button and reason input) to their layout views. Each id is looked up in source
 * through the ButterKnife finder, which requires the view to exist and casts it to the field's
 * type. unbind sets all five fields back to null. The activity reads radioButton1's label as a
 * reason and reads radioGroup's checked id to choose between a preset reason and typed text.
 */
package cn.dorririx.shop.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

public class CancelLicenseActivity$$ViewBinder<T extends CancelLicenseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.tv_company_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_company_name, "field 'tv_company_name'"), R.id.tv_company_name, "field 'tv_company_name'");
    target.tv_submit_cancel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_submit_cancel, "field 'tv_submit_cancel'"), R.id.tv_submit_cancel, "field 'tv_submit_cancel'");
    target.radioGroup = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'"), R.id.radioGroup, "field 'radioGroup'");
    target.radioButton1 = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.radioButton1, "field 'radioButton1'"), R.id.radioButton1, "field 'radioButton1'");
    target.et_reason_cancel = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_reason_cancel, "field 'et_reason_cancel'"), R.id.et_reason_cancel, "field 'et_reason_cancel'");
  }

  @Override public void unbind(T target) {
    target.tv_company_name = null;
    target.tv_submit_cancel = null;
    target.radioGroup = null;
    target.radioButton1 = null;
    target.et_reason_cancel = null;
  }
}
