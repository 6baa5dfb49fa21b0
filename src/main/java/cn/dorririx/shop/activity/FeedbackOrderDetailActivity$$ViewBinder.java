/*
 * Binds each widget field of FeedbackOrderDetailActivity to the view with the matching id in its
 * layout, and later clears those fields. bind looks up each id through the ButterKnife finder
 * against the given source, casts the result to the field's declared type and stores it on the
 * target. unbind sets the same fields back to null. The activity dereferences these fields without
 * null checks, so bind has to run before the activity uses them, and nothing should touch them
 * after unbind.
 */
package cn.dorririx.shop.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * The bound T extends FeedbackOrderDetailActivity lets the binder assign the activity's
 * package-private fields directly, which works because this class sits in the same package; a
 * subclass of the activity can be bound by the same code.
 */
public class FeedbackOrderDetailActivity$$ViewBinder<T extends FeedbackOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView throws when the id is not found under source. A
   * layout lacking any one of these 33 ids therefore fails the bind at that field, with earlier
   * fields already set and later ones still null. The quoted text names the field in the error
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // castView converts the found View to the field's type. If the widget at that id has another
    // class, it raises an error naming the field rather than a bare ClassCastException; the outer
    // cast only satisfies the compiler.
    target.tv_state_order = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_state_order, "field 'tv_state_order'"), R.id.tv_state_order, "field 'tv_state_order'");
    target.tv_time_order = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_time_order, "field 'tv_time_order'"), R.id.tv_time_order, "field 'tv_time_order'");
    target.tv_address_submit_order = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_address_submit_order, "field 'tv_address_submit_order'"), R.id.tv_address_submit_order, "field 'tv_address_submit_order'");
    target.tv_consignee_submit_order = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_consignee_submit_order, "field 'tv_consignee_submit_order'"), R.id.tv_consignee_submit_order, "field 'tv_consignee_submit_order'");
    target.tv_vendor_name = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_vendor_name, "field 'tv_vendor_name'"), R.id.tv_vendor_name, "field 'tv_vendor_name'");
    target.tv_name_submit_order = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_name_submit_order, "field 'tv_name_submit_order'"), R.id.tv_name_submit_order, "field 'tv_name_submit_order'");
    target.tv_specification_submit_order = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_specification_submit_order, "field 'tv_specification_submit_order'"), R.id.tv_specification_submit_order, "field 'tv_specification_submit_order'");
    target.tv_num_submit_order = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_num_submit_order, "field 'tv_num_submit_order'"), R.id.tv_num_submit_order, "field 'tv_num_submit_order'");
    target.tv_price_submit_order = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_price_submit_order, "field 'tv_price_submit_order'"), R.id.tv_price_submit_order, "field 'tv_price_submit_order'");
    target.tv_goods_price = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_goods_price, "field 'tv_goods_price'"), R.id.tv_goods_price, "field 'tv_goods_price'");
    target.tv_total_money = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_total_money, "field 'tv_total_money'"), R.id.tv_total_money, "field 'tv_total_money'");
    target.tv_limit_submit_order = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_limit_submit_order, "field 'tv_limit_submit_order'"), R.id.tv_limit_submit_order, "field 'tv_limit_submit_order'");
    target.tv_order_number = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_order_number, "field 'tv_order_number'"), R.id.tv_order_number, "field 'tv_order_number'");
    target.tv_time_create = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_time_create, "field 'tv_time_create'"), R.id.tv_time_create, "field 'tv_time_create'");
    target.tv_pay_type = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_pay_type, "field 'tv_pay_type'"), R.id.tv_pay_type, "field 'tv_pay_type'");
    target.tv_time_pay = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_time_pay, "field 'tv_time_pay'"), R.id.tv_time_pay, "field 'tv_time_pay'");
    target.tv_waybill_number = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_waybill_number, "field 'tv_waybill_number'"), R.id.tv_waybill_number, "field 'tv_waybill_number'");
    target.tv_express_name = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_express_name, "field 'tv_express_name'"), R.id.tv_express_name, "field 'tv_express_name'");
    target.tv_send_time = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_send_time, "field 'tv_send_time'"), R.id.tv_send_time, "field 'tv_send_time'");
    target.tv_tip_logistics = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_tip_logistics, "field 'tv_tip_logistics'"), R.id.tv_tip_logistics, "field 'tv_tip_logistics'");
    target.tv_check_logistics = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_check_logistics, "field 'tv_check_logistics'"), R.id.tv_check_logistics, "field 'tv_check_logistics'");
    target.tv_title_bar = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_title_bar, "field 'tv_title_bar'"), R.id.tv_title_bar, "field 'tv_title_bar'");
    target.tv_service_after_order = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_service_after_order, "field 'tv_service_after_order'"), R.id.tv_service_after_order, "field 'tv_service_after_order'");
    target.iv_copy = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_copy, "field 'iv_copy'"), R.id.iv_copy, "field 'iv_copy'");
    target.iv_arrow_logistics = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_arrow_logistics, "field 'iv_arrow_logistics'"), R.id.iv_arrow_logistics, "field 'iv_arrow_logistics'");
    // The declared type here is RoundedImageView, so the layout must place that library widget at
    // this id; a plain ImageView would fail in castView.
    target.iv_image_submit_goods = (RoundedImageView) finder.castView(finder.findRequiredView(source, R.id.iv_image_submit_goods, "field 'iv_image_submit_goods'"), R.id.iv_image_submit_goods, "field 'iv_image_submit_goods'");
    // Fields declared as plain View skip castView, since any found view already fits; only the
    // presence of the id is checked, here and for viewStateBar1.
    target.viewStateBar = (View) finder.findRequiredView(source, R.id.viewStateBar, "field 'viewStateBar'");
    target.viewStateBar1 = (View) finder.findRequiredView(source, R.id.viewStateBar1, "field 'viewStateBar1'");
    // These LinearLayout fields are containers the activity adds rows to or shows and hides, so
    // the widgets at these ids must be LinearLayout or a subclass of it.
    target.ll_express_delivery = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_express_delivery, "field 'll_express_delivery'"), R.id.ll_express_delivery, "field 'll_express_delivery'");
    target.ll_more_logistics = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_more_logistics, "field 'll_more_logistics'"), R.id.ll_more_logistics, "field 'll_more_logistics'");
    target.ll_logistics_information = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_logistics_information, "field 'll_logistics_information'"), R.id.ll_logistics_information, "field 'll_logistics_information'");
    target.ll_title_bar = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_title_bar, "field 'll_title_bar'"), R.id.ll_title_bar, "field 'll_title_bar'");
    // The widget at this id must be an androidx NestedScrollView, because the activity registers
    // its scroll listener on this field.
    target.scrollView = (NestedScrollView) finder.castView(finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
  }

  /**
   * Clears, in the same order, each of the 33 fields that bind set, so the target stops holding
   * references to the views; the views themselves are not changed. Any field added to bind needs a
   * matching null assignment here.
   */
  @Override public void unbind(T target) {
    target.tv_state_order = null;
    target.tv_time_order = null;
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
    target.tv_waybill_number = null;
    target.tv_express_name = null;
    target.tv_send_time = null;
    target.tv_tip_logistics = null;
    target.tv_check_logistics = null;
    target.tv_title_bar = null;
    target.tv_service_after_order = null;
    target.iv_copy = null;
    target.iv_arrow_logistics = null;
    target.iv_image_submit_goods = null;
    target.viewStateBar = null;
    target.viewStateBar1 = null;
    target.ll_express_delivery = null;
    target.ll_more_logistics = null;
    target.ll_logistics_information = null;
    target.ll_title_bar = null;
    target.scrollView = null;
  }
}
