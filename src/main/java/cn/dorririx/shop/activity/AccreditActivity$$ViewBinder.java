/*
 * Wires AccreditActivity's two text views, tv_cancel_accredit and tv_accredit, from the layout
 * into the activity's fields in bind, and clears both in unbind. A missing or wrongly typed view
 * stops binding with the quoted field description.
 */
package cn.dorririx.shop.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

public class AccreditActivity$$ViewBinder<T extends cn.dorririx.shop.activity.AccreditActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel_accredit, "field 'tv_cancel_accredit'");
    target.tv_cancel_accredit = (TextView) finder.castView(view, R.id.tv_cancel_accredit, "field 'tv_cancel_accredit'");
    view = finder.findRequiredView(source, R.id.tv_accredit, "field 'tv_accredit'");
    target.tv_accredit = (TextView) finder.castView(view, R.id.tv_accredit, "field 'tv_accredit'");
  }

  @Override
  public void unbind(T target) {
    target.tv_cancel_accredit = null;
    target.tv_accredit = null;
  }
}
