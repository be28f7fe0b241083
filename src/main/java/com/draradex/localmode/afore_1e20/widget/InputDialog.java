/*
 * A dialog for typing a numeric value for one item. On creation it limits the accepted characters
 * according to the item's ratio and input ranges, shows the title, a range hint and the unit, and
 * pre-fills the first current view value with the unit stripped. Confirm reaches the caller's
 * listener only after the text passes the non-empty and range checks; the caller then reads the
 * value with getInputValue. Cancel runs the caller's listener if one is set, and otherwise
 * dismisses the dialog. Neither button dismisses the dialog on confirm, so the confirm listener
 * must do that itself.
 */
package com.draradex.localmode.afore_1e20.widget;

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

import com.draradex.localmode.afore_1e20.R;
import com.draradex.localmode.afore_1e20.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.InputRangeEntity;
import util2.NumberUtils;

import java.util.List;

public final class InputDialog extends Dialog {

    /**
     * Base set of keys; setDigits may add a decimal point and a minus sign.
     */
    private static final String ACCEPTED_NUMBER = "0123456789";

    private TextView mTVItemTitle;
    private EditText mETValue;
    private TextView mTVUnit;
    private TextView mTVConfirm;
    private TextView mTVCancel;

    private View.OnClickListener mConfirmClickListener;
    private View.OnClickListener mCancelClickListener;

    /**
     * Supplies the title, unit, ratio, ranges and current values, all read during onCreate.
     */
    private final BaseItemEntity mItem;

    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tvConfirm) {
                // With no confirm listener set, a tap does nothing at all, not even validation.
                if (mConfirmClickListener != null) {
                    if (TextUtils.isEmpty(mETValue.getText().toString())) {
                        Toast.makeText(getContext(), R.string.local_afore_1e20_input_empty_value, Toast.LENGTH_SHORT).show();
                    } else if (isOutOfRange()) {
                        Toast.makeText(getContext(), R.string.local_afore_1e20_input_out_range, Toast.LENGTH_SHORT).show();
                    } else {
                        // The dialog stays open here; dismissing is up to the caller's listener.
                        mConfirmClickListener.onClick(view);
                    }
                }
            } else if (id == R.id.tvCancel) {
                if (mCancelClickListener != null) {
                    mCancelClickListener.onClick(view);
                } else {
                    dismiss();
                }
            }
        }
    };

    public InputDialog(Context context, BaseItemEntity itemEntity) {
        super(context, R.style.Afore1E20_Dialog);
        this.mItem = itemEntity;
    }

    public void setOnConfirmClickListener(View.OnClickListener onConfirmListener) {
        this.mConfirmClickListener = onConfirmListener;
    }

    public void setOnCancelClickListener(View.OnClickListener onCancelListener) {
        this.mCancelClickListener = onCancelListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_afore_1e20_widget_input_dialog);
        initWidget();
        initListener();
        initData();
    }

    private void initWidget() {
        mTVItemTitle = findViewById(R.id.tvItemTitle);
        mETValue = findViewById(R.id.etValue);
        setDigits();
        mTVUnit = findViewById(R.id.tvUnit);
        mTVConfirm = findViewById(R.id.tvConfirm);
        mTVCancel = findViewById(R.id.tvCancel);
    }

    /**
     * A ratio below 1 allows a decimal point: for example, ratio 0.1 gives "0123456789." and ratio
     * 1 gives digits only. A minus sign is added once if any range has a negative minimum, so
     * ranges -100..100 and 0..5 add exactly one "-".
     */
    private void setDigits() {
        double ratio = mItem.getRatio();
        String digits;
        if (ratio < 1) {
            digits = ACCEPTED_NUMBER + ".";
        } else {
            digits = ACCEPTED_NUMBER;
        }
        List<InputRangeEntity> inputRanges = mItem.getInputRanges();
        if (inputRanges != null && inputRanges.size() > 0) {
            for (InputRangeEntity range : mItem.getInputRanges()) {
                if (range.getMin() < 0) {
                    digits += "-";
                    // Stops after the first negative minimum so the minus sign is not appended
                    // twice.
                    break;
                }
            }
        }
        mETValue.setKeyListener(DigitsKeyListener.getInstance(digits));
    }

    private void initListener() {
        mTVConfirm.setOnClickListener(mClickListener);
        mTVCancel.setOnClickListener(mClickListener);
    }

    private void initData() {
        mTVItemTitle.setText(mItem.getItemTitle());
        mETValue.setHint(getHint());
        String unit = mItem.getUnit();
        // The unit flag also controls whether existingValue strips the unit from the pre-filled
        // value.
        boolean unitAvailable = !TextUtils.isEmpty(unit);
        if (unitAvailable) {
            mTVUnit.setVisibility(View.VISIBLE);
            mTVUnit.setText(unit);
        } else {
            mTVUnit.setVisibility(View.GONE);
        }
        existingValue(unitAvailable);
    }

    /**
     * With no current values the field is left blank, so the hint shows. Otherwise only the first
     * value is used; for example, "50V" with unit "V" becomes "50" when the unit is shown.
     */
    private void existingValue(boolean unitAvailable) {
        if (mItem.getViewValues().size() == 0) {
            return;
        }
        String value = mItem.getViewValues().get(0);
        if (unitAvailable && value.endsWith(mItem.getUnit())) {
            int index = value.lastIndexOf(mItem.getUnit());
            value = value.substring(0, index);
        }
        mETValue.setText(value);
    }

    /**
     * Each range becomes "min~max", formatted with the pattern derived from the ratio, and the
     * ranges are joined by commas. For two ranges this gives "a~b,c~d"; the trailing comma is cut
     * off by the final substring. With no ranges the hint is blank.
     */
    private String getHint() {
        if (mItem.getInputRanges() == null || mItem.getInputRanges().size() == 0) {
            return "";
        }
        StringBuilder hint = new StringBuilder();
        for (InputRangeEntity range : mItem.getInputRanges()) {
            String min = NumberUtils.percentFormat(BaseItemEntity.getPattern(mItem.getRatio())).format(range.getMin());
            String max = NumberUtils.percentFormat(BaseItemEntity.getPattern(mItem.getRatio())).format(range.getMax());
            hint.append(min).append("~").append(max).append(",");
        }
        return hint.substring(0, hint.length() - 1);
    }

    /**
     * With no ranges the text is never parsed, so any non-empty input passes.
     */
    private boolean isOutOfRange() {
        if (mItem.getInputRanges() == null || mItem.getInputRanges().size() == 0) {
            return false;
        }
        // Spaces are removed before parsing. Text such as "-" or "." alone fails to parse and
        // counts as out of range.
        String input = mETValue.getText().toString().replaceAll(" ", "");
        try {
            double value = Double.parseDouble(input);
            return mItem.isOutOfInputRange(value);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Strips spaces the same way isOutOfRange does, so the caller gets exactly the text that was
     * checked.
     */
    public String getInputValue() {
        return mETValue.getText().toString().replaceAll(" ", "");
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Full width minus 150 pixels of padding on each side, with height fitted to the content;
        // setPadding takes raw pixels, not dp.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setPadding(150, 0, 150, 0);
        window.setAttributes(params);
    }
}
