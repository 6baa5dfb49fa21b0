/*
 * Collects a merchant's business license: the user picks a photo, the photo is uploaded, and the
 * returned URL goes to Baidu's business-license OCR to prefill the company fields. The form is
 * then validated and posted to the shop API. Control runs from a click through checkPermission and
 * uploadImage to the file upload, then getOCRToken, getBusinessLicenseOCR, setData and setHint.
 * The token is fetched once and reused from accessToken. businessLicenseImage ties the upload, the
 * OCR request and the submit together. One progress dialog opens when the upload starts and is
 * dismissed by whichever step ends the chain.
 */
package cn.dorririx.shop.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseActivity;
import cn.dorririx.shop.bean.MessageEvent;
import cn.dorririx.shop.util.DialogUtil;
import cn.dorririx.shop.util.FileUploadUtil;
import cn.dorririx.shop.util.ImageUtil;
import cn.dorririx.shop.util.OkGoHelper;
import cn.dorririx.shop.util.StringUtil;
import cn.dorririx.shop.util.ToastUtil;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class BusinessLicenseActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = BusinessLicenseActivity.class.getSimpleName();
    /**
     * Package-visible so the generated ViewBinder can assign it. Tapping this image or the
     * ll_tag_business_license overlay starts photo selection.
     */
    ImageView iv_business_license;
    TextView tv_submit_license;
    TextView tv_tip_license;
    LinearLayout ll_tag_business_license;
    LinearLayout ll_business_license_info;

    EditText et_company_name;
    EditText et_company_address;
    EditText et_legal_person;
    EditText et_business_scope;
    EditText et_company_number;
    EditText et_registered_capital;
    EditText et_legal_email;
    EditText et_legal_mobile;


    /**
     * Held in a field so the dialog's own click listener can dismiss it.
     */
    private Dialog permissionDialog;
    /**
     * Null until the first token request succeeds. After that, getOCRToken skips the network and
     * goes straight to recognition.
     */
    private String accessToken;
    /**
     * Starts empty and is replaced only by a non-empty upload result, so isEmpty blocks submit
     * until an upload succeeds. The same value is the image url sent to OCR.
     */
    private String businessLicenseImage = "";

    @Override
    public int getContentViewId() {
        return R.layout.activity_business_license;
    }

    @Override
    public void initView() {
        try {

            setBack();
            setColorStatusBar(R.color.white, true);
            setTitle("提交营业执照");

            // The image and the tag overlay share one path in onClick. The text fields get no
            // listeners and are edited directly.
            tv_submit_license.setOnClickListener(this);
            iv_business_license.setOnClickListener(this);
            ll_tag_business_license.setOnClickListener(this);

        } catch (Exception e) {
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_business_license:
            // Both ids fall through to the same permission check.
            case R.id.ll_tag_business_license:
                checkPermission();
                break;
            case R.id.tv_submit_license:
                // isEmpty returns true when something is missing and has already shown a toast, so
                // returning here stops the submit.
                if(isEmpty()){
                    return;
                }
                submit();
                break;
        }
    }

    /**
     * 检查信息
     *
     */
    private boolean isEmpty() {

        // The checks run in a fixed order and stop at the first failure, so only one toast shows.
        // Example: the image is uploaded but the company name is "  "; trimming gives "", the name
        // toast appears and the later fields are never checked. Email is never checked. Mobile is
        // the only field tested for format rather than presence.
        if(TextUtils.isEmpty(businessLicenseImage)){
            ToastUtil.show(this,"请上传营业执照");
            return true;
        }
        if(TextUtils.isEmpty(et_company_name.getText().toString().trim())){
            ToastUtil.show(this,"请填写公司名称或者上传营业执照识别");
            return true;
        }
        if(TextUtils.isEmpty(et_company_number.getText().toString().trim())){
            ToastUtil.show(this,"请填写统一社会信用代码或者上传营业执照识别");
            return true;
        }
        if(TextUtils.isEmpty(et_registered_capital.getText().toString().trim())){
            ToastUtil.show(this,"请填写注册资本或者上传营业执照识别");
            return true;
        }
        if(TextUtils.isEmpty(et_legal_person.getText().toString().trim())){
            ToastUtil.show(this,"请填写法人姓名或者上传营业执照识别");
            return true;
        }
        if(!StringUtil.isValidMobile(et_legal_mobile.getText().toString().trim())){
            ToastUtil.show(this,"手机号格式错误");
            return true;
        }
        if(TextUtils.isEmpty(et_company_address.getText().toString().trim())){
            ToastUtil.show(this,"请填写地址或者上传营业执照识别");
            return true;
        }
        if(TextUtils.isEmpty(et_business_scope.getText().toString().trim())){
            ToastUtil.show(this,"请填写经营范围或者上传营业执照识别");
            return true;
        }

        // False means every check passed.
        return false;
    }

    /**
     * 提交营业执照信息
     *
     */
    private void submit() {
        try {
            // The JSON keys are the server's names for each field. Email is sent even when empty.
            JSONObject paramsObject = new JSONObject();
            paramsObject.put("licenseImg", businessLicenseImage);
            paramsObject.put("companyName", et_company_name.getText().toString().trim());
            paramsObject.put("validityAddress", et_company_address.getText().toString().trim());
            paramsObject.put("name", et_legal_person.getText().toString().trim());
            paramsObject.put("business", et_business_scope.getText().toString().trim());
            paramsObject.put("validityCode", et_company_number.getText().toString().trim());
            paramsObject.put("fee", et_registered_capital.getText().toString().trim());
            paramsObject.put("mobile", et_legal_mobile.getText().toString().trim());
            paramsObject.put("email", et_legal_email.getText().toString().trim());

            // The token header comes from OkGoHelper, and the body is whatever
            // OkGoHelper.getParams builds from paramsObject.
            OkGo.<String>post("https://shop-api.example/prod-api/app/v1/user/licenses/licenses-add")
                    .headers(OkGoHelper.getTokenHeader(this))
                    .upJson(OkGoHelper.getParams(this,paramsObject))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(StringUtil.getPlainText(response.body()));
                                // On code 200 this posts a MessageEvent carrying 15 on the default
                                // EventBus for other subscribers, shows a toast and closes the
                                // screen.
                                if (jsonObject.getInt("code") == 200) {
                                    EventBus.getDefault().post(new MessageEvent<Integer>(15));
                                    ToastUtil.show(BusinessLicenseActivity.this, "营业执照已上传");
                                    finish();
                                } else {
                                    // getString throws if msg is absent, which lands in the catch
                                    // and shows the same generic failure message.
                                    String msg = jsonObject.getString("msg");
                                    if (StringUtil.isNullEmpty(msg)) {
                                        msg = "营业执照上传失败，请重新提交";
                                    }
                                    ToastUtil.show(BusinessLicenseActivity.this, msg);
                                }
                            } catch (Exception e) {
                                ToastUtil.show(BusinessLicenseActivity.this, "营业执照上传失败，请重新提交");
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            ToastUtil.show(BusinessLicenseActivity.this, "营业执照上传失败，请重新提交");
                        }

                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            // The dialog opens before the request and is closed in onFinish, which
                            // runs after either success or error.
                            showDialog();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            dismissDialog();
                        }
                    });
        } catch (Exception e) {
        }
    }


    /**
     * 检查权限
     * Check the permission
     */
    private void checkPermission() {
        try {
            // Either permission already being granted is enough to go straight to image selection.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) { //已有权限 // Have permission
                uploadImage();
            } else {
                // Otherwise an explanatory prompt is shown. Its confirm button dismisses the
                // prompt and calls uploadImage directly, and no permission request is made in this
                // method.
                permissionDialog = DialogUtil.showPromptDialog(this, "APP需要申请相机与照片读取权限，以便您能正常使用相册/相机上传营业执照，请您确认授权，否则无法使用该功能", new View.OnClickListener() {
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
     * 上传营业执照照片
     * Upload A picture of the business license
     */
    private void uploadImage() {
        try {
            ImageUtil.uploadImage(this, new ImageUtil.OnUploadImageListener() {
                @Override
                public void uploadImage(String imgPath) {
                    // The dialog opens once a path is chosen and stays up through the upload and
                    // OCR. It is dismissed only in a failure branch or in the OCR request's
                    // onFinish.
                    showDialog();
                    FileUploadUtil.uploadImage(BusinessLicenseActivity.this, imgPath, new FileUploadUtil.OnUploadFileListener() {
                        @Override
                        public void uploadFilePath(String imgPath) {
                            // An empty returned path is treated as a failed upload.
                            if (!TextUtils.isEmpty(imgPath)) {
                                businessLicenseImage = imgPath;
                                ImageUtil.glideNoError(BusinessLicenseActivity.this, businessLicenseImage, iv_business_license);
                                // Hiding the overlay lets the loaded image show in its place.
                                ll_tag_business_license.setVisibility(View.GONE);
                                // 得到ak 百度智能识别 营业执照 Got the AK Baidu smart to identify a Business license
                                getOCRToken();
                            }else{
                                dismissDialog();
                                ToastUtil.show(BusinessLicenseActivity.this,"图片上传失败");
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * 获取识别链接需要的 AK
     * Identify the links get AK
     */
    private void getOCRToken() {
        try {
            // With a cached token, a second upload in the same activity goes straight to
            // recognition.
            if (!TextUtils.isEmpty(accessToken)) {
                getBusinessLicenseOCR();
                return;
            }
            OkGoHelper.post(this, new JSONObject(), "https://shop-api.example/prod-api/app/v1/file/baidu-ocr-token", TAG, new OkGoHelper.Callback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Example: a reply {"data":"abc"} stores "abc" and starts recognition. A
                        // missing or null data field closes the dialog and shows an error instead.
                        if (!jsonObject.isNull("data")) {
                            accessToken = jsonObject.getString("data");
                            getBusinessLicenseOCR();
                        } else {
                            dismissDialog();
                            ToastUtil.show(BusinessLicenseActivity.this, "识别错误");
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(String result) {
                    dismissDialog();
                    ToastUtil.show(BusinessLicenseActivity.this, "识别错误");
                }

                @Override
                public void onFinish() {

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 百度智能识别 营业执照
     * Baidu intelligent recognizes a Business license
     */
    private void getBusinessLicenseOCR() {
        try {
            //造表单 Build form
            HttpParams params = new HttpParams();
            // The form sends the token and the uploaded image's URL, not the image bytes.
            params.put("access_token", accessToken);
            params.put("url", businessLicenseImage);
            //网络请求
            OkGo.<String>post("https://aip.baidubce.com/rest/2.0/ocr/v1/business_license")
                    .params(params)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject JsData = new JSONObject(response.body());
                                // Without words_result nothing is filled in; the user only sees
                                // the error toast.
                                if (!JsData.isNull("words_result")) {
                                    JSONObject words_result = JsData.optJSONObject("words_result");
                                    setData(words_result);
                                } else {
                                    ToastUtil.show(BusinessLicenseActivity.this, "识别错误");
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            ToastUtil.show(BusinessLicenseActivity.this, "识别错误");
                        }

                        @Override
                        public void onFinish() {
                            // Runs after success or error, so the dialog always closes and every
                            // input gets its manual-entry hint.
                            super.onFinish();
                            dismissDialog();
                            setHint();
                        }
                    });

        } catch (Exception e) {
        }
    }

    /**
     * 展示营业执照内容
     * Displays the content of a Business license
     *
     * @param words_result 识别结果
     */
    private void setData(JSONObject words_result) {
        try {
            // A null result only shows an error and leaves the inputs unchanged.
            if (words_result != null) {
                // 公司名称 Name of Company
                JSONObject e1 = words_result.optJSONObject("单位名称");
                // optJSONObject returns null when a key is absent. The getString call then throws
                // and the outer catch swallows it, so this field and every later one stay
                // unfilled. Fields fill in the order name, credit code, capital, address, legal
                // person, scope; mobile and email are left to the user.
                String companyName = e1.getString("words");
                // OCR answers "无" for a field it did not find; only that whole value is cleared, so
                // "无" becomes "" and the field is left empty for the user, while "无锡市" stays.
                et_company_name.setText(StringUtil.parseNullString(companyName).replaceAll("^无$", ""));

                // 统一社会信用代码 Unified social credit Code
                JSONObject e2 = words_result.optJSONObject("社会信用代码");
                String creditCode = e2.getString("words");
                et_company_number.setText(StringUtil.parseNullString(creditCode).replaceAll("^无$", ""));

                //注册资本 registered capital
                JSONObject e3 = words_result.optJSONObject("注册资本");
                String capital = e3.getString("words");
                et_registered_capital.setText(StringUtil.parseNullString(capital).replaceAll("^无$", ""));

               //地址 Address
                JSONObject e4 = words_result.optJSONObject("地址");
                String address = e4.getString("words");
                et_company_address.setText(StringUtil.parseNullString(address).replaceAll("^无$", ""));

                //法人姓名 Legal person name
                JSONObject e5 = words_result.optJSONObject("法人");
                String legal_person = e5.getString("words");
                et_legal_person.setText(StringUtil.parseNullString(legal_person).replaceAll("^无$", ""));


                //经营范围 Business scope
                JSONObject e6 = words_result.optJSONObject("经营范围");
                String business_scope = e6.getString("words");
                et_business_scope.setText(StringUtil.parseNullString(business_scope).replaceAll("^无$", ""));


            } else {
                ToastUtil.show(BusinessLicenseActivity.this, "识别错误");
            }
        } catch (Exception e) {
        }
    }

    //设置提示文字
    private void setHint() {
        try {
            // Hints are set on all eight inputs, including mobile and email, which recognition
            // never fills.
            et_company_name.setHint("请输入企业名称");
            et_company_number.setHint("请输入统一社会信用代码");
            et_registered_capital.setHint("请输入注册资本");
            et_legal_person.setHint("请输入法人姓名");
            et_legal_mobile.setHint("请输入手机号");
            et_legal_email.setHint("请输入法人邮箱");
            et_company_address.setHint("请输入地址");
            et_business_scope.setHint("请输入经营范围");
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels in-flight OkGo requests registered under TAG when the screen closes. TAG is the
        // tag passed to OkGoHelper.post for the token request.
        OkGo.getInstance().cancelTag(TAG);
    }
}
