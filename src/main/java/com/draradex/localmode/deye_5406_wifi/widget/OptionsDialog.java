/*
 * A single-choice dialog over an item's option ranges. In onCreate it builds the list, wires the
 * listeners and fills the list with the item's options, leaving out those with key -1. Tapping a
 * row only moves the selection. Confirm passes the option at the selected position to the
 * OptionConfirmListener, and Cancel dismisses the dialog; Confirm does not dismiss it.
 */
package com.draradex.localmode.deye_5406_wifi.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.deye_5406_wifi.R;
import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.OptionRangeEntity;
import com.draradex.localmode.deye_5406_wifi.view.adapter.SingleChoiceAdapter;
import com.draradex.localmode.deye_5406_wifi.view.base.AbsBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public final class OptionsDialog extends Dialog {

    /**
     * While this is null, Confirm does nothing.
     */
    private@Nullable OptionConfirmListener confirmListener;

    private TextView titleView;
    private SingleChoiceAdapter adapter;
    private TextView confirmButton;
    private TextView cancelButton;

    private final BaseItemEntity item;

    private final AbsBaseAdapter.OnItemClickListener itemClickListener =
            new AbsBaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // Only marks the row; nothing is reported until Confirm.
                    adapter.setSelectedPosition(position);
                }
            };

    public OptionsDialog(Context context,BaseItemEntity item) {
        super(context, R.style.DeYe5406_Dialog_Default);

        this.item = item;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.local_deye_5406_widget_options_dialog);

        initViews();

        bindListeners();

        bindData();
    }

    @Override
    public void show() {
        // Fills the screen width, with 60 px of horizontal padding on the decor view.
        super.show();

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        View decorView = window.getDecorView();
        decorView.setPadding(60, 0, 60, 0);

        window.setAttributes(layoutParams);
    }

    /**
     * The value is an adapter position, not an option key, and key -1 entries are skipped, so
     * positions can differ from indices in item.getOptionRanges(). The adapter is created in
     * onCreate, so this must be called after the dialog has been created, for example after
     * show().
     */
    public void selectOption(int value) {
        adapter.setSelectedPosition(value);
        adapter.notifyDataSetChanged();
    }

    public void setConfirmListener(@Nullable OptionConfirmListener listener) {
        confirmListener = listener;
    }

    // region Functions - Private

    private void initViews() {
        titleView = findViewById(R.id.tvItemTitle);

        RecyclerView rv = findViewById(R.id.lvOptions);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new SingleChoiceAdapter();

        rv.setAdapter(adapter);

        confirmButton = findViewById(R.id.tvConfirm);

        cancelButton = findViewById(R.id.tvCancel);
    }

    private void bindListeners() {
        adapter.setItemClickListener(itemClickListener);

        confirmButton.setOnClickListener(buttonClickListener);

        cancelButton.setOnClickListener(buttonClickListener);
    }

    private void bindData() {
        titleView.setText(item.getItemTitle());

        List<OptionRangeEntity> options = new ArrayList<>();

        for (OptionRangeEntity option : item.getOptionRanges()) {
            // Leaves out key -1 entries. For example, keys 0, -1, 1 give two rows at positions 0
            // and 1.
            if (option.getKey() == -1) {
                continue;
            }

            options.add(option);
        }

        adapter.setItems(options);
    }

    private final View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int id = v.getId();
            if (id == R.id.tvConfirm) {
                if (confirmListener != null) {
                    // Reads the option at the adapter's selected position. The cast relies on the
                    // adapter holding the OptionRangeEntity list from bindData.
                    OptionRangeEntity option =
                            (OptionRangeEntity) adapter.getItem(adapter.getSelectedPosition());
                    // The dialog stays open after the callback.
                    confirmListener.onConfirm(option);
                }
            } else if (id == R.id.tvCancel) {
                dismiss();
            }
        }
    };

    // endregion

    // region Classes

    public interface OptionConfirmListener {
        /**
         * Receives the option chosen when Confirm is pressed.
         */
        void onConfirm(OptionRangeEntity option);
    }

    // endregion
}
