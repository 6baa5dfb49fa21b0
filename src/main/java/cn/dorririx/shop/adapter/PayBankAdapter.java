/*
 * Shows bank card rows inside a SwipeLayout in PullOut mode with edit and delete views. Each row
 * is coloured from its PayBankVo's start and end colours and highlighted when the item's bank id
 * matches bankId. The card text fields are fixed literals rather than item data; setData writes
 * them masked or in full depending on the selected flag of iv_visible, and tapping that icon flips
 * the flag and rewrites them. Taps on the row, edit and delete all go to the base class's
 * itemClickListener with the item and position, while setNewData and setBankId change the
 * selection and redraw every row.
 */
package cn.dorririx.shop.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.bean.PayBankVo;
import cn.dorririx.shop.util.StringUtil;

import com.daimajia.swipe.SwipeLayout;
import com.lihang.ShadowLayout;

import java.util.List;

public class PayBankAdapter extends BaseAdapter<PayBankVo, PayBankAdapter.ViewHolder> {

    /**
     * Id of the selected card. It starts as the empty string and is compared with equals against
     * each item's bank id.
     */
    private String bankId = "";

    public PayBankAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder createViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void bindData(ViewHolder holder, PayBankVo vo, int position) {
        try {
            holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            // The selected row gets a shadow in the card's start colour and a white stroke. Other
            // rows set both shadow and stroke to the window background colour.
            if (bankId.equals(vo.getBankId())) {
                holder.shadowLayout.setShadowColor(vo.getStartColor());
                holder.shadowLayout.setStrokeColor(context.getResources().getColor(R.color.white));
            } else {
                holder.shadowLayout.setShadowColor(context.getResources().getColor(R.color.window_bg));
                holder.shadowLayout.setStrokeColor(context.getResources().getColor(R.color.window_bg));
            }
            // Gradient and background colours come from the item whatever the selection, so only
            // the shadow and stroke mark the chosen card.
            holder.shadowLayout.setGradientColor(vo.getStartColor(), vo.getEndColor());
            holder.shadowLayout.setLayoutBackground(vo.getEndColor());
            holder.shadowLayout.setLayoutBackgroundTrue(vo.getStartColor());
            holder.tv_bank_name.setText("工商银行");
            holder.tv_bank_type.setText("储蓄卡");
            holder.tv_signed_bank.setText("已签约");
            Drawable drawableAgain = context.getResources().getDrawable(R.mipmap.ic_signed);
            holder.tv_signed_bank.setCompoundDrawablesWithIntrinsicBounds(drawableAgain, null, null, null);
            // The selected flag lives on the icon view itself, not on the item. A recycled holder
            // therefore keeps the masked or shown state of the row it displayed before.
            holder.iv_visible.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isSelected = holder.iv_visible.isSelected();
                    holder.iv_visible.setSelected(!isSelected);
                    setData(holder, vo, holder.iv_visible.isSelected());
                }
            });
            // The first fill uses the icon's current selected flag, so the text matches the icon
            // before any tap.
            setData(holder, vo, holder.iv_visible.isSelected());
            itemClickListener(holder.itemView, vo, position);
            itemClickListener(holder.edit, vo, position);
            itemClickListener(holder.delete, vo, position);
        } catch (Exception e) {
        }
    }

    private void setData(ViewHolder holder, PayBankVo vo, boolean isShow) {
        try {
            // An unselected icon means masked text. Each value goes through StringUtil.hideString
            // with its own pair of counts, and the card number is then grouped by
            // formatCardNumber.
            if (!isShow) {
                holder.tv_bank_number.setText(formatCardNumber(StringUtil.hideString("6200000000001234", 0, 4)));
                holder.tv_cardholder_bank.setText(StringUtil.hideString("测试用户", 1, 0));
                holder.tv_mobile_bank.setText(String.format("（%s）", StringUtil.hideString("13800000000", 3, 0)));
                holder.tv_idCard_number.setText(StringUtil.hideString("110000199001010000", 4, 4));
            } else {
                holder.tv_bank_number.setText(formatCardNumber("6200000000001234"));
                holder.tv_cardholder_bank.setText("测试用户");
                holder.tv_mobile_bank.setText(String.format("（%s）", "13800000000"));
                holder.tv_idCard_number.setText("110000199001010000");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Inserts four spaces before the characters at indices 4, 8, 12 and so on. A 16-digit number
     * becomes four groups of four, and an empty string returns empty.
     */
    private String formatCardNumber(String cardNumber) {
        StringBuilder formattedNumber = new StringBuilder();
        for (int i = 0; i < cardNumber.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                formattedNumber.append("    ");
            }
            formattedNumber.append(cardNumber.charAt(i));
        }
        return formattedNumber.toString();
    }

    public void setNewData(List<PayBankVo> list, String id) {
        try {
            this.bankId = id;
            // The current list is cleared in place before the field points at the new one, and
            // then all rows redraw with the new selection.
            this.data.clear();
            this.data = list;
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    /**
     * Changes only which card is highlighted. The list stays the same and every row is rebound.
     */
    public void setBankId(String id) {
        try {
            this.bankId = id;
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_pay_bank_layout;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        //声明控件
        private LinearLayout itemView;
        private ShadowLayout shadowLayout;
        private SwipeLayout swipeLayout;
        private TextView tv_signed_bank;
        private TextView tv_bank_name;
        private TextView tv_bank_type;
        private TextView tv_bank_number;
        private TextView tv_cardholder_bank;
        private TextView tv_mobile_bank;
        private TextView tv_idCard_number;
        private TextView edit;
        private TextView delete;
        private ImageView iv_visible;

        public ViewHolder(View itemView) {
            super(itemView);
            //初始化控件
            this.itemView = itemView.findViewById(R.id.itemView);
            this.swipeLayout = itemView.findViewById(R.id.swipeLayout);
            this.shadowLayout = itemView.findViewById(R.id.shadowLayout);
            this.tv_signed_bank = itemView.findViewById(R.id.tv_signed_bank);
            this.tv_bank_name = itemView.findViewById(R.id.tv_bank_name);
            this.tv_bank_type = itemView.findViewById(R.id.tv_bank_type);
            this.tv_bank_number = itemView.findViewById(R.id.tv_bank_number);
            this.tv_cardholder_bank = itemView.findViewById(R.id.tv_cardholder_bank);
            this.tv_mobile_bank = itemView.findViewById(R.id.tv_mobile_bank);
            this.tv_idCard_number = itemView.findViewById(R.id.tv_idCard_number);
            this.edit = itemView.findViewById(R.id.edit);
            this.delete = itemView.findViewById(R.id.delete);
            this.iv_visible = itemView.findViewById(R.id.iv_visible);
        }
    }
}
