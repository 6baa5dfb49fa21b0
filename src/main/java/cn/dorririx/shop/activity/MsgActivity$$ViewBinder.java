/*
 * Finds the rootView id in MsgActivity's layout, casts it to the field's type and stores it,
 * throwing if it is absent; unbind sets the field back to null.
 */
package cn.dorririx.shop.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

public class MsgActivity$$ViewBinder<T extends MsgActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
  }

  @Override
  public void unbind(T target) {
    target.rootView = null;
  }
}
