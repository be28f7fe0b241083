/*
 * Builds a centered single-choice dialog from a SparseArray of option labels, with a title, an
 * error line, a loading overlay and positive and negative buttons. Tapping a row only moves the
 * highlighted selection in OptionListAdapter2. The positive button then reports that selected
 * position through OptionSelectListener without closing the dialog, while the negative button
 * closes it and notifies its own listener. Callers set texts and listeners through the setters
 * after construction.
 */
package com.draradex.localmodelibrary.view.widget;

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

import androidx.annotation.NonNull;

import com.draradex.localmodelibrary.AppResources;
import com.draradex.localmodelibrary.view.adapter.OptionListAdapter2;

import util.ValidationUtils;

public class OptionDialog3 extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {

    private OptionListAdapter2 adapter;
    private View contentView;

    private TextView errorView;
    private LinearLayout loadingLayout;

    private TextView negativeButton;
    private TextView positiveButton;
    private TextView titleView;

    private View.OnClickListener negativeListener;
    private OptionSelectListener positiveListener;

    public OptionDialog3(Context context, SparseArray<String> options) {
        this(context, AppResources.style.DialogStyle, options);
    }

    public OptionDialog3(@NonNull Context context, int themeResId, SparseArray<String> options) {
        super(context, themeResId);
        initView(context, options);
    }

    private void initView(Context context, SparseArray<String> options) {
        LayoutInflater layoutInflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // With no inflater service nothing is built, so the view fields stay null and the dialog
        // has no content.
        if (layoutInflater == null) {
            return;
        }
        contentView = layoutInflater.inflate(AppResources.layout.localmode_widget_option_dialog, null, false);
        titleView = contentView.findViewById(AppResources.id.tvTitle);

        ListView lvOptions = contentView.findViewById(AppResources.id.lvOptions);
        adapter = new OptionListAdapter2(context, options);
        lvOptions.setAdapter(adapter);
        lvOptions.setOnItemClickListener(this);

        errorView = contentView.findViewById(AppResources.id.tvError);
        loadingLayout = contentView.findViewById(AppResources.id.layoutLoading);

        negativeButton = contentView.findViewById(AppResources.id.tvNegative);
        negativeButton.setOnClickListener(this);
        positiveButton = contentView.findViewById(AppResources.id.tvPositive);
        positiveButton.setOnClickListener(this);

        setContentView(contentView);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Three quarters of the screen width, divided before multiplying: a 1080-pixel width
            // gives 270 * 3 = 810, and 1082 also gives 810. Height is half the screen height.
            params.width = 3 * (metrics.widthPixels / 4);
            params.height = metrics.heightPixels / 2;
            params.dimAmount = 0.6f;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(params);
        }
        // The back key cancels the dialog, but touches outside it do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Highlights index without notifying any listener; the positive button reports it later.
     */
    public void setSelectedIndex(int index) {
        adapter.setSelectedPosition(index);
        adapter.notifyDataSetChanged();
    }

    public void showError(String message) {
        setErrorVisibility(View.VISIBLE);
        errorView.setText(message);
    }

    public void setErrorVisibility(int visibility) {
        errorView.setVisibility(visibility);
    }

    public void setLoadingVisibility(int visibility) {
        loadingLayout.setVisibility(visibility);
    }

    public void setNegativeButton(String negative, View.OnClickListener listener) {
        // An empty label keeps the layout's default button text; the listener is replaced either
        // way, and null clears it.
        if (!ValidationUtils.isEmptyString(negative)) {
            negativeButton.setText(negative);
        }
        negativeListener = listener;
    }

    public void setPositiveButton(String positive, OptionSelectListener listener) {
        if (!ValidationUtils.isEmptyString(positive)) {
            positiveButton.setText(positive);
        }
        positiveListener = listener;
    }

    public void setPositiveTextColor(int color) {
        positiveButton.setTextColor(color);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    @Override
    public void onClick(View view) {
        // Positive reports the adapter's current selection and leaves the dialog open, so the
        // listener decides when to dismiss.
        if ((view.getId() == AppResources.id.tvPositive) && (positiveListener != null)) {
            positiveListener.onOptionSelected(adapter.getSelectedPosition());
        }
        if (view.getId() == AppResources.id.tvNegative) {
            // Dismisses first, then calls the listener with the whole content view rather than the
            // button that was tapped.
            dismiss();
            if (negativeListener != null) {
                negativeListener.onClick(contentView);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Re-tapping the selected row changes nothing, so the list is redrawn only when the
        // selection moves.
        if (adapter.getSelectedPosition() != position) {
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives the adapter's selected position when the positive button is tapped.
     */
    public static abstract interface OptionSelectListener {

        public abstract void onOptionSelected(int position);
    }
}
