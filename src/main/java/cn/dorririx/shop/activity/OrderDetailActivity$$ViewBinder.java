/*
 * Connects each view field of the order detail activity to its view in the layout, and later
 * releases those references. bind looks up every id through the finder, casts the view to the
 * field's declared type and stores it on the target. unbind sets the same thirty-four fields back
 * to null. Because the two methods list the same fields in the same order, a field added to or
 * removed from the activity must change in both.
 */
package cn.dorririx.shop.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;
import cn.dorririx.shop.widget.DrawableRightTextView;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * T is bounded by OrderDetailActivity so the binder can write the activity's package-private view
 * fields directly. Those fields must stay non-private, and this class must stay in the same
 * package, or the assignments below stop compiling.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every field is required, so a layout that lacks any of these ids makes the finder fail during
   * binding rather than leave a null field behind. source is passed unchanged to each lookup, and
   * the quoted string names the field in the error text when a lookup or cast fails.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view from findRequiredView
    // to castView.
    View view;
    // The cast target comes from the declared type of the field being assigned, so iv_top_image
    // becomes a plain ImageView while iv_image_order below becomes a rounded image view. A layout
    // view of a different class fails with a cast error when the field is assigned.
    view = finder.findRequiredView(source, R.id.iv_top_image, "field 'iv_top_image'");
    target.iv_top_image = finder.castView(view, R.id.iv_top_image, "field 'iv_top_image'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'iv_arrow'");
    target.iv_arrow = finder.castView(view, R.id.iv_arrow, "field 'iv_arrow'");
    view = finder.findRequiredView(source, R.id.iv_image_order, "field 'iv_image_order'");
    target.iv_image_order = finder.castView(view, R.id.iv_image_order, "field 'iv_image_order'");
    view = finder.findRequiredView(source, R.id.tv_days_order, "field 'tv_days_order'");
    target.tv_days_order = finder.castView(view, R.id.tv_days_order, "field 'tv_days_order'");
    view = finder.findRequiredView(source, R.id.tv_hour_order, "field 'tv_hour_order'");
    target.tv_hour_order = finder.castView(view, R.id.tv_hour_order, "field 'tv_hour_order'");
    view = finder.findRequiredView(source, R.id.tv_minutes_order, "field 'tv_minutes_order'");
    target.tv_minutes_order = finder.castView(view, R.id.tv_minutes_order, "field 'tv_minutes_order'");
    view = finder.findRequiredView(source, R.id.tv_second_order, "field 'tv_second_order'");
    target.tv_second_order = finder.castView(view, R.id.tv_second_order, "field 'tv_second_order'");
    view = finder.findRequiredView(source, R.id.tv_share_sale, "field 'tv_share_sale'");
    target.tv_share_sale = finder.castView(view, R.id.tv_share_sale, "field 'tv_share_sale'");
    // tv_order_number is declared as the custom text view that reports taps on its right-hand
    // drawable; the activity relies on that type to attach its copy listener.
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tv_order_number'");
    target.tv_order_number = finder.castView(view, R.id.tv_order_number, "field 'tv_order_number'");
    view = finder.findRequiredView(source, R.id.tv_state_order, "field 'tv_state_order'");
    target.tv_state_order = finder.castView(view, R.id.tv_state_order, "field 'tv_state_order'");
    view = finder.findRequiredView(source, R.id.tv_name_order, "field 'tv_name_order'");
    target.tv_name_order = finder.castView(view, R.id.tv_name_order, "field 'tv_name_order'");
    view = finder.findRequiredView(source, R.id.tv_specification_order, "field 'tv_specification_order'");
    target.tv_specification_order = finder.castView(view, R.id.tv_specification_order, "field 'tv_specification_order'");
    view = finder.findRequiredView(source, R.id.tv_goods_price, "field 'tv_goods_price'");
    target.tv_goods_price = finder.castView(view, R.id.tv_goods_price, "field 'tv_goods_price'");
    view = finder.findRequiredView(source, R.id.tv_num_order, "field 'tv_num_order'");
    target.tv_num_order = finder.castView(view, R.id.tv_num_order, "field 'tv_num_order'");
    view = finder.findRequiredView(source, R.id.tv_delivery_reminder, "field 'tv_delivery_reminder'");
    target.tv_delivery_reminder = finder.castView(view, R.id.tv_delivery_reminder, "field 'tv_delivery_reminder'");
    view = finder.findRequiredView(source, R.id.tv_order_state_tip, "field 'tv_order_state_tip'");
    target.tv_order_state_tip = finder.castView(view, R.id.tv_order_state_tip, "field 'tv_order_state_tip'");
    view = finder.findRequiredView(source, R.id.tv_delayed_sales, "field 'tv_delayed_sales'");
    target.tv_delayed_sales = finder.castView(view, R.id.tv_delayed_sales, "field 'tv_delayed_sales'");
    view = finder.findRequiredView(source, R.id.tv_change_address, "field 'tv_change_address'");
    target.tv_change_address = finder.castView(view, R.id.tv_change_address, "field 'tv_change_address'");
    view = finder.findRequiredView(source, R.id.tv_send_to_me, "field 'tv_send_to_me'");
    target.tv_send_to_me = finder.castView(view, R.id.tv_send_to_me, "field 'tv_send_to_me'");
    view = finder.findRequiredView(source, R.id.tv_time_create, "field 'tv_time_create'");
    target.tv_time_create = finder.castView(view, R.id.tv_time_create, "field 'tv_time_create'");
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tv_pay_type'");
    target.tv_pay_type = finder.castView(view, R.id.tv_pay_type, "field 'tv_pay_type'");
    view = finder.findRequiredView(source, R.id.tv_buy_number, "field 'tv_buy_number'");
    target.tv_buy_number = finder.castView(view, R.id.tv_buy_number, "field 'tv_buy_number'");
    view = finder.findRequiredView(source, R.id.tv_time_pay, "field 'tv_time_pay'");
    target.tv_time_pay = finder.castView(view, R.id.tv_time_pay, "field 'tv_time_pay'");
    view = finder.findRequiredView(source, R.id.tv_download_detail, "field 'tv_download_detail'");
    target.tv_download_detail = finder.castView(view, R.id.tv_download_detail, "field 'tv_download_detail'");
    view = finder.findRequiredView(source, R.id.tv_original_order, "field 'tv_original_order'");
    target.tv_original_order = finder.castView(view, R.id.tv_original_order, "field 'tv_original_order'");
    view = finder.findRequiredView(source, R.id.tv_vendor_name, "field 'tv_vendor_name'");
    target.tv_vendor_name = finder.castView(view, R.id.tv_vendor_name, "field 'tv_vendor_name'");
    // From here the fields are LinearLayout containers. A view with the same id but a different
    // class in the layout would fail at these assignments.
    view = finder.findRequiredView(source, R.id.ll_count_down, "field 'll_count_down'");
    target.ll_count_down = finder.castView(view, R.id.ll_count_down, "field 'll_count_down'");
    view = finder.findRequiredView(source, R.id.ll_stop_sale, "field 'll_stop_sale'");
    target.ll_stop_sale = finder.castView(view, R.id.ll_stop_sale, "field 'll_stop_sale'");
    view = finder.findRequiredView(source, R.id.ll_goods_item, "field 'll_goods_item'");
    target.ll_goods_item = finder.castView(view, R.id.ll_goods_item, "field 'll_goods_item'");
    view = finder.findRequiredView(source, R.id.ll_show_more, "field 'll_show_more'");
    target.ll_show_more = finder.castView(view, R.id.ll_show_more, "field 'll_show_more'");
    view = finder.findRequiredView(source, R.id.ll_more_order_detail, "field 'll_more_order_detail'");
    target.ll_more_order_detail = finder.castView(view, R.id.ll_more_order_detail, "field 'll_more_order_detail'");
    view = finder.findRequiredView(source, R.id.ll_bottom_detail, "field 'll_bottom_detail'");
    target.ll_bottom_detail = finder.castView(view, R.id.ll_bottom_detail, "field 'll_bottom_detail'");
    view = finder.findRequiredView(source, R.id.ll_goods_layout, "field 'll_goods_layout'");
    target.ll_goods_layout = finder.castView(view, R.id.ll_goods_layout, "field 'll_goods_layout'");
    view = finder.findRequiredView(source, R.id.ll_order_info, "field 'll_order_info'");
    target.ll_order_info = finder.castView(view, R.id.ll_order_info, "field 'll_order_info'");
  }

  /**
   * Only the activity's references are cleared. The views themselves are not changed, removed or
   * detached.
   */
  @Override
  public void unbind(T target) {
    // The fields are cleared in the same order bind assigned them, which makes it easy to check
    // that each bound field is also released.
    target.iv_top_image = null;
    target.iv_arrow = null;
    target.iv_image_order = null;
    target.tv_days_order = null;
    target.tv_hour_order = null;
    target.tv_minutes_order = null;
    target.tv_second_order = null;
    target.tv_share_sale = null;
    target.tv_order_number = null;
    target.tv_state_order = null;
    target.tv_name_order = null;
    target.tv_specification_order = null;
    target.tv_goods_price = null;
    target.tv_num_order = null;
    target.tv_delivery_reminder = null;
    target.tv_order_state_tip = null;
    target.tv_delayed_sales = null;
    target.tv_change_address = null;
    target.tv_send_to_me = null;
    target.tv_time_create = null;
    target.tv_pay_type = null;
    target.tv_buy_number = null;
    target.tv_time_pay = null;
    target.tv_download_detail = null;
    target.tv_original_order = null;
    target.tv_vendor_name = null;
    // After this point any code in the activity that reads one of these fields will see null.
    target.ll_count_down = null;
    target.ll_stop_sale = null;
    target.ll_goods_item = null;
    target.ll_show_more = null;
    target.ll_more_order_detail = null;
    target.ll_bottom_detail = null;
    target.ll_goods_layout = null;
    target.ll_order_info = null;
  }
}
