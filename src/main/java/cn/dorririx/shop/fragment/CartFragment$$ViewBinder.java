/*
 * Connects the cart fragment's view fields to views in its layout: bind looks each one up by
 * resource id, and unbind clears them all. bind can only succeed once the layout exists, because
 * every lookup is required and the Finder raises an error for any id that is absent. The quoted
 * description strings are the field names reported in that error. unbind nulls exactly the nine
 * fields that bind sets, so a field added to one method must also be added to the other.
 */
package cn.dorririx.shop.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

public class CartFragment$$ViewBinder<T extends CartFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // 通过Finder查找要绑定的控件并进行类型转换,如果通过findRequiredView找不到，那么将会抛出异常
    View view;
    // viewStateBar is declared as a plain View, so the found view is assigned as it is, with no
    // castView step.
    view = finder.findRequiredView(source, R.id.viewStateBar, "field 'viewStateBar'");
    target.viewStateBar = view;// 将findRequiredView查找到的view赋值给类内部声明的viewStateBar变量
    // castView turns the found view into the field's declared type, a TextView or a LinearLayout,
    // and reports the same id and field name if the cast fails.
    target.tv_all_check = finder.castView(view = finder.findRequiredView(source, R.id.tv_all_check, "field 'tv_all_check'"), R.id.tv_all_check, "field 'tv_all_check'");// 使用castView进行强转
    target.tv_total_amount = finder.castView(view = finder.findRequiredView(source, R.id.tv_total_amount, "field 'tv_total_amount'"), R.id.tv_total_amount, "field 'tv_total_amount'");
    target.tv_go_buy = finder.castView(view = finder.findRequiredView(source, R.id.tv_go_buy, "field 'tv_go_buy'"), R.id.tv_go_buy, "field 'tv_go_buy'");
    target.tv_delete_cart = finder.castView(view = finder.findRequiredView(source, R.id.tv_delete_cart, "field 'tv_delete_cart'"), R.id.tv_delete_cart, "field 'tv_delete_cart'");
    target.tv_management_cart = finder.castView(view = finder.findRequiredView(source, R.id.tv_management_cart, "field 'tv_management_cart'"), R.id.tv_management_cart, "field 'tv_management_cart'");
    target.tv_back_cart = finder.castView(view = finder.findRequiredView(source, R.id.tv_back_cart, "field 'tv_back_cart'"), R.id.tv_back_cart, "field 'tv_back_cart'");
    target.ll_bottom_bar = finder.castView(view = finder.findRequiredView(source, R.id.ll_bottom_bar, "field 'll_bottom_bar'"), R.id.ll_bottom_bar, "field 'll_bottom_bar'");
    target.ll_buy_layout = finder.castView(view = finder.findRequiredView(source, R.id.ll_buy_layout, "field 'll_buy_layout'"), R.id.ll_buy_layout, "field 'll_buy_layout'");
  }

  @Override public void unbind(T target) {
    // 释放对各个view的引用，便于被gc回收
    target.viewStateBar = null;
    target.tv_all_check = null;
    target.tv_total_amount = null;
    target.tv_go_buy = null;
    target.tv_delete_cart = null;
    target.tv_management_cart = null;
    target.tv_back_cart = null;
    target.ll_bottom_bar = null;
    target.ll_buy_layout = null;
  }
}
