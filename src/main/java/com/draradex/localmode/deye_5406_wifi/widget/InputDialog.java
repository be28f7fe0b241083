/*
 * A dialog for entering a numeric value for one item. In onCreate it sets the layout, restricts
 * the allowed keys using the item's ratio and input ranges, wires the buttons, then fills in the
 * title, the range hint and the unit. Confirm rejects empty or out-of-range text with a toast and
 * otherwise calls confirmListener, which reads the value through getInputText. Cancel dismisses
 * the dialog; confirm never does. show widens the window after it appears.
 */
package com.draradex.localmode.deye_5406_wifi.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.draradex.localmode.deye_5406_wifi.R;
import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.InputRangeEntity;

import java.text.NumberFormat;
import java.util.List;

import util3.NumberUtils;

public final class InputDialog extends Dialog {

    /**
     * While this is null, Confirm does nothing, not even validation.
     */
    private@Nullable
    View.OnClickListener confirmListener;

    private TextView titleView;
    private EditText inputView;
    private TextView unitView;
    private TextView confirmButton;
    private TextView cancelButton;

    /**
     * The item decides the allowed keys, the hint, the unit and the range check.
     */
    private final BaseItemEntity item;

    public InputDialog(Context context, BaseItemEntity item) {
        super(context, R.style.DeYe5406_Dialog_Default);

        this.item = item;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.local_deye_5406_widget_input_dialog);

        initViews();

        bindListeners();

        bindData();
    }

    @Override
    public void show() {
        // Layout params are changed after super.show(). The window fills the screen width, with
        // 150 px of horizontal padding on the decor view.
        super.show();

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        View decorView = window.getDecorView();
        decorView.setPadding(150, 0, 150, 0);

        window.setAttributes(layoutParams);
    }

    public String getInputText() {

        // Strips spaces, the same cleanup isInputOutOfRange applies before parsing.
        return inputView.getText().toString().replaceAll(" ", "");
    }

    public void setConfirmListener(@Nullable View.OnClickListener listener) {
        confirmListener = listener;
    }

    // region Functions - Private

    private void initViews() {
        titleView = findViewById(R.id.tvItemTitle);

        inputView = findViewById(R.id.etValue);

        final String DIGITS = "0123456789";

        // A ratio below 1 also allows a decimal point. For example, ratio 0.1 gives "0123456789."
        // and ratio 1 gives digits only.
        final boolean hasDigit = item.getRatio() < 1;
        String digits = DIGITS;
        if (hasDigit) {
            digits += ".";
        }

        boolean hasMinus = false;
        // A minus sign is allowed if any range's minimum is negative. For example, ranges -100~100
        // and 0~50 give "0123456789-".
        for (InputRangeEntity range : item.getInputRanges()) {
            if (range.getMin() < 0) {
                hasMinus = true;
                break;
            }
        }
        if (hasMinus) {
            digits += "-";
        }

        // DigitsKeyListener filters characters but not where they go, so text like "1-2" can be
        // typed. That text then fails to parse and is reported as out of range.
        inputView.setKeyListener(DigitsKeyListener.getInstance(digits));

        unitView = findViewById(R.id.tvUnit);

        confirmButton = findViewById(R.id.tvConfirm);

        cancelButton = findViewById(R.id.tvCancel);
    }

    /**
     * Joins the ranges as "min~max" separated by commas and returns "" when there are none. For
     * example, two ranges give "min1~max1,min2~max2".
     */
    private String buildRangeText() {

        List<InputRangeEntity> ranges = item.getInputRanges();

        if (ranges == null || ranges.size() == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();

        for (InputRangeEntity range : ranges) {
            // The format depends only on the item ratio, so every range is formatted the same way.
            final NumberFormat format =
                    NumberUtils.createPercentFormat(
                            BaseItemEntity.getPattern(item.getRatio()));

            String min = format.format(range.getMin());
            String max = format.format(range.getMax());

            builder.append(min).append("~").append(max).append(",");
        }

        // Removes the trailing comma. The builder cannot be empty here, because at least one range
        // was appended.
        return builder.substring(0, builder.length() - 1);
    }

    private void bindListeners() {

        confirmButton.setOnClickListener(buttonClickListener);

        cancelButton.setOnClickListener(buttonClickListener);
    }

    private void bindData() {
        titleView.setText(item.getItemTitle());

        inputView.setHint(buildRangeText());

        String unit = item.getUnit();

        // Only the exact unit "10ms" gets a "*" prefix and is shown as "*10ms".
        if ("10ms".equals(unit)) {
            unit = "*" + unit;
        }

        unitView.setText(unit);
    }

    private boolean isInputOutOfRange() {

        List<InputRangeEntity> ranges = item.getInputRanges();

        // With no ranges, any text passes, including text that would not parse as a number.
        if (ranges == null || ranges.size() == 0) {
            return false;
        }

        String value = inputView.getText().toString().replaceAll(" ", "");

        double inputValue;

        try {
            // Text that does not parse, such as "-" or "1.2.3", counts as out of range.
            inputValue = Double.parseDouble(value);
        } catch (Exception e) {
            return true;
        }

        return item.isOutOfInputRange(inputValue);
    }

    private final View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int id = v.getId();
            if (id == R.id.tvConfirm) {
                if (confirmListener != null) {
                    // The empty check runs before the range check, so empty input gets its own
                    // message.
                    if (TextUtils.isEmpty(inputView.getText().toString())) {
                        Toast.makeText(
                                getContext(),
                                R.string.local_deye_5406_input_empty,
                                Toast.LENGTH_SHORT).show();

                        return;
                    }

                    if (isInputOutOfRange()) {
                        Toast.makeText(
                                getContext(),
                                R.string.local_deye_5406_input_out_range,
                                Toast.LENGTH_SHORT).show();

                        return;
                    }

                    // The dialog stays open; the listener receives the confirm button and reads
                    // the value through getInputText.
                    confirmListener.onClick(v);
                }
            } else if (id == R.id.tvCancel) {
                // Only Cancel dismisses the dialog.
                dismiss();
            }
        }
    };

    // endregion
}
