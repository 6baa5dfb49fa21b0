/*
 * Wires AfterActivity's fourteen view fields to views found by id in the bound source, and clears
 * all of them again on unbind.
 */
package cn.dorririx.shop.activity;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

public class AfterActivity$$ViewBinder<T extends AfterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up with findRequiredView, which fails with an error naming the field from
   * the description string when the id is absent. castView then casts the view to the field's
   * declared type, and a type mismatch also fails there with the same description.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.tv_name_order = finder.castView(finder.findRequiredView(source, R.id.tv_name_order, "field 'tv_name_order'"), R.id.tv_name_order, "field 'tv_name_order'");
    target.tv_goods_price = finder.castView(finder.findRequiredView(source, R.id.tv_goods_price, "field 'tv_goods_price'"), R.id.tv_goods_price, "field 'tv_goods_price'");
    target.tv_specification_order = finder.castView(finder.findRequiredView(source, R.id.tv_specification_order, "field 'tv_specification_order'"), R.id.tv_specification_order, "field 'tv_specification_order'");
    target.tv_num_order = finder.castView(finder.findRequiredView(source, R.id.tv_num_order, "field 'tv_num_order'"), R.id.tv_num_order, "field 'tv_num_order'");
    target.tv_submit_after = finder.castView(finder.findRequiredView(source, R.id.tv_submit_after, "field 'tv_submit_after'"), R.id.tv_submit_after, "field 'tv_submit_after'");
    target.tv_address_after = finder.castView(finder.findRequiredView(source, R.id.tv_address_after, "field 'tv_address_after'"), R.id.tv_address_after, "field 'tv_address_after'");
    target.tv_consignee_after = finder.castView(finder.findRequiredView(source, R.id.tv_consignee_after, "field 'tv_consignee_after'"), R.id.tv_consignee_after, "field 'tv_consignee_after'");
    target.tv_order_number = finder.castView(finder.findRequiredView(source, R.id.tv_order_number, "field 'tv_order_number'"), R.id.tv_order_number, "field 'tv_order_number'");
    // recyclerView, radioGroup and iv_image_order must resolve to a RecyclerView, a RadioGroup and
    // a RoundedImageView respectively, matching AfterActivity's field types.
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.iv_image_order = finder.castView(finder.findRequiredView(source, R.id.iv_image_order, "field 'iv_image_order'"), R.id.iv_image_order, "field 'iv_image_order'");
    target.radioGroup = finder.castView(finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'"), R.id.radioGroup, "field 'radioGroup'");
    target.ll_refund_layout = finder.castView(finder.findRequiredView(source, R.id.ll_refund_layout, "field 'll_refund_layout'"), R.id.ll_refund_layout, "field 'll_refund_layout'");
    target.ll_address_layout = finder.castView(finder.findRequiredView(source, R.id.ll_address_layout, "field 'll_address_layout'"), R.id.ll_address_layout, "field 'll_address_layout'");
    target.ll_address_after = finder.castView(finder.findRequiredView(source, R.id.ll_address_after, "field 'll_address_after'"), R.id.ll_address_after, "field 'll_address_after'");
  }

  /**
   * Setting every field back to null lets the activity drop its references to the views once the
   * binding is released. Any use of these fields after this point meets null.
   */
  @Override public void unbind(T target) {
    target.tv_name_order = null;
    target.tv_goods_price = null;
    target.tv_specification_order = null;
    target.tv_num_order = null;
    target.tv_submit_after = null;
    target.tv_address_after = null;
    target.tv_consignee_after = null;
    target.tv_order_number = null;
    target.recyclerView = null;
    target.iv_image_order = null;
    target.radioGroup = null;
    target.ll_refund_layout = null;
    target.ll_address_layout = null;
    target.ll_address_after = null;
  }
}
