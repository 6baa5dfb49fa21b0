/*
 * Renders wallet ledger entries as RecyclerView rows on top of BaseAdapter, which inflates
 * item_account_layout and passes each row's holder and AccountBean to bindData. bindData turns the
 * entry's numeric business type into a short badge text, a badge background and a longer
 * description. It then fills in the amount, the balance after the entry and the creation time
 * through StringUtil. Rows are recycled, so each bind first clears state that an earlier entry may
 * have left on the holder, such as the trailing icon.
 */
package cn.dorririx.shop.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.bean.AccountBean;
import cn.dorririx.shop.util.StringUtil;
import cn.dorririx.shop.widget.AlimamaShuHeiTiTextView;

import java.util.List;

public class AccountAdapter extends BaseAdapter<AccountBean, AccountAdapter.ViewHolder> {

    public AccountAdapter(Context context, List<AccountBean> data) {
        super(context, data);
    }

    @Override
    protected ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindData(ViewHolder holder, AccountBean data, int position) {
        try {
            holder.itemView.removeAllViews();
            // Only type 4 sets a drawable, so it is cleared on every bind; without this, a
            // recycled row that once showed a type 4 entry would keep the unlock icon for any
            // other type.
            holder.tv_type_account.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            // Types 1, 3 and 8 share the bg_account_type1 badge, and 1 and 4 show identical texts;
            // 4 differs only by the unlock icon and by which value fills the amount line.
            if (data.getBizType() == 1) {
                holder.tv_type_text.setText("结算");
                holder.tv_type_text.setBackgroundResource(R.drawable.bg_account_type1);
                holder.tv_type_account.setText("货款结算");
            } else if (data.getBizType() == 2) {
                holder.tv_type_text.setText("提现");
                holder.tv_type_text.setBackgroundResource(R.drawable.bg_account_type3);
                holder.tv_type_account.setText("余额提现");
            } else if (data.getBizType() == 3) {
                holder.tv_type_text.setText("解冻");
                holder.tv_type_text.setBackgroundResource(R.drawable.bg_account_type1);
                holder.tv_type_account.setText("货款解冻");
            } else if (data.getBizType() == 4) {
                holder.tv_type_text.setText("结算");
                holder.tv_type_text.setBackgroundResource(R.drawable.bg_account_type1);
                holder.tv_type_account.setText("货款结算");
                Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_unlock);
                // Places the icon at the right end of the description, sized by the drawable's
                // intrinsic width and height.
                holder.tv_type_account.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else if (data.getBizType() == 5) {
                holder.tv_type_text.setText("初始化");
                holder.tv_type_text.setBackgroundResource(R.drawable.bg_account_type4);
                holder.tv_type_account.setText("钱包初始化");
            } else if (data.getBizType() == 6) {
                holder.tv_type_text.setText("支付");
                holder.tv_type_text.setBackgroundResource(R.drawable.bg_account_type2);
                holder.tv_type_account.setText("余额支付");
            } else if (data.getBizType() == 7) {
                holder.tv_type_text.setText("回退");
                holder.tv_type_text.setBackgroundResource(R.drawable.bg_account_type2);
                holder.tv_type_account.setText("用户提现失败回退");
            } else if (data.getBizType() == 8) {
                holder.tv_type_text.setText("完成");
                holder.tv_type_text.setBackgroundResource(R.drawable.bg_account_type1);
                holder.tv_type_account.setText("订单完成");
            }
            // For type 4 the amount line shows the frozen balance instead of the entry amount;
            // every other type shows getAmount.
            holder.tv_money_account.setText(StringUtil.getAmountFormat(data.getBizType() == 4 ? data.getFrozenBalance() : data.getAmount()));
            // The balance line is "账户余额 " followed by the formatted balance after this entry.
            holder.tv_balance_account.setText(String.format("账户余额 %s", StringUtil.getAmountFormat(data.getBalanceAfter())));
            // The pattern gives month and day without leading zeros and a 24-hour time with
            // seconds, using the Chinese month and day characters as separators.
            holder.tv_time_account.setText(StringUtil.timeStamp2Date(data.getCreateTime(), "M月d日 HH:mm:ss"));
        } catch (Exception e) {
        }
    }

    private void addItem(LinearLayout itemView, String type, String money) {
        try {
            View layout = View.inflate(context, R.layout.item_running_water_layout, null);
            TextView tv_type = layout.findViewById(R.id.tv_type_account);
            TextView tv_money = layout.findViewById(R.id.tv_money_account);
            tv_type.setText(type);
            tv_money.setText("+" + StringUtil.getAmountFormat(money));
            itemView.addView(layout);
        } catch (Exception e) {
        }
    }

    private SpannableStringBuilder getTypeText(String typeStr, String orderNo) {
        String text = typeStr + "(订单号:" + orderNo + ")";
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);//dp为单位
        builder.setSpan(sizeSpan, typeStr.length(), typeStr.length() + 6 + orderNo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_account_layout;
    }

    /**
     * Looks up the row views once per inflated layout so bindData does not repeat findViewById on
     * every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * This field hides RecyclerView.ViewHolder's own itemView, so holder.itemView in this
         * adapter means the LinearLayout with id itemView, not the row's root view.
         */
        private LinearLayout itemView;
        private TextView tv_time_account, tv_balance_account, tv_type_account, tv_money_account;
        private AlimamaShuHeiTiTextView tv_type_text;

        public ViewHolder(View view) {
            super(view);
            itemView = view.findViewById(R.id.itemView);
            tv_time_account = view.findViewById(R.id.tv_time_account);
            tv_balance_account = view.findViewById(R.id.tv_balance_account);
            tv_type_account = view.findViewById(R.id.tv_type_account);
            tv_money_account = view.findViewById(R.id.tv_money_account);
            tv_type_text = view.findViewById(R.id.tv_type_text);
        }
    }
}
