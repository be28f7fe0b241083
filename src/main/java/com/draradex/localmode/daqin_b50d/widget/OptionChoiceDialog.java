/*
 * Shows a single-choice list built from an Item's option ranges and reports the option the user
 * confirms. onCreate creates the RecyclerView and its SingleChoiceAdapter, binds the clicks and
 * loads the options that can be offered. Selection state is held by the adapter as a position in
 * that filtered list. Tapping a row moves the selection, confirm passes that row's OptionRange to
 * the listener, and show() sizes the window and the list after the options are loaded.
 */
package com.draradex.localmode.daqin_b50d.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.daqin_b50d.R;
import com.draradex.localmode.daqin_b50d.entity.Item;
import com.draradex.localmode.daqin_b50d.entity.OptionRange;
import com.draradex.localmode.daqin_b50d.view.adapter.SingleChoiceAdapter;
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public final class OptionChoiceDialog extends Dialog {

    public interface OnOptionSelectListener {
        void onOptionSelected(OptionRange option);
    }

    private TextView titleView;
    private RecyclerView optionList;
    private SingleChoiceAdapter adapter;

    private TextView confirmButton;
    private TextView cancelButton;

    private final Item item;
    private OnOptionSelectListener listener;

    public OptionChoiceDialog(Context context, Item item) {
        super(context, R.style.Local_QAQIN_Dialog);
        this.item = item;
    }

    /**
     * The adapter holds only the filtered list, so every position used later (selection, confirm)
     * indexes displayRanges, not the Item's full list.
     */
    private void fillData() {
        titleView.setText(item.getItemTitle());
        List<OptionRange> optionRanges = item.getOptionRanges();
        List<OptionRange> displayRanges = new ArrayList<>();
        for (OptionRange range : optionRanges) {
            // key -1 marks an option that is not offered for selection
            if (range.getKey() != -1) {
                displayRanges.add(range);
            }
        }
        adapter.setItems(displayRanges);
    }

    private void bindClickListeners() {
        adapter.setItemClickListener(itemClickListener);
        confirmButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }

    private void bindViews() {
        titleView = findViewById(R.id.tvItemTitle);
        optionList = findViewById(R.id.lvOptions);
        optionList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SingleChoiceAdapter();
        optionList.setAdapter(adapter);
        confirmButton = findViewById(R.id.tvConfirm);
        cancelButton = findViewById(R.id.tvCancel);
    }

    /**
     * Ten or fewer options wrap their content; more options cap the list at two thirds of the
     * screen. For example, a height of 2000 gives 2000/3 = 666, then ×2 = 1332, because of integer
     * division.
     */
    private void adjustListHeight(List<OptionRange> ranges, int screenHeight) {
        ViewGroup.LayoutParams layoutParams = optionList.getLayoutParams();
        if (ranges == null || ranges.size() <= 10) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.height = screenHeight / 3 * 2;
        }
        optionList.setLayoutParams(layoutParams);
    }

    /**
     * The given key is passed to the adapter as a position in the displayed list.
     */
    public void setSelectedOption(int key) {
        adapter.setSelectedPosition(key);
        adapter.notifyDataSetChanged();
    }

    public void setOnOptionSelectListener(OnOptionSelectListener listener) {
        this.listener = listener;
    }

    private final AbsBaseAdapter.OnItemClickListener itemClickListener =
            new AbsBaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // A tap only moves the selection; nothing is reported until confirm.
                    adapter.setSelectedPosition(position);
                }
            };

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tvConfirm && listener != null) {
                // Reports the option at the adapter's selected position. The dialog stays open
                // unless the listener closes it.
                listener.onOptionSelected(adapter.getItems().get(adapter.getSelectedPosition()));
            } else if (id == R.id.tvCancel) {
                dismiss();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_daqin_widget_options_dialog);
        bindViews();
        bindClickListeners();
        // fillData comes last because the adapter it fills is created in bindViews.
        fillData();
    }

    @Override
    public void show() {
        super.show();
        final Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        final Resources res = getContext().getResources();
        final DisplayMetrics metrics = res.getDisplayMetrics();
        // Width is three quarters of the screen, e.g. 1080/4*3 = 810 px. The list height is set
        // here because the options were loaded in onCreate.
        params.width = metrics.widthPixels / 4 * 3;
        window.setAttributes(params);
        adjustListHeight(adapter.getItems(), metrics.heightPixels);
    }

}
