/*
 * Binds the three view fields of CancelAccountActivity to their layout views and clears them
 * again. bind looks up each id in source through the ButterKnife finder, which requires the view
 * to be present and casts it to the field's type. unbind sets the same three fields to null.
 */
package cn.dorririx.shop.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

public class CancelAccountActivity$$ViewBinder<T extends CancelAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.tv_cancel_account = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_cancel_account, "field 'tv_cancel_account'"), R.id.tv_cancel_account, "field 'tv_cancel_account'");
    target.tv_get_code = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code'"), R.id.tv_get_code, "field 'tv_get_code'");
    target.et_code = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_code, "field 'et_code'"), R.id.et_code, "field 'et_code'");
  }

  @Override public void unbind(T target) {
    target.tv_cancel_account = null;
    target.tv_get_code = null;
    target.et_code = null;
  }
}
