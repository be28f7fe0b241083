/*
 * Shows a dialog where the user types one numeric value for an Item and checks it before handing
 * it back. onCreate inflates the layout, finds the views, binds the click handler and then fills
 * the title and hint. Those steps all read the Item passed to the constructor. bindViews also
 * narrows which keys the field accepts, using the Item's input ranges and ratio. Confirm runs
 * three checks in order: empty, out of range, then format. Only input that passes all three
 * reaches the caller's listener, which reads the text back through getInputText.
 */
package com.draradex.localmode.daqin_b50d.widget;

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

import com.draradex.localmode.daqin_b50d.R;
import com.draradex.localmode.daqin_b50d.entity.InputRange;
import com.draradex.localmode.daqin_b50d.entity.Item;

import app.util6.NumberUtils;

import java.text.NumberFormat;

public final class ItemInputDialog extends Dialog {

    private static final String DIGITS = "0123456789";

    private TextView titleView;
    private EditText valueInput;

    private TextView confirmButton;
    private TextView cancelButton;

    private final Item item;

    private View.OnClickListener onConfirmListener;

    public ItemInputDialog(Context context, Item item) {
        super(context, R.style.Local_QAQIN_Dialog);
        this.item = item;
    }

    /**
     * Returns the fixed register hint if there is one; otherwise it joins each range as "min~max"
     * with commas. For example, ranges 0–100 and 200–300 give "0~100,200~300", with numbers
     * formatted by the pattern derived from the ratio. The substring drops the trailing comma, and
     * the earlier return keeps an empty builder from reaching it.
     */
    private String buildHint() {
        String dynamicHint = getRangeHintFromRegister();
        if (!TextUtils.isEmpty(dynamicHint)) return dynamicHint;
        if (item.getInputRanges() == null || item.getInputRanges().size() == 0) return "";
        StringBuilder builder = new StringBuilder();
        for (InputRange inputRange : item.getInputRanges()) {
            NumberFormat decimalFormat = NumberUtils.percentFormat(Item.getPattern(item.getRatio()));
            String min = decimalFormat.format(inputRange.getMin());
            String max = decimalFormat.format(inputRange.getMax());
            builder.append(min).append("~").append(max).append(",");
        }

        return builder.substring(0, builder.length() - 1);
    }

    private void fillData() {
        titleView.setText(item.getItemTitle());
        valueInput.setHint(buildHint());
    }

    private void bindClickListeners() {
        confirmButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }

    private void bindViews() {
        titleView = findViewById(R.id.tvItemTitle);
        valueInput = findViewById(R.id.etValue);
        // Must run after valueInput is found, since it installs the key listener on that field.
        setupKeyListener();
        confirmButton = findViewById(R.id.tvConfirm);
        cancelButton = findViewById(R.id.tvCancel);
    }

    private boolean hasFormatError(String input) {
        return item.isFormatError(input);
    }

    /**
     * No ranges, or parser rule 3, means there is nothing to check against. Any text that does not
     * parse as a double counts as out of range, for example "1.2.3".
     */
    private boolean isOutOfRange() {
        if (item.getInputRanges() == null || item.getInputRanges().size() == 0 ||
                item.getParserRule() == 3) {
            return false;
        }

        String value = valueInput.getText().toString().replaceAll(" ", "");
        double valueAsDouble;
        try {
            valueAsDouble = Double.parseDouble(value);
            return item.isOutOfInputRange(valueAsDouble);
        } catch (Exception e) {
            return true;
        }
    }

    private void setupKeyListener() {
        if (item.getInputRanges() == null || item.getInputRanges().size() == 0 ||
                item.getParserRule() == 3) {
            return;
        }

        double ratio = item.getRatio();
        // A ratio below 1 lets the user type a decimal point: 0.1 allows the digits and ".", while
        // 1 allows digits only. The "-" key is added when any range has a negative minimum.
        String key = ratio < 1 ? DIGITS + "." : DIGITS;

        //负数
        for (InputRange inputRange : item.getInputRanges()) {
            if (inputRange.getMin() < 0) {
                key = key + "-";
                break;
            }
        }

        valueInput.setKeyListener(DigitsKeyListener.getInstance(key));
    }

    /**
     * Picks hint text from the hex address of the Item's first register. Addresses not listed
     * return null, so buildHint falls back to the input ranges.
     */
    private String getRangeHintFromRegister() {
        String address = item.getRegisters().get(0).getHexAddress();
        switch (address) {
            case "000F":
            case "0011":
            case "0013":
                return "50Hz:50.00-55.00，60Hz:60.00-66.00";
            case "0015":
            case "0017":
            case "0019":
            case "001C":
            case "0109":
            case "010C":
                return "50Hz:45.00-50.00，60Hz:54.00-60.00";
            case "001B":
                return "50Hz:45.00-55.00，60Hz:54.00-66.00";
            case "0104":
            case "0105":
            case "010A":
                return "50Hz:50.00-60.00，60Hz:60.00-72.00";
            case "0107":
                return "50Hz:49.00-55.00，60Hz:58.80-66.00";
            case "0B12":
                return getContext().getResources().getString(R.string.local_daqin_input_hint);
            default:
                return null;
        }
    }

    public String getInputText() {
        // Removes every space, so "12 3" becomes "123"; the checks and the caller both see this
        // form.
        return valueInput.getText().toString().replaceAll(" ", "");
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        onConfirmListener = listener;
    }

    /**
     * Each failed check shows a toast and returns, so later checks never run. A valid confirm does
     * not dismiss the dialog; the caller's listener decides that. With no confirm listener set,
     * the confirm button does nothing.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tvConfirm && onConfirmListener != null) {
                String input = getInputText();
                if (TextUtils.isEmpty(input)) {
                    Toast.makeText(getContext(), R.string.local_daqin_input_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isOutOfRange()) {
                    Toast.makeText(getContext(), R.string.local_daqin_input_out_range, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (hasFormatError(input)){
                    Toast.makeText(getContext(), R.string.local_daqin_input_format_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                onConfirmListener.onClick(v);
            } else if (id == R.id.tvCancel) {
                dismiss();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_daqin_widget_input_dialog);
        // Views must be found before the listeners and data are bound to them.
        bindViews();
        bindClickListeners();
        fillData();
    }

    @Override
    public void show() {
        super.show();
        // Window attributes are changed after super.show(), which makes the dialog full width with
        // 60 px of side padding.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.getDecorView().setPadding(60, 0, 60, 0);
        window.setAttributes(params);
    }

}
