/*
 * Shows an order confirmation for one goods item passed in the launching Intent, lets the user
 * change the quantity and pick a delivery address, and keeps the price totals in step. initView
 * reads the GoodsDetailVo, fills the views, starts a request for the user's first address, and
 * wires the number widget so each change writes buyNum back into goodsDetailVo and recomputes
 * prices in setPriceView. The address comes either from that request or from an EventBus event,
 * and both paths end in refreshAddress. EventBus registration in initView is paired with
 * unregistering and request cancellation in onDestroy.
 */
package cn.dorririx.shop.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseActivity;
import cn.dorririx.shop.bean.Address;
import cn.dorririx.shop.bean.GoodsDetailVo;
import cn.dorririx.shop.bean.MessageEvent;
import cn.dorririx.shop.util.Arith;
import cn.dorririx.shop.util.DeviceUtil;
import cn.dorririx.shop.util.ImageUtil;
import cn.dorririx.shop.util.JsonUtil;
import cn.dorririx.shop.util.OkGoHelper;
import cn.dorririx.shop.util.StringUtil;
import cn.dorririx.shop.util.ToastUtil;
import cn.dorririx.shop.util.UserUtil;
import cn.dorririx.shop.widget.NumberAddSubView;
import cn.dorririx.shop.widget.sku.bean.Sku;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class SubmitOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Also serves as the OkGo request tag, so onDestroy can cancel the address request started in
     * getAddress.
     */
    private String TAG = "SubmitOrderActivity";
    TextView tv_submit_order;
    TextView tv_name_submit_order;
    TextView tv_price_submit_order;
    TextView tv_specification_submit_order;
    TextView tv_num_submit_order;
    TextView tv_limit_submit_order;
    TextView tv_address_submit_order;
    TextView tv_consignee_submit_order;
    TextView tv_total_amount;
    TextView tv_goods_price;
    TextView tv_vendor_name;
    TextView tv_total_money;
    RoundedImageView iv_image_submit_goods;
    NumberAddSubView numView;

    LinearLayout ll_freight_submit_order;
    LinearLayout ll_address_order;
    RelativeLayout rl_edit_address;
    View viewStateBar;

    private Dialog tipDialog;
    /**
     * Unit price of the selected SKU; setPriceView combines it with buyNum into goodsPrice, then
     * adds freightAmount to get totalAmount.
     */
    private double salePrice = 0.00;
    private double goodsPrice = 0.00;
    private double freightAmount = 0.00;
    private double totalAmount = 0.00;


    /**
     * Holds the goods, the selected SKU and the current buyNum; buyNum is written by the quantity
     * widget and read by setPriceView.
     */
    private GoodsDetailVo goodsDetailVo;
    private Sku selectSku;
    /**
     * Current delivery address, or null when none is known; set by the address request or by
     * Event, and checked before submitting.
     */
    private Address address;

    @Override
    public void initView() {
        try {
            setBack();
            setTitle("确认订单");
            setTransparentStatusBar(false);
            setViewStateBar();

            // Registration comes before the null check below, so even when the screen finishes at
            // once, onDestroy still has a registration to undo.
            EventBus.getDefault().register(this);
            goodsDetailVo = getIntent().getParcelableExtra("data");
            if (goodsDetailVo == null) {
                finish();
                return;
            }
            // The request is asynchronous; the address views are filled later by refreshAddress
            // from its callbacks while the rest of initView carries on.
            getAddress();
            tv_name_submit_order.setText(goodsDetailVo.getGoodsName());
            tv_vendor_name.setText(goodsDetailVo.getVendorName());
            selectSku = goodsDetailVo.getSelectSku();

            // Spec text is the SKU attribute values joined by commas; attributes red and XL give
            // "red,XL".
            tv_specification_submit_order.setText(TextUtils.join(",", selectSku.getAttributes()));
            tv_limit_submit_order.setText("限购：每周期限购" + goodsDetailVo.getBuyMaxNum() + "件");
            salePrice = StringUtil.parseDouble(selectSku.getSellingPrice());
            tv_price_submit_order.setText(StringUtil.getAmountFormat(salePrice));

            // Run once with the incoming buyNum so the totals show before the user touches the
            // quantity widget.
            setPriceView();
            // The widget starts at the buyNum passed in and is bounded from 1 up to the per-period
            // purchase limit.
            numView.setValue(goodsDetailVo.getBuyNum());
            numView.setMaxValue(goodsDetailVo.getBuyMaxNum());
            numView.setMinValue(1);
            ImageUtil.glide(this, selectSku.getMainImage(), iv_image_submit_goods);
            // Both buttons store the widget's new value as buyNum and recompute prices, so the
            // totals always follow the widget.
            numView.setOnButtonClickListener(new NumberAddSubView.OnButtonClickListener() {
                @Override
                public void onButtonAddClick(View view, int value) {
                    goodsDetailVo.setBuyNum(value);
                    setPriceView();
                }

                @Override
                public void onButtonSubClick(View view, int value) {
                    goodsDetailVo.setBuyNum(value);
                    setPriceView();
                }
            });
            tv_submit_order.setOnClickListener(this);
            ll_address_order.setOnClickListener(this);
            rl_edit_address.setOnClickListener(this);


        } catch (Exception e) {
        }
    }

    /**
     * Makes the spacer view as tall as the status bar height reported by DeviceUtil.
     */
    private void setViewStateBar() {
        try {
            ViewGroup.LayoutParams layoutParams = viewStateBar.getLayoutParams();
            layoutParams.height = DeviceUtil.getStatusBarHeight(this);
        } catch (Exception e) {
        }
    }

    /**
     * Requests page 1 with page size 1, so at most one address record comes back, and that record
     * becomes the address shown.
     */
    private void getAddress() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", UserUtil.getUserId(this));
            jsonObject.put("pageNum", 1);
            jsonObject.put("pageSize", 1);
            OkGoHelper.post(this, jsonObject, "https://shop-api.example/prod-api/app/v1/user/address/page", TAG, new OkGoHelper.Callback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.optInt("code");
                        // Only code 200 is read: data.records is parsed as a list of Address and
                        // its first entry kept. Any other code, an empty list or a parse error
                        // leaves address unchanged.
                        if (code == 200) {
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            List<Address> list = JsonUtil.getList(dataObject.toString(), "records", new TypeToken<List<Address>>() {
                            });
                            if (list != null && list.size() > 0) {
                                address = list.get(0);
                            }
                        }
                    } catch (Exception e) {
                    }
                    // Runs whether or not an address was found, so the empty-address prompt
                    // appears when none came back.
                    refreshAddress();
                }

                // A loading dialog covers the request from onStart until onFinish.
                @Override
                public void onStart() {
                    SubmitOrderActivity.this.showDialog();
                }

                @Override
                public void onError(String s) {
                    // On failure the views are refreshed from the current address, which is null
                    // unless an event has already set one.
                    refreshAddress();
                }

                @Override
                public void onFinish() {
                    SubmitOrderActivity.this.dismissDialog();
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * 设置支付价格
     */
    private void setPriceView() {
        try {
            // goodsPrice comes from the unit price and buyNum through Arith.mul, and totalAmount
            // from goodsPrice and freightAmount through Arith.add; for example 19.9 and 3 give
            // 59.7, and with freight 0.00 the total is also 59.7.
            goodsPrice = Arith.mul(salePrice, goodsDetailVo.getBuyNum());
            tv_goods_price.setText(StringUtil.getAmountFormat(goodsPrice));
            totalAmount = Arith.add(goodsPrice, freightAmount);
            // The same formatted string goes into both total views, so they always match.
            String s = StringUtil.getAmountFormat(totalAmount);
            tv_total_money.setText(s);
            tv_total_amount.setText(s);
        } catch (Exception e) {
        }
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_submit_order;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit_order:
                // Submitting needs an address with a non-empty id; otherwise a toast asks the user
                // to choose one and the click ends there.
                if (address == null || TextUtils.isEmpty(address.getId())) {
                    ToastUtil.show(this, "请选择收件地址");
                    return;
                }
                break;
            case R.id.ll_address_order:
            case R.id.rl_edit_address:
                // The filled address block and the empty prompt both open the address list in
                // select mode, passing the current id, or an empty string when there is none.
                // Event treats result code 13 as a chosen address.
                Intent intent = new Intent(this, AddressManagerActivity.class);
                intent.putExtra("isNeedSelect", 1);
                intent.putExtra("addressId", address == null ? "" : address.getId());
                startActivity(intent);
                break;
        }

    }

    /**
     * With an address, shows province, city, area and street joined with no separator, plus the
     * name and the phone passed through StringUtil.getCipherPhone, and hides the prompt. Without
     * one, only the prompt is visible.
     */
    private void refreshAddress() {
        try {
            if (address != null) {
                tv_address_submit_order.setText(address.getProvince() + address.getCity() + address.getArea() + address.getAddress());
                tv_consignee_submit_order.setText(address.getNickName() + "     " + StringUtil.getCipherPhone(address.getPhoneNumber()));
                ll_address_order.setVisibility(View.VISIBLE);
                rl_edit_address.setVisibility(View.GONE);
            } else {
                ll_address_order.setVisibility(View.GONE);
                rl_edit_address.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs on the main thread so it can update views. Code 1 closes the screen; code 13 replaces
     * address with the event data and redraws it. A null payload with code 13 clears the address
     * and brings back the prompt; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent<Object> event) {
        try {
            int resultCode = event.getResultCode();
            if (resultCode == 1) {
                finish();
            } else if (resultCode == 13) {
                // 选择的收件地址
                address = (Address) event.getData();
                refreshAddress();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Unregistering stops Event from running after destruction, and cancelling by TAG abandons a
     * pending address request.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//反注册EventBus
        OkGo.getInstance().cancelTag(TAG);
    }
}
