/*
 * Lets a signed-in user delete their account after confirming with an SMS code. The get-code
 * button posts the stored phone number to the sms-code endpoint. On a 200 reply, checkHandler and
 * checkRun run a 60-tick countdown that keeps the button disabled. The cancel button needs a
 * non-blank code, then opens a confirm dialog, and only that dialog's confirm button calls
 * cancelAccount. cancelAccount posts the id, phone and code, and on a 200 reply clears stored user
 * data, opens MainActivity and finishes. Both requests show the base class's loading dialog from
 * onStart to onFinish.
 */
package cn.dorririx.shop.activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseActivity;
import cn.dorririx.shop.bean.MessageEvent;
import cn.dorririx.shop.util.OkGoHelper;
import cn.dorririx.shop.util.StringUtil;
import cn.dorririx.shop.util.ToastUtil;
import cn.dorririx.shop.util.Tool;
import cn.dorririx.shop.util.UserUtil;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CancelAccountActivity extends BaseActivity implements View.OnClickListener {


    /**
     * These three fields are assigned by CancelAccountActivity$$ViewBinder.bind and set to null by
     * its unbind.
     */
    TextView tv_cancel_account;
    TextView tv_get_code;
    EditText et_code;

    /**
     * Number of countdown ticks left; it is reset to 60 once it reaches 0, so the next code
     * request starts a full countdown.
     */
    private int checkTime = 60;
    // Counts the resend button down once per second, then re-enables it
    private Handler checkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // If tv_get_code has been cleared by unbind, the tick does nothing and posts no
                // follow-up, so the countdown chain stops.
                if (msg.what == 1 && tv_get_code != null) {
                    // Worked trace: at 60 the button shows "60s…" and checkTime drops to 59, and
                    // so on until 1 drops it to 0. The following tick takes the else branch, so
                    // the button stays disabled for 60 one-second ticks.
                    if (checkTime >= 1) {
                        tv_get_code.setText(checkTime + "s后重新获取");
                        tv_get_code.setEnabled(false);
                        checkTime--;
                        // This delay re-queues checkRun, which sends message 1 again; it is the
                        // only thing that drives the next tick.
                        checkHandler.postDelayed(checkRun, 1000L);
                    } else {
                        checkTime = 60;
                        tv_get_code.setEnabled(true);
                        tv_get_code.setText("获取验证码");
                    }
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * The Thread is never started and is used only as a Runnable. Handler.post and postDelayed
     * call its run on the handler's thread, and Thread.run delegates to the wrapped runnable,
     * which sends message 1.
     */
    private Runnable checkRun = new Thread(new Runnable() {
        @Override
        public void run() {
            checkHandler.sendEmptyMessage(1);
        }
    });

    @Override
    public void initView() {
        try {
            setBack();
            setColorStatusBar(R.color.white, true);
            setTitle("注销账号");


            tv_cancel_account.setOnClickListener(this);
            tv_get_code.setOnClickListener(this);
        } catch (Exception e) {

        }


    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_cancel_account;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_account:
                // isEmpty shows its own toast when blank, so the confirm dialog opens only once
                // some code is typed; whether the code is correct is left to the server.
                if (!isEmpty()) {
                    showTipDialog();
                }
                break;
            case R.id.tv_get_code:
                getCode();
                break;
        }
    }

    /**
     * Reads the user id and phone from UserUtil and the trimmed code from et_code; it runs only
     * from the confirm button in showTipDialog.
     */
    private void cancelAccount() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", UserUtil.getUserId(this));
            jsonObject.put("phone", UserUtil.getData(this, "phone"));
            jsonObject.put("code", et_code.getText().toString().trim());
            OkGoHelper.post(this, jsonObject, "https://api.example/prod-api/app/v1/user/cancel", new OkGoHelper.Callback() {
                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // Any other code shows the server's msg; a reply that is not JSON or lacks
                        // "code" throws into the empty catch and shows nothing.
                        if (jsonObject.getInt("code") == 200) {
                            UserUtil.clearUserData(CancelAccountActivity.this);
                            ToastUtil.show(CancelAccountActivity.this, "账号已注销");
                            // Posts a MessageEvent carrying 6 on the default EventBus, after the
                            // stored user data has already been cleared.
                            EventBus.getDefault().post(new MessageEvent<Object>(6));
                            Tool.startActivity(CancelAccountActivity.this, MainActivity.class);
                            finish();
                        } else {
                            ToastUtil.show(CancelAccountActivity.this, jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {

                    }


                }

                @Override
                public void onError(String e) {
                    ToastUtil.show(CancelAccountActivity.this, "注销失败");
                }

                @Override
                public void onStart() {
                    // showDialog here and dismissDialog in onFinish bracket the request's loading
                    // state.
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


    /**
     * Returns true when the field is blank, so callers proceed on false; whitespace-only input
     * counts as blank because of trim.
     */
    private boolean isEmpty() {
        if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
            ToastUtil.show(this, "请输入验证码");
            return true;
        }
        return false;
    }


    /**
     * Sends the phone with optionType 2. Unlike cancelAccount it builds the OkGo request directly,
     * adding the token header and passing the body through OkGoHelper.getParams. The reply body
     * goes through StringUtil.getPlainText before it is parsed.
     */
    private void getCode() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone", UserUtil.getData(this, "phone"));
            jsonObject.put("optionType", 2);

            OkGo.<String>post("https://api.example/prod-api/app/v1/user/sms-code")
                    .headers(OkGoHelper.getTokenHeader(this))
                    .upJson(OkGoHelper.getParams(this, jsonObject))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(StringUtil.getPlainText(response.body()));
                                if (jsonObject.getInt("code") == 200) {
                                    // The countdown starts only on a 200 reply, so a refused or
                                    // failed request leaves the button enabled for another try.
                                    checkHandler.post(checkRun);
                                    ToastUtil.show(CancelAccountActivity.this,"验证码已发送至您的手机，请注意查收。");
                                } else {
                                    ToastUtil.show(CancelAccountActivity.this,jsonObject.getString("msg"));
                                }
                            } catch (Exception e) {

                            }

                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            ToastUtil.show(CancelAccountActivity.this,"验证码获取失败");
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
     * The dialog cannot be dismissed by back or by an outside tap, so the user must choose "think
     * again" or cancel. Its width is 90% of the screen, e.g. 1080 px gives 972 px.
     */
    private void showTipDialog() {
        try {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            Dialog dialog = new Dialog(this, R.style.Dialog);
            View view = View.inflate(this, R.layout.dialog_cancel_account_layout, null);
            view.findViewById(R.id.tv_think_again).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.tv_cancel_account).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the dialog before cancelAccount starts, so the loading dialog from
                    // onStart is the only one shown.
                    dialog.dismiss();

                    cancelAccount();

                }
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setContentView(view, new ViewGroup.LayoutParams(dm.widthPixels * 9 / 10, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.show();
        } catch (Exception e) {

        }
    }

}
