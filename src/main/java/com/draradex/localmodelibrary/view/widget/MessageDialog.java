/*
 * A centered dialog that shows a message and then either a row of two buttons or a progress bar.
 * It cannot be closed by the back key or by tapping outside. Its buttons only call their listeners
 * and never dismiss, so the caller's listeners or other code must close it. setLoading switches
 * between the button row and the progress bar.
 */
package com.draradex.localmodelibrary.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.draradex.localmodelibrary.AppResources;

import java.util.HashMap;
import java.util.Map;

import util.ValidationUtils;

public class MessageDialog extends Dialog implements View.OnClickListener {
    private View contentView;

    private TextView messageText;

    private LinearLayout actionLayout;
    private ProgressBar progressBar;
    private TextView negativeButton;
    private TextView positiveButton;

    private View.OnClickListener negativeListener;
    private View.OnClickListener positiveListener;


    public MessageDialog(Context context) {
        this(context, AppResources.style.DialogStyle);
    }

    public MessageDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private Map<String, Integer> getScreenSize(Context context) {
        Window window = ((Activity) context).getWindow();
        if (window != null) {
            Map<String, Integer> sizeMap = new HashMap<>();

            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            sizeMap.put("width", dm.widthPixels);
            sizeMap.put("height", dm.heightPixels);

            return sizeMap;
        } else {
            return null;
        }
    }

    /**
     * If the inflater service is missing, this returns early and leaves every view field null.
     */
    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }

        contentView = inflater.inflate(AppResources.layout.localmode_widget_dialog, null, false);

        messageText = contentView.findViewById(AppResources.id.tvMessage);

        actionLayout = contentView.findViewById(AppResources.id.layoutAction);
        negativeButton = contentView.findViewById(AppResources.id.tvNegative);
        negativeButton.setOnClickListener(this);
        positiveButton = contentView.findViewById(AppResources.id.tvPositive);
        positiveButton.setOnClickListener(this);

        progressBar = contentView.findViewById(AppResources.id.pbLoading);

        setContentView(contentView);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;

            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Truncating division: 1080px gives 810px of width.
            attributes.width = dm.widthPixels / 4 * 3;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;

            attributes.dimAmount = 0.6f;

            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(attributes);
        }

        // Neither the back key nor an outside touch closes the dialog, so only code can dismiss
        // it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * While loading, the buttons are gone. The dialog is also not cancellable, so the user has no
     * way to close it until loading is turned off or the dialog is dismissed.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            actionLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            actionLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    /**
     * 设置取消按钮
     *
     * @param text     按钮文本
     * @param listener 点击事件
     */
    public void setNegativeButton(String text, View.OnClickListener listener) {
        // When ValidationUtils.isEmptyString reports the text as empty, the existing label is
        // kept. The listener is always replaced.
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
    public void setPositiveButton(String text, View.OnClickListener listener) {
        // Same rule as the negative button.
        if (!ValidationUtils.isEmptyString(text)) {
            positiveButton.setText(text);
        }
        positiveListener = listener;
    }

    public void setPositiveTextColor(int color) {
        positiveButton.setTextColor(color);
    }

    @Override
    public void onClick(View view) {
        // 点击确定
        if (view.getId() == AppResources.id.tvPositive && positiveListener != null) {
            // The listener receives the content view rather than the button, and the dialog stays
            // open.
            positiveListener.onClick(contentView);
        }

        // Checked on its own. A view has one id, so at most one of the two branches fires per
        // click.
        if (view.getId() == AppResources.id.tvNegative && negativeListener != null) {
            negativeListener.onClick(contentView);
        }
    }
}
