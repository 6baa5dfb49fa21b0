/*
 * Builds a tabbed screen of feedback orders titled "回馈订单", with one FeedbackOrderFragment per
 * order status and a search box hinted "输入商品名称" that is keyed by TAG. getTitles lists the tab
 * labels in the same order as the fragments, and getCurrentItem opens the screen on the first tab.
 */
package cn.dorririx.shop.activity;

import android.view.Gravity;

import androidx.fragment.app.Fragment;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseTabActivity;
import cn.dorririx.shop.fragment.FeedbackOrderFragment;

import java.util.ArrayList;

public class FeedbackOrderActivity extends BaseTabActivity {
    public static final String TAG = FeedbackOrderActivity.class.getSimpleName();

    @Override
    protected ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // The status codes run -1, 0, 1, 2, 4, 3. Status 4 is placed before 3 to match the title
        // order, where "已取消" precedes "已完成".
        fragments.add(FeedbackOrderFragment.getInstance(-1));//全部
        fragments.add(FeedbackOrderFragment.getInstance(0));//待付款
        fragments.add(FeedbackOrderFragment.getInstance(1));//待发货
        fragments.add(FeedbackOrderFragment.getInstance(2));//待收货
        fragments.add(FeedbackOrderFragment.getInstance(4));//已取消
        fragments.add(FeedbackOrderFragment.getInstance(3));//已完成
        return fragments;
    }

    @Override
    protected String[] getTitles() {
        return new String[]{"全部", "待付款", "待发货", "待收货", "已取消", "已完成", "售后"};
    }

    @Override
    protected void setView() {
        try {
            setTitle("回馈订单");
            setColorStatusBar(R.color.white, true, Gravity.TOP);
            setEditText(TAG, "输入商品名称");
        } catch (Exception e) {
        }
    }


    @Override
    protected int getCurrentItem() {
        return 0;
    }
}
