/*
 * Binds the views of a LogisticsActivity layout to that activity's fields and releases them again.
 * bind looks up eight ids in the source and casts each view into the target field of the same
 * name. unbind sets those same eight fields back to null. The activity's setup code dereferences
 * these fields, so it relies on bind having run first.
 */
package cn.dorririx.shop.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

public class LogisticsActivity$$ViewBinder<T extends cn.dorririx.shop.activity.LogisticsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is required, so a missing id makes ButterKnife throw, and castView fails if the
     * view does not fit the field's declared type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup because each view is stored in its field before the
        // next lookup.
        View view;
        view = finder.findRequiredView(source, R.id.tv_name_order, "field 'tv_name_order'");
        target.tv_name_order = finder.castView(view, R.id.tv_name_order, "field 'tv_name_order'");
        view = finder.findRequiredView(source, R.id.tv_goods_price, "field 'tv_goods_price'");
        target.tv_goods_price = finder.castView(view, R.id.tv_goods_price, "field 'tv_goods_price'");
        view = finder.findRequiredView(source, R.id.tv_specification_order, "field 'tv_specification_order'");
        target.tv_specification_order = finder.castView(view, R.id.tv_specification_order, "field 'tv_specification_order'");
        view = finder.findRequiredView(source, R.id.tv_num_order, "field 'tv_num_order'");
        target.tv_num_order = finder.castView(view, R.id.tv_num_order, "field 'tv_num_order'");
        view = finder.findRequiredView(source, R.id.tv_express_delivery, "field 'tv_express_delivery'");
        target.tv_express_delivery = finder.castView(view, R.id.tv_express_delivery, "field 'tv_express_delivery'");
        view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tv_order_number'");
        target.tv_order_number = finder.castView(view, R.id.tv_order_number, "field 'tv_order_number'");
        view = finder.findRequiredView(source, R.id.iv_image_order, "field 'iv_image_order'");
        target.iv_image_order = finder.castView(view, R.id.iv_image_order, "field 'iv_image_order'");
        // itemView is the row container that the activity fills with logistics entries, so it must
        // be bound along with the text fields.
        view = finder.findRequiredView(source, R.id.itemView, "field 'itemView'");
        target.itemView = finder.castView(view, R.id.itemView, "field 'itemView'");
    }

    /**
     * Nulling the fields drops the activity's references to the views, and any use of them after
     * this would throw a NullPointerException.
     */
    @Override
    public void unbind(T target) {
        target.tv_name_order = null;
        target.tv_goods_price = null;
        target.tv_specification_order = null;
        target.tv_num_order = null;
        target.tv_express_delivery = null;
        target.tv_order_number = null;
        target.iv_image_order = null;
        target.itemView = null;
    }
}
