/*
 * Shows the signed-in user's profile and account settings, and routes each tapped row to the
 * screen that handles it. initView draws any UserInfo passed in the intent's "data" extra, then
 * refreshes it through getUserInfo. That call replaces the shared userInfo field and redraws
 * through setData. onClick reads the same userInfo to choose which activity to open and what to
 * pass it. An avatar change flows from checkPermission through image picking and file upload to
 * editAvatar. Logout clears local user data and returns to MainActivity, and onDestroy cancels
 * tagged requests and unregisters from EventBus.
 */
package cn.dorririx.shop.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseActivity;
import cn.dorririx.shop.bean.MessageEvent;
import cn.dorririx.shop.bean.UserInfo;
import cn.dorririx.shop.util.DialogUtil;
import cn.dorririx.shop.util.FileUploadUtil;
import cn.dorririx.shop.util.ImageUtil;
import cn.dorririx.shop.util.JsonUtil;
import cn.dorririx.shop.util.OkGoHelper;
import cn.dorririx.shop.util.StringUtil;
import cn.dorririx.shop.util.ToastUtil;
import cn.dorririx.shop.util.Tool;
import cn.dorririx.shop.util.UserUtil;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * @Description 设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as the OkGo request tag in getUserInfo so onDestroy can cancel that request; logout and
     * editAvatar go through the post overload that takes no tag.
     */
    private final String TAG = "SettingActivity";

    /**
     * Package-visible rather than private because SettingActivity$$ViewBinder assigns them
     * directly in bind and nulls them in unbind.
     */
    LinearLayout ll_name_setting;
    LinearLayout ll_phone_setting;
    LinearLayout ll_pay_password;
    LinearLayout ll_edit_avatar;
    LinearLayout ll_license_setting;
    LinearLayout ll_close_account;
    LinearLayout ll_real_name_setting;
    LinearLayout ll_about_us_setting;
    LinearLayout ll_bank_setting;
    LinearLayout ll_region;
    TextView tv_logout;
    TextView tv_name_setting;
    TextView tv_phone_setting;
    TextView tv_pay_password_setting;
    TextView tv_version_setting;
    TextView tv_area_setting;
    TextView tv_real_name_setting;
    TextView tv_bank_setting;
    TextView tv_license_setting;
    RoundedImageView iv_avatar_setting;

    /**
     * Kept as fields so the button listeners created inside showTipDialog and checkPermission can
     * dismiss the dialog that owns them.
     */
    private Dialog tipDialog;
    private Dialog permissionDialog;
    /**
     * Profile shown on screen and handed to detail screens. It is set from the intent in initView
     * and replaced on each successful getUserInfo, and stays null if neither supplies one.
     */
    private UserInfo userInfo;

    @Override
    public int getContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        // Everything sits in one try block, so an exception partway through skips the listener
        // setup that follows it.
        try {
            setBack();
            setTitle("设置");
            setColorStatusBar(R.color.white, true);
            // Registered before getUserInfo starts so Event can receive refresh events; onDestroy
            // undoes this.
            EventBus.getDefault().register(this);
            userInfo = (UserInfo) getIntent().getSerializableExtra("data");
            if (userInfo != null) {
                setData();
            }
            // Runs even when the intent supplied a profile, so the screen first shows the passed
            // copy and then the server's copy.
            getUserInfo();
            ll_name_setting.setOnClickListener(this);
            ll_pay_password.setOnClickListener(this);
            ll_edit_avatar.setOnClickListener(this);
            ll_close_account.setOnClickListener(this);
            ll_real_name_setting.setOnClickListener(this);
            tv_logout.setOnClickListener(this);
            ll_about_us_setting.setOnClickListener(this);
            ll_bank_setting.setOnClickListener(this);
            ll_license_setting.setOnClickListener(this);
            ll_region.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取个人信息
     */
    private void getUserInfo() {
        // Posts an empty JSON body tagged with TAG so the request can be cancelled in onDestroy.
        try {
            JSONObject jsonObject = new JSONObject();
            String url = "https://supply-test.example/prod-api/app/v1/user/info";
            OkGoHelper.post(this, jsonObject, url, TAG, new OkGoHelper.Callback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // Only code 200 with a non-null data object updates userInfo and the
                        // views. Code 200 with null data changes nothing, and any other code shows
                        // a failure toast.
                        if (object.optInt("code") == 200) {
                            if (!object.isNull("data")) {
                                JSONObject data = object.optJSONObject("data");
                                // The anonymous TypeToken subclass carries the UserInfo type for
                                // Gson to parse the data object into.
                                userInfo = JsonUtil.getObj(data.toString(), new TypeToken<UserInfo>() {
                                });
                                setData();
                            }
                        } else {
                            ToastUtil.show(SettingActivity.this, "获取个人信息失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Network errors are ignored, so the screen keeps whatever the intent supplied, or
                // stays empty.
                @Override
                public void onError(String error) {
                }

                @Override
                public void onFinish() {
                }
            });
        } catch (Exception e) {
        }
    }

    private void setData() {
        try {
            // The guard lets setData be called before any profile is known without touching the
            // views.
            if (userInfo == null) {
                return;
            }
            ImageUtil.glide(this, userInfo.getAvatar(), iv_avatar_setting, R.mipmap.ic_default_avatar);
            tv_name_setting.setText(StringUtil.parseNullString(userInfo.getNickName()));
            tv_phone_setting.setText(StringUtil.getCipherPhone(StringUtil.parseNullString(userInfo.getPhone())));
            // The password itself is never displayed: any non-empty balancePwd shows six
            // asterisks, and an empty one leaves the text blank so the "未设置" hint appears.
            tv_pay_password_setting.setText(StringUtil.isNullEmpty(userInfo.getBalancePwd()) ? "" : "******");
            tv_pay_password_setting.setHint("未设置");
            // Real-name and bank rows share one rule. No record gives 未授权 (real name) or 未认证
            // (bank), editStatus 2 gives 已认证, and any other status gives 待确认.
            tv_real_name_setting.setText(null == userInfo.getReal() ? "未授权" : userInfo.getReal().getEditStatus() == 2 ? "已认证" : "待确认");
            tv_bank_setting.setText(null == userInfo.getBank() ? "未认证" : userInfo.getBank().getEditStatus() == 2 ? "已认证" : "待确认");
            tv_license_setting.setText(getLicenceState());
            // Null or empty parts are dropped before joining. Province and city without an area
            // show "province/city" with no trailing slash, and no parts at all show an empty
            // string.
            List<String> strings = new ArrayList<>();
            if (!StringUtil.isNullEmpty(userInfo.getProvince())) {
                strings.add(userInfo.getProvince());
            }
            if (!StringUtil.isNullEmpty(userInfo.getCity())) {
                strings.add(userInfo.getCity());
            }
            if (!StringUtil.isNullEmpty(userInfo.getArea())) {
                strings.add(userInfo.getArea());
            }
            tv_area_setting.setText(TextUtils.join("/", strings));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取证照状态
     */
    private String getLicenceState() {
        // Maps licence status to a label. A missing licence gives 未认证, status 5 or below
        // (including 0 and negatives) gives 认证中, and 6 gives 已认证. Status 7, 8 or 10 gives 注销中, 9
        // gives 已注销, and 11 or above gives an empty string. The catch also returns an empty
        // string, for example when userInfo is null.
        try {
            int status = 0;
            UserInfo.LicencesBean licences = userInfo.getLicences();
            if (licences != null) {
                status = licences.getStatus();
            } else {
                return "未认证";
            }

            if (status <= 5) {
                return "认证中";
            }
            if (status == 6) {
                return "已认证";
            }
            if (status == 7 || status == 8 || status == 10) {
                return "注销中";
            }
            if (status == 9) {
                return "已注销";
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // The branches that read userInfo depend on it having come from the intent or
            // getUserInfo; the outer catch ignores any exception they raise, so the tap then does
            // nothing.
            switch (v.getId()) {
                case R.id.ll_pay_password:
                    Tool.startActivity(this, PayPasswordActivity.class);
                    break;
                case R.id.ll_edit_avatar:
                    checkPermission();
                    break;
                case R.id.ll_close_account:
                    Tool.startActivity(this, CancelAccountActivity.class);
                    break;
                case R.id.tv_logout:
                    showTipDialog();
                    break;
                case R.id.ll_about_us_setting:
                    Tool.startActivity(this, AboutUsActivity.class);
                    break;
                case R.id.ll_real_name_setting:
                    // With a real-name record, its details open with userInfo attached; without
                    // one, AccreditActivity opens instead.
                    if (userInfo.getReal() != null) {
                        Tool.startActivity(this, RealNameActivity.class, userInfo);
                    } else {
                        Tool.startActivity(this, AccreditActivity.class);
                    }
                    break;
                case R.id.ll_bank_setting:
                    Tool.startActivity(this, BankActivity.class, userInfo);
                    break;
                case R.id.ll_license_setting:
                    // Status 6, the same value getLicenceState labels 已认证, opens the licence
                    // details. Any other status opens the audit result, and no licence opens
                    // DatumActivity, each carrying userInfo.
                    if (userInfo.getLicences() != null) {
                        if (userInfo.getLicences().getStatus() == 6) {
                            Tool.startActivity(this, LicenseDetailActivity.class, userInfo);
                        } else {
                            Tool.startActivity(this, AuditResultActivity.class, userInfo);
                        }
                    } else {
                        Tool.startActivity(this, DatumActivity.class, userInfo);
                    }
                    break;
                case R.id.ll_region:
                    // Only the three region parts are passed, each possibly null or empty, rather
                    // than the whole UserInfo.
                    Intent intent = new Intent(this, RegionActivity.class);
                    intent.putExtra("province", userInfo.getProvince());
                    intent.putExtra("city", userInfo.getCity());
                    intent.putExtra("area", userInfo.getArea());
                    startActivity(intent);
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 退出登录提示框
     */
    private void showTipDialog() {
        try {
            // Logout runs only from the dialog's confirm button, which dismisses the dialog before
            // calling logout.
            tipDialog = DialogUtil.showPromptDialog(this, "确定要退出登录吗？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                    logout();
                }
            });
            tipDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * 退出登录，清除用户数据
     */
    private void logout() {
        try {
            JSONObject object = new JSONObject();
            // The request is not awaited. Local data is cleared, the event posted and MainActivity
            // started right after the post call, whatever the server later replies.
            object.put("userId", UserUtil.getUserId(this));
            OkGoHelper.post(this, object, "https://supply-test.example/prod-api/app/v1/user/logout", new OkGoHelper.Callback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String response) {
                }

                @Override
                public void onError(String error) {
                }

                @Override
                public void onFinish() {
                }
            });
            UserUtil.clearUserData(this);
            // Other subscribers receive this result-code-2 event; this activity's own Event
            // handler ignores it because it reacts only to 7 and 15.
            EventBus.getDefault().post(new MessageEvent<>(2));
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("pageIndex", 0);
            intent.putExtra("toLogin", true);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 检查权限
     */
    private void checkPermission() {
        try {
            // Either permission being granted is enough to go straight to picking. Otherwise an
            // explanatory dialog is shown whose confirm button calls uploadImage; this method
            // itself never requests permissions.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                uploadImage();
            } else {
                permissionDialog = DialogUtil.showPromptDialog(this,
                        "APP需要申请相机与照片读取权限，以便您能正常使用相册/相机修改头像，请您确认授权，否则无法使用该功能", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                permissionDialog.dismiss();
                                uploadImage();
                            }
                        });
                permissionDialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 选择图片
     */
    private void uploadImage() {
        try {
            // Three asynchronous stages chain here. ImageUtil returns a picked local path,
            // FileUploadUtil uploads it and returns a remote url, and editAvatar saves that url.
            // The loading dialog opened before the upload is closed here on an empty url, or
            // otherwise in editAvatar's onFinish.
            ImageUtil.uploadImage(this, new ImageUtil.OnUploadImageListener() {
                @Override
                public void uploadImage(String path) {
                    showDialog();
                    FileUploadUtil.uploadImage(SettingActivity.this, path, new FileUploadUtil.OnUploadFileListener() {
                        @Override
                        public void uploadFilePath(String url) {
                            if (!TextUtils.isEmpty(url)) {
                                editAvatar(url);
                            } else {
                                dismissDialog();
                                ToastUtil.show(SettingActivity.this, "头像修改失败，请稍后重试。");
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 更新头像
     */
    private void editAvatar(final String avatar) {
        // Sends the uploaded url together with the stored user id as the record id.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("avatar", avatar);
            jsonObject.put("id", UserUtil.getUserId(this));
            OkGoHelper.post(this, jsonObject, "https://supply-test.example/prod-api/app/v1/user/setting/edit", new OkGoHelper.Callback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // The avatar view changes only after the server answers code 200, using
                        // the uploaded url directly. userInfo is not updated, so its avatar keeps
                        // the old value until getUserInfo runs again.
                        if (object.optInt("code") == 200) {
                            ImageUtil.glide(SettingActivity.this, avatar, iv_avatar_setting, R.mipmap.ic_default_avatar);
                            ToastUtil.show(SettingActivity.this, "头像修改成功");
                        } else {
                            ToastUtil.show(SettingActivity.this, "头像修改失败，请稍后重试。");
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(String error) {
                    ToastUtil.show(SettingActivity.this, "头像修改失败，请稍后重试。");
                }

                @Override
                public void onFinish() {
                    // Closes the loading dialog opened in uploadImage on success and error alike.
                    dismissDialog();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Delivered on the main thread, so the handler may touch views. Result codes 7 and 15 trigger
     * a fresh getUserInfo, which redraws through setData, and every other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent<Object> event) {
        try {
            int resultCode = event.getResultCode();
            if (resultCode == 7 || resultCode == 15) {
                getUserInfo();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with TAG, which among this activity's calls is only
        // getUserInfo's.
        OkGo.getInstance().cancelTag(TAG);
        EventBus.getDefault().unregister(this);
    }
}
