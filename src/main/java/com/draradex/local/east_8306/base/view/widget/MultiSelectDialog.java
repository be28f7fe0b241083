/*
 * Lists the labels from a SparseArray and lets the user tick any number of rows. The adapter holds
 * the checked positions, and each row tap toggles one position in that list. The positive button
 * hands the current list to the confirm listener and leaves the dialog open. The negative button
 * dismisses the dialog first and then calls its listener. The window is centered at three quarters
 * of the screen width and half its height.
 */
package com.draradex.local.east_8306.base.view.widget;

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

import com.draradex.local.east_8306.AppResources;
import com.draradex.local.east_8306.base.view.adapter.MultipleChoiceAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *  The multi select dialog.
 *  has a title、multi select list and two button.
 * <pre/>
 */

public class MultiSelectDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {

    private View contentView;
    private TextView titleView;
    private TextView negativeButton;
    private TextView positiveButton;

    private RelativeLayout loadingLayout;

    private MultipleChoiceAdapter adapter;
    private OnMultiSelectConfirmListener confirmListener;
    private View.OnClickListener negativeListener;

    public MultiSelectDialog(Context context, SparseArray<String> items) {
        super(context, AppResources.style.Local_DialogStyle);
        setupViews(context, items);
    }

    private void setupViews(Context context, SparseArray<String> items) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (null == inflater) return;

        contentView = inflater.inflate(AppResources.layout.local_widget_individual_dialog, null, false);
        titleView = contentView.findViewById(AppResources.id.tvTitle);

        ListView lvOptions = contentView.findViewById(AppResources.id.lvOptions);
        adapter = new MultipleChoiceAdapter(context, items);
        lvOptions.setAdapter(adapter);
        lvOptions.setOnItemClickListener(this);

        loadingLayout = contentView.findViewById(AppResources.id.layoutLoading);
        negativeButton = contentView.findViewById(AppResources.id.tvNegative);
        // The dialog is the click handler for both buttons, and onClick tells them apart by view
        // id.
        negativeButton.setOnClickListener(this);
        positiveButton = contentView.findViewById(AppResources.id.tvPositive);
        positiveButton.setOnClickListener(this);

        setContentView(contentView);
        Window dialogWindow = getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams attributes =
                    dialogWindow.getAttributes();
            attributes.gravity = Gravity.CENTER;

            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Integer division comes first: a 1080 x 1920 screen gives 270 * 3 = 810 px wide and
            // 960 px high.
            attributes.width = metrics.widthPixels / 4 * 3;
            attributes.height = metrics.heightPixels / 2;
            dialogWindow.setAttributes(attributes);
        }

        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    /**
     * A null or empty label keeps the text from the layout. The listener is stored and is called
     * only after the dialog has dismissed. A null listener just closes the dialog.
     */
    public void setNegativeButton(String negative, View.OnClickListener listener) {

        if (!TextUtils.isEmpty(negative)) {
            negativeButton.setText(negative);
        }
        negativeListener = listener;
    }

    /**
     * A null or empty label keeps the layout text. With a null listener, a tap on the positive
     * button does nothing.
     */
    public void setPositiveButton(String positive, OnMultiSelectConfirmListener listener) {

        if (!TextUtils.isEmpty(positive)) {
            positiveButton.setText(positive);
        }
        confirmListener = listener;
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setLoading(boolean loading) {
        loadingLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {

        // When the positive button has no listener, the check falls through. The id does not match
        // the negative button either, so the tap is ignored. Confirming does not dismiss the
        // dialog, so the caller decides whether to close it.
        if (v.getId() == AppResources.id.tvPositive && null != confirmListener) {
            confirmListener.onConfirm(adapter.getCheckedPositions());
            return;
        }

        if (v.getId() == AppResources.id.tvNegative) {

            // The dismiss happens before the callback. The callback receives the whole content
            // view, not the button that was tapped.
            dismiss();
            if (null != negativeListener) {
                negativeListener.onClick(contentView);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The returned list is edited below and then handed back through setCheckedPositions, so
        // the adapter ends up with the result either way.
        List<Integer> currentPositions = adapter.getCheckedPositions();
        if (null == currentPositions || currentPositions.size() == 0) {
            // With nothing checked yet, a fresh list is started that holds only the tapped row.
            currentPositions = new ArrayList<>();
            currentPositions.add(position);
        } else {

            boolean exist = false;
            // find the exist index.
            for (int i = 0; i < currentPositions.size(); i++) {
                // The Integer unboxes to int here, so values are compared, not object references.
                if (currentPositions.get(i) == position) {
                    exist = true;
                    // A tap on a checked row unchecks it. For example, [0, 3] with row 3 tapped
                    // becomes [0], and a tap on row 5 instead gives [0, 5]. The list keeps the
                    // order of the taps, not sorted order.
                    currentPositions.remove(i);
                    break;
                }
            }

            // not exist
            if (!exist) {
                currentPositions.add(position);
            }
        }

        adapter.setCheckedPositions(currentPositions);
        // A refresh is needed so the check marks redraw to match the new list.
        adapter.notifyDataSetChanged();
    }

    /**
     * The positions are row indices in the order the rows were ticked. The list may be empty if
     * every row was unticked.
     */
    public interface OnMultiSelectConfirmListener {
        void onConfirm(List<Integer> positions);
    }
}
