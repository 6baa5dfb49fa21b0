/*
 * Shows an order's detail screen, covering state, address, product, payment and delivery, filled
 * with fixed sample values. The view fields are assigned by
 * FeedbackOrderDetailActivity$$ViewBinder, and initView dereferences them, so binding must come
 * first. initView fills the texts, loads the product image, builds the delivery section through
 * the two setLogisticsData overloads and registers this activity as click and scroll listener.
 * onScrollChange then fades the title bar, and onClick copies the order number, toggles extra
 * delivery rows or opens the logistics and after-sales screens.
 */
package cn.dorririx.shop.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseActivity;
import cn.dorririx.shop.bean.FeedbackOrderDetailVo;
import cn.dorririx.shop.util.DeviceUtil;
import cn.dorririx.shop.util.ImageUtil;
import cn.dorririx.shop.util.StringUtil;
import cn.dorririx.shop.util.Tool;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click listener for the copy icon, the expand toggle and two header buttons,
 * and as the scroll listener of scrollView.
 */
public class FeedbackOrderDetailActivity extends BaseActivity implements View.OnClickListener,
        NestedScrollView.OnScrollChangeListener {

    /**
     * The fields are package-private so the ViewBinder in this package can assign them; they are
     * null until bind runs and again after unbind.
     */
    TextView tv_state_order;
    TextView tv_time_order;
    TextView tv_address_submit_order;
    TextView tv_consignee_submit_order;
    TextView tv_vendor_name;
    TextView tv_name_submit_order;
    TextView tv_specification_submit_order;
    TextView tv_num_submit_order;
    TextView tv_price_submit_order;
    TextView tv_goods_price;
    TextView tv_total_money;
    TextView tv_limit_submit_order;
    TextView tv_order_number;
    TextView tv_time_create;
    TextView tv_pay_type;
    TextView tv_time_pay;
    TextView tv_waybill_number;
    TextView tv_express_name;
    TextView tv_send_time;
    TextView tv_tip_logistics;
    TextView tv_check_logistics;
    TextView tv_title_bar;
    TextView tv_service_after_order;

    ImageView iv_copy;
    ImageView iv_arrow_logistics;
    RoundedImageView iv_image_submit_goods;

    /**
     * Spacer views that setViewStateBar sizes to the status bar height.
     */
    View viewStateBar;
    View viewStateBar1;

    LinearLayout ll_express_delivery;
    LinearLayout ll_more_logistics;
    LinearLayout ll_logistics_information;
    LinearLayout ll_title_bar;

    NestedScrollView scrollView;

    @Override
    public int getContentViewId() {
        return R.layout.activity_feedback_order_detail;
    }

    /**
     * All steps share one try block whose catch does nothing. An exception from any call quietly
     * skips the rest of the setup, including the listener registrations at the end.
     */
    @Override
    public void initView() {
        try {
            setBack();
            setTransparentStatusBar(true);
            setViewStateBar();
            // The white background is set first so that getBackground returns a drawable whose
            // alpha can be changed. Alpha 0 makes the bar start fully transparent, which matches
            // what onScrollChange computes at offset 0.
            ll_title_bar.setBackgroundColor(getResources().getColor(R.color.white));
            ll_title_bar.getBackground().setAlpha(0);
            // Fixed sample texts. The waybill, express name and send time set here are written
            // again by setLogisticsData right after.
            tv_state_order.setText("待发货");
            tv_time_order.setText("剩余12:25:25订单关闭");
            tv_address_submit_order.setText("示例省示例市示例区示例路1号");
            tv_consignee_submit_order.setText("张三     13800000000");
            tv_vendor_name.setText("示例百货商店");
            tv_name_submit_order.setText("随行保温杯女25新款小巧便携水杯口袋...");
            tv_specification_submit_order.setText("350ml 绿白");
            tv_num_submit_order.setText("x2");
            tv_price_submit_order.setText("2.9");
            tv_goods_price.setText("100");
            tv_total_money.setText("66");
            tv_limit_submit_order.setText("限购：每周期限购3件");
            tv_order_number.setText("202311052202000");
            tv_time_create.setText("2023-11-05 15:10:24");
            tv_pay_type.setText("余额支付");
            tv_time_pay.setText("2023-11-05 15:10:24");
            tv_waybill_number.setText("269430370924613");
            tv_express_name.setText("顺丰快递");
            tv_send_time.setText("2025-05-13 10:50:01");
            ImageUtil.glide(this, "https://images.example/uploads/sample.jpg", iv_image_submit_goods);

            // This must follow the header texts above, because it overwrites three of them and
            // appends rows to ll_express_delivery.
            setLogisticsData();

            iv_copy.setOnClickListener(this);
            ll_more_logistics.setOnClickListener(this);
            tv_check_logistics.setOnClickListener(this);
            scrollView.setOnScrollChangeListener(this);
            tv_service_after_order.setOnClickListener(this);
        } catch (Exception e) {
        }
    }

    /**
     * Reads the status bar height in pixels from DeviceUtil and writes it into both spacers'
     * existing layout params.
     */
    private void setViewStateBar() {
        try {
            int statusBarHeight = DeviceUtil.getStatusBarHeight(this);
            viewStateBar.getLayoutParams().height = statusBarHeight;
            viewStateBar1.getLayoutParams().height = statusBarHeight;
        } catch (Exception e) {
        }
    }

    /**
     * Builds six empty delivery beans. The first one fills the header fields and the other five
     * become extra rows: 6 entries give 1 header plus 5 rows.
     */
    private void setLogisticsData() {
        try {
            List<FeedbackOrderDetailVo.OrderDeliverListBean> orderDeliverList = new ArrayList<>();
            orderDeliverList.add(new FeedbackOrderDetailVo.OrderDeliverListBean());
            orderDeliverList.add(new FeedbackOrderDetailVo.OrderDeliverListBean());
            orderDeliverList.add(new FeedbackOrderDetailVo.OrderDeliverListBean());
            orderDeliverList.add(new FeedbackOrderDetailVo.OrderDeliverListBean());
            orderDeliverList.add(new FeedbackOrderDetailVo.OrderDeliverListBean());
            orderDeliverList.add(new FeedbackOrderDetailVo.OrderDeliverListBean());
            if (!orderDeliverList.isEmpty()) {
                tv_waybill_number.setText("269430370924613");
                tv_express_name.setText("顺丰快递");
                // The send time is the current device time, formatted by StringUtil.timeStamp2Date
                // with null as its second argument.
                tv_send_time.setText(StringUtil.timeStamp2Date(System.currentTimeMillis(), null));

                // The first delivery is shown in the header; the rest go into the expandable list
                orderDeliverList.remove(0);
                setLogisticsData(orderDeliverList);
            } else {
                // With no deliveries, the whole logistics block is hidden.
                ll_logistics_information.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Inflates one item_logistics_order_layout row per delivery and appends it to
     * ll_express_delivery. If any rows were added, ll_more_logistics is shown as the expand
     * toggle; a null or empty list hides it. Each call appends, so a second call would add the
     * rows again.
     */
    private void setLogisticsData(List<FeedbackOrderDetailVo.OrderDeliverListBean> orderDeliverList) {
        try {
            if (orderDeliverList != null && !orderDeliverList.isEmpty()) {
                for (FeedbackOrderDetailVo.OrderDeliverListBean deliverVo : orderDeliverList) {
                    View itemView = View.inflate(this, R.layout.item_logistics_order_layout, null);
                    View topView = itemView.findViewById(R.id.topView);
                    // These locals share names and ids with the activity fields but are looked up
                    // inside the row, so they change only that row's views, not the header's.
                    TextView tv_express_name = itemView.findViewById(R.id.tv_express_name);
                    TextView tv_waybill_number = itemView.findViewById(R.id.tv_waybill_number);
                    TextView tv_check_logistics = itemView.findViewById(R.id.tv_check_logistics);
                    TextView tv_send_time = itemView.findViewById(R.id.tv_send_time);
                    topView.setVisibility(View.VISIBLE);
                    tv_express_name.setText("顺丰快递");
                    tv_waybill_number.setText("269430370924613");
                    tv_send_time.setText(StringUtil.timeStamp2Date(System.currentTimeMillis(), null));
                    // Each row's button gets its own listener holding that row's bean. Its taps
                    // therefore never reach the activity's onClick, unlike the header's
                    // tv_check_logistics.
                    tv_check_logistics.setOnClickListener(new LogisticsOnClickListener(deliverVo));
                    ll_express_delivery.addView(itemView);
                }
                ll_more_logistics.setVisibility(View.VISIBLE);
            } else {
                ll_more_logistics.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    // Fades in the title bar background while scrolling and shows the title once fully opaque
    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // scrollY is the new vertical scroll offset. Below 127 the alpha is twice the offset, so 0 to
        // 252; an offset of 50 gives 100. From 127 on, the alpha stays at 255 and the title shows.
        if (scrollY < 127) {
            tv_title_bar.setVisibility(View.GONE);
            ll_title_bar.getBackground().setAlpha(scrollY * 2);
        } else {
            tv_title_bar.setVisibility(View.VISIBLE);
            ll_title_bar.getBackground().setAlpha(255);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_copy:
                // Copies the order number as currently displayed, so the copy follows whatever was
                // last written into tv_order_number.
                Tool.copy(this, tv_order_number.getText().toString());
                break;
            case R.id.ll_more_logistics:
                // The expanded state is read from ll_express_delivery's visibility rather than
                // kept in a field. When it is GONE, the rows appear, the label switches to its
                // collapse text and the arrow turns 180 degrees; otherwise all three revert. The
                // starting visibility comes from the layout.
                if (ll_express_delivery.getVisibility() == View.GONE) {
                    ll_express_delivery.setVisibility(View.VISIBLE);
                    tv_tip_logistics.setText("收起");
                    iv_arrow_logistics.setRotation(180);
                } else {
                    ll_express_delivery.setVisibility(View.GONE);
                    tv_tip_logistics.setText("查看更多物流信息");
                    iv_arrow_logistics.setRotation(0);
                }
                break;
            case R.id.tv_check_logistics:
                // Only the header's check button arrives here, since row buttons have their own
                // listener; it opens LogisticsActivity without passing any order data.
                Tool.startActivity(this, LogisticsActivity.class);
                break;
            case R.id.tv_service_after_order:
                Tool.startActivity(this, AfterActivity.class);
                break;
        }

    }

    /**
     * An inner class, so each instance holds both one row's delivery bean and a reference to the
     * activity.
     */
    class LogisticsOnClickListener implements View.OnClickListener {

        private FeedbackOrderDetailVo.OrderDeliverListBean deliverVo;

        public LogisticsOnClickListener(FeedbackOrderDetailVo.OrderDeliverListBean deliverVo) {
            this.deliverVo = deliverVo;
        }

        @Override
        public void onClick(View view) {
        }
    }
}
