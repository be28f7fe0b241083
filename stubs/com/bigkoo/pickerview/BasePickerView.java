/*
 * Stand-in for Bigkoo PickerView's picker base (com.bigkoo.pickerview, not served by any registry):
 * a dialog at the bottom of the screen (or centred) holding a cancel/submit bar and a row of
 * wheels, or the caller's own layout. Built on Android's Dialog and NumberPicker.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;

public abstract class BasePickerView {
    /** The settings both builders share. */
    static class Style {
        String cancelText = "Cancel";
        String submitText = "OK";
        int cancelColor = 0xFF057DFF;
        int submitColor = 0xFF057DFF;
        int bgColor = Color.WHITE;
        int textColorCenter = 0xFF2A2A2A;
        /**
         * textColorOut, lineSpacing, centerLabel and dividerType are stored but never read in this
         * stub, and dividerColor only colours the line under the button bar, unlike the library,
         * whose wheels draw their outer text, spacing, centred labels and divider lines with these
         * settings.
         */
        int textColorOut = 0xFFA8A8A8;
        int dividerColor = 0xFFD5D5D5;
        int contentSize = 18;
        float lineSpacing = 1.6f;
        boolean centerLabel;
        boolean cyclic;
        boolean dialog;
        boolean outSideCancelable = true;
        int layoutRes;
        CustomListener customListener;
        WheelView.DividerType dividerType = WheelView.DividerType.FILL;
    }

    protected final Context context;
    final Style style;
    private final Dialog dialog;
    /** The root of the picker's content: the caller's layout or the default one. */
    protected final View contentView;
    /** Where the wheels go when the layout holds none of its own. */
    protected final LinearLayout wheelRow;
    /** The view the last return came from (the submit button, or null). */
    protected View clickView;

    BasePickerView(Context context, Style style) {
        this.context = context;
        this.style = style;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(style.outSideCancelable);
        dialog.setCancelable(true);
        wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        wheelRow.setGravity(Gravity.CENTER);
        if (style.layoutRes != 0) {
            contentView = LayoutInflater.from(context).inflate(style.layoutRes, null, false);
            if (style.customListener != null) {
                style.customListener.customLayout(contentView);
            }
        } else {
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(style.bgColor);
            LinearLayout bar = new LinearLayout(context);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            TextView cancel = barButton(style.cancelText, style.cancelColor, Gravity.START);
            cancel.setOnClickListener(v -> dismiss());
            TextView submit = barButton(style.submitText, style.submitColor, Gravity.END);
            submit.setOnClickListener(v -> {
                clickView = v;
                returnData();
                dismiss();
            });
            bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            root.addView(bar);
            View divider = new View(context);
            divider.setBackgroundColor(style.dividerColor);
            root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            root.addView(wheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            contentView = root;
        }
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(style.layoutRes != 0 ? style.bgColor : Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(style.dialog ? Gravity.CENTER : Gravity.BOTTOM);
        }
    }

    private TextView barButton(String text, int color, int gravity) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = dp(12);
        button.setPadding(pad, pad, pad, pad);
        button.setGravity(gravity | Gravity.CENTER_VERTICAL);
        return button;
    }

    int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /** A wheel from the caller's layout by its id name, or a new one in the default row. */
    WheelView wheel(String idName, String label) {
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        View found = id != 0 ? contentView.findViewById(id) : null;
        WheelView wheel;
        if (found instanceof WheelView) {
            wheel = (WheelView) found;
        } else {
            wheel = new WheelView(context);
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (label != null && !label.isEmpty()) {
                TextView text = new TextView(context);
                text.setText(label);
                text.setTextColor(style.textColorCenter);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.contentSize);
                wheelRow.addView(text);
            }
        }
        wheel.setWrapSelectorWheel(style.cyclic);
        // The centre text colour reaches the wheels only on Android 10 and later here, since
        // NumberPicker gained setTextColor there; the library colours its wheels on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextColor(style.textColorCenter);
        }
        if (wheelRow.getParent() == null && contentView instanceof ViewGroup && wheel.getParent() == wheelRow) {
            ((ViewGroup) contentView).addView(wheelRow);
        }
        return wheel;
    }

    /** Hands the current selection to the caller's listener. */
    public abstract void returnData();

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
