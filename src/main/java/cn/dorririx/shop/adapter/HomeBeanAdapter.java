/*
 * Binds each string of the list into a row's text view and shows a leading spacer only on the
 * first row and a trailing spacer only on the last. It plugs into BaseAdapter by overriding the
 * item layout id, the holder factory and bindData. setNewData swaps in a new list and redraws
 * every row.
 */
package cn.dorririx.shop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseAdapter;

import java.util.List;

public class HomeBeanAdapter extends BaseAdapter<String, HomeBeanAdapter.ViewHolder> {

    public HomeBeanAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    protected ViewHolder createViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void bindData(ViewHolder holder, String str, int position) {
        try {
            // The first-row check runs before the last-row check, so a one-item list (size 1)
            // takes the position 0 branch and shows only the left view, never the right one.
            if (position == 0) {
                holder.leftView.setVisibility(View.VISIBLE);
                holder.rightView.setVisibility(View.GONE);
            } else if (position == (data.size() - 1)) {
                holder.leftView.setVisibility(View.GONE);
                holder.rightView.setVisibility(View.VISIBLE);
            } else {
                holder.leftView.setVisibility(View.GONE);
                holder.rightView.setVisibility(View.GONE);
            }
            holder.textView.setText(str);
            itemClickListener(holder.textView, str, position);
        } catch (Exception e) {
        }
    }

    @Override
    public void setNewData(List<String> list) {
        try {
            // The caller's list object is kept, not copied, so changes the caller later makes to
            // it show up on the next redraw.
            this.data = list;
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_bean_layout1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        //声明控件
        private View leftView;
        private TextView textView;
        private View rightView;

        public ViewHolder(View itemView) {
            super(itemView);
            //初始化控件
            leftView = itemView.findViewById(R.id.leftView);
            textView = itemView.findViewById(R.id.textView);
            rightView = itemView.findViewById(R.id.rightView);
        }
    }
}
