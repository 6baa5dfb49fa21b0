/*
 * Binds each sale record into one row of a RecyclerView list, through the createViewHolder,
 * bindData and getItemLayoutId hooks of BaseAdapter. bindData first fills the fields every row
 * shares. It then picks one branch by the record's order status. That branch sets the status label
 * and its background, and shows or hides the share, sold-count, time, postpone, distribution and
 * tip views. For the live-sale statuses it calls getDays for the days left and getProgress for how
 * much of the sale window has passed. It ends by registering the click targets with the base
 * adapter's itemClickListener, with the current item and position.
 */
package cn.dorririx.shop.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.bean.MySalesBean;
import cn.dorririx.shop.util.Arith;
import cn.dorririx.shop.util.ImageUtil;
import cn.dorririx.shop.util.StringUtil;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class SaleAdapter extends BaseAdapter<MySalesBean, SaleAdapter.ViewHolder> {

    public SaleAdapter(Context context, List<MySalesBean> data) {
        super(context, data);
    }

    @Override
    protected ViewHolder createViewHolder(View view, int ViewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindData(ViewHolder holder, MySalesBean vo, int position) {
        try {
            // Clears any right-hand icon first. Status 4, and status 3 with a sale type other than
            // 1, add a shipping icon, and a reused row would otherwise keep it for an item of
            // another status.
            holder.tv_order_sales.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.tv_order_sales.setText(vo.getPurchaseCode());                    // 采购单号
            holder.tv_name_sale.setText(vo.getGoodsName());                         // 商品名称
            holder.tv_specification_sale.setText(vo.getSkuValue());                       // 规格
            holder.tv_price_sale.setText(StringUtil.getAmountFormat(vo.getGoodsAmount()));// 价格
            holder.tv_vendor_name.setText(vo.getVendorName());                      // 销售商
            // Every branch below sets the visibility of the same seven views, because holders are
            // reused and a view left alone keeps what the previous item gave it. INVISIBLE keeps a
            // view's space in the layout, while GONE removes it.
            int orderStatus = vo.getOrderStatus();
            if (orderStatus == 3) {
                // Status 3 splits on sale type. Type 1 shows the distribution button and the 待铺货
                // label. Any other type shows 待发货 and the shipping icon beside the order code.
                if (vo.getSaleType() == 1) {
                    holder.tv_share_sale.setVisibility(View.GONE);
                    holder.tv_for_sale.setText("待铺货");
                    holder.tv_for_sale.setBackgroundResource(R.drawable._3_1);
                    holder.tv_for_sale.setVisibility(View.VISIBLE);
                    holder.tv_num_sale.setVisibility(View.GONE);
                    holder.ll_time_sale.setVisibility(View.INVISIBLE);
                    holder.tv_postpone_sale.setVisibility(View.GONE);
                    holder.tv_distribution_sale.setVisibility(View.VISIBLE);
                    holder.tv_tip_sale.setVisibility(View.GONE);
                } else {
                    holder.tv_share_sale.setVisibility(View.GONE);
                    holder.tv_for_sale.setText("待发货");
                    holder.tv_for_sale.setBackgroundResource(R.drawable._3);
                    holder.tv_for_sale.setVisibility(View.VISIBLE);
                    holder.tv_num_sale.setVisibility(View.GONE);
                    holder.ll_time_sale.setVisibility(View.INVISIBLE);
                    holder.tv_postpone_sale.setVisibility(View.GONE);
                    holder.tv_distribution_sale.setVisibility(View.INVISIBLE);
                    holder.tv_tip_sale.setVisibility(View.GONE);
                    // Loaded from resources on each bind and drawn to the right of the order code
                    // at its intrinsic size.
                    Drawable rightTrue = context.getResources().getDrawable(R.mipmap.ic_shipping_home);
                    holder.tv_order_sales.setCompoundDrawablesWithIntrinsicBounds(null, null, rightTrue, null);
                }
            } else if (orderStatus == 4) {
                holder.tv_share_sale.setVisibility(View.GONE);
                holder.tv_for_sale.setText("待收货");
                holder.tv_for_sale.setBackgroundResource(R.drawable._3);
                holder.tv_for_sale.setVisibility(View.VISIBLE);
                holder.tv_num_sale.setVisibility(View.GONE);
                holder.ll_time_sale.setVisibility(View.INVISIBLE);
                holder.tv_postpone_sale.setVisibility(View.GONE);
                holder.tv_distribution_sale.setVisibility(View.INVISIBLE);
                holder.tv_tip_sale.setVisibility(View.GONE);
                Drawable rightTrue = context.getResources().getDrawable(R.mipmap.ic_shipping_home);
                holder.tv_order_sales.setCompoundDrawablesWithIntrinsicBounds(null, null, rightTrue, null);
            } else if (orderStatus == 6 || orderStatus == 7) {
                holder.tv_share_sale.setVisibility(View.VISIBLE);
                holder.tv_for_sale.setText(orderStatus == 6 ? "出售中" : "部分售出");
                holder.tv_for_sale.setBackgroundResource(R.drawable._3);
                holder.tv_for_sale.setVisibility(View.VISIBLE);
                holder.tv_num_sale.setVisibility(View.VISIBLE);
                holder.ll_time_sale.setVisibility(View.VISIBLE);
                holder.tv_postpone_sale.setVisibility(View.VISIBLE);
                holder.tv_distribution_sale.setVisibility(View.GONE);
                holder.tv_tip_sale.setVisibility(View.VISIBLE);
                // Shows sold over bought, with "0" passed to parseNullString as the fallback for
                // each count.
                holder.tv_num_sale.setText(String.format("已售出 %1$s/%2$s", StringUtil.parseNullString(vo.getSoldNum(), "0"), StringUtil.parseNullString(vo.getBuyNum(), "0")));
                // Days left until the expected sale end, as text from getDays; an end time already
                // past shows 0天.
                holder.tv_progress_sale.setText(String.format("%s天", getDays(vo.getExpectedSaleTime())));
                // Both times are parsed with StringUtil.parseLong, end first and creation second,
                // to match getProgress's parameter order.
                holder.progressBar.setProgress(getProgress(StringUtil.parseLong(vo.getExpectedSaleTime()), StringUtil.parseLong(vo.getCreateTime())));
                // The expiry date in the tip comes from the same expected-end timestamp that
                // drives the countdown and the bar.
                holder.tv_tip_sale.setText(String.format("当前销售商品将于%s到期，如需继续销售请选择延期销售", StringUtil.timeStamp2Date(vo.getExpectedSaleTime(), null)));
            } else if (orderStatus == 9) {
                holder.tv_share_sale.setVisibility(View.VISIBLE);
                holder.tv_for_sale.setText("延期销售");
                holder.tv_for_sale.setBackgroundResource(R.drawable._3);
                holder.tv_for_sale.setVisibility(View.VISIBLE);
                holder.tv_num_sale.setVisibility(View.VISIBLE);
                holder.ll_time_sale.setVisibility(View.VISIBLE);
                holder.tv_postpone_sale.setVisibility(View.VISIBLE);
                holder.tv_distribution_sale.setVisibility(View.GONE);
                holder.tv_tip_sale.setVisibility(View.VISIBLE);
                holder.tv_num_sale.setText(String.format("已售出 %1$s/%2$s", StringUtil.parseNullString(vo.getSoldNum(), "0"), StringUtil.parseNullString(vo.getBuyNum(), "0")));
                holder.tv_progress_sale.setText(String.format("%s天", getDays(vo.getExpectedSaleTime())));
                holder.progressBar.setProgress(getProgress(StringUtil.parseLong(vo.getExpectedSaleTime()), StringUtil.parseLong(vo.getCreateTime())));
                holder.tv_tip_sale.setText(String.format("当前销售商品将于%s到期，如需继续销售请选择延期销售", StringUtil.timeStamp2Date(vo.getExpectedSaleTime(), null)));
            } else if (orderStatus == 8 || orderStatus == 15) {
                holder.tv_share_sale.setVisibility(View.GONE);
                holder.tv_for_sale.setText(orderStatus == 8 ? "全部售出" : "已售出");
                holder.tv_for_sale.setBackgroundResource(R.drawable._3_1);
                holder.tv_for_sale.setVisibility(View.VISIBLE);
                holder.tv_num_sale.setVisibility(View.VISIBLE);
                holder.ll_time_sale.setVisibility(View.INVISIBLE);
                holder.tv_postpone_sale.setVisibility(View.GONE);
                holder.tv_distribution_sale.setVisibility(View.INVISIBLE);
                holder.tv_tip_sale.setVisibility(View.GONE);
                holder.tv_progress_sale.setText("0天");
                holder.progressBar.setProgress(100);
                holder.tv_num_sale.setText(String.format("已售出 %1$s/%2$s", StringUtil.parseNullString(vo.getSoldNum(), "0"), StringUtil.parseNullString(vo.getBuyNum(), "0")));
            } else if (orderStatus == 10) {
                holder.tv_share_sale.setVisibility(View.GONE);
                holder.tv_for_sale.setText("未售出");
                holder.tv_for_sale.setBackgroundResource(R.drawable._3_2);
                holder.tv_for_sale.setVisibility(View.VISIBLE);
                holder.tv_num_sale.setVisibility(View.VISIBLE);
                holder.ll_time_sale.setVisibility(View.VISIBLE);
                holder.tv_postpone_sale.setVisibility(View.GONE);
                holder.tv_distribution_sale.setVisibility(View.INVISIBLE);
                holder.tv_tip_sale.setVisibility(View.GONE);
                holder.tv_progress_sale.setText("0天");
                holder.progressBar.setProgress(100);
                holder.tv_num_sale.setText(String.format("已售出 %1$s/%2$s", StringUtil.parseNullString(vo.getSoldNum(), "0"), StringUtil.parseNullString(vo.getBuyNum(), "0")));
            } else if (orderStatus == 11) {
                holder.tv_share_sale.setVisibility(View.GONE);
                holder.tv_for_sale.setText("停止销售");
                holder.tv_for_sale.setBackgroundResource(R.drawable._3_2);
                holder.tv_for_sale.setVisibility(View.VISIBLE);
                holder.tv_num_sale.setVisibility(View.VISIBLE);
                holder.ll_time_sale.setVisibility(View.VISIBLE);
                holder.tv_postpone_sale.setVisibility(View.GONE);
                holder.tv_distribution_sale.setVisibility(View.INVISIBLE);
                holder.tv_tip_sale.setVisibility(View.GONE);
                holder.tv_progress_sale.setText("0天");
                holder.progressBar.setProgress(100);
                holder.tv_num_sale.setText(String.format("已售出 %1$s/%2$s", StringUtil.parseNullString(vo.getSoldNum(), "0"), StringUtil.parseNullString(vo.getBuyNum(), "0")));
            } else if (orderStatus == 5) {
                holder.tv_share_sale.setVisibility(View.GONE);
                holder.tv_for_sale.setText("已完成");
                holder.tv_for_sale.setBackgroundResource(R.drawable._3_1);
                holder.tv_for_sale.setVisibility(View.VISIBLE);
                holder.tv_num_sale.setVisibility(View.VISIBLE);
                holder.ll_time_sale.setVisibility(View.VISIBLE);
                holder.tv_postpone_sale.setVisibility(View.GONE);
                holder.tv_distribution_sale.setVisibility(View.INVISIBLE);
                holder.tv_tip_sale.setVisibility(View.GONE);
                holder.tv_progress_sale.setText("0天");
                holder.progressBar.setProgress(100);
                holder.tv_num_sale.setText(String.format("已售出 %1$s/%2$s", StringUtil.parseNullString(vo.getSoldNum(), "0"), StringUtil.parseNullString(vo.getBuyNum(), "0")));
            } else if (orderStatus == 12) {
                holder.tv_share_sale.setVisibility(View.GONE);
                holder.tv_for_sale.setText("售后中");
                holder.tv_for_sale.setBackgroundResource(R.drawable._3);
                holder.tv_for_sale.setVisibility(View.VISIBLE);
                holder.tv_num_sale.setVisibility(View.GONE);
                holder.tv_postpone_sale.setVisibility(View.GONE);
                holder.tv_distribution_sale.setVisibility(View.INVISIBLE);
                holder.tv_tip_sale.setVisibility(View.GONE);
                holder.ll_time_sale.setVisibility(View.INVISIBLE);
                holder.tv_progress_sale.setText("0天");
                holder.progressBar.setProgress(100);
                holder.tv_num_sale.setText(String.format("已售出 %1$s/%2$s", StringUtil.parseNullString(vo.getSoldNum(), "0"), StringUtil.parseNullString(vo.getBuyNum(), "0")));
            } else if (orderStatus == 13) {
                holder.tv_share_sale.setVisibility(View.GONE);
                holder.tv_for_sale.setText("售后完成");
                holder.tv_for_sale.setBackgroundResource(R.drawable._3_3);
                holder.tv_for_sale.setVisibility(View.VISIBLE);
                holder.tv_num_sale.setVisibility(View.GONE);
                holder.ll_time_sale.setVisibility(View.INVISIBLE);
                holder.tv_postpone_sale.setVisibility(View.GONE);
                holder.tv_distribution_sale.setVisibility(View.INVISIBLE);
                holder.tv_tip_sale.setVisibility(View.GONE);
            } else if (orderStatus == 14) {
                holder.tv_share_sale.setVisibility(View.GONE);
                holder.tv_for_sale.setText("已退款");
                holder.tv_for_sale.setBackgroundResource(R.drawable._3_1);
                holder.tv_for_sale.setVisibility(View.VISIBLE);
                holder.tv_num_sale.setVisibility(View.VISIBLE);
                holder.tv_postpone_sale.setVisibility(View.GONE);
                holder.tv_distribution_sale.setVisibility(View.INVISIBLE);
                holder.tv_tip_sale.setVisibility(View.GONE);
                holder.ll_time_sale.setVisibility(View.INVISIBLE);
                holder.tv_num_sale.setText(String.format("已售出 %1$s/%2$s", StringUtil.parseNullString(vo.getSoldNum(), "0"), StringUtil.parseNullString(vo.getBuyNum(), "0")));
            } else {
                holder.tv_for_sale.setVisibility(View.GONE);
                holder.tv_share_sale.setVisibility(View.GONE);
                holder.tv_num_sale.setVisibility(View.GONE);
                holder.tv_postpone_sale.setVisibility(View.GONE);
                holder.tv_tip_sale.setVisibility(View.GONE);
                holder.ll_time_sale.setVisibility(View.INVISIBLE);
                holder.tv_distribution_sale.setVisibility(View.INVISIBLE);
            }
            // Runs after the status branches, so every status gets the goods logo.
            ImageUtil.glide(context, vo.getGoodsLogo(), holder.iv_image_sale);          // 图片
            // All five views are given the same item and position. They are set again on every
            // bind, so they carry the row's current item after recycling.
            itemClickListener(holder.tv_share_sale, vo, position);
            itemClickListener(holder.itemView, vo, position);
            itemClickListener(holder.tv_postpone_sale, vo, position);
            itemClickListener(holder.tv_distribution_sale, vo, position);
            // iv_copy is looked up on each bind, inside holder.itemView. That is the hiding field,
            // the LinearLayout with id itemView, not the inflated root.
            itemClickListener(holder.itemView.findViewById(R.id.iv_copy), vo, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_sale_layout;
    }

    /**
     * Holds the row's views, found once per holder, so bindData searches only for iv_copy.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Hides RecyclerView.ViewHolder.itemView. Inside this adapter, holder.itemView means this
         * inner LinearLayout, not the inflated root view.
         */
        private LinearLayout itemView;
        private TextView tv_order_sales;
        private LinearLayout ll_time_sale;
        private TextView tv_progress_sale;
        private TextView tv_share_sale;   // 分享
        private TextView tv_num_sale;     // 销量
        private TextView tv_for_sale;     // 状态
        private ProgressBar progressBar; // 进度条
        private TextView tv_name_sale;    // 商品名称
        private TextView tv_specification_sale;     // 规格
        private TextView tv_price_sale;              // 价格
        private TextView tv_vendor_name;              // vendor名称
        private RoundedImageView iv_image_sale;       // 封面图
        private TextView tv_tip_sale;//销售说明
        private TextView tv_postpone_sale;//延期销售
        private TextView tv_distribution_sale;//分销
        private View topView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The constructor parameter is the inflated root; the child found by id is stored into
            // the hiding field through this.
            this.itemView = itemView.findViewById(R.id.itemView);
            this.ll_time_sale = itemView.findViewById(R.id.ll_time_sale);
            this.tv_share_sale = itemView.findViewById(R.id.tv_share_sale);
            this.tv_for_sale = itemView.findViewById(R.id.tv_for_sale);
            this.tv_name_sale = itemView.findViewById(R.id.tv_name_sale);
            this.tv_price_sale = itemView.findViewById(R.id.tv_price_sale);
            this.tv_order_sales = itemView.findViewById(R.id.tv_order_sales);
            this.tv_specification_sale = itemView.findViewById(R.id.tv_specification_sale);
            this.tv_num_sale = itemView.findViewById(R.id.tv_num_sale);
            this.tv_progress_sale = itemView.findViewById(R.id.tv_progress_sale);
            this.tv_postpone_sale = itemView.findViewById(R.id.tv_postpone_sale);
            this.tv_tip_sale = itemView.findViewById(R.id.tv_tip_sale);
            this.tv_distribution_sale = itemView.findViewById(R.id.tv_distribution_sale);
            this.progressBar = itemView.findViewById(R.id.progressBar);
            this.iv_image_sale = itemView.findViewById(R.id.iv_image_sale);
            this.tv_vendor_name = itemView.findViewById(R.id.tv_vendor_name);
            this.topView = itemView.findViewById(R.id.topView);
        }
    }

    /**
     * 根据毫秒时间戳计算天数
     */
    public static String getDays(String timeStamp) {
        // Starts as "0", so an end time already past, or an exception while computing, returns 0.
        String days = "0";
        try {
            long oldTime = StringUtil.parseLong(timeStamp);
            long currTime = System.currentTimeMillis();

            // Positive only while the end time is still after now.
            long distance = oldTime - currTime;
            if (distance > 0) {
                // Divides by the 86,400,000 ms in a day through Arith.div, times 10, then casts to
                // int, which keeps whole tenths. A quotient of 1.57 days becomes 15, printed as
                // 1.5.
                distance = (int) (Arith.div(distance, 1000 * 60 * 60 * 24) * 10);
                days = String.format("%.1f", distance / 10.0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removes the trailing .0 so whole days read as integers, e.g. 30 becomes "3.0" and then
        // "3". Only one decimal is formatted, so only that trailing .0 can match.
        days = days.replace(".0", "");
        return days;
    }

    /**
     * @param endTime   结束时间
     * @param beginTime 开始时间
     **/
    private int getProgress(long endTime, long beginTime) {
        // Returns 100 once now has reached endTime. Before that, it returns the elapsed share of
        // begin..end as a truncated percentage. With begin at day 0, end at day 10 and now at day
        // 4, that is 4/10 × 100 = 40.
        long currTime = System.currentTimeMillis();
        double totalTime = 0;
        int progress = 100;
        if (currTime < endTime) {
            totalTime = Arith.sub(endTime, beginTime);
            double passedTime = Arith.sub(currTime, beginTime);
            progress = (int) (Arith.div(passedTime, totalTime) * 100);
        }
        return progress;
    }

}
