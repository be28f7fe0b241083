/*
 * Stand-in for Bigkoo PickerView's OptionsPickerView (com.bigkoo.pickerview, not served by any
 * registry): linked option wheels (the second wheel lists the options under the first's choice) as
 * Android NumberPickers in a dialog; the chosen indexes go to OnOptionsSelectListener.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.lib.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        final Context context;
        final OnOptionsSelectListener listener;
        final Style style = new Style();
        String[] labels = {"", "", ""};

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLabels(String label1, String label2, String label3) {
            labels = new String[]{label1, label2, label3};
            return this;
        }
        public Builder setSubmitText(String text) { style.submitText = text; return this; }
        public Builder setSubmitColor(int color) { style.submitColor = color; return this; }
        public Builder setCancelColor(int color) { style.cancelColor = color; return this; }
        public Builder setTextColorCenter(int color) { style.textColorCenter = color; return this; }
        public Builder setTextColorOut(int color) { style.textColorOut = color; return this; }
        public Builder setDividerColor(int color) { style.dividerColor = color; return this; }
        public Builder setLineSpacingMultiplier(float multiplier) { style.lineSpacing = multiplier; return this; }
        public Builder isCenterLabel(boolean value) { style.centerLabel = value; return this; }
        public Builder setOutSideCancelable(boolean value) { style.outSideCancelable = value; return this; }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }

    private final OnOptionsSelectListener listener;
    private final String[] labels;
    private WheelView first;
    private WheelView second;
    private List<List<T>> secondItems;

    OptionsPickerView(Builder builder) {
        super(builder.context, builder.style);
        listener = builder.listener;
        labels = builder.labels;
    }

    private static String[] texts(List<?> items) {
        String[] texts = new String[Math.max(1, items.size())];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        return texts;
    }

    private static void fill(WheelView wheel, List<?> items) {
        wheel.setDisplayedValues(null);
        String[] texts = texts(items);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
    }

    /** Two linked lists of options: options2.get(i) lists the choices under options1.get(i). */
    public void setPicker(List<T> options1, List<List<T>> options2) {
        if (first == null) {
            first = wheel("options1", labels[0]);
        }
        fill(first, options1);
        secondItems = options2;
        if (options2 != null) {
            if (second == null) {
                second = wheel("options2", labels[1]);
                first.setOnValueChangedListener((picker, oldVal, newVal) -> fillSecond(newVal));
            }
            fillSecond(0);
        }
    }

    private void fillSecond(int index) {
        if (second != null && secondItems != null && index < secondItems.size() && secondItems.get(index) != null) {
            fill(second, secondItems.get(index));
        }
    }

    @Override
    public void returnData() {
        if (listener != null) {
            // The third index is always 0 in this stub, which builds at most two wheels, unlike
            // the library, whose third linked wheel reports its own choice here.
            listener.onOptionsSelect(first != null ? first.getValue() : 0,
                    second != null ? second.getValue() : 0, 0, clickView);
        }
    }
}
