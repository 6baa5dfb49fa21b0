/*
 * Binds OrderActivity's two view fields to views found by id in the source, and clears both on
 * unbind; viewStateBar is kept as a plain View, while tv_back_order is cast to its declared field
 * type.
 */
package cn.dorririx.shop.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

public class OrderActivity$$ViewBinder<T extends OrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewStateBar, "field 'viewStateBar'");
    target.viewStateBar = view;
    view = finder.findRequiredView(source, R.id.tv_back_order, "field 'tv_back_order'");
    target.tv_back_order = finder.castView(view, R.id.tv_back_order, "field 'tv_back_order'");
  }

  @Override
  public void unbind(T target) {
    target.viewStateBar = null;
    target.tv_back_order = null;
  }
}
