/*
 * Turns an edit text into a fixed row of COUNT boxes. The constructor limits input to COUNT
 * numeric characters and hides the background and cursor. onSelectionChanged keeps the caret at
 * the end, so edits only append or delete the last digit. onMeasure makes the height one box
 * unless it is fixed. onDraw replaces normal text drawing with one box per slot, the typed digit
 * centred in it, and highlights the slot where the next digit goes.
 */
package cn.dorririx.shop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import cn.dorririx.shop.R;

/**
 * Six-cell code input: an EditText for up to six digits, drawn as a row of boxes with one digit
 * each. The box for the next digit is highlighted while the view has focus.
 */
public class VerificationCodeView extends AppCompatEditText {

    private static final int COUNT = 6;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int gap;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gap = (int) context.getResources().getDimension(R.dimen.dp_10);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        setBackground(null);
        setCursorVisible(false);
        setLongClickable(false);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
    }

    /**
     * The digits typed so far (empty when none).
     */
    public String getResult() {
        return getText() == null ? "" : getText().toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Square boxes unless the height is fixed.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Example: width 410 and gap 10 give (410 − 50) / 6 = 60 px, the side of one square
            // box.
            setMeasuredDimension(getMeasuredWidth(), (getMeasuredWidth() - gap * (COUNT - 1)) / COUNT);
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Digits are only added or removed at the end.
        if (getText() != null && (selStart != getText().length() || selEnd != getText().length())) {
            // setSelection calls onSelectionChanged again with both ends at the length, where the
            // check passes and the recursion stops.
            setSelection(getText().length());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the edit text's own text drawing is replaced entirely.
        String code = getResult();
        // The box side is the smaller of the width share and the full height, so boxes stay
        // square; spare height is split above and below.
        int size = Math.min((getWidth() - gap * (COUNT - 1)) / COUNT, getHeight());
        int top = (getHeight() - size) / 2;
        // Insetting by half the stroke width keeps each outline fully inside its box.
        float half = boxPaint.getStrokeWidth() / 2;
        TextPaint textPaint = new TextPaint(getPaint());
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Ascent is negative, so subtracting the midpoint of ascent and descent from the box
        // centre puts the glyphs vertically centred.
        float baseline = top + size / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = 0; i < COUNT; i++) {
            int left = i * (size + gap);
            // The highlighted box is the one whose index equals the text length, held at the last
            // box once all six are filled.
            boxPaint.setColor(isFocused() && i == Math.min(code.length(), COUNT - 1)
                    ? getCurrentTextColor() : Color.parseColor("#DDDDDD"));
            canvas.drawRect(left + half, top + half, left + size - half, top + size - half, boxPaint);
            if (i < code.length()) {
                canvas.drawText(code.substring(i, i + 1), left + size / 2f, baseline, textPaint);
            }
        }
    }
}
