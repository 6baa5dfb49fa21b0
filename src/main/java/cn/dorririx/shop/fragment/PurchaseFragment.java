/*
 * Purchase screen fragment that supplies its layout id to BaseFragment and, in initView, stretches
 * the status bar spacer view to the device's status bar height, with any failure in that step
 * swallowed. The inner pager adapter reads its page count from the fragments list and its tab
 * titles from the titles array by position.
 */
package cn.dorririx.shop.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseFragment;
import cn.dorririx.shop.util.DeviceUtil;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * 采购
 */

public class PurchaseFragment extends BaseFragment {
    //状态栏
    View viewStateBar;
    SlidingTabLayout tabLayout;
    ViewPager viewPager;

    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    /**
     * Tab titles are read by pager position, so this array needs at least as many entries as
     * fragments or getPageTitle runs out of bounds.
     */
    private String[] titles = {"全部", "待收货", "出售中", "已售出", "未售出","售后"};
    private PagerAdapter mAdapter;


    @Override
    protected void initView() {
        try {
            setViewStateBar();
        } catch (Exception e) {

        }
    }

    private void setViewStateBar() {
        try {
            // The height is written straight into the spacer's existing layout params; a null view
            // or missing params throws and is silently caught.
            viewStateBar.getLayoutParams().height = DeviceUtil.getStatusBarHeight(getActivity());
        } catch (Exception e) {

        }
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_purchase_layout;
    }


    private class PagerAdapter extends FragmentPagerAdapter {


        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count comes from fragments, not titles, so titles is only read for positions
            // below the list size.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

}
