// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview.view): a panel at the
// bottom of the activity with a NumberPicker for each shown field (year, month, day) inside the
// range; the submit button reports the chosen date, cancel or a tap outside closes it.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH};
    private final TimePickerBuilder b;
    private final Calendar start;
    private final Calendar end;
    private final Calendar current = Calendar.getInstance();
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private final FrameLayout root;
    private final LinearLayout container;

    public TimePickerView(TimePickerBuilder builder) {
        b = builder;
        Context context = b.context;
        start = b.startDate != null ? b.startDate : new GregorianCalendar(1900, Calendar.JANUARY, 1);
        end = b.endDate != null ? b.endDate : new GregorianCalendar(2100, Calendar.DECEMBER, 31);
        Calendar date = b.date != null ? b.date : Calendar.getInstance();
        if (ymd(date) < ymd(start)) {
            date = start;
        } else if (ymd(date) > ymd(end)) {
            date = end;
        }
        current.clear();
        current.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));

        root = new FrameLayout(context);
        root.setBackgroundColor(0x66000000);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (b.outSideCancelable) {
                    dismiss();
                }
            }
        });
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(b.bgColor);
        container.setClickable(true);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(b.titleBgColor);
        TextView cancel = button(context, b.cancelText, b.cancelColor);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        final TextView submit = button(context, b.submitText, b.submitColor);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values set without a scroll (setValue) raise no change event, so read them here,
                // all before applying any: applying one re-shows the wheels after it.
                int[] values = new int[pickers.length];
                for (int i = 0; i < pickers.length; i++) {
                    values[i] = pickers[i] == null ? 0 : pickers[i].getValue();
                }
                for (int i = 0; i < pickers.length; i++) {
                    if (pickers[i] != null) {
                        apply(i, values[i]);
                    }
                }
                dismiss();
                if (b.listener != null) {
                    b.listener.onTimeSelect(current.getTime(), submit);
                }
            }
        });
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        container.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        for (int i = 0; i < FIELDS.length; i++) {
            // Only the first three entries of the builder's type array count here.
            // Android-PickerView's type array goes on to hours, minutes and seconds, which this
            // stub never shows, so the reported date always has a time of midnight.
            if (b.type == null || i >= b.type.length || !b.type[i]) {
                continue;
            }
            final int index = i;
            // Platform NumberPickers stand in for Android-PickerView's own WheelView, so the
            // wheels look and scroll like the platform's and carry no unit labels.
            NumberPicker picker = new NumberPicker(context);
            picker.setWrapSelectorWheel(false);
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                    apply(index, newVal);
                }
            });
            pickers[i] = picker;
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        container.addView(wheels);
        refresh(current.get(Calendar.DAY_OF_MONTH));
    }

    /** Shows the picker over the activity's content. */
    public void show() {
        // A context that is not an Activity makes this show nothing, where Android-PickerView
        // casts the context to Activity to reach the window's decor view. The stub adds the panel
        // to the content view instead.
        if (root.getParent() == null && b.context instanceof Activity) {
            ViewGroup content = ((Activity) b.context).findViewById(android.R.id.content);
            content.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** The panel holding the buttons and wheels; its layout params are FrameLayout's. */
    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    private void dismiss() {
        if (root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }

    /** Takes a wheel's shown value (months count from 1) and fits the other fields to it. */
    private void apply(int i, int value) {
        int field = FIELDS[i];
        int day = current.get(Calendar.DAY_OF_MONTH);
        current.set(Calendar.DAY_OF_MONTH, 1);
        current.set(field, field == Calendar.MONTH ? value - 1 : value);
        refresh(field == Calendar.DAY_OF_MONTH ? value : day);
    }

    /** Keeps each field inside the range, given the fields before it, and shows the values. */
    private void refresh(int day) {
        current.set(Calendar.DAY_OF_MONTH, 1);
        clamp(0);
        clamp(1);
        current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        clamp(2);
    }

    private void clamp(int i) {
        int field = FIELDS[i];
        boolean atStart = true;
        boolean atEnd = true;
        for (int j = 0; j < i; j++) {
            atStart &= current.get(FIELDS[j]) == start.get(FIELDS[j]);
            atEnd &= current.get(FIELDS[j]) == end.get(FIELDS[j]);
        }
        int min = atStart ? start.get(field) : current.getActualMinimum(field);
        int max = atEnd ? end.get(field) : current.getActualMaximum(field);
        int value = Math.max(min, Math.min(max, current.get(field)));
        current.set(field, value);
        NumberPicker picker = pickers[i];
        if (picker != null) {
            int offset = field == Calendar.MONTH ? 1 : 0;
            picker.setMinValue(min + offset);
            picker.setMaxValue(max + offset);
            picker.setValue(value + offset);
        }
    }

    private TextView button(Context context, String text, int color) {
        TextView view = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.buttonTextSize);
        return view;
    }

    private static int ymd(Calendar c) {
        return c.get(Calendar.YEAR) * 10000 + c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }
}
