/*
 * Shows the result of a submission: a notice with the service phone, a highlighted tip and an
 * image from the passed LicenseDeployVo, plus a button that saves that image to the album. Saving
 * first renders the image view into shareBitmap. It then either writes the bitmap at once when
 * both storage permissions are held, or explains the need, requests them and finishes in
 * onRequestPermissionsResult. Leaving through the back button or the back key posts a MessageEvent
 * with code 15 before the screen closes.
 */
package cn.dorririx.shop.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseActivity;
import cn.dorririx.shop.bean.LicenseDeployVo;
import cn.dorririx.shop.bean.MessageEvent;
import cn.dorririx.shop.util.DialogUtil;
import cn.dorririx.shop.util.ImageUtil;
import cn.dorririx.shop.util.StringUtil;
import cn.dorririx.shop.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class SubmitResultActivity extends BaseActivity implements View.OnClickListener{

    TextView tv_tips_result;
    TextView tv_service_result;
    ImageView iv_code_result;
    TextView tv_save_result;
    RelativeLayout rl_back;

    private LicenseDeployVo licenseDeployVo;
    /**
     * Captured on each save tap and kept in a field so the permission-result callback can save the
     * same image later.
     */
    private Bitmap shareBitmap;
    private Dialog permissionDialog;

    @Override
    public void initView() {
        try {
            setColorStatusBar(R.color.white, true);
            setTitle("提交结果");
            // Without the Serializable "data" extra, the screen closes before any view is filled
            // or any listener is set.
            licenseDeployVo = (LicenseDeployVo) getIntent().getSerializableExtra("data");
            if (licenseDeployVo == null) {
                finish();
                return;
            }
            // The phone text is passed through parseNullString and trimmed before it goes into the
            // notice sentence.
            tv_service_result.setText(String.format("您将接收到 %s 为您办理相关营业执照服务，其余来电请勿理会，以防上当",StringUtil.parseNullString(licenseDeployVo.getServerPhone()).trim()));
            setTipsTextView();
            ImageUtil.glideNoError(this, licenseDeployVo.getServerImage(), iv_code_result);

            tv_save_result.setOnClickListener(this);
            rl_back.setOnClickListener(this);

        } catch (Exception e) {
        }
    }

    private void setTipsTextView() {
        try {
            String tips = "温馨提示：营业执照办理过程中需进行身份验证，请务必添加下方客服微信群，否则将影响办理进度。";
            SpannableStringBuilder stylePhone = new SpannableStringBuilder(tips);
            // Colours characters 0 to 4 (end index 5 is exclusive), which is the five-character
            // heading "温馨提示：", in app_color; the rest keeps the view's default colour.
            stylePhone.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_color)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_tips_result.setText(stylePhone);
        } catch (Exception e) {
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_submit_result;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save_result:
                // The bitmap reflects the view as shown at the moment of the tap, before any
                // permission prompt.
                shareBitmap = ImageUtil.viewToBitmap(iv_code_result);
                checkPermission();
                break;
            case R.id.rl_back:
                back();
                break;
        }
    }

    private void checkPermission() {
        try {
            //检查存储权限是否已授权
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                //用户已经同意该权限
                ImageUtil.saveBitmapToAlbum(this, shareBitmap);
            } else {
                //先提示再请求权限
                permissionDialog = DialogUtil.showPromptDialog(this, "APP需要申请设备存储权限，以便您能保存照片，请您确认授权，否则无法使用该功能", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        permissionDialog.dismiss();
                        // Request code 100 ties this request to the check in
                        // onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(SubmitResultActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                    }
                });
                permissionDialog.show();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // Saving needs both results granted, in the requested order (read, then write). Fewer
            // than two results, such as an empty array, falls through to the toast.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                ImageUtil.saveBitmapToAlbum(this, shareBitmap);
            } else {
                ToastUtil.show(this, "请打开设备存储权限，否则无法正常保存照片");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) is acted on, through back(). The method does
        // not call super and returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            back();
        }
        return false;
    }

    /**
     * Posts code 15 before finish so EventBus subscribers learn of the exit. The back button and
     * the back key both come here.
     */
    private void back() {
        try {
            EventBus.getDefault().post(new MessageEvent<Object>(15));
            finish();

        } catch (Exception e) {
        }
    }
}
