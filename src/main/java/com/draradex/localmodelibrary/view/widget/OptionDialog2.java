/*
 * A centered multiple-choice dialog that lists options taken from a SparseArray, with a title, an
 * error line, a loading area and two buttons. Tapping a row toggles that row's position in the
 * adapter's selection and refreshes the list. The positive button passes the adapter's selected
 * positions to OnOptionsSelectedListener without closing the dialog. The negative button dismisses
 * first and then calls its listener. The window is three quarters of the screen wide and half of
 * it tall.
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
import com.draradex.localmodelibrary.view.adapter.MultipleChoiceAdapter;

import java.util.ArrayList;
import java.util.List;

import util.ValidationUtils;

public class OptionDialog2 extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {
    private View contentView;
    private LinearLayout loadingLayout;
    private TextView errorText;

    private TextView titleText;

    private MultipleChoiceAdapter adapter;

    private OnOptionsSelectedListener confirmListener;

    private TextView negativeButton;
    private View.OnClickListener negativeListener;
    private TextView positiveButton;

    public OptionDialog2(Context context, SparseArray<String> options) {
        this(context, AppResources.style.DialogStyle, options);
    }

    public OptionDialog2(@NonNull Context context, int themeResId, SparseArray<String> options) {
        super(context, themeResId);
        initView(context, options);
    }

    /**
     * If the inflater service is missing, this returns early and every view field stays null.
     */
    private void initView(Context context, SparseArray<String> options) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }

        contentView = inflater.inflate(AppResources.layout.localmode_widget_option_dialog, null, false);

        titleText = contentView.findViewById(AppResources.id.tvTitle);

        ListView listView = contentView.findViewById(AppResources.id.lvOptions);
        // The selections reported later are ListView row positions.
        adapter = new MultipleChoiceAdapter(context, options);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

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
            attributes.width = dm.widthPixels / 4 * 3;
            // A fixed height, such as 960px on a 1920px screen, keeps the dialog the same size
            // however many options there are.
            attributes.height = dm.heightPixels / 2;

            attributes.dimAmount = 0.6f;

            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(attributes);
        }

        // The back key cancels the dialog, but touches outside it do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public void showError(String e) {
        setErrorVisibility(View.VISIBLE);
        errorText.setText(e);
    }

    public void setErrorVisibility(int visibility) {
        errorText.setVisibility(visibility);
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
    public void setPositiveButton(String text, OnOptionsSelectedListener listener) {
        // When ValidationUtils.isEmptyString reports the text as empty, the label is kept. The
        // listener is always replaced.
        if (!ValidationUtils.isEmptyString(text)) {
            positiveButton.setText(text);
        }
        confirmListener = listener;
    }

    public void setPositiveTextColor(int color) {
        positiveButton.setTextColor(color);
    }

    public void setTitleText(String text) {
        titleText.setText(text);
    }

    @Override
    public void onClick(View view) {
        // 点击确定
        if (view.getId() == AppResources.id.tvPositive && confirmListener != null) {
            // The dialog stays open after the selection is reported, so the caller decides when to
            // dismiss it.
            List<Integer> positions = adapter.getSelectedPositions();

            confirmListener.onSelected(positions);
        }

        // The negative button works even when no listener was set: the dialog is dismissed first,
        // and then any listener runs.
        if (view.getId() == AppResources.id.tvNegative) {
            dismiss();

            if (negativeListener != null) {
                negativeListener.onClick(contentView);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This toggles the tapped position. With no current selection, a new list is started with
        // that position. If the position is already selected it is removed; otherwise it is
        // appended. Example: with [2,5], tapping 5 gives [2], and tapping 7 gives [2,7].
        List<Integer> positions = adapter.getSelectedPositions();

        if (ValidationUtils.isEmptyList(positions)) {
            positions = new ArrayList<>();
            positions.add(position);

        } else {
            boolean position2Remove = false;

            for (int i = 0; i < positions.size(); i++) {
                int pos = positions.get(i);

                if (pos == position) {
                    position2Remove = true;
                    // i is an int, so this calls remove(int index) and removes the entry at i, not
                    // an entry equal to the value i.
                    positions.remove(i);
                    // Adding only ever happens when the position is absent, so it appears at most
                    // once and stopping at the first match is enough.
                    break;
                }
            }
            if (!position2Remove) {
                positions.add(position);
            }
        }

        // The updated list is written back, and the rows are redrawn to show the new selection.
        adapter.setSelectedPositions(positions);
        adapter.notifyDataSetChanged();
    }

    public interface OnOptionsSelectedListener {
        void onSelected(List<Integer> positions);
    }
}
