/*
 * Shows a centered multiple-choice dialog over a list of SparseArray labels, drawn by a
 * MultipleChoiceAdapter that holds the selection as a list of row positions. Each tap on a row
 * goes through onItemClick to toggleSelection, which adds or removes that position and redraws
 * through setSelectedItems. The positive button hands the adapter's current list to an
 * OnSelectedListener without closing; the negative button closes and then calls its listener. The
 * caller shows or hides the error and loading views.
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
import com.draradex.localmodelibrary2.view.adapter.MultipleChoiceAdapter;

import java.util.ArrayList;
import java.util.List;

public class OptionDialog2 extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {
    private View rootView;
    private TextView errorView;
    private LinearLayout loadingView;
    private TextView titleView;
    private TextView negativeButton;
    private TextView positiveButton;

    private View.OnClickListener negativeListener;
    private OnSelectedListener positiveListener;

    private MultipleChoiceAdapter adapter;


    public OptionDialog2(Context context, SparseArray<String> items) {
        super(context, AppResources.style.DialogStyle);
        initView(context, items);
    }

    private void initView(Context context, SparseArray<String> items) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }

        // Main view
        rootView = inflater.inflate(AppResources.layout.localmode2_widget_option_dialog, null, false);

        // Title
        titleView = rootView.findViewById(AppResources.id.tvTitle);

        // Option list
        ListView optionList = rootView.findViewById(AppResources.id.lvOptions);
        // The adapter exists only when inflation succeeded; the selection methods check it for
        // null, while the text and visibility setters use their views directly.
        adapter = new MultipleChoiceAdapter(context, items);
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
     * Deselects the item if it is selected, otherwise selects it.
     */
    public void toggleSelection(int index) {
        if (adapter == null) {
            return;
        }
        List<Integer> selected = adapter.getSelected();
        if (!CollectionUtils.isEmpty(selected)) {
            // The loop has no condition: it stops on finding the index, or by appending it once i
            // passes the end. With [2, 5], index 5 gives [2], and index 7 gives [2, 5, 7].
            for (int i = 0; ; i++) {
                if (i >= selected.size()) {
                    // Changes the adapter's list in place; it is the same list passed earlier to
                    // setSelectedItems, so a caller holding that list sees the change.
                    selected.add(index);
                    break;
                }
                if (selected.get(i) == index) {
                    // i is an int, so this removes by position, not by value.
                    selected.remove(i);
                    break;
                }
            }
        } else {
            // When CollectionUtils.isEmpty reports the selection empty, a new list is started
            // instead of reusing the old one.
            selected = new ArrayList<>();
            selected.add(index);
        }
        setSelectedItems(selected);
    }

    /**
     *
     * @return selected indices
     */
    public List<Integer> getSelectedItems() {
        if (adapter != null) {
            return adapter.getSelected();
        }
        // Null when the adapter was never built; the adapter itself also returns null until a
        // selection has been set.
        return null;
    }

    /**
     *
     * @param message error message
     */
    public void setErrorMessage(String message) {
        setErrorVisibility(View.VISIBLE);
        errorView.setText(message);
    }

    public void setErrorVisibility(int visibility) {
        errorView.setVisibility(visibility);
    }

    /**
     *
     * @param visibility progress is visible if set to {@link View#VISIBLE}
     */
    public void setLoadingVisibility(int visibility) {
        loadingView.setVisibility(visibility);
    }

    /**
     *
     * @param text button text
     * @param listener button click listener
     */
    public void setNegativeButton(String text, View.OnClickListener listener) {
        if (!CollectionUtils.isEmpty(text)) {
            negativeButton.setText(text);
        }
        this.negativeListener = listener;
    }

    /**
     *
     * @param text button text
     * @param listener button click listener
     */
    public void setPositiveButton(String text, OnSelectedListener listener) {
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
            List<Integer> selected = new ArrayList<>();
            selected.add(index);
            // Replaces any earlier selection with just this index.
            setSelectedItems(selected);
        }
    }

    /**
     * @param indices items index
     */
    public void setSelectedItems(List<Integer> indices) {
        if (adapter != null) {
            // Stores the caller's list itself, so later toggles modify it.
            adapter.setSelected(indices);
            adapter.notifyDataSetChanged();
        }
    }

    public void setTitleText(String text){
        titleView.setText(text);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == AppResources.id.tvPositive && positiveListener != null) {
            // Passes the adapter's list itself, which is null if no selection was ever set; the
            // dialog stays open.
            positiveListener.onSelected(adapter.getSelected());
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
        toggleSelection(position);
    }

    public interface OnSelectedListener {
        void onSelected(List<Integer> items);
    }
}
