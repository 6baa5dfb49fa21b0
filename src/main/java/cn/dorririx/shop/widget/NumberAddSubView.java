/*
 * A quantity picker with minus and plus buttons on either side of a number, keeping button clicks
 * within minValue and maxValue. Clicks go through onClick to subNum or addNum, which change value,
 * update the text and call addSubState to grey out whichever button has reached its bound. At a
 * bound a toast appears instead and the value stays the same. The listener is then given the
 * resulting value. XML attributes can set the value, the bounds, the sizes and the backgrounds at
 * construction.
 */
package cn.dorririx.shop.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.TintTypedArray;

import cn.dorririx.shop.R;
import cn.dorririx.shop.util.ToastUtil;

public class NumberAddSubView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private RelativeLayout btn_sub, btn_add;
    private TextView tv_num;
    /**
     * These are the defaults when the view is built without attributes; no setter forces value
     * into the range.
     */
    private int value = 1;
    private int minValue = 1;
    private int maxValue = 5;
    private View view1, view2, view3;
    private OnButtonClickListener onButtonClickListener;


    public NumberAddSubView(Context context) {
        this(context, null);
    }

    public NumberAddSubView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberAddSubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView(context);
        if (attrs != null) {
            TintTypedArray tta = TintTypedArray.obtainStyledAttributes(context, attrs,
                    R.styleable.NumberAddSubView, defStyleAttr, 0);

            // Missing attributes read as 0, replacing the field defaults of 1 and 5.
            int val = tta.getInt(R.styleable.NumberAddSubView_value, 0);
            // setValue runs before the bounds are read, so the button colours it sets are computed
            // against the bounds held at that moment (1 and 5 on a new view), not the attribute
            // values read after it.
            setValue(val);
            int maxval = tta.getInt(R.styleable.NumberAddSubView_maxValue, 0);
            setMaxValue(maxval);
            int minval = tta.getInt(R.styleable.NumberAddSubView_minValue, 0);
            setMinValue(minval);
            int numwidth = tta.getDimensionPixelSize(R.styleable.NumberAddSubView_numWidth,
                    (int) mContext.getResources().getDimension(R.dimen.dp_46));
            int numheight = tta.getDimensionPixelSize(R.styleable.NumberAddSubView_numHeight,
                    (int) mContext.getResources().getDimension(R.dimen.dp_24));
            // Read as whole pixels and applied with COMPLEX_UNIT_PX so that the size is not scaled
            // a second time.
            float textSize = tta.getDimensionPixelSize(R.styleable.NumberAddSubView_numTextSize,
                    (int) mContext.getResources().getDimension(R.dimen.sp_14));
            tv_num.setMinHeight(numheight);
            tv_num.setMinWidth(numwidth);
            tv_num.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            //减号的宽高
            int subheight = tta.getDimensionPixelSize(R.styleable.NumberAddSubView_btnHeight,
                    (int) mContext.getResources().getDimension(R.dimen.dp_24));
            int subwidth =  tta.getDimensionPixelSize(R.styleable.NumberAddSubView_btnWidth,
                    (int) mContext.getResources().getDimension(R.dimen.dp_24));
            btn_sub.setMinimumHeight(subheight);
            btn_sub.setMinimumWidth(subwidth);
            btn_add.setMinimumHeight(subheight);
            btn_add.setMinimumWidth(subwidth);
            // Backgrounds are replaced only when the attribute is present; otherwise the
            // backgrounds from the inflated layout stay.
            Drawable drawable = tta.getDrawable(R.styleable.NumberAddSubView_btnSubBackground);
            if (drawable != null) {
                btn_sub.setBackground(drawable);
            }
            //设置+号的背景
            Drawable drawable1 = tta.getDrawable(R.styleable.NumberAddSubView_btnAddBackground);
            if (drawable1 != null) {
                btn_add.setBackground(drawable1);
            }
            //设置数字的背景
            Drawable drawable2 = tta.getDrawable(R.styleable.NumberAddSubView_numBackground);
            if (drawable2 != null) {
                tv_num.setBackground(drawable2);
            }
            tta.recycle();
        }
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.number_add_sub_view, this);
        btn_sub = findViewById(R.id.btn_sub);
        btn_add = findViewById(R.id.btn_add);
        tv_num = findViewById(R.id.tv_num);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        btn_sub.setOnClickListener(this);
        btn_add.setOnClickListener(this);
    }

    /**
     * Treats the displayed text as the source of truth when it is not empty and refreshes the
     * cached value from it; empty text returns the last cached value.
     */
    public int getValue() {
        String val = tv_num.getText().toString();
        if (!TextUtils.isEmpty(val)) {
            value = Integer.parseInt(val);
        }
        return value;
    }

    /**
     * Neither this method nor the bound setters clamp the value, and changing the bounds does not
     * recolour the buttons; only setValue, subNum and addNum call addSubState.
     */
    public void setValue(int value) {
        this.value = value;
        tv_num.setText(String.valueOf(value));
        addSubState();
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public void onClick(View v) {
        // The listener receives value after the change attempt, so at a bound it is called with
        // the unchanged value after the toast.
        if (v.getId() == R.id.btn_sub) {//减号的点击事件
            subNum();
            if (onButtonClickListener != null) {
                onButtonClickListener.onButtonSubClick(v, value);
            }
        } else if (v.getId() == R.id.btn_add) {
            addNum();
            if (onButtonClickListener != null) {
                onButtonClickListener.onButtonAddClick(v, value);
            }
        }
    }

    private void addSubState() {
        //减号按钮的颜色
        if (value <= minValue) {
            view1.setBackgroundColor(Color.parseColor("#999999"));
        } else {
            view1.setBackgroundColor(Color.parseColor("#1A1A1A"));
        }
        if (value < maxValue) {
            view2.setBackgroundColor(Color.parseColor("#1A1A1A"));
            view3.setBackgroundColor(Color.parseColor("#1A1A1A"));
        } else {
            view2.setBackgroundColor(Color.parseColor("#999999"));
            view3.setBackgroundColor(Color.parseColor("#999999"));
        }
    }

    /**
     * 减少
     */
    private void subNum() {
        // Example: with minValue 1, a value of 2 becomes 1; at 1 the toast shows the minimum and
        // the value stays at 1.
        if (value > minValue) {
            value -- ;
            tv_num.setText(String.valueOf(value));
            addSubState();
        } else {
            ToastUtil.show(mContext, String.format("最少购买%d件哦", minValue));
        }
    }

    /**
     * 增加
     */
    private void addNum() {
        // Example: with maxValue 5, a value of 4 becomes 5; at 5 only the toast appears.
        if (value < maxValue) {
            value ++;
            tv_num.setText(String.valueOf(value));
            addSubState();
        } else {
            ToastUtil.show(mContext, "已达到最大限制了哦");
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and null stops the
     * notifications.
     */
    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {
        /**
         * 减号的click事件
         */
        void onButtonSubClick(View view, int value);

        /**
         * 加号的click事件
         */
        void onButtonAddClick(View view, int value);
    }

}
