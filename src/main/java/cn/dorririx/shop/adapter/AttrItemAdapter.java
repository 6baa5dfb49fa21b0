/*
 * Shows a product's SKU choices as text chips, one per Sku. A chip is highlighted when its
 * attributes, joined with commas, equal those of the selected Sku held by the adapter.
 * setNewData(Sku) swaps that selection and rebinds every row, so the old and the new chip both
 * update.
 */
package cn.dorririx.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.widget.sku.bean.Sku;

import java.util.List;

public class AttrItemAdapter extends BaseAdapter<Sku, AttrItemAdapter.ViewHolder> {

    /**
     * May be null, in which case no chip is highlighted.
     */
    private Sku selectSku;

    public AttrItemAdapter(Context context, List<Sku> data, Sku selectSku) {
        super(context, data);
        this.selectSku = selectSku;
    }

    @Override
    protected ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindData(ViewHolder holder, Sku data, int position) {
        try {
            // The match is on joined text, so two distinct Sku objects whose attributes are "红"
            // and "XL" both read "红,XL" and are highlighted together.
            String textValue = TextUtils.join(",", data.getAttributes());
            holder.textView.setText(textValue);
            if (selectSku != null) {
                String selectValue = TextUtils.join(",", selectSku.getAttributes());
                // Both outcomes set background and text colour, so a recycled chip that was
                // highlighted goes back to the plain look.
                if (textValue.equals(selectValue)) {
                    holder.textView.setBackground(context.getResources().getDrawable(R.drawable._r3));
                    holder.textView.setTextColor(context.getResources().getColor(R.color.app_color));
                } else {
                    holder.textView.setBackground(context.getResources().getDrawable(R.drawable._q1));
                    holder.textView.setTextColor(Color.parseColor("#1A1A1A"));
                }
            } else {
                holder.textView.setBackground(context.getResources().getDrawable(R.drawable._q1));
                holder.textView.setTextColor(Color.parseColor("#1A1A1A"));
            }
            // A click only reports the Sku; the highlight moves only when the caller passes the
            // new selection to setNewData.
            itemClickListener(holder.textView, data, position);
        } catch (Exception e) {
        }
    }

    /**
     * Replaces the selected Sku, or clears it with null, and rebinds all rows because any chip's
     * state may change.
     */
    public void setNewData( Sku selectSku) {
        this.selectSku=selectSku;
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_attr_layout1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public ViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.textView);
        }
    }
}
