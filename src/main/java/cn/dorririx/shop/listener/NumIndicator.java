/*
 * Draws a banner's page indicator as a small rounded box holding the current page and the page
 * count, such as "2/5". With one page or none it keeps the base measurement and draws nothing.
 */
package cn.dorririx.shop.listener;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.youth.banner.indicator.BaseIndicator;
import com.youth.banner.util.BannerUtils;

public class NumIndicator extends BaseIndicator {

    private int width;
    private int height;
    private int radius;

    public NumIndicator(Context context) {
        this(context, null);
    }

    public NumIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextSize(BannerUtils.dp2px(12));
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Fixed sizes converted from dp to pixels, 30 by 16 with a corner radius of 2; onMeasure
        // and onDraw both use these.
        width = BannerUtils.dp2px(30);
        height = BannerUtils.dp2px(16);
        radius = BannerUtils.dp2px(2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (config.getIndicatorSize() <= 1) return;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }
        RectF rectF = new RectF(0, 0, width, height);
        mPaint.setColor(Color.parseColor("#40000000"));
        canvas.drawRoundRect(rectF, radius, radius, mPaint);

        //绘制文字
        int position = config.getCurrentPosition() + 1;
        String text = position + "/" + count;

        mPaint.setColor(Color.WHITE);
        // Text is centred horizontally and its baseline sits at 80% of the height, 12.8 dp of 16,
        // which places the 12 dp text roughly in the middle.
        canvas.drawText(text, width / 2, (float) (height * 0.8), mPaint);
    }
}
