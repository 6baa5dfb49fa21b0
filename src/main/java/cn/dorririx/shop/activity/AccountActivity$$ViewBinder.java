/*
 * Wires AccountActivity's view fields to its layout. bind looks up seven views by id in the
 * source, casts each to its field's type and assigns it into the target. unbind clears the same
 * seven fields. bind must run before the activity touches these fields, because the activity uses
 * them without null checks.
 */
package cn.dorririx.shop.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

public class AccountActivity$$ViewBinder<T extends cn.dorririx.shop.activity.AccountActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_balance_account, "field 'tv_balance_account'");
    target.tv_balance_account = (TextView) finder.castView(view, R.id.tv_balance_account, "field 'tv_balance_account'");
    view = finder.findRequiredView(source, R.id.tv_withdraw, "field 'tv_withdraw'");
    target.tv_withdraw = (TextView) finder.castView(view, R.id.tv_withdraw, "field 'tv_withdraw'");
    view = finder.findRequiredView(source, R.id.tv_time_account, "field 'tv_time_account'");
    target.tv_time_account = (TextView) finder.castView(view, R.id.tv_time_account, "field 'tv_time_account'");
    view = finder.findRequiredView(source, R.id.tv_statistics_account, "field 'tv_statistics_account'");
    target.tv_statistics_account = (TextView) finder.castView(view, R.id.tv_statistics_account, "field 'tv_statistics_account'");
    view = finder.findRequiredView(source, R.id.tv_awaiting_unlocking, "field 'tv_awaiting_unlocking'");
    target.tv_awaiting_unlocking = (TextView) finder.castView(view, R.id.tv_awaiting_unlocking, "field 'tv_awaiting_unlocking'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = (RadioGroup) finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = (LinearLayout) finder.castView(view, R.id.rootView, "field 'rootView'");
  }

  @Override
  public void unbind(T target) {
    target.tv_balance_account = null;
    target.tv_withdraw = null;
    target.tv_time_account = null;
    target.tv_statistics_account = null;
    target.tv_awaiting_unlocking = null;
    target.radioGroup = null;
    target.rootView = null;
  }
}
