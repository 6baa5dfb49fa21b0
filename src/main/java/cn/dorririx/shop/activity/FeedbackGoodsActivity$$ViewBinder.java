/*
 * Connects FeedbackGoodsActivity's view fields to the views in its inflated layout, then releases
 * them again. bind looks up each of the eleven ids under source through the ButterKnife Finder,
 * casts the view to the field's declared type and stores it on the target. unbind sets the same
 * eleven fields back to null. bind must run before the activity touches any of these fields,
 * because they stay null until then.
 */
package cn.dorririx.shop.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;
import cn.dorririx.shop.widget.ClearEditText;

/**
 * The bound type T may be FeedbackGoodsActivity or a subclass, since bind and unbind only write
 * fields declared on FeedbackGoodsActivity.
 */
public class FeedbackGoodsActivity$$ViewBinder<T extends FeedbackGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each view is found first and cast in the next
    // statement.
    View view;
    // Every view here is required. findRequiredView throws, naming the quoted field, if the id is
    // absent under source. castView throws the same way if the view is not of the field's type. A
    // layout change that drops or retypes one of these ids therefore breaks binding as soon as the
    // screen is created.
    view = finder.findRequiredView(source, R.id.rcv_goods_type, "field 'rcv_goods_type'");
    target.rcv_goods_type = (RecyclerView) finder.castView(view, R.id.rcv_goods_type, "field 'rcv_goods_type'");
    view = finder.findRequiredView(source, R.id.rcv_bean_back, "field 'rcv_bean_back'");
    target.rcv_bean_back = (RecyclerView) finder.castView(view, R.id.rcv_bean_back, "field 'rcv_bean_back'");
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = (ClearEditText) finder.castView(view, R.id.editText, "field 'editText'");
    view = finder.findRequiredView(source, R.id.tv_overall_goods, "field 'tv_overall_goods'");
    target.tv_overall_goods = (TextView) finder.castView(view, R.id.tv_overall_goods, "field 'tv_overall_goods'");
    view = finder.findRequiredView(source, R.id.tv_price_sort, "field 'tv_price_sort'");
    target.tv_price_sort = (TextView) finder.castView(view, R.id.tv_price_sort, "field 'tv_price_sort'");
    view = finder.findRequiredView(source, R.id.tv_sale_sort, "field 'tv_sale_sort'");
    target.tv_sale_sort = (TextView) finder.castView(view, R.id.tv_sale_sort, "field 'tv_sale_sort'");
    view = finder.findRequiredView(source, R.id.ll_price_sort, "field 'll_price_sort'");
    target.ll_price_sort = (LinearLayout) finder.castView(view, R.id.ll_price_sort, "field 'll_price_sort'");
    view = finder.findRequiredView(source, R.id.ll_sale_sort, "field 'll_sale_sort'");
    target.ll_sale_sort = (LinearLayout) finder.castView(view, R.id.ll_sale_sort, "field 'll_sale_sort'");
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = (LinearLayout) finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.iv_price_sort, "field 'iv_price_sort'");
    target.iv_price_sort = (ImageView) finder.castView(view, R.id.iv_price_sort, "field 'iv_price_sort'");
    view = finder.findRequiredView(source, R.id.iv_sale_sort, "field 'iv_sale_sort'");
    target.iv_sale_sort = (ImageView) finder.castView(view, R.id.iv_sale_sort, "field 'iv_sale_sort'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the activity's references to its views, so they are not held after
    // unbind. Any field added to bind needs a matching line here.
    target.rcv_goods_type = null;
    target.rcv_bean_back = null;
    target.editText = null;
    target.tv_overall_goods = null;
    target.tv_price_sort = null;
    target.tv_sale_sort = null;
    target.ll_price_sort = null;
    target.ll_sale_sort = null;
    target.rootView = null;
    target.iv_price_sort = null;
    target.iv_sale_sort = null;
  }
}
