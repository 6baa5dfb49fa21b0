/*
 * Shows an order detail screen from an OrderDetailVo passed in the intent under "data", and closes
 * at once if none is present. Only the order number comes from that object; the other fields get
 * fixed text and a fixed image address. Tapping the copy icon passes the order number to
 * Tool.copy.
 */
package cn.dorririx.shop.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseActivity;
import cn.dorririx.shop.bean.OrderDetailVo;
import cn.dorririx.shop.util.ImageUtil;
import cn.dorririx.shop.util.Tool;

import com.makeramen.roundedimageview.RoundedImageView;

public class OriginalOrderDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set once in initView and read again in onClick for the copy action.
     */
    private OrderDetailVo orderDetailVo;
    @Override
    public void initView() {
        try {
            setBack();
            setTitle("订单详情");
            setColorStatusBar(R.color.window_bg, true);
            orderDetailVo = (OrderDetailVo) getIntent().getSerializableExtra("data");
            // Returning right after finish skips all of the setup, so iv_copy never gets its
            // listener when no data was passed.
            if (orderDetailVo==null){
                finish();
                return;
            }
            tv_address_submit_order.setText("某某省某某市某某区示例路1号");
            tv_consignee_submit_order.setText("张三     13800000000");
            tv_vendor_name.setText("示例商行");
            tv_name_submit_order.setText("随行保温杯女25新款小巧便携水杯口袋...");
            tv_specification_submit_order.setText("350ml 绿白");
            tv_num_submit_order.setText("x2");
            tv_price_submit_order.setText("2.9");
            tv_goods_price.setText("¥100");
            tv_total_money.setText("¥66");
            tv_limit_submit_order.setText("限购：每周期限购3件");
            tv_order_number.setText(orderDetailVo.getOrderCode());
            tv_time_create.setText("2023-11-05 15:10:24");
            tv_pay_type.setText("余额支付");
            tv_time_pay.setText("2023-11-05 15:10:24");
            ImageUtil.glide(this, "https://cdn.example/uploads/sample.jpg", iv_image_submit_goods);
            // The listener is attached last, so if any earlier step throws, the catch below leaves
            // the copy icon without a listener.
            iv_copy.setOnClickListener(this);
        } catch (Exception e) {
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_original_order_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_copy:
                // orderDetailVo is non-null here because the listener is attached only after the
                // null check has passed.
                Tool.copy(this, orderDetailVo.getOrderCode());
                break;
        }
    }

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
    ImageView iv_copy;
    RoundedImageView iv_image_submit_goods;
}
