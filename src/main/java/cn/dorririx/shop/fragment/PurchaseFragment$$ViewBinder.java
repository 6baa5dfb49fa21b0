/*
 * Binds and clears the three view fields of PurchaseFragment through ButterKnife's Finder: bind
 * looks up each required view by its id in the source and assigns it, casting the tab layout and
 * the pager to their own types, while unbind sets all three fields back to null.
 */
package cn.dorririx.shop.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

import com.flyco.tablayout.SlidingTabLayout;

public class PurchaseFragment$$ViewBinder<T extends PurchaseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewStateBar, "field 'viewStateBar'");
    target.viewStateBar = view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    // castView turns the generic View into the field's type, so a layout whose tabLayout id sits
    // on another widget type fails here at bind time.
    target.tabLayout = (SlidingTabLayout) finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.viewStateBar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
