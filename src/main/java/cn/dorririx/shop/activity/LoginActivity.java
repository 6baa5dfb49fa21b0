/*
 * Logs a user in with a phone number and an SMS verification code. Clicks on the code button and
 * on the login button first pass through isEmpty, which validates the input and shows a toast on
 * failure. The code request posts the phone number to the SMS endpoint; on success it starts a
 * countdown, driven by checkHandler and checkRun, that keeps the button disabled. Login posts the
 * phone, the code and device details, stores the returned User through UserUtil, broadcasts a
 * MessageEvent with code 6 and closes the screen. Both requests show a progress dialog from the
 * start of the call to its finish.
 */
package cn.dorririx.shop.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseActivity;
import cn.dorririx.shop.bean.MessageEvent;
import cn.dorririx.shop.bean.User;
import cn.dorririx.shop.util.DeviceUtil;
import cn.dorririx.shop.util.JsonUtil;
import cn.dorririx.shop.util.Logger;
import cn.dorririx.shop.util.OkGoHelper;
import cn.dorririx.shop.util.StringUtil;
import cn.dorririx.shop.util.ToastUtil;
import cn.dorririx.shop.util.Tool;
import cn.dorririx.shop.util.UserUtil;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.xuexiang.xupdate.utils.UpdateUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 登录
 *
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    TextView tv_login;
    TextView tv_tip_agreement;
    TextView tv_get_code;
    EditText et_phone;
    EditText et_code;
    ImageView iv_agree;
    View viewStateBar;
    /**
     * Seconds left in the resend countdown. It counts down while the button is disabled and is
     * reset to 60 once it drops below 1.
     */
    private int checkTime = 60;

    @Override
    public int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        try {
            setBack();
            setTransparentStatusBar(true);
            // Gives the spacer the height of the status bar, which the line above made
            // transparent. It depends on the view fields already being bound.
            setViewStateBar();
            setTipAgreement();
            tv_login.setOnClickListener(this);
            iv_agree.setOnClickListener(this);
            tv_get_code.setOnClickListener(this);
            tv_tip_agreement.setOnClickListener(this);
        } catch (Exception e) {

        }
    }

    /**
     * 登录协议
     */
    private void setTipAgreement() {
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String first = "我已阅读并同意《云禾用户隐私协议》";
            builder.append(first);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Tool.toWebActivity(LoginActivity.this, "云禾用户隐私协议", "https://backend.example/articleHtml/privacyPolicy.html");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#1A1A1A"));
                    ds.setUnderlineText(false);
                }
            };
            // The span starts at index 7, right after the seven characters that come before the
            // opening bracket. Only the bracketed agreement title, through to the end of the
            // string, is clickable.
            builder.setSpan(clickableSpan, 7, first.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what makes the ClickableSpan respond to taps. The transparent
            // highlight avoids a coloured flash when the span is pressed.
            tv_tip_agreement.setMovementMethod(LinkMovementMethod.getInstance());
            tv_tip_agreement.setHighlightColor(Color.TRANSPARENT);
            tv_tip_agreement.setText(builder, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {

        }
    }

    /**
     * 设置状态栏
     */
    private void setViewStateBar() {
        try {
            int statusBarHeight = DeviceUtil.getStatusBarHeight(this);
            ViewGroup.LayoutParams layoutParams = viewStateBar.getLayoutParams();
            layoutParams.height = statusBarHeight;
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                //登录
                if (!isEmpty(false)) {
                    loginByCode();
                }
                break;
            case R.id.tv_get_code:
                // Passing true tells isEmpty to check only the phone number, because requesting an
                // SMS needs neither the code nor the agreement.
                if (!isEmpty(true)) {
                    getCode();
                }
                break;
            case R.id.iv_agree:
                // The selected state of this image is the only record of whether the user agreed.
                // isEmpty reads it before login.
                boolean selected = iv_agree.isSelected();
                iv_agree.setSelected(!selected);
                break;
        }
    }

    /**
     * 验证码登录
     */
    private void loginByCode() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Phone and code are trimmed here the same way isEmpty trimmed them during validation.
            jsonObject.put("phone", et_phone.getText().toString().trim());
            jsonObject.put("code", et_code.getText().toString().trim());
            jsonObject.put("deviceBrand", DeviceUtil.getPhoneBrand());
            jsonObject.put("deviceModel", DeviceUtil.getPhoneModel());
            jsonObject.put("deviceType", DeviceUtil.getDeviceType(this));
            jsonObject.put("osVersion", DeviceUtil.getAndroidVersion());
            jsonObject.put("clientVersion", UpdateUtils.getVersionName(this));
            OkGo.getInstance();
            OkGo.<String>post("https://backend.example/prod-api/app/v1/user/app-login")
                    .headers(OkGoHelper.getTokenHeader(this))
                    .upJson(OkGoHelper.getParams(this, jsonObject))
                    .execute(new StringCallback() {

                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                // The response body goes through getPlainText before it is parsed.
                                // Only code 200 counts as success; any other code shows the
                                // server's msg text.
                                JSONObject result = new JSONObject(StringUtil.getPlainText(response.body()));
                                if (result.getInt("code") == 200) {
                                    User user = JsonUtil.getObj(result.getJSONObject("data").toString(), new TypeToken<User>() {
                                    });
                                    // A 200 response whose data does not map to a User is still
                                    // treated as a failed login.
                                    if (user == null) {
                                        ToastUtil.show(LoginActivity.this, "登录失败，请重试");
                                        return;
                                    }
                                    UserUtil.saveUserData(LoginActivity.this, user);
                                    ToastUtil.show(LoginActivity.this, "登录成功");
                                    // Result code 6 tells EventBus subscribers elsewhere that a
                                    // login happened, just before this screen closes.
                                    EventBus.getDefault().post(new MessageEvent<>(6));
                                    finish();
                                } else {
                                    ToastUtil.show(LoginActivity.this, result.getString("msg"));
                                }
                            } catch (Exception e) {
                                ToastUtil.show(LoginActivity.this, "登录失败，请重试");
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            ToastUtil.show(LoginActivity.this, "登录失败，请重试");
                        }

                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            // onStart and onFinish pair the progress dialog with the request, so
                            // the dialog is dismissed after both success and error.
                            showDialog();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            dismissDialog();
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone", et_phone.getText().toString().trim());
            jsonObject.put("optionType", 1);
            OkGo.getInstance();
            OkGo.<String>post("https://backend.example/prod-api/app/v1/user/sms-code")
                    .headers(OkGoHelper.getTokenHeader(this))
                    .upJson(OkGoHelper.getParams(this, jsonObject))
                    .execute(new StringCallback() {

                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject object = new JSONObject(StringUtil.getPlainText(response.body()));
                                if (object.getInt("code") == 200) {
                                    // The countdown starts only after the server accepts the
                                    // request, so the button stays usable if sending failed.
                                    checkHandler.post(checkRun);
                                    ToastUtil.show(LoginActivity.this, "验证码已发送至您的手机，请注意查收。");
                                } else {
                                    ToastUtil.show(LoginActivity.this, object.getString("msg"));
                                }
                            } catch (Exception e) {
                                ToastUtil.show(LoginActivity.this, "验证码获取失败，请稍后重试");
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            ToastUtil.show(LoginActivity.this, "验证码获取失败，请稍后重试");
                        }

                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            showDialog();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            dismissDialog();
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * 校验登录数据是否合法
     */
    private boolean isEmpty(boolean code) {
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(this, "请输入手机号");
            return true;
        }
        if (!StringUtil.isValidMobile(phone)) {
            ToastUtil.show(this, "手机号码格式错误");
            return true;
        }
        if (!code) {
            String veCode = et_code.getText().toString().trim();
            if (TextUtils.isEmpty(veCode)) {
                ToastUtil.show(this, "请输入验证码");
                return true;
            }
            if (!iv_agree.isSelected()) {
                ToastUtil.show(this, "请阅读并同意云禾商城用户隐私协议");
                return true;
            }
        }
        return false;
    }

    /**
     * Handles message 1 on the thread that created the activity. Each tick shows the remaining
     * seconds, disables the button, decrements checkTime and schedules checkRun again one second
     * later. Tracing from 60: the button shows 60 down to 1 over sixty ticks, and checkTime
     * reaches 0. The next tick re-enables the button and restores 60, about a minute after the
     * first tick.
     */
    private Handler checkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                int what = msg.what;
                if (what == 1) {
                    Logger.e("count", checkTime + " ");
                    // After unbind the button field is null. A tick that arrives once the views
                    // are released therefore ends the chain here without rescheduling.
                    if (tv_get_code == null) {
                        return;
                    }
                    if (checkTime < 1) {
                        checkTime = 60;
                        tv_get_code.setEnabled(true);
                        tv_get_code.setText("获取验证码");
                    } else {
                        tv_get_code.setText(checkTime + "s后重新获取");
                        tv_get_code.setEnabled(false);
                        checkTime--;
                        checkHandler.postDelayed(checkRun, 1000);
                    }
                }
            } catch (Exception e) {

            }
        }
    };
    //验证码倒计时
    private Runnable checkRun = new Thread(new Runnable() {
        @Override
        public void run() {
            // checkRun is posted to checkHandler as a plain Runnable, so this runs on the
            // handler's thread and is never started as a separate Thread. Each time it is posted,
            // it sends message 1 back to the handler.
            checkHandler.sendEmptyMessage(1);
        }
    });
}
