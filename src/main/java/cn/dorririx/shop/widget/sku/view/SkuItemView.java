/*
 * Builds one selectable attribute chip for a SKU picker: a text label showing an attribute value,
 * plus a small out-of-stock badge pinned to the label's right edge. Every constructor funnels into
 * init, which creates and styles both child TextViews from dimension, drawable and color
 * resources. setAttributeValue stores the value and shows it on the label. setOutStock toggles the
 * badge and swaps the label between its state-driven styling and a fixed greyed look.
 */
package cn.dorririx.shop.widget.sku.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.widget.sku.utils.ViewUtils;

public class SkuItemView extends RelativeLayout {


    private TextView attributeNameTv;
    private TextView stockOutTv;

    private String attributeValue;
    private boolean selected;
    private boolean enabled;

    private boolean outStock = false;

    public SkuItemView(Context context) {
        super(context);
        init(context);
    }

    public SkuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SkuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        try {
            attributeNameTv = new TextView(context);
            // A generated id lets the badge's ALIGN_RIGHT rule refer to this label.
            attributeNameTv.setId(ViewUtils.generateViewId());
            // getDimension already returns pixels, so the size is passed with COMPLEX_UNIT_PX to
            // avoid scaling it a second time.
            attributeNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) context.getResources().getDimension(R.dimen.sp_12));
            attributeNameTv.setBackgroundResource(R.drawable.sku_item_selector);
            // A color state list lets the text color follow the view's state, alongside the
            // selector background.
            attributeNameTv.setTextColor(getResources().getColorStateList(R.color.sku_item_text_selector));

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The label is pushed down by this margin while the badge has no vertical rule or
            // margin, so the badge sits at the parent's top and overlaps the label's upper-right
            // corner.
            params.topMargin = (int) context.getResources().getDimension(R.dimen.dp_5);
            attributeNameTv.setLayoutParams(params);
            attributeNameTv.setGravity(Gravity.CENTER);
            attributeNameTv.setPadding((int) context.getResources().getDimension(R.dimen.dp_10), (int) context.getResources().getDimension(R.dimen.dp_5), (int) context.getResources().getDimension(R.dimen.dp_10), (int) context.getResources().getDimension(R.dimen.dp_5));
            attributeNameTv.setMinHeight((int) context.getResources().getDimension(R.dimen.dp_28));
            addView(attributeNameTv);

            stockOutTv = new TextView(context);
            stockOutTv.setTextColor(Color.parseColor("#1A1A1A"));
            stockOutTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) context.getResources().getDimension(R.dimen.sp_10));
            stockOutTv.setBackgroundResource(R.drawable._r_1);
            stockOutTv.setTextColor(getResources().getColorStateList(R.color.white));

            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params2.addRule(ALIGN_RIGHT, attributeNameTv.getId());
            stockOutTv.setText("无货");
            stockOutTv.setLayoutParams(params2);
            stockOutTv.setPadding((int) context.getResources().getDimension(R.dimen.dp_2), 0, (int) context.getResources().getDimension(R.dimen.dp_2), 0);
            // The badge is hidden until setOutStock(true) is called, matching outStock.
            stockOutTv.setVisibility(GONE);
            // Added after the label so it is drawn on top of it.
            addView(stockOutTv);
        } catch (Exception e) {
            // Any failure is only printed, so the view may be left with just the children added so
            // far, and later setters use those fields directly.
            e.printStackTrace();
        }
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
        attributeNameTv.setText(attributeValue);
    }

    /**
     * Passing false restores the same background and color state list that init applied, so
     * toggling returns the chip to its default look.
     */
    public void setOutStock(boolean outStock) {
        this.outStock = outStock;
        stockOutTv.setVisibility(outStock ? VISIBLE : GONE);
        if (outStock) {
            attributeNameTv.setBackgroundResource(R.drawable._r_2);
            attributeNameTv.setTextColor(Color.parseColor("#ACACAC"));
        } else {
            attributeNameTv.setBackgroundResource(R.drawable.sku_item_selector);
            attributeNameTv.setTextColor(getResources().getColorStateList(R.color.sku_item_text_selector));
        }
    }
}
