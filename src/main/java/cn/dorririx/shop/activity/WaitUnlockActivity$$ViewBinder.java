/*
 * Binds the two views WaitUnlockActivity uses, tv_time_account and rootView, to its fields through
 * ButterKnife's finder, and clears them on unbind. bind must run once the activity's layout
 * exists, because findRequiredView fails when either id is missing.
 */
package cn.dorririx.shop.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

public class WaitUnlockActivity$$ViewBinder<T extends WaitUnlockActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time_account, "field 'tv_time_account'");
    target.tv_time_account = (TextView) finder.castView(view, R.id.tv_time_account, "field 'tv_time_account'");
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = (LinearLayout) finder.castView(view, R.id.rootView, "field 'rootView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling both fields lets the activity drop its view references after unbind.
    target.tv_time_account = null;
    target.rootView = null;
  }
}
