/*
 * Connects four HomeFragment views from the inflated layout to its package-private fields, and
 * sets them to null again on unbind. bind looks up each id as required, so a missing view fails
 * with the quoted field name, and castView converts the view to the field's type.
 */
package cn.dorririx.shop.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // viewStateBar is a plain View, so it is assigned without castView.
    view = finder.findRequiredView(source, R.id.viewStateBar, "field 'viewStateBar'");
    target.viewStateBar = view;
    view = finder.findRequiredView(source, R.id.rcv_goods_type, "field 'rcv_goods_type'");
    target.rcv_goods_type = finder.castView(view, R.id.rcv_goods_type, "field 'rcv_goods_type'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
  }

  @Override
  public void unbind(T target) {
    target.viewStateBar = null;
    target.rcv_goods_type = null;
    target.ll_search = null;
    target.rootView = null;
  }
}
