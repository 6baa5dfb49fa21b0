/*
 * Shows the real-name approval summary screen. initView sizes the header views, fills the texts
 * and sets click handlers once the layout is in place. onClick sends each tapped view to another
 * screen or closes this one. The activity stays registered on EventBus from initView until
 * onDestroy. The header image height follows the screen width, and the greeting styles only the
 * name part of its sentence.
 */
package cn.dorririx.shop.activity;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseActivity;
import cn.dorririx.shop.bean.MessageEvent;
import cn.dorririx.shop.util.DeviceUtil;
import cn.dorririx.shop.util.Tool;

import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApproveActivity extends BaseActivity implements View.OnClickListener {

    RoundedImageView iv_top_image;
    View viewStateBar;
    TextView tv_name_approve;
    TextView tv_card_number_approve;
    TextView tv_detail_approve;
    TextView tv_back;
    TextView tv_state_bank_approve;
    LinearLayout ll_bank_approve;
    LinearLayout ll_license_approve;

    @Override
    public int getContentViewId() {
        return R.layout.activity_approve;
    }

    @Override
    public void initView() {
        // Any exception thrown in these steps is caught and dropped, so the steps after it are
        // skipped without notice.
        try {
            setBack();
            // Paired with the unregister call in onDestroy, which bounds the period when Event can
            // be called.
            EventBus.getDefault().register(this);
            setTransparentStatusBar(false);
            setViewHeight();//设置view高度
            setName();//设置姓名
            tv_card_number_approve.setText("500***********2519");
            tv_detail_approve.setOnClickListener(this);
            tv_back.setOnClickListener(this);
            ll_bank_approve.setOnClickListener(this);
            ll_license_approve.setOnClickListener(this);
        } catch (Exception e) {
        }
    }

    /**
     * 设置view高度
     */
    private void setViewHeight() {
        try {
            int screenWidth = DeviceUtil.getScreenWidth(this);
            // Height is 52% of the screen width, rounded to the nearest pixel: a 1080 px wide
            // screen gives 1080*0.52+0.5 = 562.1, which truncates to 562.
            iv_top_image.getLayoutParams().height = (int) (screenWidth * 0.52 + 0.5);
            // Sizing this spacer to the status bar height keeps the content below it clear of the
            // status bar.
            viewStateBar.getLayoutParams().height = DeviceUtil.getStatusBarHeight(this);
        } catch (Exception e) {
        }
    }

    /**
     * 设置姓名
     */
    private void setName() {
        try {
            String name = "王小明";
            SpannableStringBuilder builder = new SpannableStringBuilder(name);
            String str = "，您已完成实名认证";
            builder.append(str);
            // The span covers indices 0 to name.length() only, so the appended sentence keeps the
            // view's default colour and size. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at
            // either edge out of the span.
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_color)), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//字体颜色使用了--》app_color
            builder.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.sp_16)), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//字号使用了--》sp_16
            tv_name_approve.setText(builder);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through the switch with no action.
        switch (v.getId()) {
            case R.id.tv_detail_approve:
                //跳转至--》个人实名页面
                Tool.startActivity(this, RealNameActivity.class);
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_bank_approve:
                //跳转至--》银行卡信息页面
                Tool.startActivity(this,BankActivity.class);
                break;
            case R.id.ll_license_approve:
                //跳转至--》资料库页面
                Tool.startActivity(this,DatumActivity.class);
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent<Object> event) {
        try {
            event.getResultCode();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
