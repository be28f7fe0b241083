/*
 * Builds a one-field value editor on the inherited confirm dialog. The field and unit views are
 * made once in the constructor, and the setters write into them or store the title. show lays the
 * field and the unit side by side. It hands confirm to a wrapper that calls whichever listener is
 * set at the moment of the click.
 */
package com.draradex.local.afore.three.base.view.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draradex.local.syw.base.view.widget.ConfirmDialog;

/**
 * Asks for one value: the item's title, a field showing the range as its hint and the current
 * value, the unit after it. Confirm calls its listener and leaves closing to it.
 */
public final class InputDialog extends ConfirmDialog {
    private final EditText valueInput;
    private final TextView unitText;
    private String title;
    private View.OnClickListener confirmListener;

    public InputDialog(Context context) {
        super(context);
        valueInput = new EditText(context);
        // Plain text input, so the field takes any characters; checking the value is left to
        // whoever reads it.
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
        // Trimmed, so " 12 " gives "12" and a blank field gives "".
        return valueInput.getText().toString().trim();
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        // Stores into the cancelListener field inherited from ConfirmDialog.
        cancelListener = listener;
    }

    public void setLoading(boolean loading) {
        setConfirmEnabled(!loading);
    }

    public void show() {
        LinearLayout content = new LinearLayout(context);
        // Zero width with weight 1 gives the field all the width the unit does not take.
        content.addView(valueInput, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        content.addView(unitText);
        // The wrapper reads confirmListener when clicked, so a listener set after show still
        // applies; with none set, confirm does nothing here.
        show(new AlertDialog.Builder(context).setTitle(title).setView(content), null, null, v -> {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        });
    }
}
