/*
 * Shows one purchase order. It first draws the summary passed in the launching intent, then
 * fetches the full record from the server and redraws from that. After the fetch, setData fills
 * the fields, setStateView picks the labels, buttons and countdown for the order's status, and
 * setGoodsLayout lists the buyers. The action buttons post further requests to list the goods,
 * delay the sale or stop the sale, and each success reloads the details and posts an event. Fields
 * hold the shared state: the summary vo, the fetched orderDetailVo, a per-second countdown timer,
 * a five-second confirm countdown for stopping the sale, and the captured share bitmap.
 */
package cn.dorririx.shop.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import cn.dorririx.shop.R;
import cn.dorririx.shop.adapter.SaleAdapter;
import cn.dorririx.shop.base.BaseActivity;
import cn.dorririx.shop.bean.MessageEvent;
import cn.dorririx.shop.bean.MySalesBean;
import cn.dorririx.shop.bean.OrderDetailVo;
import cn.dorririx.shop.listener.OnDebounceClickListener;
import cn.dorririx.shop.util.DeviceUtil;
import cn.dorririx.shop.util.DialogUtil;
import cn.dorririx.shop.util.ImageUtil;
import cn.dorririx.shop.util.JsonUtil;
import cn.dorririx.shop.util.Logger;
import cn.dorririx.shop.util.OkGoHelper;
import cn.dorririx.shop.util.StringUtil;
import cn.dorririx.shop.util.ToastUtil;
import cn.dorririx.shop.util.Tool;
import cn.dorririx.shop.widget.DrawableRightTextView;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The view fields are assigned by the generated binder in this package, which is why they are
     * package-private rather than private.
     */
    ImageView iv_top_image;
    ImageView iv_arrow;

    RoundedImageView iv_image_order;
    TextView tv_days_order;
    TextView tv_hour_order;
    TextView tv_minutes_order;
    TextView tv_second_order;
    TextView tv_share_sale;

    /**
     * In initView its right-hand drawable gets a click listener that copies the purchase code.
     */
    DrawableRightTextView tv_order_number;
    TextView tv_state_order;
    TextView tv_name_order;
    TextView tv_specification_order;
    TextView tv_goods_price;
    TextView tv_num_order;
    TextView tv_delivery_reminder;
    TextView tv_order_state_tip;
    TextView tv_delayed_sales;
    TextView tv_change_address;
    TextView tv_send_to_me;

    TextView tv_time_create;
    TextView tv_pay_type;
    TextView tv_buy_number;
    TextView tv_time_pay;
    TextView tv_download_detail;
    TextView tv_original_order;
    TextView tv_vendor_name;

    /**
     * ll_count_down holds the day, hour, minute and second labels that setTimer rewrites every
     * second while a countdown runs.
     */
    LinearLayout ll_count_down;
    LinearLayout ll_stop_sale;
    LinearLayout ll_goods_item;

    /**
     * Tapping ll_show_more shows or hides ll_more_order_detail, and iv_arrow is rotated to match.
     */
    LinearLayout ll_show_more;
    LinearLayout ll_more_order_detail;
    LinearLayout ll_bottom_detail;
    LinearLayout ll_goods_layout;
    LinearLayout ll_order_info;

    /**
     * TAG is used as the request tag for every post here and again in onDestroy to cancel all of
     * them together.
     */
    private String TAG = "OrderDetailActivity";
    /**
     * The timer counts diffTime down on its own background thread. setTimeView replaces it, and
     * releaseTimer or onDestroy cancels it.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * diffTime holds the whole seconds left until the expected sale time. The timer task lowers it
     * by one on each tick.
     */
    private long diffTime;
    /**
     * checkTime holds the seconds left before the stop-sale confirm button is enabled. It goes
     * back to 5 when that countdown ends or when the dialog is closed through cancel or close.
     */
    private int checkTime = 5;
    /**
     * mainHandler moves the QR code bitmap from its worker thread back to the main thread, where
     * the image view can be updated.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * vo is the summary from the intent. It supplies the id for the details and listing requests,
     * the purchase code, the share card text, and the goods amount that overrides the fetched one.
     */
    private MySalesBean vo;
    /**
     * orderDetailVo is null until the first details response is parsed, and it is replaced on
     * every reload. The click handlers and dialogs read it, so they rely on a completed fetch.
     */
    private OrderDetailVo orderDetailVo;
    private Dialog tipDialog;
    /**
     * shareBitmap is a snapshot of the share card, taken when save or share is tapped. It is kept
     * in a field so the permission callback can still save it.
     */
    private Bitmap shareBitmap;
    private Dialog permissionDialog;
    /**
     * tv_postpone_sale is the confirm button of the most recently built stop-sale dialog.
     * checkHandler writes its countdown text.
     */
    private TextView tv_postpone_sale;

    /**
     * A missing data extra closes the screen. Otherwise the request is started before the summary
     * is drawn: the call is asynchronous, so the summary shows until the response arrives and
     * setData overwrites it. The bottom bar and order info stay hidden until the fetched status
     * decides them. Any exception here is swallowed, which leaves the screen as far as it was set
     * up.
     */
    @Override
    public void initView() {
        try {
            setBack();
            setColorStatusBar(R.color.white, true);
            setTitle("采购详情");
            Intent intent = getIntent();
            vo = (MySalesBean) intent.getSerializableExtra("data");
            if (vo == null) {
                finish();
                return;
            }
            // This call only starts the request; the lines below run before any response is
            // handled.
            getOrderDetail();
            tv_order_number.setText(vo.getPurchaseCode());
            Drawable drawableRight = getResources().getDrawable(R.mipmap.icon_copy);
            tv_order_number.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
            tv_order_number.setDrawableRightClickListener(new DrawableRightTextView.DrawableRightClickListener() {
                @Override
                public void onDrawableRightClick() {
                    Tool.copy(OrderDetailActivity.this, vo.getPurchaseCode());
                }
            });
            ImageUtil.glide(this, vo.getGoodsLogo(), iv_image_order);
            tv_vendor_name.setText(vo.getVendorName());
            tv_name_order.setText(vo.getGoodsName());
            tv_specification_order.setText(vo.getSkuValue());
            // getAmountFormat receives the raw amount from the summary; setData later draws the
            // same amount, because it copies it into the fetched record.
            tv_goods_price.setText(StringUtil.getAmountFormat(vo.getGoodsAmount()));
            // The positional arguments give sold first and bought second, so 3 sold out of 10
            // bought shows 已售出3/10.
            tv_num_order.setText(String.format("已售出%1$s/%2$s", StringUtil.parseNullString(vo.getSoldNum(), "0"),
                    StringUtil.parseNullString(vo.getBuyNum(), "0")));

            ll_bottom_detail.setVisibility(View.GONE);
            ll_order_info.setVisibility(View.GONE);
            // These six buttons share one debounced handler that switches on the view id.
            // ll_show_more uses the activity's own onClick instead.
            setOnDebounceClickListener(tv_share_sale);
            setOnDebounceClickListener(tv_delayed_sales);
            setOnDebounceClickListener(tv_change_address);
            setOnDebounceClickListener(tv_send_to_me);
            setOnDebounceClickListener(tv_download_detail);
            setOnDebounceClickListener(tv_original_order);
            ll_show_more.setOnClickListener(this);
        } catch (Exception ignored) {
        }
    }

    /**
     * 获取采购详情
     */
    private void getOrderDetail() {
        // Posts the summary's id. Besides initView, it runs again after each successful listing,
        // delay or stop request, so the screen redraws with the new status.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", vo.getId());
            // onStart and onFinish wrap the request with the base class progress dialog, so it
            // stays up until the request ends, whatever the outcome.
            OkGoHelper.post(this, jsonObject, "https://supply-test.shop.example/prod-api/app/v1/order/purchase/info", TAG, new OkGoHelper.Callback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        int code = json.optInt("code");
                        // Only code 200 counts as success, and any other code shows the server's
                        // msg text. A body that is not JSON, or has no data object, throws here
                        // and is silently ignored, so the screen keeps its previous state.
                        if (code == 200) {
                            JSONObject obj = json.optJSONObject("data");
                            orderDetailVo = JsonUtil.getObj(obj.toString(), new TypeToken<OrderDetailVo>() {
                            });
                            setData();
                        } else {
                            ToastUtil.show(OrderDetailActivity.this, json.optString("msg"));
                        }
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onError(String error) {
                    ToastUtil.show(OrderDetailActivity.this, "获取订单详情失败，请稍后重试");
                }

                @Override
                public void onStart() {
                    showDialog();
                }

                @Override
                public void onFinish() {
                    dismissDialog();
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Redraws the summary fields from the fetched record, then the status area, the buyer list and
     * the order info block. A null record leaves the screen unchanged.
     */
    private void setData() {
        try {
            if (orderDetailVo == null) {
                return;
            }
            // The amount from the intent summary replaces the fetched one before drawing, so both
            // draws show the same price. This same object is later passed to the after-sales and
            // original-order screens.
            orderDetailVo.setGoodsAmount(vo.getGoodsAmount());
            ImageUtil.glide(this, orderDetailVo.getGoodsLogo(), iv_image_order);
            tv_vendor_name.setText(orderDetailVo.getVendorName());
            tv_name_order.setText(orderDetailVo.getGoodsName());
            tv_specification_order.setText(orderDetailVo.getSkuValue());
            tv_goods_price.setText(StringUtil.getAmountFormat(orderDetailVo.getGoodsAmount()));
            tv_num_order.setText(String.format("已售出%1$s/%2$s", StringUtil.parseNullString(orderDetailVo.getSoldNum(), "0"),
                    StringUtil.parseNullString(orderDetailVo.getBuyNum(), "0")));

            // setStateView may restart the countdown timer. setGoodsLayout rebuilds the buyer rows
            // from scratch.
            setStateView();
            setGoodsLayout(orderDetailVo.getSellList());

            ll_order_info.setVisibility(View.VISIBLE);
            // A null pattern leaves the date format to StringUtil's default. The same default is
            // used for the pay time below.
            tv_time_create.setText(StringUtil.timeStamp2Date(orderDetailVo.getCreateTime(), null));
            tv_pay_type.setText(orderDetailVo.getPaySign());
            tv_buy_number.setText(orderDetailVo.getBuyNum());
            tv_time_pay.setText(StringUtil.timeStamp2Date(orderDetailVo.getPayTimestamp(), null));
        } catch (Exception ignored) {
        }
    }

    /**
     * The tip's drawable and color are reset first because only the delayed-sale branch changes
     * them, and a reload can move the order out of that state. Each branch then sets the same
     * group of views for one status. A status without a branch leaves every view as the previous
     * draw left it, which on the first draw means the bottom bar and tip stay as initView set
     * them.
     */
    private void setStateView() {
        try {
            tv_order_state_tip.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tv_order_state_tip.setTextColor(Color.parseColor("#A61A1A1A"));

            int orderStatus = orderDetailVo.getOrderStatus();
            // Status 3 depends on the sale type. Type 1 shows a grey label and a single bottom
            // button labelled for listing the goods. Any other type shows the delivery reminder
            // and no bottom bar.
            if (orderStatus == 3) { //待发货
                if (orderDetailVo.getSaleType() == 1) {
                    iv_top_image.setVisibility(View.GONE);
                    ll_count_down.setVisibility(View.GONE);
                    ll_stop_sale.setVisibility(View.GONE);

                    tv_state_order.setText("待铺货");
                    tv_state_order.setTextColor(Color.parseColor("#ACACAC"));
                    tv_delivery_reminder.setVisibility(View.GONE);

                    tv_order_state_tip.setVisibility(View.INVISIBLE);
                    tv_delayed_sales.setVisibility(View.GONE); //延期销售
                    tv_change_address.setVisibility(View.GONE); //申请售后
                    tv_send_to_me.setText("铺货");
                    tv_send_to_me.setVisibility(View.VISIBLE);
                    ll_bottom_detail.setVisibility(View.VISIBLE);
                } else {
                    iv_top_image.setVisibility(View.GONE);
                    ll_count_down.setVisibility(View.GONE);
                    if (orderDetailVo.getSaleType() == 1) { //saleType为1时显示停止销售按钮
                        ll_stop_sale.setVisibility(View.VISIBLE);
                    } else {
                        ll_stop_sale.setVisibility(View.GONE);
                    }

                    tv_state_order.setText("待发货");
                    tv_state_order.setTextColor(Color.parseColor("#FF8B30"));
                    tv_delivery_reminder.setVisibility(View.VISIBLE);

                    tv_order_state_tip.setVisibility(View.INVISIBLE);
                    tv_delayed_sales.setVisibility(View.GONE);
                    tv_change_address.setVisibility(View.GONE);
                    tv_send_to_me.setVisibility(View.GONE);
                    ll_bottom_detail.setVisibility(View.GONE);
                }
            } else if (orderStatus == 4) { //待收货
                // Status 4 hides the countdown and shows two bottom buttons, relabelled for
                // after-sales and for confirming receipt.
                iv_top_image.setVisibility(View.GONE);
                ll_count_down.setVisibility(View.GONE);
                if (orderDetailVo.getSaleType() == 1) { //saleType为1时显示停止销售按钮
                    ll_stop_sale.setVisibility(View.VISIBLE);
                } else {
                    ll_stop_sale.setVisibility(View.GONE);
                }

                tv_state_order.setText("待收货");
                tv_state_order.setTextColor(Color.parseColor("#ACACAC"));
                tv_delivery_reminder.setVisibility(View.GONE);

                tv_order_state_tip.setVisibility(View.INVISIBLE);
                tv_delayed_sales.setVisibility(View.GONE);
                tv_change_address.setText("申请售后");
                tv_change_address.setVisibility(View.VISIBLE);
                tv_send_to_me.setText("确认收货");
                tv_send_to_me.setVisibility(View.VISIBLE);
                ll_bottom_detail.setVisibility(View.VISIBLE);
            } else if (orderStatus == 6) { //出售中
                // For statuses 6, 7 and 9 the countdown row is shown, and setTimeView restarts the
                // per-second timer toward the expected sale time.
                iv_top_image.setVisibility(View.GONE);
                ll_count_down.setVisibility(View.VISIBLE);
                setTimeView();
                ll_stop_sale.setVisibility(View.GONE);

                tv_state_order.setText("出售中");
                tv_state_order.setTextColor(Color.parseColor("#FF8B30"));
                tv_delivery_reminder.setVisibility(View.GONE);

                tv_order_state_tip.setVisibility(View.VISIBLE);
                // The unsold count is bought minus sold, parsed from strings: 10 bought and 3 sold
                // gives 你的7件商品….
                tv_order_state_tip.setText(String.format("你的%d件商品还未售出，赶紧邀请朋友来买", StringUtil.parseInt(orderDetailVo.getBuyNum()) - StringUtil.parseInt(orderDetailVo.getSoldNum())));
                tv_delayed_sales.setVisibility(View.VISIBLE); //延期销售
                tv_change_address.setVisibility(View.GONE); //申请售后
                tv_send_to_me.setVisibility(View.GONE);
                ll_bottom_detail.setVisibility(View.VISIBLE);
            } else if (orderStatus == 7) { //部分售出
                iv_top_image.setVisibility(View.GONE);
                ll_count_down.setVisibility(View.VISIBLE);
                setTimeView();
                ll_stop_sale.setVisibility(View.GONE);

                tv_state_order.setText("部分售出");
                tv_state_order.setTextColor(Color.parseColor("#FF8B30"));
                tv_delivery_reminder.setVisibility(View.GONE);
                tv_delivery_reminder.setVisibility(View.GONE);

                tv_order_state_tip.setVisibility(View.VISIBLE);
                tv_order_state_tip.setText(String.format("你的%d件商品还未售出，赶紧邀请朋友来买", StringUtil.parseInt(orderDetailVo.getBuyNum()) - StringUtil.parseInt(orderDetailVo.getSoldNum())));
                tv_delayed_sales.setVisibility(View.VISIBLE); //延期销售
                tv_change_address.setVisibility(View.GONE); //申请售后
                tv_send_to_me.setVisibility(View.GONE);
                ll_bottom_detail.setVisibility(View.VISIBLE);
            } else if (orderStatus == 9) { //延期销售
                iv_top_image.setVisibility(View.GONE);
                ll_count_down.setVisibility(View.VISIBLE);
                setTimeView();
                ll_stop_sale.setVisibility(View.GONE);

                tv_state_order.setText("延期销售");
                tv_state_order.setTextColor(Color.parseColor("#FF8B30"));
                tv_delivery_reminder.setVisibility(View.GONE);
                tv_delivery_reminder.setVisibility(View.GONE);

                tv_order_state_tip.setVisibility(View.VISIBLE);
                // The days value comes from SaleAdapter.getDays on the expected sale time. Only
                // this branch adds the question-mark icon and the red tip text, and the reset at
                // the top of the method removes them on the next draw.
                tv_order_state_tip.setText(String.format("距离发货时间还有 %s 天，赶紧分享给朋友购买！", SaleAdapter.getDays(orderDetailVo.getExpectedSaleTime())));
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_question_mark);
                tv_order_state_tip.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                tv_order_state_tip.setTextColor(Color.parseColor("#FF3334"));
                tv_delayed_sales.setVisibility(View.VISIBLE); //延期销售
                tv_change_address.setVisibility(View.GONE); //申请售后
                tv_send_to_me.setVisibility(View.GONE);
                ll_bottom_detail.setVisibility(View.VISIBLE);
            } else if (orderStatus == 8 || orderStatus == 15) { //部分售出转完 售出转完
                // Only the sold-out statuses 8 and 15 show the top image; setTopImage sizes it
                // from the screen width.
                iv_top_image.setVisibility(View.VISIBLE);
                setTopImage();
                ll_count_down.setVisibility(View.GONE);
                ll_stop_sale.setVisibility(View.GONE);

                tv_state_order.setText(orderStatus == 8 ? "全部售出" : "已售出");
                tv_state_order.setTextColor(Color.parseColor("#ACACAC"));
                tv_delivery_reminder.setVisibility(View.GONE);
                tv_order_state_tip.setText("你采购的商品己全部售出");
                tv_delayed_sales.setVisibility(View.GONE); //延期销售
                tv_change_address.setVisibility(View.GONE); //申请售后
                tv_send_to_me.setVisibility(View.GONE);
                ll_bottom_detail.setVisibility(View.VISIBLE);
            } else if (orderStatus == 10) { //未售出
                // Statuses 10, 11, 13, 5 and 14 hide every action and the bottom bar. Status 12
                // differs only in keeping one button, labelled for finishing after-sales.
                iv_top_image.setVisibility(View.GONE);
                ll_count_down.setVisibility(View.GONE);
                ll_stop_sale.setVisibility(View.GONE);

                tv_state_order.setText("未售出");
                tv_state_order.setTextColor(Color.parseColor("#FF3334"));
                tv_delivery_reminder.setVisibility(View.GONE);

                tv_order_state_tip.setVisibility(View.INVISIBLE);
                tv_delayed_sales.setVisibility(View.GONE); //延期销售
                tv_change_address.setVisibility(View.GONE); //申请售后
                tv_send_to_me.setVisibility(View.GONE);
                ll_bottom_detail.setVisibility(View.GONE);
            } else if (orderStatus == 11) { //停止销售
                iv_top_image.setVisibility(View.GONE);
                ll_count_down.setVisibility(View.GONE);
                ll_stop_sale.setVisibility(View.GONE);

                tv_state_order.setText("停止销售");
                tv_state_order.setTextColor(Color.parseColor("#FF3334"));

                tv_delivery_reminder.setVisibility(View.GONE);
                tv_order_state_tip.setVisibility(View.INVISIBLE);
                tv_delayed_sales.setVisibility(View.GONE); //延期销售
                tv_change_address.setVisibility(View.GONE); //申请售后
                tv_send_to_me.setVisibility(View.GONE);
                ll_bottom_detail.setVisibility(View.GONE);
            } else if (orderStatus == 12) { //售后中
                iv_top_image.setVisibility(View.GONE);
                ll_count_down.setVisibility(View.GONE);
                ll_stop_sale.setVisibility(View.GONE);

                tv_state_order.setText("售后中");
                tv_state_order.setTextColor(Color.parseColor("#FF8B30"));
                tv_delivery_reminder.setVisibility(View.GONE);

                tv_order_state_tip.setVisibility(View.INVISIBLE);
                tv_delayed_sales.setVisibility(View.GONE); //延期销售
                tv_change_address.setVisibility(View.GONE); //申请售后
                tv_send_to_me.setVisibility(View.VISIBLE);
                tv_send_to_me.setText("完成售后");
                ll_bottom_detail.setVisibility(View.VISIBLE);
            } else if (orderStatus == 13) { //售后完成
                iv_top_image.setVisibility(View.GONE);
                ll_count_down.setVisibility(View.GONE);
                ll_stop_sale.setVisibility(View.GONE);

                tv_state_order.setText("售后完成");
                tv_state_order.setTextColor(Color.parseColor("#ACACAC"));
                tv_delivery_reminder.setVisibility(View.GONE);

                tv_order_state_tip.setVisibility(View.INVISIBLE);
                tv_delayed_sales.setVisibility(View.GONE); //延期销售
                tv_change_address.setVisibility(View.GONE); //申请售后
                tv_send_to_me.setVisibility(View.GONE);
                ll_bottom_detail.setVisibility(View.GONE);
            } else if (orderStatus == 5) { //已完成
                iv_top_image.setVisibility(View.GONE);
                ll_count_down.setVisibility(View.GONE);
                ll_stop_sale.setVisibility(View.GONE);

                tv_state_order.setText("已完成");
                tv_state_order.setTextColor(Color.parseColor("#ACACAC"));
                tv_delivery_reminder.setVisibility(View.GONE);

                tv_order_state_tip.setVisibility(View.INVISIBLE);
                tv_delayed_sales.setVisibility(View.GONE); //延期销售
                tv_change_address.setVisibility(View.GONE); //申请售后
                tv_send_to_me.setVisibility(View.GONE);
                ll_bottom_detail.setVisibility(View.GONE);
            } else if (orderStatus == 14) { //已退款
                iv_top_image.setVisibility(View.GONE);
                ll_count_down.setVisibility(View.GONE);
                ll_stop_sale.setVisibility(View.GONE);

                tv_state_order.setText("已退款");
                tv_state_order.setTextColor(Color.parseColor("#ACACAC"));
                tv_delivery_reminder.setVisibility(View.GONE);

                tv_order_state_tip.setVisibility(View.INVISIBLE);
                tv_delayed_sales.setVisibility(View.GONE); //延期销售
                tv_change_address.setVisibility(View.GONE); //申请售后
                tv_send_to_me.setVisibility(View.GONE);
                ll_bottom_detail.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The list is cleared before it is filled, so a reload never duplicates rows. A null or empty
     * list shows one placeholder layout instead of buyer rows.
     */
    private void setGoodsLayout(List<OrderDetailVo.SellListBean> sellList) {
        try {
            ll_goods_layout.setVisibility(View.VISIBLE);
            ll_goods_item.removeAllViews();
            if (sellList == null || sellList.isEmpty()) {
                View view = View.inflate(this, R.layout.layout_no_sale_list, null);
                ll_goods_item.addView(view);
                return;
            }

            for (OrderDetailVo.SellListBean saleVo : sellList) {
                View view = View.inflate(this, R.layout.item_goods_order_layout, null);
                RoundedImageView iv_avatar = view.findViewById(R.id.iv_avatar_item);
                TextView tv_name = view.findViewById(R.id.tv_name_item);
                TextView tv_earn = view.findViewById(R.id.tv_earn_item);
                TextView tv_time = view.findViewById(R.id.tv_time_item);
                TextView tv_state = view.findViewById(R.id.tv_state_item);
                LinearLayout ll_earn_item = view.findViewById(R.id.ll_earn_item);

                ImageUtil.glide(this, saleVo.getAvatar(), iv_avatar, R.mipmap.ic_default_avatar);
                // The name is masked to its first character followed by six asterisks, so a name
                // starting with L shows L******. An empty or null name throws here, and the catch
                // below ends the loop, keeping only the rows already added.
                tv_name.setText(String.format("%s******", saleVo.getUserName().charAt(0)));
                // The earned amount goes through StringUtil.intAmount and gets the 元 suffix.
                tv_earn.setText(String.format("%s元", StringUtil.intAmount(saleVo.getEarnAmount())));
                tv_time.setText(StringUtil.timeStamp2Date(saleVo.getPayTime(), null));

                // Sell statuses 1 to 4 map to the paid, purchased, completed and refunded labels.
                // Refunded also turns red with its own background, and any other value hides the
                // label.
                int sellStatus = saleVo.getSellStatus();
                if (sellStatus == 1) {
                    tv_state.setText("已支付");
                } else if (sellStatus == 2) {
                    tv_state.setText("已采购");
                } else if (sellStatus == 3) {
                    tv_state.setText("已完成");
                } else if (sellStatus == 4) {
                    tv_state.setText("已退款");
                    tv_state.setTextColor(Color.parseColor("#FF3334"));
                    tv_state.setBackgroundResource(R.drawable._q);
                } else {
                    tv_state.setVisibility(View.GONE);
                }
                ll_goods_item.addView(view);
            }
        } catch (Exception e) {
        }
    }


    /**
     * The debounce listener filters rapid repeat taps, so one tap cannot send the same request
     * twice.
     */
    private void setOnDebounceClickListener(View view) {
        view.setOnClickListener(new OnDebounceClickListener() {
            @Override
            public void onDebounceClick(View v) {
                // The status is read before the switch for every button, so any tap here needs
                // orderDetailVo to be loaded.
                int orderStatus = orderDetailVo.getOrderStatus();
                switch (v.getId()) {
                    case R.id.tv_share_sale: //分享销售
                        showShareDialog();
                        break;
                    case R.id.tv_delayed_sales: //延期销售
                        showPostponeDialog();
                        break;
                    case R.id.tv_change_address: //申请售后
                        Tool.startActivity(OrderDetailActivity.this, AfterActivity.class, orderDetailVo);
                        break;
                    case R.id.tv_send_to_me: //铺货
                        // Only status 3 with sale type 1 leads to the listing prompt. For any
                        // other status this button does nothing, whatever its label says.
                        if (orderStatus == 3 && orderDetailVo.getSaleType() == 1) {
                            showTipDialog();
                        }
                        break;
                    case R.id.tv_download_detail: //采购协议详情
                        // The purchase code is inserted between literal double quotes in the query
                        // parameter.
                        Tool.startActivity(OrderDetailActivity.this, PurchaseAgreementDetailActivity.class, "url"
                                , String.format("https://supply-test.shop.example/articleHtml/purchaseAgreementDetail.html?purchaseCode=\"%s\"", vo.getPurchaseCode()));
                        break;
                    case R.id.tv_original_order: //归属母订单
                        Tool.startActivity(OrderDetailActivity.this, OriginalOrderDetailActivity.class, orderDetailVo);
                        break;
                }
            }
        });
    }

    /**
     * The confirm listener reads tipDialog, so the field is assigned from DialogUtil before show()
     * lets the user tap.
     */
    private void showTipDialog() {
        try {
            tipDialog = DialogUtil.showPromptDialog(this, "是否将该商品同步铺货到线上商城进行销售？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                    stocked();
                }
            });
            tipDialog.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Posts the summary's id. On code 200 it shows a toast, posts the event, and reloads the
     * details so the status area is redrawn.
     */
    private void stocked() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", vo.getId());
            OkGoHelper.post(this, jsonObject, "https://supply-test.shop.example/prod-api/app/v1/order/purchase/stocked", TAG, new OkGoHelper.Callback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        int code = json.optInt("code");
                        if (code == 200) {
                            ToastUtil.show(OrderDetailActivity.this, "已铺货至线上商城");
                            // The same event value is also posted after delaying and after
                            // stopping a sale, so listeners cannot tell these three actions apart.
                            EventBus.getDefault().post(new MessageEvent<>(9));
                            getOrderDetail();
                        } else {
                            ToastUtil.show(OrderDetailActivity.this, json.optString("msg"));
                        }
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onError(String error) {
                    ToastUtil.show(OrderDetailActivity.this, "铺货失败，请稍后重试");
                }

                @Override
                public void onStart() {
                    showDialog();
                }

                @Override
                public void onFinish() {
                    dismissDialog();
                }
            });
        } catch (Exception ignored) {
        }
    }

    //延期销售弹框
    private void showPostponeDialog() {
        // Builds a dialog 90% of the screen wide; a 1080 px screen gives 972 px. It offers delay,
        // change goods and stop, plus a close icon, and each handler dismisses the dialog before
        // acting.
        try {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            Dialog dialog = new Dialog(this, R.style.Dialog);
            View view = View.inflate(this, R.layout.dialog_postpone_layout, null);
            TextView tv_content_postpone = view.findViewById(R.id.tv_content_postpone);
            // The deadline is formatted from the expected sale time, the same value the countdown
            // runs toward.
            tv_content_postpone.setText(String.format("注意啦！您的订单销售倒计时开始啦，截止日期是%s", StringUtil.timeStamp2Date(orderDetailVo.getExpectedSaleTime(), null)));
            //延期销售
            view.findViewById(R.id.tv_postpone_sale).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    delaySold();
                }
            });

            //更换商品
            view.findViewById(R.id.tv_change_goods).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(OrderDetailActivity.this, SignPurchaseActivity.class);
                    // Opens the purchase screen with the order-change source flag. No result is
                    // read back here, so this screen is not refreshed by that path.
                    intent.putExtra("source", GoodsDetailActivity.ORDER_CHANGE_GOODS);
                    startActivity(intent);
                }
            });

            //停止销售
            view.findViewById(R.id.tv_stop_sale).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    showStopSaleDialog();
                }
            });
            view.findViewById(R.id.ic_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // With back and outside taps disabled, only the buttons inside can close this dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setContentView(view, new ViewGroup.LayoutParams(width * 9 / 10, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.show();
        } catch (Exception e) {
        }
    }

    //延期销售
    private void delaySold() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Uses the fetched record's id, whereas the details and listing requests use the
            // summary's id.
            jsonObject.put("id", orderDetailVo.getId());
            OkGoHelper.post(this, jsonObject, "https://supply-test.shop.example/prod-api/app/v1/order/purchase/delay-sold", TAG, new OkGoHelper.Callback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        int code = json.optInt("code");
                        if (code == 200) {
                            ToastUtil.show(OrderDetailActivity.this, "已延期");
                            // The reload runs before the event is posted here, the reverse of the
                            // order in stocked; both only start asynchronous work.
                            getOrderDetail();
                            EventBus.getDefault().post(new MessageEvent<>(9));
                        } else {
                            ToastUtil.show(OrderDetailActivity.this, json.optString("msg"));
                        }
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onError(String error) {
                    ToastUtil.show(OrderDetailActivity.this, "延期失败，请稍后重试");
                }

                @Override
                public void onStart() {
                    showDialog();
                }

                @Override
                public void onFinish() {
                    dismissDialog();
                }
            });
        } catch (Exception ignored) {
        }
    }

    //停止销售
    private void stopSold() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Reached only from the stop-sale dialog's confirm button, after its countdown has
            // enabled it.
            jsonObject.put("id", orderDetailVo.getId());
            OkGoHelper.post(this, jsonObject, "https://supply-test.shop.example/prod-api/app/v1/order/purchase/stop-sold", TAG, new OkGoHelper.Callback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        int code = json.optInt("code");
                        if (code == 200) {
                            ToastUtil.show(OrderDetailActivity.this, "已停止销售");
                            getOrderDetail();
                            EventBus.getDefault().post(new MessageEvent<>(9));
                        } else {
                            ToastUtil.show(OrderDetailActivity.this, json.optString("msg"));
                        }
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onError(String error) {
                    ToastUtil.show(OrderDetailActivity.this, "停止销售失败，请稍后重试");
                }

                @Override
                public void onStart() {
                    showDialog();
                }

                @Override
                public void onFinish() {
                    dismissDialog();
                }
            });
        } catch (Exception ignored) {
        }
    }

    //更换商品弹框
    private void showReplaceGoodsDialog() {
        // Follows the same layout and width rules as the delay dialog. In this layout the view
        // with id tv_postpone_sale opens the purchase screen for changing goods, and
        // tv_change_goods only closes the dialog.
        try {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            Dialog dialog = new Dialog(this, R.style.Dialog);
            View view = View.inflate(this, R.layout.dialog_replace_goods_layout, null);
            view.findViewById(R.id.tv_postpone_sale).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(OrderDetailActivity.this, SignPurchaseActivity.class);
                    intent.putExtra("source", GoodsDetailActivity.ORDER_CHANGE_GOODS);
                    startActivity(intent);
                }
            });
            view.findViewById(R.id.tv_change_goods).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.ic_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setContentView(view, new ViewGroup.LayoutParams(width * 9 / 10, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.show();
        } catch (Exception e) {
        }
    }

    //铺货到我的商城弹框
    private void showSendToMeDialog() {
        // Both buttons only dismiss the dialog; it sends no request and opens nothing.
        try {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            Dialog dialog = new Dialog(this, R.style.Dialog);
            View view = View.inflate(this, R.layout.dialog_send_to_me_layout, null);
            view.findViewById(R.id.tv_postpone_sale).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.ic_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setContentView(view, new ViewGroup.LayoutParams(width * 9 / 10, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.show();
        } catch (Exception e) {
        }
    }

    //停止销售弹框
    private void showStopSaleDialog() {
        // Each time the dialog opens, the confirm countdown starts and checkHandler updates its
        // label. Cancel and close stop the pending ticks and reset checkTime to 5. Confirm stops
        // the ticks and calls stopSold.
        try {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            Dialog dialog = new Dialog(this, R.style.Dialog);
            View view = View.inflate(this, R.layout.dialog_stop_sale_layout, null);
            // The field is overwritten so the handler writes to this dialog's button rather than
            // to one from an earlier dialog.
            tv_postpone_sale = view.findViewById(R.id.tv_postpone_sale);
            view.findViewById(R.id.tv_change_goods).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    checkTime = 5;
                    checkHandler.removeCallbacks(checkRun);
                }
            });
            tv_postpone_sale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    checkHandler.removeCallbacks(checkRun);
                    stopSold();
                }
            });
            view.findViewById(R.id.ic_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    checkTime = 5;
                    checkHandler.removeCallbacks(checkRun);
                }
            });
            // The first tick is posted before show(); it runs on a later pass of the message loop
            // and immediately disables the button with 5s.
            checkHandler.post(checkRun);

            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setContentView(view, new ViewGroup.LayoutParams(width * 9 / 10, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * This handler drives the confirm countdown. Each message with what equal to 1 shows the
     * remaining seconds, disables the button, decrements checkTime and schedules checkRun again
     * one second later. Starting from 5 it shows 5s, 4s, 3s, 2s and 1s, and the sixth message,
     * about five seconds in, finds 0, resets checkTime to 5 and enables the button.
     */
    private Handler checkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.what == 1) {
                    Logger.e("count", checkTime + " ");
                    // tv_postpone_sale is null until a stop-sale dialog has been built, and a
                    // message that arrives before then does nothing.
                    if (tv_postpone_sale != null) {
                        if (checkTime >= 1) {
                            tv_postpone_sale.setText(checkTime + "s确认停止");
                            tv_postpone_sale.setEnabled(false);
                            tv_postpone_sale.setBackgroundResource(R.drawable._y);
                            checkTime--;
                            checkHandler.postDelayed(checkRun, 1000);
                        } else {
                            checkTime = 5;
                            tv_postpone_sale.setEnabled(true);
                            tv_postpone_sale.setText("确认停止");
                            tv_postpone_sale.setBackgroundResource(R.drawable._d);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * checkRun is only ever posted to checkHandler as a Runnable and is never started as a thread.
     * Each run sends one message with what 1, so every posting produces one tick.
     */
    private Runnable checkRun = new Thread(new Runnable() {
        @Override
        public void run() {
            checkHandler.sendEmptyMessage(1);
        }
    });

    private void setTopImage() {
        try {
            // As a worked example, a 1080 px screen where dp_15 resolves to 45 px gives (1080 −
            // 90) × 0.24 = 237.6, which the +0.5 and int cast round to 238.
            int width = DeviceUtil.getScreenWidth(this);
            //计算占位图高度((屏幕宽度-30dp)*0.24，四舍五入)
            int itemHeight = (int) (((width - getResources().getDimension(R.dimen.dp_15) * 2) * 0.24) + 0.5);
            // The height is written straight into the existing layout params, so the image must
            // already have params from the inflated layout.
            iv_top_image.getLayoutParams().height = itemHeight;
        } catch (Exception e) {
        }
    }

    /**
     * Any running timer is cancelled first, so redrawing the status after a reload leaves only one
     * countdown. diffTime is whole seconds from now to the expected sale time: 90,061,000 ms ahead
     * gives 90061. The task runs on the Timer's own thread, first immediately and then every
     * second. It updates the labels and decrements diffTime, and it releases the timer once
     * diffTime is 0 or the time has already passed.
     */
    private void setTimeView() {
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            if (timer == null) {
                diffTime = (StringUtil.parseLong(orderDetailVo.getExpectedSaleTime()) - System.currentTimeMillis()) / 1000;
                timer = new Timer();
                task = new TimerTask() {
                    @Override
                    public void run() {
                        if (diffTime <= 0) {
                            releaseTimer();
                        } else {
                            setTimer(diffTime);
                            diffTime--;
                        }
                    }
                };
                timer.schedule(task, 0, 1000);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Called from the timer's own task when the countdown ends, and safe to call when the fields
     * are already null. Cancelling both timer and task and then nulling them lets a later
     * setTimeView start a fresh countdown.
     */
    private void releaseTimer() {
        try {
            if (timer != null) {
                timer.purge();
                timer.cancel();
                timer = null;
            }
            if (task != null) {
                task.cancel();
                task = null;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The arithmetic runs on the timer thread and only the label writes are posted to the UI
     * thread. For example, 90061 seconds gives 1 day, 1 hour, 1 minute and 1 second, shown as 1天
     * 01:01:01. Values below 10 get a leading zero, and the day label is hidden when the day count
     * is 0.
     */
    private void setTimer(long time) {
        try {
            long day = time / (3600 * 24);
            long hour = (time % (3600 * 24)) / 3600;
            long min = (time % (3600 * 24)) % 3600 / 60;
            long sec = (time % (3600 * 24)) % 3600 % 60 % 60;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (day > 0) {
                            tv_days_order.setVisibility(View.VISIBLE);
                            tv_days_order.setText(day + "天");
                        } else {
                            tv_days_order.setVisibility(View.GONE);
                        }
                        tv_hour_order.setText(hour >= 10 ? String.valueOf(hour) : "0" + hour);
                        tv_minutes_order.setText(min >= 10 ? String.valueOf(min) : "0" + min);
                        tv_second_order.setText(sec >= 10 ? String.valueOf(sec) : "0" + sec);
                    } catch (Exception ignored) {
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * This is the layout id for the screen. It must contain every id the generated binder
     * requires, or binding fails.
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_order_detail;
    }

    /**
     * Opening the extra details rotates the arrow 180°, and closing them turns it back to 0. Any
     * other view that uses this listener is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_show_more) {
            if (ll_more_order_detail.getVisibility() == View.GONE) {
                ll_more_order_detail.setVisibility(View.VISIBLE);
                iv_arrow.setRotation(180);
            } else {
                ll_more_order_detail.setVisibility(View.GONE);
                iv_arrow.setRotation(0);
            }
        }
    }

    //分享弹框
    private void showShareDialog() {
        // The dialog is 80% of the screen wide, and the product image is sized to that width minus
        // two dp_20 margins. On a 1080 px screen the dialog is 864 px, and if dp_20 resolves to 60
        // px the image is 744 px tall.
        try {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = 8 * dm.widthPixels / 10;
            Dialog dialog = new Dialog(this, R.style.Dialog);
            View view = View.inflate(this, R.layout.dialog_share_layout, null);

            LinearLayout largeLabel = view.findViewById(R.id.largeLabel);
            RoundedImageView iv_image_share = view.findViewById(R.id.iv_image_share);
            ImageView iv_code_share = view.findViewById(R.id.iv_code_share);
            TextView tv_name_share = view.findViewById(R.id.tv_name_share);
            TextView tv_person_share = view.findViewById(R.id.tv_person_share);
            TextView tv_price_share = view.findViewById(R.id.tv_price_share);

            int itemHeight = (int) ((width - getResources().getDimension(R.dimen.dp_20) * 2) + 0.5);
            iv_image_share.getLayoutParams().height = itemHeight;

            // The card text comes from the intent summary, while the QR code below encodes the
            // fetched record's purchase code.
            ImageUtil.glide(this, vo.getGoodsLogo(), iv_image_share);
            tv_name_share.setText(vo.getGoodsName());
            tv_person_share.setText(vo.getVendorName());
            tv_price_share.setText(StringUtil.getAmountFormat(vo.getGoodsAmount()));

            // QR encoding with the round logo bitmap runs on a worker thread. The result is handed
            // to the main thread through mainHandler because views may only be changed there.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_round);
                    final Bitmap codeBitmap = QRCodeEncoder.syncEncodeQRCode(String.format("https://shareh5.shop.example/?param=%s", orderDetailVo.getPurchaseCode()),
                            (int) getResources().getDimension(R.dimen.dp_80), Color.parseColor("#1a1a1a"), logoBitmap);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            iv_code_share.setImageBitmap(codeBitmap);
                        }
                    });

                }
            }).start();

            view.findViewById(R.id.rl_share_wechat).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The card is captured at tap time, so the QR code appears in the image only
                    // if encoding finished before the tap.
                    shareBitmap = ImageUtil.viewToBitmap(largeLabel);
                    shareToWX();
                }
            });

            view.findViewById(R.id.rl_save_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The image is captured before the permission check so that
                    // onRequestPermissionsResult can save this same image after the user grants
                    // access.
                    shareBitmap = ImageUtil.viewToBitmap(largeLabel);
                    checkPermission();
                }
            });
            // Unlike the other dialogs here, this one can be closed with back or by tapping
            // outside it.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.show();
        } catch (Exception e) {
        }
    }

    private String buildTransaction(final String type) {
        // Appends the current epoch milliseconds to type, or returns only the milliseconds when
        // type is null; "img" at 1000 ms gives "img1000".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void shareToWX() {
    }

    /**
     * 压缩分享图片，最多压到质量10
     */
    private byte[] getThumbData() {
        // The limit is 32 KB, checked with integer division of the byte count, so anything under
        // 33 × 1024 bytes passes.
        int maxSize = 32;
        int quality = 90;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // shareBitmap must already be set, as it is by the share card's tap handlers.
        shareBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Each pass re-encodes at 10 lower quality (90, 80 and so on down to 10) and stops as soon
        // as the size fits. For example, if quality 90 gives 100 KB and 60 gives 30 KB, the bytes
        // at 60 are returned. At quality 10 it returns whatever size results.
        while (baos.toByteArray().length / 1024 > maxSize && quality > 10) {
            //清空baos
            baos.reset();
            quality -= 10;
            //按quality压缩，把压缩后的数据存放到baos中
            shareBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return baos.toByteArray();
    }

    //保存图片到相册
    private void checkPermission() {
        // When both storage permissions are already granted, the image is saved at once. Otherwise
        // the prompt explains why, and both permissions are requested with code 100 only after the
        // user confirms.
        try {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                ImageUtil.saveBitmapToAlbum(this, shareBitmap);
            } else {
                permissionDialog = DialogUtil.showPromptDialog(this, "APP需要申请文件读写权限，以便您能正常保存图片，" +
                        "请您确认授权，否则无法使用该功能", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        permissionDialog.dismiss();
                        ActivityCompat.requestPermissions(OrderDetailActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                    }
                });
                permissionDialog.show();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The code 100 ties this result to the request above. The image is saved only when both
        // results are granted, and the length check guards the indexes when the request is
        // interrupted and comes back empty.
        if (requestCode == 100) {
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                ImageUtil.saveBitmapToAlbum(this, shareBitmap);
            } else {
                ToastUtil.show(this, "请打开设备存储权限，否则无法正常保存照片");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling every request tagged with TAG stops their callbacks from reaching this
        // activity after it is gone, and the countdown timer is stopped as well.
        OkGo.getInstance().cancelTag(TAG);
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
