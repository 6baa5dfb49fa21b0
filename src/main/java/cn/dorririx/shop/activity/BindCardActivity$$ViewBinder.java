/*
 * Binds BindCardActivity's bank label, submit label and radio group to the views with matching
 * resource ids in the source, storing each on the target. unbind clears the same three fields, so
 * bind must run before the activity touches them.
 */
package cn.dorririx.shop.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

public class BindCardActivity$$ViewBinder<T extends BindCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the id is absent from the source.
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tv_bank_name'");
    target.tv_bank_name = finder.castView(view, R.id.tv_bank_name, "field 'tv_bank_name'");
    view = finder.findRequiredView(source, R.id.tv_submit_pay, "field 'tv_submit_pay'");
    target.tv_submit_pay = finder.castView(view, R.id.tv_submit_pay, "field 'tv_submit_pay'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
  }

  @Override public void unbind(T target) {
    target.tv_bank_name = null;
    target.tv_submit_pay = null;
    target.radioGroup = null;
  }
}
