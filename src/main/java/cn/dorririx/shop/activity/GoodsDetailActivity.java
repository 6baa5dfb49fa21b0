/*
 * Shows one product's detail page. It reads an entry code and a goods id from the intent, lays a
 * skeleton over the page and posts the id to the goods info endpoint. On a 200 reply it fills the
 * names, price, SKU chips, banner and detail images, then hides the skeleton. The entry code held
 * in source decides which buttons show and what the buy button does: open a purchase note, open
 * BuyFragment, or open a confirm dialog with a five-second countdown for swapping goods. selectSku
 * is shared by the chip list, BuyFragment and the checkout intents, and onNewIntent reruns the
 * whole load.
 */
package cn.dorririx.shop.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.adapter.AttrItemAdapter;
import cn.dorririx.shop.base.BaseActivity;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.bean.AttrBean;
import cn.dorririx.shop.bean.GoodsDetailVo;
import cn.dorririx.shop.bean.PurchaseGoodsVo;
import cn.dorririx.shop.fragment.BuyFragment;
import cn.dorririx.shop.listener.NumIndicator;
import cn.dorririx.shop.listener.OnDebounceClickListener;
import cn.dorririx.shop.util.CartUtil;
import cn.dorririx.shop.util.DeviceUtil;
import cn.dorririx.shop.util.ImageUtil;
import cn.dorririx.shop.util.JsonUtil;
import cn.dorririx.shop.util.Logger;
import cn.dorririx.shop.util.OkGoHelper;
import cn.dorririx.shop.util.StringUtil;
import cn.dorririx.shop.util.ToastUtil;
import cn.dorririx.shop.util.Tool;
import cn.dorririx.shop.util.UnicornUtil;
import cn.dorririx.shop.util.UserUtil;
import cn.dorririx.shop.widget.sku.bean.Sku;
import cn.dorririx.shop.widget.sku.bean.SkuAttribute;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * des:商品详情
 */
public class GoodsDetailActivity extends BaseActivity implements NestedScrollView.OnScrollChangeListener {
    /**
     * Used as the OkGo request tag, so onDestroy can cancel a goods request that is still pending.
     */
    private String TAG = "GoodsDetailActivity";
    /**
     * Set only when source is PURCHASE_GOODS. It supplies goodsId, the shown price and spec text,
     * and the item sent to the purchase note or the cart.
     */
    private PurchaseGoodsVo purchaseGoodsVo;
    /**
     * Entry codes read from the "source" extra. Each one sets which buttons show and where goodsId
     * comes from. Any other value, including the -1 default for a missing extra, makes setDataView
     * finish the activity.
     */
    public static int HOME_PAGE = 1;
    public static int PURCHASE_GOODS = 3;
    public static int FEEDBACK_AREA = 2;
    public static int ORDER_CHANGE_GOODS = 4;
    /**
     * These view fields are package-private because GoodsDetailActivity$$ViewBinder assigns them
     * directly. They are null until binding runs.
     */
    View viewStateBar;
    Banner banner;
    TextView tv_goods_name_detail;
    TextView tv_price_detail;
    TextView tv_sales_detail;
    TextView tv_specification_detail;
    TextView tv_vendor_name;
    TextView tv_buy_detail;
    TextView tv_add_detail;
    TextView tv_risk_tip_detail;
    TextView tv_service_detail;
    TextView tv_specification_num;
    TextView tv_title_goods_detail;
    TextView tv_num_cart;
    LinearLayout ll_goods_description;
    LinearLayout ll_top_bar;
    NestedScrollView scrollView;
    LinearLayout ll_bottom_bar;
    LinearLayout ll_description_layout;
    LinearLayout rootView;
    LinearLayout ll_service;
    RelativeLayout rl_purchase_order;
    RelativeLayout rl_sku_detail;
    RelativeLayout rl_back;
    LinearLayout ll_risk_layout;
    RecyclerView recyclerView;
    /**
     * Sent as the only field of the goods info request body.
     */
    private String goodsId;
    /**
     * Shown at the start of every setDataView call and hidden only at the end of setData. A
     * non-200 reply, a failed request or a parse exception therefore leaves the placeholder
     * showing.
     */
    private SkeletonScreen skeletonScreen;
    ImageView iv_back;
    /**
     * Seconds left on the change-goods confirm button. checkHandler counts it down from 5 and sets
     * it back to 5 when the countdown ends. The cancel and close buttons also reset it to 5.
     */
    private int checkTime = 5;
    /**
     * Raw SKU rows from the reply's skuValueList. parseSkuData turns each row into one Sku.
     */
    private List<AttrBean> skuValueList = new ArrayList<>();
    /**
     * Every parsed SKU, including out-of-stock ones. setAttrItemAdapter filters out the zero-stock
     * ones before display.
     */
    private List<Sku> skuList = new ArrayList<>();
    /**
     * The current SKU choice. The chip list and BuyFragment both write it, and the HOME_PAGE buy
     * path builds the order line from it.
     */
    private Sku selectSku = null;
    /**
     * The entry code from the "source" extra. It is forwarded to BuyFragment and to
     * PurchaseNoteActivity.
     */
    private int source;
    private AttrItemAdapter attrItemAdapter;
    /**
     * One instance, kept across reloads and filled in setData and parseSkuData. It is handed to
     * BuyFragment and to SubmitOrderActivity.
     */
    private GoodsDetailVo goodsDetailVo = new GoodsDetailVo();
    /**
     * Each message 1 updates the button in one of two ways. While checkTime is 1 or more, it shows
     * the seconds left, disables the button and reposts checkRun one second later. When checkTime
     * reaches 0, it enables the button. Trace: the ticks show 5s, 4s, 3s, 2s and 1s. The sixth
     * tick finds 0, so it resets checkTime to 5 and enables "确认停止" about five seconds after the
     * dialog opens.
     */
    private Handler checkHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.what == 1) {
                    Logger.e("count", checkTime + " ");
                    // tv_postpone_sale stays null until the change-goods dialog is first built, so
                    // a tick arriving before that does nothing.
                    if (tv_postpone_sale != null) {
                        if (checkTime >= 1) {
                            tv_postpone_sale.setText(checkTime + "s确认停止");
                            tv_postpone_sale.setEnabled(false);
                            tv_postpone_sale.setBackgroundResource(R.drawable._y);
                            checkTime--;
                            checkHandler.postDelayed(checkRun, 1000);
                        } else {
                            checkTime = 5;
                            tv_postpone_sale.setEnabled(true);
                            tv_postpone_sale.setText("确认停止");
                            tv_postpone_sale.setBackgroundResource(R.drawable._d);
                        }
                    }
                }
            } catch (Exception ignored) {

            }
        }
    };
    /**
     * Posting this to checkHandler sends message 1 on the handler's thread, so every tick passes
     * through handleMessage. checkHandler.removeCallbacks(checkRun) drops the pending tick and
     * ends the countdown.
     */
    private Runnable checkRun = new Thread(new Runnable() {
        @Override
        public void run() {
            checkHandler.sendEmptyMessage(1);
        }
    });
    /**
     * Confirm button of the most recently built change-goods dialog. It is replaced each time the
     * dialog is built, so the countdown always updates the newest button.
     */
    private TextView tv_postpone_sale;

    @Override
    public void initView() {
        try {
            setTransparentStatusBar(true);
            setViewHeight();
            setBack();
            setDataView(getIntent());
            setOnDebounceClickListener(ll_service);
            setOnDebounceClickListener(rl_purchase_order);
            setOnDebounceClickListener(tv_buy_detail);
            setOnDebounceClickListener(tv_add_detail);
            setOnDebounceClickListener(tv_specification_num);
            scrollView.setOnScrollChangeListener(this);
        } catch (Exception ignored) {

        }
    }

    /**
     * Resets the page for a fresh load. It shows the skeleton over rootView, makes the top bar
     * fully transparent with the back button's round background opaque, and scrolls to the top,
     * which matches onScrollChange's state below 200. source then picks the visible buttons, the
     * buy label and where goodsId comes from.
     */
    private void setDataView(Intent intent) {
        skeletonScreen = Skeleton.bind(rootView)
                .load(R.layout.skeleton_goods_detail_layout)
                .color(R.color.white)
                .shimmer(true)
                .show();
        ll_top_bar.setBackgroundColor(getResources().getColor(R.color.white));
        ll_top_bar.getBackground().setAlpha(0);
        rl_back.getBackground().setAlpha(255);
        scrollView.scrollTo(0, 0);
        // A missing "source" extra gives -1, which matches no entry code and falls through to
        // finish().
        source = intent.getIntExtra("source", -1);
        if (source == PURCHASE_GOODS) {
            rl_purchase_order.setVisibility(View.VISIBLE);
            tv_buy_detail.setText("立即选购");
            // This path expects the caller to pass a PurchaseGoodsVo under "data". Its id becomes
            // goodsId.
            purchaseGoodsVo = intent.getParcelableExtra("data");
            goodsId = purchaseGoodsVo.getId();
        } else if (source == ORDER_CHANGE_GOODS) {
            rl_purchase_order.setVisibility(View.GONE);
            tv_add_detail.setVisibility(View.GONE);
            tv_buy_detail.setText("立即更换");
            tv_buy_detail.setBackgroundResource(R.drawable._d_1);
            goodsId = intent.getStringExtra("goodsId");
        } else if (source == HOME_PAGE) {
            rl_purchase_order.setVisibility(View.GONE);
            tv_add_detail.setVisibility(View.GONE);
            tv_buy_detail.setText("立即选购");
            tv_buy_detail.setBackgroundResource(R.drawable._d_1);
            goodsId = intent.getStringExtra("goodsId");
        } else if (source == FEEDBACK_AREA) {
            rl_purchase_order.setVisibility(View.GONE);
            tv_add_detail.setVisibility(View.GONE);
            tv_buy_detail.setText("立即购买");
            tv_buy_detail.setBackgroundResource(R.drawable._d_1);
            goodsId = intent.getStringExtra("goodsId");
        } else {
            finish();
            return;
        }
        getGoodsDetail();
    }

    /**
     * Posts {"goodsId": id}, wrapped by OkGoHelper.getParams, with the token header and TAG as the
     * request tag. The reply body goes through StringUtil.getPlainText before JSON parsing. Code
     * 200 passes "data" to setData. Any other code shows the server's msg, and a transport error
     * shows a fixed retry toast.
     */
    private void getGoodsDetail() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("goodsId", goodsId);
            OkGo.getInstance();
            OkGo.<String>post("https://api.example/prod-api/app/v1/goods/info")
                    .tag(TAG)
                    .headers(OkGoHelper.getTokenHeader(this))
                    .upJson(OkGoHelper.getParams(this, jsonObject))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject resObj = new JSONObject(StringUtil.getPlainText(response.body()));
                                int code = resObj.getInt("code");
                                if (code == 200) {
                                    // optJSONObject yields null when "data" is absent or not an
                                    // object, and setData then returns at once.
                                    JSONObject dataObject = resObj.optJSONObject("data");
                                    setData(dataObject);
                                } else {
                                    ToastUtil.show(GoodsDetailActivity.this, resObj.getString("msg"));
                                }
                            } catch (Exception ignored) {

                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            ToastUtil.show(GoodsDetailActivity.this, "商品详情数据获取失败，请稍后重试");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the text fields and goodsDetailVo from the reply. goodsName and saleNum are read with
     * getString, so if either key is missing the method throws and the rest, including
     * skeletonScreen.hide(), is skipped. The other keys use optString, which falls back to an
     * empty string.
     */
    private void setData(JSONObject data) {
        if (data == null) return;
        try {
            String goodsName = StringUtil.parseNullString(data.getString("goodsName"));
            tv_goods_name_detail.setText(goodsName);
            String salePrice = data.optString("salePriceMin");
            tv_sales_detail.setText("销售量 " + StringUtil.parseNullString(data.getString("saleNum")));
            String serviceTip = StringUtil.parseNullString(data.optString("goodsServer"));
            tv_service_detail.setText(serviceTip);
            goodsDetailVo.setServiceTip(serviceTip);
            String vendorName = data.optString("vendorName");
            tv_vendor_name.setText(vendorName);
            // skuList holds the attribute definitions (name plus allowed values), and skuValueList
            // holds the concrete SKUs. Both are decoded from the same data JSON.
            List<AttrBean> skuAttrList = JsonUtil.getList(data.toString(), "skuList", new TypeToken<List<AttrBean>>() {
            });
            skuValueList = JsonUtil.getList(data.toString(), "skuValueList", new TypeToken<List<AttrBean>>() {
            });
            goodsDetailVo.setVendorName(vendorName);
            // Each load starts goodsDetailVo with a quantity of 1.
            goodsDetailVo.setBuyNum(1);
            goodsDetailVo.setSalePrice(salePrice);
            goodsDetailVo.setGoodsName(goodsName);
            // A purchase-list entry shows its own purchase price and fixed spec text and skips the
            // SKU picker. Every other entry shows salePriceMin and builds selectable SKUs.
            if (source == PURCHASE_GOODS) {
                tv_price_detail.setText(StringUtil.getAmountFormat(purchaseGoodsVo.getPurchaseAmountMin()));
                rl_sku_detail.setVisibility(View.GONE);
                tv_specification_detail.setVisibility(View.VISIBLE);
                tv_specification_detail.setText(purchaseGoodsVo.getSkuValue());
            } else {
                rl_sku_detail.setVisibility(View.VISIBLE);
                tv_specification_detail.setVisibility(View.GONE);
                tv_price_detail.setText(StringUtil.getAmountFormat(salePrice));
                parseSkuData(skuAttrList);
            }
//            解析图片
            parseImage(data.optJSONObject("imageVo"));
            skeletonScreen.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one Sku per skuValueList entry into the field this.skuList, emptied first with the
     * selection of earlier goods; the parameter shadows it. With definitions present, each
     * comma-separated value takes the name of the first definition whose skuValue contains it.
     * For example, "红色,XL" with 颜色 "红色,蓝色" and 尺码 "L,XL" gives [颜色:红色, 尺码:XL]. Values
     * that match no definition are dropped.
     */
    private void parseSkuData(List<AttrBean> skuList) {
        try {
            this.skuList.clear();
            selectSku = null;
            // With no definitions, each SKU gets one 規格-style attribute named "规格" that holds its
            // whole value string, for example "500g" becomes [规格:500g].
            if (skuList != null && !skuList.isEmpty() && skuList.size() > 0) {
                for (AttrBean attrBean : skuValueList) {
                    Sku sku = new Sku();
                    sku.setId(attrBean.getId());
                    sku.setMainImage(attrBean.getImgUrl());
                    sku.setSellingPrice(attrBean.getSalePrice());
                    sku.setOriginPrice(attrBean.getSalePrice());
                    sku.setStockQuantity(attrBean.getStockNum());
                    List<SkuAttribute> attributes = new ArrayList<>();
                    String[] attributeValue = TextUtils.split(attrBean.getSkuAttributeValue(), ",");
                    if (attributeValue != null && attributeValue.length > 0) {
                        for (String attrValue : attributeValue) {
                            for (AttrBean data : skuList) {
                                // contains is a substring test, so a value "L" also matches a
                                // definition listing "XL". The definition that comes first in
                                // skuList decides which name the value gets.
                                if (data.getSkuValue().contains(attrValue)) {
                                    attributes.add(new SkuAttribute(data.getSkuName(), attrValue));
                                    break;
                                }
                            }
                        }
                    }
                    sku.setAttributes(attributes);
                    // Preselects the first SKU with stock. If every SKU is out of stock, it stays
                    // null.
                    if (attrBean.getStockNum() > 0 && selectSku == null) {
                        selectSku = sku;
                    }
                    this.skuList.add(sku);
                }
            } else {
                for (AttrBean attrBean : skuValueList) {
                    Sku sku = new Sku();
                    sku.setId(attrBean.getId());
                    sku.setMainImage(attrBean.getImgUrl());
                    sku.setSellingPrice(attrBean.getSalePrice());
                    sku.setOriginPrice(attrBean.getSalePrice());
                    sku.setStockQuantity(attrBean.getStockNum());
                    List<SkuAttribute> attributes = new ArrayList<>();
                    attributes.add(new SkuAttribute("规格", attrBean.getSkuAttributeValue()));
                    sku.setAttributes(attributes);
                    // The same preselection as the other branch: the first in-stock SKU wins, and
                    // selectSku stays null when none has stock.
                    if (attrBean.getStockNum() > 0 && selectSku == null) {
                        selectSku = sku;
                    }
                    this.skuList.add(sku);
                }
            }
            // The chip list is built before the SKU list is stored on goodsDetailVo. goodsDetailVo
            // receives this.skuList itself, which the next load clears and refills.
            setAttrItemAdapter();
            goodsDetailVo.setSkuList(this.skuList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows only in-stock SKUs as horizontal chips, with selectSku marked. A tap replaces
     * selectSku and passes it to the adapter to move the mark. Example: stocks 4, 0 and 2 give
     * chips for the first and third, and the first is preselected. With no SKUs at all, no adapter
     * is created and attrItemAdapter keeps its earlier value, which is null on the first load.
     */
    private void setAttrItemAdapter() {
        try {
            if (skuList != null && !skuList.isEmpty() && skuList.size() > 0) {
                List<Sku> list = new ArrayList<>();
                for (Sku sku : skuList) {
                    if (sku.getStockQuantity() > 0) {
                        list.add(sku);
                    }
                }
                attrItemAdapter = new AttrItemAdapter(this, list, selectSku);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(attrItemAdapter);
                attrItemAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Object data, int position) {
                        selectSku = (Sku) data;
                        attrItemAdapter.setNewData(selectSku);
                    }
                });
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * bannerUrl and detailUrl are each turned into a list of URLs by StringUtil.getStringToList.
     * Banner URLs feed the carousel, and each detail URL inflates one image row loaded through
     * Glide.
     */
    private void parseImage(JSONObject data) {
        if (data == null) return;
        try {
            List<String> bannerUrlList = StringUtil.getStringToList(data.optString("bannerUrl"));
            List<String> detailUrlList = StringUtil.getStringToList(data.optString("detailUrl"));
            if (bannerUrlList != null && !bannerUrlList.isEmpty() && bannerUrlList.size() > 0) {
                initBannerView(bannerUrlList);
            }
            // Removes rows left from an earlier load so that onNewIntent does not stack two
            // products' images.
            ll_goods_description.removeAllViews();
            if (detailUrlList != null && !detailUrlList.isEmpty() && detailUrlList.size() > 0) {
                for (String detailUrl : detailUrlList) {
                    View view = View.inflate(this, R.layout.item_goods_desc_layout, null);
                    ImageUtil.glide(this, detailUrl, view.findViewById(R.id.imageView));
                    ll_goods_description.addView(view);
                }
            }
            // The description block is made visible only after at least one detail row has been
            // added.
            if (ll_goods_description.getChildCount() > 0) {
                ll_description_layout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each view registered in initView gets its own listener instance, and the clicked view's id
     * picks the action.
     */
    private void setOnDebounceClickListener(View view) {
        view.setOnClickListener(new OnDebounceClickListener() {
            @Override
            public void onDebounceClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_service:
                        UnicornUtil.openServiceActivity(GoodsDetailActivity.this, "商品详情", goodsDetailVo.getGoodsName());
                        break;
                    case R.id.rl_purchase_order://采购单
                        Tool.startActivity(GoodsDetailActivity.this, CartActivity.class);
                        break;
                    case R.id.tv_add_detail://加入采购单
                        // purchaseGoodsVo is set only for PURCHASE_GOODS, which is the only entry
                        // that leaves tv_add_detail visible.
                        CartUtil.add(purchaseGoodsVo);
                        setCartNum();
                        ToastUtil.show(GoodsDetailActivity.this, "已加入采购单");
                        break;
                    case R.id.tv_buy_detail://立即购买/选购
                        if (source == ORDER_CHANGE_GOODS) {//更换商品
                            showChangeGoodsDialog();
                        } else if (source == HOME_PAGE || source == FEEDBACK_AREA) {
                            showBuyFragment();
                        } else if (source == PURCHASE_GOODS) {
                            ArrayList<PurchaseGoodsVo> paramList = new ArrayList<>();
                            // The quantity sent to checkout is buyQuantity times buyNum, each
                            // parsed with StringUtil.parseInt. For example, "2" and "3" give 6.
                            purchaseGoodsVo.setPurchaseQuantity(StringUtil.parseInt(purchaseGoodsVo.getBuyQuantity()) * StringUtil.parseInt(purchaseGoodsVo.getBuyNum()));
                            paramList.add(purchaseGoodsVo);
                            goPurchaseNoteActivity(paramList);
                        }
                        break;
                    case R.id.tv_specification_num://选购规格
                        showBuyFragment();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Forwards source alongside the list so that PurchaseNoteActivity gets the same entry code.
     */
    private void goPurchaseNoteActivity(ArrayList<PurchaseGoodsVo> paramList) {
        Intent intent = new Intent(this, PurchaseNoteActivity.class);
        intent.putExtra("source", source);
        intent.putParcelableArrayListExtra("data", paramList);
        startActivity(intent);
    }

    /**
     * The badge shows the cart count when it is above zero and hides otherwise. It runs on every
     * onResume and right after an add to cart.
     */
    private void setCartNum() {
        try {
            int num = CartUtil.getCartNum();
            if (num > 0) {
                tv_num_cart.setVisibility(View.VISIBLE);
                tv_num_cart.setText(String.valueOf(num));
            } else {
                tv_num_cart.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 显示选购
     */
    private void showBuyFragment() {
        try {
            // Copies the current choice into goodsDetailVo before the fragment is created, so
            // BuyFragment receives the same SKU the chips show.
            goodsDetailVo.setSelectSku(selectSku);
            BuyFragment buyFragment = BuyFragment.getInstance(goodsDetailVo, source);
            buyFragment.setOnItemClickListener(new BuyFragment.OnItemClickListener() {
                @Override
                public void onBuyClick(Sku sku, int quantity) {
                    // Without a token the user is sent to login, and the fragment stays open.
                    if (TextUtils.isEmpty(UserUtil.getToken(GoodsDetailActivity.this))) {
                        Tool.startActivity(GoodsDetailActivity.this, LoginActivity.class);
                        return;
                    }
                    // A quantity below 1 returns early with a toast and also leaves the fragment
                    // open.
                    if (quantity < 1) {
                        ToastUtil.show(GoodsDetailActivity.this, "您还未添加商品数量哦");
                        return;
                    }
                    if (source == HOME_PAGE) {//首页查看详情
                        List<PurchaseGoodsVo> paramList = new ArrayList<PurchaseGoodsVo>();
                        // The order line is built from selectSku rather than the sku argument.
                        // skuValue joins the attribute objects with commas using each element's
                        // toString.
                        String imgUrl = selectSku.getMainImage();
                        String goodsName = goodsDetailVo.getGoodsName();
                        String salePrice = selectSku.getSellingPrice();
                        String skuId = selectSku.getId();
                        String skuValue = TextUtils.join(",", selectSku.getAttributes());
                        PurchaseGoodsVo purchaseGoodsVo = new PurchaseGoodsVo(imgUrl, goodsName, salePrice, skuId, skuValue, quantity);
                        paramList.add(purchaseGoodsVo);
                        Intent intent = new Intent(GoodsDetailActivity.this, PurchaseNoteActivity.class);
                        intent.putExtra("source", source);
                        intent.putParcelableArrayListExtra("data", new ArrayList<PurchaseGoodsVo>(paramList));
                        startActivity(intent);
                    } else if (source == FEEDBACK_AREA) {
                        Tool.startActivity(GoodsDetailActivity.this, SubmitOrderActivity.class, goodsDetailVo);
                    }
                    // Reached only after the login and quantity checks pass, so only an accepted
                    // buy closes the fragment.
                    buyFragment.dismiss();
                }

                @Override
                public void onItemClick(Sku sku) {
                    // The chip list is kept in step with the fragment's pick only when an adapter
                    // exists, which requires at least one parsed SKU.
                    if (attrItemAdapter != null) {
                        selectSku = sku;
                        attrItemAdapter.setNewData(selectSku);
                    }
                }
            });
            buyFragment.show(getSupportFragmentManager(), "BuyFragment");
        } catch (Exception ignored) {

        }
    }

    /**
     * Loads each URL through Glide into the banner's image holder, with a number indicator aligned
     * to the right.
     */
    private void initBannerView(List<String> imgList) {
        try {
            banner.setAdapter(new BannerImageAdapter<String>(imgList) {
                @Override
                public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                    ImageUtil.glide(GoodsDetailActivity.this, data, holder.imageView);
                }
            });
            banner.setIndicator(new NumIndicator(this));
            banner.setIndicatorGravity(IndicatorConfig.Direction.RIGHT);
        } catch (Exception ignored) {

        }
    }

    /**
     * Sizes the spacer to the status bar height so content sits below the transparent bar. The
     * banner is made a square of screen width, for example 1080 px wide gives a banner 1080 px
     * tall.
     */
    private void setViewHeight() {
        try {
            viewStateBar.getLayoutParams().height = DeviceUtil.getStatusBarHeight(this);
            ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
            layoutParams.height = DeviceUtil.getScreenWidth(this);
            banner.setLayoutParams(layoutParams);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setDataView(intent);
    }

    @Override
    public void onStop() {
        //结束轮播
        banner.stop();
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //开始轮播
        banner.start();
    }

    @Override
    protected void onDestroy() {
        OkGo.getInstance().cancelTag(TAG);
        if (banner != null) {
            banner.destroy();
        }
        super.onDestroy();
    }

    /**
     * Builds a dialog at 90% of the screen width with the change warning, and starts the countdown
     * at once. For example, 1080 px gives 972 px. tv_change_goods and the close icon dismiss the
     * dialog, reset checkTime to 5 and stop the ticks. The confirm button, enabled only after the
     * countdown, dismisses and stops the ticks. checkTime is already back at 5 by then.
     */
    private void showChangeGoodsDialog() {
        try {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            Dialog dialog = new Dialog(GoodsDetailActivity.this, R.style.Dialog);//创建Dialog并设置样式主题
            View dialogView = View.inflate(GoodsDetailActivity.this, R.layout.dialog_stop_sale_layout, null);
            TextView tv_content_postpone = dialogView.findViewById(R.id.tv_content_postpone);
            tv_postpone_sale = dialogView.findViewById(R.id.tv_postpone_sale);
            String text = "商品更换后我们将给您包邮到家，且不支持再次更换，请谨慎操作";
            tv_content_postpone.setText(text);
            dialogView.findViewById(R.id.tv_change_goods).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    checkTime = 5;
                    checkHandler.removeCallbacks(checkRun);
                }
            });
            tv_postpone_sale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    checkHandler.removeCallbacks(checkRun);
                }
            });
            dialogView.findViewById(R.id.ic_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    checkTime = 5;
                    checkHandler.removeCallbacks(checkRun);
                }
            });
            // Posted before show, so the first tick displays 5s as soon as the dialog appears.
            checkHandler.post(checkRun);
            dialog.setCanceledOnTouchOutside(false);
            // With back and outside taps disabled, only the dialog's three buttons can close it
            // and stop the countdown.
            dialog.setCancelable(false);
            dialog.setContentView(dialogView, new ViewGroup.LayoutParams(dm.widthPixels * 9 / 10, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.show();
        } catch (Exception ignored) {
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected void onResume() {
        super.onResume();
        setCartNum();
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY >= 200) {
            ll_top_bar.getBackground().setAlpha(255);
            tv_title_goods_detail.setVisibility(View.VISIBLE);
            rl_back.getBackground().setAlpha(0);
            iv_back.setImageTintList(ColorStateList.valueOf(Color.parseColor("#1A1A1A")));
        } else {
            ll_top_bar.getBackground().setAlpha(0);
            tv_title_goods_detail.setVisibility(View.GONE);
            rl_back.getBackground().setAlpha(255);
            iv_back.setImageTintList(ColorStateList.valueOf(Color.parseColor("#ffffff")));
        }
    }
}
