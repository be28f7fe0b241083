/*
 * Builds a centered modal dialog with a title, one text field, an error line, a loading area and
 * two buttons, sized to three quarters of the screen width. Callers set it up through the setters;
 * setDecimalPlaces installs DecimalInputFilter together with a matching key listener. Tapping the
 * positive button passes the current text to the InputListener and leaves the dialog open, so the
 * caller decides whether to show an error, show loading, or dismiss. Tapping the negative button
 * dismisses first and then calls its listener with the content view. Back-press cancels the
 * dialog, but a touch outside it does not.
 */
package com.draradex.localmode.dy_5407_full.view;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draradex.localmode.dy_5407_full.AppResources;
import com.draradex.localmodelibrary2.util.CollectionUtils;

public class InputDialog extends Dialog implements View.OnClickListener {
    private View contentView;

    private TextView titleView;
    private EditText editText;
    private TextView errorView;
    private LinearLayout loadingLayout;
    private TextView negativeButton;

    private TextView positiveButton;

    private InputListener inputListener;

    private View.OnClickListener negativeListener;

    public InputDialog(Context context) {
        // The theme passed to Dialog sets the window style before the content is added.
        super(context, AppResources.style.DeYe5407_Dialog);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater, every view field stays null, and every setter below dereferences
        // those fields.
        if (inflater == null) {
            return;
        }

        // Inflated without a parent; setContentView attaches it to the dialog window.
        contentView = inflater.inflate(AppResources.layout.local_deye_5407_widget_input_dialog, null, false);

        titleView = contentView.findViewById(AppResources.id.tvTitle); //标题
        editText = contentView.findViewById(AppResources.id.etValue);
        errorView = contentView.findViewById(AppResources.id.tvError);
        loadingLayout = contentView.findViewById(AppResources.id.layoutLoading);

        negativeButton = contentView.findViewById(AppResources.id.tvNegative);
        negativeButton.setOnClickListener(this);

        positiveButton = contentView.findViewById(AppResources.id.tvPositive);
        positiveButton.setOnClickListener(this);

        setContentView(contentView);

        // 自定义Dialog大小
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // Only width and gravity are changed; height keeps the value the window already has.
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.gravity = Gravity.CENTER; // 弹出位置是水平和垂直方向都居中
            // The division happens first: a 1080 px wide screen gives 1080 / 4 * 3 = 810 px.
            layoutParams.width = context.getResources().getDisplayMetrics().widthPixels / 4 * 3; // 宽度为屏宽的3/4，即1/4+1/2的位置
            dialogWindow.setAttributes(layoutParams);

        }

        // 允许取消
        setCancelable(true);

        // 禁止点击外部区域，不解散
        setCanceledOnTouchOutside(false);
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * 设置小数输入的精度
     *
     * @param decimalPlaces
     */
    public void setDecimalPlaces(int decimalPlaces) {
        // setFilters replaces all filters already on the field, including ones from an earlier
        // call to this method.
        DecimalInputFilter inputFilter = new DecimalInputFilter();
        inputFilter.setDecimalDigits(decimalPlaces);
        editText.setFilters(new InputFilter[]{inputFilter});

        // With 0 places, '.' is left out of the allowed keys, so only signed integers can be
        // typed; any other count also allows '.'.
        if (decimalPlaces == 0) { //整数设置
            DigitsKeyListener digitsKeyListener = DigitsKeyListener.getInstance("-0123456789");
            editText.setKeyListener(digitsKeyListener);
        } else {
            DigitsKeyListener digitsKeyListener = DigitsKeyListener.getInstance("-.0123456789");
            editText.setKeyListener(digitsKeyListener);
        }
    }

    public void showError(String errorText) {
        setErrorVisibility(View.VISIBLE);
        errorView.setText(errorText);
    }

    public void setErrorVisibility(int visibility) {
        errorView.setVisibility(visibility);
    }

    public void setValue(String value) {
        // A null value becomes empty text.
        editText.setText(value == null ? "" : value);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }


    public void setLoadingVisibility(int visibility) {
        loadingLayout.setVisibility(visibility);
    }

    /**
     * 设置取消按钮的词条和响应方法
     *
     * @param message                negativeMessage
     * @param negativeClickListeners negativeListener
     */
    public void setNegativeButton(String message, View.OnClickListener negativeClickListeners) {
        // An empty message keeps the layout's label; the listener is replaced even when it is
        // null.
        if (!CollectionUtils.isEmpty(message)) {
            negativeButton.setText(message);
        }
        negativeListener = negativeClickListeners;
    }

    /**
     * 设置确定按钮的词条和响应方法
     *
     * @param message                positiveMessage
     * @param positiveClickListeners positiveListener
     */
    public void setPositiveButton(String message, InputListener positiveClickListeners) {
        // An empty message keeps the layout's label; a null listener turns the positive button
        // into a no-op.
        if (!CollectionUtils.isEmpty(message)) {
            positiveButton.setText(message);
        }
        inputListener = positiveClickListeners;
    }

    /**
     * 设置输入窗口的title
     *
     * @param title
     */
    public void setDialogTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void onClick(View v) {
        // The dialog is not dismissed here, and the listener receives the raw text, which may be
        // empty or just "-".
        if (v.getId() == AppResources.id.tvPositive && inputListener != null) {
            inputListener.onInput(editText.getText().toString());
        } else if (v.getId() == AppResources.id.tvNegative) {
            // Dismisses before calling the listener; the listener receives contentView, not the
            // tapped button.
            dismiss();

            if (negativeListener != null) {
                negativeListener.onClick(contentView);
            }
        }
    }

    /**
     * Receives the field's text each time the positive button is tapped.
     */
    public interface InputListener {
        void onInput(String inputString);
    }
}
