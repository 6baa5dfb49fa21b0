/*
 * Binds the two views GoodsActivity reads, the category RecyclerView and the search ClearEditText,
 * from the layout into the target's fields, and clears them on unbind.
 */
package cn.dorririx.shop.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;
import cn.dorririx.shop.widget.ClearEditText;

public class GoodsActivity$$ViewBinder<T extends GoodsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description when the id is absent from
        // source, and castView checks the view against the declared field type.
        target.rcv_goods_type = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rcv_goods_type, "field 'rcv_goods_type'"), R.id.rcv_goods_type, "field 'rcv_goods_type'");
        target.editText = (ClearEditText) finder.castView((View) finder.findRequiredView(source, R.id.editText, "field 'editText'"), R.id.editText, "field 'editText'");
    }

    @Override
    public void unbind(T target) {
        target.rcv_goods_type = null;
        target.editText = null;
    }
}
