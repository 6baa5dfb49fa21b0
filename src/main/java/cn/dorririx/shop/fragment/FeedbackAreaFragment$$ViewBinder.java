/*
 * Wires the views of a FeedbackAreaFragment layout into the fragment's fields and later releases
 * them. bind looks up each id in source through finder and casts the view to the field's type,
 * using the quoted field name when reporting a missing or mistyped view. unbind sets the same
 * eight fields to null, so it belongs after bind, once the views are no longer used.
 */
package cn.dorririx.shop.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

import com.youth.banner.Banner;

public class FeedbackAreaFragment$$ViewBinder<T extends FeedbackAreaFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // viewStateBar is only looked up, not cast, because its field is a plain View.
        target.viewStateBar = (View) finder.findRequiredView(source, R.id.viewStateBar, "field 'viewStateBar'");
        // castView checks the found view against the field's type and uses this id and description
        // in its error if the type does not match.
        target.rcv_goods_type = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rcv_goods_type, "field 'rcv_goods_type'"), R.id.rcv_goods_type, "field 'rcv_goods_type'");
        target.rcv_goods_zone = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rcv_goods_zone, "field 'rcv_goods_zone'"), R.id.rcv_goods_zone, "field 'rcv_goods_zone'");
        target.rcv_bean_back = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rcv_bean_back, "field 'rcv_bean_back'"), R.id.rcv_bean_back, "field 'rcv_bean_back'");
        target.banner = (Banner) finder.castView((View) finder.findRequiredView(source, R.id.banner, "field 'banner'"), R.id.banner, "field 'banner'");
        target.iv_refund_details = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_refund_details, "field 'iv_refund_details'"), R.id.iv_refund_details, "field 'iv_refund_details'");
        target.tv_can_exchange = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_can_exchange, "field 'tv_can_exchange'"), R.id.tv_can_exchange, "field 'tv_can_exchange'");
        target.tv_back_order = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_back_order, "field 'tv_back_order'"), R.id.tv_back_order, "field 'tv_back_order'");
    }

    @Override
    public void unbind(T target) {
        // After these assignments, fragment code that reads the view fields sees null, which is
        // why onDetach checks banner before destroying it.
        target.viewStateBar = null;
        target.rcv_goods_type = null;
        target.rcv_goods_zone = null;
        target.rcv_bean_back = null;
        target.banner = null;
        target.iv_refund_details = null;
        target.tv_can_exchange = null;
        target.tv_back_order = null;
    }
}
