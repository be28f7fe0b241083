/*
 * Asks the user for one numeric value for a setting item and checks it before handing it on. The
 * key listener, built from the item's ratio and ranges, limits which characters can be typed, and
 * the hint lists the allowed ranges. A confirm tap rejects empty or out-of-range text with a toast
 * before calling the confirm listener. The caller reads the value through getInputValue and
 * decides when to dismiss; only cancel dismisses here.
 */
package com.draradex.localmode.deye_5406_ble.widget;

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

import com.draradex.localmode.deye_5406_ble.AppResources;
import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.InputRangeEntity;

import java.text.NumberFormat;

import util2.NumberUtils;

public final class InputDialog extends Dialog {

    /**
     * Base set of accepted characters; configureKeyListener appends a point and a minus sign when
     * the item calls for them.
     */
    private static final String digits = "0123456789";

    private TextView titleView;
    private EditText valueInput;
    private TextView unitView;
    private TextView confirmButton;
    private TextView cancelButton;

    private final BaseItemEntity itemEntity;

    public InputDialog(Context context, BaseItemEntity itemEntity) {
        super(context, AppResources.style.DeYe5406_Dialog_Default);
        this.itemEntity = itemEntity;
    }

    /**
     * Joins each range as min~max with a comma after it, formatted by the pattern chosen from the
     * item's ratio, then cuts off the final comma. With a whole-number pattern, ranges 0..100 and
     * 200..300 give 0~100,200~300. With no ranges the hint is empty.
     */
    private String formatRanges() {
        if (itemEntity.getInputRanges() == null || itemEntity.getInputRanges().size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (InputRangeEntity entity : itemEntity.getInputRanges()) {
            NumberFormat format = NumberUtils.percentFormat(BaseItemEntity.getPattern(itemEntity.getRatio()));
            String minStr = format.format(entity.getMin());
            String maxStr = format.format(entity.getMax());
            builder.append(minStr);
            builder.append("~");
            builder.append(maxStr);
            builder.append(",");
        }
        return builder.substring(0, builder.length() - 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.local_deye_5406_widget_input_dialog);
        // initViews must come first, because both later steps use the view fields it assigns.
        initViews();
        bindListeners();
        bindData();
    }

    private void bindData() {
        titleView.setText(itemEntity.getItemTitle());
        valueInput.setHint(formatRanges());
        String unit = itemEntity.getUnit();
        // Only this exact unit gets a leading asterisk, so its label reads *10ms.
        if ("10ms".equals(unit)) {
            unit = "*" + unit;
        }
        unitView.setText(unit);
    }

    private View.OnClickListener confirmListener;
    private final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Without a confirm listener a confirm tap does nothing, since its id also fails the
            // cancel check below.
            if (id == AppResources.id.tvConfirm && confirmListener != null) {
                if (TextUtils.isEmpty(valueInput.getText().toString())) {
                    Toast.makeText(getContext(), AppResources.string.local_deye_5406_input_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isValueOutOfRange()) {
                    Toast.makeText(getContext(), AppResources.string.local_deye_5406_input_out_range, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog stays open; the listener reads getInputValue and closes the dialog if
                // it chooses to.
                confirmListener.onClick(v);
            } else if (id == AppResources.id.tvCancel) {
                dismiss();
            }
        }
    };

    private void bindListeners() {
        confirmButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }

    private void initViews() {
        titleView = findViewById(AppResources.id.tvItemTitle);
        valueInput = findViewById(AppResources.id.etValue);
        configureKeyListener();
        unitView = findViewById(AppResources.id.tvUnit);
        confirmButton = findViewById(AppResources.id.tvConfirm);
        cancelButton = findViewById(AppResources.id.tvCancel);
    }

    private boolean isValueOutOfRange() {
        // With no ranges, any non-empty text is accepted, even text that is not a number.
        if (itemEntity.getInputRanges() == null || itemEntity.getInputRanges().size() == 0) {
            return false;
        }
        String value = valueInput.getText().toString().replaceAll(" ", "");
        try {
            double dValue = Double.parseDouble(value);
            return itemEntity.isOutOfInputRange(dValue);
        } catch (Exception ex) {
            return true;
        }
    }

    // Allows a decimal point for fractional ratios and a minus sign when any range goes below zero.
    private void configureKeyListener() {
        String s = digits;
        // A ratio below 1, for example 0.1, adds the point, giving 0123456789. as the accepted
        // set.
        if (itemEntity.getRatio() < 1) {
            s += ".";
        }
        boolean containsNegative = false;
        for (InputRangeEntity entity : itemEntity.getInputRanges()) {
            if (entity.getMin() < 0) {
                containsNegative = true;
                break;
            }
        }
        // A single range with a negative minimum is enough to allow the minus sign.
        if (containsNegative) {
            s += "-";
        }
        valueInput.setKeyListener(DigitsKeyListener.getInstance(s));
    }

    public String getInputValue() {
        // Spaces are stripped the same way as in isValueOutOfRange, so this returns the text that
        // was checked.
        return valueInput.getText().toString().replaceAll(" ", "");
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public void show() {
        // The window attributes are set after super.show. The 150 padding on each side is in
        // pixels, so the side gap does not scale with screen density.
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setPadding(150, 0, 150, 0);
        window.setAttributes(layoutParams);
    }
}
