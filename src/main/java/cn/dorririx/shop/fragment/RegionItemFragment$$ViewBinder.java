/*
 * Assigns RegionItemFragment's three package-private view fields from the inflated layout in bind
 * and sets them back to null in unbind, following ButterKnife's ViewBinder contract. The fragment
 * may use those fields only between the two calls.
 */
package cn.dorririx.shop.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

public class RegionItemFragment$$ViewBinder<T extends RegionItemFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws when the id is absent, so a layout missing any of these views
        // fails here at bind time rather than later as a null field.
        target.ll_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_layout, "field 'll_layout'"), R.id.ll_layout, "field 'll_layout'");
        target.iv_loading_region = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_loading_region, "field 'iv_loading_region'"), R.id.iv_loading_region, "field 'iv_loading_region'");
        target.tv_label = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_label, "field 'tv_label'"), R.id.tv_label, "field 'tv_label'");
    }

    @Override
    public void unbind(T target) {
        target.ll_layout = null;
        target.iv_loading_region = null;
        target.tv_label = null;
    }
}
