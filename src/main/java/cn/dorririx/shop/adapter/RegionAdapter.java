/*
 * Shows regions grouped by letter, drawing the letter header only on the first row of each group
 * and colouring the selected region's name red. Grouping compares a row's first letter character
 * with the first character of each row's uppercased letter, in list order. The list must therefore
 * already be sorted by letter for each header to appear once. The selection is a name string set
 * by the String overload of setNewData, and the List overload replaces the rows; both redraw every
 * row.
 */
package cn.dorririx.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.bean.RegionVo;

import java.util.List;

public class RegionAdapter extends BaseAdapter<RegionVo, RegionAdapter.ViewHolder> {

    private String selectName = "";

    public RegionAdapter(Context context, List<RegionVo> data) {
        super(context, data);
    }

    @Override
    protected ViewHolder createViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void bindData(ViewHolder holder, RegionVo data, int position) {
        try {
            holder.tv_name_region.setText(data.getName());
            holder.tv_alphabet_region.setText(data.getAlphabet());

            // Example: letters A, A, B give sections A, A, B, and getPositionForSection returns 0
            // for A and 2 for B. Rows 0 and 2 show their letter, while row 1 stays INVISIBLE and
            // keeps the header's space.
            int section = getSectionForPosition(data.getAlphabet());
            holder.tv_alphabet_region.setVisibility(position == getPositionForSection(section) ? View.VISIBLE : View.INVISIBLE);
            // Matching is exact string equality between selectName and the row's name.
            holder.tv_name_region.setTextColor(Color.parseColor(selectName.equals(data.getName()) ? "#FF3334" : "#1A1A1A"));

            itemClickListener(holder.itemView, data, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setNewData(List<RegionVo> data) {
        try {
            // The old list is emptied, then replaced by the caller's list, which is kept by
            // reference.
            this.data.clear();
            this.data = data;
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    /**
     * This overload changes only the selected name and leaves the list as it is.
     */
    public void setNewData(String name) {
        try {
            selectName = name;
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    public String getSelectName() {
        return selectName;
    }

    /**
     * Returns the raw first character as the section key, without uppercasing, so letters must
     * already be uppercase to match the scan below. An empty string throws here.
     */
    public int getSectionForPosition(String name) {
        return name.charAt(0);
    }

    /**
     * Linear scan that returns the first index whose uppercased letter starts with the section
     * character, or -1 if none does. It runs once for each bound row.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = data.get(i).getAlphabet().toUpperCase();
            char firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_region_layout;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemView;
        private TextView tv_name_region;
        private TextView tv_alphabet_region;

        public ViewHolder(View convertView) {
            super(convertView);
            tv_alphabet_region = convertView.findViewById(R.id.tv_alphabet_region);
            tv_name_region = convertView.findViewById(R.id.tv_name_region);
            itemView = convertView.findViewById(R.id.itemView);
        }
    }
}
