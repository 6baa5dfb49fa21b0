/*
 * Lets a caller register one listener that fires when a tap ends over the text view's right
 * compound drawable. onTouchEvent claims every event inside a strip at the right edge, inside the
 * padding, as wide as that drawable. It does so only while a listener is set and a drawable
 * exists; touches elsewhere get normal text view handling.
 */
package cn.dorririx.shop.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that reports taps on its right compound drawable.
 */
public class DrawableRightTextView extends AppCompatTextView {

    private DrawableRightClickListener drawableRightClickListener;

    public DrawableRightTextView(Context context) {
        this(context, null);
    }

    public DrawableRightTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DrawableRightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passing null turns the hit test off, so the drawable area then behaves like the rest of the
     * view.
     */
    public void setDrawableRightClickListener(DrawableRightClickListener listener) {
        this.drawableRightClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        // Example: width 200, right padding 8 and a drawable 24 px wide put the active strip at x
        // ≥ 168.
        if (drawableRightClickListener != null && right != null
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            // The down event is taken too, otherwise a non-clickable TextView never gets the up.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                drawableRightClickListener.onDrawableRightClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface DrawableRightClickListener {
        void onDrawableRightClick();
    }
}
