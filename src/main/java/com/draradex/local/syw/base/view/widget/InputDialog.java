/*
 * Dialog with a title, one text field with a unit label, two buttons and a loading overlay. The
 * constructor inflates and binds the layout first, then centers the window at two thirds of the
 * screen width. Neither button does anything until the caller attaches a listener, so closing the
 * dialog after a click is also left to those listeners.
 */
package com.draradex.local.syw.base.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.draradex.local.syw.c802.AppResources;

public class InputDialog extends Dialog {
    private TextView titleView;
    private TextView unitView;
    private TextView positiveView;
    private TextView negativeView;
    private EditText inputEditText;
    private RelativeLayout loadingLayout;

    public InputDialog(@NonNull Context context) {
        super(context, AppResources.style.localmode_syw_c802_Local_DialogStyle);
        initLayout(context);
        initWindow();
    }

    /**
     * Each id must exist in the inflated layout, because the setters below use these fields
     * directly.
     */
    private void bindViews(View layout) {
        titleView = layout.findViewById(AppResources.id.tvTitle);
        inputEditText = layout.findViewById(AppResources.id.etValue);
        unitView = layout.findViewById(AppResources.id.tvUnit);
        negativeView = layout.findViewById(AppResources.id.tvNegative);
        positiveView = layout.findViewById(AppResources.id.tvPositive);
        loadingLayout = layout.findViewById(AppResources.id.layoutLoading);
    }

    private void initWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        Context context = getContext();

        // Divides first: 1080 / 3 = 360, then 360 * 2 = 720 pixels.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels / 3 * 2;
        window.setAttributes(layoutParams);
        setCancelable(true);
        // The back key cancels the dialog; taps outside it do not.
        setCanceledOnTouchOutside(false);
    }

    private void initLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        View dialogView = inflater.inflate(AppResources.layout.localmode_syw_c802_widget_input_dialog, null, false);

        bindViews(dialogView);
        setContentView(dialogView);
    }

    public String getInputText() {
        // Removes every space character anywhere in the text, not only at the ends, so "1 200"
        // becomes "1200"; tabs and other whitespace are kept.
        return inputEditText.getText().toString().replace(" ", "");
    }

    public void setInputHint(String hint){
        inputEditText.setHint(hint);
    }

    public void setNegativeClickListener(View.OnClickListener listener) {
        // Replaces any earlier listener; the dialog does not dismiss itself on this click.
        negativeView.setOnClickListener(listener);
    }

    public void setPositiveClickListener(View.OnClickListener listener) {
        positiveView.setOnClickListener(listener);
    }

    public void setTitleText(@NonNull String title) {
        titleView.setText(title);
    }

    public void setUnit(@NonNull String unit) {
        unitView.setText(unit);
    }

    public void setInputText(@NonNull String value) {
        inputEditText.setText(value);
    }

    public void setLoading(boolean loading) {
        // GONE hides the overlay and also gives up the space it took.
        loadingLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
