/*
 * Wraps an edit text so that a clear icon sits in the end drawable slot only while the field holds
 * text, and a tap on that icon empties the field. init records the other compound drawables, takes
 * the icon from XML or from the platform, and gives every drawable bounds. After that,
 * updateClearIcon rebuilds the compound drawables on every text change, keeping left, top and
 * bottom as they were.
 */
package cn.dorririx.shop.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * EditText that shows a clear icon at its right end while it holds text; tapping the icon empties
 * the field (text watchers see the change).
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable clearDrawable;
    private Drawable left, top, bottom;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        Drawable[] absolute = getCompoundDrawables();
        Drawable[] relative = getCompoundDrawablesRelative();
        // A start drawable takes precedence over a left one; either way it ends up in the absolute
        // left slot that updateClearIcon writes.
        left = relative[0] != null ? relative[0] : absolute[0];
        top = absolute[1];
        bottom = absolute[3];
        // A right/end drawable from XML is the clear icon; otherwise the platform's clear icon,
        // sized to the text.
        clearDrawable = relative[2] != null ? relative[2] : absolute[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
            // Example: a text size of 20 px gives a 24 px square icon.
            int size = (int) (getTextSize() * 1.2f);
            clearDrawable.setBounds(0, 0, size, size);
        }
        for (Drawable d : new Drawable[]{left, top, clearDrawable, bottom}) {
            // setCompoundDrawables draws each drawable with its existing bounds, so any drawable
            // without bounds gets its intrinsic size here.
            if (d != null && d.getBounds().isEmpty()) {
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            }
        }
        updateClearIcon();
    }

    private void updateClearIcon() {
        // Also called from the superclass constructor, before init has run.
        if (clearDrawable == null) {
            return;
        }
        boolean show = getText() != null && getText().length() > 0;
        setCompoundDrawables(left, top, show ? clearDrawable : null, bottom);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A release counts as a clear tap only while the icon is shown and x lies within the
        // icon's width, measured in from the right padding. Example: width 300, padding 10 and a
        // 24 px icon need x ≥ 266. The preceding down event, like any other event, goes to the
        // normal handler.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            // setText fires onTextChanged, which hides the icon again.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
