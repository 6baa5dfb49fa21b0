/*
 * Runs the app's main screen: five fragments sit in a pager with swiping turned off, and five tab
 * buttons switch between them. Tab clicks and incoming intents end in the same steps: initBgClick
 * resets every tab's look, one tab is highlighted, the pager jumps to its page without animation
 * and the status bar style is set. Tab numbers and page indices differ, and the order of the
 * fragments list fixes that mapping. A MessageEvent with code 6 goes out on EventBus after setup,
 * on each resume and after some tab switches. Closing the screen with the back key takes two
 * presses within three seconds.
 */
package cn.dorririx.shop.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseActivity;
import cn.dorririx.shop.base.BaseFragment;
import cn.dorririx.shop.bean.MessageEvent;
import cn.dorririx.shop.fragment.CartFragment;
import cn.dorririx.shop.fragment.FeedbackAreaFragment;
import cn.dorririx.shop.fragment.HomeFragment;
import cn.dorririx.shop.fragment.MineFragment;
import cn.dorririx.shop.fragment.WaitFragment;
import cn.dorririx.shop.util.ToastUtil;
import cn.dorririx.shop.util.Tool;
import cn.dorririx.shop.util.UserUtil;
import cn.dorririx.shop.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Back-press state: 1 means the next back press only warns, and any other value means it
     * finishes. onKeyDown raises it and countDownTimer's onFinish puts it back to 1.
     */
    private int num = 1;
    private List<BaseFragment> fragments = new ArrayList<>();
    NoScrollViewPager viewPager;

    LinearLayout ll_tab_1_main;
    LinearLayout ll_tab_2_main;
    LinearLayout ll_tab_3_main;
    LinearLayout ll_tab_4_main;
    LinearLayout ll_tab_5_main;

    ImageView iv_tab_1_main;
    ImageView iv_tab_2_main;
    ImageView iv_tab_3_main;
    ImageView iv_tab_4_main;
    ImageView iv_tab_5_main;
    TextView tv_tab_1_main;
    TextView tv_tab_2_main;
    TextView tv_tab_3_main;
    TextView tv_tab_4_main;
    TextView tv_tab_5_main;

    /**
     * The total and the interval are both 3000 ms, so onTick adds nothing and onFinish fires once,
     * three seconds after start, closing the window for a second back press.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(3000, 3000) {
        @Override
        public void onTick(long millisUntilFinished) {


        }

        @Override
        public void onFinish() {
            num = 1;
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        try {
            setTransparentStatusBar(false);
            // The list order fixes the page indices used below: page 0 HomeFragment for tab 5,
            // page 1 WaitFragment for tab 1, page 2 CartFragment for tab 4, page 3
            // FeedbackAreaFragment for tab 2, page 4 MineFragment for tab 3.
            fragments.add(new HomeFragment());
            fragments.add(new WaitFragment());//1
            fragments.add(CartFragment.getInstance(0));//2
            fragments.add(new FeedbackAreaFragment());
            fragments.add(new MineFragment());
            pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setNoScroll(true);
            viewPager.setCurrentItem(0);
            // A limit equal to the list size, five, keeps every other page created on either side
            // of the current one, so switching tabs does not rebuild fragment views.
            viewPager.setOffscreenPageLimit(fragments.size());
            // Once tab 2 is hidden it cannot be clicked, so within this class page 3 is reached
            // through onNewIntent with pageIndex 3.
            ll_tab_2_main.setVisibility(View.GONE);
            ll_tab_1_main.setOnClickListener(this);
            ll_tab_2_main.setOnClickListener(this);
            ll_tab_3_main.setOnClickListener(this);
            ll_tab_4_main.setOnClickListener(this);
            ll_tab_5_main.setOnClickListener(this);
            // new Handler() uses the looper of the thread running initView, so this event goes out
            // on that thread 500 ms after setup. It comes in addition to the one onResume posts.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new MessageEvent(6));
                }
            }, 500);

        } catch (Exception e) {
            // A failure is only printed, so the steps after the failing one are skipped and the
            // screen may be left partly wired.
            e.printStackTrace();
        }
    }

    private MyPagerAdapter pagerAdapter;

    /**
     * Reads the shared fragments list directly. The list must not change after setAdapter unless
     * notifyDataSetChanged is called, or ViewPager throws when it sees the new count.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public int getCount() {
            return fragments.size();
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }


    /**
     * Only the first event of a press counts; repeats from holding the key are ignored. On the
     * first press num goes from 1 to 2, the timer starts and a toast asks for another press. A
     * second press before onFinish finds num at 2 and finishes. Example: presses at 0 s and 2 s
     * close the screen, but presses at 0 s and 4 s show the toast twice, because onFinish reset
     * num at 3 s. Returns false in every case and never calls super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (num == 1) {
                num++;
                countDownTimer.start();
                ToastUtil.show(this, "再按一次退出应用");
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * pageIndex defaults to 0 when absent, and only 0 and 3 are handled; any other value leaves
     * the page unchanged.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int pageIndex = intent.getIntExtra("pageIndex", 0);
        if (pageIndex == 0) {
            if (getCurrentItem() != 0) {
                initBgClick();
                iv_tab_5_main.setImageResource(R.mipmap.ic_tab5_select);
                tv_tab_5_main.setTextColor(getResources().getColor(R.color.app_color));
                viewPager.setCurrentItem(0, false);
                setTransparentStatusBar(false);
            }
            // This check runs whether or not the page changed, so an intent with toLogin true
            // opens LoginActivity even when page 0 is already showing.
            if (intent.hasExtra("toLogin") && intent.getBooleanExtra("toLogin", false)) {
                Tool.startActivity(MainActivity.this, LoginActivity.class);
            }
        } else if (pageIndex == 3) {
            if (getCurrentItem() != 3) {
                initBgClick();
                iv_tab_2_main.setImageResource(R.mipmap.ic_tab2_select);
                tv_tab_2_main.setTextColor(getResources().getColor(R.color.app_color));
                viewPager.setCurrentItem(3, false);
                setTransparentStatusBar(true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Tabs 1 to 4 need a token. Without one, needsLogin starts LoginActivity and the tab does
        // not change. Tab 5 always switches.
        switch (view.getId()) {
            case R.id.ll_tab_1_main:
                // needsLogin is the left operand, so it runs first and opens LoginActivity even
                // when this tab is already current. The page check only avoids redoing the
                // highlight and the switch.
                if (!needsLogin() && getCurrentItem() != 1) {
                    initBgClick();
                    iv_tab_1_main.setImageResource(R.mipmap.ic_tab1_select);
                    tv_tab_1_main.setTextColor(getResources().getColor(R.color.app_color));
                    viewPager.setCurrentItem(1, false);
                    setTransparentStatusBar(true);
                    // Posted only when the switch happens. Tabs 1, 3 and 4 post it; tabs 2 and 5
                    // do not.
                    EventBus.getDefault().post(new MessageEvent(6));
                }
                break;
            case R.id.ll_tab_2_main:
                if (!needsLogin() && getCurrentItem() != 3) {
                    initBgClick();
                    iv_tab_2_main.setImageResource(R.mipmap.ic_tab2_select);
                    tv_tab_2_main.setTextColor(getResources().getColor(R.color.app_color));
                    viewPager.setCurrentItem(3, false);
                    setTransparentStatusBar(false);
                }
                break;
            case R.id.ll_tab_3_main:
                if (!needsLogin() && getCurrentItem() != 4) {
                    initBgClick();
                    iv_tab_3_main.setImageResource(R.mipmap.ic_tab3_select);
                    tv_tab_3_main.setTextColor(getResources().getColor(R.color.app_color));
                    viewPager.setCurrentItem(4, false);
                    setTransparentStatusBar(true);
                    EventBus.getDefault().post(new MessageEvent(6));
                }
                break;
            case R.id.ll_tab_4_main:
                if (!needsLogin() && getCurrentItem() != 2) {
                    initBgClick();
                    iv_tab_4_main.setImageResource(R.mipmap.ic_tab4_select);
                    tv_tab_4_main.setTextColor(getResources().getColor(R.color.app_color));
                    viewPager.setCurrentItem(2, false);
                    setTransparentStatusBar(true);
                    EventBus.getDefault().post(new MessageEvent(6));
                }
                break;
            case R.id.ll_tab_5_main:
                if (getCurrentItem() != 0) {
                    initBgClick();
                    iv_tab_5_main.setImageResource(R.mipmap.ic_tab5_select);
                    tv_tab_5_main.setTextColor(getResources().getColor(R.color.app_color));
                    viewPager.setCurrentItem(0, false);
                    setTransparentStatusBar(false);
                }
                break;
        }
    }

    /**
     * TextUtils.isEmpty treats a null token and an empty one alike. In either case this starts
     * LoginActivity and returns true; otherwise it returns false with no side effect.
     */
    private boolean needsLogin() {
        String token = UserUtil.getToken(this);
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(this, LoginActivity.class));
            return true;
        } else
            return false;
    }

    /**
     * Must run before a tab is highlighted, so that only one tab keeps the selected icon and
     * app_color text. 0xff333333 is an opaque dark grey in ARGB.
     */
    private void initBgClick() {
        iv_tab_1_main.setImageResource(R.mipmap.ic_tab1_normal);
        iv_tab_2_main.setImageResource(R.mipmap.ic_tab2_normal);
        iv_tab_3_main.setImageResource(R.mipmap.ic_tab3_normal);
        iv_tab_4_main.setImageResource(R.mipmap.ic_tab4_normal);
        iv_tab_5_main.setImageResource(R.mipmap.ic_tab5_normal);
        tv_tab_1_main.setTextColor(0xff333333);
        tv_tab_2_main.setTextColor(0xff333333);
        tv_tab_3_main.setTextColor(0xff333333);
        tv_tab_4_main.setTextColor(0xff333333);
        tv_tab_5_main.setTextColor(0xff333333);
    }

    /**
     * Gives the pager page index, not the tab number: tab 1 is page 1, but tab 5 is page 0.
     */
    private int getCurrentItem() {
        return this.viewPager.getCurrentItem();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 100 counts as granted only when at least two results arrive and the first two
        // are both granted. An empty array, as from a cancelled request, or a single result falls
        // to the toast that asks the user to allow storage.
        if (requestCode == 100) {
            if (grantResults.length > 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                ToastUtil.show(MainActivity.this, "存储权限已打开，请再次点击\"保存海报\"来保存照片");
            } else {
                ToastUtil.show(MainActivity.this, "请打开设备存储权限，否则无法正常保存照片");
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after setup, so subscribers get code
        // 6 each time the screen comes back to the foreground.
        EventBus.getDefault().post(new MessageEvent(6));
    }
}
