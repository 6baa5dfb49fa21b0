/*
 * Shows a row of string options and selects the one equal to selectBean. leftView and rightView
 * are shown only on the first and last rows respectively. setNewData and setSelectBean replace
 * state and rebind all rows.
 */
package cn.dorririx.shop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseAdapter;

import java.util.List;

public class BeanAdapter extends BaseAdapter<String, BeanAdapter.ViewHolder> {

    /**
     * Starts as the empty string, so no option is selected until one is set, unless an option is
     * itself empty.
     */
    private String selectBean = "";

    public BeanAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindData(ViewHolder holder, String item, int position) {
        try {
            // With one item, position 0 is also the last, and this first branch wins: leftView
            // shows and rightView stays hidden. With three items, row 0 gets leftView, row 2 gets
            // rightView and row 1 gets neither.
            if (position == 0) {
                holder.leftView.setVisibility(View.VISIBLE);
                holder.rightView.setVisibility(View.GONE);
            } else if (position == data.size() - 1) {
                holder.leftView.setVisibility(View.GONE);
                holder.rightView.setVisibility(View.VISIBLE);
            } else {
                holder.leftView.setVisibility(View.GONE);
                holder.rightView.setVisibility(View.GONE);
            }
            holder.textView.setText(item);
            // Selection compares text, so duplicate strings in the list are selected together.
            holder.textView.setSelected(selectBean.equals(item));
            itemClickListener(holder.textView, item, position);
        } catch (Exception e) {
        }
    }

    /**
     * Replaces the list and the selection together so a single rebind shows both.
     */
    public void setNewData(List<String> data, String selectBean) {
        try {
            this.data = data;
            this.selectBean = selectBean;
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    public void setSelectBean(String selectBean) {
        this.selectBean = selectBean;
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_bean_layout;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private View leftView, rightView;
        private TextView textView;

        public ViewHolder(View view) {
            super(view);
            leftView = view.findViewById(R.id.leftView);
            textView = view.findViewById(R.id.textView);
            rightView = view.findViewById(R.id.rightView);
        }
    }
}
