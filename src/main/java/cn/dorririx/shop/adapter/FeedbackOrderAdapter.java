/*
 * Builds each row of an order list: order code, vendor, goods name, paid amount, SKU value,
 * quantity, order time and product image. bindData maps the integer order status onto a status
 * label, its colour, and the text and visibility of two action buttons. Every branch sets both
 * buttons' visibility, so a recycled holder never keeps a button shown or hidden from its previous
 * order. The row, the two action buttons and the copy icon each report clicks through
 * BaseAdapter's itemClickListener with the same order and position.
 */
package cn.dorririx.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.bean.FeedbackOrderBean;
import cn.dorririx.shop.util.ImageUtil;
import cn.dorririx.shop.util.StringUtil;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class FeedbackOrderAdapter extends BaseAdapter<FeedbackOrderBean, FeedbackOrderAdapter.ViewHolder> {

    public FeedbackOrderAdapter(Context context, List<FeedbackOrderBean> data) {
        super(context, data);
    }

    @Override
    protected ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindData(ViewHolder holder, FeedbackOrderBean data, int position) {
        try {
            // Only the first row shows the top spacer; every other position hides it, including
            // recycled holders that were once at position 0.
            holder.topView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            holder.tv_order_number.setText(data.getOrderCode());
            holder.tv_vendor_name.setText(data.getVendorName());
            holder.tv_name_order.setText(data.getGoodsName());
            // The paid amount goes through StringUtil.getAmountFormat rather than intAmount, so it
            // keeps the fractional formatting that helper applies.
            holder.tv_goods_price.setText(StringUtil.getAmountFormat(data.getPayAmount()));
            holder.tv_specification_order.setText(data.getGoodsSkuValue());
            // The quantity is prefixed with "x", so a sale count of 3 shows as "x3".
            holder.tv_num_order.setText("x" + data.getSaleNum());
            // Converts the order timestamp with a month-day, hour-minute-second pattern through
            // StringUtil.timeStamp2Date.
            holder.tv_time_order.setText(StringUtil.timeStamp2Date(data.getOrderTime(), "MM月dd日 HH:mm:ss"));
            ImageUtil.glide(context, data.getGoodsLogo(), holder.iv_image_order);

            // Status codes 0 to 7 each set the status text, its colour and the button labels.
            // Codes 0 to 4 show both buttons. Codes 5 to 7 show only tv_received_order.
            // The status text is shown again first because the last branch hides it on recycled
            // holders.
            holder.tv_state_order.setVisibility(View.VISIBLE);
            // Any value other than 0 to 7, such as −1 or 8, falls through to the final branch,
            // which hides the status text and both buttons.
            int orderStatus = data.getOrderStatus();
            if (orderStatus == 0) {//待付款
                holder.tv_state_order.setText("待付款");
                holder.tv_state_order.setTextColor(context.getResources().getColor(R.color.app_color));

                holder.tv_received_order.setText("去付款");
                holder.tv_barter_order.setText("详情");

                // Visibility is set explicitly in every branch even when both buttons show. A
                // holder last bound to status 5, 6 or 7 arrives with tv_barter_order hidden.
                holder.tv_received_order.setVisibility(View.VISIBLE);
                holder.tv_barter_order.setVisibility(View.VISIBLE);

            } else if (orderStatus == 1) {// '待发货'
                holder.tv_state_order.setText("待发货");
                holder.tv_state_order.setTextColor(Color.parseColor("#FF840B"));

                holder.tv_received_order.setText("催发货");
                holder.tv_barter_order.setText("详情");

                holder.tv_received_order.setVisibility(View.VISIBLE);
                holder.tv_barter_order.setVisibility(View.VISIBLE);
            } else if (orderStatus == 2) {// '待收货'
                holder.tv_state_order.setText("待收货");
                holder.tv_state_order.setTextColor(Color.parseColor("#398CF4"));

                holder.tv_received_order.setText("确认收货");
                holder.tv_barter_order.setText("详情");

                holder.tv_received_order.setVisibility(View.VISIBLE);
                holder.tv_barter_order.setVisibility(View.VISIBLE);
            } else if (orderStatus == 3) {// '已完成'
                holder.tv_state_order.setText("已完成");
                holder.tv_state_order.setTextColor(Color.parseColor("#ACACAC"));

                holder.tv_received_order.setText("详情");
                holder.tv_barter_order.setText("删除");

                holder.tv_received_order.setVisibility(View.VISIBLE);
                holder.tv_barter_order.setVisibility(View.VISIBLE);
            } else if (orderStatus == 4) {//已取消
                holder.tv_state_order.setText("已取消");
                holder.tv_state_order.setTextColor(Color.parseColor("#ACACAC"));

                holder.tv_received_order.setText("再次购买");
                holder.tv_barter_order.setText("删除");

                holder.tv_received_order.setVisibility(View.VISIBLE);
                holder.tv_barter_order.setVisibility(View.VISIBLE);
            } else if (orderStatus == 5) {//售后中
                holder.tv_state_order.setText("售后中");
                holder.tv_state_order.setTextColor(context.getResources().getColor(R.color.app_color));

                // tv_barter_order is hidden here, so its text is left as whatever the previous
                // binding set; only its visibility matters.
                holder.tv_received_order.setText("取消");

                holder.tv_received_order.setVisibility(View.VISIBLE);
                holder.tv_barter_order.setVisibility(View.GONE);
            } else if (orderStatus == 6) {//售后完成
                holder.tv_state_order.setText("售后完成");
                holder.tv_state_order.setTextColor(Color.parseColor("#ACACAC"));

                holder.tv_received_order.setText("详情");

                holder.tv_received_order.setVisibility(View.VISIBLE);
                holder.tv_barter_order.setVisibility(View.GONE);
            } else if (orderStatus == 7) {//已退款
                holder.tv_state_order.setText("已退款");
                holder.tv_state_order.setTextColor(Color.parseColor("#ACACAC"));

                holder.tv_received_order.setText("详情");

                holder.tv_received_order.setVisibility(View.VISIBLE);
                holder.tv_barter_order.setVisibility(View.GONE);
            } else {
                holder.tv_state_order.setVisibility(View.GONE);
                holder.tv_received_order.setVisibility(View.GONE);
                holder.tv_barter_order.setVisibility(View.GONE);
            }
            // Four click targets share one item and position; each call passes its own view, so
            // the receiver can tell which one was tapped.
            itemClickListener(holder.itemView, data, position);
            itemClickListener(holder.tv_received_order, data, position);
            itemClickListener(holder.tv_barter_order, data, position);
            itemClickListener(holder.iv_copy, data, position);
        } catch (Exception e) {
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_feedback_order_layout;
    }

    /**
     * Caches the row's child views by id. The field itemView here is the LinearLayout with that
     * id, which shadows RecyclerView.ViewHolder's own itemView.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemView;
        private TextView tv_order_number;
        private TextView tv_state_order;
        private TextView tv_name_order;
        private TextView tv_goods_price;
        private TextView tv_specification_order;
        private TextView tv_num_order;
        private TextView tv_time_order;
        private TextView tv_received_order;
        private TextView tv_barter_order;
        private RoundedImageView iv_image_order;
        private TextView tv_vendor_name;
        private ImageView iv_copy;
        private View topView;

        public ViewHolder(View view) {
            super(view);
            itemView = view.findViewById(R.id.itemView);
            tv_order_number = view.findViewById(R.id.tv_order_number);
            tv_state_order = view.findViewById(R.id.tv_state_order);
            tv_name_order = view.findViewById(R.id.tv_name_order);
            tv_goods_price = view.findViewById(R.id.tv_goods_price);
            tv_specification_order = view.findViewById(R.id.tv_specification_order);
            tv_num_order = view.findViewById(R.id.tv_num_order);
            tv_time_order = view.findViewById(R.id.tv_time_order);
            tv_received_order = view.findViewById(R.id.tv_received_order);
            tv_barter_order = view.findViewById(R.id.tv_barter_order);
            iv_image_order = view.findViewById(R.id.iv_image_order);
            tv_vendor_name = view.findViewById(R.id.tv_vendor_name);
            iv_copy = view.findViewById(R.id.iv_copy);
            topView = view.findViewById(R.id.topView);
        }
    }

}
