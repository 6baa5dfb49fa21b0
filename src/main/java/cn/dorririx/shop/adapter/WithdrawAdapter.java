/*
 * Renders withdrawal records. Each row shows a fixed title, the formatted withdrawal amount, the
 * account balance, the withdrawal time, and a status badge chosen from the record's status code.
 * bindData resets the badge visibility and click listener before the switch so that recycled
 * holders carry nothing over. It then styles the badge per status and registers a tap only for
 * failed withdrawals.
 */
package cn.dorririx.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.bean.WithdrawVo;
import cn.dorririx.shop.util.StringUtil;

import java.util.List;

public class WithdrawAdapter extends BaseAdapter<WithdrawVo, WithdrawAdapter.ViewHolder> {

    public WithdrawAdapter(Context context, List<WithdrawVo> data) {
        super(context, data);
    }

    @Override
    protected ViewHolder createViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void bindData(ViewHolder holder, WithdrawVo withdrawVo, int position) {
        try {
            holder.tv_name_withdraw.setText("提现");
            holder.tv_money_withdraw.setText(StringUtil.getAmountFormat(withdrawVo.getWithdrawAmount()));
            // The balance is embedded in a label, so a balance formatted as 12.50 reads 账户余额
            // 12.50.
            holder.tv_balance_withdraw.setText(String.format("账户余额 %s", StringUtil.getAmountFormat(withdrawVo.getBalance())));
            // The pattern prints month and day without padding, followed by a zero-padded 24-hour
            // time.
            holder.tv_time_withdraw.setText(StringUtil.timeStamp2Date(withdrawVo.getWithdrawTime(),"M月d日 HH:mm:ss"));
            // Set visible again on every bind because the default branch hides it on recycled
            // holders, and the tap of a failed row is dropped for the same reason.
            holder.tv_state_withdraw.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(null);
            // 提现状态 1:提现中 2:提现成功 3:提现失败
            switch (withdrawVo.getWithdrawStatus()) {
                // Statuses 1 and 2 share the same orange text color and background and differ only
                // in their label.
                case 1:
                    holder.tv_state_withdraw.setText("提现中");
                    holder.tv_state_withdraw.setTextColor(Color.parseColor("#FF8B30"));
                    holder.tv_state_withdraw.setBackgroundResource(R.drawable._39);
                    break;
                case 2:
                    holder.tv_state_withdraw.setText("提现成功");
                    holder.tv_state_withdraw.setTextColor(Color.parseColor("#FF8B30"));
                    holder.tv_state_withdraw.setBackgroundResource(R.drawable._39);
                    break;
                // Only a failed record gets the base adapter's click hook, so tapping an
                // in-progress or successful row does nothing.
                case 3:
                    holder.tv_state_withdraw.setText("提现失败");
                    holder.tv_state_withdraw.setTextColor(Color.parseColor("#FF3334"));
                    holder.tv_state_withdraw.setBackgroundResource(R.drawable._40);
                    itemClickListener(holder.itemView, withdrawVo, position);
                    break;
                // Any other status code hides the badge entirely.
                default:
                    holder.tv_state_withdraw.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_withdraw_layout;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name_withdraw;
        private TextView tv_money_withdraw;
        private TextView tv_time_withdraw;
        private TextView tv_balance_withdraw;
        private TextView tv_state_withdraw;
        /**
         * Hides the inherited itemView field, so holder.itemView in bindData is the child with id
         * itemView and not the row root. The failed-row tap is attached to that child.
         */
        private LinearLayout itemView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name_withdraw = itemView.findViewById(R.id.tv_name_withdraw);
            tv_money_withdraw = itemView.findViewById(R.id.tv_money_withdraw);
            tv_time_withdraw = itemView.findViewById(R.id.tv_time_withdraw);
            tv_balance_withdraw = itemView.findViewById(R.id.tv_balance_withdraw);
            tv_state_withdraw = itemView.findViewById(R.id.tv_state_withdraw);
            this.itemView = itemView.findViewById(R.id.itemView);
        }
    }
}
