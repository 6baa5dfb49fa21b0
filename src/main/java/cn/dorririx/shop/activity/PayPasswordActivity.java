/*
 * Lets the user set or change the balance payment password after phone verification. initView
 * wires the get-code and submit views to onClick, which runs isEmpty first and only then calls
 * getCode or editPayPassword. A code request the server accepts starts a 60-second countdown on
 * tv_get_code, driven by checkHandler and checkRun. A submit the server accepts posts MessageEvent
 * 7 on EventBus and closes the screen. Both requests show a dialog while in flight and report
 * failures with toasts.
 */
package cn.dorririx.shop.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseActivity;
import cn.dorririx.shop.bean.MessageEvent;
import cn.dorririx.shop.util.Logger;
import cn.dorririx.shop.util.OkGoHelper;
import cn.dorririx.shop.util.StringUtil;
import cn.dorririx.shop.util.ToastUtil;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

// 余额支付密码设置（修改）
public class PayPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by PayPasswordActivity$$ViewBinder, which is why these fields are package-visible
     * rather than private.
     */
    EditText et_phone;
    EditText et_code;
    TextView tv_get_code;
    TextView tv_submit_phone;
    EditText et_new_password;

    /**
     * Seconds left before another code can be requested; it counts down to 0, then resets to 60
     * for the next request.
     */
    private int checkTime = 60;

    /**
     * Handles message 1 as one countdown tick. Example: the first tick shows 60s, drops checkTime
     * to 59 and reschedules checkRun in 1000 ms. The tick after the one showing 1s sees 0, resets
     * to 60 and re-enables the button, so a cycle takes about 61 ticks.
     */
    private Handler checkHandler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                if (msg.what == 1) {
                    Logger.e("count", checkTime + " ");
                    if (tv_get_code!= null) {
                        if (checkTime >= 1) {
                            tv_get_code.setText(checkTime + "s后重新获取");
                            // Disabling the button keeps getCode from being triggered again while
                            // the countdown runs.
                            tv_get_code.setEnabled(false);
                            checkTime--;
                            checkHandler.postDelayed(checkRun, 1000);
                        } else {
                            checkTime = 60;
                            tv_get_code.setEnabled(true);
                            tv_get_code.setText("获取验证码");
                        }


                    }
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Only passed to post and postDelayed, so run executes on checkHandler's thread and just
     * enqueues message 1; it is never started as a separate thread.
     */
    private Runnable checkRun = new Thread(new Runnable() {
        @Override
        public void run() {
            checkHandler.sendEmptyMessage(1);
        }
    });




    @Override
    public int getContentViewId() {
        return R.layout.activity_pay_password;
    }

    @Override
    public void initView() {
        try {
            setBack();
            setTitle("余额支付密码");
            setColorStatusBar(R.color.white,true);

            tv_get_code.setOnClickListener(this);
            tv_submit_phone.setOnClickListener(this);


        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.tv_get_code:
                // isEmpty(true) validates the phone number only; a true result means a toast has
                // already explained the problem.
                if (!isEmpty(true)) {
                    getCode();
                }
                break;

            case R.id.tv_submit_phone:
                // isEmpty(false) also requires a code and a six-character password before anything
                // is sent.
                if (!isEmpty(false)) {
                    editPayPassword();
                }
                break;
        }
    }



    // 修改
    private void editPayPassword() {
        try {
            JSONObject userinfo = new JSONObject();
            userinfo.put("phone", et_phone.getText().toString().trim());
            userinfo.put("code", et_code.getText().toString().trim());
            // The trimmed password is passed through StringUtil.md5 before it goes into the body.
            userinfo.put("balancePwd", StringUtil.md5(et_new_password.getText().toString().trim()));
            OkGoHelper.post(this, userinfo, "https://api.shop.example/prod-api/app/v1/user/real/balance-pwd-set", new OkGoHelper.Callback() {
                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject object = new JSONObject(s);
                        // A code of 200 counts as success, and any other value shows the server's
                        // msg text. A body that fails to parse ends in the empty catch with no
                        // toast.
                        if (object.getInt("code") == 200) {
                            EventBus.getDefault().post(new MessageEvent<>(7));
                            ToastUtil.show(PayPasswordActivity.this, "密码已修改");
                            finish();
                        } else {
                            ToastUtil.show(PayPasswordActivity.this, object.getString("msg"));
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onError(String s) {
                    ToastUtil.show(PayPasswordActivity.this, "密码修改失败，请稍后重试。");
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


        } catch (Exception e) {

        }
    }


    private void getCode() {
        try {
            JSONObject params = new JSONObject();
            params.put("phone", et_phone.getText().toString().trim());
            params.put("optionType", 3);

            // Unlike editPayPassword, this calls OkGo directly, adding the token header from
            // OkGoHelper and sending the params wrapped by OkGoHelper.getParams.
            OkGo.<String>post("https://api.shop.example/prod-api/app/v1/user/sms-code")
                    .headers(OkGoHelper.getTokenHeader(this))
                    .upJson(OkGoHelper.getParams(this, params))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                String result = StringUtil.getPlainText(response.body());
                                JSONObject object = new JSONObject(result);
                                if (object.getInt("code") == 200) {
                                    // The countdown starts only once the server accepts the
                                    // request; posting checkRun delivers the first tick at once.
                                    checkHandler.post(checkRun);

                                    ToastUtil.show(PayPasswordActivity.this, "验证码已发送至您的手机，请注意查收。");
                                } else {

                                    ToastUtil.show(PayPasswordActivity.this, object.getString("msg"));
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            ToastUtil.show(PayPasswordActivity.this, "验证码获取失败，请稍后重试");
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
     * Returns true when input is invalid, after showing a toast for the first rule that fails. The
     * rules run in order: empty phone, then a phone rejected by StringUtil.isValidMobile, then
     * (unless only is true) an empty code and a password whose trimmed length is not 6. Example: a
     * valid phone and code with password "12345" stop at the last rule with length 5.
     */
    private boolean isEmpty(boolean only) {
        String phone = et_phone.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(this, "请输入手机号");
            return true;
        }

        if (!StringUtil.isValidMobile(phone)) {
            ToastUtil.show(this, "手机号码格式错误");
            return true;
        }
        if (only) {
            return false;
        }
        if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
            ToastUtil.show(this, "请输入验证码");
            return true;
        }
        String password = et_new_password.getText().toString().trim();
        if (TextUtils.isEmpty(password) || password.length() != 6) {
            ToastUtil.show(this, "请设置6位数字密码");
            return true;
        }
        return false;
    }


}
