/*
 * Binds refund detail rows into the account item layout. Every row is set to GONE and filled with
 * fixed text rather than values from its RefundDetailsVo. Rows alternate by position: even
 * positions show a debit entry in dark text and odd ones a credit entry in red. The list arrives
 * through the constructor and is passed to the base class.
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
import cn.dorririx.shop.bean.RefundDetailsVo;
import cn.dorririx.shop.widget.AlimamaShuHeiTiTextView;

import java.util.List;

public class RefundDetailAdapter extends BaseAdapter<RefundDetailsVo,RefundDetailAdapter.ViewHolder> {

    public RefundDetailAdapter(Context context, List<RefundDetailsVo> data) {
        super(context,data);
    }

    @Override
    protected RefundDetailAdapter.ViewHolder createViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void bindData(ViewHolder holder, RefundDetailsVo data, int position) {
        try {
            // Hides the holder's LinearLayout found by id. As a field named itemView, it hides
            // RecyclerView's root itemView field, so this targets that inner layout.
            holder.itemView.setVisibility(View.GONE);
            holder.tv_type_text.setText("回馈");
            holder.tv_type_text.setBackgroundResource(R.drawable.bg_account_type1);
            // Parity picks the entry style. Position 0 gets -4.50 in #1A1A1A, position 1 gets
            // +99.99 in #FF3334, and the two alternate from there.
            if(position%2==0){
                holder.tv_type_account.setText("回馈金支付");
                holder.tv_money_account.setText("-4.50");
                holder.tv_money_account.setTextColor(Color.parseColor("#1A1A1A"));
            }else{
                holder.tv_type_account.setText("商品回馈金");
                holder.tv_money_account.setText("+99.99");
                holder.tv_money_account.setTextColor(Color.parseColor("#FF3334"));
            }
            // The balance and time texts are the same for every row, whatever the position.
            holder.tv_balance_account.setText("剩余回馈金 1002.23");
            holder.tv_time_account.setText("5月16日 15:21:34");
        } catch (Exception e) {
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_account_layout;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemView;
        private AlimamaShuHeiTiTextView tv_type_text;
        private TextView tv_time_account;
        private TextView tv_balance_account;
        private TextView tv_type_account;
        private TextView tv_money_account;

        public ViewHolder(View convertView) {
            super(convertView);
            itemView = convertView.findViewById(R.id.itemView);
            tv_type_text = convertView.findViewById(R.id.tv_type_text);
            tv_time_account = convertView.findViewById(R.id.tv_time_account);
            tv_balance_account = convertView.findViewById(R.id.tv_balance_account);
            tv_type_account = convertView.findViewById(R.id.tv_type_account);
            tv_money_account = convertView.findViewById(R.id.tv_money_account);
        }
    }
}
