/*
 * Shows an agreement for signing. It loads a fixed web page and fills the native text views with
 * the party name, ID card number, phone and today's date from two serializable extras. The user
 * draws or redoes a signature in SignatureFragment. Until the WebView's onPageFinished calls
 * setVisibility, a loading dialog is shown and the content and submit button stay invisible. The
 * signature lives in bitmapBytes, which starts from the incoming "bitmapBytes" extra and is
 * replaced on each fragment callback. Submitting returns those bytes with RESULT_OK, and if either
 * extra is missing the screen finishes straight away.
 */
package cn.dorririx.shop.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseActivity;
import cn.dorririx.shop.bean.LicenseDeployVo;
import cn.dorririx.shop.bean.MessageEvent;
import cn.dorririx.shop.bean.UserInfo;
import cn.dorririx.shop.fragment.SignatureFragment;
import cn.dorririx.shop.util.ImageUtil;
import cn.dorririx.shop.util.StringUtil;
import cn.dorririx.shop.util.ToastUtil;

import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;

public class RatifyAccordActivity extends BaseActivity {

    /**
     * These fields are package-visible so the view binder can assign them, and they stay null
     * until binding has run.
     */
    WebView webView;
    TextView tv_idCard_ratify;
    TextView tv_mobile_ratify;
    TextView tv_date_ratify;
    TextView tv_date_ratify1;
    TextView tv_submit_ratify;
    TextView tv_signature_ratify;
    TextView tv_first_party;
    ImageView iv_signature_ratify;
    ImageView iv_common_seal_ratify;
    RelativeLayout rl_signature_ratify;
    NestedScrollView scrollView;

    private LicenseDeployVo licenseDeployVo;
    private UserInfo.RealBean realBean;
    /**
     * Holds the current signature image as encoded bytes. Null or empty means unsigned, which
     * blocks submit. The same array is handed to SignatureFragment and returned in the result
     * intent.
     */
    private byte[] bitmapBytes;

    /**
     * Tag used in onDestroy to cancel OkGo requests that belong to this screen.
     */
    private String TAG = "RatifyAccordActivity";

    @Override
    public void initView() {
        // Any exception during set-up is swallowed, which can leave the screen partly filled
        // instead of crashing it.
        try {
            setBack();
            setTitle("签署协议");
            setColorStatusBar(R.color.white, true);

            // The content and submit button stay invisible until the page has finished loading, so
            // the user cannot submit before seeing the agreement text.
            scrollView.setVisibility(View.INVISIBLE);
            tv_submit_ratify.setVisibility(View.INVISIBLE);

            Intent intent = getIntent();
            realBean = (UserInfo.RealBean) intent.getSerializableExtra("data");
            licenseDeployVo = (LicenseDeployVo) intent.getSerializableExtra("licenseDeployVo");

            // Both extras are dereferenced below, so without either one the activity closes
            // without showing anything.
            if (realBean != null && licenseDeployVo != null) {
                // 展示加载框
                showDialog();

                // setWebView installs the client whose onPageFinished dismisses the dialog and
                // reveals the content, so it has to run before loadUrl.
                setWebView();
                webView.loadUrl("https://supply-test.shop.example/articleHtml/businessLicense.html");

                byte[] bytes = intent.getByteArrayExtra("bitmapBytes");
                // Keeping the caller's bytes means a signature passed in can be submitted without
                // drawing again.
                bitmapBytes = bytes;
                if (bytes != null && bytes.length > 0) {
                    // 使用BitmapFactory来解码字节数组为Bitmap对象
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    // decodeByteArray returns null for bytes that are not an image, and in that
                    // case the placeholder text stays visible.
                    if (bitmap != null) {
                        iv_signature_ratify.setVisibility(View.VISIBLE);
                        tv_signature_ratify.setVisibility(View.GONE);
                        iv_signature_ratify.setImageBitmap(bitmap);
                    }
                }

                tv_first_party.setText(String.format("甲方：%s", licenseDeployVo.getEnterpriseName()));
                // Both date lines use the device's current time formatted as yyyy-MM-dd.
                tv_date_ratify1.setText(String.format("日期：%s", StringUtil.timeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd")));
                ImageUtil.glideNoError(this, licenseDeployVo.getOfficialSealImg(), iv_common_seal_ratify);
                tv_idCard_ratify.setText(String.format("身份证号：%s", realBean.getIdentityCard()));
                tv_mobile_ratify.setText(String.format("联系电话：%s", realBean.getPhoneNumber()));
                tv_date_ratify.setText(String.format("日期：%s", StringUtil.timeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd")));

                // The three signature views all open the same fragment, and listeners are attached
                // only when both extras are present.
                setOnClickListener(iv_signature_ratify);
                setOnClickListener(tv_signature_ratify);
                setOnClickListener(rl_signature_ratify);
                setOnClickListener(tv_submit_ratify);
            } else {
                finish();
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * DebouncingOnClickListener drops taps that follow each other too quickly, so a double tap
     * does not open two fragments or finish twice.
     */
    private void setOnClickListener(View view) {
        try {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // Clicks are dispatched by view id, and any id not listed does nothing.
                    switch (v.getId()) {
                        case R.id.iv_signature_ratify:
                        case R.id.tv_signature_ratify:
                        case R.id.rl_signature_ratify:
                            showSignatureFragment();
                            break;
                        case R.id.tv_submit_ratify:
                            // Submit needs non-empty signature bytes, and otherwise it shows a
                            // "not signed yet" toast.
                            if(bitmapBytes != null && bitmapBytes.length > 0){
                                Intent intent = new Intent();
                                intent.putExtra("bitmapBytes",bitmapBytes);
                                // The bytes travel back to the caller in the result intent under
                                // the same "bitmapBytes" key used for input.
                                setResult(RESULT_OK,intent);
                                finish();
                            } else {
                                ToastUtil.show(RatifyAccordActivity.this, "您还没有签字哦！");
                            }
                            break;
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * 签名
     */
    private void showSignatureFragment() {
        try {
            // Hands the fragment the current bytes, which may be null when nothing has been signed
            // yet.
            SignatureFragment signatureFragment = SignatureFragment.getInstance(bitmapBytes);
            signatureFragment.setOnSignatureClickListener(new SignatureFragment.OnSignatureClickListener() {
                @Override
                public void onSignature(byte[] bytes, boolean isVoid) {
                    // bitmapBytes is replaced before either branch, so the submit check always
                    // sees what the latest callback delivered.
                    bitmapBytes = bytes;
                    // A voided signature brings the placeholder text back and posts MessageEvent
                    // 16 on the default EventBus for subscribers elsewhere.
                    if (isVoid) {
                        tv_signature_ratify.setVisibility(View.VISIBLE);
                        iv_signature_ratify.setVisibility(View.GONE);
                        EventBus.getDefault().post(new MessageEvent<>(16));
                    } else {
                        // Empty bytes or bytes that do not decode leave the views unchanged and
                        // show a "please sign again" toast.
                        if(bitmapBytes != null && bitmapBytes.length >0){
                            // 使用BitmapFactory来解码字节数组为Bitmap对象
                            Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
                            if (bitmap != null) {
                                tv_signature_ratify.setVisibility(View.GONE);
                                iv_signature_ratify.setVisibility(View.VISIBLE);
                                iv_signature_ratify.setImageBitmap(bitmap);
                            } else {
                                ToastUtil.show(RatifyAccordActivity.this,"签名异常，请重新签字！");
                            }
                        } else {
                            ToastUtil.show(RatifyAccordActivity.this,"签名异常，请重新签字！");
                        }
                    }
                }
            });
            // The fragment is shown through the support fragment manager under the tag
            // "SignatureFragment".
            signatureFragment.show(getSupportFragmentManager(), "SignatureFragment");
        } catch (Exception ignored) {

        }
    }

    /**
     * Sets up the WebView: JavaScript and DOM storage are on, database and app cache are off,
     * there is no cache and no file access, and mixed content is blocked. The client it installs
     * reveals the screen once loading ends.
     */
    private void setWebView() {
        try {
            WebSettings webSettings = webView.getSettings();
            //如果访问的页面中要与Javascript交互，则webView必须设置支持Javascript
            webSettings.setJavaScriptEnabled(true);
            // 开启DOM存储
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(false);
            webSettings.setAppCacheEnabled(false);
            webSettings.setTextSize(WebSettings.TextSize.SMALLER);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);    //单列布局
            webSettings.setLoadWithOverviewMode(true);
            // With the wide viewport off and the layout set to single column, the page is laid out
            // at the screen width.
            webSettings.setUseWideViewPort(false);
            webSettings.supportMultipleWindows();  // 多窗口
            // LOAD_NO_CACHE makes every opening fetch the agreement page from the network.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 关闭webview中缓存
            webSettings.setAllowFileAccess(false); // 禁止访问文件
            webSettings.setNeedInitialFocus(true); //当webview调用requestFocus时为webview设置节点
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
            webSettings.setLoadsImagesAutomatically(true); // 自动加载图片
            webSettings.setDefaultTextEncodingName("UTF-8");
            // setMixedContentMode exists only from API 21, which is why it sits behind this
            // version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            //WebViewClient就是帮助WebView去处理一些页面控制和请求通知的
            webView.setWebViewClient(new WebViewClient() {
                /**
                 * 当load页面结束的时候
                 */
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // setVisibility only dismisses and shows views, so repeating it does no harm
                    // if onPageFinished fires more than once.
                    setVisibility();
                }
            });
        } catch (Exception ignored) {

        }
    }

    /**
     * Dismisses the loading dialog and reveals the agreement and the submit button that initView
     * hid.
     */
    private void setVisibility() {
        try {
            dismissDialog();
            scrollView.setVisibility(View.VISIBLE);
            tv_submit_ratify.setVisibility(View.VISIBLE);
        } catch (Exception ignored) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels pending OkGo requests carrying this screen's tag, so their callbacks do not
        // reach a destroyed activity.
        OkGo.getInstance().cancelTag(TAG);
    }

    @Override
    public int getContentViewId() {
        // The view binder looks up its ids in this layout.
        return R.layout.activity_ratify_accord;
    }
}
