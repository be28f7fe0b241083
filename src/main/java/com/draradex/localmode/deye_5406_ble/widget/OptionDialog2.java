/*
 * Lets the user pick one option of a setting item from a single-choice list. Options keyed -1 are
 * left out, so adapter positions index the filtered list, not the item's own option list. A
 * confirm tap hands the option at the selected position to the confirm listener and leaves the
 * dialog open, while cancel dismisses it.
 */
package com.draradex.localmode.deye_5406_ble.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.deye_5406_ble.AppResources;
import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.OptionRangeEntity;
import com.draradex.localmode.deye_5406_ble.view.adapter.SingleChoiceAdapter;
import com.draradex.localmode.deye_5406_ble.view.base.AbsBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public final class OptionDialog2 extends Dialog {

    private TextView titleView;
    private TextView confirmButton;
    private TextView cancelButton;

    /**
     * Created in initViews during onCreate, so selectOption and the click handlers need the dialog
     * to have been created first.
     */
    private SingleChoiceAdapter adapter;

    private final BaseItemEntity itemEntity;

    public OptionDialog2(Context context, BaseItemEntity itemEntity) {
        super(context, AppResources.style.DeYe5406_Dialog_Default);
        this.itemEntity = itemEntity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.local_deye_5406_widget_options_dialog);
        initViews();
        bindListeners();
        bindOptions();
    }

    private void bindOptions() {
        titleView.setText(itemEntity.getItemTitle());
        List<OptionRangeEntity> optionList = new ArrayList<>();
        for (OptionRangeEntity option : itemEntity.getOptionRanges()) {
            // With option keys 0, -1 and 2, the list shows two rows: key 0 at position 0 and key 2
            // at position 1.
            if (option.getKey() == -1) {
                continue;
            }
            optionList.add(option);
        }
        adapter.setItems(optionList);
    }

    /**
     * selectedOption is a position in the filtered list, not an option key. notifyDataSetChanged
     * redraws every row so the selection mark moves.
     */
    public void selectOption(int selectedOption) {
        adapter.setSelectedPosition(selectedOption);
        adapter.notifyDataSetChanged();
    }

    private final AbsBaseAdapter.ItemClickListener itemClickListener = new AbsBaseAdapter.ItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {
            // Only the position is recorded here; confirm reads it back later.
            adapter.setSelectedPosition(position);
        }
    };

    private OnOptionConfirmListener confirmListener;
    private final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == AppResources.id.tvConfirm && confirmListener != null) {
                // The cast matches the OptionRangeEntity list given to the adapter in bindOptions.
                confirmListener.onConfirm((OptionRangeEntity) adapter.getItem(adapter.getSelectedPosition()));
            } else if (id == AppResources.id.tvCancel) {
                dismiss();
            }
        }
    };

    private void bindListeners() {
        adapter.setItemClickListener(itemClickListener);
        confirmButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }

    private void initViews() {
        titleView = findViewById(AppResources.id.tvItemTitle);
        RecyclerView optionListView = findViewById(AppResources.id.lvOptions);
        optionListView.setLayoutManager(new LinearLayoutManager(getContext()));
        optionListView.setAdapter(adapter = new SingleChoiceAdapter());
        confirmButton = findViewById(AppResources.id.tvConfirm);
        cancelButton = findViewById(AppResources.id.tvCancel);
    }

    public void setOnConfirmListener(OnOptionConfirmListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Same sizing as InputDialog, but with a 60-pixel gap on each side.
        window.getDecorView().setPadding(60, 0, 60, 0);
        window.setAttributes(layoutParams);
    }

    public interface OnOptionConfirmListener {
        void onConfirm(OptionRangeEntity option);
    }
}
