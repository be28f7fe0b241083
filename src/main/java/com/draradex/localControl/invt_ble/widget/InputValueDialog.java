/*
 * A dialog that collects a value for one item. It shows the item title and a hint listing the
 * allowed ranges, and restricts keystrokes to a character set chosen by the item's first register
 * address. Confirm checks the input, with spaces removed, against the item's ranges. Input that is
 * out of range or does not parse shows a toast and keeps the dialog open. Otherwise the caller's
 * listener runs and can read the value with getInputText. Confirm never dismisses the dialog.
 * Cancel does.
 */
package com.draradex.localControl.invt_ble.widget;

import app.util4.HexUtils;
import app.util4.NumberUtils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.draradex.localControl.invt_ble.AppResources;
import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.InputRangeEntity;
import com.draradex.localmode.afore_1e20.bean.item.RegisterEntity;

import java.text.NumberFormat;

public final class InputValueDialog extends Dialog {

    private static final String DIGITS = "0123456789";

    private final BaseItemEntity item;

    private TextView titleView;
    private EditText inputField;
    private TextView confirmButton;
    private TextView cancelButton;
    private View.OnClickListener confirmListener;

    /**
     * With no confirmListener set, a tap on Confirm does nothing at all, including the range
     * check.
     */
    private final View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == AppResources.id.tvConfirm && confirmListener != null) {
                if (isOutOfRange()) {
                    Toast.makeText(getContext(), AppResources.string.local_invt_ble_input_out_range, Toast.LENGTH_SHORT).show();
                } else {
                    confirmListener.onClick(v);
                }
            } else if (id == AppResources.id.tvCancel) {
                dismiss();
            }
        }
    };

    public InputValueDialog(Context context, BaseItemEntity item) {
        super(context, AppResources.style.Dialog_Default);
        this.item = item;
    }

    /**
     * Each range is formatted with a pattern derived from the item's ratio and the results are
     * joined with commas. The last character, the trailing comma, is then cut off. If the format
     * prints whole numbers, ranges 0..100 and 200..300 give "0~100,200~300". With no ranges the
     * hint is "".
     */
    private String buildRangeHint() {
        if (item.getInputRanges() == null || item.getInputRanges().size() == 0) return "";

        StringBuilder sb = new StringBuilder();
        for (InputRangeEntity range : item.getInputRanges()) {
            NumberFormat format = NumberUtils.percentFormat(BaseItemEntity.getPattern(item.getRatio()));
            String min = format.format(range.getMin());
            String max = format.format(range.getMax());

            sb.append(min).append("~").append(max).append(",");
        }

        return sb.substring(0, sb.length() - 1);
    }

    private void bindItem() {
        titleView.setText(item.getItemTitle());
        inputField.setHint(buildRangeHint());
    }

    private void bindClickListeners() {
        confirmButton.setOnClickListener(buttonClickListener);
        cancelButton.setOnClickListener(buttonClickListener);
    }

    private void findViews() {
        titleView = findViewById(AppResources.id.tvItemTitle);
        inputField = findViewById(AppResources.id.etValue);

        applyKeyListener();

        confirmButton = findViewById(AppResources.id.tvConfirm);
        cancelButton = findViewById(AppResources.id.tvCancel);
    }

    /**
     * With no ranges, any text is accepted, even an empty field. Text that Double.parseDouble
     * rejects, such as an empty field, "-" or "ab", counts as out of range and so is blocked.
     */
    private boolean isOutOfRange() {
        if (item.getInputRanges() == null || item.getInputRanges().size() == 0)
            return false;

        String value = inputField.getText().toString().replaceAll(" ", "");

        try {
            double d = Double.parseDouble(value);

            return item.isOutOfInputRange(d);
        } catch (Exception e) {
            return true;
        }
    }

    private void applyKeyListener() {
        // Requires at least one register, and the first must be a RegisterEntity. Its address
        // string is parsed as an unsigned short.
        int addressCode = HexUtils.parseUnsignedShort(((RegisterEntity) item.getRegisters().get(0)).getAddress());
        String digits;

        // Only the default branch allows "."; the 12318 branch allows "-" but no decimal point,
        // and the 12289 branch allows letters and digits only.
        if (addressCode == 12289) { // 0x3001
            digits = DIGITS + "abcdefghijklmnopqrstuvwxyz" + "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        } else if (addressCode == 12318) { // 0x301e
            digits = DIGITS + "abcdef" + "ABCDEF" + "-";
        } else {
            digits = DIGITS + "abcdef" + "ABCDEF" + "-.";
        }

        // DigitsKeyListener drops any typed character that is not in the chosen set.
        inputField.setKeyListener(DigitsKeyListener.getInstance(digits));
    }

    /**
     * Strips spaces the same way isOutOfRange does, so the listener gets exactly the text that was
     * range-checked.
     */
    public String getInputText() {
        return inputField.getText().toString().replaceAll(" ", "");
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.local_invt_ble_widget_input_dialog);

        // findViews must run first because the listeners and bindItem use the fields it assigns.
        // It also applies the key listener as soon as inputField is found.
        findViews();
        bindClickListeners();
        bindItem();
    }

    @Override
    public void show() {
        // Window attributes are adjusted after super.show(). The dialog spans the screen width
        // less 150 pixels of decor padding on each side, with height fitting its content.
        super.show();

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setPadding(150, 0, 150, 0);
        window.setAttributes(params);
    }
}
