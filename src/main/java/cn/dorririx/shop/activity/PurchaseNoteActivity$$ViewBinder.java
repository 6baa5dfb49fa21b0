/*
 * Looks up each view of the purchase note screen by resource id and stores it in the matching
 * field of the activity, then clears those fields again in unbind. ButterKnife calls bind with a
 * finder and a source to search, and calls unbind when the binding is released, so the fields hold
 * views only between those two calls. The binder keeps no state of its own, so one instance can
 * bind any number of targets.
 */
package cn.dorririx.shop.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

/**
 * The type bound T lets bind write the package-private fields declared on PurchaseNoteActivity,
 * which is why this class sits in the same package.
 */
public class PurchaseNoteActivity$$ViewBinder<T extends PurchaseNoteActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout that lacks any of these ids makes bind throw instead of
   * leaving a field null. The quoted field name goes into that error message.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each found view is moved into its field
    // before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_total_amount, "field 'tv_total_amount'");
    // castView converts the found view to the field's declared type, here TextView, and fails with
    // the id and field name if the view is of another class.
    target.tv_total_amount = finder.castView(view, R.id.tv_total_amount, "field 'tv_total_amount'");
    view = finder.findRequiredView(source, R.id.tv_go_shopping, "field 'tv_go_shopping'");
    target.tv_go_shopping = finder.castView(view, R.id.tv_go_shopping, "field 'tv_go_shopping'");
    view = finder.findRequiredView(source, R.id.tv_num_vehicle, "field 'tv_num_vehicle'");
    target.tv_num_vehicle = finder.castView(view, R.id.tv_num_vehicle, "field 'tv_num_vehicle'");
    view = finder.findRequiredView(source, R.id.tv_sale_rule, "field 'tv_sale_rule'");
    target.tv_sale_rule = finder.castView(view, R.id.tv_sale_rule, "field 'tv_sale_rule'");
    view = finder.findRequiredView(source, R.id.tv_address_submit_order, "field 'tv_address_submit_order'");
    target.tv_address_submit_order = finder.castView(view, R.id.tv_address_submit_order, "field 'tv_address_submit_order'");
    view = finder.findRequiredView(source, R.id.tv_consignee_submit_order, "field 'tv_consignee_submit_order'");
    target.tv_consignee_submit_order = finder.castView(view, R.id.tv_consignee_submit_order, "field 'tv_consignee_submit_order'");
    view = finder.findRequiredView(source, R.id.tv_tab1_note, "field 'tv_tab1_note'");
    target.tv_tab1_note = finder.castView(view, R.id.tv_tab1_note, "field 'tv_tab1_note'");
    view = finder.findRequiredView(source, R.id.tv_tab2_note, "field 'tv_tab2_note'");
    target.tv_tab2_note = finder.castView(view, R.id.tv_tab2_note, "field 'tv_tab2_note'");
    view = finder.findRequiredView(source, R.id.tv_more_note, "field 'tv_more_note'");
    target.tv_more_note = finder.castView(view, R.id.tv_more_note, "field 'tv_more_note'");
    view = finder.findRequiredView(source, R.id.tv_agreement_order, "field 'tv_agreement_order'");
    target.tv_agreement_order = finder.castView(view, R.id.tv_agreement_order, "field 'tv_agreement_order'");
    view = finder.findRequiredView(source, R.id.tv_goods_price, "field 'tv_goods_price'");
    target.tv_goods_price = finder.castView(view, R.id.tv_goods_price, "field 'tv_goods_price'");
    view = finder.findRequiredView(source, R.id.tv_freight_note, "field 'tv_freight_note'");
    target.tv_freight_note = finder.castView(view, R.id.tv_freight_note, "field 'tv_freight_note'");
    view = finder.findRequiredView(source, R.id.tv_total_money, "field 'tv_total_money'");
    target.tv_total_money = finder.castView(view, R.id.tv_total_money, "field 'tv_total_money'");
    view = finder.findRequiredView(source, R.id.ll_address_order, "field 'll_address_order'");
    target.ll_address_order = finder.castView(view, R.id.ll_address_order, "field 'll_address_order'");
    view = finder.findRequiredView(source, R.id.ll_tab1_note, "field 'll_tab1_note'");
    target.ll_tab1_note = finder.castView(view, R.id.ll_tab1_note, "field 'll_tab1_note'");
    view = finder.findRequiredView(source, R.id.ll_tab2_note, "field 'll_tab2_note'");
    target.ll_tab2_note = finder.castView(view, R.id.ll_tab2_note, "field 'll_tab2_note'");
    view = finder.findRequiredView(source, R.id.ll_more_layout, "field 'll_more_layout'");
    target.ll_more_layout = finder.castView(view, R.id.ll_more_layout, "field 'll_more_layout'");
    view = finder.findRequiredView(source, R.id.ll_price_order, "field 'll_price_order'");
    target.ll_price_order = finder.castView(view, R.id.ll_price_order, "field 'll_price_order'");
    view = finder.findRequiredView(source, R.id.ll_agreement_order, "field 'll_agreement_order'");
    target.ll_agreement_order = finder.castView(view, R.id.ll_agreement_order, "field 'll_agreement_order'");
    view = finder.findRequiredView(source, R.id.rl_edit_address, "field 'rl_edit_address'");
    target.rl_edit_address = finder.castView(view, R.id.rl_edit_address, "field 'rl_edit_address'");
    // The list is bound like the other views; the activity gives it a layout manager and an
    // adapter later, in setAdapter.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    // The two tab underline views are declared as plain View fields, so the found view is assigned
    // without a cast.
    view = finder.findRequiredView(source, R.id.view_tab1_note, "field 'view_tab1_note'");
    target.view_tab1_note = view;
    view = finder.findRequiredView(source, R.id.view_tab2_note, "field 'view_tab2_note'");
    target.view_tab2_note = view;
    view = finder.findRequiredView(source, R.id.iv_more_note, "field 'iv_more_note'");
    target.iv_more_note = finder.castView(view, R.id.iv_more_note, "field 'iv_more_note'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the activity no longer holds the views
   * once unbound. A field read after this gives null.
   */
  @Override
  public void unbind(T target) {
    target.tv_total_amount = null;
    target.tv_go_shopping = null;
    target.tv_num_vehicle = null;
    target.tv_sale_rule = null;
    target.tv_address_submit_order = null;
    target.tv_consignee_submit_order = null;
    target.tv_tab1_note = null;
    target.tv_tab2_note = null;
    target.tv_more_note = null;
    target.tv_agreement_order = null;
    target.tv_goods_price = null;
    target.tv_freight_note = null;
    target.tv_total_money = null;
    target.ll_address_order = null;
    target.ll_tab1_note = null;
    target.ll_tab2_note = null;
    target.ll_more_layout = null;
    target.ll_price_order = null;
    target.ll_agreement_order = null;
    target.rl_edit_address = null;
    target.recyclerView = null;
    target.view_tab1_note = null;
    target.view_tab2_note = null;
    target.iv_more_note = null;
  }
}
