/*
 * Shows and submits a user's real-name verification details. initView fills the form from the
 * UserInfo passed in the intent under "data" and locks each field that already has a value. When
 * no region is saved yet, it also fetches a region list for the picker. Tapping an ID-card side
 * either opens the stored picture or, when none exists, picks and uploads a new one. The portrait
 * side then goes through a remote OCR check, whose recognised name and ID number must match the
 * form before the image is kept. The shared fields idCardFaceImage, idCardEmblemImage, province,
 * city and area gather the state that submit posts once isEmpty has checked it.
 */
package cn.dorririx.shop.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseActivity;
import cn.dorririx.shop.bean.MessageEvent;
import cn.dorririx.shop.bean.RegionVo;
import cn.dorririx.shop.bean.SelectRegionVo;
import cn.dorririx.shop.bean.UserInfo;
import cn.dorririx.shop.fragment.RegionFragment;
import cn.dorririx.shop.util.DialogUtil;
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
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 实名信息
 */
public class RealNameActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by RealNameActivity$$ViewBinder.bind. The EditTexts are read back by isEmpty, submit
     * and the OCR comparison in getIDCardOCR.
     */
    TextView tv_back;
    TextView tv_area_real;
    EditText tv_name_real;
    EditText tv_idCard_no_real;
    EditText tv_mobile_real;
    EditText tv_address_real;
    RoundedImageView iv_id_card_face;
    RoundedImageView iv_id_card_emblem;
    ImageView iv_face_tag;
    ImageView iv_emblem_tag;
    ImageView iv_arrow;

    /**
     * Kept in a field so the dialog's own confirm callback can dismiss it.
     */
    private Dialog permissionDialog;
    private List<String> images = new ArrayList<>();
    private UserInfo.RealBean realBean;
    private UserInfo userInfo;
    /**
     * Remote URLs of the two card sides. An empty string means that side has no image yet, which
     * makes a tap upload instead of preview and makes isEmpty block submission.
     */
    private String idCardFaceImage = "";//身份证人像面
    private String idCardEmblemImage = "";//身份证国徽面
    /**
     * OCR access token, cached for the life of the activity. getOCRToken asks the server only
     * while this is empty, so after one successful fetch later portrait uploads reuse it.
     */
    private String accessToken;
    /**
     * Region parts sent by submit. They come from realBean in initView or from the picker in
     * toRegionFragment, and may be null when realBean holds none.
     */
    private String province;//省
    private String city;//市
    private String area;//区、县

    /**
     * Card side of the pending upload: 0 for the portrait side, 1 for the emblem side. It is set
     * in onClick just before checkPermission and read when the upload callback returns.
     */
    private int imageType;

    /**
     * Regions returned by getRegion. The list stays empty until that request succeeds, and
     * toRegionFragment hands over whatever it holds at tap time.
     */
    private ArrayList<RegionVo> provinceData = new ArrayList<>();
    private String TAG = "RealNameActivity";

    @Override
    public void initView() {
        try {
            setBack();
            setColorStatusBar(R.color.white, true);
            setTitle("实名认证");
            // Without the "data" extra the activity finishes at once, since every later step reads
            // from userInfo.
            userInfo = (UserInfo) getIntent().getSerializableExtra("data");
            if (null == userInfo) {
                finish();
                return;
            }

            // A null real bean throws on the next line. The outer catch then leaves the remaining
            // views unfilled and without click listeners.
            realBean = userInfo.getReal();
            idCardFaceImage = StringUtil.parseNullString(realBean.getFrontUrl());
            idCardEmblemImage = StringUtil.parseNullString(realBean.getBackUrl());
            // Each tag overlay is visible only while its side has no stored URL.
            iv_face_tag.setVisibility(StringUtil.isNullEmpty(idCardFaceImage) ? View.VISIBLE : View.GONE);
            iv_emblem_tag.setVisibility(StringUtil.isNullEmpty(idCardEmblemImage) ? View.VISIBLE : View.GONE);
            ImageUtil.glideNoError(this, idCardFaceImage, iv_id_card_face);
            ImageUtil.glideNoError(this, idCardEmblemImage, iv_id_card_emblem);

            String userName = StringUtil.parseNullString(realBean.getUserName());
            tv_name_real.setText(userName);
            // Each text field stays editable only while its saved value is empty, so values
            // already on file are shown but cannot be changed here.
            tv_name_real.setEnabled(TextUtils.isEmpty(userName));
            String identityCard = StringUtil.parseNullString(realBean.getIdentityCard());
            tv_idCard_no_real.setText(identityCard);
            tv_idCard_no_real.setEnabled(TextUtils.isEmpty(identityCard));
            String phoneNumber = StringUtil.parseNullString(realBean.getPhoneNumber());
            tv_mobile_real.setText(phoneNumber);
            tv_mobile_real.setEnabled(TextUtils.isEmpty(phoneNumber));
            // Joins only the non-empty region parts. For example, province "P" and city "C" with
            // no area give "P/C".
            List<String> areaList = new ArrayList<>();
            province = realBean.getProvince();
            if (!StringUtil.isNullEmpty(province)) {
                areaList.add(province);
            }
            city = realBean.getCity();
            if (!StringUtil.isNullEmpty(city)) {
                areaList.add(city);
            }
            area = realBean.getArea();
            if (!StringUtil.isNullEmpty(area)) {
                areaList.add(area);
            }
            String joinArea = TextUtils.join("/", areaList);
            tv_area_real.setText(joinArea);
            // With no saved region, the label becomes a tappable picker with its arrow shown, and
            // the region list is requested so the picker has data. Otherwise the saved region is
            // fixed and the arrow hidden.
            if (TextUtils.isEmpty(joinArea)) {
                tv_area_real.setEnabled(true);
                iv_arrow.setVisibility(View.VISIBLE);
                getRegion();
            } else {
                tv_area_real.setEnabled(false);
                iv_arrow.setVisibility(View.GONE);
            }
            String address = StringUtil.parseNullString(realBean.getAddress());
            tv_address_real.setText(address);
            tv_address_real.setEnabled(!TextUtils.isEmpty(address) ? false : true);
            // The submit button is hidden when editStatus is 2 and shown for any other status.
            tv_back.setVisibility(realBean.getEditStatus() == 2 ? View.GONE : View.VISIBLE);
            tv_back.setOnClickListener(this);
            iv_id_card_face.setOnClickListener(this);
            iv_id_card_emblem.setOnClickListener(this);
            iv_face_tag.setOnClickListener(this);
            iv_emblem_tag.setOnClickListener(this);
            tv_area_real.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取地区
     */
    private void getRegion() {
        try {
            JSONObject object = new JSONObject();
            // Posts parent code 0. On success, the response's "data" array replaces provinceData.
            object.put("parentCode", 0);
            OkGoHelper.post(this, object, "https://api.shop.example/prod-api/app/v1/config/region/region-list", TAG, new OkGoHelper.Callback() {
                @Override
                public void onSuccess(String body) {
                    try {
                        JSONObject object = new JSONObject(body);
                        int code = object.optInt("code");
                        // Only code 200 replaces provinceData. Other codes, request errors and
                        // parse failures are ignored silently, leaving the list as it was, which
                        // is empty at start.
                        if (code == 200) {
                            provinceData = JsonUtil.getList(object.toString(), "data", new TypeToken<ArrayList<RegionVo>>() {
                            });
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

    @Override
    public void onClick(View v) {
        // Both the image and the tag overlay of a side lead to the same branch. With no URL yet,
        // it records the side in imageType and starts the permission and upload path; otherwise it
        // passes the stored URL to ImageUtil.bigImage.
        switch (v.getId()) {
            case R.id.iv_face_tag:
            case R.id.iv_id_card_face:
                if (TextUtils.isEmpty(idCardFaceImage)) {
                    imageType = 0;
                    checkPermission();
                } else {
                    ImageUtil.bigImage(this, idCardFaceImage);
                }
                break;
            case R.id.iv_emblem_tag:
            case R.id.iv_id_card_emblem:
                if (TextUtils.isEmpty(idCardEmblemImage)) {
                    imageType = 1;
                    checkPermission();
                } else {
                    ImageUtil.bigImage(this, idCardEmblemImage);
                }
                break;
            case R.id.tv_back:

                // isEmpty toasts the first failing check and returns true, so submit runs only
                // when every check passes.
                if (!isEmpty()) {
                    submit();
                }
                break;
            case R.id.tv_area_real:
                // Hides the soft keyboard before the region picker is shown.
                KeyboardUtil.hideSoftkeyboard(this);
                toRegionFragment();
                break;
        }
    }

    private void checkPermission() {
        try {
            // The prompt appears only when both storage read and camera are ungranted; if either
            // one is granted, upload starts directly. Confirming the prompt dismisses it and then
            // calls uploadImage.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionDialog = DialogUtil.showPromptDialog(this,
                        "APP需要申请相机与照片读取权限，以便您能正常使用相册/相机上传照片，请您确认授权，否则无法使用该功能",
                        confirm -> {
                            permissionDialog.dismiss();
                            uploadImage();
                        });
                permissionDialog.show();
            } else {
                uploadImage();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 选择图片
     */
    private void uploadImage() {
        try {
            ImageUtil.uploadImage(this, new ImageUtil.OnUploadImageListener() {
                @Override
                public void uploadImage(String imagePath) {
                    // The progress dialog opened here stays up through the upload and, for the
                    // portrait side, through the token and OCR requests, which close it when they
                    // end.
                    showDialog();
                    FileUploadUtil.uploadImage(RealNameActivity.this, imagePath, new FileUploadUtil.OnUploadFileListener() {
                        @Override
                        public void uploadFilePath(String filePath) {

                            // An empty path means the upload failed. The portrait URL is not
                            // stored yet: it goes through OCR and is kept only if the recognised
                            // text matches. The emblem URL is stored and shown at once.
                            if (!TextUtils.isEmpty(filePath)) {
                                if (imageType == 0) {
                                    //百度ocr
                                    getOCRToken(filePath);
                                } else if (imageType == 1) {
                                    //身份证国徽面
                                    dismissDialog();
                                    idCardEmblemImage = filePath;
                                    ImageUtil.glide(RealNameActivity.this, idCardEmblemImage, iv_id_card_emblem);
                                    iv_emblem_tag.setVisibility(View.GONE);
                                }
                            } else {
                                dismissDialog();
                                ToastUtil.show(RealNameActivity.this, "图片上传失败，请稍后重试");
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 获取身份证识别token
     */
    private void getOCRToken(String imagePath) {
        try {
            // A cached token skips the token request and goes straight to recognition.
            if (!TextUtils.isEmpty(accessToken)) {
                getIDCardOCR(imagePath);
                return;
            }
            OkGoHelper.post(this, new JSONObject(), "https://api.shop.example/prod-api/app/v1/file/baidu-ocr-token", TAG, new OkGoHelper.Callback() {
                @Override
                public void onSuccess(String body) {
                    try {
                        JSONObject object = new JSONObject(body);
                        // A null or missing "data" field ends the flow by closing the progress
                        // dialog, without any message to the user.
                        if (!object.isNull("data")) {
                            accessToken = object.getString("data");
                            getIDCardOCR(imagePath);
                        } else {
                            dismissDialog();
                        }
                    } catch (Exception e) {
                        dismissDialog();
                    }
                }

                @Override
                public void onError(String msg) {
                    dismissDialog();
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
     * 获取身份证识别【百度】
     */
    private void getIDCardOCR(String imagePath) {
        try {
            HttpParams params = new HttpParams();
            // Sends the token, the side "front" and the URL of the already uploaded image, so the
            // OCR service reads the image from its upload location rather than receiving bytes.
            params.put("access_token", accessToken);
            params.put("id_card_side", "front");
            params.put("url", imagePath);
            OkGo.<String>post("https://aip.baidubce.com/rest/2.0/ocr/v1/idcard").params(params).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject obj = new JSONObject(response.body());
                        // The portrait is accepted only when the recognised name and ID number
                        // both equal the trimmed form values. A missing 姓名 or 公民身份号码 entry makes
                        // optJSONObject return null, and the chained optString call throws. That
                        // exception lands in the catch below, which shows the generic
                        // recognition-error toast.
                        if (!obj.isNull("words_result")) {
                            JSONObject words_result = obj.optJSONObject("words_result");
                            if (null != words_result) {
                                //校验name
                                String name = words_result.optJSONObject("姓名").optString("words");
                                // Returning here leaves idCardFaceImage empty, so the user can
                                // retry the side; onFinish still closes the dialog.
                                if (!name.equals(tv_name_real.getText().toString().trim())) {
                                    ToastUtil.show(RealNameActivity.this, "上传的身份证照片与实际姓名不符，请重新上传");
                                    return;
                                }
                                //校验身份证
                                String id_card = words_result.optJSONObject("公民身份号码").optString("words");
                                if (!id_card.equals(tv_idCard_no_real.getText().toString().trim())) {
                                    ToastUtil.show(RealNameActivity.this, "上传的身份证照片与实际身份证号不符，请重新上传");
                                    return;
                                }
                                // This is the only place the portrait URL is stored, and isEmpty
                                // and submit depend on it.
                                idCardFaceImage = imagePath;
                                ImageUtil.glide(RealNameActivity.this, idCardFaceImage, iv_id_card_face);
                                iv_face_tag.setVisibility(View.GONE);
                            } else {
                                ToastUtil.show(RealNameActivity.this, "身份证识别异常，请重新上传");
                            }
                        } else {
                            ToastUtil.show(RealNameActivity.this, "身份证识别异常，请重新上传");
                        }
                    } catch (Exception e) {
                        ToastUtil.show(RealNameActivity.this, "身份证识别异常，请重新上传");
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    ToastUtil.show(RealNameActivity.this, "身份证识别异常，请重新上传");
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // onFinish runs after both success and error, so the progress dialog closes on
                    // every response, including the early returns in onSuccess.
                    dismissDialog();
                }
            });
        } catch (Exception e) {
        }
    }


    /*
     * 提交认证信息
     * */
    private void submit() {
        try {
            JSONObject object = new JSONObject();
            // Sends the current images, form text and region parts. Any region part that is null
            // is dropped from the JSON object by put, so the request may carry fewer keys.
            object.put("frontUrl", idCardFaceImage);
            object.put("backUrl", idCardEmblemImage);
            object.put("userName", tv_name_real.getText().toString().trim());
            object.put("identityCard", tv_idCard_no_real.getText().toString().trim());
            object.put("phoneNumber", tv_mobile_real.getText().toString().trim());
            object.put("province", province);
            object.put("city", city);
            object.put("area", area);
            object.put("address", tv_address_real.getText().toString().trim());
            OkGoHelper.post(this, object, "https://api.shop.example/prod-api/app/v1/user/real/add", TAG, new OkGoHelper.Callback() {
                @Override
                public void onSuccess(String body) {
                    try {
                        JSONObject object = new JSONObject(body);
                        int code = object.optInt("code");
                        // On code 200, the name and ID number are copied back into realBean, and a
                        // MessageEvent of type 7 is posted on the default EventBus.
                        if (code == 200) {
                            realBean.setUserName(tv_name_real.getText().toString().trim());
                            realBean.setIdentityCard(tv_idCard_no_real.getText().toString().trim());

                            EventBus.getDefault().post(new MessageEvent<>(7));

                            // When bank details exist with editStatus 2, the screen just confirms
                            // and closes. Otherwise, including when there is no bank object, the
                            // tip dialog offers to open BankActivity.
                            if (userInfo.getBank() != null && userInfo.getBank().getEditStatus() == 2) {
                                ToastUtil.show(RealNameActivity.this, "已确认");
                                finish();
                            } else {
                                showTipDialog();
                            }
                        } else {
                            // A non-200 reply shows the server's "msg". If "msg" is missing,
                            // getString throws and the catch below swallows it without a toast.
                            ToastUtil.show(RealNameActivity.this, object.getString("msg"));
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(String msg) {
                    ToastUtil.show(RealNameActivity.this, "实名信息确认失败，请稍后重试");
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
     * 弹出提示框
     */
    private void showTipDialog() {
        try {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            Dialog dialog = new Dialog(this, R.style.Dialog);
            // Reuses the account-cancel dialog layout with its texts replaced. tv_think_again
            // opens BankActivity with the same userInfo, and tv_cancel_account only closes; both
            // finish this activity.
            View dialogView = View.inflate(this, R.layout.dialog_cancel_account_layout, null);
            ImageView iv_top_icon = dialogView.findViewById(R.id.iv_top_icon);
            TextView title_dialog = dialogView.findViewById(R.id.tv_title_dialog);
            TextView content_dialog = dialogView.findViewById(R.id.tv_content_dialog);
            TextView tv_think_again = dialogView.findViewById(R.id.tv_think_again);
            TextView tv_cancel_account = dialogView.findViewById(R.id.tv_cancel_account);
            iv_top_icon.setImageResource(R.mipmap.ic_bell);
            title_dialog.setText("温馨提示");
            content_dialog.setText("您好！您的实名信息已确认，系统显示银行卡信息尚未完善。为保障账户功能正常使用，建议您及时补充完整。");
            tv_think_again.setText("立即前往补充");
            tv_cancel_account.setText("以后再说");
            tv_think_again.setOnClickListener(v -> {
                dialog.dismiss();
                Tool.startActivity(this, BankActivity.class, userInfo);
                finish();
            });
            tv_cancel_account.setOnClickListener(v -> {
                dialog.dismiss();
                finish();
            });
            // Neither outside taps nor the back key dismiss the dialog, so the user must choose
            // one of its two buttons.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            // Width is nine tenths of the screen width in integer math. For example, 1080 px gives
            // 1080 * 9 / 10 = 972 px.
            dialog.setContentView(dialogView, new ViewGroup.LayoutParams(dm.widthPixels * 9 / 10, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * 输入框是否为空
     */
    private boolean isEmpty() {
        // Checks run in screen order and stop at the first failure, so only one toast appears. For
        // example, a form whose only problem is a bad mobile number reports just the mobile
        // message. A true result means the form is not ready.
        if (TextUtils.isEmpty(idCardFaceImage)) {
            ToastUtil.show(this, "请上传身份证人像面照片");
            return true;
        }
        if (TextUtils.isEmpty(idCardEmblemImage)) {
            ToastUtil.show(this, "请上传身份证国徽面照片");
            return true;
        }
        if (TextUtils.isEmpty(tv_name_real.getText().toString().trim())) {
            ToastUtil.show(this, "请输入姓名");
            return true;
        }
        if (!(StringUtil.isValidIDCard(tv_idCard_no_real.getText().toString().trim()))) {
            ToastUtil.show(this, "请输入正确的身份证号");
            return true;
        }
        if (!(StringUtil.isValidMobile(tv_mobile_real.getText().toString().trim()))) {
            ToastUtil.show(this, "请输入正确的手机号");
            return true;
        }
        // Checks the label text, which is non-empty either from saved data in initView or after a
        // pick in toRegionFragment.
        if (TextUtils.isEmpty(tv_area_real.getText().toString().trim())) {
            ToastUtil.show(this, "请选择地区");
            return true;
        }
        if (TextUtils.isEmpty(tv_address_real.getText().toString().trim())) {
            ToastUtil.show(this, "请输入详细地址");
            return true;
        }
        return false;
    }

    /**
     * 地区选择
     */
    private void toRegionFragment() {
        try {
            // Passes provinceData as it is at tap time, which is still empty if getRegion has not
            // succeeded yet.
            RegionFragment regionFragment = RegionFragment.getInstance(provinceData);
            regionFragment.setOnItemClickListener(new RegionFragment.OnItemClickListener() {
                @Override
                public void onItemClick(SelectRegionVo selectRegionVo) {
                    // A pick replaces all three parts and shows them joined with "/", for example
                    // "P/C/A". Unlike the join in initView, this one does not skip empty parts.
                    if (selectRegionVo != null) {
                        province = selectRegionVo.getProvince();
                        city = selectRegionVo.getCity();
                        area = selectRegionVo.getArea();
                        String regionText = province + "/" + city + "/" + area;
                        tv_area_real.setText(regionText);
                    }
                }
            });
            regionFragment.show(getSupportFragmentManager(), TAG);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts the same type-7 event as a successful submit. It goes out on every close, so after
        // a successful submit it is posted a second time.
        EventBus.getDefault().post(new MessageEvent<>(7));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_real_name;
    }
}
