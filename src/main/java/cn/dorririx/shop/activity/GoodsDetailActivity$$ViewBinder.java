/*
 * Connects GoodsDetailActivity's view fields to the inflated layout and later releases them. bind
 * looks up each view by resource id in source through the ButterKnife Finder, casts it to the
 * field's declared type and stores it on the target. unbind sets the same twenty-seven fields back
 * to null. bind has to run before the activity reads any of these fields, since they hold null
 * until then. The quoted field name passed with each lookup is the description ButterKnife reports
 * when a required view is missing or has the wrong type.
 */
package cn.dorririx.shop.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

/**
 * The bound T extends GoodsDetailActivity lets one binder fill the fields of that activity and of
 * any subclass. Because it writes the fields directly, they must stay visible to this package.
 */
public class GoodsDetailActivity$$ViewBinder<T extends GoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // viewStateBar is declared as a plain View, so the found view is stored without castView.
        // Every other field goes through castView to reach its declared widget type.
        view = finder.findRequiredView(source, R.id.viewStateBar, "field 'viewStateBar'");
        target.viewStateBar = view;
        view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
        target.banner = finder.castView(view, R.id.banner, "field 'banner'");
        view = finder.findRequiredView(source, R.id.tv_goods_name_detail, "field 'tv_goods_name_detail'");
        target.tv_goods_name_detail = finder.castView(view, R.id.tv_goods_name_detail, "field 'tv_goods_name_detail'");
        view = finder.findRequiredView(source, R.id.tv_price_detail, "field 'tv_price_detail'");
        target.tv_price_detail = finder.castView(view, R.id.tv_price_detail, "field 'tv_price_detail'");
        view = finder.findRequiredView(source, R.id.tv_sales_detail, "field 'tv_sales_detail'");
        target.tv_sales_detail = finder.castView(view, R.id.tv_sales_detail, "field 'tv_sales_detail'");
        view = finder.findRequiredView(source, R.id.tv_specification_detail, "field 'tv_specification_detail'");
        target.tv_specification_detail = finder.castView(view, R.id.tv_specification_detail, "field 'tv_specification_detail'");
        view = finder.findRequiredView(source, R.id.tv_vendor_name, "field 'tv_vendor_name'");
        target.tv_vendor_name = finder.castView(view, R.id.tv_vendor_name, "field 'tv_vendor_name'");
        view = finder.findRequiredView(source, R.id.tv_buy_detail, "field 'tv_buy_detail'");
        target.tv_buy_detail = finder.castView(view, R.id.tv_buy_detail, "field 'tv_buy_detail'");
        view = finder.findRequiredView(source, R.id.tv_add_detail, "field 'tv_add_detail'");
        target.tv_add_detail = finder.castView(view, R.id.tv_add_detail, "field 'tv_add_detail'");
        view = finder.findRequiredView(source, R.id.tv_risk_tip_detail, "field 'tv_risk_tip_detail'");
        target.tv_risk_tip_detail = finder.castView(view, R.id.tv_risk_tip_detail, "field 'tv_risk_tip_detail'");
        view = finder.findRequiredView(source, R.id.tv_service_detail, "field 'tv_service_detail'");
        target.tv_service_detail = finder.castView(view, R.id.tv_service_detail, "field 'tv_service_detail'");
        view = finder.findRequiredView(source, R.id.tv_specification_num, "field 'tv_specification_num'");
        target.tv_specification_num = finder.castView(view, R.id.tv_specification_num, "field 'tv_specification_num'");
        view = finder.findRequiredView(source, R.id.tv_title_goods_detail, "field 'tv_title_goods_detail'");
        target.tv_title_goods_detail = finder.castView(view, R.id.tv_title_goods_detail, "field 'tv_title_goods_detail'");
        view = finder.findRequiredView(source, R.id.tv_num_cart, "field 'tv_num_cart'");
        target.tv_num_cart = finder.castView(view, R.id.tv_num_cart, "field 'tv_num_cart'");
        view = finder.findRequiredView(source, R.id.ll_goods_description, "field 'll_goods_description'");
        target.ll_goods_description = finder.castView(view, R.id.ll_goods_description, "field 'll_goods_description'");
        view = finder.findRequiredView(source, R.id.ll_top_bar, "field 'll_top_bar'");
        target.ll_top_bar = finder.castView(view, R.id.ll_top_bar, "field 'll_top_bar'");
        // The activity later registers itself as this scroll view's listener, which fades the top
        // bar in and out.
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.ll_bottom_bar, "field 'll_bottom_bar'");
        target.ll_bottom_bar = finder.castView(view, R.id.ll_bottom_bar, "field 'll_bottom_bar'");
        view = finder.findRequiredView(source, R.id.ll_description_layout, "field 'll_description_layout'");
        target.ll_description_layout = finder.castView(view, R.id.ll_description_layout, "field 'll_description_layout'");
        // rootView is the container that the skeleton placeholder covers while goods data loads.
        view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
        target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
        view = finder.findRequiredView(source, R.id.ll_service, "field 'll_service'");
        target.ll_service = finder.castView(view, R.id.ll_service, "field 'll_service'");
        view = finder.findRequiredView(source, R.id.rl_purchase_order, "field 'rl_purchase_order'");
        target.rl_purchase_order = finder.castView(view, R.id.rl_purchase_order, "field 'rl_purchase_order'");
        view = finder.findRequiredView(source, R.id.rl_sku_detail, "field 'rl_sku_detail'");
        target.rl_sku_detail = finder.castView(view, R.id.rl_sku_detail, "field 'rl_sku_detail'");
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rl_back'");
        target.rl_back = finder.castView(view, R.id.rl_back, "field 'rl_back'");
        view = finder.findRequiredView(source, R.id.ll_risk_layout, "field 'll_risk_layout'");
        target.ll_risk_layout = finder.castView(view, R.id.ll_risk_layout, "field 'll_risk_layout'");
        // recyclerView later holds the horizontal list of in-stock SKU chips.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
        target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    }

    @Override
    public void unbind(T target) {
        target.viewStateBar = null;
        target.banner = null;
        target.tv_goods_name_detail = null;
        target.tv_price_detail = null;
        target.tv_sales_detail = null;
        target.tv_specification_detail = null;
        target.tv_vendor_name = null;
        target.tv_buy_detail = null;
        target.tv_add_detail = null;
        target.tv_risk_tip_detail = null;
        target.tv_service_detail = null;
        target.tv_specification_num = null;
        target.tv_title_goods_detail = null;
        target.tv_num_cart = null;
        target.ll_goods_description = null;
        target.ll_top_bar = null;
        target.scrollView = null;
        target.ll_bottom_bar = null;
        target.ll_description_layout = null;
        target.rootView = null;
        target.ll_service = null;
        target.rl_purchase_order = null;
        target.rl_sku_detail = null;
        target.rl_back = null;
        target.ll_risk_layout = null;
        target.recyclerView = null;
        target.iv_back = null;
    }
}
