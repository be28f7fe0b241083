/*
 * A single-choice dialog listing an item's options, leaving out any option whose key is -1.
 * Tapping a row marks it as selected in the adapter. Confirm passes the option at the adapter's
 * selected position to the listener without dismissing. Cancel dismisses. onCreate finds the views
 * and creates the adapter before binding the listeners and filling the options, since both of
 * those steps use the adapter.
 */
package com.draradex.localControl.invt_ble.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localControl.invt_ble.AppResources;
import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.OptionRangeEntity;
import com.draradex.localControl.invt_ble.view.adapter.SingleChoiceAdapter;
import com.draradex.localControl.invt_ble.view.base.AbsBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public final class OptionsDialog extends Dialog {

    private final BaseItemEntity item;
    private OptionSelectListener listener;

    private TextView titleView;
    private SingleChoiceAdapter optionsAdapter;
    private TextView confirmButton;
    private TextView cancelButton;

    /**
     * Row taps only move the selection. Nothing is reported until Confirm is pressed.
     */
    private final AbsBaseAdapter.OnItemClickListener adapterClickListener = new AbsBaseAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            optionsAdapter.setSelectedPosition(position);
        }
    };

    private final View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            // With no listener set, Confirm does nothing and the dialog stays open.
            if (id == AppResources.id.tvConfirm && listener != null) {
                // Reads from the filtered list held by the adapter, so the position refers to that
                // list, not to item.getOptionRanges().
                OptionRangeEntity option = (OptionRangeEntity) optionsAdapter.getItem(optionsAdapter.getSelectedPosition());
                listener.onOptionSelected(option);
            } else if (id == AppResources.id.tvCancel) {
                dismiss();
            }
        }
    };

    public OptionsDialog(Context context, BaseItemEntity item) {
        super(context, AppResources.style.Dialog_Default);
        this.item = item;
    }

    private void bindTitleAndOptions() {
        titleView.setText(item.getItemTitle());

        List<OptionRangeEntity> options = new ArrayList<>();
        for (OptionRangeEntity option : item.getOptionRanges()) {
            // Options keyed -1 are never offered. Option keys [-1, 0, 1] become rows 0 and 1,
            // holding keys 0 and 1.
            if (option.getKey() != -1) {
                options.add(option);
            }
        }
        optionsAdapter.setItems(options);
    }

    private void bindListeners() {
        optionsAdapter.setItemClickListener(adapterClickListener);
        confirmButton.setOnClickListener(buttonClickListener);
        cancelButton.setOnClickListener(buttonClickListener);
    }

    private void findViews() {
        titleView = findViewById(AppResources.id.tvItemTitle);

        // The adapter is created here, so bindListeners and bindTitleAndOptions must run after
        // this method.
        RecyclerView recyclerView = findViewById(AppResources.id.lvOptions);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(optionsAdapter = new SingleChoiceAdapter());

        confirmButton = findViewById(AppResources.id.tvConfirm);
        cancelButton = findViewById(AppResources.id.tvCancel);
    }

    public void setOptionSelectListener(OptionSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.layout.local_invt_ble_widget_options_dialog);

        findViews();
        bindListeners();
        bindTitleAndOptions();
    }

    @Override
    public void show() {
        // Same window sizing as InputValueDialog: full width less 150 pixels of side padding,
        // height fitting content, applied after the window is shown.
        super.show();

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setPadding(150, 0, 150, 0);
        window.setAttributes(params);
    }

    /**
     * Receives the option chosen when Confirm is pressed.
     */
    public interface OptionSelectListener {
        void onOptionSelected(OptionRangeEntity option);
    }
}
