/*
 * Asks the user for a numeric value for one item. It shows the item title, hints the allowed
 * ranges, and limits the typed characters based on the item's ratio and ranges. On confirm it
 * checks that the text is non-empty and in range, then hands the click to the caller's listener,
 * which reads getInputValue. Confirm doesn't dismiss the dialog; cancel does.
 */
package com.draradex.localmode.deye_5411_full.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draradex.localmode.deye_5411_full.AppResources;
import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.InputRangeEntity;

import java.text.NumberFormat;

import app.format.DecimalUtils;

public final class InputValueDialog extends Dialog {

    private static final String DIGITS = "0123456789";

    private final BaseItemEntity item;

    private TextView titleView;
    private EditText valueInput;
    private TextView confirmButton;
    private TextView cancelButton;

    private View.OnClickListener confirmListener;

    private final View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // With no confirm listener set, tapping confirm does nothing, not even validation.
            if (id == AppResources.id.tvConfirm && confirmListener != null) {
                if (TextUtils.isEmpty(valueInput.getText().toString())) {
                    Toast.makeText(getContext(), AppResources.string.local_deye_5411_input_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isOutOfRange()) {
                    Toast.makeText(getContext(), AppResources.string.local_deye_5411_input_out_range, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog stays open; the caller's listener decides whether to dismiss it.
                confirmListener.onClick(v);
            } else if (id == AppResources.id.tvCancel) {
                dismiss();
            }
        }
    };

    public InputValueDialog(Context context, BaseItemEntity item) {
        super(context, AppResources.style.DeYe5411_Dialog);
        this.item = item;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.local_dy_5411_widget_input_dialog);
        initViews();
        bindListeners();
        bindData();
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Full width minus 150 pixels of padding on each side, applied after super.show has built
        // the window content.
        wlp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        wlp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setPadding(150, 0, 150, 0);
        window.setAttributes(wlp);
    }

    private void initViews() {
        titleView = findViewById(AppResources.id.tvItemTitle);
        valueInput = findViewById(AppResources.id.etValue);
        // Needs the item's ratio and ranges, which are set in the constructor, so it can run
        // before bindData.
        setupKeyListener();
        confirmButton = findViewById(AppResources.id.tvConfirm);
        cancelButton = findViewById(AppResources.id.tvCancel);
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(buttonClickListener);
        cancelButton.setOnClickListener(buttonClickListener);
    }

    private void bindData() {
        titleView.setText(item.getItemTitle());

        //获取输入范围
        String displayText = buildRangeText();
        valueInput.setHint(displayText);
    }

    private String buildRangeText() {
        if ( item.getInputRanges() == null || item.getInputRanges().size() == 0 ) {
            return "";
        }

        StringBuilder displayText = new StringBuilder();
        for (InputRangeEntity range : item.getInputRanges()) {
            // The number pattern comes from the item's ratio. Two ranges give a hint such as
            // "min1~max1,min2~max2" once the trailing comma is cut off below.
            NumberFormat numberFormat = DecimalUtils.percentFormat(BaseItemEntity.getPattern(item.getRatio()));
            String min = numberFormat.format(range.getMin());
            String max = numberFormat.format(range.getMax());
            displayText.append(min).append("~").append(max).append(",");
        }
        // Drops the final comma; the loop ran at least once because the list was checked as
        // non-empty.
        return displayText.substring(0, displayText.length() - 1);
    }

    /**
     * 是否超出输入范围
     */
    private boolean isOutOfRange() {
        // With no ranges nothing is parsed, so any non-empty text passes.
        if ( item.getInputRanges() == null || item.getInputRanges().size() == 0 ) {
            return false;
        }

        boolean isOutOfRange;
        // Strips spaces the same way getInputValue does, so the text checked here is the text the
        // caller gets.
        String inputValueText = valueInput.getText().toString().replaceAll(" ", "");
        try {
            double inputValue = Double.parseDouble(inputValueText);
            isOutOfRange = item.isOutOfInputRange(inputValue);
        } catch (Exception ignore) {
            // Text that doesn't parse, such as a lone "-" or ".", counts as out of range and shows
            // the range message.
            isOutOfRange = true;
        }
        return isOutOfRange;
    }

    /**
     * 设置可输入字符
     */
    private void setupKeyListener() {
        String digits = DIGITS;
        // A ratio below 1 means fractional values, so the decimal point is allowed; for example, a
        // ratio of 0.1 permits "12.5".
        boolean hasDecimal = item.getRatio() < 1;
        if (hasDecimal) {
            digits += ".";
        }

        boolean couldNegative = false;
        if (item.getInputRanges() != null) {
            for (InputRangeEntity range : item.getInputRanges()) {
                // One negative lower bound is enough to allow the minus sign; for example, a range
                // of -100~100 enables it.
                if (range.getMin() < 0) {
                    couldNegative = true;
                    break;
                }
            }
        }
        if (couldNegative) {
            digits += "-";
        }
        valueInput.setKeyListener(DigitsKeyListener.getInstance(digits));
    }

    public String getInputValue() {
        String text = valueInput.getText().toString();
        return text.replaceAll(" ", "");
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        confirmListener = listener;
    }
}
