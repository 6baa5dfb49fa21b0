/*
 * Gives every instance of this text view the same typeface, read from a font file in the app's
 * assets. The typeface is kept in a static field, so the asset is read when the first instance is
 * built and later instances reuse it. If loading fails, the error is only printed and the view
 * keeps its default typeface.
 */
package cn.dorririx.shop.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView drawn in the bundled display font (assets/fonts/AlimamaShuHeiTi-Bold.ttf).
 */
public class AlimamaShuHeiTiTextView extends AppCompatTextView {

    // Loaded once and shared, since list rows create many of these views.
    private static Typeface typeface;

    public AlimamaShuHeiTiTextView(Context context) {
        this(context, null);
    }

    public AlimamaShuHeiTiTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AlimamaShuHeiTiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        try {
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/AlimamaShuHeiTi-Bold.ttf");
            }
            setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
