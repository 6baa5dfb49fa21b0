/*
 * Three level region picker, province then city then district, shown as a bottom dialog three
 * quarters of the screen tall. It holds three RegionItemFragment pages in a pager with swiping
 * turned off, only the first seeded with the region list from its arguments. Picks arrive as
 * EventBus MessageEvents with result code 14; each fills a header label, records name and code in
 * selectRegionVo, clears lower levels when a new parent is chosen and advances the pager. Tapping
 * a header label jumps back to that level, and submit checks all three levels before handing
 * selectRegionVo to the listener; onDetach cancels requests tagged TAG and unregisters from
 * EventBus.
 */
package cn.dorririx.shop.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.dorririx.shop.R;
import cn.dorririx.shop.bean.MessageEvent;
import cn.dorririx.shop.bean.RegionVo;
import cn.dorririx.shop.bean.SelectRegionVo;
import cn.dorririx.shop.util.ToastUtil;
import cn.dorririx.shop.widget.NoScrollViewPager;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @省市区
 */

public class RegionFragment extends DialogFragment implements View.OnClickListener {
    private TextView tv_submit;
    private ImageView iv_close;
    private TextView tv_level_1_region;
    private TextView tv_level_2_region;
    private TextView tv_level_3_region;
    private LinearLayout ll_selected_layout;
    private NoScrollViewPager viewPager;
    private PagerAdapter mAdapter;
    /**
     * Used as the OkGo request tag; onDetach cancels every request carrying it.
     */
    private String TAG="RegionFragment";
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Accumulates the chosen levels; a cleared level is stored as an empty name and code -1, which
     * submit treats as not chosen.
     */
    private SelectRegionVo selectRegionVo = new SelectRegionVo();

    public static RegionFragment getInstance(ArrayList<RegionVo> regionVos) {
        RegionFragment fragment = new RegionFragment();
        Bundle bundle = new Bundle();
        // Stored under "data", the key initView reads back for the first page.
        bundle.putParcelableArrayList("data", regionVos);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog1);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_region_layout);
        // Outside taps do not close this dialog, unlike the vehicle sheet; only the close icon or
        // back does.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Integer division happens before the multiply, so a 1920 pixel display gives 1920 / 4 * 3
        // = 1440, and 1001 gives 250 * 3 = 750.
        lp.height = getActivity().getWindowManager().getDefaultDisplay().getHeight() / 4 * 3;
        window.setAttributes(lp);
        initView(dialog);
        return dialog;
    }

    private void initView(Dialog dialog) {
        try {
            // Paired with unregister in onDetach; if any step here throws, the catch leaves the
            // rest of the dialog unwired.
            EventBus.getDefault().register(this);
            iv_close = dialog.findViewById(R.id.iv_close);
            tv_submit = dialog.findViewById(R.id.tv_submit);
            tv_level_1_region = dialog.findViewById(R.id.tv_level_1_region);
            tv_level_2_region = dialog.findViewById(R.id.tv_level_2_region);
            tv_level_3_region = dialog.findViewById(R.id.tv_level_3_region);
            ll_selected_layout = dialog.findViewById(R.id.ll_selected_layout);
            viewPager = dialog.findViewById(R.id.viewPager);
            ArrayList<RegionVo> vos = getArguments().getParcelableArrayList("data");
            // Only level 0 gets the initial list; the city and district pages start with null.
            fragments.add(RegionItemFragment.getInstance(0, vos));
            fragments.add(RegionItemFragment.getInstance(1, null));
            fragments.add(RegionItemFragment.getInstance(2, null));
            mAdapter = new PagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(mAdapter);
            // A limit equal to the page count, three, keeps every page alive, so a page keeps its
            // state when the user jumps back through a header label.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setCurrentItem(0);
            // With swiping off, the page changes only through the setCurrentItem calls in Event
            // and onClick.
            viewPager.setNoScroll(true);

            iv_close.setOnClickListener(this);
            tv_submit.setOnClickListener(this);
            tv_level_1_region.setOnClickListener(this);
            tv_level_2_region.setOnClickListener(this);
            tv_level_3_region.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        OkGo.getInstance().cancelTag(TAG);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent<Object> event) {
        try {
            // Other result codes are ignored; a payload that is not a RegionVo throws a
            // ClassCastException that the empty catch swallows.
            if (event.getResultCode() == 14) {
                ll_selected_layout.setVisibility(View.VISIBLE);
                RegionVo regionVo = (RegionVo) event.getData();
                int level = regionVo.getLevel();
                String name = regionVo.getName();
                int regionCode = regionVo.getRegionCode();
                if (level == 0) {//省份
                    tv_level_1_region.setText(name);
                    tv_level_1_region.setVisibility(View.VISIBLE);
                    tv_level_2_region.setVisibility(View.VISIBLE);
                    // Lower levels are cleared only when both name and code differ: with "A"/11
                    // stored, picking "B"/12 clears city and area, while picking "A"/11 again
                    // keeps them.
                    if (!name.equals(selectRegionVo.getProvince()) && regionCode != selectRegionVo.getProvinceCode()) {
                        tv_level_2_region.setText("请选择");
                        tv_level_3_region.setVisibility(View.GONE);
                        selectRegionVo.setCity("");
                        selectRegionVo.setCityCode(-1);
                        selectRegionVo.setArea("");
                        selectRegionVo.setAreaCode(-1);
                    }
                    // The province is overwritten only after the comparison above, which needs the
                    // previous value.
                    selectRegionVo.setProvince(name);
                    selectRegionVo.setProvinceCode(regionCode);
                    viewPager.setCurrentItem(1);
                    // All labels go back to dark gray first so that only the next level's label
                    // shows the app color.
                    initTextColor();
                    tv_level_2_region.setTextColor(getActivity().getResources().getColor(R.color.app_color));
                } else if (level == 1) {//城市
                    tv_level_2_region.setText(name);
                    tv_level_2_region.setVisibility(View.VISIBLE);
                    tv_level_3_region.setVisibility(View.VISIBLE);
                    // Same rule one level down: a new city clears only the area, never the
                    // province.
                    if (!name.equals(selectRegionVo.getCity()) && regionCode != selectRegionVo.getCityCode()) {
                        tv_level_3_region.setText("请选择");
                        selectRegionVo.setArea("");
                        selectRegionVo.setAreaCode(-1);
                    }
                    selectRegionVo.setCity(name);
                    selectRegionVo.setCityCode(regionCode);
                    viewPager.setCurrentItem(2);
                    initTextColor();
                    tv_level_3_region.setTextColor(getActivity().getResources().getColor(R.color.app_color));
                } else if (level == 2) {//区县
                    tv_level_3_region.setText(name);
                    selectRegionVo.setArea(name);
                    selectRegionVo.setAreaCode(regionCode);
                    initTextColor();
                    tv_level_3_region.setTextColor(getActivity().getResources().getColor(R.color.app_color));
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_submit) {
            // Levels are checked in order province, city, area; the first missing one shows its
            // toast and stops the submit.
            if (selectRegionVo == null || TextUtils.isEmpty(selectRegionVo.getProvince()) || selectRegionVo.getProvinceCode() == -1) {
                ToastUtil.show(getActivity(), "请选择省份/地区");
                return;
            }
            if (selectRegionVo == null || TextUtils.isEmpty(selectRegionVo.getCity()) || selectRegionVo.getCityCode() == -1) {
                ToastUtil.show(getActivity(), "请选择城市");
                return;
            }
            if (selectRegionVo == null || TextUtils.isEmpty(selectRegionVo.getArea()) || selectRegionVo.getAreaCode() == -1) {
                ToastUtil.show(getActivity(), "请选择区/县");
                return;
            }
            // Without a listener, submit passes every check yet does nothing and the dialog stays
            // open.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(selectRegionVo);
                dismiss();
            }
        } else if (id == R.id.tv_level_1_region) {
            // Tapping the label of the page already shown changes nothing, colors included.
            if (viewPager.getCurrentItem() != 0) {
                viewPager.setCurrentItem(0);
                initTextColor();
                tv_level_1_region.setTextColor(getActivity().getResources().getColor(R.color.app_color));
            }
        } else if (id == R.id.tv_level_2_region) {
            if (viewPager.getCurrentItem() != 1) {
                viewPager.setCurrentItem(1);
                initTextColor();
                tv_level_2_region.setTextColor(getActivity().getResources().getColor(R.color.app_color));
            }
        } else if (id == R.id.tv_level_3_region) {
            if (viewPager.getCurrentItem() != 2) {
                viewPager.setCurrentItem(2);
                initTextColor();
                tv_level_3_region.setTextColor(getActivity().getResources().getColor(R.color.app_color));
            }
        }
    }

    /**
     * Resets all three labels to one dark gray; callers then give the active level the app color.
     */
    private void initTextColor() {
        try {
            tv_level_1_region.setTextColor(Color.parseColor("#1A1A1A"));
            tv_level_2_region.setTextColor(Color.parseColor("#1A1A1A"));
            tv_level_3_region.setTextColor(Color.parseColor("#1A1A1A"));
        } catch (Exception e) {

        }
    }


    public interface OnItemClickListener {
        void onItemClick(SelectRegionVo selectRegionVo);
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }


    /**
     * Built on getChildFragmentManager, so the three pages are children of this dialog fragment.
     */
    private class PagerAdapter extends FragmentPagerAdapter {


        public PagerAdapter(FragmentManager fm) {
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
}
