/*
 * Activity that collects and sends a user's account-opening details. initView reads the real-name
 * record from the intent and fills the name, ID number and card images from it. It then requests
 * the license config, which prefills fee and business in create mode, and the region list for the
 * picker. In edit mode it also loads the existing record. Signing opens RatifyAccordActivity; the
 * returned bytes are uploaded, and the resulting URL is what validation requires and submit sends.
 * submit posts to a create or edit endpoint, depending on type, and opens the next screen.
 * EventBus events can close the screen or clear the signature. onDestroy cancels requests and
 * unregisters from EventBus.
 */
package cn.dorririx.shop.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseActivity;
import cn.dorririx.shop.bean.LicenseDeployVo;
import cn.dorririx.shop.bean.MessageEvent;
import cn.dorririx.shop.bean.RegionVo;
import cn.dorririx.shop.bean.SelectRegionVo;
import cn.dorririx.shop.bean.UserInfo;
import cn.dorririx.shop.fragment.RegionFragment;
import cn.dorririx.shop.util.FileUploadUtil;
import cn.dorririx.shop.util.ImageUtil;
import cn.dorririx.shop.util.JsonUtil;
import cn.dorririx.shop.util.KeyboardUtil;
import cn.dorririx.shop.util.OkGoHelper;
import cn.dorririx.shop.util.StringUtil;
import cn.dorririx.shop.util.ToastUtil;
import cn.dorririx.shop.util.Tool;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 提交开户资料界面
 */

public class SubmitDocumentsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as the OkGo request tag for every call here and as the region dialog's fragment tag.
     * onDestroy cancels all requests that carry it.
     */
    private String TAG = "SubmitDocumentsActivity";
    /**
     * These view fields are package-private so SubmitDocumentsActivity$$ViewBinder can assign
     * them. They are valid only after binding.
     */
    RoundedImageView iv_id_card_face;
    RoundedImageView iv_id_card_emblem;
    EditText et_mobile_documents;
    EditText et_email_documents;
    EditText et_capital_documents;
    EditText et_scope_documents;
    EditText et_name_documents;
    EditText et_idCard_documents;
    EditText et_address_documents;
    EditText et_phone_document;
    EditText et_contacts_documents;
    TextView tv_area_documents;
    TextView tv_submit_documents;
    TextView tv_ratify_accord;

    /**
     * Required: without it initView finishes the screen. It provides the name, ID number and card
     * image URLs that submit sends.
     */
    private UserInfo.RealBean realBean;
    private UserInfo.LicencesBean licensesDetailVo;
    /**
     * Holds the signature image as returned by the signing screen. It is passed back to that
     * screen when it is reopened, and it is the payload that submitImage uploads.
     */
    private byte[] bitmapBytes;// 电子签名
    /**
     * The signature URL, not bitmapBytes, is what isEmpty requires and submit sends. It is set
     * from the detail response in edit mode or from a successful upload, and emptied by a new
     * signature until its upload succeeds and by a resultCode 16 event.
     */
    private String signatureUrl;// 电子签名图片地址
    /**
     * Comes from the intent or from the config request. It is forwarded to the signing screen and
     * to whichever screen follows a successful submit.
     */
    private LicenseDeployVo licenseDeployVo;
    private Dialog tipDialog;

    @Override
    public void initView() {
        // Any exception thrown during setup is caught here. The screen then stays open with
        // whatever setup steps had already run.
        try {
            setBack();
            Intent intent = getIntent();
            this.realBean = (UserInfo.RealBean) intent.getSerializableExtra("data");
            // Returning here skips EventBus registration and the click listeners as well as the
            // network requests.
            if (realBean == null) {
                finish();
                return;
            }
            if (intent.hasExtra("licenseDeployVo")) {
                this.licenseDeployVo = (LicenseDeployVo) intent.getSerializableExtra("licenseDeployVo");
                if (licenseDeployVo == null) {
                    getLicenseDeploy();
                }
            } else {
                getLicenseDeploy();
            }

            // Defaults to 1, which is create mode. Any other value sets the edit title and loads
            // the existing record, but only type == 2 switches submit to the edit endpoint and
            // adds id.
            this.type = intent.getIntExtra("type", 1);
            if (type == 1) {
                setTitle("提交开户资料");
            } else {
                setTitle("编辑开户资料");
                getLicenseDetail();
            }
            // Registration is what lets Event receive resultCode 15 and 16 messages. onDestroy
            // reverses it.
            EventBus.getDefault().register(this);
            setColorStatusBar(R.color.white, true);
            getRegion();
            // Runs whether or not an extra was supplied. A code-200 response therefore replaces
            // any licenseDeployVo taken from the intent with the parsed config.
            getLicenseDeploy();
            // 设置实名信息
            et_name_documents.setText(this.realBean.getUserName());
            et_idCard_documents.setText(this.realBean.getIdentityCard());
            ImageUtil.glide(this, this.realBean.getFrontUrl(), iv_id_card_face, R.mipmap.image_placeholder_rectangle);
            ImageUtil.glide(this, this.realBean.getBackUrl(), iv_id_card_emblem, R.mipmap.image_placeholder_rectangle);
            // All five clickable views share onClick, which dispatches on the view id.
            iv_id_card_face.setOnClickListener(this);
            iv_id_card_emblem.setOnClickListener(this);
            tv_area_documents.setOnClickListener(this);
            tv_submit_documents.setOnClickListener(this);
            tv_ratify_accord.setOnClickListener(this);
        } catch (Exception e) {
        }
    }

    /**
     * 获取详情
     */
    private void getLicenseDetail() {
        // Posts an empty body. On code 200 it fills every form field from the saved record,
        // including id, which the edit submit needs, and signatureUrl.
        try {
            JSONObject jsonObject = new JSONObject();
            OkGoHelper.post(this, jsonObject, "https://shop-api.example/prod-api/app/v1/user/licenses/open-info", TAG, new OkGoHelper.Callback() {
                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.optInt("code") == 200) {
                            // optJSONObject returns null when "data" is absent. The next call then
                            // throws, and the surrounding catch ends the callback without showing
                            // a message.
                            JSONObject data = jsonObject.optJSONObject("data");
                            id = data.optString("id");
                            et_mobile_documents.setText(data.optString("mobile"));
                            et_email_documents.setText(data.optString("email"));
                            et_capital_documents.setText(data.optString("fee"));
                            et_scope_documents.setText(data.optString("business"));
                            // optString gives "" for a missing key. The label then shows unsigned,
                            // and isEmpty blocks submission until a new signature uploads.
                            signatureUrl = data.optString("signature");
                            if (!TextUtils.isEmpty(signatureUrl)) {
                                tv_ratify_accord.setText("已签署");
                                tv_ratify_accord.setTextColor(Color.parseColor("#ACACAC"));
                            } else {
                                tv_ratify_accord.setText("未签署");
                                tv_ratify_accord.setTextColor(Color.parseColor("#FF3334"));
                            }
                            et_contacts_documents.setText(data.optString("recipient"));
                            et_phone_document.setText(data.optString("recipientMobile"));
                            province = data.optString("province");
                            city = data.optString("city");
                            area = data.optString("area");
                            // For example, province "A", city "B" and area "C" give "A/B/C". With
                            // all three keys missing the text is "//", which isEmpty accepts as a
                            // chosen area.
                            String region = province + "/" + city + "/" + area;
                            tv_area_documents.setText(region);
                            et_address_documents.setText(data.optString("address"));
                        } else {
                            ToastUtil.show(SubmitDocumentsActivity.this, jsonObject.optString("msg"));
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(String s) {
                    ToastUtil.show(SubmitDocumentsActivity.this, "获取详情失败，请稍后重试");
                }

                // Together with onFinish, this keeps the progress dialog up for exactly the
                // lifetime of the request.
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

    /**
     * 获取营业执照默认配置
     */
    private void getLicenseDeploy() {
        // Fetches the default license config. The UI gives no sign of failure: onError, onStart
        // and onFinish do nothing.
        try {
            JSONObject jsonObject = new JSONObject();
            OkGoHelper.post(this, jsonObject, "https://shop-api.example/prod-api/app/v1/config/license/info", TAG, new OkGoHelper.Callback() {
                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.optInt("code") == 200) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            licenseDeployVo = JsonUtil.getObj(data.toString(), new TypeToken<LicenseDeployVo>() {
                            });
                            // The object is stored in either mode, but prefilling is skipped in
                            // edit mode so that fee and business keep the values from the detail
                            // response.
                            if (licenseDeployVo == null || type != 1) return;
                            et_capital_documents.setText(licenseDeployVo.getFee());
                            et_scope_documents.setText(licenseDeployVo.getBusiness());
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(String s) {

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
     * Starts empty, so opening the picker before getRegion succeeds passes an empty list to
     * RegionFragment.
     */
    private ArrayList<RegionVo> provinceData = new ArrayList<>();// 省市区数据

    /**
     * 获取省市区区域
     */
    private void getRegion() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The list is requested with parentCode 0. The result is stored as provinceData for
            // the picker.
            jsonObject.put("parentCode", 0);
            OkGoHelper.post(this, jsonObject, "https://shop-api.example/prod-api/app/v1/config/region/region-list", TAG, new OkGoHelper.Callback() {
                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.optInt("code") == 200) {
                            // Replaces the whole list with the "data" array parsed as RegionVo
                            // items. On a non-200 code the previous list is kept.
                            provinceData = JsonUtil.getList(jsonObject.toString(), "data", new TypeToken<ArrayList<RegionVo>>() {
                            });
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(String s) {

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

    @Override
    public int getContentViewId() {
        return R.layout.activity_submit_documents;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_id_card_face:
                ImageUtil.bigImage(this, realBean.getFrontUrl());
                break;
            case R.id.iv_id_card_emblem:
                ImageUtil.bigImage(this, realBean.getBackUrl());
                break;
            case R.id.tv_area_documents:
                // The keyboard is hidden first so it does not cover the region dialog that is
                // about to open.
                KeyboardUtil.hideSoftkeyboard(this);
                toRegionFragment();
                break;
            case R.id.tv_ratify_accord:
                // Passes the current signature bytes, which are null before any signing, along
                // with realBean and the config. The result arrives in onActivityResult under
                // request code 119.
                Intent submitIntent = new Intent(this, RatifyAccordActivity.class);
                submitIntent.putExtra("bitmapBytes", bitmapBytes);
                submitIntent.putExtra("data", realBean);
                submitIntent.putExtra("licenseDeployVo", licenseDeployVo);
                startActivityForResult(submitIntent, 119);
                break;
            case R.id.tv_submit_documents:
                // isEmpty returns true when a check fails (it has already shown a message), so
                // submit runs only when every check passes.
                if (!isEmpty()) {
                    submit();
                }
                break;
        }
    }

    /**
     * Set only by the detail response; in create mode it stays null and is not sent.
     */
    private String id;// 更新必须传
    private int type;// 1 提交 2 更新
    /**
     * Set by the detail response or by the region picker. submit sends them unchanged as separate
     * fields.
     */
    private String province;
    private String city;
    private String area;

    /**
     * 图片上传
     */
    private void submitImage() {
        try {
            // Only a non-empty path is kept as signatureUrl. An empty path leaves signatureUrl at
            // the "" that onActivityResult set, so validation keeps rejecting submission even
            // though the label reads signed.
            FileUploadUtil.uploadImage(bitmapBytes, new FileUploadUtil.OnUploadFileListener() {
                @Override
                public void uploadFilePath(String path) {
                    if (!TextUtils.isEmpty(path)) {
                        signatureUrl = path;
                    } else {
                        dismissDialog();
                        ToastUtil.show(SubmitDocumentsActivity.this, "签名上传失败， 请重试...");
                    }
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * 提交开户资料
     */
    private void submit() {
        // When type == 2, submit adds id and switches to the edit endpoint. Otherwise it posts to
        // the create endpoint without id.
        try {
            String url = "https://shop-api.example/prod-api/app/v1/user/licenses/submit-open";
            JSONObject jsonObject = new JSONObject();
            if (type == 2) {
                jsonObject.put("id", id);
                url = "https://shop-api.example/prod-api/app/v1/user/licenses/open-edit";
            }
            jsonObject.put("mobile", et_mobile_documents.getText().toString().trim());
            jsonObject.put("email", et_email_documents.getText().toString().trim());
            jsonObject.put("fee", et_capital_documents.getText().toString().trim());
            jsonObject.put("business", et_scope_documents.getText().toString().trim());
            // isEmpty has already checked that this is non-empty.
            jsonObject.put("signature", signatureUrl);  // 签名链接
            // The timestamp is taken when submit runs, in epoch milliseconds, not when the
            // agreement was signed.
            jsonObject.put("signingDate", System.currentTimeMillis());  // 签发日期
            jsonObject.put("recipient", et_contacts_documents.getText().toString().trim());
            jsonObject.put("recipientMobile", et_phone_document.getText().toString().trim());
            jsonObject.put("province", province);
            jsonObject.put("city", city);
            jsonObject.put("area", area);
            jsonObject.put("address", et_address_documents.getText().toString().trim());
            // The real-name fields come from realBean, which the user cannot change on this
            // screen.
            jsonObject.put("cardImageFront", realBean.getFrontUrl());
            jsonObject.put("cardImageAfter", realBean.getBackUrl());
            jsonObject.put("name", realBean.getUserName());
            jsonObject.put("cardId", realBean.getIdentityCard());
            OkGoHelper.post(this, jsonObject, url, TAG, new OkGoHelper.Callback() {
                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.optInt("code") == 200) {
                            // type 2 continues to SubmitResultActivity, and any other type to
                            // PayAccountActivity. Both receive licenseDeployVo, and this activity
                            // stays open.
                            if (type == 2) {
                                Tool.startActivity(SubmitDocumentsActivity.this, SubmitResultActivity.class, licenseDeployVo);
                            } else {
                                Tool.startActivity(SubmitDocumentsActivity.this, PayAccountActivity.class, licenseDeployVo);
                            }
                        } else {
                            ToastUtil.show(SubmitDocumentsActivity.this, jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(String s) {
                    ToastUtil.show(SubmitDocumentsActivity.this, "开户资料提交失败，请稍后重试");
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

    /**
     * 校验输入，有不合规项时提示并返回 true
     */
    private boolean isEmpty() {
        // Checks run in this order and stop at the first failure, which shows exactly one message.
        // Fee and business are not validated.
        if (!StringUtil.isValidMobile(et_mobile_documents.getText().toString().trim())) {
            ToastUtil.show(this, "请输入正确的法人手机号");
            return true;
        }
        if (!StringUtil.isValidEmail(et_email_documents.getText().toString().trim())) {
            ToastUtil.show(this, "请输入正确的法人邮箱");
            return true;
        }
        // This checks the uploaded URL, not bitmapBytes, so a signature whose upload is pending or
        // has failed still blocks submission.
        if (TextUtils.isEmpty(signatureUrl)) {
            ToastUtil.show(this, "请签署营业执照办理协议");
            return true;
        }
        if (TextUtils.isEmpty(et_contacts_documents.getText().toString().trim())) {
            ToastUtil.show(this, "请输入收件联系人");
            return true;
        }
        if (!StringUtil.isValidMobile(et_phone_document.getText().toString().trim())) {
            ToastUtil.show(this, "请输入正确的联系人手机号");
            return true;
        }
        // The area check reads the label text, which only the picker or the detail response sets,
        // rather than the province, city and area fields.
        if (TextUtils.isEmpty(tv_area_documents.getText().toString().trim())) {
            ToastUtil.show(this, "请选择收件人所在地区");
            return true;
        }
        if (TextUtils.isEmpty(et_address_documents.getText().toString().trim())) {
            ToastUtil.show(this, "请输入收件详细地址");
            return true;
        }
        return false;
    }

    /**
     * 地区选择
     */
    private void toRegionFragment() {
        try {
            // The picker receives whatever provinceData holds at click time.
            RegionFragment instance = RegionFragment.getInstance(provinceData);
            instance.setOnItemClickListener(new RegionFragment.OnItemClickListener() {
                @Override
                public void onItemClick(SelectRegionVo v) {
                    // When no selection comes back, the earlier province, city, area and label are
                    // left unchanged.
                    if (v == null) return;
                    province = v.getProvince();
                    city = v.getCity();
                    area = v.getArea();
                    // Uses the same "province/city/area" format as the detail response, so both
                    // sources produce matching labels.
                    String region = province + "/" + city + "/" + area;
                    tv_area_documents.setText(region);
                }
            });
            instance.show(getSupportFragmentManager(), TAG);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by TAG stops pending callbacks from updating views of a destroyed activity.
        OkGo.getInstance().cancelTag(TAG);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored, so the existing signature state
        // stays as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) return;
            if (requestCode == 119) {
                // The stored bytes are overwritten even when the returned array is missing or
                // empty.
                bitmapBytes = data.getByteArrayExtra("bitmapBytes");
                if (bitmapBytes != null && bitmapBytes.length > 0) {
                    tv_ratify_accord.setText("已签署");
                    tv_ratify_accord.setTextColor(Color.parseColor("#ACACAC"));
                    // Clearing the URL before uploading makes validation fail until uploadFilePath
                    // sets the new path. Without it, an earlier URL would be sent with the new
                    // signature.
                    signatureUrl = "";
                    submitImage();
                } else {
                    // signatureUrl is not cleared here, so a URL already loaded by the detail
                    // response still passes validation despite the unsigned label.
                    tv_ratify_accord.setText("未签署");
                    tv_ratify_accord.setTextColor(Color.parseColor("#FF3334"));
                }

            }
        }

    }

    /**
     * ThreadMode.MAIN delivers events on the main thread, so the view updates below are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent<Object> messageEvent) {
        try {
            int resultCode = messageEvent.getResultCode();
            if (resultCode == 15) {
                finish();
            } else if (resultCode == 16) {
                signatureUrl = "";
                tv_ratify_accord.setText("未签署");
                bitmapBytes = null;
                tv_ratify_accord.setTextColor(Color.parseColor("#FF3334"));
            }
        } catch (Exception e) {
        }
    }
}
