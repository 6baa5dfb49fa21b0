/*
 * Builds a ten-tab order screen on BaseTabActivity, where getFragments and getTitles supply
 * parallel lists so that index i of one labels index i of the other. setView sets up the back
 * button, the status-bar spacer and the tab layout, and reads the starting tab from the intent,
 * which getCurrentItem then reports. The two view fields are filled by the generated view binder.
 */
package cn.dorririx.shop.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseTabActivity;
import cn.dorririx.shop.fragment.MySalesFragment;
import cn.dorririx.shop.util.DeviceUtil;
import cn.dorririx.shop.util.Tool;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * @Description 订单
 */
public class OrderActivity extends BaseTabActivity {
    /**
     * Stays 0 until setView reads the intent extra, so a call to getCurrentItem before setView
     * gets 0.
     */
    private int currentItem = 0;

    @Override
    protected ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // The first argument is 1 for the first six tabs and 2 for the last four, and only the
        // first tab gets a null list. Status 3 appears in both groups and is told apart by that
        // first argument.
        fragments.add(MySalesFragment.getInstance(1, null));//全部
        fragments.add(MySalesFragment.getInstance(1, new ArrayList<>(Arrays.asList(3))));//待铺货
        fragments.add(MySalesFragment.getInstance(1, new ArrayList<>(Arrays.asList(6, 7, 8, 9))));//出售中
        fragments.add(MySalesFragment.getInstance(1, new ArrayList<>(Arrays.asList(15))));//已售出
        fragments.add(MySalesFragment.getInstance(1, new ArrayList<>(Arrays.asList(10))));//未售出
        fragments.add(MySalesFragment.getInstance(1, new ArrayList<>(Arrays.asList(11))));//停止销售
        fragments.add(MySalesFragment.getInstance(2, new ArrayList<>(Arrays.asList(3))));//待发货
        fragments.add(MySalesFragment.getInstance(2, new ArrayList<>(Arrays.asList(4))));//待收货
        fragments.add(MySalesFragment.getInstance(2, new ArrayList<>(Arrays.asList(12, 13))));//售后
        fragments.add(MySalesFragment.getInstance(2, new ArrayList<>(Arrays.asList(5))));//已完成
        return fragments;
    }

    @Override
    protected String[] getTitles() {
        return new String[]{"全部", "待铺货", "出售中", "已售出", "未售出", "停止销售", "待发货", "待收货", "售后", "已完成"};
    }

    @Override
    protected void setView() {
        try {
            setBack();
            setTransparentStatusBar(true);
            setViewStateBar();
            tabLayout.setTabSpaceEqual(false);
            tabLayout.setTabPadding(12);
            // A missing extra falls back to 0, the first tab; for example, currentItem=2 opens the
            // tab titled 出售中, with statuses 6, 7, 8 and 9.
            currentItem = getIntent().getIntExtra("currentItem", 0);
            tv_back_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tool.startActivity(OrderActivity.this, FeedbackOrderActivity.class);
                }
            });
        } catch (Exception e) {
        }
    }

    private void setViewStateBar() {
        try {
            viewStateBar.getLayoutParams().height = DeviceUtil.getStatusBarHeight(this);
        } catch (Exception e) {
        }
    }

    @Override
    protected int getCurrentItem() {
        return currentItem;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_order;
    }

    View viewStateBar;

    TextView tv_back_order;

}
