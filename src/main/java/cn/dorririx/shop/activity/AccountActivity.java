/*
 * Shows the user's wallet for one chosen month: a balance header, a monthly expense and income
 * line, and a paged list of detail records that a radio group can filter. setView sets the query
 * month to the current month and fires three independent requests: wallet info, the first list
 * page and monthly statistics. All three share TAG, so each reload first cancels by that tag.
 * queryYear/queryMonth and bizType are the shared state; the month feeds both the list and the
 * statistics requests through getCurrentYearMonthTimestamp, while bizType affects only the list.
 * The month picker, the radio group and a MessageEvent with result code 1 each re-trigger part or
 * all of this loading.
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
import cn.dorririx.shop.adapter.AccountAdapter;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.base.BaseListActivity;
import cn.dorririx.shop.bean.AccountBean;
import cn.dorririx.shop.bean.MessageEvent;
import cn.dorririx.shop.util.DeviceUtil;
import cn.dorririx.shop.util.JsonUtil;
import cn.dorririx.shop.util.OkGoHelper;
import cn.dorririx.shop.util.StringUtil;
import cn.dorririx.shop.util.ToastUtil;
import cn.dorririx.shop.util.Tool;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class AccountActivity extends BaseListActivity<AccountBean> implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Tag attached to every request sent from this screen, so cancelTag(TAG) drops all of them at
     * once, including on destroy.
     */
    private String TAG = AccountActivity.class.getSimpleName();
    TextView tv_balance_account;
    TextView tv_withdraw;
    TextView tv_time_account;
    TextView tv_statistics_account;
    TextView tv_awaiting_unlocking;
    RadioGroup radioGroup;
    LinearLayout rootView;

    /**
     * Rebuilt each time the month label is tapped, and kept in a field so its container can be
     * adjusted after show.
     */
    private TimePickerView pvTime;
    /**
     * Selected year and month, with the month counted 1 to 12; both must be set before any request
     * that builds a timestamp.
     */
    private int queryYear, queryMonth;
    /**
     * Shimmer placeholder over rootView, hidden in the onFinish of both the wallet request and the
     * statistics request.
     */
    private SkeletonScreen skeletonScreen;
    private AccountAdapter adapter;
    /**
     * List filter sent as bizType; it starts empty and becomes null for the first radio button,
     * and loadData omits the key in both cases.
     */
    private JSONArray bizType = new JSONArray();

    @Override
    public int getContentViewId() {
        return R.layout.activity_account;
    }

    /**
     * 加载数据
     */
    @Override
    protected void loadData() {
        // Requests one page of 20 detail records for the selected month, using the base class page
        // counter; each page is handed to the adapter through setNewData and also sets the refresh
        // layout's no-more-data state.
        try {
            JSONObject object = new JSONObject();
            object.put("pageNum", page);
            object.put("pageSize", 20);
            if (bizType != null && bizType.length() > 0) {
                object.put("bizType", bizType);
            }
            object.put("currentYearMonthTimestamp", getCurrentYearMonthTimestamp());
            OkGoHelper.post(this, object, "https://api.shop.example/prod-api/app/v1/user/wallet/income-detail", TAG, new OkGoHelper.Callback() {
                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject object = new JSONObject(s);
                        if (object.optInt("code") == 200) {
                            // Reads the records array inside data; if data is missing,
                            // optJSONObject returns null and toString throws, which the catch
                            // below only prints.
                            List<AccountBean> list = JsonUtil.getList(object.optJSONObject("data").toString(),
                                    "records", new TypeToken<List<AccountBean>>() {
                                    });
                            if (list != null && list.size() > 0) {
                                showDataView();
                                // A page shorter than pageSize is treated as the last page: 13
                                // records stops load-more, while exactly 20 re-enables it.
                                if (list.size() < 20) {
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                } else {
                                    refreshLayout.resetNoMoreData();
                                }
                                adapter.setNewData(list);
                            } else {
                                // An empty or null list switches to the empty view without
                                // touching the adapter.
                                showEmptyView();
                            }
                        } else {
                            ToastUtil.show(AccountActivity.this, object.optString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String s) {
                    ToastUtil.show(AccountActivity.this, "数据获取失败，请稍后重试。");
                }

                @Override
                public void onFinish() {
                    // Ends both the refresh and load-more animations, whichever started this load,
                    // and closes the progress dialog shown by setTime or onCheckedChanged.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    dismissDialog();
                }

                @Override
                public void onStart() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取账户信息
     */
    private void getWallet() {
        try {
            // Fetches the balance and pending-unlock amounts with an empty body; this does not
            // depend on the selected month, so month changes do not repeat it.
            OkGoHelper.post(this, new JSONObject(), "https://api.shop.example/prod-api/app/v1/user/wallet/revenue-info", TAG, new OkGoHelper.Callback() {
                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject object = new JSONObject(s);
                        if (object.optInt("code") == 200) {
                            // A missing data object makes the next line throw, which is caught and
                            // printed, leaving the labels unchanged.
                            JSONObject data = object.optJSONObject("data");
                            // 账户余额
                            tv_balance_account.setText(StringUtil.intAmount(data.optString("settableAmount")));
                            // 待解锁
                            tv_awaiting_unlocking.setText(String.format("待解锁：¥%s", StringUtil.intAmount(data.optString("pendingUnlockAmount"))));
                        } else {
                            ToastUtil.show(AccountActivity.this, object.optString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String s) {
                    ToastUtil.show(AccountActivity.this, "获取账户信息失败，请稍后重试");
                }

                @Override
                public void onFinish() {
                    // Hides the skeleton placed in setView; the statistics request does the same,
                    // so the first of the two to finish reveals the page.
                    skeletonScreen.hide();
                }

                @Override
                public void onStart() {

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * 根据月度获取收支统计
     */
    private void getRevenueStatistics() {
        try {
            JSONObject object = new JSONObject();
            // Statistics follow the same month as the list, so both this and loadData must read
            // queryYear/queryMonth after those fields change.
            object.put("currentYearMonthTimestamp", getCurrentYearMonthTimestamp());
            OkGoHelper.post(this, object, "https://api.shop.example/prod-api/app/v1/user/wallet/revenue-statistics", TAG, new OkGoHelper.Callback() {
                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject object = new JSONObject(s);
                        if (object.optInt("code") == 200) {
                            // Positional arguments put the expense amount first and the income
                            // amount second, each passed through intAmount before formatting.
                            JSONObject data = object.optJSONObject("data");
                            // 某月支出、收入统计
                            tv_statistics_account.setText(String.format("支出¥%1$s  收入¥%2$s",
                                    StringUtil.intAmount(data.optString("expenseAmount")),
                                    StringUtil.intAmount(data.optString("incomeAmount"))
                            ));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String s) {
                    ToastUtil.show(AccountActivity.this, "获取账户信息失败，请稍后重试");
                }

                @Override
                public void onFinish() {
                    skeletonScreen.hide();
                }

                @Override
                public void onStart() {

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * 获取某年-月的时间戳
     */
    private Long getCurrentYearMonthTimestamp() {
        // Builds local midnight on day 1 of the selected month in the device's default time zone:
        // queryMonth 3 becomes Calendar month 2, and hours, minutes and seconds are set to 0.
        Calendar calendar = Calendar.getInstance();
        calendar.set(queryYear, queryMonth - 1, 1, 0, 0, 0);
        // The set call above keeps the milliseconds of the current time, so without this line the
        // timestamp would vary by up to 999 ms between calls.
        calendar.set(Calendar.MILLISECOND, 0); // 将毫秒部分设置为0
        return calendar.getTimeInMillis();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected BaseAdapter getAdapter() {
        // Keeps the adapter in a field because loadData hands each page to it; data is the list
        // held by BaseListActivity.
        adapter = new AccountAdapter(this, data);
        return adapter;
    }

    @Override
    protected void setView() {
        try {
            setBack();
            setColorStatusBar(R.color.white, true);
            setTitle("账户明细");
            EventBus.getDefault().register(this);
            // Bound before the requests start, because their onFinish callbacks call
            // skeletonScreen.hide and would fail on a null field.
            skeletonScreen = Skeleton.bind(rootView).load(R.layout.skeleton_account_layout).color(R.color.white).shimmer(true).show();
            classicsHeader.setPrimaryColor(Color.parseColor("#00000000"));
            // Checked before the listener is attached at the end of this method, so the initial
            // selection does not fire onCheckedChanged and trigger a second list load.
            radioGroup.check(R.id.radioButton1);
            // 获取当前年月
            Calendar calendar = Calendar.getInstance();
            // Must be set before the three requests below build their month timestamp;
            // Calendar.MONTH is zero-based, hence the + 1.
            queryYear = calendar.get(Calendar.YEAR);
            queryMonth = calendar.get(Calendar.MONTH) + 1;
            tv_time_account.setText(queryYear + "年" + queryMonth + "月");
            // 获取账户信息
            getWallet();
            // 加载列表
            onRefresh(refreshLayout);
            // 获取统计
            getRevenueStatistics();
            tv_withdraw.setOnClickListener(this);
            tv_time_account.setOnClickListener(this);
            radioGroup.setOnCheckedChangeListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_withdraw:
                Tool.startActivity(AccountActivity.this, WithdrawActivity.class);
                break;
            case R.id.tv_time_account:
                showTimePicker();
                break;
        }
    }

    /**
     * 打开时间选择器
     */
    private void showTimePicker() {
        // Builds a year-and-month picker limited to the range from startDate to now, preselects
        // the current query month and passes a confirmed choice to setTime; any exception here is
        // swallowed.
        try {
            // 时间选择器
            pvTime = new TimePickerBuilder(AccountActivity.this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    setTime(date);
                }
            }).setType(new boolean[]{true, true, false, false, false, false})//分别对应年月日时分秒
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确定")//确认按钮文字
                    .setSubmitColor(getResources().getColor(R.color.app_color))
                    .setSubCalSize(14)//确定和取消文字大小
                    .setCancelColor(0xFFACACAC)//取消按钮文字颜色
                    .setTextColorCenter(0xFF333333)
                    .setTextColorOut(0xFFAAAAAA)
                    .setDividerColor(0xFFE6E6E6)
                    .setContentTextSize(18)
                    .setBgColor(0xFFFFFFFF)
                    .setTitleBgColor(0xFFFFFFFF)
                    .setRangDate(startDate(), Calendar.getInstance())
                    .setDate(queryDate())
                    .setOutSideCancelable(true)
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .setLabel("", "", null, null, null, null)
                    .isCyclic(false)
                    .isDialog(false)
                    .build();
            pvTime.show();
            int realScreenHeight = DeviceUtil.getDpi(this);//获取真实屏幕的高度
            int currentHeight = DeviceUtil.getScreenHeight(this);//获取当前屏幕的高度
            // A positive difference is taken as an on-screen navigation bar, so the picker
            // container gets a bottom margin of that bar's height; the cast assumes FrameLayout
            // params.
            if (realScreenHeight - currentHeight > 0) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) pvTime.getDialogContainerLayout().getLayoutParams();
                lp.bottomMargin = DeviceUtil.getNavigationHeight(this);
                pvTime.getDialogContainerLayout().setLayoutParams(lp);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 设置时间
     */
    private void setTime(Date date) {
        // Rounds the chosen date down to its year and month, cancels in-flight requests for the
        // old month, shows the progress dialog and reloads the list and statistics; the wallet
        // header does not depend on the month and is not reloaded.
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            queryYear = calendar.get(Calendar.YEAR);
            queryMonth = calendar.get(Calendar.MONTH) + 1;
            tv_time_account.setText(queryYear + "年" + queryMonth + "月");
            // Cancelling first keeps a slower response for the old month from arriving after the
            // new one.
            OkGo.getInstance().cancelTag(TAG);
            showDialog();
            onRefresh(refreshLayout);
            getRevenueStatistics();
        } catch (Exception e) {

        }
    }

    /**
     * 获取时间选择器开始时间
     */
    private Calendar startDate() {
        try {
            // Lower bound of the picker range; set changes only the year, month and day, so the
            // current time of day stays.
            Calendar startDate = Calendar.getInstance();
            startDate.set(2024, 0, 1);
            return startDate;
        } catch (Exception e) {
            return Calendar.getInstance();
        }
    }

    /**
     * 获取默认选择日期
     */
    private Calendar queryDate() {
        try {
            // Day 1 of the selected month, used as the picker's initial position; the time of day
            // stays at the current time.
            Calendar calendar = Calendar.getInstance();
            calendar.set(queryYear, queryMonth - 1, 1);
            return calendar;
        } catch (Exception e) {
            return Calendar.getInstance();
        }
    }

    /**
     * Delivered on the main thread, so the UI updates below are allowed. Only resultCode 1
     * triggers a reload, and then all three requests run again without the progress dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent<Object> messageEvent) {
        try {
            if (messageEvent.getResultCode() == 1) {
                // 加载列表
                OkGo.getInstance().cancelTag(TAG);
                onRefresh(refreshLayout);
                getWallet();
                getRevenueStatistics();
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        // Cancels every request sent with TAG and unregisters from EventBus, matching the register
        // call in setView.
        super.onDestroy();
        OkGo.getInstance().cancelTag(TAG);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Reset to null so that radioButton1, or any other id, means no filter; only the list
        // reloads, and the monthly statistics stay as they are.
        bizType = null;
        switch (checkedId) {
            case R.id.radioButton1:
                break;
            case R.id.radioButton2:
                bizType = new JSONArray();
                bizType.put(1);
                bizType.put(5);
                break;
            case R.id.radioButton3:
                bizType = new JSONArray();
                bizType.put(2);
                bizType.put(6);
                break;
        }
        // Cancelling before the reload stops a page for the old filter from landing after the new
        // one; the list's onFinish closes the dialog shown next.
        OkGo.getInstance().cancelTag(TAG);
        showDialog();
        onRefresh(refreshLayout);
    }
}
