/*
 * Assigns LoginActivity's login, agreement-text, code-request, phone, code and agreement-checkbox
 * views, plus the status-bar spacer, from their resource ids. unbind nulls all seven fields. The
 * activity's initView relies on these fields already being set.
 */
package cn.dorririx.shop.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

public class LoginActivity$$ViewBinder<T extends cn.dorririx.shop.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.tv_login = finder.castView((TextView) finder.findRequiredView(source, R.id.tv_login, "field 'tv_login'"), R.id.tv_login, "field 'tv_login'");
    target.tv_tip_agreement = finder.castView((TextView) finder.findRequiredView(source, R.id.tv_tip_agreement, "field 'tv_tip_agreement'"), R.id.tv_tip_agreement, "field 'tv_tip_agreement'");
    target.tv_get_code = finder.castView((TextView) finder.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code'"), R.id.tv_get_code, "field 'tv_get_code'");
    target.et_phone = finder.castView((EditText) finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'"), R.id.et_phone, "field 'et_phone'");
    target.et_code = finder.castView((EditText) finder.findRequiredView(source, R.id.et_code, "field 'et_code'"), R.id.et_code, "field 'et_code'");
    target.iv_agree = finder.castView((ImageView) finder.findRequiredView(source, R.id.iv_agree, "field 'iv_agree'"), R.id.iv_agree, "field 'iv_agree'");
    // The spacer is stored as a plain View, so it needs no cast. LoginActivity only changes its
    // layout height.
    target.viewStateBar = finder.findRequiredView(source, R.id.viewStateBar, "field 'viewStateBar'");
  }

  @Override
  public void unbind(T target) {
    // The countdown handler in LoginActivity checks whether tv_get_code is null before touching
    // the button, and this line is what makes it null.
    target.tv_login = null;
    target.tv_tip_agreement = null;
    target.tv_get_code = null;
    target.et_phone = null;
    target.et_code = null;
    target.iv_agree = null;
    target.viewStateBar = null;
  }
}
