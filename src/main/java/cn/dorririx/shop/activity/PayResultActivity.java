/*
 * Shows the outcome of a payment passed in as a PayResultBean under the intent extra data. When
 * the bean reports success, the screen first shows a pulsing waiting state and asks
 * PaymentPollingManager to confirm the order. Confirmation fills in detail rows and the success
 * layout, while failure switches to the failure layout. A bean that reports failure goes straight
 * to the failure layout. The back area, back key and check-order button all leave through back,
 * which posts MessageEvent 3 before finishing, and onDestroy stops polling.
 */
package cn.dorririx.shop.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseActivity;
import cn.dorririx.shop.bean.MessageEvent;
import cn.dorririx.shop.bean.PayResultBean;
import cn.dorririx.shop.bean.PayResultBean.PayBean;
import cn.dorririx.shop.listener.OnDebounceClickListener;
import cn.dorririx.shop.listener.PaymentPollingManager;
import cn.dorririx.shop.util.Logger;
import cn.dorririx.shop.util.StringUtil;
import cn.dorririx.shop.util.Tool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PayResultActivity extends BaseActivity {
    RelativeLayout rl_back;
    ImageView iv_tick;
    TextView tv_result;
    TextView tv1;
    TextView tv_tip_result;
    TextView tv_money_result;
    TextView tv_check_order;
    TextView tv_return_home;
    TextView tv_rmb;
    LinearLayout itemView;
    LinearLayout ll_operation_button;
    LinearLayout ll_pay_info;

    /**
     * Read once in initView and used later for the order number, money and source; a missing extra
     * makes initView stop at its catch.
     */
    private PayResultBean payResultVo;
    /**
     * Created in initView and stopped in onDestroy, which checks for null in case initView did not
     * reach it.
     */
    private PaymentPollingManager pollingManager;

    @Override
    public int getContentViewId() {
        return R.layout.activity_pay_result;
    }

    @Override
    public void initView() {
        try {
            setTitle("支付结果");
            setColorStatusBar(R.color.white, true);
            pollingManager = new PaymentPollingManager();
            payResultVo = (PayResultBean) getIntent().getSerializableExtra("data");
            // A reported success is still confirmed by polling before the success details are
            // shown.
            if (payResultVo.isPaySuccess()) {
                setPollingView();
                startPolling();
            } else {
                setPayFailView();
            }
            // All three views share one debounced listener that dispatches on view id.
            setOnDebounceClickListener(tv_check_order);
            setOnDebounceClickListener(tv_return_home);
            setOnDebounceClickListener(rl_back);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startPolling() {
        try {
            // Polls by the bean's order number; onSuccess receives a JSON string and turns four of
            // its fields into label/value rows.
            pollingManager.startPolling(this, payResultVo.getOrderNo(), new PaymentPollingManager.OnPaymentResultListener() {
                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject jo = new JSONObject(s);
                        List<PayBean> detailedList = new ArrayList<>();
                        // Missing keys come back from optString as empty strings and are passed to
                        // the StringUtil formatters as is.
                        detailedList.add(new PayBean("订单编号", StringUtil.parseNullString(jo.optString("cartCode"))));
                        detailedList.add(new PayBean("下单时间", StringUtil.timeStamp2Date(jo.optString("createTime"), null)));
                        detailedList.add(new PayBean("支付方式", StringUtil.parseNullString(jo.optString("payType"))));
                        detailedList.add(new PayBean("支付时间", StringUtil.timeStamp2Date(jo.optString("payTimeStamp"), null)));
                        setPaySuccessView(detailedList);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFail(String s) {
                    // The failure callback reuses the same failure layout shown for an
                    // unsuccessful bean.
                    setPayFailView();
                }

                @Override
                public void onPolling() {
                    Logger.d("轮询", "正在查询支付结果...");
                }
            });
        } catch (Exception e) {
        }
    }

    private void setOnDebounceClickListener(View view) {
        view.setOnClickListener(new OnDebounceClickListener() {
            @Override
            public void onDebounceClick(View v) {
                switch (v.getId()) {
                    default:
                        break;
                    case R.id.rl_back:
                        back();
                        break;
                    case R.id.tv_return_home:
                        toMainActivity(0);
                        break;
                    case R.id.tv_check_order:
                        // Purchases open OrderActivity with currentItem 0, and other sources open
                        // FeedbackGoodsActivity. Either way, back then posts event 3 and closes
                        // this screen.
                        if (payResultVo.getSource() == GoodsDetailActivity.PURCHASE_GOODS) {
                            Tool.startActivity(PayResultActivity.this, OrderActivity.class, "currentItem", 0);

                        } else {
                            Tool.startActivity(PayResultActivity.this, FeedbackGoodsActivity.class);
                        }
                        back();
                        break;
                }
            }
        });
    }

    private void toMainActivity(int position) {
        try {
            Intent intent = new Intent(this, MainActivity.class);
            // The home button passes 0 as pageIndex for MainActivity.
            intent.putExtra("pageIndex", position);
            startActivity(intent);
            finish();
        } catch (Exception e) {
        }
    }

    private void setPollingView() {
        try {
            iv_tick.setImageResource(R.mipmap.ic_payment_polling);
            tv1.setVisibility(View.VISIBLE);
            startDotsAnim(tv1);
        } catch (Exception e) {
        }
    }

    /**
     * 支付成功界面
     */
    private void setPaySuccessView(List<PayBean> detailedList) {
        try {
            // Hides the waiting indicator before the success state is drawn.
            tv1.clearAnimation();
            tv1.setVisibility(View.GONE);
            iv_tick.setImageResource(R.mipmap.ic_payment_success);
            tv_tip_result.setText("感谢您的购买");
            tv_result.setText("支付成功");
            ll_pay_info.setVisibility(View.VISIBLE);
            ll_operation_button.setVisibility(View.VISIBLE);
            tv_money_result.setText(payResultVo.getMoney());
            // 逐条添加支付信息行
            for (PayBean payBean : detailedList) {
                // Each row is inflated without a parent and appended to itemView, which is not
                // cleared first, so repeated calls add rows after the existing ones.
                View view = View.inflate(PayResultActivity.this, R.layout.item_pay_result_layout, null);
                TextView tv_key_result = view.findViewById(R.id.tv_key_result);
                TextView tv_value_result = view.findViewById(R.id.tv_value_result);
                tv_key_result.setText(payBean.getKey());
                tv_value_result.setText(payBean.getValue());
                itemView.addView(view);
            }

        } catch (Exception e) {
        }

    }

    /**
     * 支付失败界面
     */
    private void setPayFailView() {
        try {
            tv1.clearAnimation();
            tv1.setVisibility(View.GONE);
            iv_tick.setImageResource(R.mipmap.ic_payment_failed);
            tv_tip_result.setText("如果您已经支付，请稍后查看订单支付状态");
            tv_result.setText("支付失败");
            ll_pay_info.setVisibility(View.GONE);
            ll_operation_button.setVisibility(View.VISIBLE);

        } catch (Exception e) {
        }

    }

    /**
     * 缩放与透明度循环动画
     */
    private void startDotsAnim(TextView textView) {
        // One 800 ms cycle scales tv1 from 1 to 0.7 and back while fading alpha from 1 to 0.4 and
        // back. The end listener starts a fresh set, which forms the loop instead of a repeat
        // count.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(textView, "scaleX", 1f, 0.7f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(textView, "scaleY", 1f, 0.7f, 1f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(textView, "alpha", 1f, 0.4f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY, alpha);
        set.setDuration(800);
        // 重复循环
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // 检查 Activity 是否还存活（避免退出后继续动画）
                if (!isFinishing() && !isDestroyed()) {
                    startDotsAnim(textView);
                }
            }
        });
        set.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press (repeat count 0) calls back, so a held key does not post event 3
        // repeatedly; false is returned either way.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            back();
        }
        return false;
    }

    private void back() {
        try {
            // Event 3 goes out on every exit through back, including the check-order path.
            EventBus.getDefault().post(new MessageEvent<>(3));
            finish();
        } catch (Exception e) {
        }
    }


    @Override
    protected void onDestroy() {
        if (pollingManager != null) {
            pollingManager.stopPolling();
        }
        tv1.clearAnimation();
        super.onDestroy();
    }
}
