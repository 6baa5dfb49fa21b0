/*
 * Shows and submits the user's bank card details. initView reads a serialized UserInfo from the
 * intent, then fills the form from its bank record or, when that record is absent, fetches it from
 * the server first. Tapping the card image either previews an accepted photo or starts a chain:
 * permission prompt, image pick and upload, OCR token fetch, then card OCR. That chain stores the
 * uploaded URL in bankImage only when the recognized number matches the typed one. The commit
 * button checks every field, including a comparison with the real-name record, before posting the
 * form.
 */
package cn.dorririx.shop.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class BankActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set by BankActivity$$ViewBinder on bind and cleared on unbind, which is why these fields are
     * package-private.
     */
    RoundedImageView iv_bank_real;
    ImageView iv_bank_tag;
    TextView tv_commit_real;
    EditText et_bank_no_real;
    EditText et_deposit_real;
    EditText et_opener_name_real;
    EditText et_opener_no_real;
    EditText et_opener_mobile_real;
    /**
     * Also used as the request tag, so onDestroy can cancel this screen's requests.
     */
    private String TAG = "BankActivity";
    private UserInfo userInfo;
    private UserInfo.BankBean bankBean;
    private Dialog permissionDialog;

    /**
     * OCR token cached after the first successful fetch, so later uploads in the same activity
     * skip the token request.
     */
    private String accessToken;
    /**
     * URL of the accepted card photo. Empty means no photo yet, which makes image taps start an
     * upload instead of a preview and makes validation fail.
     */
    private String bankImage = "";

    @Override
    public int getContentViewId() {
        return R.layout.activity_bank;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initView() {
        try {
            setBack();
            setColorStatusBar(R.color.white, true);
            setTitle("银行卡信息");

            // Without the UserInfo extra the screen closes at once. isEmpty later reads
            // userInfo.getReal(), so userInfo must be set here.
            userInfo = (UserInfo) getIntent().getSerializableExtra("data");
            if (userInfo == null) {
                finish();
                return;
            }
            bankBean = userInfo.getBank();

            if (bankBean != null) {
                setData();
            } else {
                getData();
            }

            iv_bank_real.setOnClickListener(this);
            iv_bank_tag.setOnClickListener(this);
            tv_commit_real.setOnClickListener(this);
        } catch (Exception e) {
            //do nothing.
        }
    }

    /**
     * Each field gets the stored value and stays editable only when that value is empty, so saved
     * data is locked. For example, code "6222 0011" shows as "62220011" with the field disabled,
     * while an empty address leaves the deposit field open. The tag icon shows only while there is
     * no photo.
     */
    private void setData() {
        try {
            bankImage = bankBean.getFrontUrl();
            ImageUtil.glideNoError(BankActivity.this, bankImage, iv_bank_real);
            iv_bank_tag.setVisibility(StringUtil.isNullEmpty(bankImage) ? View.VISIBLE : View.GONE);
            et_bank_no_real.setText(bankBean.getCode().replace(" ", ""));
            et_bank_no_real.setEnabled(TextUtils.isEmpty(bankBean.getCode()));
            et_deposit_real.setText(bankBean.getAddress());
            et_deposit_real.setEnabled(TextUtils.isEmpty(bankBean.getAddress()));
            et_opener_name_real.setText(bankBean.getUserName());
            et_opener_name_real.setEnabled(TextUtils.isEmpty(bankBean.getUserName()));
            et_opener_no_real.setText(bankBean.getCard());
            et_opener_no_real.setEnabled(TextUtils.isEmpty(bankBean.getCard()));
            et_opener_mobile_real.setText(bankBean.getPhone());
            et_opener_mobile_real.setEnabled(TextUtils.isEmpty(bankBean.getPhone()));
            // editStatus 2 hides the commit button and leaves the screen read-only. Any other
            // value keeps the button.
            tv_commit_real.setVisibility(bankBean.getEditStatus() == 2 ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            //do nothing.
        }
    }

    private void getData() {
        try {
            // Posts an empty body. On code 200 it broadcasts MessageEvent 7, parses data into
            // bankBean and reuses setData; otherwise it shows the server msg.
            OkGoHelper.post(BankActivity.this, new JSONObject(), "https://api.shop.example/prod-api/app/v1/user/bank/auth", TAG, new OkGoHelper.Callback() {
                @SuppressWarnings("unchecked")
                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.optInt("code") == 200) {
                            EventBus.getDefault().post(new MessageEvent<>(7));
                            JSONObject data = jsonObject.optJSONObject("data");
                            bankBean = JsonUtil.getObj(data.toString(), new TypeToken<UserInfo.BankBean>() {
                            });
                            setData();
                        } else {
                            ToastUtil.show(BankActivity.this, jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        //do nothing.
                    }
                }

                @Override
                public void onError(String s) {
                    ToastUtil.show(BankActivity.this, "获取银行卡信息失败");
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
            //do nothing.
        }
    }

    @Override
    public void onClick(View v) {
        // Both image views share one action. With no accepted photo they start the upload chain;
        // otherwise they open the photo full-size.
        switch (v.getId()) {
            case R.id.iv_bank_real:
            case R.id.iv_bank_tag:
                if (TextUtils.isEmpty(bankImage)) {
                    checkPermission();
                } else {
                    ImageUtil.bigImage(BankActivity.this, bankImage);
                }
                break;
            case R.id.tv_commit_real:
                // isEmpty shows its own toast for the first failing field, so submit only runs on
                // a form that passes every check.
                if (!isEmpty()) {
                    submit();
                }
                break;
        }
    }

    /**
     * Sends the accepted photo URL and the trimmed field texts. On code 200 it broadcasts
     * MessageEvent 7, toasts and closes the screen; otherwise it toasts the server msg and keeps
     * the form open.
     */
    private void submit() {
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("frontUrl", bankImage);
            jsonParam.put("code", et_bank_no_real.getText().toString().trim());
            jsonParam.put("address", et_deposit_real.getText().toString().trim());
            jsonParam.put("userName", et_opener_name_real.getText().toString().trim());
            jsonParam.put("card", et_opener_no_real.getText().toString().trim());
            jsonParam.put("phone", et_opener_mobile_real.getText().toString().trim());

            OkGoHelper.post(BankActivity.this, jsonParam, "https://api.shop.example/prod-api/app/v1/user/bank/add", TAG, new OkGoHelper.Callback() {
                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.optInt("code") == 200) {
                            EventBus.getDefault().post(new MessageEvent<>(7));
                            ToastUtil.show(BankActivity.this, "已确认");
                            finish();
                        } else {
                            ToastUtil.show(BankActivity.this, jsonObject.optString("msg"));
                        }
                    } catch (Exception e) {
                        //do nothing.
                    }
                }

                @Override
                public void onError(String s) {
                    ToastUtil.show(BankActivity.this, "银行卡信息确认失败");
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
            //do nothing.
        }
    }

    /**
     * Returns true at the first failing check, in this order: photo, card number, bank, name, ID
     * number, mobile. Only that check's toast is shown.
     */
    private boolean isEmpty() {
        if (TextUtils.isEmpty(bankImage)) {
            ToastUtil.show(BankActivity.this, "请上传银行卡照片");
            return true;
        } else if (TextUtils.isEmpty(et_bank_no_real.getText().toString().trim())) {
            ToastUtil.show(BankActivity.this, "请输入银行卡卡号");
            return true;
        } else if (TextUtils.isEmpty(et_deposit_real.getText().toString().trim())) {
            ToastUtil.show(BankActivity.this, "请输入开户行");
            return true;
        } else {
            String openerName = et_opener_name_real.getText().toString().trim();
            if (TextUtils.isEmpty(openerName)) {
                ToastUtil.show(BankActivity.this, "请输入开户人姓名");
                return true;
            }
            // Name and ID number must equal the real-name record exactly after trimming. Leading
            // and trailing spaces are ignored, but any other difference fails.
            if (!openerName.equals(userInfo.getReal().getUserName())) {
                ToastUtil.show(BankActivity.this, "开户人姓名与实名信息不符");
                return true;
            }
            String openerNo = et_opener_no_real.getText().toString().trim();
            if (TextUtils.isEmpty(openerNo)) {
                ToastUtil.show(BankActivity.this, "请输入开户人身份证号");
                return true;
            }
            if (!openerNo.equals(userInfo.getReal().getIdentityCard())) {
                ToastUtil.show(BankActivity.this, "开户人身份证号与实名信息不符");
                return true;
            }
            // The mobile field has no separate empty check; its only test is
            // StringUtil.isValidMobile.
            if (!StringUtil.isValidMobile(et_opener_mobile_real.getText().toString().trim())) {
                ToastUtil.show(BankActivity.this, "开户人手机号格式错误");
                return true;
            }
        }
        return false;
    }

    /**
     * The explanation dialog appears only when both storage-read and camera permissions are
     * missing. If either one is granted, the upload starts directly. Confirming the dialog
     * dismisses it and goes on to uploadImage.
     */
    private void checkPermission() {
        try {
            if (ActivityCompat.checkSelfPermission(BankActivity.this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(BankActivity.this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                String message = "APP需要申请相机与照片读取权限，以便您能正常使用相册/相机上传照片，请您确认授权，否则无法使用该功能";
                permissionDialog = DialogUtil.showPromptDialog(BankActivity.this, message, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        permissionDialog.dismiss();
                        uploadImage();
                    }
                });
                permissionDialog.show();
            } else {
                uploadImage();
            }
        } catch (Exception e) {
            //do nothing.
        }
    }

    /**
     * ImageUtil supplies a local path. The loading dialog opens here and stays up through upload,
     * token fetch and OCR, closing in each failure branch or when the OCR request finishes.
     */
    private void uploadImage() {
        try {
            ImageUtil.uploadImage(BankActivity.this, new ImageUtil.OnUploadImageListener() {
                @Override
                public void uploadImage(String path) {
                    showDialog();
                    FileUploadUtil.uploadImage(BankActivity.this, path, new FileUploadUtil.OnUploadFileListener() {
                        @Override
                        public void uploadFilePath(String image) {
                            // An empty URL means the upload failed, so the chain stops here and
                            // the dialog is closed explicitly.
                            if (!TextUtils.isEmpty(image)) {
                                getOCRToken(image);
                            } else {
                                dismissDialog();
                                ToastUtil.show(BankActivity.this, "图片上传失败");
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            //do nothing.
        }
    }

    /**
     * With a cached token it goes straight to OCR. Otherwise it fetches one, caches the data
     * string and continues. Its onStart and onFinish are empty so the dialog opened in uploadImage
     * stays up between steps.
     */
    private void getOCRToken(final String image) {
        try {
            if (!TextUtils.isEmpty(accessToken)) {
                getBankOCR(image);
            } else {
                OkGoHelper.post(BankActivity.this, new JSONObject(), "https://api.shop.example/prod-api/app/v1/file/baidu-ocr-token", TAG, new OkGoHelper.Callback() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // A null data field ends the chain with the same retry toast used for
                            // OCR failures.
                            if (!jsonObject.isNull("data")) {
                                accessToken = jsonObject.getString("data");
                                getBankOCR(image);
                            } else {
                                dismissDialog();
                                ToastUtil.show(BankActivity.this, "未识别到银行卡号，请重新上传图片识别或者手动输入银行卡号");
                            }
                        } catch (Exception e) {
                            //do nothing.
                        }
                    }

                    @Override
                    public void onError(String s) {
                        dismissDialog();
                        ToastUtil.show(BankActivity.this, "未识别到银行卡号，请重新上传图片识别或者手动输入银行卡号");
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }
        } catch (Exception e) {
            //do nothing.
        }
    }

    /**
     * Posts the token and uploaded image URL as form params directly through OkGo, tagged with
     * TAG, instead of going through OkGoHelper.
     */
    private void getBankOCR(final String image) {
        try {
            HttpParams params = new HttpParams();
            params.put("access_token", accessToken);
            params.put("url", image);
            OkGo.<String>post("https://aip.baidubce.com/rest/2.0/ocr/v1/bankcard").tag(TAG).params(params).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject =new JSONObject(response.body());
                        // A missing or null result, or one that is not an object, gives the same
                        // retry toast.
                        if (!jsonObject.isNull("result")) {
                            JSONObject result = jsonObject.optJSONObject("result");
                            if (result != null) {
                                String bankCardNumber = result.optString("bank_card_number");
                                // Spaces are stripped before comparing with the typed number, so
                                // OCR "6222 0011" matches a field holding "62220011". The card
                                // number must therefore be typed before uploading; only a match
                                // sets bankImage, shows the photo and hides the tag icon.
                                String code = bankCardNumber.replace(" ", "");
                                if (!code.equals(et_bank_no_real.getText().toString().trim())) {
                                    ToastUtil.show(BankActivity.this, "上传的银行卡照片与实际银行卡号不符，请重新上传");
                                } else {
                                    bankImage = image;
                                    ImageUtil.glide(BankActivity.this, bankImage, iv_bank_real);
                                    iv_bank_tag.setVisibility(View.GONE);
                                }
                            } else {
                                ToastUtil.show(BankActivity.this, "未识别到银行卡号，请重新上传");
                            }
                        } else {
                            ToastUtil.show(BankActivity.this, "未识别到银行卡号，请重新上传");
                        }
                    } catch (Exception e) {
                        //do nothing.
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    ToastUtil.show(BankActivity.this, "未识别到银行卡号，请重新上传图片识别或者手动输入银行卡号");
                }

                // Closes the dialog opened in uploadImage whether OCR succeeded or failed.
                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissDialog();
                }
            });
        } catch (Exception e) {
            //do nothing.
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged with TAG. getBankOCR sets this tag directly, and each
        // OkGoHelper.post call receives it.
        OkGo.getInstance().cancelTag(TAG);
    }
}
