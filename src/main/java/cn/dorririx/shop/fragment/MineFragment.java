/*
 * Runs a profile screen that shows the user's nickname, masked phone, avatar, business-licence
 * status icon, four wallet amounts and a rolling banner of recent purchase orders, and opens other
 * screens on taps. initView registers the fragment with EventBus and wires the click and scroll
 * listeners, but it fetches nothing by itself. Data loads only when a MessageEvent with result
 * code 6 arrives. That event cancels requests tagged TAG and sends three independent POSTs for
 * user info, orders and wallet, each of which writes straight into the bound views. The user-info
 * reply also stores userInfo, which the licence methods and several click handlers read later.
 */
package cn.dorririx.shop.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Bind;

import cn.dorririx.shop.R;
import cn.dorririx.shop.activity.AccountActivity;
import cn.dorririx.shop.activity.AddressManagerActivity;
import cn.dorririx.shop.activity.AuditResultActivity;
import cn.dorririx.shop.activity.DatumActivity;
import cn.dorririx.shop.activity.LicenseDetailActivity;
import cn.dorririx.shop.activity.MsgActivity;
import cn.dorririx.shop.activity.OrderActivity;
import cn.dorririx.shop.activity.OrderDetailActivity;
import cn.dorririx.shop.activity.SettingActivity;
import cn.dorririx.shop.activity.WaitUnlockActivity;
import cn.dorririx.shop.activity.WithdrawActivity;
import cn.dorririx.shop.adapter.OrderBannerAdapter;
import cn.dorririx.shop.base.BaseFragment;
import cn.dorririx.shop.bean.MessageEvent;
import cn.dorririx.shop.bean.MySalesBean;
import cn.dorririx.shop.bean.UserInfo;
import cn.dorririx.shop.util.DeviceUtil;
import cn.dorririx.shop.util.ImageUtil;
import cn.dorririx.shop.util.JsonUtil;
import cn.dorririx.shop.util.OkGoHelper;
import cn.dorririx.shop.util.StringUtil;
import cn.dorririx.shop.util.ToastUtil;
import cn.dorririx.shop.util.Tool;
import cn.dorririx.shop.util.UnicornUtil;
import cn.dorririx.shop.util.UserUtil;
import cn.dorririx.shop.widget.DrawableRightTextView;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

import me.grantland.widget.AutofitTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the single click listener for every tappable view and as the scroll listener that
 * toggles the title bar.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener, NestedScrollView.OnScrollChangeListener {
    @Bind(R.id.viewStateBar)
    View viewStateBar;
    @Bind(R.id.viewStateBar1)
    View viewStateBar1;
    @Bind(R.id.tv_nickname_mine)
    DrawableRightTextView tv_nickname_mine;
    @Bind(R.id.tv_phone_mine)
    AutofitTextView tv_phone_mine;
    @Bind(R.id.tv_property_mine)
    AutofitTextView tv_property_mine;
    @Bind(R.id.tv_withdraw_money)
    AutofitTextView tv_withdraw_money;
    @Bind(R.id.tv_sale_money)
    AutofitTextView tv_sale_money;
    @Bind(R.id.tv_out_money)
    AutofitTextView tv_out_money;
    @Bind(R.id.tv_privacy_agreement)
    TextView tv_privacy_agreement;
    @Bind(R.id.tv_online_service)
    TextView tv_online_service;
    @Bind(R.id.tv_setting_mine)
    TextView tv_setting_mine;
    @Bind(R.id.tv_my_order)
    TextView tv_my_order;
    @Bind(R.id.tv_num_mine)
    TextView tv_num_mine;
    @Bind(R.id.tv_nickname_mine1)
    TextView tv_nickname_mine1;
    @Bind(R.id.tv_address_manager)
    TextView tv_address_manager;
    @Bind(R.id.rl_detail_mine)
    RelativeLayout rl_detail_mine;
    @Bind(R.id.ll_settle_accounts)
    LinearLayout ll_settle_accounts;
    @Bind(R.id.ll_awaiting_unlocking)
    LinearLayout ll_awaiting_unlocking;
    @Bind(R.id.ll_sale_mine)
    LinearLayout ll_sale_mine;
    @Bind(R.id.ll_order_1)
    LinearLayout ll_order_1;
    @Bind(R.id.ll_order_2)
    LinearLayout ll_order_2;
    @Bind(R.id.rl_order_3)
    RelativeLayout rl_order_3;
    @Bind(R.id.ll_order_4)
    LinearLayout ll_order_4;
    @Bind(R.id.ll_order_5)
    LinearLayout ll_order_5;
    @Bind(R.id.ll_title_bar)
    LinearLayout ll_title_bar;
    @Bind(R.id.iv_setting_mine)
    ImageView iv_setting_mine;
    @Bind(R.id.iv_news_mine)
    ImageView iv_news_mine;
    @Bind(R.id.iv_avatar)
    RoundedImageView iv_avatar;
    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.scrollView)
    NestedScrollView scrollView;
    /**
     * The same string is passed as the tag of every OkGoHelper.post here and to OkGo cancelTag in
     * Event and onDetach.
     */
    private String TAG = "MineFragment";
    /**
     * Stays null until the first user-info reply with code 200 and non-null data. Handlers that
     * forward it before then, such as the message icon, pass null.
     */
    private UserInfo userInfo;
    /**
     * Filled from userInfo in setLicensesDetail. A null value selects the unverified icon.
     */
    private UserInfo.LicencesBean licensesDetailVo;


    @Override
    protected int getViewId() {
        return R.layout.fragment_mine_layout;
    }

    /**
     * The title bar gets a white background and then alpha 0, so it starts fully transparent while
     * still having a background drawable. onScrollChange relies on that drawable when it changes
     * the alpha.
     */
    @Override
    protected void initView() {
        try {
            setViewStateBar();
            EventBus.getDefault().register(this);
            ll_title_bar.setBackgroundColor(getResources().getColor(R.color.white));
            ll_title_bar.getBackground().setAlpha(0);
            // INVISIBLE rather than GONE keeps the title-bar copy of the nickname in the layout,
            // so the title bar does not reflow when onScrollChange shows it.
            tv_nickname_mine1.setVisibility(View.INVISIBLE);
            tv_privacy_agreement.setOnClickListener(this);
            tv_online_service.setOnClickListener(this);
            tv_setting_mine.setOnClickListener(this);
            rl_detail_mine.setOnClickListener(this);
            iv_setting_mine.setOnClickListener(this);
            iv_news_mine.setOnClickListener(this);
            ll_settle_accounts.setOnClickListener(this);
            ll_awaiting_unlocking.setOnClickListener(this);
            tv_address_manager.setOnClickListener(this);
            tv_my_order.setOnClickListener(this);
            ll_sale_mine.setOnClickListener(this);
            ll_order_1.setOnClickListener(this);
            ll_order_2.setOnClickListener(this);
            rl_order_3.setOnClickListener(this);
            ll_order_4.setOnClickListener(this);
            ll_order_5.setOnClickListener(this);
            scrollView.setOnScrollChangeListener(this);
        } catch (Exception e) {
        }
    }

    // 设置沉浸式
    private void setViewStateBar() {
        // Sets both spacer views to the height of the status bar so that the content and the title
        // bar start below it. The new heights take effect at the next layout pass.
        try {
            int statusBarHeight = DeviceUtil.getStatusBarHeight(getActivity());
            viewStateBar.getLayoutParams().height = statusBarHeight;
            viewStateBar1.getLayoutParams().height = statusBarHeight;
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // The order entries differ only in the "currentItem" extra passed to OrderActivity:
        // tv_my_order and ll_sale_mine send 0, ll_order_1 sends 1, ll_order_2 sends 6, rl_order_3
        // sends 2, ll_order_4 sends 3 and ll_order_5 sends 4. Ids that match no case do nothing.
        switch (v.getId()) {
            case R.id.iv_news_mine://消息
                // Passes userInfo as it stands at the moment of the click, which is null if user
                // info has not loaded yet.
                Tool.startActivity(getActivity(), MsgActivity.class, userInfo);
                break;
            case R.id.iv_setting_mine:
            case R.id.tv_setting_mine://设置

                Tool.startActivity(getActivity(), SettingActivity.class);
                break;
            case R.id.rl_detail_mine://明细

                Tool.startActivity(getActivity(), AccountActivity.class);
                break;
            case R.id.ll_settle_accounts://结算

                Tool.startActivity(getActivity(), WithdrawActivity.class);
                break;
            case R.id.ll_awaiting_unlocking://待解锁

                Tool.startActivity(getActivity(), WaitUnlockActivity.class);
                break;
            case R.id.tv_my_order://我的订单
            case R.id.ll_sale_mine:
                Tool.startActivity(getActivity(), OrderActivity.class, "currentItem", 0);
                break;
            case R.id.ll_order_1:
                Tool.startActivity(getActivity(), OrderActivity.class, "currentItem", 1);
                break;
            case R.id.ll_order_2:
                Tool.startActivity(getActivity(), OrderActivity.class, "currentItem", 6);
                break;
            case R.id.rl_order_3:
                Tool.startActivity(getActivity(), OrderActivity.class, "currentItem", 2);
                break;
            case R.id.ll_order_4:
                Tool.startActivity(getActivity(), OrderActivity.class, "currentItem", 3);
                break;
            case R.id.ll_order_5:
                Tool.startActivity(getActivity(), OrderActivity.class, "currentItem", 4);
                break;
            case R.id.tv_address_manager://地址管理

                // Opens address management with "isNeedSelect" set to 0.
                Tool.startActivity(getActivity(), AddressManagerActivity.class, "isNeedSelect", 0);
                break;
            case R.id.tv_privacy_agreement://隐私协议

                Tool.toWebActivity(getActivity(), "隐私协议",
                        "https://supply-test.shop.example/articleHtml/privacyPolicy.html");
                break;
            case R.id.tv_online_service://在线客服

                // Opens the service screen with a source title and an empty string as its third
                // argument.
                UnicornUtil.openServiceActivity(getActivity(), "我的-在线客服", "");
                break;
        }
    }

    /**
     * Runs on the main thread, so the requests start and the callbacks' view writes happen from
     * there. Any result code other than 6 is ignored. Pending TAG requests are cancelled first, so
     * a reply from an earlier refresh is dropped instead of arriving after the new ones.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent<Object> event) {
        try {
            if (event.getResultCode() == 6) {
                OkGo.getInstance().cancelTag(TAG);
                getUserInfo();
                getOrder();
                getWallet();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns at once when no token is stored. Otherwise it posts an empty JSON body. With code
     * 200 it shows revenue, settable, pending-unlock and selling amounts, each formatted by
     * StringUtil.intAmount. Any other code resets all four to "0". onError does nothing, so a
     * network failure leaves the amounts as they were.
     */
    private void getWallet() {
        try {
            String token = UserUtil.getToken(getActivity());
            if (StringUtil.isNullEmpty(token)) return;
            JSONObject params = new JSONObject();
            OkGoHelper.post(getActivity(), params,
                    "https://supply-test.shop.example/prod-api/app/v1/user/wallet/revenue-info", TAG,
                    new OkGoHelper.Callback() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        int code = obj.optInt("code");
                        if (code == 200) {
                            // If "data" is absent, data is null and the next line throws. The
                            // catch below prints the trace and leaves the four views unchanged.
                            JSONObject data = obj.optJSONObject("data");
                            tv_property_mine.setText(StringUtil.intAmount(data.optString("revenue")));// 营收
                            tv_withdraw_money.setText(StringUtil.intAmount(data.optString("settableAmount")));// 可结算
                            tv_sale_money.setText(StringUtil.intAmount(data.optString("pendingUnlockAmount")));// 待解锁
                            tv_out_money.setText(StringUtil.intAmount(data.optString("sellingAmount")));// 出售中
                        } else {
                            // The server's "msg" is shown as a toast only while the fragment is
                            // really visible, but the amounts are reset either way.
                            if (isRealVisible()) ToastUtil.show(getActivity(), obj.optString("msg"));
                            tv_property_mine.setText("0");
                            tv_withdraw_money.setText("0");
                            tv_sale_money.setText("0");
                            tv_out_money.setText("0");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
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
     * Asks for page 1 with up to 3 records, saleType 1 and orderStatus [6, 7, 9]. The reply's
     * "total" drives the count badge, and its "records" feed the banner. Returns without a request
     * when no token is stored.
     */
    private void getOrder() {
        try {
            String token = UserUtil.getToken(getActivity());
            if (StringUtil.isNullEmpty(token)) return;
            JSONObject params = new JSONObject();
            JSONArray array = new JSONArray();
            array.put(6);
            array.put(7);
            array.put(9);
            params.put("pageNum", 1);
            params.put("pageSize", 3);
            params.put("saleType", 1);
            params.put("orderStatus", array);
            OkGoHelper.post(getActivity(), params,
                    "https://supply-test.shop.example/prod-api/app/v1/order/purchase/page", TAG,
                    new OkGoHelper.Callback() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        int code = obj.optInt("code");
                        if (code == 200) {
                            JSONObject data = obj.optJSONObject("data");
                            // 订单数量
                            int num = StringUtil.parseInt(data.optString("total"));
                            // Shows the badge only for a positive total. For example, a total of
                            // "12" shows "12", while 0 hides the badge completely.
                            if (num > 0) {
                                tv_num_mine.setVisibility(View.VISIBLE);
                                tv_num_mine.setText(String.valueOf(num));
                            } else {
                                tv_num_mine.setVisibility(View.GONE);
                            }
                            // 订单
                            List<MySalesBean> mList = JsonUtil.getList(data.toString(), "records"
                                    , new TypeToken<List<MySalesBean>>() {
                                    });
                            setOrderBanner(mList);
                        } else {
                            // A non-200 code hides both the banner and the badge, the same as
                            // onError below.
                            banner.setVisibility(View.GONE);
                            tv_num_mine.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    banner.setVisibility(View.GONE);
                    tv_num_mine.setVisibility(View.GONE);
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

    // 订单滚动
    private void setOrderBanner(List<MySalesBean> mList) {
        // A non-empty list gets a fresh adapter, indicator and click listener, and the banner is
        // shown. A null or empty list hides the banner and keeps any old adapter.
        try {
            if (mList != null && !mList.isEmpty()) {
                OrderBannerAdapter adapter = new OrderBannerAdapter(getActivity(), mList);
                banner.setAdapter(adapter);
                banner.setIndicator(new RectangleIndicator(getActivity()));
                banner.setScrollTime(100);
                banner.setOnBannerListener(new OnBannerListener<MySalesBean>() {
                    @Override
                    public void OnBannerClick(MySalesBean mySalesBean, int position) {
                        // Opens the detail screen with the bean of the slide that was tapped.
                        Tool.startActivity(getActivity(), OrderDetailActivity.class, mySalesBean);
                    }
                });
                banner.setVisibility(View.VISIBLE);
            } else {
                banner.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取用户信息
     */
    @SuppressLint("SetTextI18n")
    private void getUserInfo() {
        // Needs a stored token. A reply with code 200 and a non-null "data" is parsed into
        // userInfo, and then both nickname views, the masked phone and the avatar, with a default
        // image, are filled. setLicensesDetail must come after userInfo is assigned because it
        // reads from it. onError is empty, so a failed request leaves the profile as it was.
        try {
            String token = UserUtil.getToken(getActivity());
            if (StringUtil.isNullEmpty(token)) return;
            JSONObject params = new JSONObject();
            OkGoHelper.post(getActivity(), params, "https://supply-test.shop.example/prod-api/app/v1/user/info", TAG,
                    new OkGoHelper.Callback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        int code = obj.optInt("code");
                        if (code == 200) {
                            // isNull is true both when "data" is missing and when it is JSON null,
                            // so neither case reaches the parse.
                            if (!obj.isNull("data")) {
                                JSONObject data = obj.optJSONObject("data");
                                userInfo = JsonUtil.getObj(data.toString(), new TypeToken<UserInfo>() {
                                });
                                tv_nickname_mine.setText(userInfo.getNickName());
                                tv_nickname_mine1.setText(userInfo.getNickName());
                                tv_phone_mine.setText(StringUtil.getCipherPhone(userInfo.getPhone()));
                                ImageUtil.glide(getActivity(), userInfo.getAvatar(), iv_avatar, R.mipmap.ic_default_avatar);
                                setLicensesDetail();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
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

    // 根据营业执照状态设置昵称右侧图标及点击跳转
    private void setLicensesDetail() {
        // Maps the licence status to an icon and a click target. Status 1 to 5 means verifying, 6
        // means verified, 7, 8 or 10 means canceling, 9 means cancelled, and no licence record
        // means unverified. Any other status, such as 0 or 11, matches no branch, so the icon and
        // listener from the previous call stay in place.
        try {
            licensesDetailVo = userInfo.getLicences();
            if (licensesDetailVo != null) {
                int status = licensesDetailVo.getStatus();
                if (status == 1 || status == 2 || status == 3 || status == 4 || status == 5) {
                    // 营业执照审核中
                    setLicenseVerifying();
                } else if (status == 6) {
                    // 营业执照已认证
                    setLicenseVerified();
                } else if (status == 7 || status == 8 || status == 10) {
                    // 营业执照注销审核中
                    setLicenseCanceling();
                } else if (status == 9) {
                    // 营业执照已注销
                    setLicenseCancel();
                }
            } else {
                // 营业执照未认证
                setLicenseUnverified();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each licence method replaces only the right-hand drawable of the nickname view and its
     * right-drawable click listener. The listener reads userInfo when it is tapped, not when it is
     * set. In the unverified state the tap opens DatumActivity.
     */
    private void setLicenseUnverified() {
        try {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_unverified);
            tv_nickname_mine.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            tv_nickname_mine.setDrawableRightClickListener(new DrawableRightTextView.DrawableRightClickListener() {
                @Override
                public void onDrawableRightClick() {
                    Tool.startActivity(getActivity(), DatumActivity.class,
                            userInfo);
                }
            });
        } catch (Exception e) {
        }
    }

    private void setLicenseVerifying() {
        try {
            // Verifying, canceling and cancelled all open AuditResultActivity with userInfo and
            // differ only in their icon.
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_unverifing);
            tv_nickname_mine.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            tv_nickname_mine.setDrawableRightClickListener(new DrawableRightTextView.DrawableRightClickListener() {
                @Override
                public void onDrawableRightClick() {
                    Tool.startActivity(getActivity(), AuditResultActivity.class,
                            userInfo);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Verified is the only state whose tap opens LicenseDetailActivity.
     */
    private void setLicenseVerified() {
        try {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_verified);
            tv_nickname_mine.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            tv_nickname_mine.setDrawableRightClickListener(new DrawableRightTextView.DrawableRightClickListener() {
                @Override
                public void onDrawableRightClick() {
                    Tool.startActivity(getActivity(), LicenseDetailActivity.class,
                            userInfo);
                }
            });
        } catch (Exception e) {
        }
    }

    private void setLicenseCanceling() {
        try {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_cancel_ing);
            tv_nickname_mine.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            tv_nickname_mine.setDrawableRightClickListener(new DrawableRightTextView.DrawableRightClickListener() {
                @Override
                public void onDrawableRightClick() {
                    Tool.startActivity(getActivity(), AuditResultActivity.class,
                            userInfo);
                }
            });
        } catch (Exception e) {
        }
    }

    private void setLicenseCancel() {
        try {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_cancel);
            tv_nickname_mine.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            tv_nickname_mine.setDrawableRightClickListener(new DrawableRightTextView.DrawableRightClickListener() {
                @Override
                public void onDrawableRightClick() {
                    Tool.startActivity(getActivity(), AuditResultActivity.class,
                            userInfo);
                }
            });
        } catch (Exception e) {
        }
    }

    // 顯示认证
    private void showCertification(int type) {
        // Type 0 shows the unverified text and icon, and any other type shows the in-progress
        // ones. On the button, type 0 opens DatumActivity, type 1 opens AuditResultActivity with
        // "state" 1, and any other type only dismisses. Back presses and outside touches are
        // disabled, so only the button or iv_close can close the dialog.
        try {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
            View view = View.inflate(getActivity(), R.layout.dialog_certification_layout, null);
            TextView tv_state_certification = view.findViewById(R.id.tv_state_certification);
            TextView tv_tip_certification = view.findViewById(R.id.tv_tip_certification);
            TextView tv_go_certification = view.findViewById(R.id.tv_go_certification);
            ImageView iv_shield = view.findViewById(R.id.iv_shield);
            tv_state_certification.setText(type == 0 ? "营业执照未认证" : "营业执照认证中");
            iv_shield.setImageResource(type == 0 ? R.mipmap.ic_shield1 : R.mipmap.ic_shield2);
            tv_go_certification.setText(type == 0 ? "去上传/注册营业执照" : "查看认证进度");
            tv_go_certification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (type == 0) {
                        Tool.startActivity(getActivity(), DatumActivity.class);
                    } else if (type == 1) {
                        Tool.startActivity(getActivity(), AuditResultActivity.class, "state", 1);
                    }
                }
            });
            view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            // The width is 80% of the screen, computed in integers. For example, 1080 px gives
            // 1080 * 8 / 10 = 864 px.
            dialog.setContentView(view,
                    new ViewGroup.LayoutParams(dm.widthPixels * 8 / 10, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Unregisters from EventBus, cancels any tagged requests still in flight and destroys the
     * banner, which is checked for null here.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
        OkGo.getInstance().cancelTag(TAG);
        if (banner != null) banner.destroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the banner's automatic turning while the fragment is not visible. onResume starts
        // it again.
        banner.stop();// 轮播图停止
    }

    @Override
    public void onResume() {
        super.onResume();
        banner.start();// 轮播图继续
    }

    /**
     * Switches the title bar state at a fixed threshold rather than fading it gradually. For
     * example, scrollY 150 gives full alpha 255 and shows the title-bar nickname, while scrollY
     * 100 or less makes the bar transparent and hides the nickname again.
     */
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY > 100) {
            ll_title_bar.getBackground().setAlpha(255);
            tv_nickname_mine1.setVisibility(View.VISIBLE);
        } else {
            ll_title_bar.getBackground().setAlpha(0);
            tv_nickname_mine1.setVisibility(View.INVISIBLE);
        }
    }

}
