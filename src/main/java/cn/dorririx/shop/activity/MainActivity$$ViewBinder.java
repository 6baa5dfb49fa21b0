/*
 * Copies the views of MainActivity's layout into its package-private fields, then clears them
 * again. bind looks up the pager and, for each of the five tabs, its container, icon and label by
 * resource id, so it can only run once a layout holding those ids exists in source.
 * findRequiredView throws an exception that names the field when an id is absent, and castView
 * converts the found View to the field's declared type. unbind sets the same sixteen fields back
 * to null, so the activity stops holding its views.
 */
package cn.dorririx.shop.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for every lookup. Each pair of lines finds one id and stores
   * it cast to the field's type; the quoted string only shows up in the error if that lookup or
   * cast fails.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.ll_tab_1_main, "field 'll_tab_1_main'");
    target.ll_tab_1_main = finder.castView(view, R.id.ll_tab_1_main, "field 'll_tab_1_main'");
    view = finder.findRequiredView(source, R.id.ll_tab_2_main, "field 'll_tab_2_main'");
    target.ll_tab_2_main = finder.castView(view, R.id.ll_tab_2_main, "field 'll_tab_2_main'");
    view = finder.findRequiredView(source, R.id.ll_tab_3_main, "field 'll_tab_3_main'");
    target.ll_tab_3_main = finder.castView(view, R.id.ll_tab_3_main, "field 'll_tab_3_main'");
    view = finder.findRequiredView(source, R.id.ll_tab_4_main, "field 'll_tab_4_main'");
    target.ll_tab_4_main = finder.castView(view, R.id.ll_tab_4_main, "field 'll_tab_4_main'");
    view = finder.findRequiredView(source, R.id.ll_tab_5_main, "field 'll_tab_5_main'");
    target.ll_tab_5_main = finder.castView(view, R.id.ll_tab_5_main, "field 'll_tab_5_main'");
    // MainActivity swaps these icons, and the labels below, between selected and normal looks
    // whenever a tab changes, so all five of each must be present in the layout.
    view = finder.findRequiredView(source, R.id.iv_tab_1_main, "field 'iv_tab_1_main'");
    target.iv_tab_1_main = finder.castView(view, R.id.iv_tab_1_main, "field 'iv_tab_1_main'");
    view = finder.findRequiredView(source, R.id.iv_tab_2_main, "field 'iv_tab_2_main'");
    target.iv_tab_2_main = finder.castView(view, R.id.iv_tab_2_main, "field 'iv_tab_2_main'");
    view = finder.findRequiredView(source, R.id.iv_tab_3_main, "field 'iv_tab_3_main'");
    target.iv_tab_3_main = finder.castView(view, R.id.iv_tab_3_main, "field 'iv_tab_3_main'");
    view = finder.findRequiredView(source, R.id.iv_tab_4_main, "field 'iv_tab_4_main'");
    target.iv_tab_4_main = finder.castView(view, R.id.iv_tab_4_main, "field 'iv_tab_4_main'");
    view = finder.findRequiredView(source, R.id.iv_tab_5_main, "field 'iv_tab_5_main'");
    target.iv_tab_5_main = finder.castView(view, R.id.iv_tab_5_main, "field 'iv_tab_5_main'");
    view = finder.findRequiredView(source, R.id.tv_tab_1_main, "field 'tv_tab_1_main'");
    target.tv_tab_1_main = finder.castView(view, R.id.tv_tab_1_main, "field 'tv_tab_1_main'");
    view = finder.findRequiredView(source, R.id.tv_tab_2_main, "field 'tv_tab_2_main'");
    target.tv_tab_2_main = finder.castView(view, R.id.tv_tab_2_main, "field 'tv_tab_2_main'");
    view = finder.findRequiredView(source, R.id.tv_tab_3_main, "field 'tv_tab_3_main'");
    target.tv_tab_3_main = finder.castView(view, R.id.tv_tab_3_main, "field 'tv_tab_3_main'");
    view = finder.findRequiredView(source, R.id.tv_tab_4_main, "field 'tv_tab_4_main'");
    target.tv_tab_4_main = finder.castView(view, R.id.tv_tab_4_main, "field 'tv_tab_4_main'");
    view = finder.findRequiredView(source, R.id.tv_tab_5_main, "field 'tv_tab_5_main'");
    target.tv_tab_5_main = finder.castView(view, R.id.tv_tab_5_main, "field 'tv_tab_5_main'");
  }

  /**
   * Clears exactly the fields bind filled, so a field added to bind needs a matching null here.
   */
  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.ll_tab_1_main = null;
    target.ll_tab_2_main = null;
    target.ll_tab_3_main = null;
    target.ll_tab_4_main = null;
    target.ll_tab_5_main = null;
    target.iv_tab_1_main = null;
    target.iv_tab_2_main = null;
    target.iv_tab_3_main = null;
    target.iv_tab_4_main = null;
    target.iv_tab_5_main = null;
    target.tv_tab_1_main = null;
    target.tv_tab_2_main = null;
    target.tv_tab_3_main = null;
    target.tv_tab_4_main = null;
    target.tv_tab_5_main = null;
  }
}
