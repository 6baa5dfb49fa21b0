/*
 * Shows the business licence details of the user passed in the intent and offers to cancel that
 * licence. initView reads a serialized UserInfo stored under the key "data" and takes its licence
 * part. It writes the company and legal-person values into the bound views, loads the licence
 * picture and wires the clicks. A click goes back, opens the cancel screen with the same UserInfo,
 * or enlarges the picture. The screen is subscribed to EventBus from initView until onDestroy, and
 * it closes itself when an event with result code 15 arrives.
 */
package cn.dorririx.shop.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseActivity;
import cn.dorririx.shop.bean.MessageEvent;
import cn.dorririx.shop.bean.UserInfo;
import cn.dorririx.shop.util.ImageUtil;
import cn.dorririx.shop.util.StringUtil;
import cn.dorririx.shop.util.Tool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 营业执照详情
 */
public class LicenseDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept from initView so that the image click can open the same picture in a large view.
     */
    private UserInfo.LicencesBean licensesDetailVo;

    TextView tv_back;
    TextView tv_logout_license;
    TextView tv_company_name;
    TextView tv_company_number;
    TextView tv_registered_capital;
    TextView tv_legal_person;
    TextView tv_legal_phone;
    TextView tv_legal_email;
    TextView tv_business_scope;
    ImageView iv_business_license;

    /**
     * Passed unchanged to the cancellation screen when the cancel view is clicked.
     */
    private UserInfo userInfo;

    @Override
    public int getContentViewId() {
        return R.layout.activity_license_detail;
    }

    @Override
    public void initView() {
        try {

            setBack();
            setColorStatusBar(R.color.white, true);
            setTitle("营业执照");
            // Registration happens before the null check below. The early finish path still ends
            // in onDestroy, which unregisters.
            EventBus.getDefault().register(this);
            userInfo = (UserInfo) getIntent().getSerializableExtra("data");
            if (userInfo == null) {
                finish();
                return;
            }
            licensesDetailVo = userInfo.getLicences();
            // Only the company name and the legal-person name go through parseNullString. The
            // other values are set exactly as the getters return them.
            tv_company_name.setText(StringUtil.parseNullString(licensesDetailVo.getCompanyName()));
            tv_company_number.setText(licensesDetailVo.getValidityCode());
            tv_registered_capital.setText(licensesDetailVo.getFee());
            tv_legal_person.setText(StringUtil.parseNullString(licensesDetailVo.getName()));
            tv_legal_phone.setText(licensesDetailVo.getMobile());
            tv_legal_email.setText(licensesDetailVo.getEmail());
            tv_business_scope.setText(licensesDetailVo.getBusiness());
            ImageUtil.glideNoError(this, licensesDetailVo.getLicenseImage(), iv_business_license);
            tv_back.setOnClickListener(this);
            tv_logout_license.setOnClickListener(this);
            iv_business_license.setOnClickListener(this);
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                this.finish();
                break;
            case R.id.tv_logout_license:
                Tool.startActivity(this, CancelLicenseActivity.class, userInfo);
                break;
            case R.id.iv_business_license:
                ImageUtil.bigImage(this, licensesDetailVo.getLicenseImage());
                break;
        }
    }


    /**
     * Delivered on the main thread, so finish runs where UI calls are allowed. Any result code
     * other than 15 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent<Object> messageEvent) {
        try {
            switch (messageEvent.getResultCode()) {
                case 15:
                    finish();
                    break;
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so no more events reach this activity after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
