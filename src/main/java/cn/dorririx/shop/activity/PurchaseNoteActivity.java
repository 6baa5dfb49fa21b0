/*
 * Shows a purchase order for the goods passed in the intent, lets the user pick one of two sale
 * modes and, on confirm, either submits the order to the server or goes straight to payment.
 * initView reads the goods, fills the list and the price totals, and starts three requests whose
 * callbacks fill the sale rule text, the default address and the user info. Click handlers,
 * EventBus events and the agreement screen's result then update wholesaleType, address,
 * signatureUrl and userInfo. isEmpty checks these before submitOrder posts them, and both the
 * server path and the home page path end in toPayActivity.
 */
package cn.dorririx.shop.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.adapter.PurchaseNoteAdapter;
import cn.dorririx.shop.base.BaseActivity;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.bean.Address;
import cn.dorririx.shop.bean.MessageEvent;
import cn.dorririx.shop.bean.PurchaseGoodsVo;
import cn.dorririx.shop.bean.UserInfo;
import cn.dorririx.shop.fragment.RelatedOrderFragment;
import cn.dorririx.shop.listener.OnDebounceClickListener;
import cn.dorririx.shop.util.Arith;
import cn.dorririx.shop.util.CartUtil;
import cn.dorririx.shop.util.FileUploadUtil;
import cn.dorririx.shop.util.JsonUtil;
import cn.dorririx.shop.util.OkGoHelper;
import cn.dorririx.shop.util.StringUtil;
import cn.dorririx.shop.util.ToastUtil;
import cn.dorririx.shop.util.Tool;
import cn.dorririx.shop.util.UserUtil;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The OnClickListener here serves only the two tabs and the expand row; the address, agreement and
 * confirm views use the debounced listener from setOnDebounceClickListener.
 */
public class PurchaseNoteActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Also used as the OkGo request tag: every request in this class passes it, and onDestroy
     * cancels requests by it.
     */
    private String TAG = "PurchaseNoteActivity";
    TextView tv_total_amount;
    TextView tv_go_shopping;
    TextView tv_num_vehicle;
    TextView tv_sale_rule;
    TextView tv_address_submit_order;
    TextView tv_consignee_submit_order;
    TextView tv_tab1_note;
    TextView tv_tab2_note;
    TextView tv_more_note;
    TextView tv_agreement_order;
    TextView tv_goods_price;
    TextView tv_freight_note;
    TextView tv_total_money;
    LinearLayout ll_address_order;
    LinearLayout ll_tab1_note;
    LinearLayout ll_tab2_note;
    LinearLayout ll_more_layout;
    LinearLayout ll_price_order;
    LinearLayout ll_agreement_order;
    RelativeLayout rl_edit_address;
    RecyclerView recyclerView;
    View view_tab1_note;
    View view_tab2_note;
    ImageView iv_more_note;
    /**
     * Where the user came from, read from the intent with HOME_PAGE as the default. HOME_PAGE
     * skips the order request and the checks, and pays with a locally built number.
     */
    private int source;
    /**
     * Goods of this order. initView replaces this empty list with the intent's list, and deletions
     * remove items from it in place.
     */
    private List<PurchaseGoodsVo> cartVos = new ArrayList<>();
    private PurchaseNoteAdapter adapter;
    /**
     * Default address from getAddress, or the one delivered by event 13; isEmpty requires it only
     * in free shipping mode.
     */
    private Address address;
    /**
     * Signature image bytes returned by the agreement screen. They are sent back to that screen on
     * the next visit and uploaded by submitImage.
     */
    private byte[] bitmapBytes;
    private final int CONSIGNMENT_SALES = 1;
    private final int FREE_SHIPPING = 2;
    /**
     * Selected sale mode, sent as saleType. It starts as consignment, matching the first tab that
     * initView marks selected.
     */
    private int wholesaleType = CONSIGNMENT_SALES;
    /**
     * Filled by getUserInfo; isEmpty reads its real-name and bank parts before an order may be
     * sent.
     */
    private UserInfo userInfo;
    private double salePrice = 0;
    private double goodsPrice = 0;
    /**
     * Added into the total by setPriceView. No code in this class assigns it, so the total equals
     * the goods price.
     */
    private double freightAmount = 0;
    /**
     * Total computed by setPriceView and passed as the amount when paying from the home page.
     */
    private double totalAmount = 0;

    /**
     * Runs the whole setup inside one try block, so an exception stops the remaining steps without
     * reaching the caller.
     */
    @Override
    public void initView() {
        try {
            setBack();
            setColorStatusBar(R.color.white, true);
            setTitle("采购单");
            // Registered here and unregistered in onDestroy, so Event receives address, signature
            // and user updates while the screen exists.
            EventBus.getDefault().register(this);
            Intent intent = getIntent();
            source = intent.getIntExtra("source", GoodsDetailActivity.HOME_PAGE);
            // A missing or empty goods list closes the screen at once, before any request or view
            // setup.
            cartVos = intent.getParcelableArrayListExtra("data");
            if (cartVos == null || cartVos.isEmpty()) {
                finish();
                return;
            }
            // Default rule text, shown until a successful getRuleData response replaces it.
            setSaleRuleTip("销售平台所有商品享有品质保障与超高性价比，您可一键分享，为自己的商品引流，吸引客户购买商品，下单成交还能获得佣金。");
            // The loading dialog is shown once here, and only getUserInfo's onFinish dismisses it,
            // so it stays up until that request ends.
            showDialog();
            getRuleData();
            getAddress();
            getUserInfo();
            // Must run before the setNewData calls below, because setAdapter is what creates the
            // adapter.
            setAdapter();
            tv_tab1_note.setSelected(true);
            // More than two goods start collapsed: for example, five goods show the first two with
            // the expand row visible. subList is a view backed by cartVos, not a copy.
            if (cartVos.size() > 2) {
                ll_more_layout.setVisibility(View.VISIBLE);
                adapter.setNewData(cartVos.subList(0, 2));
            } else {
                ll_more_layout.setVisibility(View.GONE);
                adapter.setNewData(cartVos);
            }
            setPriceView();
            // These four views go through the debounced listener; the tabs and the expand row use
            // plain listeners that are handled in onClick.
            setOnDebounceClickListener(tv_go_shopping);
            setOnDebounceClickListener(ll_address_order);
            setOnDebounceClickListener(rl_edit_address);
            setOnDebounceClickListener(tv_agreement_order);
            ll_tab1_note.setOnClickListener(this);
            ll_tab2_note.setOnClickListener(this);
            ll_more_layout.setOnClickListener(this);
        }catch (Exception e){

        }
    }

    /**
     * Routes clicks on the address, agreement and confirm views through one
     * OnDebounceClickListener, switching on the clicked view's id.
     */
    private void setOnDebounceClickListener(View view){
        view.setOnClickListener(new OnDebounceClickListener() {
            @Override
            public void onDebounceClick(View v) {
                switch (v.getId()){
                    case R.id.rl_edit_address:
                    case R.id.ll_address_order:
                        // Both address views open the address manager with isNeedSelect set to 1
                        // and the current address id. When no address is set, an empty id is sent.
                        startActivity(new Intent(PurchaseNoteActivity.this, AddressManagerActivity.class)
                                .putExtra("isNeedSelect", 1).putExtra("addressId", address != null ? address.getId() : ""));
                        break;
                    case R.id.tv_agreement_order:
                        Intent intent = new Intent(PurchaseNoteActivity.this, PurchaseAgreementActivity.class);
                        intent.putExtra("bitmapBytes", bitmapBytes);
                        intent.putExtra("data", userInfo);
                        intent.putParcelableArrayListExtra("cartVos", new ArrayList<>(cartVos));
                        // Request code 119 is matched in onActivityResult, which reads the
                        // returned signature bytes and the trustee image.
                        startActivityForResult(intent, 119);
                        break;
                    case R.id.tv_go_shopping:
                        // Sources other than the home page must pass isEmpty before the order
                        // request is sent. From the home page no checks run, and payment starts
                        // with a random order number and the computed total.
                        if (source != GoodsDetailActivity.HOME_PAGE){
                            if (!isEmpty()) {
                                submitOrder();
                            }
                        }else{
                            toPayActivity(getRandomOrderNo(), String.valueOf(totalAmount));
                        }
                        break;
                }
            }
        });
    }

    /**
     * Builds the home page order number: "S" followed by 23 random decimal digits, 24 characters
     * in all. Each digit is (int)(random*10), which always lies in 0 to 9.
     */
    private String getRandomOrderNo(){
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 23; i++) {
            builder.append((int) (Math.random() * 10));
        }
        return "S" + builder.toString();
    }

    /**
     * Resets both tabs to unselected with both underline views shown; the tab click then hides the
     * chosen tab's underline and selects its text.
     */
    private void initTabBackground(){
        try {
            view_tab1_note.setVisibility(View.VISIBLE);
            view_tab2_note.setVisibility(View.VISIBLE);
            tv_tab1_note.setSelected(false);
            tv_tab2_note.setSelected(false);
        }catch (Exception e){

        }

    }

    /**
     * Returns true when the order must not be sent yet, after a toast or dialog that tells the
     * user why. The checks run in order and stop at the first that fails: the address in free
     * shipping mode, then, for sources other than the home page, the signature in consignment
     * mode, loaded user info, the real-name record and the bank record.
     */
    private boolean isEmpty(){
        if (wholesaleType == FREE_SHIPPING && address == null) {
            ToastUtil.show(this, "请选择收货地址");
            return true;
        }
        if (source != GoodsDetailActivity.HOME_PAGE){
            if (wholesaleType == CONSIGNMENT_SALES && TextUtils.isEmpty(signatureUrl)) {
                ToastUtil.show(this, "请签署采购协议");
                return true;
            }
            // The user info has not come (its request failed): it is asked for again, as on open.
            if (userInfo == null){
                showDialog();
                getUserInfo();
                return true;
            }
            UserInfo.RealBean real = userInfo.getReal();
            if (real == null){
                showRealNameDialog(userInfo, 0);
                return true;
            }else{
                // A real-name record with any edit status other than 2 opens dialog state 1; a
                // missing record opens state 0.
                if (real.getEditStatus() != 2){
                    showRealNameDialog(userInfo, 1);
                    return true;
                }
            }
            UserInfo.BankBean bank = userInfo.getBank();
            // A missing bank record and one with a status other than 2 both lead to dialog state
            // 2.
            if (bank == null || bank.getEditStatus() != 2){
                showRealNameDialog(userInfo, 2);
                return true;
            }
        }

        return false;
    }

    /**
     * Fetches the sale rules text. Only a code 200 response with a non-null data object replaces
     * the default text; any other outcome keeps it.
     */
    private void getRuleData(){
        try {
            OkGoHelper.post(this, new JSONObject(),
                    "https://api.shop-supply.example/prod-api/app/v1/config/about/about-info",
                    TAG, new OkGoHelper.Callback() {
                        @Override
                        public void onSuccess(String s) {
                            try {
                                JSONObject object = new JSONObject(s);
                                if (object.optInt("code") == 200) {
                                    if (!object.isNull("data")) {
                                        JSONObject data = object.optJSONObject("data");
                                        setSaleRuleTip(data.optString("sellRules"));
                                    }
                                }
                            }catch (Exception e){

                            }

                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onError(String msg) {

                        }

                        @Override
                        public void onFinish() {

                        }
                    });
        }catch (Exception e){

        }

    }

    /**
     * Loads the user profile into userInfo. A non-200 code or null data leaves the old value,
     * which may still be null. It is called from initView, from isEmpty's retry and from event 7,
     * and its onFinish dismisses the loading dialog.
     */
    private void getUserInfo() {
        try {
            JSONObject object = new JSONObject();
            OkGoHelper.post(this, object, "https://api.shop-supply.example/prod-api/app/v1/user/info", TAG, new OkGoHelper.Callback() {
                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject object1 = new JSONObject(s);
                        int code = object1.optInt("code");
                        if (code == 200) {
                            if (!object1.isNull("data")) {
                                JSONObject data = object1.optJSONObject("data");
                                userInfo = JsonUtil.getObj(data.toString(), new TypeToken<UserInfo>() {
                                });
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onError(String msg) {

                }

                @Override
                public void onFinish() {
                    dismissDialog();

                }
            });
        }catch (Exception e){

        }

    }
    /**
     * Shows a cancelable prompt for the missing user step named by state: 0 asks for real-name
     * verification, 1 asks to confirm the real-name details, 2 asks for bank card details. Other
     * values keep the layout's own texts. The action button opens the matching screen and passes
     * userInfo for states 1 and 2.
     */
    private void showRealNameDialog(final UserInfo userInfo, final int state) {
        try {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            final Dialog dialog = new Dialog(this, R.style.Dialog);
            View dialogView = View.inflate(this, R.layout.dialog_real_name_layout, null);
            TextView tv_title_dialog = dialogView.findViewById(R.id.tv_title_dialog);
            TextView tv_desc_dialog = dialogView.findViewById(R.id.tv_desc_dialog);
            TextView tv_go_real = dialogView.findViewById(R.id.tv_go_real);
            if (state == 0) {
                tv_title_dialog.setText("请先实名认证");
                tv_desc_dialog.setText("您还没有实名认证，无法注册营业执照");
                tv_go_real.setText("去实名认证");
            } else if (state == 1) {
                tv_title_dialog.setText("请先确认实名信息");
                tv_desc_dialog.setText("您还没有确认实名信息，无法注册营业执照");
                tv_go_real.setText("去确认");
            } else if (state == 2) {
                tv_title_dialog.setText("请先完善银行卡信息");
                tv_desc_dialog.setText("您还没有填写，无法注册营业执照");
                tv_go_real.setText("去完善");
            }
            dialogView.findViewById(R.id.tv_know_real).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    PurchaseNoteActivity.this.dismissDialog();
                }
            });
            tv_go_real.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    dismissDialog();
                    if (state == 0) {
                        Tool.startActivity(PurchaseNoteActivity.this, AccreditActivity.class);
                    } else if (state == 1) {
                        Tool.startActivity(PurchaseNoteActivity.this, RealNameActivity.class, userInfo);
                    } else if (state == 2) {
                        Tool.startActivity(PurchaseNoteActivity.this, BankActivity.class, userInfo);
                    }
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            // The width is 80 percent of the screen: a 1080 pixel wide display gives 1080*8/10 =
            // 864. Multiplying before dividing keeps the integer division from losing precision
            // early.
            dialog.setContentView(dialogView, new ViewGroup.LayoutParams(
                    dm.widthPixels * 8 / 10, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.show();
        }catch (Exception e){

        }

    }


    /**
     * Sends the order: saleType plus either the signature URL, the current time and the trustee
     * image for consignment, or the address id for free shipping, with one entry per item holding
     * its order code, sku and buy count. On code 200 the goods are removed through CartUtil and
     * payment opens with the server's cartCode and payAmount. Other codes show the server's
     * message.
     */
    private void submitOrder() {
        try {
            JSONObject object = new JSONObject();
            object.put("saleType", wholesaleType);
            if (wholesaleType == CONSIGNMENT_SALES) {
                object.put("signImage", signatureUrl);
                // signDate is epoch milliseconds taken when the order is sent, not when the
                // agreement was signed.
                object.put("signDate", System.currentTimeMillis());
                object.put("trusteeImage", trusteeImage);
            } else if (wholesaleType == FREE_SHIPPING) {
                object.put("addressId", address != null ? address.getId() : "");
            }
            JSONArray array = new JSONArray();
            for (PurchaseGoodsVo vo : cartVos) {
                JSONObject object1 = new JSONObject();
                object1.put("orderCode", vo.getOrderCode());
                object1.put("skuId", vo.getSkuId());
                object1.put("buyNum", vo.getBuyNum());
                array.put(object1);
            }
            object.put("itemDtoList", array);
            OkGoHelper.post(this, object, "https://api.shop-supply.example/prod-api/app/v1/shop/cart/purchase-now", TAG, new OkGoHelper.Callback() {
                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject object1 = new JSONObject(s);
                        int code = object1.optInt("code");
                        if (code == 200) {
                            CartUtil.removeItems(cartVos);
                            JSONObject data = object1.optJSONObject("data");
                            toPayActivity(data.optString("cartCode"), data.optString("payAmount"));
                        } else {
                            ToastUtil.show(PurchaseNoteActivity.this, object1.optString("msg"));
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onError(String msg) {
                    ToastUtil.show(PurchaseNoteActivity.this, "采购失败");
                }

                @Override
                public void onFinish() {
                    // Closes whatever loading dialog is up; submitOrder itself does not open one.
                    dismissDialog();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Opens payment with an order number, the amount as text and the original source. The server
     * path passes cartCode and payAmount; the home page path passes a random number and
     * totalAmount.
     */
    private void toPayActivity(String orderNo, String money){
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("orderId", orderNo);
        intent.putExtra("money", money);
        intent.putExtra("source", source);
        startActivity(intent);
    }


    /**
     * Sums each item's minimum purchase amount times its purchase quantity with Arith.mul and
     * Arith.add, then shows the goods, freight and total amounts. For example, items at 12.5 x 2
     * and 3 x 1 give 25 + 3 = 28.0, and with freight at 0 the total is 28.0. The count label shows
     * the number of entries, not the number of units.
     */
    private void setPriceView() {
        try {
            // Reset first, so a call after a deletion does not add onto the old sum.
            goodsPrice = 0;
            for (PurchaseGoodsVo vo : cartVos) {
                double price = Arith.mul(StringUtil.parseDouble(vo.getPurchaseAmountMin()), vo.getPurchaseQuantity());
                goodsPrice = Arith.add(goodsPrice, price);
            }
            tv_goods_price.setText("¥ " + StringUtil.intAmount(goodsPrice));
            tv_freight_note.setText("¥ " + StringUtil.intAmount(freightAmount));
            totalAmount = Arith.add(goodsPrice, freightAmount);
            tv_total_money.setText(StringUtil.getAmountFormat(totalAmount));
            tv_total_amount.setText(StringUtil.getAmountFormat(totalAmount));
            tv_num_vehicle.setText(String.format("已选：%d件", cartVos.size()));
        }catch (Exception e){

        }
    }

    /**
     * Prefixes the rule text with a five-character label and colors characters 0 to 4 through the
     * span, so only the label gets that color and the rules keep the view's default.
     */
    private void setSaleRuleTip(String rules) {
        try {
            String content = "销售规则：" + rules;
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#D91A1A1A")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_sale_rule.setText(builder);
        }catch (Exception e){

        }
    }

    /**
     * Requests page 1 with size 1, so at most the first address becomes the default. The result is
     * not drawn until refreshAddress runs, on the free shipping tab or event 13.
     */
    private void getAddress() {
        try {
            JSONObject object = new JSONObject();
            object.put("userId", UserUtil.getUserId(this));
            object.put("pageNum", 1);
            object.put("pageSize", 1);
            OkGoHelper.post(this, object, "https://api.shop-supply.example/prod-api/app/v1/user/address/page", TAG, new OkGoHelper.Callback() {
                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject object1 = new JSONObject(s);
                        int code = object1.optInt("code");
                        if (code == 200) {
                            JSONObject data = object1.getJSONObject("data");
                            List<Address> list = JsonUtil.getList(data.toString(), "records", new TypeToken<List<Address>>() {
                            });
                            if (list != null && list.size() > 0) {
                                // With pageSize 1 the list has at most one record; an empty list
                                // leaves any address already set in place.
                                address = list.get(0);
                            }
                        }
                    }catch (Exception e){

                    }

                }

                @Override
                public void onStart() {

                }

                @Override
                public void onError(String msg) {

                }

                @Override
                public void onFinish() {

                }
            });
        }catch (Exception e){

        }

    }

    /**
     * Creates the adapter and a vertical layout manager whose canScrollVertically returns false,
     * so the list never scrolls by itself. Item clicks dispatch on the child view's id: the delete
     * icon asks to remove that row, and the link icon opens related orders for that item.
     */
    private void setAdapter(){
        try {
            adapter = new PurchaseNoteAdapter(this);
            LinearLayoutManager manager = new LinearLayoutManager(this){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object bean, int position) {
                    // position indexes the adapter's current data. Because the collapsed list is a
                    // subList starting at index 0, each position also matches the same item in
                    // cartVos.
                    PurchaseGoodsVo vo = (PurchaseGoodsVo)bean;
                    switch (view.getId()){
                        case R.id.iv_delete_cart:
                            showDeleteDialog(position);
                            break;
                        case R.id.iv_link_cart:
                            showRelatedOrderFragment(vo);
                            break;
                    }
                }
            });
        }catch (Exception e){

        }

    }

    private void showRelatedOrderFragment(PurchaseGoodsVo vo){
        try {
            RelatedOrderFragment.getInstance(vo).show(getSupportFragmentManager(), "PurchaseNoteActivity");
        }catch (Exception e){

        }

    }

    /**
     * Asks before deleting the item at position. Back presses and outside touches cannot close the
     * dialog; only confirm, cancel or close can, and only confirm calls updateData.
     */
    private void showDeleteDialog(final int position){
        try {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            final Dialog dialog = new Dialog(this, R.style.Dialog);
            View view = View.inflate(this, R.layout.dialog_delete_note_layout, null);
            TextView tv_cancel_note = view.findViewById(R.id.tv_cancel_note);
            TextView tv_ok_note = view.findViewById(R.id.tv_ok_note);
            tv_ok_note.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    updateData(position);
                }
            });
            tv_cancel_note.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setContentView(view, new ViewGroup.LayoutParams(dm.widthPixels * 8 / 10, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.show();
        }catch (Exception e){

        }

    }

    /**
     * Ignores out-of-range positions, such as 5 in a list of 3. Otherwise it removes the item from
     * cartVos, shows the whole remaining list and hides the expand row at two or fewer items. It
     * then either closes the screen when the list is empty or recomputes the prices.
     */
    private void updateData(int position){
        try {
            if(position >= 0 && position < cartVos.size()) {
                cartVos.remove(position);
                // Shows the full list after each delete, whether or not the list was collapsed
                // before.
                adapter.setNewData(cartVos);
                if (cartVos.size() <= 2) {
                    ll_more_layout.setVisibility(View.GONE);
                }
                if (cartVos == null || cartVos.isEmpty() || cartVos.size() == 0) {
                    finish();
                } else {
                    setPriceView();
                }
            }
        }catch (Exception e){

        }

    }

    /**
     * With an address set, shows the address row with province, city, area and street joined, and
     * the consignee name with the phone passed through getCipherPhone. Without one, shows the add
     * address row instead. After this call exactly one of the two rows is visible.
     */
    private void refreshAddress() {
        try {
            if (address != null) {
                tv_address_submit_order.setText(address.getProvince() + address.getCity() + address.getArea() + address.getAddress());
                tv_consignee_submit_order.setText(address.getNickName() + "     " + StringUtil.getCipherPhone(address.getPhoneNumber()));
                ll_address_order.setVisibility(View.VISIBLE);
                rl_edit_address.setVisibility(View.GONE);
            } else {
                ll_address_order.setVisibility(View.GONE);
                rl_edit_address.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){

        }

    }

    /**
     * Runs on the main thread: code 3 closes the screen, 13 sets the address, 16 clears the
     * signature and 7 reloads user info. Other codes do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent<Object> event) {
        try {
            int resultCode = event.getResultCode();
            if (resultCode == 3) {
                finish();
            } else if (resultCode == 13) {
                // Event 13 carries the picked address, or null when that address was deleted.
                address = (Address) event.getData();
                refreshAddress();
            } else if (resultCode == 16) {
                // An empty signatureUrl makes isEmpty refuse a consignment order until a new
                // signature is uploaded.
                signatureUrl = "";
                tv_agreement_order.setText("未签署");
                bitmapBytes = null;
                tv_agreement_order.setTextColor(Color.parseColor("#595959"));
            }else if(resultCode == 7){
                getUserInfo();
            }
        }catch (Exception e){

        }

    }

    /**
     * URL of the uploaded signature. submitImage sets it, event 16 clears it, and isEmpty requires
     * it in consignment mode.
     */
    private String signatureUrl;
    /**
     * Trustee image text from the agreement screen's result, sent as trusteeImage with consignment
     * orders.
     */
    private String trusteeImage = "";

    /**
     * Reads only results for request 119 that have RESULT_OK and data. Non-empty signature bytes
     * start the upload, and the label turns to signed only once the URL arrives; empty or missing
     * bytes mark the agreement as unsigned.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && requestCode == 119) {
            bitmapBytes = data.getByteArrayExtra("bitmapBytes");
            // getStringExtra returns null when the result lacks this extra, so trusteeImage can
            // become null here.
            trusteeImage = data.getStringExtra("trusteeImage");
            if (bitmapBytes != null && bitmapBytes.length > 0) {
                submitImage();
            } else{
                tv_agreement_order.setText("未签署");
                tv_agreement_order.setTextColor(Color.parseColor("#595959"));
            }

        }
    }

    /**
     * Uploads bitmapBytes through FileUploadUtil. A non-empty URL is stored and the label turns
     * red and signed; an empty URL shows a retry toast and resets the label. The label changes are
     * posted with runOnUiThread.
     */
    private void submitImage(){
        try {
            FileUploadUtil.uploadImage(bitmapBytes, new FileUploadUtil.OnUploadFileListener() {
                @Override
                public void uploadFilePath(final String url) {
                    if (!TextUtils.isEmpty(url)) {
                        // signatureUrl is set before the label update is posted, so isEmpty sees
                        // it at once.
                        signatureUrl = url;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_agreement_order.setText("已签署");
                                tv_agreement_order.setTextColor(Color.parseColor("#FF3334"));
                            }
                        });
                    } else {
                        dismissDialog();
                        ToastUtil.show(PurchaseNoteActivity.this, "签名上传失败， 请重试...");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_agreement_order.setText("未签署");
                                tv_agreement_order.setTextColor(Color.parseColor("#595959"));
                            }
                        });

                    }

                }
            });
        }catch (Exception e){

        }

    }

    /**
     * Unregisters from EventBus and cancels pending OkGo requests that carry TAG.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        OkGo.getInstance().cancelTag(TAG);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_purchase_note;
    }

    /**
     * Handles the two mode tabs and the expand row. A tab click does nothing when its mode is
     * already active; otherwise it sets wholesaleType, swaps both tab backgrounds and shows that
     * mode's section: the agreement for consignment, or the price block and address for free
     * shipping.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_tab1_note:
                if (wholesaleType != CONSIGNMENT_SALES){
                    wholesaleType = CONSIGNMENT_SALES;
                    initTabBackground();
                    view_tab1_note.setVisibility(View.GONE);
                    tv_tab1_note.setSelected(true);
                    ll_tab1_note.setBackgroundResource(R.mipmap.ic_trapezoid1_1);
                    ll_tab2_note.setBackgroundResource(R.mipmap.ic_trapezoid2_1);
                    tv_sale_rule.setVisibility(View.VISIBLE);
                    rl_edit_address.setVisibility(View.GONE);
                    ll_address_order.setVisibility(View.GONE);
                    ll_agreement_order.setVisibility(View.VISIBLE);
                    // Consignment hides both address rows and the price block, since only free
                    // shipping needs an address.
                    ll_price_order.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_tab2_note:
                if (wholesaleType != FREE_SHIPPING){
                    wholesaleType = FREE_SHIPPING;
                    initTabBackground();
                    view_tab2_note.setVisibility(View.GONE);
                    tv_tab2_note.setSelected(true);
                    tv_sale_rule.setVisibility(View.GONE);
                    ll_tab1_note.setBackgroundResource(R.mipmap.ic_trapezoid1_2);
                    ll_tab2_note.setBackgroundResource(R.mipmap.ic_trapezoid2_2);
                    ll_agreement_order.setVisibility(View.GONE);
                    ll_price_order.setVisibility(View.VISIBLE);
                    // refreshAddress chooses which address row to show from the current address.
                    refreshAddress();
                }
                break;
            case R.id.ll_more_layout:
                // A full list on screen means expanded, so the click collapses it to the first two
                // items; otherwise it shows them all. The row is visible only with more than two
                // items, so subList(0, 2) stays in range.
                if (adapter.getData().size() == cartVos.size()){
                    tv_more_note.setText("展开");
                    adapter.setNewData(cartVos.subList(0, 2));
                    iv_more_note.setRotation(0f);
                }else {
                    tv_more_note.setText("收起");
                    adapter.setNewData(cartVos);
                    iv_more_note.setRotation(180f);
                }
                break;
        }
    }
}
