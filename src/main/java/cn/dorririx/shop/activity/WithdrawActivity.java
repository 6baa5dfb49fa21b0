/*
 * Shows the user's withdrawable balance, bank card and monthly withdrawal history, and submits a
 * withdrawal request. setView fills in the current year and month, then fetches user info and
 * starts the inherited list refresh. On page 1, loadData also fetches the wallet and the withdraw
 * config, which fill accountBalance, minAmount, maxAmount and withdrawRatio. Those fields drive
 * the live checks on the amount input and the validation in showWithdrawDialog, whose confirm
 * button calls withdrawal. A successful withdrawal posts an EventBus event with code 1 that this
 * activity also receives, and picking a month in the time picker reloads the list for that month's
 * time range.
 */
package cn.dorririx.shop.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.adapter.WithdrawAdapter;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.base.BaseListActivity;
import cn.dorririx.shop.bean.MessageEvent;
import cn.dorririx.shop.bean.UserInfo;
import cn.dorririx.shop.bean.WithdrawVo;
import cn.dorririx.shop.util.Arith;
import cn.dorririx.shop.util.DeviceUtil;
import cn.dorririx.shop.util.DialogUtil;
import cn.dorririx.shop.util.JsonUtil;
import cn.dorririx.shop.util.OkGoHelper;
import cn.dorririx.shop.util.StringUtil;
import cn.dorririx.shop.util.ToastUtil;
import cn.dorririx.shop.util.Tool;
import cn.dorririx.shop.util.UserUtil;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

//提现
public class WithdrawActivity extends BaseListActivity<WithdrawVo> implements View.OnClickListener, NestedScrollView.OnScrollChangeListener {
    /**
     * Views filled in by WithdrawActivity$$ViewBinder; they are package-private so the binder in
     * the same package can assign them, and they are null again after its unbind.
     */
    TextView tv_bank;
    TextView tv_time_withdraw;
    TextView tv_withdraw;
    /**
     * tv_time_withdraw1 mirrors tv_time_withdraw: setView and setTime always write the same month
     * text to both.
     */
    TextView tv_time_withdraw1;
    TextView tv_account_balance;
    TextView tv_notice_withdraw;
    TextView tv_tips_withdraw;
    TextView tv_limit_withdraw;
    TextView tv_symbol_withdraw;
    TextView tv_surplus_limit_withdraw;
    TextView emptyLayout;
    TextView tv_all_withdraw;
    EditText et_money_withdraw;
    View viewLine;
    NestedScrollView scrollView;
    LinearLayout ll_time_withdraw;
    /**
     * Holds the second copy of the month selector, shown only while ll_time_withdraw has scrolled
     * to or past the top of scrollView.
     */
    LinearLayout ll_time_withdraw1;
    /**
     * Hidden in setView and made visible only once getUserInfo finds a bank with edit status 2.
     */
    LinearLayout ll_bank_withdraw;
    /**
     * Shown only when the withdraw config carries a non-empty tip.
     */
    LinearLayout ll_tip_layout;

    /**
     * Created in getAdapter over the inherited data list; loadData hands each page of results to
     * it.
     */
    private WithdrawAdapter adapter;
    private TimePickerView pvTime;
    /**
     * Selected year and 1-based month (1 to 12); getBeginTimestamp and getEndTimestamp turn them
     * into the time range that loadData sends.
     */
    private int queryYear;
    private int queryMonth;
    /**
     * Tag attached to every request this activity posts, so onDestroy and the code-1 event can
     * cancel all of them at once with OkGo's cancelTag.
     */
    private String TAG = "WithdrawActivity";
    private UserInfo userInfo;
    /**
     * Taken from userInfo; a null bank or an edit status other than 2 blocks withdrawal and opens
     * the tip dialog instead.
     */
    private UserInfo.BankBean bankBean;
    /**
     * Withdrawable balance from the wallet request's settableAmount; it stays 0 until that request
     * succeeds, so until then any positive amount counts as over the balance.
     */
    private double accountBalance = 0.00;
    /**
     * Kept as a field so the dialog's own button listener can dismiss it.
     */
    private Dialog tipDialog;
    /**
     * Lower limit checked only in showWithdrawDialog; it stays 0 until setConfig runs.
     */
    private double minAmount = 0.00;
    /**
     * Stays 0 until setConfig runs, so before the config arrives any positive input counts as over
     * the maximum, both in the input check and in showWithdrawDialog.
     */
    private double maxAmount = 0.00;
    /**
     * Fee ratio applied to the amount in the confirm dialog; it is 0.01 until setConfig replaces
     * it with the server's withdrawRatio.
     */
    private double withdrawRatio = 0.01;

    @Override
    protected void setView() {
        try {
            setBack();
            setTitle("余额提现");
            setColorStatusBar(R.color.white, true);
            // Pairs with unregister in onDestroy; Event needs this registration to receive the
            // code-1 event that withdrawal posts, as well as code-7 events.
            EventBus.getDefault().register(this);
            ll_bank_withdraw.setVisibility(View.GONE);
            classicsHeader.setPrimaryColor(Color.parseColor("#00000000"));
            Calendar calendar = Calendar.getInstance();
            queryYear = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is 0-based, so 1 is added to keep queryMonth in 1 to 12; queryDate
            // and the timestamp helpers subtract it again.
            queryMonth = calendar.get(Calendar.MONTH) + 1;
            tv_time_withdraw.setText(queryYear + "年" + queryMonth + "月");
            tv_time_withdraw1.setText(queryYear + "年" + queryMonth + "月");
            tv_notice_withdraw.setSelected(true);//设置跑马灯
            // getUserInfo and the list refresh both run asynchronously, and neither waits for the
            // other.
            getUserInfo();
            // The list load goes through the inherited onRefresh; loadData's page-1 branch also
            // fetches the wallet and the config.
            onRefresh(refreshLayout);
            tv_time_withdraw.setOnClickListener(this);
            tv_withdraw.setOnClickListener(this);
            tv_time_withdraw1.setOnClickListener(this);
            tv_all_withdraw.setOnClickListener(this);
            scrollView.setOnScrollChangeListener(this);
            addTextChangedListener();//监听提现金额的输入
        } catch (Exception e) {

        }
    }

    /**
     * Posts an empty JSON body. On code 200 with non-null data, it parses the data into userInfo
     * and reads its bank. A bank with edit status 2 shows the bank row, with the bank address cut
     * to 10 characters. Any other case, including no bank at all, opens the tip dialog. Event
     * calls this again on code 7.
     */
    private void getUserInfo() {
        try {
            JSONObject object = new JSONObject();
            OkGoHelper.post(this, object, "https://api.example/prod-api/app/v1/user/info", TAG, new OkGoHelper.Callback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optInt("code") == 200) {
                            if (!jsonObject.isNull("data")) {
                                JSONObject dataObject = jsonObject.optJSONObject("data");
                                userInfo = JsonUtil.getObj(dataObject.toString(), new TypeToken<UserInfo>() {
                                });
                                bankBean = userInfo.getBank();
                                if (bankBean != null && bankBean.getEditStatus() == 2) {
                                    ll_bank_withdraw.setVisibility(View.VISIBLE);
                                    // Example: a 12-character address shows its first 10
                                    // characters plus ..., followed by **** and the last four
                                    // characters of the card code.
                                    tv_bank.setText(getBankAndNumber(bankBean.getAddress(), 10, bankBean.getCode()));
                                } else {
                                    showTipDialog();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    ToastUtil.show(WithdrawActivity.this, "提现银行卡获取失败");
                }

                @Override
                public void onFinish() {

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Builds a prompt from the account-cancel dialog layout, with its texts replaced. Its two
     * buttons either open BankActivity with userInfo or finish this activity. Back and outside
     * touches are disabled, which leaves those buttons as the only ways out.
     */
    private void showTipDialog() {
        try {
            DisplayMetrics dm = getResources().getDisplayMetrics();//得到屏幕的宽度
            Dialog dialog = new Dialog(this, R.style.Dialog);
            View view = View.inflate(this, R.layout.dialog_cancel_account_layout, null);
            ImageView iv_top_icon = view.findViewById(R.id.iv_top_icon);
            TextView tv_title_dialog = view.findViewById(R.id.tv_title_dialog);
            TextView tv_content_dialog = view.findViewById(R.id.tv_content_dialog);
            TextView tv_think_again = view.findViewById(R.id.tv_think_again);
            TextView tv_cancel_account = view.findViewById(R.id.tv_cancel_account);
            iv_top_icon.setImageResource(R.mipmap.ic_bell);
            tv_title_dialog.setText("温馨提示");
            tv_content_dialog.setText("您好！系统显示银行卡信息尚未完善，为保障账户功能正常使用，建议您及时补充完整。");
            tv_think_again.setText("立即前往补充");
            tv_cancel_account.setText("以后再说");
            tv_think_again.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Tool.startActivity(WithdrawActivity.this, BankActivity.class, userInfo);
                }
            });
            tv_cancel_account.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            // 90% of the screen width, e.g. 1080 px gives 972.
            dialog.setContentView(view, new ViewGroup.LayoutParams(dm.widthPixels * 9 / 10, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Fetches the revenue info and stores settableAmount as accountBalance, which
     * afterTextChanged, the withdraw-all button and showWithdrawDialog all read. It is called from
     * loadData only when page is 1, so each refresh updates the balance.
     */
    private void getWallet() {
        try {
            JSONObject object = new JSONObject();
            OkGoHelper.post(this, object, "https://api.example/prod-api/app/v1/user/wallet/revenue-info", TAG, new OkGoHelper.Callback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optInt("code") == 200) {
                            JSONObject dataObject = jsonObject.optJSONObject("data");
                            accountBalance = StringUtil.parseDouble(dataObject.optString("settableAmount"));
                            // The balance label uses the same StringUtil.intAmount formatting that
                            // the withdraw-all button writes into the input.
                            tv_account_balance.setText(String.format("结算账户余额：¥%s", StringUtil.intAmount(accountBalance)));
                        } else {
                            ToastUtil.show(WithdrawActivity.this, jsonObject.optString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    ToastUtil.show(WithdrawActivity.this, "获取账户信息失败，请稍后重试");
                }

                @Override
                public void onFinish() {

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Applies the withdraw config. It shows or hides the notice marquee and sets the limits and
     * fee ratio that the input checks and the confirm dialog use. It also writes the limit label
     * and shows the tip row only for a non-empty tip.
     */
    private void setConfig(JSONObject data) {
        try {
            String notice = data.optString("notice");
            if (!StringUtil.isNullEmpty(notice)) {
                tv_notice_withdraw.setVisibility(View.VISIBLE);
                tv_notice_withdraw.setText(notice);
            } else {
                tv_notice_withdraw.setVisibility(View.GONE);
            }
            minAmount = StringUtil.parseDouble(data.optString("minAmount"));
            maxAmount = StringUtil.parseDouble(data.optString("maxAmount"));
            withdrawRatio = StringUtil.parseDouble(data.optString("withdrawRatio"));
            tv_limit_withdraw.setText(String.format("最低提现¥%1$s元，最高提现¥%2$s元", StringUtil.intAmount(minAmount), StringUtil.intAmount(maxAmount)));
            String tip = data.optString("tip");
            if (!StringUtil.isNullEmpty(tip)) {
                ll_tip_layout.setVisibility(View.VISIBLE);
                setNoticeTip(tip);
            } else {
                ll_tip_layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Appends a bracketed link text to the tip and makes only that appended part clickable;
     * tapping it opens DatumActivity with userInfo.
     */
    private void setNoticeTip(String tip) {
        try {
            String message = tip + "【去办理营业执照】";
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(message);
            builder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Tool.startActivity(WithdrawActivity.this, DatumActivity.class, userInfo);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor("#3B71E2"));
                            ds.setUnderlineText(false);
                        }
                    }, builder.length() - 9, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what lets the ClickableSpan receive taps, and the transparent
            // highlight colour hides the background shown on press.
            tv_tips_withdraw.setMovementMethod(LinkMovementMethod.getInstance());
            tv_tips_withdraw.setHighlightColor(Color.TRANSPARENT);
            tv_tips_withdraw.setText(builder, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {

        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected BaseAdapter getAdapter() {
        // data is the inherited list that the adapter renders; the adapter is also kept in the
        // field so that loadData can pass it new records.
        adapter = new WithdrawAdapter(this, data);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                // Only taps on an item's itemView open the reason dialog, which shows that
                // record's withdrawMsg.
                if (view.getId() == R.id.itemView) {
                    showReasonDialog((WithdrawVo) item);
                }
            }
        });
        return adapter;
    }

    @Override
    protected void loadData() {
        try {
            if (page == 1) {
                getWallet();
                getWithdrawConfig();
            }
            JSONObject object = new JSONObject();
            object.put("pageNum", page);
            object.put("pageSize", 20);
            object.put("beginTime", getBeginTimestamp());
            object.put("endTime", getEndTimestamp());
            OkGoHelper.post(this, object, "https://api.example/prod-api/app/v1/user/withdraw/page", TAG, new OkGoHelper.Callback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optInt("code") == 200) {
                            JSONObject dataObject = jsonObject.optJSONObject("data");
                            List<WithdrawVo> withdrawVoList = JsonUtil.getList(dataObject.toString(), "records", new TypeToken<List<WithdrawVo>>() {
                            });
                            if (withdrawVoList != null && withdrawVoList.size() > 0) {
                                showDataView();
                                // Example: 20 records leave load-more open, while 7 records mean
                                // this was the last page.
                                if (withdrawVoList.size() < 20) {
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                } else {
                                    refreshLayout.resetNoMoreData();
                                }
                                adapter.setNewData(withdrawVoList);
                            } else {
                                showEmptyView();
                            }
                        } else {
                            ToastUtil.show(WithdrawActivity.this, jsonObject.optString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    ToastUtil.show(WithdrawActivity.this, "数据获取失败，请稍后重试。");
                }

                @Override
                public void onFinish() {
                    // Stops both the refresh indicator and the load-more indicator, whichever of
                    // them started this request.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the user id from UserUtil and passes the response's data object to setConfig; the
     * loading dialog shown in onStart is closed in onFinish.
     */
    private void getWithdrawConfig() {
        try {
            JSONObject object = new JSONObject();
            object.put("id", UserUtil.getUserId(this));
            OkGoHelper.post(this, object, "https://api.example/prod-api/app/v1/config/withdraw/info", TAG, new OkGoHelper.Callback() {
                @Override
                public void onStart() {
                    showDialog();
                }

                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optInt("code") == 200) {
                            JSONObject dataObject = jsonObject.optJSONObject("data");
                            setConfig(dataObject);
                        } else {
                            ToastUtil.show(WithdrawActivity.this, jsonObject.optString("msg"));
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onError(String error) {
                    ToastUtil.show(WithdrawActivity.this, "提现配置获取失败");
                }

                @Override
                public void onFinish() {
                    dismissDialog();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Shortens bankContent to num characters plus ... when it is longer. It then appends spaces
     * and a masked suffix holding the last four characters of accountNo, or all of accountNo when
     * it has four or fewer. Example: 1234567890 gives (****7890), and a 3-character accountNo is
     * appended whole after ****.
     */
    private String getBankAndNumber(String bankContent, int num, String accountNo) {
        StringBuilder builder = new StringBuilder();
        // getUserInfo's bank row passes num 10, and the confirm dialog passes 5.
        if (bankContent.length() > num) {
            builder.append(bankContent.substring(0, num));
            builder.append("...");
        } else {
            builder.append(bankContent);
        }
        builder.append("     (****");
        int length = accountNo.length();
        if (length > 4) {
            builder.append(accountNo.substring(length - 4, length));
        } else {
            builder.append(accountNo);
        }
        builder.append(")");
        return builder.toString();
    }

    /**
     * Watches the amount input. onTextChanged normalises the text by rewriting it through setText.
     * afterTextChanged parses the amount and compares it with maxAmount first, then
     * accountBalance, to colour the input and show the matching limit message.
     */
    private void addTextChangedListener() {
        try {
            et_money_withdraw.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    //小数点后最多保留两位
                    if (s.toString().contains(".")) {
                        // The digits after the dot are length - 1 - index of the dot. Example:
                        // 12.345 has 3, so it is cut to index + 3 characters, giving 12.34, and
                        // the cursor moves to the end.
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0,
                                    s.toString().indexOf(".") + 3);
                            // setText re-enters this watcher with the shortened text, which then
                            // passes this check.
                            et_money_withdraw.setText(s);
                            et_money_withdraw.setSelection(s.length());
                        }
                    }
                    //首位是.自动变成0.
                    if (s.toString().trim().substring(0).equals(".")) {
                        // Only a lone dot matches, since the whole trimmed text must equal ".";
                        // the cursor goes to 2, after the added 0 and the dot.
                        s = "0" + s;
                        et_money_withdraw.setText(s);
                        et_money_withdraw.setSelection(2);
                    }
                    // A leading 0 followed by anything other than a dot keeps only the 0. Example:
                    // typing 05 leaves 0, while 0.5 is kept.
                    if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                        if (!s.toString().substring(1, 2).equals(".")) {
                            et_money_withdraw.setText(s.subSequence(0, 1));
                            et_money_withdraw.setSelection(1);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    double amount = StringUtil.parseDouble(et_money_withdraw.getText().toString().trim());
                    // maxAmount is checked before accountBalance, so an amount over both shows the
                    // maximum message. Example: with a max of 5000 and a balance of 300, 6000
                    // shows the max text and 400 shows the balance text.
                    if (amount > maxAmount) {
                        tv_symbol_withdraw.setTextColor(Color.parseColor("#FF502C"));
                        et_money_withdraw.setTextColor(Color.parseColor("#FF3334"));
                        viewLine.setBackgroundColor(Color.parseColor("#FF3334"));
                        tv_surplus_limit_withdraw.setVisibility(View.VISIBLE);
                        tv_surplus_limit_withdraw.setText(String.format("最高可提现：¥%s", StringUtil.intAmount(maxAmount)));
                    } else if (amount > accountBalance) {
                        tv_symbol_withdraw.setTextColor(Color.parseColor("#FF502C"));
                        et_money_withdraw.setTextColor(Color.parseColor("#FF3334"));
                        viewLine.setBackgroundColor(Color.parseColor("#FF3334"));
                        tv_surplus_limit_withdraw.setVisibility(View.VISIBLE);
                        tv_surplus_limit_withdraw.setText(String.format("可提现账户余额：¥%s", StringUtil.intAmount(accountBalance)));
                    } else {
                        tv_symbol_withdraw.setTextColor(Color.parseColor("#1A1A1A"));
                        et_money_withdraw.setTextColor(Color.parseColor("#1A1A1A"));
                        viewLine.setBackgroundColor(Color.parseColor("#EBEBEB"));
                        tv_surplus_limit_withdraw.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Recomputed on every scroll change from view positions, without using the scroll offsets
        // passed in.
        if (isViewAtTopOfScrollView()) {
            ll_time_withdraw1.setVisibility(View.VISIBLE);
        } else {
            ll_time_withdraw1.setVisibility(View.GONE);
        }
    }

    /**
     * Compares on-screen positions: returns true once ll_time_withdraw's visible top is at or
     * above scrollView's visible top, that is, once the original month row has reached the top
     * edge.
     */
    private boolean isViewAtTopOfScrollView() {
        Rect scrollBounds = new Rect();
        scrollView.getGlobalVisibleRect(scrollBounds);

        Rect viewBounds = new Rect();
        ll_time_withdraw.getGlobalVisibleRect(viewBounds);

        return viewBounds.top <= scrollBounds.top;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time_withdraw:
            // Both month labels open the same picker.
            case R.id.tv_time_withdraw1:
                showTimePicker();
                break;
            case R.id.tv_all_withdraw:
                // Writes the balance, formatted by StringUtil.intAmount, into the input, which
                // runs it through the text watcher; the cursor then moves to the end.
                et_money_withdraw.setText(StringUtil.intAmount(accountBalance));
                et_money_withdraw.setSelection(et_money_withdraw.getText().toString().trim().length());
                break;
            case R.id.tv_withdraw:
                showWithdrawDialog();
                break;
        }
    }

    /**
     * Validates in this order before showing the confirm dialog: a bank with edit status 2, a
     * non-empty amount, not below minAmount, not above maxAmount, not above accountBalance. The
     * first check that fails shows the tip dialog or a toast and returns. The confirm button
     * closes the dialog and passes the checked amount to withdrawal.
     */
    private void showWithdrawDialog() {
        try {
            if (bankBean == null || bankBean.getEditStatus() != 2) {
                showTipDialog();
                return;
            }
            String withdrawalAmount = et_money_withdraw.getText().toString().trim();
            if (TextUtils.isEmpty(withdrawalAmount)) {
                ToastUtil.show(this, "请输入提现金额");
                return;
            }
            double amount = StringUtil.parseDouble(withdrawalAmount);
            if (amount < minAmount) {
                ToastUtil.show(this, String.format("提现金额不能小于%s元", StringUtil.intAmount(minAmount)));
                return;
            }
            if (amount > maxAmount) {
                ToastUtil.show(this, String.format("最高可提现%s元", StringUtil.intAmount(maxAmount)));
                return;
            }
            if (amount > accountBalance) {
                ToastUtil.show(this, String.format("可提现余额：%s元", StringUtil.intAmount(accountBalance)));
                return;
            }
            DisplayMetrics dm = getResources().getDisplayMetrics();//得到屏幕的宽度
            Dialog dialog = new Dialog(this, R.style.Dialog);
            View view = View.inflate(this, R.layout.dialog_withdraw_layout, null);
            TextView tv_money_withdraw_dialog = view.findViewById(R.id.tv_money_withdraw_dialog);
            TextView tv_account_withdraw_dialog = view.findViewById(R.id.tv_account_withdraw_dialog);
            TextView tv_rate_withdraw_dialog = view.findViewById(R.id.tv_rate_withdraw_dialog);
            tv_money_withdraw_dialog.setText(StringUtil.intAmount(amount));
            tv_account_withdraw_dialog.setText(getBankAndNumber(bankBean.getAddress(), 5, bankBean.getCode()));
            // The fee is amount × withdrawRatio and the rate shown is withdrawRatio × 100, both
            // computed with Arith.mul. Example: 100 at ratio 0.01 shows a fee of 1 at a rate of
            // 1%. The %% prints a literal percent sign.
            tv_rate_withdraw_dialog.setText(String.format("¥%1$s(费率%2$s%%)", StringUtil.intAmount(Arith.mul(amount, withdrawRatio)), StringUtil.intAmount(Arith.mul(withdrawRatio, 100.0))));
            view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.tv_withdraw_dialog).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    withdrawal(amount);
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            // Width is 80% of the screen, narrower than the tip dialog's 90%.
            dialog.setContentView(view, new ViewGroup.LayoutParams(dm.widthPixels * 8 / 10, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the amount. On code 200 it posts a MessageEvent with code 1 and opens
     * WithdrawTipActivity; this activity's own Event handler receives that event and reloads the
     * list. Any other code shows the server's msg.
     */
    private void withdrawal(double withdrawalAmount) {
        try {
            JSONObject object = new JSONObject();
            object.put("withdrawalAmount", withdrawalAmount);
            OkGoHelper.post(this, object, "https://api.example/prod-api/app/v1/user/withdraw/withdrawal", TAG, new OkGoHelper.Callback() {
                @Override
                public void onStart() {
                    showDialog();
                }

                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optInt("code") == 200) {
                            EventBus.getDefault().post(new MessageEvent<>(1));
                            Tool.startActivity(WithdrawActivity.this, WithdrawTipActivity.class);
                        } else {
                            ToastUtil.show(WithdrawActivity.this, jsonObject.optString("msg"));
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onError(String error) {
                    ToastUtil.show(WithdrawActivity.this, "提现失败");
                }

                @Override
                public void onFinish() {
                    dismissDialog();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Builds a picker whose type flags enable only the year and month columns. It is limited to
     * startDate through endDate and opens at the current query month, and a selection is handed to
     * setTime.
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
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确定")//确认按钮文字
                    .setSubmitColor(getResources().getColor(R.color.app_color))//确定按钮文字颜色
                    .setSubCalSize(14)//取消按钮文字大小
                    .setCancelColor(0XFFACACAC)//取消按钮文字颜色
                    .setTextColorCenter(0XFF333333)//设置选中项文字颜色
                    .setTextColorOut(0XFFAAAAAA)//设置没有被选中的文字颜色。
                    .setDividerColor(0xFFE6E6E6)//设置分割线的颜色
                    .setContentTextSize(18)//滚轮文字大小
                    .setBgColor(0xFFFFFFFF)//滚轮背景颜色
                    .setTitleBgColor(0XFFFFFFFF)//标题背景颜色
                    .setRangDate(startDate(), endDate())//开始和结束时间
                    .setDate(queryDate())//在<时间区间>中的 “设置默认时间”
                    .setOutSideCancelable(true)//点击外部dismiss
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .setLabel("", "", null, null, null, null)
                    .isCyclic(false)//循环滚动
                    .isDialog(false)//是否显示为对话框样式
                    .build();
            pvTime.show();
            // When DeviceUtil.getDpi is greater than getScreenHeight, the picker's container gets
            // a bottom margin equal to DeviceUtil.getNavigationHeight; this is applied after show.
            int dpi = DeviceUtil.getDpi(this);
            int screenHeight = DeviceUtil.getScreenHeight(this);
            if (dpi - screenHeight > 0) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) pvTime.getDialogContainerLayout().getLayoutParams();
                params.bottomMargin = DeviceUtil.getNavigationHeight(this);
                pvTime.getDialogContainerLayout().setLayoutParams(params);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Stores the picked year and 1-based month, updates both month labels and reloads the list
     * through the inherited onRefresh, so the next request covers the new month.
     */
    private void setTime(Date date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            queryYear = calendar.get(Calendar.YEAR);
            queryMonth = calendar.get(Calendar.MONTH) + 1;
            tv_time_withdraw.setText(queryYear + "年" + queryMonth + "月");
            tv_time_withdraw1.setText(queryYear + "年" + queryMonth + "月");
            onRefresh(refreshLayout);
        } catch (Exception e) {

        }
    }

    /**
     * First day of the selected month, used as the picker's initial value; queryMonth - 1 converts
     * back to Calendar's 0-based month.
     */
    private Calendar queryDate() {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.set(queryYear, queryMonth - 1, 1);
            return calendar;
        } catch (Exception e) {
            return Calendar.getInstance();
        }
    }

    /**
     * Upper bound of the picker: the first of the current month, so months after the current one
     * cannot be picked.
     */
    private Calendar endDate() {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
            return calendar;
        } catch (Exception e) {
            return Calendar.getInstance();
        }
    }

    /**
     * Lower bound: January 1 of the previous year, so the picker spans the whole previous year
     * plus the current year up to this month.
     */
    private Calendar startDate() {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.set(calendar.get(Calendar.YEAR) - 1, Calendar.JANUARY, 1);
            return calendar;
        } catch (Exception e) {
            return Calendar.getInstance();
        }
    }

    /**
     * Shows the record's withdrawMsg in a confirm dialog from DialogUtil; the listener dismisses
     * it through the tipDialog field, which is assigned before show is called.
     */
    private void showReasonDialog(WithdrawVo withdrawVo) {
        try {
            tipDialog = DialogUtil.showConfirmDialog(this, withdrawVo.getWithdrawMsg(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                }
            });
            tipDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Start of the selected month at 00:00:00.000 local time, in epoch milliseconds; MILLISECOND
     * is cleared separately because the six-argument set leaves the current time's milliseconds in
     * place.
     */
    private Long getBeginTimestamp() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(queryYear, queryMonth - 1, 1, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Last millisecond of the selected month: the first of the month, plus one month, minus one
     * day, then 23:59:59.999. Example: queryMonth 4 lands on the 30th, and queryMonth 12 rolls
     * into January of the next year before stepping back to the 31st.
     */
    private Long getEndTimestamp() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(queryYear, queryMonth - 1, 1, 0, 0, 0);
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }

    /**
     * Runs on the main thread. Code 1 cancels every pending request tagged TAG, reloads the list
     * and clears the amount. Code 7 fetches user info again, so the bank row or the tip dialog
     * reflects the current bank. Any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent<Object> messageEvent) {
        try {
            if (messageEvent.getResultCode() == 1) {
                OkGo.getInstance().cancelTag(TAG);
                onRefresh(refreshLayout);
                et_money_withdraw.setText("");
            } else if (messageEvent.getResultCode() == 7) {
                getUserInfo();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(TAG);
        EventBus.getDefault().unregister(this);
    }
}
