/*
 * Lists RefundDetailsVo rows for a selected month on a BaseListActivity screen. setView hides
 * rootView behind a shimmer skeleton, sets the query month to the current one and calls onRefresh.
 * loadData fills the adapter, sets the expenditure and income summary, closes the refresh states
 * and removes the skeleton. Picking a month in the TimePickerView updates queryYear and
 * queryMonth, cancels requests tagged TAG and refreshes again.
 */
package cn.dorririx.shop.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.adapter.RefundDetailAdapter;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.base.BaseListActivity;
import cn.dorririx.shop.bean.RefundDetailsVo;
import cn.dorririx.shop.util.DeviceUtil;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RefundDetailsActivity extends BaseListActivity<RefundDetailsVo> implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    TextView tv_time_account;
    TextView tv_statistics_account;
    RadioGroup radioGroup;
    LinearLayout rootView;
    /**
     * A new picker is built each time the month label is tapped.
     */
    private TimePickerView pvTime;
    /**
     * queryMonth is 1-based, for example 3 for March. queryDate subtracts one when it converts
     * back to Calendar's 0-based month.
     */
    private int queryYear;
    private int queryMonth;

    private RefundDetailAdapter adapter;
    private SkeletonScreen skeletonScreen;

    private String TAG = "RefundDetailsActivity";

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_time_account) {
            showTimePicker();
        }
    }

    @Override
    protected void loadData() {
        try {
            // Reveals the container that setView hid under the skeleton.
            rootView.setVisibility(View.VISIBLE);

            String payOut = "120";
            String getReceipt = "521";
            // The positional format arguments give "支出¥120  收入¥521".
            tv_statistics_account.setText(String.format("支出¥%1$s  收入¥%2$s", payOut, getReceipt));

            // 模拟数据
            List<RefundDetailsVo> list = new ArrayList<>();
            // Ten default RefundDetailsVo rows are built here.
            for (int i = 0; i < 10; i++) {
                list.add(new RefundDetailsVo());
            }

            if (list.size() > 0) {
                showDataView();
                // Fewer than 20 rows marks the list as having no more pages. With the 10 rows
                // above, load-more is switched off.
                if (list.size() < 20) refreshLayout.finishLoadmoreWithNoMoreData();
                else refreshLayout.resetNoMoreData();
                adapter.setNewData(list);
            } else {
                showEmptyView();
            }

            // Both refresh and load-more are finished whichever one started the load, and the
            // skeleton is removed.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            skeletonScreen.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
    }

    @Override
    protected BaseAdapter getAdapter() {
        // Keeps the adapter so loadData can call setNewData, and builds it over the base class's
        // data list.
        adapter = new RefundDetailAdapter(this, data);
        return adapter;
    }

    @Override
    protected void setView() {
        try {
            setBack();
            setTitle("回馈金");
            setColorStatusBar(R.color.white, true);
            rootView.setVisibility(View.INVISIBLE);

            // Shows a shimmering placeholder layout over rootView until loadData calls hide.
            skeletonScreen = Skeleton.bind(rootView)
                    .load(R.layout.skeleton_refund_detail_layout)
                    .color(R.color.white)
                    .shimmer(true)
                    .show();

            // An alpha of 00 makes the pull-to-refresh header colour fully transparent.
            classicsHeader.setPrimaryColor(Color.parseColor("#00000000"));
            // This check happens before the change listener is attached below, so it does not
            // trigger onCheckedChanged.
            radioGroup.check(R.id.radioButton1);

            Calendar calendar = Calendar.getInstance();
            queryYear = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so one is added to store a 1-based month.
            queryMonth = calendar.get(Calendar.MONTH) + 1;
            tv_time_account.setText(queryYear + "年" + queryMonth + "月");

            // The first load starts here, and the click and check listeners are attached only
            // after it.
            onRefresh(refreshLayout);

            tv_time_account.setOnClickListener(this);
            radioGroup.setOnCheckedChangeListener(this);

        } catch (Exception ignored) {

        }
    }

    /**
     * Builds a picker that shows only year and month, limited to the range from startDate to now
     * and opened on the currently queried month.
     */
    private void showTimePicker() {
        try {
            pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    setTime(date);
                }
            })
                    .setType(new boolean[]{true, true, false, false, false, false})
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setSubmitColor(getResources().getColor(R.color.app_color))
                    .setSubCalSize(14)
                    .setCancelColor(0xFFACACAC)
                    .setTextColorCenter(0xFF333333)
                    .setTextColorOut(0xFFAAAAAA)
                    .setDividerColor(0xFFE6E6E6)
                    .setContentTextSize(18)
                    .setBgColor(0xFFFFFFFF)
                    .setTitleBgColor(0xFFFFFFFF)
                    .setRangDate(startDate(), Calendar.getInstance())
                    .setDate(queryDate())
                    .setOutSideCancelable(true)
                    .isCenterLabel(false)
                    .setLabel("", "", null, null, null, null)
                    .isCyclic(false)
                    .isDialog(false)
                    .build();

            pvTime.show();
            // When DeviceUtil.getDpi exceeds getScreenHeight, the picker container's bottom margin
            // is set to getNavigationHeight. The cast assumes the container sits inside a
            // FrameLayout.
            if (DeviceUtil.getDpi(this) - DeviceUtil.getScreenHeight(this) > 0) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) pvTime.getDialogContainerLayout().getLayoutParams();
                layoutParams.bottomMargin = DeviceUtil.getNavigationHeight(this);
                pvTime.getDialogContainerLayout().setLayoutParams(layoutParams);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Stores the picked year and month and updates the label. It cancels requests tagged TAG
     * before refreshing so that results for the previous month are not applied.
     */
    private void setTime(Date date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            queryYear = calendar.get(Calendar.YEAR);
            queryMonth = calendar.get(Calendar.MONTH) + 1;
            tv_time_account.setText(queryYear + "年" + queryMonth + "月");
            OkGo.getInstance().cancelTag(TAG);
            onRefresh(refreshLayout);
        } catch (Exception ignored) {

        }
    }

    /**
     * Returns the earliest month the picker allows. The year, month and day are fixed in code.
     */
    private Calendar startDate() {
        try {
            Calendar calendar = Calendar.getInstance();
            // Hours, minutes and seconds keep the current time of day.
            calendar.set(2024, Calendar.JANUARY, 1);
            return calendar;
        } catch (Exception ignored) {
            // If setting the date fails, the fallback of now narrows the selectable range to the
            // current moment.
            return Calendar.getInstance();
        }
    }

    private Calendar queryDate() {
        try {
            Calendar calendar = Calendar.getInstance();
            // Sets the first day of the queried month, so a queryMonth of 3 becomes Calendar month
            // 2.
            calendar.set(queryYear, queryMonth - 1, 1);
            return calendar;
        } catch (Exception ignored) {
            return Calendar.getInstance();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_refund_details;
    }

    /**
     * Switching radio buttons currently has no effect on the list or the query.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }
}
