/*
 * Caps the height a RecyclerView can measure to, using a pixel value from the maxHeight layout
 * attribute or from setMaxHeight. When a cap is set, onMeasure swaps the parent's height spec for
 * an AT_MOST spec of that size; zero or a negative value leaves measuring unchanged.
 */
package cn.dorririx.shop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorririx.shop.R;

/**
 * 可以设置最大高度的RecyclerView
 */
public class MaxHeightRecyclerView extends RecyclerView {

    /**
     * Pixel cap; it starts at 0, and the one-argument constructor never reads attributes, so it
     * stays uncapped until setMaxHeight is called.
     */
    private int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        if(attrs != null){
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);

            // The layout values match_parent and wrap_content come back as negative numbers and so
            // leave the cap disabled.
            maxHeight = a.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, maxHeight);
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Example: with maxHeight 300 px the list measures at most 300 px tall, whatever height
        // the parent offers.
        int height = maxHeight > 0
                ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                : heightSpec;
        super.onMeasure(widthSpec, height);
    }

    public void setMaxHeight(int height) {
        maxHeight = height;
        // Asks for a new measure pass so that the new cap takes effect.
        requestLayout();
    }
}
