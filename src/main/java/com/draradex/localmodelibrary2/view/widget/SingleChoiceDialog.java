/*
 * Shows a centered single-choice dialog over a list of SparseArray labels, drawn by an
 * OptionAdapter2 that holds the checked row position. Tapping a row selects it through selectItem
 * and redraws. The positive button reports the current position to an OnSingleSelectListener
 * without closing, and the negative button closes and then calls its listener. It inflates the
 * same layout as OptionDialog2, so both have the same title, list, error, loading and button
 * views.
 */
package com.draradex.localmodelibrary2.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.draradex.localmodelibrary2.AppResources;
import com.draradex.localmodelibrary2.util.CollectionUtils;
import com.draradex.localmodelibrary2.view.adapter.OptionAdapter2;

public class SingleChoiceDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {
    private View rootView;
    private TextView errorView;
    private LinearLayout loadingView;
    private TextView titleView;
    private TextView negativeButton;
    private TextView positiveButton;

    private View.OnClickListener negativeListener;
    private OnSingleSelectListener positiveListener;

    private OptionAdapter2 adapter;

    public SingleChoiceDialog(Context context, SparseArray<String> items) {
        super(context, AppResources.style.DialogStyle);
        initView(context, items);
    }

    private void initView(Context context, SparseArray<String> items) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater the dialog stays empty and its view fields stay null.
        if (inflater == null) {
            return;
        }

        // Main view
        rootView = inflater.inflate(AppResources.layout.localmode2_widget_option_dialog, null, false);

        // Title
        titleView = rootView.findViewById(AppResources.id.tvTitle);

        // Option list
        ListView optionList = rootView.findViewById(AppResources.id.lvOptions);
        // The adapter starts with position 0 checked.
        adapter = new OptionAdapter2(context, items);
        optionList.setAdapter(adapter);
        optionList.setOnItemClickListener(this);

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
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            layoutParams.width = metrics.widthPixels / 4 * 3;
            // Three quarters of the screen width and half its height: 1080 by 1920 pixels gives
            // 810 by 960.
            layoutParams.height = metrics.heightPixels / 2;
            layoutParams.dimAmount = 0.6f;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(layoutParams);
        }
        setCancelable(true);
        // The back key cancels; outside touches do not.
        setCanceledOnTouchOutside(false);
    }

    /**
     * @return selected index
     */
    public int getSelectedIndex() {
        if (adapter != null) {
            return adapter.getSelectedIndex();
        } else {
            // 0 when the adapter was never built, matching the adapter's own default.
            return 0;
        }
    }

    /**
     * @param index item index
     */
    public void setSelectedIndex(int index) {
        // Expects the adapter to exist; selectItem does the same work but returns quietly when it
        // does not.
        adapter.setSelectedIndex(index);
        adapter.notifyDataSetChanged();
    }

    /**
     * @param message error message
     */
    public void setErrorMessage(String message) {
        // Forces the error line visible so the message shows; hide it with setErrorVisibility.
        setErrorVisibility(View.VISIBLE);
        errorView.setText(message);
    }

    public void setErrorVisibility(int visibility) {
        errorView.setVisibility(visibility);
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
        // the listener is replaced either way.
        if (!CollectionUtils.isEmpty(text)) {
            negativeButton.setText(text);
        }
        this.negativeListener = listener;
    }

    /**
     * @param text     button text
     * @param listener button click listener
     */
    public void setPositiveButton(String text, OnSingleSelectListener listener) {
        if (!CollectionUtils.isEmpty(text)) {
            positiveButton.setText(text);
        }
        this.positiveListener = listener;
    }

    /**
     * @param index item index
     */
    public void selectItem(int index) {
        if (adapter != null) {
            // Any position is stored as given; one outside the list leaves every row unchecked.
            adapter.setSelectedIndex(index);
            adapter.notifyDataSetChanged();
        }
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == AppResources.id.tvPositive && positiveListener != null) {
            // Reports position 0 if the user never tapped a row, since that is the adapter's
            // default; the dialog stays open.
            positiveListener.onSelected(adapter.getSelectedIndex());
        }

        if (view.getId() == AppResources.id.tvNegative) {
            // Closes before calling the listener, which receives the root view rather than the
            // button.
            dismiss();
            if (negativeListener != null) {
                negativeListener.onClick(rootView);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the row that is already checked skips the redraw.
        if(adapter.getSelectedIndex() != position) {
            selectItem(position);
        }
    }

    public interface OnSingleSelectListener {
        /**
         * Receives a row position, not a SparseArray key.
         */
        void onSelected(int index);
    }
}
