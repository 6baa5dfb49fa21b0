/*
 * Binds the views of the order-confirmation screen into a SubmitOrderActivity's fields, and clears
 * them again. bind looks up each view by resource id in source through the ButterKnife Finder,
 * casts it to the field's type and stores it on target. unbind sets the same eighteen fields back
 * to null. bind must run before the activity touches any of these fields, and every id must exist
 * in the layout because each lookup uses findRequiredView.
 */
package cn.dorririx.shop.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;
import cn.dorririx.shop.widget.NumberAddSubView;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * The type parameter lets one binder serve any SubmitOrderActivity subtype, since it only writes
 * fields declared on SubmitOrderActivity.
 */
public class SubmitOrderActivity$$ViewBinder<T extends SubmitOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair first finds the view with findRequiredView, whose description string names the field
   * so a missing id is reported against it. castView then converts it to the field's declared
   * type, such as TextView, RoundedImageView, NumberAddSubView, LinearLayout or RelativeLayout.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is scratch reused for every lookup; only the field assignments keep the results.
    View view;
    view = finder.findRequiredView(source, R.id.tv_submit_order, "field 'tv_submit_order'");
    target.tv_submit_order = finder.castView(view, R.id.tv_submit_order, "field 'tv_submit_order'");
    view = finder.findRequiredView(source, R.id.tv_name_submit_order, "field 'tv_name_submit_order'");
    target.tv_name_submit_order = finder.castView(view, R.id.tv_name_submit_order, "field 'tv_name_submit_order'");
    view = finder.findRequiredView(source, R.id.tv_price_submit_order, "field 'tv_price_submit_order'");
    target.tv_price_submit_order = finder.castView(view, R.id.tv_price_submit_order, "field 'tv_price_submit_order'");
    view = finder.findRequiredView(source, R.id.tv_specification_submit_order, "field 'tv_specification_submit_order'");
    target.tv_specification_submit_order = finder.castView(view, R.id.tv_specification_submit_order, "field 'tv_specification_submit_order'");
    view = finder.findRequiredView(source, R.id.tv_num_submit_order, "field 'tv_num_submit_order'");
    target.tv_num_submit_order = finder.castView(view, R.id.tv_num_submit_order, "field 'tv_num_submit_order'");
    view = finder.findRequiredView(source, R.id.tv_limit_submit_order, "field 'tv_limit_submit_order'");
    target.tv_limit_submit_order = finder.castView(view, R.id.tv_limit_submit_order, "field 'tv_limit_submit_order'");
    view = finder.findRequiredView(source, R.id.tv_address_submit_order, "field 'tv_address_submit_order'");
    target.tv_address_submit_order = finder.castView(view, R.id.tv_address_submit_order, "field 'tv_address_submit_order'");
    view = finder.findRequiredView(source, R.id.tv_consignee_submit_order, "field 'tv_consignee_submit_order'");
    target.tv_consignee_submit_order = finder.castView(view, R.id.tv_consignee_submit_order, "field 'tv_consignee_submit_order'");
    view = finder.findRequiredView(source, R.id.tv_total_amount, "field 'tv_total_amount'");
    target.tv_total_amount = finder.castView(view, R.id.tv_total_amount, "field 'tv_total_amount'");
    view = finder.findRequiredView(source, R.id.tv_goods_price, "field 'tv_goods_price'");
    target.tv_goods_price = finder.castView(view, R.id.tv_goods_price, "field 'tv_goods_price'");
    view = finder.findRequiredView(source, R.id.tv_vendor_name, "field 'tv_vendor_name'");
    target.tv_vendor_name = finder.castView(view, R.id.tv_vendor_name, "field 'tv_vendor_name'");
    view = finder.findRequiredView(source, R.id.tv_total_money, "field 'tv_total_money'");
    target.tv_total_money = finder.castView(view, R.id.tv_total_money, "field 'tv_total_money'");
    view = finder.findRequiredView(source, R.id.iv_image_submit_goods, "field 'iv_image_submit_goods'");
    target.iv_image_submit_goods = finder.castView(view, R.id.iv_image_submit_goods, "field 'iv_image_submit_goods'");
    // numView is typed as the custom NumberAddSubView, so the layout element with this id must be
    // that widget or castView fails.
    view = finder.findRequiredView(source, R.id.numView, "field 'numView'");
    target.numView = finder.castView(view, R.id.numView, "field 'numView'");
    view = finder.findRequiredView(source, R.id.ll_freight_submit_order, "field 'll_freight_submit_order'");
    target.ll_freight_submit_order = finder.castView(view, R.id.ll_freight_submit_order, "field 'll_freight_submit_order'");
    view = finder.findRequiredView(source, R.id.ll_address_order, "field 'll_address_order'");
    target.ll_address_order = finder.castView(view, R.id.ll_address_order, "field 'll_address_order'");
    view = finder.findRequiredView(source, R.id.rl_edit_address, "field 'rl_edit_address'");
    target.rl_edit_address = finder.castView(view, R.id.rl_edit_address, "field 'rl_edit_address'");
    // viewStateBar is declared as a plain View, so the found view is stored directly with no
    // castView step.
    view = finder.findRequiredView(source, R.id.viewStateBar, "field 'viewStateBar'");
    target.viewStateBar = view;
  }

  /**
   * Clears every field that bind set, in the same order, so the activity stops holding the
   * inflated views; any later access to these fields sees null.
   */
  @Override
  public void unbind(T target) {
    target.tv_submit_order = null;
    target.tv_name_submit_order = null;
    target.tv_price_submit_order = null;
    target.tv_specification_submit_order = null;
    target.tv_num_submit_order = null;
    target.tv_limit_submit_order = null;
    target.tv_address_submit_order = null;
    target.tv_consignee_submit_order = null;
    target.tv_total_amount = null;
    target.tv_goods_price = null;
    target.tv_vendor_name = null;
    target.tv_total_money = null;
    target.iv_image_submit_goods = null;
    target.numView = null;
    target.ll_freight_submit_order = null;
    target.ll_address_order = null;
    target.rl_edit_address = null;
    target.viewStateBar = null;
  }
}
