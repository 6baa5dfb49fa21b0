/*
 * Asks the user to accept the real-name service agreement: cancelling closes the screen, while
 * agreeing posts an empty authorization request. On code 200 it then fetches the user info and
 * opens RealNameActivity with it. The progress dialog appears when the authorization request
 * starts and stays up across both requests; auth's failure paths close it, and getUserInfo closes
 * it when it finishes. Every outcome of getUserInfo except an exception while handling its reply
 * finishes this screen.
 */
package cn.dorririx.shop.activity;

import android.view.View;
import android.widget.TextView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseActivity;
import cn.dorririx.shop.bean.UserInfo;
import cn.dorririx.shop.util.JsonUtil;
import cn.dorririx.shop.util.OkGoHelper;
import cn.dorririx.shop.util.ToastUtil;
import cn.dorririx.shop.util.Tool;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;

import org.json.JSONObject;

/**
 * 实名服务协议授权页面
 */
public class AccreditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tag shared by both requests so that onDestroy can cancel them.
     */
    private String TAG = AccreditActivity.class.getSimpleName();
    TextView tv_cancel_accredit;
    TextView tv_accredit;

    @Override
    public void initView() {
        try {
            setBack();
            setColorStatusBar(R.color.white, true);
            setTitle("实名认证");
            tv_cancel_accredit.setOnClickListener(this);
            tv_accredit.setOnClickListener(this);
        } catch (Exception e) {

        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_accredit;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel_accredit:// 取消授权
                finish();
                break;
            case R.id.tv_accredit:// 同意授权
                auth();
                break;
        }
    }

    /**
     * Sends the authorization with an empty JSON body. On code 200 it chains into getUserInfo
     * without closing the dialog, since onFinish here is empty and getUserInfo closes it later.
     */
    private void auth() {
        try {
            OkGoHelper.post(this, new JSONObject(), "https://api.shop.example/prod-api/app/v1/user/real/auth", TAG, new OkGoHelper.Callback() {
                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject object = new JSONObject(s);
                        if (object.optInt("code") == 200) {
                            getUserInfo();
                        } else {
                            dismissDialog();
                            // getString throws when msg is absent; that falls into the catch
                            // below, which shows the generic failure toast instead.
                            ToastUtil.show(AccreditActivity.this, object.getString("msg"));
                        }
                    } catch (Exception e) {
                        dismissDialog();
                        ToastUtil.show(AccreditActivity.this, "授权失败，请稍后重试");
                    }
                }

                @Override
                public void onError(String s) {
                    dismissDialog();
                    ToastUtil.show(AccreditActivity.this, "授权失败，请稍后重试");
                }

                @Override
                public void onStart() {
                    showDialog();
                }

                @Override
                public void onFinish() {

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * 获取实名信息
     */
    private void getUserInfo() {
        // Loads the user info after authorization. On code 200 with non-null data, the parsed
        // UserInfo is passed to RealNameActivity; any other reply or an error simply finishes this
        // screen.
        try {
            OkGoHelper.post(this, new JSONObject(), "https://api.shop.example/prod-api/app/v1/user/info", TAG, new OkGoHelper.Callback() {
                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject object = new JSONObject(s);
                        if (object.optInt("code") == 200) {
                            if (!object.isNull("data")) {
                                UserInfo userInfo = JsonUtil.getObj(object.optJSONObject("data").toString(), new TypeToken<UserInfo>() {
                                });
                                Tool.startActivity(AccreditActivity.this, RealNameActivity.class, userInfo);
                                finish();
                            } else {
                                finish();
                            }
                        } else {
                            finish();
                        }
                    } catch (Exception e) {
                        // A parse failure neither navigates nor finishes, so the user stays on
                        // this screen once onFinish closes the dialog.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String s) {
                    finish();
                }

                @Override
                public void onFinish() {
                    // Closes the dialog that auth opened, which is still showing while this
                    // request runs.
                    dismissDialog();
                }

                @Override
                public void onStart() {

                }
            });
        } catch (Exception e) {

        }
    }

    private void setData(JSONObject object) {
        try {
            if (object != null) {
                ToastUtil.show(this, "已授权");
                UserInfo.RealBean realBean = new UserInfo.RealBean();
                realBean.setFrontUrl(object.optString("frontUrl"));
                realBean.setBackUrl(object.optString("backUrl"));
                realBean.setUserName(object.optString("userName"));
                realBean.setIdentityCard(object.optString("identityCard"));
                realBean.setPhoneNumber(object.optString("phoneNumber"));
                realBean.setProvince(object.optString("province"));
                realBean.setCity(object.optString("city"));
                realBean.setArea(object.optString("area"));
                realBean.setAddress(object.optString("address"));
                realBean.setEditStatus(1);
            } else {
                ToastUtil.show(this, "未获取到授权信息");
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any authorization or user-info request still in flight when the screen is
        // destroyed.
        OkGo.getInstance().cancelTag(TAG);
    }
}
