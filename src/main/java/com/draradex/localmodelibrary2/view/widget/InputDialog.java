/*
 * Shows a centered dialog with a title, one text field, an error line, a loading area and two
 * buttons. initView builds and sizes everything in the constructor; callers then fill it through
 * the setters and get the typed text through an OnInputListener. The positive button passes the
 * field's current text to that listener without closing, leaving the caller to validate, show an
 * error or loading state, and dismiss. The negative button closes the dialog and then calls its
 * own listener.
 */
package com.draradex.localmodelibrary2.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.draradex.localmodelibrary2.AppResources;
import com.draradex.localmodelibrary2.util.CollectionUtils;

public class InputDialog extends Dialog implements View.OnClickListener {
    private View rootView;
    private EditText inputField;
    private TextView errorView;
    private LinearLayout loadingView;
    private TextView titleView;
    private TextView negativeButton;
    private TextView positiveButton;

    private View.OnClickListener negativeListener;
    private OnInputListener positiveListener;

    public InputDialog(Context context) {
        // Uses the library's dialog style when no theme is given.
        this(context, AppResources.style.DialogStyle);
    }

    public InputDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater the dialog is left empty and its view fields stay null.
        if (inflater == null) {
            return;
        }

        // Main view
        rootView = inflater.inflate(AppResources.layout.localmode2_widget_input_dialog, null, false);

        // Title
        titleView = rootView.findViewById(AppResources.id.tvTitle);

        // Input field
        inputField = rootView.findViewById(AppResources.id.etValue);

        // Error
        errorView = rootView.findViewById(AppResources.id.tvError);

        // Loading
        loadingView = rootView.findViewById(AppResources.id.layoutLoading);

        // Buttons
        negativeButton = rootView.findViewById(AppResources.id.tvNegative);
        negativeButton.setOnClickListener(this);
        positiveButton = rootView.findViewById(AppResources.id.tvPositive);
        positiveButton.setOnClickListener(this);

        setContentView(rootView);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            // Dividing before multiplying keeps the width at three quarters of the screen in
            // integers: 1080 pixels gives 1080 / 4 * 3 = 810.
            layoutParams.width = context.getResources().getDisplayMetrics().widthPixels / 4 * 3;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.dimAmount = 0.6f;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(layoutParams);
        }
        // The back key cancels the dialog, but a touch outside it does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public EditText getInputField() {
        return inputField;
    }

    /**
     * @param message error message
     */
    public void setErrorMessage(String message) {
        // Forces the error line visible so a message set here always shows; hide it again with
        // setErrorVisibility.
        setErrorVisibility(View.VISIBLE);
        errorView.setText(message);
    }

    public void setErrorVisibility(int visibility) {
        errorView.setVisibility(visibility);
    }

    /**
     * @param defaultValue input default value;
     */
    public void setInputText(String defaultValue) {
        if(defaultValue == null) {
            // A null default clears the field, the same as an empty one.
            defaultValue = "";
        }

        inputField.setText(defaultValue);
    }

    /**
     * @param hint input hint text
     */
    public void setHint(String hint) {
        inputField.setHint(hint);
    }

    /**
     * @param visibility progress is visible if set to {@link View#VISIBLE}
     */
    public void setLoadingVisibility(int visibility) {
        loadingView.setVisibility(visibility);
    }

    /**
     * @param text     button text
     * @param listener button click listener
     */
    public void setNegativeButton(String text, View.OnClickListener listener) {
        // When CollectionUtils.isEmpty reports the text empty, the button keeps its current label;
        // the listener is replaced either way, and passing null removes it.
        if (!CollectionUtils.isEmpty(text)) {
            negativeButton.setText(text);
        }
        this.negativeListener = listener;
    }

    /**
     * @param text     button text
     * @param listener button click listener
     */
    public void setPositiveButton(String text, OnInputListener listener) {
        if (!CollectionUtils.isEmpty(text)) {
            positiveButton.setText(text);
        }
        this.positiveListener = listener;
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    @Override
    public void onClick(View v) {
        // Does not dismiss; the listener decides whether the input is accepted.
        if (v.getId() == AppResources.id.tvPositive && positiveListener != null) {
            String content = inputField.getText().toString();
            positiveListener.onInput(content);
        }

        if (v.getId() == AppResources.id.tvNegative) {
            // Dismisses before the listener runs, and the listener receives the dialog's root
            // view, not the button.
            dismiss();
            if (negativeListener != null) {
                negativeListener.onClick(rootView);
            }
        }
    }

    public interface OnInputListener {
        void onInput(String content);
    }
}
