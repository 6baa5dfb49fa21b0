/*
 * Renders a horizontal row of category tabs and highlights the one whose id matches
 * selectCategoryId. The first and last tabs show an extra edge spacer. Selection is held in the
 * adapter, and both setCategoryId and setNewData redraw every row, so the highlight moves without
 * the caller touching holders.
 */
package cn.dorririx.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.bean.GoodsTypeVo;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class GoodsTypeAdapter extends BaseAdapter<GoodsTypeVo, GoodsTypeAdapter.ViewHolder> {
    /**
     * Id of the highlighted category, compared with each item's id on every bind.
     */
    private String selectCategoryId = "";

    public GoodsTypeAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindData(ViewHolder holder, GoodsTypeVo data, int position) {
        try {
            // Position 0 shows only the left spacer and the last position only the right one. A
            // one-item list takes the first branch, so it shows the left spacer only.
            if (position == 0) {
                holder.leftView.setVisibility(View.VISIBLE);
                holder.rightView.setVisibility(View.GONE);
            } else if (position == this.data.size() - 1) {
                holder.leftView.setVisibility(View.GONE);
                holder.rightView.setVisibility(View.VISIBLE);
            } else {
                holder.leftView.setVisibility(View.GONE);
                holder.rightView.setVisibility(View.GONE);
            }
            // A match colours the text with the app colour and shows the bottom marker; any other
            // tab is reset to dark text with no marker.
            if (selectCategoryId.equals(data.getId())) {
                holder.textView.setTextColor(context.getResources().getColor(R.color.app_color));
                holder.iv_bottom_tag.setVisibility(View.VISIBLE);
            } else {
                holder.textView.setTextColor(Color.parseColor("#1A1A1A"));
                holder.iv_bottom_tag.setVisibility(View.GONE);
            }
            holder.textView.setText(data.getCategoryName());
            itemClickListener(holder.textView, data, position);
        } catch (Exception e) {
        }
    }

    /**
     * Changes the highlight and redraws all rows, since both the old and new selected tabs must
     * change.
     */
    public void setCategoryId(String id) {
        try {
            selectCategoryId = id;
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    /**
     * Swaps the list and the selection together, so a single redraw shows the new tabs with the
     * right one highlighted.
     */
    public void setNewData(List<GoodsTypeVo> newData, String id) {
        try {
            data = newData;
            selectCategoryId = id;
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_goods_type_layout;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private View leftView;
        private View rightView;
        private RoundedImageView iv_bottom_tag;

        public ViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.textView);
            leftView = view.findViewById(R.id.leftView);
            rightView = view.findViewById(R.id.rightView);
            iv_bottom_tag = view.findViewById(R.id.iv_bottom_tag);
        }
    }
}
