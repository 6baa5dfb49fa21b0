/*
 * Shows a bottom dialog where the user picks a product variant (SKU) and a quantity, then reports
 * selection changes and the buy request to a registered callback. getInstance stores the goods
 * detail and a source code in the arguments. initView reads them, fills the image, price and
 * service tip, and hands the SKU list and any preselected SKU to SkuSelectScrollView. That view's
 * callbacks keep selectSku, the shown image and price, and the noSelectText list of missing
 * attribute keys in step. The buy button sends selectSku and the NumberAddSubView quantity, or
 * shows a toast naming the missing attributes.
 */
package cn.dorririx.shop.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.dorririx.shop.R;
import cn.dorririx.shop.activity.GoodsDetailActivity;
import cn.dorririx.shop.bean.GoodsDetailVo;
import cn.dorririx.shop.util.ImageUtil;
import cn.dorririx.shop.util.StringUtil;
import cn.dorririx.shop.util.ToastUtil;
import cn.dorririx.shop.widget.NumberAddSubView;
import cn.dorririx.shop.widget.sku.SkuSelectScrollView;
import cn.dorririx.shop.widget.sku.bean.Sku;
import cn.dorririx.shop.widget.sku.bean.SkuAttribute;
import cn.dorririx.shop.widget.sku.view.OnSkuListener;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class BuyFragment extends DialogFragment implements View.OnClickListener {
    private TextView tv_buy_attr, tv_tip_buy, tv_price_detail, tv_tip_service;
    private RoundedImageView iv_image_buy;
    private SkuSelectScrollView skuSelect;
    private NumberAddSubView numView;
    private LinearLayout ll_add_sub;
    private List<Sku> data;
    private OnItemClickListener itemClickListener;
    private GoodsDetailVo goodsDetailVo;
    /**
     * Currently chosen complete SKU, or null while the selection is incomplete; written by the SKU
     * callbacks and read by the buy button.
     */
    private Sku selectSku;
    /**
     * Space-prefixed keys of deselected attributes, appended in onUnselected and removed in
     * onSelect, used to build the prompt toast.
     */
    private String noSelectText = "";
    private int buyMaxNum;
    private int source;
    private int goodsType;

    public static BuyFragment getInstance(GoodsDetailVo goodsDetailVo,int source) {
        BuyFragment dialog = new BuyFragment();
        Bundle args = new Bundle();
        args.putParcelable("data",goodsDetailVo);
        args.putInt("source",source);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog1);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_buy_layout);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Height wraps the content, so the dialog is only as tall as its layout needs.
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        initView(dialog);
        return dialog;
    }

    private void initView(Dialog dialog) {
        try {
            tv_buy_attr = dialog.findViewById(R.id.tv_buy_attr);
            tv_tip_buy = dialog.findViewById(R.id.tv_tip_buy);
            skuSelect = dialog.findViewById(R.id.skuSelect);
            numView = dialog.findViewById(R.id.numView);
            ll_add_sub = dialog.findViewById(R.id.ll_add_sub);
            iv_image_buy = dialog.findViewById(R.id.iv_image_buy);
            tv_price_detail = dialog.findViewById(R.id.tv_price_detail);
            tv_tip_service = dialog.findViewById(R.id.tv_tip_service);

            dialog.findViewById(R.id.iv_close).setOnClickListener(this);
            dialog.findViewById(R.id.tv_buy_attr).setOnClickListener(this);

            // The goods detail is required; if it is absent, the getSkuList call below throws and
            // the catch at the end leaves the dialog partly set up.
            goodsDetailVo = getArguments().getParcelable("data");
            source = getArguments().getInt("source");
            data = goodsDetailVo.getSkuList();
            selectSku = goodsDetailVo.getSelectSku();
            tv_tip_service.setText(goodsDetailVo.getServiceTip());
            // The limit text is filled from getBuyMaxNum and then hidden; INVISIBLE still keeps
            // its space in the layout, unlike GONE.
            tv_tip_buy.setText(String.format("限购：每周期限购%d件",goodsDetailVo.getBuyMaxNum()));

            //隐藏限购提示
            tv_tip_buy.setVisibility(View.INVISIBLE);

            // Quantity is bounded to 1..5 here, independent of the goods' buy limit, and starts at
            // 1.
            numView.setMaxValue(5);
            numView.setMinValue(1);
            numView.setValue(1);

            // The button label depends on whether the source passed to getInstance equals the home
            // page code.
            tv_buy_attr.setText(source == GoodsDetailActivity.HOME_PAGE ? "立即选购" : "立即购买");

            // A preselected SKU's image and selling price take priority; otherwise the goods' own
            // main image and sale price are shown.
            if (selectSku != null) {
                ImageUtil.glide(getActivity(),selectSku.getMainImage(),iv_image_buy);
                tv_price_detail.setText(StringUtil.getAmountFormat(selectSku.getSellingPrice()));
            } else {
                ImageUtil.glide(getActivity(), goodsDetailVo.getMainImage(), iv_image_buy);
                tv_price_detail.setText(StringUtil.getAmountFormat(goodsDetailVo.getSalePrice()));
            }

            skuSelect.setSkuList(data);
            if (selectSku != null) {
                skuSelect.setSelectedSku(selectSku);
            }
            skuSelect.setListener(new OnSkuListener() {
                @Override
                public void onUnselected(SkuAttribute attribute) {
                    // Deselecting an attribute breaks the full SKU, so the display falls back to
                    // the goods' image and price.
                    selectSku = null;
                    ImageUtil.glide(getActivity(), goodsDetailVo.getMainImage(), iv_image_buy);
                    tv_price_detail.setText(StringUtil.getAmountFormat(goodsDetailVo.getSalePrice()));
                    // Keys accumulate with a leading space: deselecting Color then Size gives "
                    // Color Size".
                    noSelectText = noSelectText + " " + attribute.getKey();
                    setOnItemClick(null);
                }

                @Override
                public void onSelect(SkuAttribute attribute) {
                    // Picking a single attribute does not by itself make a complete SKU, so the
                    // goods defaults are shown and listeners receive null.
                    selectSku = null;
                    ImageUtil.glide(getActivity(), goodsDetailVo.getMainImage(), iv_image_buy);
                    tv_price_detail.setText(StringUtil.getAmountFormat(goodsDetailVo.getSalePrice()));
                    // replace removes every occurrence of the space-prefixed key as a plain
                    // substring: from " Color Size", selecting Color leaves " Size".
                    noSelectText = noSelectText.replace(" " + attribute.getKey(), "");
                    setOnItemClick(null);
                }

                @Override
                public void onSkuSelected(Sku sku) {
                    selectSku = sku;
                    ImageUtil.glide(getActivity(),sku.getMainImage(),iv_image_buy);
                    tv_price_detail.setText(StringUtil.getAmountFormat(sku.getSellingPrice()));

                    // A quantity above the new SKU's stock is reset to 1, not clamped: with 4
                    // chosen and stock 3, the value becomes 1.
                    if (numView.getValue() > selectSku.getStockQuantity()) {
                        numView.setValue(1);
                    }
                    // Listeners get the complete SKU here, and null from the two callbacks above.
                    setOnItemClick(sku);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards each selection change to the listener when one is registered; any exception it
     * throws is swallowed so the selector callbacks finish.
     */
    private void setOnItemClick(Sku sku) {
        try {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(sku);
            }
        } catch (Exception e) {
            
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_buy_attr:
                // Buying needs a complete SKU; the dialog is not dismissed here, so closing it
                // after a purchase is left to the listener.
                if (selectSku != null) {
                    if (itemClickListener != null) {
                        itemClickListener.onBuyClick(selectSku,numView.getValue());
                    }
                } else {
                    // The toast shows a choose prompt followed by the deselected keys; if nothing
                    // was deselected, only the prompt appears.
                    ToastUtil.show(getActivity(),"请选择" + noSelectText);
                }
                break;
        }
    }

    /**
     * onBuyClick gets the chosen SKU and a quantity in 1..5; onItemClick gets each selection
     * change, with null while the SKU is incomplete.
     */
    public interface OnItemClickListener {
        void onBuyClick(Sku sku,int buyNum);
        void onItemClick(Sku sku);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
