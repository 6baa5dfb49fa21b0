/*
 * Cancels the user's business licence. initView needs a UserInfo extra "data" and finishes without
 * one; otherwise it shows the company name and preselects radioButton1. The radio group sets type:
 * 1 hides the reason field, 2 shows it. Submit validates the input and opens a confirm dialog,
 * whose confirm button calls licensesCancel with the chosen reason. On a 200 reply it posts
 * MessageEvent 15, marks the licence status 7, opens AuditResultActivity with userInfo and
 * finishes.
 */
package cn.dorririx.shop.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class CancelLicenseActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Passed to OkGoHelper.post together with the cancel request.
     */
    private String TAG = "CancelLicenseActivity";
    TextView tv_company_name;
    TextView tv_submit_cancel;
    RadioGroup radioGroup;
    RadioButton radioButton1;
    EditText et_reason_cancel;

    private UserInfo userInfo;
    /**
     * Starts at 1 to match radioButton1. check() runs before the listener is registered, so
     * onCheckedChanged is not called for the initial selection.
     */
    private int type = 1;

    @Override
    public void initView() {
        try {
            setBack();
            setColorStatusBar(R.color.white, true);
            setTitle("注销营业执照");
            userInfo = (UserInfo) getIntent().getSerializableExtra("data");
            if (userInfo == null) {
                finish();
                return;
            }
            radioGroup.check(R.id.radioButton1);
            // If getLicences() returns null, the exception is swallowed and the two listeners
            // below are never registered.
            tv_company_name.setText(userInfo.getLicences().getCompanyName());
            tv_submit_cancel.setOnClickListener(this);
            radioGroup.setOnCheckedChangeListener(this);
        } catch (Exception e) {

        }

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_cancel_license;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit_cancel) {
            String reason = et_reason_cancel.getText().toString().trim();
            // Type 2 requires typed text. Type 1 sends radioButton1's label as the reason, so a
            // filled-in but hidden reason field is ignored.
            if (type == 2 && TextUtils.isEmpty(reason)) {
                ToastUtil.show(this, "请输入注销原因");
                return;
            }
            showConfirm(type == 2 ? reason : radioButton1.getText().toString());
        }
    }

    private void showConfirm(final String reason) {
        try {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            Dialog dialog = new Dialog(this, R.style.Dialog);
            View view = View.inflate(this, R.layout.dialog_cancel_license_layout, null);
            view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    licensesCancel(reason);

                }
            });
            view.findViewById(R.id.tv_no_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            // The dialog is 80% of the screen width, e.g. 1080 px gives 864 px, and only its two
            // buttons can close it.
            dialog.setContentView(view, new ViewGroup.LayoutParams(dm.widthPixels * 8 / 10, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * The body holds only "remark"; the licence id is not sent.
     */
    private void licensesCancel(String reason) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("remark",reason);
            OkGoHelper.post(this, jsonObject, "https://api.example/prod-api/app/v1/user/licenses/licenses-cancel", TAG, new OkGoHelper.Callback() {
                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // optInt gives 0 when "code" is missing, so that reply shows msg. A
                        // non-JSON reply lands in the catch and shows the generic failure toast.
                        if (jsonObject.optInt("code") == 200) {
                            EventBus.getDefault().post(new MessageEvent<Object>(15));
                            // Status 7 is set on the local object, so the UserInfo handed to
                            // AuditResultActivity already carries it.
                            userInfo.getLicences().setStatus(7);
                            Tool.startActivity(CancelLicenseActivity.this, AuditResultActivity.class, userInfo);
                            finish();
                        } else {
                            ToastUtil.show(CancelLicenseActivity.this, jsonObject.optString("msg"));
                        }
                    } catch (Exception e) {
                        ToastUtil.show(CancelLicenseActivity.this,"营业执照注销失败，请稍后重试");
                    }
                }

                @Override
                public void onError(String e) {
                    ToastUtil.show(CancelLicenseActivity.this,"营业执照注销失败，请稍后重试");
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than radioButton1, including -1 when the group is cleared, counts as type
        // 2.
        if (checkedId == R.id.radioButton1) {
            type = 1;
            et_reason_cancel.setVisibility(View.GONE);
        } else {
            type = 2;
            et_reason_cancel.setVisibility(View.VISIBLE);
        }
    }
}
