/*
 * Confirmation screen for licence cancellation. initView reads a LicencesBean "data", an int
 * "type" (default 1) and a string "reason" from the intent, and finishes if the bean is missing.
 * The confirm button posts the licence id, type and reason to the licenses-cancel endpoint. On a
 * 200 reply it posts MessageEvent 15, sets the bean's status to 7, opens AuditResultActivity with
 * the bean and finishes. The decline button just finishes.
 */
package cn.dorririx.shop.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseActivity;
import cn.dorririx.shop.bean.MessageEvent;
import cn.dorririx.shop.bean.UserInfo;
import cn.dorririx.shop.util.OkGoHelper;
import cn.dorririx.shop.util.ToastUtil;
import cn.dorririx.shop.util.Tool;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ConfirmCancelActivity extends BaseActivity implements View.OnClickListener {

    TextView tv_confirm;
    TextView tv_no_confirm;

    private UserInfo.LicencesBean licensesDetailVo;
    private int type;
    private String reason;

    @Override
    public void initView() {

        try {
            setBack();
            setColorStatusBar(R.color.white, true);
            setTitle("注销营业执照");
            Intent intent = getIntent();
            licensesDetailVo = (UserInfo.LicencesBean) intent.getSerializableExtra("data");
            // type falls back to 1 when the extra is absent, and reason may be null.
            type = intent.getIntExtra("type", 1);
            reason = intent.getStringExtra("reason");
            // The null check runs after the other extras are read; finishing here returns before
            // the click listeners are attached.
            if(licensesDetailVo==null){
                finish();
                return;
            }
            tv_confirm.setOnClickListener(this);
            tv_no_confirm.setOnClickListener(this);
        } catch (Exception e) {

        }

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_confirm_cancel;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                cancel();
                break;
            case R.id.tv_no_confirm:
                finish();
                break;
        }
    }


    /**
     * Sends the reason as "remark", as CancelLicenseActivity does. org.json's put with a null value
     * removes the key, so a null reason leaves "remark" out of the body.
     */
    private void cancel() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Reads the id from the bean, which initView has already checked for null.
            jsonObject.put("id",licensesDetailVo.getId());
            jsonObject.put("type",type);
            jsonObject.put("remark", reason);
            OkGoHelper.post(this, jsonObject, "https://api.example/prod-api/app/v1/user/licenses/licenses-cancel", new OkGoHelper.Callback() {
                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // A missing "code" reads as 0 and shows msg. A reply that fails to parse
                        // is swallowed with no toast, so the screen stays as it was.
                        if (jsonObject.optInt("code") == 200) {
                            EventBus.getDefault().post(new MessageEvent<Object>(15));
                            // The bean passed to AuditResultActivity carries status 7 set locally
                            // here.
                            licensesDetailVo.setStatus(7);
                            Tool.startActivity(ConfirmCancelActivity.this, AuditResultActivity.class, licensesDetailVo);
                            finish();
                        } else {
                            ToastUtil.show(ConfirmCancelActivity.this, jsonObject.optString("msg"));
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onError(String e) {
                    ToastUtil.show(ConfirmCancelActivity.this, "注销失败");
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
}
