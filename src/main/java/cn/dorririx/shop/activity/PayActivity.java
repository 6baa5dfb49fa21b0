/*
 * Checkout screen for one order: it shows the order number, amount and an optional payment
 * countdown, loads the available payment methods into a list, and sends the chosen method to the
 * server. Union Pay hands the returned pay serial to the UPPay wallet, whose answer comes back
 * through onActivityResult. Balance payment first checks an MD5 of the entered password and then
 * requests the order payment. The payType field ties these steps together: the list sets it, and
 * submit, goPay and onActivityResult branch on it. EventBus code 3 closes the screen, code 7
 * reloads user info, and a background Timer drives the countdown until onDestroy releases it.
 */
package cn.dorririx.shop.activity;

import android.app.Dialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.adapter.PaymentAdapter;
import cn.dorririx.shop.base.BaseActivity;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.bean.MessageEvent;
import cn.dorririx.shop.bean.PayResultBean;
import cn.dorririx.shop.bean.PayTypeVo;
import cn.dorririx.shop.bean.UserInfo;
import cn.dorririx.shop.listener.OnDebounceClickListener;
import cn.dorririx.shop.util.JsonUtil;
import cn.dorririx.shop.util.OkGoHelper;
import cn.dorririx.shop.util.StringUtil;
import cn.dorririx.shop.util.ToastUtil;
import cn.dorririx.shop.util.Tool;
import cn.dorririx.shop.widget.InputPayPasswordDialog;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/***
 * 支付页面
 */
public class PayActivity extends BaseActivity {
    /**
     * Tag attached to every request sent through OkGoHelper, so onDestroy can cancel all of them
     * at once.
     */
    private String TAG = "PayActivity";
    //云闪付充值
    public static final String UNIONPAY = "unionPay";
    //余额支付
    public static final String BALANCE = "balance";

    RecyclerView recyclerView;
    private PaymentAdapter payAdapter;
    private List<PayTypeVo> payTypes=new ArrayList<>();
    TextView tv_order_number_pay;
    TextView tv_money_pay;
    TextView tv_time_pay;
    TextView tv_submit_pay;
    RelativeLayout rl_back;
    LinearLayout tv_time_layout;
    private String orderId;//订单id
    private String money; //价格
    /**
     * Sign of the selected payment method; it stays empty until the method list loads, and the
     * submit button rejects any value other than UNIONPAY or BALANCE.
     */
    private String payType = "";
    private UserInfo userInfo;
    private InputPayPasswordDialog inputPayPasswordDialog;

    /**
     * Where the purchase came from. It defaults to GoodsDetailActivity.PURCHASE_GOODS, and the
     * value HOME_PAGE sends the submit button to the purchase-authority dialog instead of payment.
     */
    private int source;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down is handled, so holding the back key does not call back() again
        // for each repeat event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            back();
        }
        return false;
    }
    //剩余时间
    private long waitingTime = 24 * 60 * 60 * 1000;
    private Timer timer;
    private TimerTask task;
    /**
     * Seconds still to show; the timer task reads this value and decrements it once per tick.
     */
    private long diffTime;

    @Override
    public int getContentViewId() {
        return R.layout.activity_pay;
    }

    @Override
    public void initView() {
        try {
            setTitle("付款");
            setColorStatusBar(R.color.white, true);
            // Registration is paired with unregister in onDestroy; it lets Event receive close and
            // refresh messages.
            EventBus.getDefault().register(this);
            Intent intent = getIntent();
            orderId = intent.getStringExtra("orderId");
            money = intent.getStringExtra("money");
            source = intent.getIntExtra("source", GoodsDetailActivity.PURCHASE_GOODS);
            if (intent.hasExtra("expireTime")) {
                // The remaining time is the absolute expiry minus now: an expireTime 1,800,000 ms
                // ahead gives 1,800 seconds, which shows as "30:00".
                waitingTime = StringUtil.parseLong(intent.getStringExtra("expireTime")) - System.currentTimeMillis();
                setTimeView();
            } else {
                tv_time_layout.setVisibility(View.GONE);
            }

            // The adapter is created before the pay types are requested, so setPayTypes finds
            // payAdapter non-null when the response arrives.
            setPayAdapter();
            getPayTypes();
            getUserInfo();

            tv_order_number_pay.setText("订单编号-" + orderId);
            tv_money_pay.setText(StringUtil.getAmountFormat(money));

            setOnDebounceClickListener(tv_submit_pay);
            setOnDebounceClickListener(rl_back);
        } catch (Exception e) {

        }
    }


    /***
     * 支付方式
     */
    private void getPayTypes() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("paging", false);
            OkGoHelper.post(this, jsonObject, "https://shop-api.example/prod-api/app/v1/pay/page", TAG, new OkGoHelper.Callback() {
                @Override
                public void onStart() {
                    showDialog();
                }

                @Override
                public void onSuccess(String responseStr) {
                    try {
                        JSONObject response = new JSONObject(responseStr);
                        int code = response.optInt("code");
                        if (code == 200) {
                            JSONObject jsonObject = response.optJSONObject("data");
                            // Reads the "records" array from the data object into PayTypeVo items,
                            // replacing the whole list.
                            payTypes = JsonUtil.getList(jsonObject.toString(), "records", new TypeToken<List<PayTypeVo>>() {
                            });
                            setPayTypes();
                        } else {
                            ToastUtil.show(PayActivity.this, response.optString("msg"));
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(String response) {
                    ToastUtil.show(PayActivity.this, "支付方式获取失败");
                }

                @Override
                public void onFinish() {
                    dismissDialog();
                }
            });
        } catch (Exception e) {
        }
    }

    private void setPayTypes() {
        try {
            // A null or empty list leaves payType unchanged, so the submit button then shows the
            // abnormal-state toast.
            if (payTypes == null || payTypes.isEmpty()) {
                ToastUtil.show(PayActivity.this, "暂无支付方式");
                return;
            }
            // The first method returned by the server becomes the default selection, and it is
            // passed to the adapter so that row shows as selected.
            payType = payTypes.get(0).getSign();
            if (payAdapter != null) {
                payAdapter.setNewData(payTypes, payType);
            }
        } catch (Exception e) {

        }
    }

    private void setOnDebounceClickListener(View view) {
        // One debounced listener handles both the back area and the submit button, telling them
        // apart by view id.
        view.setOnClickListener(new OnDebounceClickListener() {
            @Override
            public void onDebounceClick(View view) {
                switch (view.getId()) {
                    case R.id.rl_back:
                        back();
                        break;
                    case R.id.tv_submit_pay:
                        if (source == GoodsDetailActivity.HOME_PAGE) {
                            //采购权限弹窗
                            showPurchaseAuthorityDialog();
                        } else if (UNIONPAY.equals(payType)) {
                            //检查是否安装云闪付app
                            boolean isInstalled = UPPayAssistEx.checkWalletInstalled(PayActivity.this, null, "uppay://");
                            // A missing wallet app stops the flow before any request is sent; the
                            // loading dialog shown next is dismissed by pay's onFinish or by
                            // goPay.
                            if (isInstalled) {
                                showDialog();
                                pay();
                            } else {
                                ToastUtil.show(PayActivity.this, "检测到您的设备尚未安装云闪付APP，请安装后重试。");
                            }
                        } else if (BALANCE.equals(payType)) {
                            //输入支付密码
                            showPasswordDialog();
                        } else {
                            ToastUtil.show(PayActivity.this, "当前支付状态异常，请稍后重试。");
                        }
                        break;
                }
            }
        });
    };

    /**
     * 申请采购权限弹窗
     */
    private void showPurchaseAuthorityDialog() {
        try {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            final Dialog dialog = new Dialog(PayActivity.this, R.style.Dialog);
            View view = View.inflate(PayActivity.this, R.layout.dialog_purchase_authority_layout, null);

            view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Both outside touches and the back key are blocked, so the close icon is the only way
            // to dismiss it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            // The dialog is 80% of the screen width, for example 864 px on a 1080 px display, and
            // full parent height.
            dialog.setContentView(view, new ViewGroup.LayoutParams(dm.widthPixels * 8 / 10, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.show();
        } catch (Exception e) {
        }
    }

//    接口名称：根据token获取用户信息
//    请求地址：/app/v1/user/info
//    请求方式：post

    private void getUserInfo() {
        try {
            JSONObject params = new JSONObject();
            OkGoHelper.post(this, params, "https://shop-api.example/prod-api/app/v1/user/info", TAG, new OkGoHelper.Callback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String responseStr) {
                    try {
                        JSONObject response = new JSONObject(responseStr);
                        int code = response.optInt("code");
                        if (code == 200) {
                            if (!response.isNull("data")) {
                                JSONObject jsonObject = response.optJSONObject("data");
                                // The parsed profile is stored in userInfo; a null data field
                                // leaves any earlier value in place.
                                userInfo = JsonUtil.getObj(jsonObject.toString(), new TypeToken<UserInfo>() {
                                });

                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String response) {

                }

                @Override
                public void onFinish() {

                    // This request shows no loading dialog of its own, but its completion still
                    // dismisses the shared loading dialog.
                    dismissDialog();
                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * 输入密码
     */
    private void showPasswordDialog() {
        try {
            inputPayPasswordDialog = new InputPayPasswordDialog(PayActivity.this, new InputPayPasswordDialog.InputPasswordCallBack() {
                @Override
                public void inputPassword(String password) {
                    // The dialog is passed along so it can be closed only after the server accepts
                    // the password; on rejection it stays open for another attempt.
                    payForBalance(inputPayPasswordDialog, password);
                }

                @Override
                public void forgetPassword() {
                    Tool.startActivity(PayActivity.this, PayPasswordActivity.class);
                }

                @Override
                public boolean showForgetPassword() {

                    return true;
                }
            });
            inputPayPasswordDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * 余额支付
     *
     * @param inputPayPasswordDialog
     * @param password
     */
    private void payForBalance(InputPayPasswordDialog inputPayPasswordDialog, String password) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Only the MD5 digest of the password is sent, never the plain text.
            jsonObject.put("balancePwd", StringUtil.md5(password));

            OkGoHelper.post(this, jsonObject, "https://shop-api.example/prod-api/app/v1/user/real/balance-pwd-check", TAG, new OkGoHelper.Callback() {
                @Override
                public void onStart() {
                    showDialog();
                }

                @Override
                public void onSuccess(String responseStr) {
                    try {
                        JSONObject response = new JSONObject(responseStr);
                        int code = response.optInt("code");
                        if (code == 200) {
                            if (inputPayPasswordDialog != null) {
                                inputPayPasswordDialog.dismiss();
                            }
                            // The loading dialog from onStart stays up, because this callback's
                            // onFinish does nothing and pay's onFinish dismisses it.
                            pay();
                        } else {
                            // The rejection path has to dismiss the loading dialog itself, since
                            // onFinish here is empty; the server's msg is shown, or a generic
                            // failure text when it is empty.
                            dismissDialog();
                            ToastUtil.show(PayActivity.this, StringUtil.parseNullString(response.optString("msg"), "支付失败，请稍后重试。"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String response) {
                    dismissDialog();
                    ToastUtil.show(PayActivity.this, "支付失败，请稍后重试。");
                }

                @Override
                public void onFinish() {

                }
            });

        } catch (Exception e) {
        }
    }

    /***
     * 支付
     */
    private void pay() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The order id is sent as cartCode and the selected method's sign as paySign.
            jsonObject.put("cartCode", orderId);
            jsonObject.put("paySign", payType);
            OkGoHelper.post(this, jsonObject, "https://shop-api.example/prod-api/app/v1/pay/order-pay", TAG, new OkGoHelper.Callback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String responseStr) {
                    try {
                        JSONObject response = new JSONObject(responseStr);
                        int code = response.optInt("code");
                        if (code == 200) {
                            JSONObject jsonObject = response.optJSONObject("data");
                            // The data object is handed to goPay, which branches on payType to
                            // decide what happens with it.
                            goPay(jsonObject);
                        } else {
                            ToastUtil.show(PayActivity.this, response.optString("msg"));
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(String response) {
                    ToastUtil.show(PayActivity.this, "支付失败");
                }

                @Override
                public void onFinish() {
                    dismissDialog();
                }
            });
        } catch (Exception e) {
        }
    }

    private void goPay(JSONObject jsonObject) {
        // A payType other than UNIONPAY or BALANCE does nothing here.
        switch (payType) {
            case UNIONPAY:
                //云闪付
                dismissDialog();
                // Starts the UPPay wallet with the server's paySn; the wallet's answer arrives
                // later in onActivityResult.
                UPPayAssistEx.startPay(this, null, null, jsonObject.optString("paySn"), "00");
                break;
            case BALANCE:
                // For balance payment the successful order-pay response already means the order is
                // paid, so the success screen opens directly.
                toPayResultActivity(true);
                //余额支付
                break;
        }
    }

    private void setPayAdapter() {

        try {
            payAdapter = new PaymentAdapter(this);
            // Vertical scrolling is disabled, so the list does not scroll on its own and stays
            // inside the page layout.
            LinearLayoutManager manager = new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            manager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(payAdapter);
            payAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object object, int position) {
                    PayTypeVo payTypeVo = (PayTypeVo) object;
                    // Tapping the row that is already selected does nothing; otherwise the new
                    // sign is stored and the adapter redraws the selection.
                    if (!payType.equals(payTypeVo.getSign())) {
                        payType = payTypeVo.getSign();
                        payAdapter.setPayType(payType);
                    }
                }
            });
        } catch (Exception e) {

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored, so a wallet closed without an answer leaves the screen
        // as it was.
        if (data == null) {
            return;
        }

        if (payType.equals(UNIONPAY)) {
            /*****************************************************
             * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
             ****************************************************/
            String str = data.getExtras().getString("pay_result");
            if (str.equalsIgnoreCase("success")) {
                toPayResultActivity(true);
            } else if (str.equalsIgnoreCase("fail")) {
                toPayResultActivity(false);
            } else if (str.equalsIgnoreCase("cancel")) {
                ToastUtil.show(PayActivity.this, "取消支付");
            }
        }
    }

    private void toPayResultActivity(boolean paySuccess) {
        // The result screen receives the outcome together with the amount, source and order id
        // from this screen.
        Tool.startActivity(PayActivity.this, PayResultActivity.class, new PayResultBean(paySuccess, money, source, orderId));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent<Object> messageEvent) {
        try {
            // Code 3 is what back() posts, and this activity receives it as well. Code 7 reloads
            // the user profile. Other codes are ignored.
            switch (messageEvent.getResultCode()) {
                case 3:
                    finish();
                    break;
                case 7:
                    getUserInfo();
                    break;
            }
        } catch (Exception e) {

        }
    }

    @Override

    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initView, stops the countdown, and cancels any requests
        // still tagged with TAG.
        EventBus.getDefault().unregister(this);
        releaseTimer();
        OkGo.getInstance().cancelTag(TAG);
    }

    /**
     * 设置支付倒计时view效果
     */
    private void setTimeView() {
        try {
            // A timer that already exists is kept, so repeated calls do not start a second
            // countdown.
            if (timer == null) {
                // Converts milliseconds to whole seconds, so 86,400,000 ms gives 86,400 ticks.
                diffTime = waitingTime / 1000;
                timer = new Timer();
                task = new TimerTask() {
                    @Override
                    public void run() {
                        if (diffTime <= 0) {
                            // When the count reaches zero or starts negative, the timer is
                            // released and the label keeps its last text.
                            releaseTimer();
                        } else {
                            setTimer(diffTime);
                            diffTime--;
                        }

                    }
                };
                // No initial delay and a 1,000 ms period, so the starting value appears at once
                // and then drops by one each second.
                timer.schedule(task, 0, 1000);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 释放时间相关变量
     */
    private void releaseTimer() {
        try {
            if (timer != null) {
                // purge removes cancelled tasks from the queue and cancel stops the timer thread;
                // the fields are then nulled so setTimeView could create a new timer.
                timer.purge();
                timer.cancel();
                timer = null;
            }

            if (task != null) {
                task.cancel();
                task = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 显示剩余时间
     *
     * @param time 剩余秒数
     */
    private void setTimer(final long time) {
        try {
            // Whole days are removed first, so 3,725 s gives hour 1, min 2, sec 5, and 90,000 s is
            // shown as 3,600 s.
            final long hour = (time % (60 * 60 * 24)) / (60 * 60);
            final long min = (time % (60 * 60 * 24)) % (60 * 60) / 60;
            final long sec = (time % (60 * 60 * 24)) % (60 * 60) % 60;
            // The timer task runs on a background thread, so the label is updated through
            // runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Each part is zero-padded to two digits, and the hour part appears only
                        // when it is non-zero: 3,725 s shows "01:02:05" and 65 s shows "01:05".
                        tv_time_pay.setText(
                                (hour > 0 ? ((hour < 10 ? "0" : "") + hour + ":") : "") +
                                        (min < 10 ? "0" : "") + min + (sec < 10 ? ":0" : ":") + sec);

                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /***
     * 返回
     */
    private void back() {
        try {
            // Posting code 3 lets every subscriber handling that code close as well before this
            // screen finishes itself.
            EventBus.getDefault().post(new MessageEvent<>(3));
            finish();
        } catch (Exception e) {
        }
    }

}
