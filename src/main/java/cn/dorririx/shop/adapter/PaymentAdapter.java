/*
 * Shows payment types as rows with a name, an icon and a selected mark, and tracks one chosen type
 * by its sign string. The choice lives in payType. Both setters replace it and redraw every row,
 * so bindData marks only the rows whose sign equals it. Each row's click is handed to the base
 * class with that row's item and position.
 */
package cn.dorririx.shop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.bean.PayTypeVo;
import cn.dorririx.shop.util.ImageUtil;

import java.util.List;

public class PaymentAdapter extends BaseAdapter<PayTypeVo, PaymentAdapter.ViewHolder> {

    /**
     * Sign of the currently chosen payment type, compared with each row's sign during binding.
     */
    private String payType="";

    public PaymentAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder createViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }
    @Override
    protected void bindData(ViewHolder holder, PayTypeVo data, int position) {
        try {
            holder.tv_name_pay.setText(data.getTypeName());
            ImageUtil.glide(context,data.getIcon(),holder.iv_icon_pay,R.drawable._16);
            // The selected state is true only where the row's sign equals payType, so any change
            // to payType needs a full rebind.
            holder.iv_select_pay.setSelected(payType.equals(data.getSign()));
            // holder.itemView here is the holder's own LinearLayout field found by id, which hides
            // RecyclerView's root itemView field of the same name.
            itemClickListener(holder.itemView,data,position);
        } catch (Exception e) {
        }
    }

    /**
     * Changes only the choice. notifyDataSetChanged rebinds every row so the old mark clears and
     * the new one shows.
     */
    public void setPayType(String payType){
        this.payType=payType;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list and the choice together so a single redraw shows both.
     */
    public void setNewData(List<PayTypeVo> data,String payType){
        this.payType=payType;
        this.data=data;
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_payment_layout;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemView;
        private ImageView iv_icon_pay;
        private ImageView iv_select_pay;
        private TextView tv_name_pay;
        private TextView tv_tip_pay;


        public ViewHolder(View convertView) {
            super(convertView);
            iv_icon_pay=convertView.findViewById(R.id.iv_icon_pay);
            iv_select_pay=convertView.findViewById(R.id.iv_select_pay);
            tv_name_pay=convertView.findViewById(R.id.tv_name_pay);
            tv_tip_pay=convertView.findViewById(R.id.tv_tip_pay);
            itemView = convertView.findViewById(R.id.itemView);
        }


    }


}
