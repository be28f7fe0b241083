/*
 * Stand-in for Bigkoo PickerView's TimePickerView (com.bigkoo.pickerview, not served by any
 * registry): a date and time picker whose wheels (year, month, day, hour, minute, second, as the
 * Type asks) are Android NumberPickers in a dialog; returnData() hands the chosen time to OnTimeSelectListener
 * and closes the picker (the callers' NoDismissTimePickerView keeps it open while its tabs switch).
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    public enum Type {
        ALL(true, true, true, true, true, true),
        YEAR_MONTH_DAY(true, true, true, false, false, false),
        HOURS_MINS(false, false, false, true, true, false),
        MONTH_DAY(false, true, true, false, false, false),
        YEAR_MONTH_DAY_HOUR_MIN(true, true, true, true, true, false);

        final boolean[] shown;

        Type(boolean... shown) {
            this.shown = shown;
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        final Context context;
        final OnTimeSelectListener listener;
        final Style style = new Style();
        Type type = Type.ALL;
        Calendar date;
        String[] labels = {"", "", "", "", "", ""};
        int[] steps = {1, 1, 1};

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(Type type) { this.type = type; return this; }
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }
        public Builder setDate(Calendar date) { this.date = date; return this; }
        public Builder setCancelText(String text) { style.cancelText = text; return this; }
        public Builder setSubmitText(String text) { style.submitText = text; return this; }
        public Builder setCancelColor(int color) { style.cancelColor = color; return this; }
        public Builder setSubmitColor(int color) { style.submitColor = color; return this; }
        public Builder setBgColor(int color) { style.bgColor = color; return this; }
        public Builder setContentSize(int sp) { style.contentSize = sp; return this; }
        public Builder setTextColorCenter(int color) { style.textColorCenter = color; return this; }
        public Builder setTextColorOut(int color) { style.textColorOut = color; return this; }
        public Builder setDividerColor(int color) { style.dividerColor = color; return this; }
        public Builder setDividerType(WheelView.DividerType type) { style.dividerType = type; return this; }
        public Builder setLineSpacingMultiplier(float multiplier) { style.lineSpacing = multiplier; return this; }
        public Builder isCenterLabel(boolean value) { style.centerLabel = value; return this; }
        public Builder isCyclic(boolean value) { style.cyclic = value; return this; }
        public Builder isDialog(boolean value) { style.dialog = value; return this; }
        public Builder setOutSideCancelable(boolean value) { style.outSideCancelable = value; return this; }
        public Builder setLayoutRes(int layoutRes, CustomListener listener) {
            style.layoutRes = layoutRes;
            style.customListener = listener;
            return this;
        }

        /** Steps of the hour, minute and second wheels (e.g. minutes in 15s). */
        public Builder g0(int hourStep, int minuteStep, int secondStep) {
            steps = new int[]{Math.max(1, hourStep), Math.max(1, minuteStep), Math.max(1, secondStep)};
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final OnTimeSelectListener listener;
    private final Type type;
    private final int[] steps;
    private final WheelView[] wheels = new WheelView[6];

    public TimePickerView(Builder builder) {
        super(builder.context, builder.style);
        listener = builder.listener;
        type = builder.type;
        steps = builder.steps;
        String[] ids = {"year", "month", "day", "hour", "min", "second"};
        for (int i = 0; i < 6; i++) {
            if (type.shown[i]) {
                wheels[i] = wheel(ids[i], builder.labels[i]);
            } else {
                int id = context.getResources().getIdentifier(ids[i], "id", context.getPackageName());
                View own = id != 0 ? contentView.findViewById(id) : null;
                if (own != null) {
                    own.setVisibility(View.GONE);
                }
            }
        }
        setRange(0, 1900, 2100, 1);
        setRange(1, 1, 12, 1);
        setRange(3, 0, 23, steps[0]);
        setRange(4, 0, 59, steps[1]);
        setRange(5, 0, 59, steps[2]);
        for (int i : new int[]{0, 1}) {
            if (wheels[i] != null) {
                wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> updateDays());
            }
        }
        show(builder.date != null ? builder.date : Calendar.getInstance());
    }

    /** Values min..max in steps; a wheel's value is the index, its text the number. */
    private void setRange(int wheel, int min, int max, int step) {
        WheelView w = wheels[wheel];
        if (w == null) {
            return;
        }
        int count = (max - min) / step + 1;
        String[] texts = new String[count];
        for (int i = 0; i < count; i++) {
            int v = min + i * step;
            texts[i] = wheel == 0 ? String.valueOf(v) : String.format("%02d", v);
        }
        w.setDisplayedValues(null);
        w.setMinValue(0);
        w.setMaxValue(count - 1);
        w.setDisplayedValues(texts);
        w.setTag(new int[]{min, step});
    }

    private int get(int wheel, int fallback) {
        WheelView w = wheels[wheel];
        if (w == null) {
            return fallback;
        }
        int[] tag = (int[]) w.getTag();
        return tag[0] + w.getValue() * tag[1];
    }

    private void set(int wheel, int value) {
        WheelView w = wheels[wheel];
        if (w != null) {
            int[] tag = (int[]) w.getTag();
            int index = (value - tag[0]) / tag[1];
            w.setValue(Math.max(w.getMinValue(), Math.min(w.getMaxValue(), index)));
        }
    }

    private void updateDays() {
        if (wheels[2] == null) {
            return;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, get(0, Calendar.getInstance().get(Calendar.YEAR)));
        c.set(Calendar.MONTH, get(1, 1) - 1);
        int day = wheels[2].getTag() != null ? get(2, 1) : 1;
        setRange(2, 1, c.getActualMaximum(Calendar.DAY_OF_MONTH), 1);
        set(2, day);
    }

    /**
     * As the library's wheels, a date set on the shown picker reaches the wheels at their next frame: a
     * returnData() before it hands on the time they showed.
     */
    public void setDate(Calendar date) {
        new Handler(Looper.getMainLooper()).post(() -> show(date));
    }

    private void show(Calendar date) {
        set(0, date.get(Calendar.YEAR));
        set(1, date.get(Calendar.MONTH) + 1);
        updateDays();
        set(2, date.get(Calendar.DAY_OF_MONTH));
        set(3, date.get(Calendar.HOUR_OF_DAY));
        set(4, date.get(Calendar.MINUTE));
        set(5, date.get(Calendar.SECOND));
    }

    /** The time on the wheels; fields without a wheel are today's date and zero time. */
    Date getTime() {
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(get(0, now.get(Calendar.YEAR)), get(1, now.get(Calendar.MONTH) + 1) - 1,
                get(2, now.get(Calendar.DAY_OF_MONTH)), get(3, 0), get(4, 0), get(5, 0));
        return c.getTime();
    }

    @Override
    public void returnData() {
        if (listener != null) {
            listener.onTimeSelect(getTime(), clickView);
        }
        // Unlike the library, where the submit click dismisses the picker after calling
        // returnData(), this stub closes the dialog inside returnData() itself, so any caller of
        // returnData() also closes the picker.
        dismiss();
    }
}
