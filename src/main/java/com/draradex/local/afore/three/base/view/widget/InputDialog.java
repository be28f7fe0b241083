package com.draradex.local.afore.three.base.view.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draradex.local.afore.three.AppResources;

/**
 * Asks for one value: the item's title, a field showing the range as its hint and the current
 * value, the unit after it. Confirm calls its listener and leaves closing to it.
 */
public final class InputDialog {
    private final Context context;
    private final EditText valueInput;
    private final TextView unitText;
    private String title;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;
    private AlertDialog dialog;
    private boolean confirmEnabled = true;

    public InputDialog(Context context) {
        this.context = context;
        valueInput = new EditText(context);
        valueInput.setInputType(InputType.TYPE_CLASS_TEXT);
        unitText = new TextView(context);
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setHint(String hint) {
        valueInput.setHint(hint);
    }

    public void setValue(String value) {
        valueInput.setText(value);
    }

    public void setUnit(String unit) {
        unitText.setText(unit);
    }

    public String getInputValue() {
        return valueInput.getText().toString().trim();
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    public void setConfirmEnabled(boolean enabled) {
        confirmEnabled = enabled;
        if (dialog != null && dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(enabled);
        }
    }

    public void setLoading(boolean loading) {
        setConfirmEnabled(!loading);
    }

    public void show() {
        LinearLayout content = new LinearLayout(context);
        content.addView(valueInput, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        content.addView(unitText);
        dialog = new AlertDialog.Builder(context).setTitle(title).setView(content)
                .setPositiveButton(AppResources.string.local_confirm, null)
                .setNegativeButton(AppResources.string.local_cancel, null).create();
        dialog.show();
        View confirm = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        confirm.setEnabled(confirmEnabled);
        confirm.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        });
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            } else {
                dismiss();
            }
        });
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
