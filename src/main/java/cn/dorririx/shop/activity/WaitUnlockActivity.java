/*
 * Shows a paged list of wallet income records for one chosen year and month, loaded from the
 * income-detail endpoint. setView picks the current month, sets the business-type filter, covers
 * rootView with a loading skeleton and starts a refresh through onRefresh; loadData then posts a
 * request for the current page. Tapping the month label opens a year-month picker. Its choice
 * updates queryYear and queryMonth, cancels requests tagged with TAG and refreshes again. onFinish
 * clears every loading indicator, whether the request succeeded or failed.
 */
package cn.dorririx.shop.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.adapter.AccountAdapter;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.base.BaseListActivity;
import cn.dorririx.shop.bean.AccountBean;
import cn.dorririx.shop.util.DeviceUtil;
import cn.dorririx.shop.util.JsonUtil;
import cn.dorririx.shop.util.OkGoHelper;
import cn.dorririx.shop.util.ToastUtil;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WaitUnlockActivity extends BaseListActivity<AccountBean> implements View.OnClickListener {
    /**
     * Used as the request tag in loadData and as the key that setTime cancels, so a month change
     * drops a request still in flight.
     */
    private String TAG = "WaitUnlockActivity";
    // bound by WaitUnlockActivity$$ViewBinder
    TextView tv_time_account;
    LinearLayout rootView;

    private AccountAdapter adapter;
    private TimePickerView pvTime;
    /**
     * queryMonth is kept 1-based (1 to 12); every Calendar call subtracts 1 before using it.
     */
    private int queryYear;
    private int queryMonth;

    private SkeletonScreen skeletonScreen;

    /**
     * Filter sent with every request; setView puts the single value 4 into it.
     */
    private JSONArray bizType = new JSONArray();

    @Override
    protected void loadData() {
        try {
            JSONObject json = new JSONObject();
            // page comes from BaseListActivity; the pageSize of 20 pairs with the size check in
            // onSuccess that detects the last page.
            json.put("pageNum", page);
            json.put("pageSize", 20);
            json.put("bizType", bizType);
            // The month is sent as the millisecond timestamp of its first instant, not as separate
            // year and month numbers.
            json.put("currentYearMonthTimestamp", getCurrentYearMonthTimestamp());
            OkGoHelper.post(this, json, "https://api.shop.example/prod-api/app/v1/user/wallet/income-detail", TAG, new OkGoHelper.Callback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // A non-200 code shows the server's msg and returns without changing the
                        // list or the empty/data view.
                        if (object.optInt("code") != 200) {
                            ToastUtil.show(WaitUnlockActivity.this, object.optString("msg"));
                            return;
                        }
                        // Records come from data.records. If data is absent, optJSONObject gives
                        // null, toString throws, and the catch below only logs it.
                        List<AccountBean> list = JsonUtil.getList(object.optJSONObject("data").toString(), "records", new TypeToken<List<AccountBean>>() {
                        });
                        // An empty or unparsable result ends load-more, shows the empty view (on
                        // the first page) and leaves the adapter's data as it was.
                        if (list == null || list.size() <= 0) {
                            showEmptyView();
                            return;
                        }
                        showDataView();
                        // A short page, for example 13 records, means nothing follows, so
                        // load-more is switched off; a full page of 20 switches it back on.
                        if (list.size() < 20) {
                            refreshLayout.finishLoadmoreWithNoMoreData();
                        } else {
                            refreshLayout.resetNoMoreData();
                        }
                        adapter.setNewData(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String response) {
                    ToastUtil.show(WaitUnlockActivity.this, "数据获取失败，请稍后重试。");
                }

                @Override
                public void onFinish() {
                    // Clears both refresh-layout spinners, the first-load skeleton and the dialog
                    // that setTime opens.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    skeletonScreen.hide();
                    dismissDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取查询时间的时间戳
     *
     * @return 查询年月第一天零点的毫秒级时间戳
     */
    private Long getCurrentYearMonthTimestamp() {
        // Example: queryMonth 3 becomes Calendar month index 2, day 1 at 00:00:00 in the device's
        // default time zone, returned as epoch milliseconds.
        Calendar calendar = Calendar.getInstance();
        calendar.set(queryYear, queryMonth - 1, 1, 0, 0, 0);
        // Calendar.set does not touch the milliseconds taken from getInstance(), so without this
        // line the timestamp would carry up to 999 stray ms.
        calendar.set(Calendar.MILLISECOND, 0); // 忽略毫秒
        return calendar.getTimeInMillis();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected BaseAdapter getAdapter() {
        // data is the list held by BaseListActivity; the adapter is kept in a field so onSuccess
        // can hand it each parsed page.
        adapter = new AccountAdapter(this, data);
        return adapter;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_wait_unlock;
    }

    @Override
    protected void setView() {
        try {
            setTitle("待解锁");
            setColorStatusBar(R.color.white, true);
            // The skeleton covers rootView until the first response's onFinish hides it.
            skeletonScreen = Skeleton.bind(rootView)
                    .load(R.layout.skeleton_wait_unlock_layout)
                    .shimmer(true)
                    .color(R.color.white)
                    .show();
            Calendar calendar = Calendar.getInstance();
            queryYear = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so 1 is added to give the 1 to 12 form shown in the
            // label.
            queryMonth = calendar.get(Calendar.MONTH) + 1;
            tv_time_account.setText(queryYear + "年" + queryMonth + "月");
            bizType.put(4);
            // Must come after queryYear, queryMonth and bizType are set, because the request built
            // in loadData reads all three.
            onRefresh(refreshLayout);
            tv_time_account.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_time_account) {
            showTimePicker();
        }
    }

    /**
     * 底部弹出时间弹框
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
                    .setCancelColor(0xffacacac)
                    .setTextColorCenter(0xff333333)
                    .setTextColorOut(0xffaaaaaa)
                    .setDividerColor(0xffe6e6e6)
                    .setContentTextSize(18)
                    .setBgColor(0xffffffff)
                    .setTitleBgColor(0xffffffff)
                    .setRangDate(startDate(), Calendar.getInstance())
                    .setDate(queryDate())
                    .setOutSideCancelable(true)
                    .isCenterLabel(false)
                    .setLabel("", "", null, null, null, null)
                    .isCyclic(false)
                    .isDialog(false)
                    .build();
            pvTime.show();

            // When getDpi exceeds getScreenHeight, the picker container's bottom margin is set to
            // getNavigationHeight so it sits above that bar.
            if (DeviceUtil.getDpi(this) - DeviceUtil.getScreenHeight(this) > 0) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) pvTime.getDialogContainerLayout().getLayoutParams();
                params.bottomMargin = DeviceUtil.getNavigationHeight(this);
                pvTime.getDialogContainerLayout().setLayoutParams(params);
            }
        } catch (Exception e) {
        }
    }

    private void setTime(Date date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            queryYear = calendar.get(Calendar.YEAR);
            queryMonth = calendar.get(Calendar.MONTH) + 1;
            tv_time_account.setText(queryYear + "年" + queryMonth + "月");
            // Cancelling by TAG first stops a late response for the previous month from replacing
            // the new month's records.
            OkGo.getInstance().cancelTag(TAG);
            // This dialog is dismissed in loadData's onFinish.
            showDialog();
            onRefresh(refreshLayout);
        } catch (Exception e) {
        }
    }

    private Calendar startDate() {
        try {
            Calendar calendar = Calendar.getInstance();
            // Only year, month and day are set; the hour, minute and second keep the current time
            // of day.
            calendar.set(2024, Calendar.JANUARY, 1);
            return calendar;
        } catch (Exception e) {
            return Calendar.getInstance();
        }
    }

    private Calendar queryDate() {
        try {
            Calendar calendar = Calendar.getInstance();
            // Day 1 of the queried month, so the picker opens on the month the label shows.
            calendar.set(queryYear, queryMonth - 1, 1);
            return calendar;
        } catch (Exception e) {
            return Calendar.getInstance();
        }
    }

}
