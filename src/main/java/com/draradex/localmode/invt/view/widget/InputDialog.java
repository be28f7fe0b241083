/*
 * Presents a centered dialog with a title, a single text field, an error line, a loading area and
 * two buttons, all found in one inflated layout. Callers configure it through the setters, and
 * both button clicks route through onClick. The positive button hands the current text to an
 * OnConfirmListener and leaves the dialog open, so the caller can show an error or the loading
 * area and dismiss it itself. The negative button closes the dialog before calling its listener.
 */
package com.draradex.localmode.invt.view.widget;

import app.util.StringUtils;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draradex.localmode.invt.AppResources;

public class InputDialog extends Dialog implements View.OnClickListener{

    // region Interface

    public interface OnConfirmListener{
        void onConfirm(String result);
    }

    // endregion

    // region Widget

    private View contentView;
    private TextView titleView;
    private TextView valueView;
    private TextView errorView;
    private TextView negativeButton;
    private TextView positiveButton;
    private LinearLayout loadingLayout;

    // endregion

    // region Private Field

    private OnConfirmListener positiveListener;
    /**
     * Receives the dialog's content view, not the button, when the negative button is pressed.
     */
    private View.OnClickListener negativeListener;

    // endregion

    public InputDialog(Context context) {
        super (context,AppResources.style.DialogStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(mLayoutInflater == null){
            return;
        }
        contentView = mLayoutInflater.inflate(AppResources.layout.invt_widget_input_dialog, null, false);

        titleView = contentView.findViewById(AppResources.id.tvTitle);
        valueView = contentView.findViewById(AppResources.id.tvValue);
        errorView = contentView.findViewById(AppResources.id.tvError);
        loadingLayout = contentView.findViewById(AppResources.id.layoutLoading);

        negativeButton = contentView.findViewById(AppResources.id.tvNegative);
        negativeButton.setOnClickListener(this);

        positiveButton = contentView.findViewById(AppResources.id.tvPositive);
        positiveButton.setOnClickListener(this);

        // set layout of dialog.
        this.setContentView(contentView);
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null){
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER; // 显示在中间
            DisplayMetrics d = context.getResources().getDisplayMetrics();
            // Integer division runs before the multiply: a 1080-pixel-wide screen gives 1080 / 4 =
            // 270, times 3 = 810 pixels, and a 1082-pixel screen also gives 810.
            lp.width = d.widthPixels / 4 * 3; // 设置宽度为屏幕的3/4
            dialogWindow.setAttributes(lp);
        }

        // Together with the next line, the back key cancels the dialog but taps outside it do not.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
    }

    // region Public Method

    public void showError (String message) {
        // Makes the error line visible; setErrorVisibility(View.GONE) hides it again.
        setErrorVisibility(View.VISIBLE);
        errorView.setText(message);
    }

    public void setErrorVisibility (int visibility) {
        errorView.setVisibility(visibility);
    }

    public void setHint (String hint) {
        valueView.setHint(hint);
    }

    public void setInputType (int inputType) {
        valueView.setInputType(inputType);
    }

    public void setLoadingVisibility (int visibility) {
        loadingLayout.setVisibility(visibility);
    }

    /**
     * @param text button text; if empty, the button keeps its current text
     * @param listener Click listener
     */
    public void setNegativeButton (String text, View.OnClickListener listener) {
        if (!StringUtils.isEmpty(text)){
            negativeButton.setText(text);
        }
        // Replaces any earlier listener; with null, the negative button still closes the dialog.
        negativeListener = listener;
    }

    /**
     * @param text button text; if empty, the button keeps its current text
     * @param listener Confirm listener
     */
    public void setPositiveButton (String text, OnConfirmListener listener) {
        if (!StringUtils.isEmpty(text)) {
            positiveButton.setText(text);
        }
        // With null here, pressing the positive button does nothing.
        positiveListener = listener;
    }

    public void setTitleText (String title) {
        titleView.setText(title);
    }

    // endregion

    @Override
    public void onClick(View v) {
        // Without a positive listener the click falls to the negative check, which does not match,
        // so nothing happens.
        if (v.getId() == AppResources.id.tvPositive && this.positiveListener != null) {
            // Passes the field's text as entered, possibly empty, and does not dismiss.
            this.positiveListener.onConfirm(valueView.getText().toString());
            return;
        }

        if (v.getId() == AppResources.id.tvNegative){
            // Dismiss comes first, so the negative listener runs after the dialog is closed.
            this.dismiss();
            if (this.negativeListener != null) {
                this.negativeListener.onClick(contentView);
            }
        }
    }
}
