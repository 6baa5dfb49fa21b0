/*
 * Lists bank choices and marks the row whose bank id equals the adapter's bankId with the _4
 * background, app-colour text and a visible check image. The list arrives through setNewData, and
 * setBankId moves the mark. Each of these replaces state and rebinds all rows.
 */
package cn.dorririx.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.bean.BankVo;

import java.util.List;

public class BankAdapter extends BaseAdapter<BankVo, BankAdapter.ViewHolder> {

    /**
     * Compared with each item's bank id on bind; the constructor overwrites this default with the
     * caller's value.
     */
    private String bankId = "";

    public BankAdapter(Context context,String bankId) {
        super(context);
        this.bankId = bankId;
    }

    @Override
    protected ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindData(ViewHolder holder, BankVo item, int position) {
        try {
            holder.textView.setText("中国农业银行");
            // bankId is the receiver of equals, so an item whose id is null just does not match.
            if (bankId.equals(item.getBankId())) {
                holder.itemView.setBackgroundResource(R.drawable._4);
                holder.textView.setTextColor(context.getResources().getColor(R.color.app_color));
                holder.imageView.setVisibility(View.VISIBLE);
            } else {
                holder.itemView.setBackground(null);
                holder.textView.setTextColor(Color.parseColor("#1A1A1A"));
                holder.imageView.setVisibility(View.INVISIBLE);
            }
            itemClickListener(holder.itemView, item, position);
        } catch (Exception e) {
        }
    }

    @Override
    public void setNewData(List<BankVo> data) {
        try {
            // Keeps the caller's list object itself, so later changes to that list appear on the
            // next rebind.
            this.data = data;
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    /**
     * Moves only the mark and rebinds every row, since the position of the previously marked row
     * is not tracked.
     */
    public void setBankId(String bankId) {
        try {
            this.bankId = bankId;
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_bank_layout;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemView;
        private TextView textView;
        private ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            itemView = view.findViewById(R.id.itemView);
            textView = view.findViewById(R.id.textView);
            imageView = view.findViewById(R.id.imageView);
        }
    }
}
