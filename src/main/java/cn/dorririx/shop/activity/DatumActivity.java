/*
 * Shows the settlement-materials explanation page and decides whether the merchant may go on to
 * submit documents. On start it fetches the license explanation and, if none came in the intent,
 * the user's profile; both replies land in fields that later taps read. Pressing submit walks the
 * profile: missing real-name data, unconfirmed real-name data, or unfinished bank data each open a
 * prompt dialog leading to the matching screen. Only when all of these pass does a dialog show the
 * explanation in a WebView, with a ten-second countdown before the agree button unlocks and opens
 * SubmitDocumentsActivity. Scrolling past a threshold turns the top bar opaque and shows its
 * title.
 */
package cn.dorririx.shop.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseActivity;
import cn.dorririx.shop.bean.LicenseDeployVo;
import cn.dorririx.shop.bean.MessageEvent;
import cn.dorririx.shop.bean.UserInfo;
import cn.dorririx.shop.listener.OnDebounceClickListener;
import cn.dorririx.shop.util.DeviceUtil;
import cn.dorririx.shop.util.JsonUtil;
import cn.dorririx.shop.util.Logger;
import cn.dorririx.shop.util.OkGoHelper;
import cn.dorririx.shop.util.Tool;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 入驻资料说明
 */
public class DatumActivity extends BaseActivity implements NestedScrollView.OnScrollChangeListener {

    /**
     * Spacer above the tab bar; setViewStateBar gives it the status bar's height so content starts
     * below the transparent status bar.
     */
    View viewStateBar;
    ImageView iv_top;
    ImageView iv_instructions;
    RoundedImageView iv_datum1;
    RoundedImageView iv_datum2;
    RoundedImageView iv_datum3;

    TextView tv_last_real;
    TextView tv_commit_real;
    TextView tv_tab_title;
    NestedScrollView scrollView;

    /**
     * Its background is a white drawable whose alpha onScrollChange switches between 0 and 255.
     */
    LinearLayout ll_tab_bar;
    /**
     * Comes from the "data" intent extra or, failing that, from getUserInfo; it stays null until a
     * reply with code 200 and non-null data arrives.
     */
    private UserInfo userInfo;
    /**
     * Seconds left before the agree button unlocks; it is reset to 10 when the countdown ends or
     * the dialog is closed.
     */
    private int checkTime = 10;
    private TextView tv_agree_explain;
    /**
     * Filled asynchronously by getLicenseDeploy; it may still be null when the explanation dialog
     * opens or when it is passed on.
     */
    private LicenseDeployVo licenseDeployVo;
    /**
     * Used as the OkGo tag for both requests, so onDestroy can cancel them together.
     */
    private String TAG = DatumActivity.class.getSimpleName();

    @Override
    public int getContentViewId() {
        return R.layout.activity_datum;
    }

    @Override
    public void initView() {
        try {

            // A background drawable has to exist before its alpha can be changed, both here and in
            // onScrollChange.
            ll_tab_bar.setBackgroundColor(getResources().getColor(R.color.white));
            ll_tab_bar.getBackground().setAlpha(0);
            // When no profile was passed in, it is fetched; a submit tap before the reply arrives
            // asks for it once more.
            userInfo = (UserInfo) getIntent().getSerializableExtra("data");
            if (userInfo ==null){
                getUserInfo();
            }
            setBack();
            setTransparentStatusBar(false);
            // Registered here and unregistered in onDestroy, so Event receives results only while
            // the page exists.
            EventBus.getDefault().register(this);
            getLicenseDeploy();
            setViewStateBar();
            setImageHeight();
            setOnClickListener(iv_instructions);
            setOnClickListener(tv_last_real);
            setOnClickListener(tv_commit_real);


            scrollView.setOnScrollChangeListener(this);
        } catch (Exception e) {

        }
    }

    /**
     * Wraps each click in OnDebounceClickListener; the branch is chosen by the captured view's id,
     * not by v.
     */
    private void setOnClickListener(View view){
        view.setOnClickListener(new OnDebounceClickListener() {
            @Override
            public void onDebounceClick(View v) {
                switch (view.getId()) {
                    //查看说明
                    case R.id.iv_instructions:
                        Tool.startActivity(DatumActivity.this, InstructionsActivity.class);
                        break;
                    //上一步
                    case R.id.tv_last_real:
                        Tool.startActivity(DatumActivity.this, BusinessLicenseActivity.class);

                        break;
                    //提交入驻资料
                    case R.id.tv_commit_real:
                        if (userInfo == null) {
                            // Not arrived yet, or its request failed: it is asked for again.
                            getUserInfo();
                            break;
                        }
                        // Checks run in a fixed order: real-name present, real-name confirmed
                        // (status 2), bank data present, bank data complete (status 2). The first
                        // one that fails picks the prompt, so a user with no real-name data gets
                        // prompt 0 whatever their bank data is.
                        UserInfo.RealBean real = userInfo.getReal();
                        if (real == null) {
                            //未实名认证
                            showRealNameDialog(0);
                        } else {
                            if (real.getEditStatus() !=2) {
                                //2:已确认
                                showRealNameDialog(1);
                            } else {
                                UserInfo.BankBean bank = userInfo.getBank();
                                if (bank == null) {
                                    //未填写银行卡信息
                                    showRealNameDialog(2);
                                } else {
                                    if (bank.getEditStatus() != 2) {
                                        //2:已填写
                                        showRealNameDialog(2);
                                    } else {
                                        // Reached only when both statuses equal 2; real is handed
                                        // on so the next screen gets the confirmed real-name data.
                                        showExplainDialog(real);
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * 温馨提示弹框
     */
    private void showExplainDialog(UserInfo.RealBean real) {
        try {
            Resources resources = getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            // A new dialog and WebView are built on every call; the WebView is destroyed on either
            // button, not on some other dismissal.
            final Dialog dialog = new Dialog(this, R.style.Dialog);
            View bottomView = View.inflate(this, R.layout.dialog_explain_layout, null);
            final WebView webView = bottomView.findViewById(R.id.webView);
            tv_agree_explain = bottomView.findViewById(R.id.tv_agree_explain);
            initWebView(webView);
            // If the explanation has not arrived yet, null goes to loadRichText, which shows
            // placeholder text instead.
            loadRichText(webView, licenseDeployVo != null ? licenseDeployVo.getTips() : null);

            //同意并继续
            tv_agree_explain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // type 1 together with the explanation and real-name data are the extras
                    // passed to the submit screen.
                    Intent intent = new Intent(DatumActivity.this, SubmitDocumentsActivity.class);
                    intent.putExtra("licenseDeployVo", licenseDeployVo);
                    intent.putExtra("data",real);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    webViewDestroy(webView);
                    dialog.dismiss();
                    // Stops any pending countdown step so the handler no longer touches the button
                    // after the dialog is gone.
                    checkHandler.removeCallbacks(checkRun);
                }
            });
            //关闭弹框
            bottomView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Resetting here makes the next open count from 10 again; e.g. closing at 4
                    // seconds left does not resume at 4.
                    checkTime = 10;
                    checkHandler.removeCallbacks(checkRun);
                    webViewDestroy(webView);
                }
            });

            //检查是否阅读完成
            checkHandler.post(checkRun);

            //设置弹框属性
            dialog.setCanceledOnTouchOutside(false);

            //点击弹框以外不让取消
            dialog.setCancelable(false);
            // Full screen width and 90% of its height; on a 1080x2400 screen the dialog is
            // 1080x2160.
            dialog.setContentView(bottomView, new ViewGroup.LayoutParams(dm.widthPixels, dm.heightPixels * 9 / 10));
            dialog.show();

        } catch (Exception e) {

        }
    }

    /**
     * JavaScript is enabled and, from API 21 on, mixed content is always allowed, so the
     * explanation HTML can run scripts and load http resources inside an https page.
     */
    private void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // 不支持缩放
        settings.setSupportZoom(false);
        // 不显示缩放工具
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setDefaultTextEncodingName("utf-8");
    }

    /**
     * 清空并销毁WebView
     */
    private void webViewDestroy(WebView webView) {
        if (webView != null) {
            // Loads an empty page before clearHistory and destroy, which drops the explanation
            // content first.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.destroy();
        }
    }

    /**
     * An empty or null explanation shows a short placeholder; otherwise the HTML is loaded with no
     * base URL, so relative links have nothing to resolve against.
     */
    private void loadRichText(WebView webView, String explain) {
        if (TextUtils.isEmpty(explain)) {
            webView.loadData("暂无内容", "text/html;charset=utf-8", "utf-8");
        } else {
            webView.loadDataWithBaseURL(null, explain, "text/html", "utf-8", null);
        }
    }

    /**
     * 获取资料说明
     */
    private void getLicenseDeploy() {
        try {
            JSONObject jsonObject = new JSONObject();
            OkGoHelper.post(this, jsonObject, "https://api.shop.example/prod-api/app/v1/config/license/info", TAG, new OkGoHelper.Callback() {
                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // Only code 200 fills licenseDeployVo; any other code, an error or a parse
                        // failure leaves it as it was, and the dialog then shows the placeholder.
                        if (jsonObject.optInt("code") == 200) {
                            JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                            //富文本说明
                            licenseDeployVo = JsonUtil.getObj(jsonObjectData.toString(), new TypeToken<LicenseDeployVo>() {});


                        }
                    } catch (Exception e) {

                    }

                }

                @Override
                public void onError(String msg) {

                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * 检查是否阅读完成
     */
    private Handler checkHandler = new Handler() {
        // Each message 1 is one countdown tick, run on the thread the handler was created on so it
        // can change the button.
        @Override
        public void handleMessage(@NonNull Message msg) {
            try {
                if (msg.what == 1) {
                    Logger.e("count", checkTime + " ");
                    if (tv_agree_explain != null) {
                        // Trace from checkTime 10: ticks show 10, 9, ... 1 one second apart,
                        // decrementing each time; the eleventh tick sees 0, enables the button and
                        // resets the count to 10, about ten seconds after opening.
                        if (checkTime >= 1) {
                            tv_agree_explain.setText(checkTime + "S  阅读相关内容");
                            tv_agree_explain.setEnabled(false);
                            tv_agree_explain.setBackgroundResource(R.drawable.bg_gray_8);
                            tv_agree_explain.setTextColor(Color.parseColor("#ACACAC"));
                            // Decrement and re-post only while the button is still locked; the
                            // enabled branch posts nothing, which stops the loop.
                            checkTime--;
                            checkHandler.postDelayed(checkRun, 1000L);
                        } else {
                            checkTime = 10;
                            tv_agree_explain.setEnabled(true);
                            tv_agree_explain.setText("同意并继续");
                            tv_agree_explain.setBackgroundResource(R.drawable._d_1);
                            tv_agree_explain.setTextColor(getResources().getColor(R.color.white));
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    };
    /**
     * Used only as a Runnable posted to checkHandler; it is never started as a thread, so run
     * executes on the handler's thread.
     */
    private Runnable checkRun = new Thread(new Runnable() {
        @Override
        public void run() {
            checkHandler.sendEmptyMessage(1);
        }
    });

    /**
     * 显示弹框
     */
    private void showRealNameDialog(int state) {
        try {
            Resources resources = this.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            final Dialog dialog = new Dialog(this, R.style.Dialog);
            View bottomView = View.inflate(this, R.layout.dialog_real_name_layout, null);
            TextView tv_title_dialog = bottomView.findViewById(R.id.tv_title_dialog);
            TextView tv_desc_dialog = bottomView.findViewById(R.id.tv_desc_dialog);
            TextView tv_go_real = bottomView.findViewById(R.id.tv_go_real);
            // state 0 means no real-name data, 1 means unconfirmed real-name data, and 2 means
            // missing or incomplete bank data; any other value keeps the layout's own texts.
            if (state == 0) {
                //未实名认证
                tv_title_dialog.setText("请先实名认证");
                tv_desc_dialog.setText("您还没有实名认证，无法注册营业执照");
                tv_go_real.setText("去实名认证");
            } else if (state == 1) {
                tv_title_dialog.setText("请先确认实名信息");
                tv_desc_dialog.setText("您还没有确认实名信息，无法注册营业执照");
                tv_go_real.setText("去确认");
            } else if (state == 2) {
                tv_title_dialog.setText("请先完善银行卡信息");
                tv_desc_dialog.setText("您还没有填写，无法注册营业执照");
                tv_go_real.setText("去完善");
            }

            //关闭弹框
            bottomView.findViewById(R.id.tv_know_real).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            //实名认证
            tv_go_real.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Same state codes as above; states 1 and 2 also pass the current userInfo to
                    // the opened screen.
                    if (state == 0) {
                        //未实名，前去申请
                        Tool.startActivity(DatumActivity.this, AccreditActivity.class);
                    } else if (state == 1) {
                        //前去确认实名信息
                        Tool.startActivity(DatumActivity.this, RealNameActivity.class,userInfo);
                    } else if (state == 2) {
                        //前去完善银行卡信息
                        Tool.startActivity(DatumActivity.this, BankActivity.class,userInfo);
                    }
                }
            });

            //设置弹框属性
            dialog.setCanceledOnTouchOutside(true);
            //允许取消弹框
            dialog.setCancelable(true);
            // 80% of screen width, e.g. 864 px on a 1080 px wide screen; the dialog can be
            // dismissed by touching outside.
            dialog.setContentView(bottomView, new ViewGroup.LayoutParams(dm.widthPixels * 8 / 10, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * 设置状态栏高度
     */
    private void setViewStateBar() {
        try {
            //获取状态栏高度
            int statusBarHeight = DeviceUtil.getStatusBarHeight(this);
            // Changes the existing layout params object in place, setting its height to the status
            // bar height in pixels.
            ViewGroup.LayoutParams params = viewStateBar.getLayoutParams();
            params.height = statusBarHeight;
        } catch (Exception e) {

        }

    }

    /**
     * 动态设置图片高度
     */
    private void setImageHeight() {

        try {
            // Heights follow the screen width: the top image is 62% of the width, rounded by
            // adding 0.5 before truncating, e.g. 1080 gives 670. The other three use the width
            // minus twice dp_15, e.g. 990 px gives 624, 574 and 228.
            int screenWidth = DeviceUtil.getScreenWidth(this);
            //高度为宽的62%
            iv_top.getLayoutParams().height = (int) (screenWidth * 0.62 + 0.5);

            iv_datum1.getLayoutParams().height = (int) (((screenWidth - getResources().getDimension(R.dimen.dp_15) * 2) * 0.63) + 0.5);
            iv_datum2.getLayoutParams().height = (int) (((screenWidth - getResources().getDimension(R.dimen.dp_15) * 2) * 0.58) + 0.5);
            iv_datum3.getLayoutParams().height = (int) (((screenWidth - getResources().getDimension(R.dimen.dp_15) * 2) * 0.23) + 0.5);

        } catch (Exception e) {

        }

    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // A strict threshold in pixels: scrollY 301 shows the title on an opaque bar, while 300
        // and below hide it and make the bar transparent again.
        if (scrollY > 300) {
            //显示title
            tv_tab_title.setVisibility(View.VISIBLE);

            //设置背景为白色
            ll_tab_bar.getBackground().setAlpha(255);

        } else {
            //隐藏title
            tv_tab_title.setVisibility(View.GONE);
            //设置背景透明
            ll_tab_bar.getBackground().setAlpha(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销EventBus
        EventBus.getDefault().unregister(this);
        // Cancels the still-running requests tagged TAG, so their callbacks do not fill fields of
        // a finished page.
        OkGo.getInstance().cancelTag(TAG);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent<Object> event) {
        try {
            // Result code 15 closes this page and 7 fetches the profile again; any other code is
            // ignored.
            int resultCode = event.getResultCode();
            //关闭入驻资料页面
            if (resultCode == 15){
                finish();
            }else if (resultCode == 7){
                getUserInfo();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取个人资料
     */
    private void getUserInfo() {
        try {
            JSONObject jsonObject = new JSONObject();
            OkGoHelper.post(this, jsonObject, "https://api.shop.example/prod-api/app/v1/user/info", TAG, new OkGoHelper.Callback() {
                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            // userInfo is replaced only for code 200 with non-null data; otherwise
                            // the earlier value, possibly null, stays.
                            if (!jsonObject.isNull("data")) {
                                JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                                userInfo = JsonUtil.getObj(jsonObjectData.toString(), new TypeToken<UserInfo>() {});

                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String msg) {

                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }
            });
        } catch (Exception e) {

        }

    }


}
