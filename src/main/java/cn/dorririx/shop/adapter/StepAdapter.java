/*
 * Binds each step of a list to a row that shows its number or a done icon, its name, and connector
 * views on either side. Every row is styled against a single progress index. The constructor and
 * setStepProcess set that index, and bindData compares each position with it to pick completed,
 * current or pending styling. setStepProcess rebinds every row so a change shows at once.
 * Connectors are hidden on the outer edges of the list.
 */
package cn.dorririx.shop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.activity.InstructionsActivity;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.util.DeviceUtil;

import java.util.List;

public class StepAdapter extends BaseAdapter<InstructionsActivity.StepVo, StepAdapter.ViewHolder> {

    /**
     * Zero-based index of the current step; positions below it count as completed and positions
     * above it as pending.
     */
    private int stepProcess = 0;
    private int itemWidth;

    public StepAdapter(Context context, List<InstructionsActivity.StepVo> data,int stepProcess) {
        super(context, data);
        this.stepProcess = stepProcess;
        // One fifth of the screen width plus 15 pixels, so a 1080-pixel screen gives 1080 / 5 + 15
        // = 231.
        itemWidth = (DeviceUtil.getScreenWidth(context)/5)+15;
    }

    @Override
    protected ViewHolder createViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void bindData(ViewHolder holder, InstructionsActivity.StepVo stepVo, int position) {
        try {
            // The first row drops its left connector and the last row drops its right, so the line
            // starts and ends at the outer steps. With a single item only the first branch runs,
            // so its right connector stays visible.
            if (position == 0) {
                holder.leftView.setVisibility(View.GONE);
                holder.rightView.setVisibility(View.VISIBLE);
            }else if (position == (data.size()-1)){
                holder.leftView.setVisibility(View.VISIBLE);
                holder.rightView.setVisibility(View.GONE);
            }else {
                holder.leftView.setVisibility(View.VISIBLE);
                holder.rightView.setVisibility(View.VISIBLE);
            }
            // Shown numbers are one-based, so position 0 reads 1.
            holder.tv_step_num.setText(String.valueOf((position+1)));
            holder.tv_step.setText(stepVo.getStepName());
            // With stepProcess 2, rows 0 and 1 get the done icon with both connectors selected.
            // Row 2 keeps its number with only the left connector selected. Row 3 onward is fully
            // unselected.
            if (position < stepProcess) {
                holder.centerView.setSelected(true);
                holder.iv_step.setVisibility(View.VISIBLE);
                holder.tv_step_num.setVisibility(View.GONE);
                holder.tv_step.setSelected(false);
                holder.leftView.setSelected(true);
                holder.rightView.setSelected(true);
            }else if(position == stepProcess){
                holder.centerView.setSelected(true);
                holder.iv_step.setVisibility(View.GONE);
                holder.tv_step_num.setVisibility(View.VISIBLE);
                holder.tv_step.setSelected(true);
                holder.leftView.setSelected(true);
                holder.rightView.setSelected(false);
            } else {
                holder.centerView.setSelected(false);
                holder.iv_step.setVisibility(View.GONE);
                holder.tv_step_num.setVisibility(View.VISIBLE);
                holder.tv_step.setSelected(false);
                holder.leftView.setSelected(false);
                holder.rightView.setSelected(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_step_layout;
    }

    public void setStepProcess(int stepProcess) {
        try {
            this.stepProcess = stepProcess;
            // Every row depends on the index, so all rows are rebound rather than a single item.
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_step;
        private TextView tv_step;
        private TextView tv_step_num;
        private View rightView;
        private View leftView;
        private View centerView;
        private LinearLayout itemView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_step = itemView.findViewById(R.id.iv_step);
            tv_step = itemView.findViewById(R.id.tv_step);
            tv_step_num = itemView.findViewById(R.id.tv_step_num);
            rightView = itemView.findViewById(R.id.rightView);
            leftView = itemView.findViewById(R.id.leftView);
            centerView = itemView.findViewById(R.id.centerView);
            this.itemView = itemView.findViewById(R.id.itemView);
        }
    }
}
