/*
 * Shows the about screen: the version name, a logo, two optional rows for a filing number and a
 * hotline, and taps that open web pages or dial. initView sets up the title bar, writes the
 * version, starts getData and registers this activity as the click listener for six views. getData
 * posts an empty JSON body, and on a code-200 response it hands the data object to setData.
 * setData loads the logo, toggles the two optional rows and stores servicePhone, which onClick
 * reads later.
 */
package cn.dorririx.shop.activity;

import android.view.View;
import android.widget.TextView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseActivity;
import cn.dorririx.shop.util.ImageUtil;
import cn.dorririx.shop.util.OkGoHelper;
import cn.dorririx.shop.util.StringUtil;
import cn.dorririx.shop.util.ToastUtil;
import cn.dorririx.shop.util.Tool;

import com.lzy.okgo.OkGo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.xuexiang.xupdate.utils.UpdateUtils;

import org.json.JSONObject;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Passed as the request tag in getData and used again in onDestroy to cancel that request, so
     * both uses must keep the same value.
     */
    private String TAG = "AboutUsActivity";
    TextView tv_privacy_policy;
    TextView tv_service_agreement;
    TextView tv_special_declaration;
    TextView tv_version_name;
    TextView tv_number_about;
    TextView tv_phone_about;
    TextView tv_update_version;
    RoundedImageView iv_logo;

    /**
     * Stays null until a successful response reaches setData, and onClick dials whatever it holds
     * at the moment of the tap.
     */
    private String servicePhone;

    @Override
    public int getContentViewId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        // All steps share one try block, so an exception on any line skips every listener
        // registration after it.
        try {
            setBack();
            setColorStatusBar(R.color.white, true);
            setTitle("关于我们");
            // The version name gets a V prefix, so a version name of 1.2.0 is shown as V1.2.0.
            tv_version_name.setText("V" + UpdateUtils.getVersionName(this));
            getData();
            tv_number_about.setOnClickListener(this);
            tv_phone_about.setOnClickListener(this);
            tv_privacy_policy.setOnClickListener(this);
            tv_service_agreement.setOnClickListener(this);
            tv_special_declaration.setOnClickListener(this);
            tv_update_version.setOnClickListener(this);
        } catch (Exception e) {
        }
    }

    private void getData() {
        try {
            JSONObject jsonObject = new JSONObject();
            OkGoHelper.post(AboutUsActivity.this, jsonObject,
                    "https://api.shop.example/prod-api/app/v1/config/about/about-info", TAG,
                    new OkGoHelper.Callback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String body) {
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        int code = jsonObject.optInt("code");
                        // Only code 200 is acted on; any other code, a parse failure or a call to
                        // onError leaves both rows as the layout declared them.
                        if (code == 200) {
                            // When data is absent or null, both optional rows are hidden, because
                            // there is neither a filing number nor a phone to show.
                            if (!jsonObject.isNull("data")) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                setData(data);
                            }else {
                                tv_number_about.setVisibility(View.GONE);
                                tv_phone_about.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onError(String body) {
                }

                @Override
                public void onFinish() {
                }
            });
        } catch (Exception e) {
        }
    }

    private void setData(JSONObject data) {
        try {
            ImageUtil.glide(this, data.optString("appLogo"), iv_logo, R.mipmap.app_logo);
            // optString returns an empty string for an absent key, and the isNullEmpty checks
            // below decide each row's visibility; for example, an icpDesc of A123 makes the row
            // visible with A123 after its fixed label.
            servicePhone = data.optString("serverPhone");
            String icpDesc = data.optString("icpDesc");
            if (!StringUtil.isNullEmpty(icpDesc)) {
                tv_number_about.setVisibility(View.VISIBLE);
                tv_number_about.setText(String.format("ICP备案号：%s", icpDesc));
            } else {
                tv_number_about.setVisibility(View.GONE);
            }
            if (!StringUtil.isNullEmpty(servicePhone)) {
                tv_phone_about.setVisibility(View.VISIBLE);
                tv_phone_about.setText(String.format("官方客服热线：%s", servicePhone));
            } else {
                tv_phone_about.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_number_about:
                Tool.toWebActivity(this, "ICP/IP地址/域名信息备案管理系统", "https://beian.miit.gov.cn/");
                break;
            case R.id.tv_phone_about:
                // Uses the stored servicePhone, so a tap that comes before setData has run passes
                // null.
                Tool.call(this, servicePhone);
                break;
            case R.id.tv_privacy_policy:
                Tool.toWebActivity(this, "隐私政策", "https://api.shop.example/articleHtml/privacyPolicy.html");
                break;
            case R.id.tv_service_agreement:
                Tool.toWebActivity(this, "服务协议", "https://api.shop.example/articleHtml/serviceAgreement.html");
                break;
            case R.id.tv_special_declaration:
                Tool.toWebActivity(this, "特别声明", "https://api.shop.example/articleHtml/specialStatement.html");
                break;
            // Only shows a fixed message, and no version lookup is made here.
            case R.id.tv_update_version:
                ToastUtil.show(this, "您当前使用的已是最新版本");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the request started in getData that carries the same TAG, once the activity is
        // destroyed.
        OkGo.getInstance().cancelTag(TAG);
    }

}
