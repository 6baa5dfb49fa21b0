// Stand-in for ShadowLayout (com.lihang.ShadowLayout): a FrameLayout on a rounded card (gradient
// or plain fill, stroke) with a band of shadow colour around it.
package com.lihang;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    private final GradientDrawable shadow = new GradientDrawable();
    private final GradientDrawable card = new GradientDrawable();
    private final int shadowSize;
    private final int strokeWidth;
    private int[] gradient;
    private int background = Color.WHITE;
    private int backgroundTrue = Color.WHITE;

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Corner radii, shadow size and stroke width are fixed here. The attrs reach only
        // FrameLayout, so the hl_ attributes that ShadowLayout reads from XML are ignored.
        float density = getResources().getDisplayMetrics().density;
        shadowSize = (int) (4 * density);
        strokeWidth = (int) density;
        shadow.setCornerRadius(10 * density);
        card.setCornerRadius(8 * density);
        LayerDrawable layers = new LayerDrawable(new Drawable[]{shadow, card});
        layers.setLayerInset(1, shadowSize, shadowSize, shadowSize, shadowSize);
        setBackground(layers);
        setPadding(shadowSize, shadowSize, shadowSize, shadowSize);
        setShadowColor(0x22000000);
        update();
    }

    public void setShadowColor(int color) {
        shadow.setColor(color);
    }

    public void setStrokeColor(int color) {
        card.setStroke(strokeWidth, color);
    }

    /** The fill runs from start to end colour, left to right. */
    public void setGradientColor(int start, int end) {
        gradient = new int[]{start, end};
        update();
    }

    /** The fill when the layout is not selected and has no gradient. */
    public void setLayoutBackground(int color) {
        background = color;
        update();
    }

    /** The fill when the layout is selected and has no gradient. */
    public void setLayoutBackgroundTrue(int color) {
        backgroundTrue = color;
        update();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        update();
    }

    private void update() {
        if (card == null) {
            return; // setSelected during construction
        }
        if (gradient != null) {
            card.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            card.setColors(gradient);
        } else {
            card.setColor(isSelected() ? backgroundTrue : background);
        }
        invalidate();
    }
}
