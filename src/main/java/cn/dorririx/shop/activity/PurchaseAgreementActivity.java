/*
 * Shows a consignment purchase agreement for the user to sign. initView takes the user, the chosen
 * goods and any earlier signature from the starting intent. It then posts the goods' order codes
 * and quantities to the server and loads the agreement page into a WebView. The content and the
 * submit button stay hidden behind a dialog until the endGetData and pageFinish flags are both
 * set, and setVisibility checks them. The reply's items are joined to the cart goods by order code
 * and drawn as numbered attachments. Signing happens in a SignatureFragment, and submit returns
 * the signature bytes and the trustee image to the caller as an OK result.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseActivity;
import cn.dorririx.shop.bean.ConsignmentVo;
import cn.dorririx.shop.bean.MessageEvent;
import cn.dorririx.shop.bean.PurchaseGoodsVo;
import cn.dorririx.shop.bean.UserInfo;
import cn.dorririx.shop.fragment.SignatureFragment;
import cn.dorririx.shop.util.DeviceUtil;
import cn.dorririx.shop.util.ImageUtil;
import cn.dorririx.shop.util.JsonUtil;
import cn.dorririx.shop.util.OkGoHelper;
import cn.dorririx.shop.util.StringUtil;
import cn.dorririx.shop.util.ToastUtil;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class PurchaseAgreementActivity extends BaseActivity {

    /**
     * These fields are package-visible because the generated binder in this package assigns them
     * directly before initView runs.
     */
    WebView webView;
    TextView tv_idCard_ratify;
    TextView tv_date_ratify;
    TextView tv_submit_ratify;
    TextView tv_signature_ratify;
    ImageView iv_signature_ratify;
    ImageView iv_agreement_sale;
    RelativeLayout rl_signature_ratify;
    LinearLayout ll_goods_layout;
    NestedScrollView scrollView;

    /**
     * TAG also serves as the OkGo request tag, so onDestroy can cancel the consignment request by
     * it.
     */
    private String TAG = "PurchaseAgreementActivity";
    private UserInfo userInfo;
    /**
     * initView replaces this list with the intent's list. Each item's order code and purchase
     * quantity go into the request, and its order code is matched against the reply.
     */
    private List<PurchaseGoodsVo> cartVos = new ArrayList<>();
    /**
     * Holds the current signature image bytes, where null or empty means unsigned and blocks
     * submit. It starts from the intent and is replaced by every SignatureFragment callback,
     * resets included.
     */
    private byte[] bitmapBytes;
    /**
     * The trustee image URL from the reply, returned together with the signature on submit. It
     * stays null unless a reply with code 200 was parsed.
     */
    private String trusteeImage;
    private int loadProgress = 0;
    /**
     * Set in the request's onFinish callback, separately from success or error handling.
     */
    private boolean endGetData = false;
    /**
     * Set when the WebView reports the page finished. Together with endGetData, it decides when
     * the content is shown.
     */
    private boolean pageFinish = false;

    @Override
    public int getContentViewId() {
        return R.layout.activity_purchase_agreement;
    }

    @Override
    public void initView() {
        try {
            setBack();
            setTitle("签署协议");
            setColorStatusBar(R.color.white, true);

            // Keeps the WebView at least one screen tall, however short the loaded page is.
            webView.setMinimumHeight(DeviceUtil.getScreenHeight(this));

            // INVISIBLE rather than GONE keeps these views' layout space while they wait for
            // setVisibility.
            scrollView.setVisibility(View.INVISIBLE);
            tv_submit_ratify.setVisibility(View.INVISIBLE);
            Intent intent = getIntent();
            userInfo = (UserInfo) intent.getSerializableExtra("data");
            // A missing extra yields null here, which the next check catches.
            cartVos = intent.getParcelableArrayListExtra("cartVos");
            // Without a user or with no goods there is nothing to sign, so the screen closes
            // before any request or page load starts.
            if (userInfo == null || cartVos == null || cartVos.isEmpty()) {
                finish();
                return;
            }

            // The request starts before the page load, and the two can complete in either order,
            // which is why setVisibility waits for both flags.
            getData();

            setWebView();
            bitmapBytes = intent.getByteArrayExtra("bitmapBytes");
            webView.loadUrl("https://api.shop.example/articleHtml/purchaseAgreement.html");
            // If the earlier signature decodes, its image replaces the placeholder text; otherwise
            // the placeholder stays visible.
            if (bitmapBytes != null && bitmapBytes.length > 0) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
                if (bitmap != null) {
                    iv_signature_ratify.setVisibility(View.VISIBLE);
                    tv_signature_ratify.setVisibility(View.GONE);
                    iv_signature_ratify.setImageBitmap(bitmap);
                }
            }
            tv_idCard_ratify.setText(userInfo.getReal().getIdentityCard());
            // Today's date in yyyy-MM-dd form, taken when the screen is created.
            tv_date_ratify.setText(StringUtil.timeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd"));

            // Tapping the image, the placeholder text or the surrounding layout all open the
            // signature dialog. The submit button gets the same debounced listener.
            setOnClickListener(iv_signature_ratify);
            setOnClickListener(tv_signature_ratify);
            setOnClickListener(rl_signature_ratify);
            setOnClickListener(tv_submit_ratify);

        } catch (Exception e) {

        }
    }

    /**
     * 获取代售协议数据
     */
    private void getData() {
        try {
            // The request body is an array with one object per cart item; for example, two items
            // give [{orderCode, buyNum}, {orderCode, buyNum}].
            JSONArray jsonArray = new JSONArray();
            for (PurchaseGoodsVo goodsVo : cartVos) {
                JSONObject object = new JSONObject();
                object.put("orderCode", goodsVo.getOrderCode());
                object.put("buyNum", goodsVo.getPurchaseQuantity());
                jsonArray.put(object);
            }
            OkGoHelper.post(this, jsonArray, "https://api.shop.example/prod-api/app/v1/order/retail/consignment", TAG, new OkGoHelper.Callback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        int code = object.optInt("code");
                        // Only code 200 is handled. Any other code leaves trusteeImage unset and
                        // adds no goods attachments.
                        if (code == 200) {
                            JSONObject data = object.optJSONObject("data");
                            // optString returns an empty string rather than null when the key is
                            // absent.
                            trusteeImage = data.optString("trusteeImage");
                            ImageUtil.glideNoError(PurchaseAgreementActivity.this, trusteeImage, iv_agreement_sale);
                            // The reply's consignmentVoList array is parsed into ConsignmentVo
                            // items before being joined to the cart goods.
                            List<ConsignmentVo> consignmentVoList = JsonUtil.getList(data.toString(), "consignmentVoList", new TypeToken<List<ConsignmentVo>>() {
                            });
                            parseData(consignmentVoList);
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onError(String error) {

                }

                @Override
                public void onStart() {
                    // This shows the loading dialog that setVisibility dismisses once both the
                    // data and the page are ready.
                    showDialog();
                }

                @Override
                public void onFinish() {
                    // Marks the request as done. If the page has already finished, this call
                    // reveals the content; otherwise onPageFinished will do it later.
                    endGetData = true;
                    setVisibility();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析获取到的数据
     * @param consignmentVoList
     */
    private void parseData(List<ConsignmentVo> consignmentVoList) {
        try {
            // A null or empty list draws nothing and leaves ll_goods_layout as it was.
            if (consignmentVoList != null && !consignmentVoList.isEmpty()) {
                for (ConsignmentVo consignmentVo : consignmentVoList) {
                    // Each server item gets the cart item with the same order code. If cartVos
                    // holds the same code twice, the later match overwrites the earlier one.
                    for (PurchaseGoodsVo cartVo : cartVos) {
                        if (consignmentVo.getOrderCode().equals(cartVo.getOrderCode())) {
                            consignmentVo.setGoodsVo(cartVo);
                        }
                    }
                }
                setGoodsView(consignmentVoList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置防止重复点击事件
     *
     * @param view
     */
    private void setOnClickListener(View view) {
        try {
            // The debouncing listener drops clicks that arrive before it re-enables itself, so a
            // quick double tap opens one dialog or submits once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // One listener class serves all four views, and the view id decides the
                    // action.
                    switch (v.getId()) {
                        case R.id.iv_signature_ratify:
                        case R.id.rl_signature_ratify:
                        case R.id.tv_signature_ratify:
                            showSignatureFragment();
                            break;
                        case R.id.tv_submit_ratify:
                            // Submit is refused while no signature bytes are held, for example
                            // before any signing has happened.
                            if (bitmapBytes == null || bitmapBytes.length <= 0) {
                                ToastUtil.show(PurchaseAgreementActivity.this, "您还没有签字哦！");
                                return;
                            }
                            //提交签字图片
                            Intent intent = new Intent();
                            // The caller gets the raw signature bytes and the trustee image URL,
                            // and finish then delivers the result.
                            intent.putExtra("bitmapBytes", bitmapBytes);
                            intent.putExtra("trusteeImage", trusteeImage);
                            setResult(RESULT_OK, intent);
                            finish();
                            break;
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * 展示签字弹窗
     */
    private void showSignatureFragment() {
        try {
            // The current signature bytes are passed into a new fragment instance each time the
            // dialog opens.
            SignatureFragment fragment = SignatureFragment.getInstance(bitmapBytes);
            fragment.setOnSignatureClickListener(new SignatureFragment.OnSignatureClickListener() {
                @Override
                public void onSignature(byte[] bitmapBytes, boolean reset) {
                    // The field takes whatever the fragment returns, even on reset, so the submit
                    // check sees the new value.
                    PurchaseAgreementActivity.this.bitmapBytes = bitmapBytes;
                    if (reset) {
                        tv_signature_ratify.setVisibility(View.VISIBLE);
                        iv_signature_ratify.setVisibility(View.GONE);
                        // A reset brings back the placeholder text and posts an EventBus
                        // MessageEvent carrying the value 16.
                        EventBus.getDefault().post(new MessageEvent<>(16));
                    } else {
                        // If the bytes are empty or do not decode to a bitmap, the views keep
                        // their previous state and a re-sign toast is shown, while bitmapBytes
                        // still holds the new bytes.
                        if (PurchaseAgreementActivity.this.bitmapBytes != null && PurchaseAgreementActivity.this.bitmapBytes.length > 0) {
                            Bitmap bitmap = BitmapFactory.decodeByteArray(PurchaseAgreementActivity.this.bitmapBytes, 0, PurchaseAgreementActivity.this.bitmapBytes.length);
                            if (bitmap == null) {
                                ToastUtil.show(PurchaseAgreementActivity.this, "签名异常，请重新签字！");
                                return;
                            }
                            tv_signature_ratify.setVisibility(View.GONE);
                            iv_signature_ratify.setVisibility(View.VISIBLE);
                            iv_signature_ratify.setImageBitmap(bitmap);
                        } else {
                            ToastUtil.show(PurchaseAgreementActivity.this, "签名异常，请重新签字！");
                        }
                    }
                }
            });
            fragment.show(getSupportFragmentManager(), "SignatureFragment");
        } catch (Exception e) {

        }
    }

    /**
     * 设置附件商品信息
     */
    private void setGoodsView(List<ConsignmentVo> consignmentVoList) {
        try {
            // Cleared first, so a repeated call does not append a second set of attachments.
            ll_goods_layout.removeAllViews();
            for (int i = 0; i < consignmentVoList.size(); i++) {
                ConsignmentVo consignmentVo = consignmentVoList.get(i);
                PurchaseGoodsVo cartVo = consignmentVo.getGoodsVo();
                View view = View.inflate(this, R.layout.item_goods_pruchase_agreement_layout, null);
                RoundedImageView iv_goods_image_agreement = view.findViewById(R.id.iv_goods_image_agreement);
                TextView tv_title_agreement = view.findViewById(R.id.tv_title_agreement);
                TextView tv_goods_name_agreement = view.findViewById(R.id.tv_goods_name_agreement);
                TextView tv_purchase_price_agreement = view.findViewById(R.id.tv_purchase_price_agreement);
                TextView tv_sale_price_agreement = view.findViewById(R.id.tv_sale_price_agreement);
                TextView tv_sold_money_agreement = view.findViewById(R.id.tv_sold_money_agreement);
                TextView tv_goods_sku_agreement = view.findViewById(R.id.tv_goods_sku_agreement);
                TextView tv_number_agreement = view.findViewById(R.id.tv_number_agreement);

                // Attachment numbers start at 1, so index i = 2 gives the number 3 in the title.
                tv_title_agreement.setText(String.format("附件%d：代售商品信息", i + 1));
                tv_goods_name_agreement.setText(cartVo.getGoodsName());
                // The three amounts come from the server item. The name, SKU, quantity and logo
                // come from the cart item joined to it in parseData.
                tv_purchase_price_agreement.setText("¥" + StringUtil.intAmount(consignmentVo.getPurchaseAmount()));
                tv_sale_price_agreement.setText("¥" + StringUtil.intAmount(consignmentVo.getSellAmount()));
                tv_sold_money_agreement.setText("¥" + StringUtil.intAmount(consignmentVo.getGoodsPayment()));
                tv_goods_sku_agreement.setText(cartVo.getSkuValue());
                tv_number_agreement.setText(String.valueOf(cartVo.getPurchaseQuantity()));
                ImageUtil.glide(this, cartVo.getGoodsLogo(), iv_goods_image_agreement);
                ll_goods_layout.addView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置WebView的一些辅助参数
     */
    private void setWebView() {
        try {
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);// 支持JavaScript
            webSettings.setDomStorageEnabled(true);//是否开启DOM存储
            webSettings.setDatabaseEnabled(false);//是否开启database存储
            webSettings.setAppCacheEnabled(false);//关闭应用缓存
            webSettings.setTextSize(WebSettings.TextSize.SMALLER);//设置文本的缩放倍数
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置 webview 推荐使用的窗口，使html界面自适应屏幕
            webSettings.setLoadWithOverviewMode(true);//设置 webView 是否使用预览模式加载界面
            webSettings.setUseWideViewPort(false);//设置 WebView 是否支持使用屏幕控制缩放比例
            webSettings.supportMultipleWindows();//是否支持多窗口
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//关闭webView中缓存
            webSettings.setAllowFileAccess(false);//禁止访问文件
            webSettings.setNeedInitialFocus(true);//当webview调用requestFocus时为webview设置节点
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
            webSettings.setLoadsImagesAutomatically(true);//设置是否支持自动加载图片
            webSettings.setDefaultTextEncodingName("UTF-8");// 设置编码格式
            // Mixed content mode exists only from API 21 on. On those versions, a page loaded over
            // HTTPS is not allowed to load HTTP subresources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }

            // Only onPageFinished is overridden; it sets pageFinish and reveals the content if the
            // request has already finished.
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    pageFinish = true;
                    setVisibility();
                }
            });
        } catch (
                Exception e) {

        }
    }

    /**
     * 销毁dialog并展示内容数据
     */
    private void setVisibility() {
        try {
            // Both completion paths call this method, and the first to arrive does nothing, so the
            // dialog is dismissed only after both are done.
            if (pageFinish && endGetData) {
                scrollView.setVisibility(View.VISIBLE);
                tv_submit_ratify.setVisibility(View.VISIBLE);
                dismissDialog();
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending request tagged with TAG, so its callbacks do not act on views of
        // this destroyed activity.
        OkGo.getInstance().cancelTag(TAG);
    }
}
