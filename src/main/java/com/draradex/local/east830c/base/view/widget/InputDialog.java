/*
 * Presents a centred dialog with a title, one text field, a unit label, two buttons and a loading
 * overlay. The constructor inflates and binds the views first and then sizes the window. All
 * setters depend on initView having found a LayoutInflater; without one, the view fields stay
 * null. The dialog wires no button behaviour itself, so callers attach click listeners to both
 * buttons and read the typed text back through getInput.
 */
package com.draradex.local.east830c.base.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.draradex.local.east830c.AppResources;

public class InputDialog extends Dialog {
    private TextView titleView;
    private EditText inputView;
    private TextView unitView;
    private TextView negativeView;
    private TextView positiveView;
    private RelativeLayout loadingLayout;

    public InputDialog(@NonNull Context context) {
        super(context, AppResources.style.Local_DialogStyle);
        initView(context);
        setupWindow();
    }

    private void bindViews(View view) {
        titleView = view.findViewById(AppResources.id.tvTitle);
        inputView = view.findViewById(AppResources.id.etValue);
        unitView = view.findViewById(AppResources.id.tvUnit);
        negativeView = view.findViewById(AppResources.id.tvNegative);
        positiveView = view.findViewById(AppResources.id.tvPositive);
        loadingLayout = view.findViewById(AppResources.id.layoutLoading);
    }

    private void setupWindow() {
        Window window = getWindow();
        if (window == null) return;

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        DisplayMetrics dm = this.getContext().getResources().getDisplayMetrics();
        // Integer division runs before the multiply, so a 1000-pixel-wide screen gives 1000 / 3 =
        // 333, then 666, slightly under two thirds.
        lp.width = dm.widthPixels / 3 * 2;
        window.setAttributes(lp);

        setCancelable(true);
        // The back key still cancels the dialog, but a tap outside it does not.
        setCanceledOnTouchOutside(false);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (inflater == null) return;
        // A null root means the layout's own root size attributes are not applied, which is why
        // setupWindow sets the width on the window instead.
        View dialogView = inflater.inflate(AppResources.layout.local_widget_input_dialog, null, false);

        bindViews(dialogView);
        setContentView(dialogView);
    }

    /**
     * Every space is removed, inner ones included, so " 1 2 " returns "12". Tabs and other
     * whitespace characters are kept.
     */
    public String getInput() {
        String input = inputView.getText().toString();
        // 输入空格暂时认为无效
        return input.replace(" ","");
    }

    public void setHint(String hint) {
        inputView.setHint(hint);
    }

    public void setNegativeListener(View.OnClickListener lis) {
        negativeView.setOnClickListener(lis);
    }

    public void setPositiveListener(View.OnClickListener lis) {
        positiveView.setOnClickListener(lis);
    }

    public void setTitleText(@NonNull String title) {
        titleView.setText(title);
    }

    public void setUnit(@NonNull String unit) {
        unitView.setText(unit);
    }

    public void setInputText(@NonNull String input) {
        inputView.setText(input);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden overlay takes no space in the layout.
     */
    public void showLoading(boolean show) {
        loadingLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
