/*
 * Generated binder that looks up sixteen views of OriginalOrderDetailActivity by resource id in
 * bind, casts each one to its field's type and assigns it, then sets all sixteen fields back to
 * null in unbind. Every lookup is required, so the layout must contain each id.
 */
package cn.dorririx.shop.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

public class OriginalOrderDetailActivity$$ViewBinder<T extends OriginalOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines follows one pattern: findRequiredView fails if the id is absent and names
   * the field from its third argument, and castView converts the View to the type of the target
   * field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This one local variable holds each found view only until it is cast and stored.
    View view;
    view = finder.findRequiredView(source, R.id.tv_address_submit_order, "field 'tv_address_submit_order'");
    target.tv_address_submit_order = finder.castView(view, R.id.tv_address_submit_order, "field 'tv_address_submit_order'");
    view = finder.findRequiredView(source, R.id.tv_consignee_submit_order, "field 'tv_consignee_submit_order'");
    target.tv_consignee_submit_order = finder.castView(view, R.id.tv_consignee_submit_order, "field 'tv_consignee_submit_order'");
    view = finder.findRequiredView(source, R.id.tv_vendor_name, "field 'tv_vendor_name'");
    target.tv_vendor_name = finder.castView(view, R.id.tv_vendor_name, "field 'tv_vendor_name'");
    view = finder.findRequiredView(source, R.id.tv_name_submit_order, "field 'tv_name_submit_order'");
    target.tv_name_submit_order = finder.castView(view, R.id.tv_name_submit_order, "field 'tv_name_submit_order'");
    view = finder.findRequiredView(source, R.id.tv_specification_submit_order, "field 'tv_specification_submit_order'");
    target.tv_specification_submit_order = finder.castView(view, R.id.tv_specification_submit_order, "field 'tv_specification_submit_order'");
    view = finder.findRequiredView(source, R.id.tv_num_submit_order, "field 'tv_num_submit_order'");
    target.tv_num_submit_order = finder.castView(view, R.id.tv_num_submit_order, "field 'tv_num_submit_order'");
    view = finder.findRequiredView(source, R.id.tv_price_submit_order, "field 'tv_price_submit_order'");
    target.tv_price_submit_order = finder.castView(view, R.id.tv_price_submit_order, "field 'tv_price_submit_order'");
    view = finder.findRequiredView(source, R.id.tv_goods_price, "field 'tv_goods_price'");
    target.tv_goods_price = finder.castView(view, R.id.tv_goods_price, "field 'tv_goods_price'");
    view = finder.findRequiredView(source, R.id.tv_total_money, "field 'tv_total_money'");
    target.tv_total_money = finder.castView(view, R.id.tv_total_money, "field 'tv_total_money'");
    view = finder.findRequiredView(source, R.id.tv_limit_submit_order, "field 'tv_limit_submit_order'");
    target.tv_limit_submit_order = finder.castView(view, R.id.tv_limit_submit_order, "field 'tv_limit_submit_order'");
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tv_order_number'");
    target.tv_order_number = finder.castView(view, R.id.tv_order_number, "field 'tv_order_number'");
    view = finder.findRequiredView(source, R.id.tv_time_create, "field 'tv_time_create'");
    target.tv_time_create = finder.castView(view, R.id.tv_time_create, "field 'tv_time_create'");
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tv_pay_type'");
    target.tv_pay_type = finder.castView(view, R.id.tv_pay_type, "field 'tv_pay_type'");
    view = finder.findRequiredView(source, R.id.tv_time_pay, "field 'tv_time_pay'");
    target.tv_time_pay = finder.castView(view, R.id.tv_time_pay, "field 'tv_time_pay'");
    // iv_copy is cast to ImageView to match its field type, so if the view under this id is not an
    // ImageView, binding fails.
    view = finder.findRequiredView(source, R.id.iv_copy, "field 'iv_copy'");
    target.iv_copy = finder.castView(view, R.id.iv_copy, "field 'iv_copy'");
    // The cast target is inferred from the field, RoundedImageView, so the view with this id must
    // be that class or a subclass of it.
    view = finder.findRequiredView(source, R.id.iv_image_submit_goods, "field 'iv_image_submit_goods'");
    target.iv_image_submit_goods = finder.castView(view, R.id.iv_image_submit_goods, "field 'iv_image_submit_goods'");
  }

  /**
   * Clears each field assigned in bind, in the same order, so the activity keeps no references to
   * the views after unbind; any field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.tv_address_submit_order = null;
    target.tv_consignee_submit_order = null;
    target.tv_vendor_name = null;
    target.tv_name_submit_order = null;
    target.tv_specification_submit_order = null;
    target.tv_num_submit_order = null;
    target.tv_price_submit_order = null;
    target.tv_goods_price = null;
    target.tv_total_money = null;
    target.tv_limit_submit_order = null;
    target.tv_order_number = null;
    target.tv_time_create = null;
    target.tv_pay_type = null;
    target.tv_time_pay = null;
    target.iv_copy = null;
    target.iv_image_submit_goods = null;
  }
}
