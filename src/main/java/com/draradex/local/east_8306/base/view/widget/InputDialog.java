/*
 * Shows a centered dialog with a title, a unit label, one text input, two buttons and a loading
 * overlay. The constructor inflates the layout, stores its child views in fields, sets them as the
 * content, and then sizes the window. The setters write straight into those stored views. Button
 * behaviour comes only from the listeners callers attach, so the dialog never closes itself on a
 * button tap. Callers read the typed value through getInputText, which strips spaces.
 */
package com.draradex.local.east_8306.base.view.widget;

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

import com.draradex.local.east_8306.AppResources;

/**
 * <pre>
 *  The input dialog.
 *  has a title、unit and a input box.
 * <pre/>
 */

public class InputDialog extends Dialog {

    private TextView titleView;

    private TextView unitView;

    private EditText inputField;

    private TextView negativeButton;

    private TextView positiveButton;

    private RelativeLayout loadingLayout;

    public InputDialog(@NonNull Context context) {
        super(context, AppResources.style.Local_DialogStyle);
        inflateContent(context);
        applyWindowLayout();
    }

    private void bindViews(View view) {

        titleView = view.findViewById(AppResources.id.tvTitle);
        inputField = view.findViewById(AppResources.id.etValue);
        unitView = view.findViewById(AppResources.id.tvUnit);
        negativeButton = view.findViewById(AppResources.id.tvNegative);
        positiveButton = view.findViewById(AppResources.id.tvPositive);
        loadingLayout = view.findViewById(AppResources.id.layoutLoading);
    }

    private void applyWindowLayout() {

        Window dialogWindow = getWindow();
        if (null == dialogWindow) return;

        WindowManager.LayoutParams attributes =
                dialogWindow.getAttributes();
        attributes.gravity = Gravity.CENTER;

        // Width is two thirds of the screen, with the integer division done first: 1080 px gives
        // 1080 / 3 = 360, times 2 = 720; 1000 px gives 333 * 2 = 666.
        attributes.width = getContext().getResources().getDisplayMetrics().widthPixels / 3 * 2;
        dialogWindow.setAttributes(attributes);
        // The back key may cancel the dialog, but a tap outside it does nothing.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    private void inflateContent(Context context) {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (null == inflater) return;

        // Inflating with no parent means the window attributes set in applyWindowLayout decide the
        // dialog's size.
        View dialog = inflater.inflate(AppResources.layout.local_widget_input_dialog, null, false);
        bindViews(dialog);
        setContentView(dialog);
    }

    public String getInputText() {
        // Every literal space is removed, wherever it sits: "1 2 3" becomes "123". Tabs and other
        // whitespace are kept.
        return inputField.getText().toString().replace(" ", "");
    }

    public void setHint(String hint) {
        inputField.setHint(hint);
    }

    /**
     * This replaces any earlier listener on the button. Because the dialog does not dismiss on its
     * own, the listener must call dismiss if the dialog should close.
     */
    public void setNegativeClickListener(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
    }

    public void setPositiveClickListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    public void setTitleText(@NonNull String title) {
        titleView.setText(title);
    }

    public void setUnitText(@NonNull String unit) {
        unitView.setText(unit);
    }

    public void setInputText(@NonNull String text) {
        inputField.setText(text);
    }

    public void setLoading(boolean loading) {
        // GONE removes the overlay from layout entirely instead of leaving an empty gap.
        loadingLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
