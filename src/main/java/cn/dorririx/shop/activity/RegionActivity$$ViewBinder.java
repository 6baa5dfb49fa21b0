/*
 * Wires RegionActivity's three view fields to the views found by id in the source, and nulls them
 * again on unbind; bind must run before the activity reads those fields.
 */
package cn.dorririx.shop.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

public class RegionActivity$$ViewBinder<T extends cn.dorririx.shop.activity.RegionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each view is required, so findRequiredView fails when an id is absent, and castView converts
    // the view to the field's declared type.
    View view;
    view = finder.findRequiredView(source, R.id.tv_submit_phone, "field 'tv_submit_phone'");
    target.tv_submit_phone = finder.castView(view, R.id.tv_submit_phone, "field 'tv_submit_phone'");
    view = finder.findRequiredView(source, R.id.tv_region, "field 'tv_region'");
    target.tv_region = finder.castView(view, R.id.tv_region, "field 'tv_region'");
    view = finder.findRequiredView(source, R.id.iv_arrow_region, "field 'iv_arrow_region'");
    target.iv_arrow_region = finder.castView(view, R.id.iv_arrow_region, "field 'iv_arrow_region'");
  }

  @Override
  public void unbind(T target) {
    target.tv_submit_phone = null;
    target.tv_region = null;
    target.iv_arrow_region = null;
  }
}
