/*
 * Arranges children in rows, wrapping to a new row when the next child would pass the inner width.
 * onMeasure and onLayout apply the same wrapping rule, so layout breaks rows where measuring
 * counted them, as long as layout gets the width that measuring used. Measuring adds up each row's
 * tallest child plus the gaps and keeps the widest row; layout then walks the children again and
 * places each one after the previous. Children marked GONE take no space. The layout-params
 * overrides make every child carry MarginLayoutParams, because both passes cast to that type.
 */
package cn.dorririx.shop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.dorririx.shop.R;

/**
 * Flow layout: children go left to right and wrap to a new row when the width runs out.
 * Children take MarginLayoutParams; rows and items are dp_5 apart.
 */
public class TagsLayout extends ViewGroup {

    private int spacing;

    public TagsLayout(Context context) {
        this(context, null);
    }

    public TagsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A single value serves as both the horizontal gap between items and the vertical gap
        // between rows.
        spacing = (int) context.getResources().getDimension(R.dimen.dp_5);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit, every child fits on one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, usedWidth = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // No used space is passed in, so each child may measure up to the full width; a child
            // wider than a row ends up alone on its row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A child starts a new row only when the current row already holds something, so an
            // oversized first child is never pushed onto an empty row. Example: maxWidth 100,
            // spacing 5, row at 60 and a 40 px child give 60 + 5 + 40 = 105 > 100, so the child
            // wraps.
            if (lineWidth > 0 && lineWidth + spacing + cw > maxWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                // Adds the finished row's height plus one gap; the last row is added after the
                // loop, with no trailing gap.
                height += lineHeight + spacing;
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth += (lineWidth > 0 ? spacing : 0) + cw;
                lineHeight = Math.max(lineHeight, ch);
            }
        }
        usedWidth = Math.max(usedWidth, lineWidth);
        height += lineHeight;
        // resolveSize caps the content size at an AT_MOST limit and takes an EXACTLY size as
        // given.
        setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lineWidth > 0 && lineWidth + spacing + cw > maxWidth) {
                y += lineHeight + spacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            // The slot starts at the left padding plus the row's used width, plus a gap if the row
            // already holds a child; margins then shift the child inside its slot.
            int x = getPaddingLeft() + lineWidth + (lineWidth > 0 ? spacing : 0);
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            // The row's used width now reaches this child's right margin, measured from the left
            // padding. Example: padding 10, previous lineWidth 40, spacing 5 and cw 30 give x = 55
            // and lineWidth = 55 + 30 − 10 = 75.
            lineWidth = x + cw - getPaddingLeft();
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Children added with other params are converted through
        // generateLayoutParams(LayoutParams), which keeps the MarginLayoutParams cast valid in
        // both passes.
        return p instanceof MarginLayoutParams;
    }
}
