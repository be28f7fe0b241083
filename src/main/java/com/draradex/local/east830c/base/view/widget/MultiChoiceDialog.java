/*
 * Shows a list of options in a centred dialog where tapping a row toggles it in or out of a
 * checked set, and the positive button reports that set. The options go straight into a
 * MultipleChoiceAdapter, and that adapter holds the only selection state. The dialog listens to
 * row clicks and to both buttons itself, so callers supply their callbacks through
 * setNegativeButton and setPositiveButton rather than on the views. onItemClick reads the checked
 * positions from the adapter, toggles the clicked row and writes the list back.
 */
package com.draradex.local.east830c.base.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draradex.local.east830c.AppResources;
import com.draradex.local.east830c.base.view.adapter.MultipleChoiceAdapter;

import java.util.ArrayList;
import java.util.List;

public class MultiChoiceDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Kept so that the cancel callback can be handed this root view.
     */
    private View contentView;
    private TextView titleView;
    private TextView negativeView;
    private TextView positiveView;
    private RelativeLayout loadingLayout;
    private MultipleChoiceAdapter adapter;
    /**
     * Run after the dialog has already been dismissed by the negative button.
     */
    private View.OnClickListener cancelListener;
    private OnMultiSelectListener listener;

    public MultiChoiceDialog(Context context, SparseArray<String> options) {
        super(context, AppResources.style.Local_DialogStyle);
        buildContent(context, options);
    }

    /**
     * Binds the content of the dialog according to the setting.
     * @param context A context in which the dialog should run in.
     * @param options The map of options it can have. These text will be shown.
     */
    private void buildContent(Context context, SparseArray<String> options) {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) return;

        contentView = inflater.inflate(AppResources.layout.local_widget_individual_dialog, null, false);

        // Bind the view.
        titleView = contentView.findViewById(AppResources.id.tvTitle);
        ListView listView = contentView.findViewById(AppResources.id.lvOptions);
        adapter = new MultipleChoiceAdapter(context, options);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadingLayout = contentView.findViewById(AppResources.id.layoutLoading);
        negativeView = contentView.findViewById(AppResources.id.tvNegative);
        negativeView.setOnClickListener(this);
        positiveView = contentView.findViewById(AppResources.id.tvPositive);
        positiveView.setOnClickListener(this);

        // Set the view and its size.
        setContentView(contentView);

        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // On a 1080 x 1920 screen this gives a fixed 810 x 960 window, whatever the number of
            // options.
            lp.width = dm.widthPixels / 4 * 3;
            lp.height = dm.heightPixels / 2;
            window.setAttributes(lp);
        }

        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        // Null or empty text keeps the label from the layout. The listener is stored either way,
        // so passing null removes an earlier one.
        if (!TextUtils.isEmpty(text)) {
            negativeView.setText(text);
        }

        this.cancelListener = listener;
    }

    public void setPositiveButton(String text, OnMultiSelectListener listener) {
        if (!TextUtils.isEmpty(text)) {
            positiveView.setText(text);
        }

        this.listener = listener;
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void showLoading(boolean show) {
        loadingLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // Implements OnClickListener.

    @Override
    public void onClick(View v) {
        // With a listener set, the positive button only reports the selection and returns, leaving
        // the dialog open for the caller to dismiss. Without one, the button id fails the negative
        // check below, so the tap does nothing.
        if (v.getId() == AppResources.id.tvPositive) {
            if (listener != null) {
                listener.onSelectionChanged(adapter.getCheckedPositions());
                return;
            }
        }

        if (v.getId() == AppResources.id.tvNegative) {
            // The dialog closes before the callback runs, and the callback receives the root view
            // rather than the tapped button.
            dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(contentView);
            }
        }
    }

    // Implements OnItemClickListener.

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When nothing is checked, a new list holding just the clicked row is used. Otherwise the
        // clicked row is removed if present or appended if not. For example, [1, 3] becomes [1]
        // after tapping 3 and [1, 3, 2] after tapping 2, so the order follows tap order, not row
        // order.
        List<Integer> positions = adapter.getCheckedPositions();
        if (positions == null || positions.size() == 0) {
            positions = new ArrayList<>();
            positions.add(position);
        } else {
            boolean flag = false;
            for (int i = 0; i < positions.size(); i++) {
                // The Integer is unboxed here, so values are compared by number rather than by
                // object identity.
                if (positions.get(i) == position) {
                    // i is an int, so this removes by index, not by value.
                    positions.remove(i);
                    flag = true;
                    break;
                }
            }

            if (!flag) {
                positions.add(position);
            }
        }

        adapter.setCheckedPositions(positions);
        // Redraws the rows so the check marks match the written-back list.
        adapter.notifyDataSetChanged();
    }

    /**
     * Interface definition for a callback to be invoked when the item chosen on
     * a {@link MultiChoiceDialog} changed.
     */
    public interface OnMultiSelectListener {
        /**
         * Called when multi options are selected in a {@link MultiChoiceDialog}.
         * @param positions The positions of the selected items.
         */
        void onSelectionChanged(List<Integer> positions);
    }
}
