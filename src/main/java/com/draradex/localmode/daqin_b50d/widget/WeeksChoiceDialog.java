/*
 * Shows weekday rows built from the item's current register bits, lets each tap flip one day, and
 * on confirm turns the rows back into a binary string for the listener. The rows' OptionRange keys
 * are the shared state: onCreate seeds them, the click handler flips them in place, and confirm
 * reads them, so nothing is reported unless a listener is set.
 */
package com.draradex.localmode.daqin_b50d.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.daqin_b50d.R;
import com.draradex.localmode.daqin_b50d.entity.Item;
import com.draradex.localmode.daqin_b50d.entity.OptionRange;
import com.draradex.localmode.daqin_b50d.view.adapter.WeeksChoiceAdapter;

import app.util6.HexUtils;
import constants.WeekDay;

import java.util.ArrayList;
import java.util.List;

/**
 * Work-week dialog of a battery work group: each weekday (bit 0 Monday) switched on or off by a
 * tap; confirm reports the register's 16 bits as a binary string, bit 0 (Monday) rightmost.
 */
public final class WeeksChoiceDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm(String weeks);
    }

    private final Item item;
    private WeeksChoiceAdapter adapter;
    private OnConfirmListener listener;

    public WeeksChoiceDialog(Context context, Item item) {
        super(context, R.style.Local_QAQIN_Dialog);
        this.item = item;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_daqin_widget_options_dialog);
        ((TextView) findViewById(R.id.tvItemTitle)).setText(item.getItemTitle());
        RecyclerView list = findViewById(R.id.lvOptions);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new WeeksChoiceAdapter();
        // The days as the item holds them now (the work-week bits of its register).
        String bits = HexUtils.hexToBinary8(item.getRegisterValues(), false);
        List<OptionRange> days = new ArrayList<>();
        // Row i takes bit i of the register's binary string as its key, 1 for on and 0 for off,
        // with both language names of day i for display.
        for (int i = 0; i < WeekDay.getDays().length; i++) {
            OptionRange day = new OptionRange();
            day.setKey(HexUtils.getBinaryBit(bits, i) ? 1 : 0);
            day.setValue_en(WeekDay.getDays()[i].getNameEn());
            day.setValue_zh(WeekDay.getDays()[i].getNameZh());
            days.add(day);
        }
        adapter.setItems(days);
        adapter.setItemClickListener((view, position) -> {
            OptionRange day = adapter.getItem(position);
            // Flips the key on the adapter's own object and redraws only that row, so the new
            // state is what confirm later reads.
            day.setKey(day.getKey() == 1 ? 0 : 1);
            adapter.notifyItemChanged(position);
        });
        list.setAdapter(adapter);
        findViewById(R.id.tvCancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tvConfirm).setOnClickListener(this::confirm);
    }

    private void confirm(View v) {
        if (listener == null) {
            return;
        }
        // Nine leading zeros, then one digit per row from the last row to the first, so row 0 ends
        // rightmost; with seven days and only the first on this gives 0000000000000001, 16 digits.
        StringBuilder weeks = new StringBuilder("000000000");
        for (int i = adapter.getItemCount() - 1; i >= 0; i--) {
            weeks.append(adapter.getItem(i).getKey() == 1 ? "1" : "0");
        }
        listener.onConfirm(weeks.toString());
    }
}
