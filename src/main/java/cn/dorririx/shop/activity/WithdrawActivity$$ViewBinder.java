/*
 * Assigns each view field of a WithdrawActivity from its layout by resource id in bind, and clears
 * the same fields again in unbind. bind works through ButterKnife's Finder against the given
 * source. findRequiredView takes a description string that ButterKnife puts in its error when the
 * id is not found. castView checks that the found view fits the field's declared type. unbind sets
 * every field that bind assigns back to null, so the activity keeps no view references afterwards.
 */
package cn.dorririx.shop.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

/**
 * The type bound is WithdrawActivity or a subclass, so the binder can write to the package-private
 * fields declared there from the same package.
 */
public class WithdrawActivity$$ViewBinder<T extends cn.dorririx.shop.activity.WithdrawActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.tv_bank = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_bank, "field 'tv_bank'"), R.id.tv_bank, "field 'tv_bank'");
    target.tv_time_withdraw = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time_withdraw, "field 'tv_time_withdraw'"), R.id.tv_time_withdraw, "field 'tv_time_withdraw'");
    target.tv_withdraw = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_withdraw, "field 'tv_withdraw'"), R.id.tv_withdraw, "field 'tv_withdraw'");
    target.tv_time_withdraw1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time_withdraw1, "field 'tv_time_withdraw1'"), R.id.tv_time_withdraw1, "field 'tv_time_withdraw1'");
    target.tv_account_balance = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_account_balance, "field 'tv_account_balance'"), R.id.tv_account_balance, "field 'tv_account_balance'");
    target.tv_notice_withdraw = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_notice_withdraw, "field 'tv_notice_withdraw'"), R.id.tv_notice_withdraw, "field 'tv_notice_withdraw'");
    target.tv_tips_withdraw = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tips_withdraw, "field 'tv_tips_withdraw'"), R.id.tv_tips_withdraw, "field 'tv_tips_withdraw'");
    target.tv_limit_withdraw = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_limit_withdraw, "field 'tv_limit_withdraw'"), R.id.tv_limit_withdraw, "field 'tv_limit_withdraw'");
    target.tv_symbol_withdraw = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_symbol_withdraw, "field 'tv_symbol_withdraw'"), R.id.tv_symbol_withdraw, "field 'tv_symbol_withdraw'");
    target.tv_surplus_limit_withdraw = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_surplus_limit_withdraw, "field 'tv_surplus_limit_withdraw'"), R.id.tv_surplus_limit_withdraw, "field 'tv_surplus_limit_withdraw'");
    // emptyLayout is bound as a TextView, so the view behind R.id.emptyLayout has to be a TextView
    // for castView to accept it.
    target.emptyLayout = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'"), R.id.emptyLayout, "field 'emptyLayout'");
    target.tv_all_withdraw = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_all_withdraw, "field 'tv_all_withdraw'"), R.id.tv_all_withdraw, "field 'tv_all_withdraw'");
    target.et_money_withdraw = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_money_withdraw, "field 'et_money_withdraw'"), R.id.et_money_withdraw, "field 'et_money_withdraw'");
    // viewLine is declared as a plain View, so the found view is assigned directly, without a
    // castView check.
    target.viewLine = (View) finder.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    // scrollView is the NestedScrollView that the activity later registers its scroll listener on.
    target.scrollView = (NestedScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
    target.ll_time_withdraw = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_time_withdraw, "field 'll_time_withdraw'"), R.id.ll_time_withdraw, "field 'll_time_withdraw'");
    target.ll_time_withdraw1 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_time_withdraw1, "field 'll_time_withdraw1'"), R.id.ll_time_withdraw1, "field 'll_time_withdraw1'");
    target.ll_bank_withdraw = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_bank_withdraw, "field 'll_bank_withdraw'"), R.id.ll_bank_withdraw, "field 'll_bank_withdraw'");
    target.ll_tip_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_tip_layout, "field 'll_tip_layout'"), R.id.ll_tip_layout, "field 'll_tip_layout'");
  }

  @Override
  public void unbind(T target) {
    target.tv_bank = null;
    target.tv_time_withdraw = null;
    target.tv_withdraw = null;
    target.tv_time_withdraw1 = null;
    target.tv_account_balance = null;
    target.tv_notice_withdraw = null;
    target.tv_tips_withdraw = null;
    target.tv_limit_withdraw = null;
    target.tv_symbol_withdraw = null;
    target.tv_surplus_limit_withdraw = null;
    target.emptyLayout = null;
    target.tv_all_withdraw = null;
    target.et_money_withdraw = null;
    target.viewLine = null;
    target.scrollView = null;
    target.ll_time_withdraw = null;
    target.ll_time_withdraw1 = null;
    target.ll_bank_withdraw = null;
    target.ll_tip_layout = null;
  }
}
