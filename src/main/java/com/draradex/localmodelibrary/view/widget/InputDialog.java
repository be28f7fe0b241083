/*
 * A centered dialog with a title, a text field, an error line, a loading area and two buttons;
 * callers set texts and listeners after constructing it. The positive button hands the field's
 * current text to OnInputConfirmListener without closing the dialog, so the caller decides when to
 * dismiss, show an error or show loading. The negative button dismisses first and then calls its
 * listener. Tapping the title goes to an optional listener, and registering that listener also
 * adds an icon to the title.
 */
package com.draradex.localmodelibrary.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.draradex.localmodelibrary.AppResources;

import util.ValidationUtils;

public class InputDialog extends Dialog implements View.OnClickListener {
    private View contentView;

    private LinearLayout loadingLayout;
    private TextView errorText;

    private TextView titleText;
    private TextView inputField;

    private TextView negativeButton;
    private TextView positiveButton;

    private View.OnClickListener negativeListener;
    private OnInputConfirmListener positiveListener;
    private View.OnClickListener titleClickListener;

    public InputDialog(Context context) {
        this(context, AppResources.style.DialogStyle);
    }

    public InputDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    /**
     * If the inflater service is missing, this returns early and every view field stays null.
     */
    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }

        // Inflated with no parent; the window attributes below set the size instead.
        contentView = inflater.inflate(AppResources.layout.localmode_widget_input_dialog, null, false);

        titleText = contentView.findViewById(AppResources.id.tvTitle);
        titleText.setOnClickListener(this);

        inputField = contentView.findViewById(AppResources.id.tvValue);

        errorText = contentView.findViewById(AppResources.id.tvError);

        loadingLayout = contentView.findViewById(AppResources.id.layoutLoading);

        negativeButton = contentView.findViewById(AppResources.id.tvNegative);
        negativeButton.setOnClickListener(this);

        positiveButton = contentView.findViewById(AppResources.id.tvPositive);
        positiveButton.setOnClickListener(this);

        setContentView(contentView);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;

            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Dividing first truncates. A 1080px screen gives 1080/4*3 = 810, and 1081px gives 810
            // as well.
            attributes.width = dm.widthPixels / 4 * 3;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;

            // With FLAG_DIM_BEHIND, 0.6 darkens the content behind the dialog.
            attributes.dimAmount = 0.6f;

            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(attributes);
        }

        // The back key cancels the dialog, but touches outside it do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Shows the error line and sets its text. It stays visible until setErrorVisibility is called
     * with View.GONE or View.INVISIBLE.
     */
    public void showError(String e) {
        setErrorVisibility(View.VISIBLE);
        errorText.setText(e);
    }

    public void setErrorVisibility(int visibility) {
        errorText.setVisibility(visibility);
    }

    public void setInputText(String value) {
        // A null value becomes an empty string, so passing null clears the field.
        if (value == null) {
            value = "";
        }
        inputField.setText(value);
    }

    public void setInputHint(String hint) {
        inputField.setHint(hint);
    }

    public void setInputType(int inputType) {
        inputField.setInputType(inputType);
    }

    public void setLoadingVisibility(int visibility) {
        loadingLayout.setVisibility(visibility);
    }

    /**
     * 设置取消按钮
     *
     * @param text     按钮文本
     * @param listener 点击事件
     */
    public void setNegativeButton(String text, View.OnClickListener listener) {
        // When ValidationUtils.isEmptyString reports the text as empty, the button keeps its
        // current label. The listener is always replaced, even by null.
        if (!ValidationUtils.isEmptyString(text)) {
            negativeButton.setText(text);
        }
        negativeListener = listener;
    }

    /**
     * 设置确定按钮
     *
     * @param text     按钮文本
     * @param listener 点击事件
     */
    public void setPositiveButton(String text, OnInputConfirmListener listener) {
        // Same rule as the negative button: empty text keeps the existing label, and the listener
        // is always replaced.
        if (!ValidationUtils.isEmptyString(text)) {
            positiveButton.setText(text);
        }
        positiveListener = listener;
    }

    public void setPositiveTextColor(int color) {
        positiveButton.setTextColor(color);
    }

    public void setTitleClickListener(View.OnClickListener listener) {
        titleClickListener = listener;

        // setCompoundDrawables uses the bounds exactly as given, so they are set to the drawable's
        // minimum size. The icon goes at the end of the title, after the text.
        Drawable drawable = getContext().getResources().getDrawable(AppResources.drawable.localmode_ic_tips);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleText.setCompoundDrawables(null, null, drawable, null);
    }

    public void setTitleText(String text) {
        titleText.setText(text);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        if (viewId == AppResources.id.tvTitle) {
            if (titleClickListener != null) {
                // The listener receives the whole content view, not the title view that was
                // tapped.
                titleClickListener.onClick(contentView);
            }

        } else if (viewId == AppResources.id.tvPositive) {
            // 点击确定
            if (positiveListener != null) {
                // The dialog stays open, so the caller can validate the value and then call
                // showError or dismiss.
                positiveListener.onConfirm(inputField.getText().toString());
            }

        } else if (viewId == AppResources.id.tvNegative) {
            // The dialog is dismissed before the listener runs.
            dismiss();

            if (negativeListener != null) {
                negativeListener.onClick(contentView);
            }
        }
    }

    public interface OnInputConfirmListener {
        void onConfirm(String value);
    }
}
