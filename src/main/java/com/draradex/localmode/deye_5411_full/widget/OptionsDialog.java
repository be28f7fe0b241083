package com.draradex.localmode.deye_5411_full.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.deye_5411_full.AppResources;
import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.OptionRangeEntity;
import com.draradex.localmode.deye_5411_full.view.adapter.SingleChoiceAdapter;
import com.draradex.localmode.deye_5411_full.view.base.AbsBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers one choice among an item's option ranges. Options whose key is -1 are left out, a tap
 * moves the adapter's selection, and confirm sends the selected option to the SingleChoiceListener
 * without dismissing. Cancel dismisses the dialog.
 */
public final class OptionsDialog extends Dialog {

    private final BaseItemEntity item;

    private TextView titleView;
    private SingleChoiceAdapter optionAdapter;
    private TextView confirmButton;
    private TextView cancelButton;

    private SingleChoiceListener listener;

    private final AbsBaseAdapter.OnItemClickListener itemClickListener = new AbsBaseAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // A tap only moves the selection; nothing is reported until the user confirms.
            optionAdapter.setSelectedPosition(position);
        }
    };
    private final View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == AppResources.id.tvConfirm && listener != null) {
                // The selected position indexes the filtered list built in bindData, not the
                // item's full option list. Without a listener, confirm does nothing.
                listener.onOptionSelected(optionAdapter.getItem(optionAdapter.getSelectedPosition()));
            } else if (id == AppResources.id.tvCancel) {
                dismiss();
            }
        }
    };

    public OptionsDialog(Context context, BaseItemEntity item) {
        super(context, AppResources.style.DeYe5411_Dialog);
        this.item = item;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.local_dy_5411_widget_options_dialog);
        initViews();
        bindListeners();
        bindData();
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        wlp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // Full width minus 60 pixels on each side, so this dialog is wider than InputValueDialog.
        window.getDecorView().setPadding(60, 0, 60, 0);
        window.setAttributes(wlp);
    }

    private void initViews() {
        titleView = findViewById(AppResources.id.tvItemTitle);
        RecyclerView optionsList = findViewById(AppResources.id.lvOptions);
        optionsList.setLayoutManager(new LinearLayoutManager(getContext()));
        optionAdapter = new SingleChoiceAdapter();
        optionsList.setAdapter(optionAdapter);
        confirmButton = findViewById(AppResources.id.tvConfirm);
        cancelButton = findViewById(AppResources.id.tvCancel);
    }

    private void bindListeners() {
        optionAdapter.setOnItemClickListener(itemClickListener);
        confirmButton.setOnClickListener(buttonClickListener);
        cancelButton.setOnClickListener(buttonClickListener);
    }

    private void bindData() {
        titleView.setText(item.getItemTitle());
        List<OptionRangeEntity> options = new ArrayList<>();
        for (OptionRangeEntity option : item.getOptionRanges()) {
            // Options with key -1 are skipped, so positions shift. For keys [-1, 0, 1] the adapter
            // holds [0, 1], and position 0 is key 0.
            if ( option.getKey() != -1 ) {
                options.add(option);
            }
        }
        optionAdapter.setItems(options);
    }

    /**
     * selectIndex is a position in the filtered list. optionAdapter only exists after onCreate, so
     * call this after show.
     */
    public void selectOption(int selectIndex) {
        optionAdapter.setSelectedPosition(selectIndex);
        // Redraws every row so the new highlight appears even if the adapter doesn't notify on its
        // own.
        optionAdapter.notifyDataSetChanged();
    }

    public void setSingleChoiceListener(SingleChoiceListener listener) {
        this.listener = listener;
    }

    public interface SingleChoiceListener {
        void onOptionSelected(OptionRangeEntity option);
    }

}
