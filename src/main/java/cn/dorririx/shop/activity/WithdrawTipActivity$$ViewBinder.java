/*
 * Binds WithdrawTipActivity's tv_return_home field to the view with that id through ButterKnife's
 * finder, and nulls it on unbind. findRequiredView fails if the layout lacks that id.
 */
package cn.dorririx.shop.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

public class WithdrawTipActivity$$ViewBinder<T extends WithdrawTipActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_return_home, "field 'tv_return_home'");
    target.tv_return_home = (TextView) finder.castView(view, R.id.tv_return_home, "field 'tv_return_home'");
  }

  @Override
  public void unbind(T target) {
    target.tv_return_home = null;
  }
}
