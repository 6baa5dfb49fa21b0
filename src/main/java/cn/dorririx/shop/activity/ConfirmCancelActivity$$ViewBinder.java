/*
 * Binds the confirm and decline text views of ConfirmCancelActivity by id through the ButterKnife
 * finder, requiring both views to exist, and unbind sets both fields back to null.
 */
package cn.dorririx.shop.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

public class ConfirmCancelActivity$$ViewBinder<T extends ConfirmCancelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.tv_confirm = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm'"), R.id.tv_confirm, "field 'tv_confirm'");
    target.tv_no_confirm = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_no_confirm, "field 'tv_no_confirm'"), R.id.tv_no_confirm, "field 'tv_no_confirm'");
  }

  @Override public void unbind(T target) {
    target.tv_confirm = null;
    target.tv_no_confirm = null;
  }
}
