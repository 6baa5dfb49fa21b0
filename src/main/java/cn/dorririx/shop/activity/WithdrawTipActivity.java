/*
 * Confirmation screen shown after a withdrawal, with a back bar and a return button that closes
 * it. Closing it by any route posts a MessageEvent on the default EventBus.
 */
package cn.dorririx.shop.activity;

import android.view.View;
import android.widget.TextView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseActivity;
import cn.dorririx.shop.bean.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class WithdrawTipActivity extends BaseActivity implements View.OnClickListener {

    // bound by WithdrawTipActivity$$ViewBinder
    TextView tv_return_home;

    @Override
    public void initView() {
        try {
            setBack();
            setTitle("提现成功");
            setColorStatusBar(R.color.white, true);
            // setBack presumably wires the title bar's back action; this listener handles only the
            // return button.
            tv_return_home.setOnClickListener(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.tv_return_home){
            finish();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_withdraw_tip;
    }

    @Override
    protected void onDestroy() {
        // Posted in onDestroy rather than in onClick, so EventBus subscribers to MessageEvent hear
        // value 1 whether the button, the back bar or the back key closed the screen.
        EventBus.getDefault().post(new MessageEvent<>(1));
        super.onDestroy();
    }
}
