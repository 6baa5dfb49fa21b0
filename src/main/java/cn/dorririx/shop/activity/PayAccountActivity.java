/*
 * Lets a user pay an account-opening fee. It shows the amount, payee and receipt code from the
 * LicenseDeployVo passed in as the intent extra "data". The user can save the code image or upload
 * a payment screenshot, then submit the uploaded screenshot's server path. Saving and uploading
 * both go through a storage permission check, and imageType records which action is pending so it
 * can resume after the permission reply. imagePath stays empty until an upload succeeds, and
 * submit refuses to run before that. Leaving posts EventBus code 15, and receiving code 15 also
 * closes the screen.
 */
package cn.dorririx.shop.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseActivity;
import cn.dorririx.shop.bean.LicenseDeployVo;
import cn.dorririx.shop.bean.MessageEvent;
import cn.dorririx.shop.util.DeviceUtil;
import cn.dorririx.shop.util.DialogUtil;
import cn.dorririx.shop.util.FileUploadUtil;
import cn.dorririx.shop.util.ImageUtil;
import cn.dorririx.shop.util.OkGoHelper;
import cn.dorririx.shop.util.StringUtil;
import cn.dorririx.shop.util.ToastUtil;
import cn.dorririx.shop.util.Tool;
import cn.dorririx.shop.widget.CustomPopWindow;

import com.lzy.okgo.OkGo;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * des:支付开户费用
 */
public class PayAccountActivity extends BaseActivity implements View.OnClickListener {

    /**
     * PayAccountActivity$$ViewBinder fills these fields by id and assigns them directly. They stay
     * null until binding runs, and they cannot be private.
     */
    RoundedImageView iv_receipt_code;
    RoundedImageView iv_service_account;
    ImageView iv_image_account;
    TextView tv_examples;
    TextView tv_save_receipt_code;
    TextView tv_amount_account;
    TextView tv_payer_account;
    TextView tv_submit_documents;
    RelativeLayout rl_code_view;
    RelativeLayout rl_back;
    LinearLayout ll_upload_image;

    /**
     * Also tags network requests, so onDestroy can cancel any that are still pending.
     */
    private String TAG = "PayAccountActivity";
    /**
     * Snapshot of rl_code_view taken when save is tapped. It is kept so the save can still finish
     * after a permission prompt.
     */
    private Bitmap shareBitmap;
    private Dialog permissionDialog;
    /**
     * 1 means save the receipt code and 2 means upload a screenshot. It is set just before each
     * permission check and read after it, so a grant resumes the last action tapped.
     */
    private int imageType;
    /**
     * Server path returned by a successful upload. submit treats the empty default as not yet
     * uploaded.
     */
    private String imagePath = "";
    private LicenseDeployVo licenseDeployVo;

    @Override
    public int getContentViewId() {
        return R.layout.activity_pay_account;
    }

    @Override
    public void initView() {
        try {
            setTitle("支付开户费用");
            setColorStatusBar(R.color.white, true);
            // Registered before the null check, so the early finish path still matches the
            // unregister in onDestroy.
            EventBus.getDefault().register(this);

            // Without this extra the screen has nothing to show, so it closes at once.
            licenseDeployVo = (LicenseDeployVo) getIntent().getSerializableExtra("data");

            if (licenseDeployVo == null) {
                finish();
                return;
            }

            tv_amount_account.setText(StringUtil.intAmount(licenseDeployVo.getPayMoney()));
            tv_payer_account.setText(String.format("收款人：%s", licenseDeployVo.getEnterpriseName()));
            ImageUtil.glideNoError(this, licenseDeployVo.getPayImage(), iv_receipt_code);


            tv_examples.setOnClickListener(this);
            tv_save_receipt_code.setOnClickListener(this);
            ll_upload_image.setOnClickListener(this);
            // The placeholder layout and the preview image both start an upload, so a screenshot
            // can still be replaced after the placeholder is hidden.
            iv_image_account.setOnClickListener(this);
            tv_submit_documents.setOnClickListener(this);
            rl_back.setOnClickListener(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_examples: //示例
                showExamplesPop();
                break;
            case R.id.tv_save_receipt_code: //保存收款码
                imageType = 1;
                // The bitmap is captured before the permission check, so the saved image matches
                // what was on screen at the tap.
                shareBitmap = ImageUtil.viewToBitmap(rl_code_view);
                checkPermission();
                break;
            case R.id.iv_image_account:
            case R.id.ll_upload_image: //上传支付截图
                imageType = 2;
                checkPermission();
                break;
            case R.id.tv_submit_documents: //提交
                submit();
                break;
            case R.id.rl_back:
                back();
                break;

        }
    }

    //提交支付信息
    private void submit() {
        try {
            // imagePath is set only in the upload callback, so this blocks submitting before any
            // screenshot has uploaded.
            if (TextUtils.isEmpty(imagePath)) {
                ToastUtil.show(this, "请上传支付截图");
                return;
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("payImage", imagePath);
            // TAG links the request to this activity for cancellation in onDestroy. onStart and
            // onFinish show and hide the loading dialog around the request.
            OkGoHelper.post(this, jsonObject, "https://test.shop.example/prod-api/app/v1/user/licenses/fee-add", TAG, new OkGoHelper.Callback() {
                @Override
                public void onSuccess(String body) {
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        // Only code 200 counts as success; it opens SubmitResultActivity with the
                        // same LicenseDeployVo. Any other code shows the server's msg text. A body
                        // that is not JSON falls into the catch and shows the generic failure
                        // toast.
                        if (jsonObject.optInt("code") == 200) {
                            Tool.startActivity(PayAccountActivity.this, SubmitResultActivity.class, licenseDeployVo);
                        } else {
                            ToastUtil.show(PayAccountActivity.this, jsonObject.optString("msg"));
                        }
                    } catch (Exception e) {
                        ToastUtil.show(PayAccountActivity.this, "支付截图提交失败，请稍后重试");
                    }
                }

                @Override
                public void onError(String msg) {
                    ToastUtil.show(PayAccountActivity.this, "支付截图提交失败，请稍后重试");
                }

                @Override
                public void onStart() {
                    showDialog();
                }

                @Override
                public void onFinish() {
                    dismissDialog();
                }
            });
        } catch (Exception e) {
        }
    }

    //显示图例pop
    private void showExamplesPop() {
        try {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_examples_layout, null);
            // Width is 80 percent of the screen, so a 1080 px screen gives 864 px, and the
            // background dims to 0.4 alpha. Touches outside do not close it. The click listener
            // set on the content view below is the only way to dismiss it.
            final CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                    .setView(view)
                    .enableBackgroundDark(true)
                    .setBgDarkAlpha(0.4f)
                    .setOutsideTouchable(false)
                    .size((int) (DeviceUtil.getScreenWidth(this) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .create().showAtLocation(findViewById(R.id.rootView), Gravity.CENTER, 0, 0);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindow.dismiss();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 检查写读内存权限
     */
    private void checkPermission() {
        try {
            // Both read and write storage must already be granted. If either is missing, the
            // prompt dialog asks for both together.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if (imageType == 1) {
                    ImageUtil.saveBitmapToAlbum(this, shareBitmap);
                } else if (imageType == 2) {
                    uploadImage();
                }
            } else {
                // The prompt is dismissed before the system request so the two don't overlap.
                // Request code 100 is the one onRequestPermissionsResult checks.
                permissionDialog = DialogUtil.showPromptDialog(this, "APP需要申请设备相关权限，请您确认授权，否则无法使用该功能", v -> {
                    permissionDialog.dismiss();
                    ActivityCompat.requestPermissions(PayAccountActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                });
                permissionDialog.show();
            }
        } catch (Exception e) {
        }
    }

    //上传支付截图
    private void uploadImage() {
        try {
            // Works in two steps. ImageUtil supplies a local path for the chosen image, then
            // FileUploadUtil sends that file and returns the server path.
            ImageUtil.uploadImage(this, false, new ImageUtil.OnUploadImageListener() {
                @Override
                public void uploadImage(String path) {
                    // The loading dialog opens here and closes in the upload callback on either
                    // outcome.
                    showDialog();
                    FileUploadUtil.uploadImage(PayAccountActivity.this, path, new FileUploadUtil.OnUploadFileListener() {
                        @Override
                        public void uploadFilePath(String path) {
                            dismissDialog();
                            // An empty path means the upload failed. imagePath then keeps its
                            // earlier value, so an earlier successful upload still counts for
                            // submit.
                            if (!TextUtils.isEmpty(path)) {
                                imagePath = path;
                                // Once the placeholder is hidden, iv_image_account with its own
                                // click listener is the way to pick another screenshot.
                                ll_upload_image.setVisibility(View.GONE);
                                ImageUtil.glide(PayAccountActivity.this, imagePath, iv_image_account);
                            } else {
                                ToastUtil.show(PayAccountActivity.this, "图片上传失败，请稍后重试");
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // Indices 0 and 1 follow the order of the array requested: READ first, then WRITE.
            // Both must be granted; a cancelled request brings no results and counts as refused.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // Resumes whichever action imageType recorded before the prompt was shown.
                if (imageType == 1) {
                    ImageUtil.saveBitmapToAlbum(this, shareBitmap);
                } else if (imageType == 2) {
                    uploadImage();
                }
            } else {
                ToastUtil.show(PayAccountActivity.this, "请打开设备相关权限，否则无法正常使用该功能");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent<Object> messageEvent) {
        try {
            // back() posts code 15. Because this instance is registered, it also receives its own
            // post while already finishing, and any other poster of code 15 closes this screen.
            if (messageEvent.getResultCode() == 15) {
                finish();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in initView. cancelTag drops any OkGo request still tagged with
        // TAG, such as a pending submit.
        EventBus.getDefault().unregister(this);
        OkGo.getInstance().cancelTag(TAG);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeat events from a held key are skipped, so one press runs back() only once. The
        // on-screen back view follows the same path.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            back();
        }
        return false;
    }

    private void back() {
        try {
            // Tells subscribers listening for code 15, this activity included, to close, then
            // finishes.
            EventBus.getDefault().post(new MessageEvent<>(15));
            finish();
        } catch (Exception e) {
        }
    }
}
