/*
 * Displays a list of plain strings, one per row in tvAlarm; ItemListAdapter nests it in a
 * two-column grid for items that have several values.
 */
package com.draradex.localmode.afore_1e20.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.afore_1e20.databinding.LocalAfore1e20AdapterAlarmValueBinding;
import com.draradex.localmode.afore_1e20.view.base.AbsBaseAdapter;

public final class AlarmValueAdapter extends AbsBaseAdapter<String, LocalAfore1e20AdapterAlarmValueBinding, AlarmValueAdapter.MyHolder> {

    @Override
    protected LocalAfore1e20AdapterAlarmValueBinding getViewBinding(@NonNull ViewGroup parent) {
        return LocalAfore1e20AdapterAlarmValueBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected MyHolder getViewHolder(LocalAfore1e20AdapterAlarmValueBinding viewBinding) {
        return new MyHolder(viewBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull AlarmValueAdapter.MyHolder holder, int position) {
        // The string is set as is, with no placeholder for null or empty values.
        String data = getData(position);
        holder.mViewBinding.tvAlarm.setText(data);
    }

    /**
     * Static and with no click listener, so its rows are display-only; it keeps the binding so
     * binding a row needs no view lookups.
     */
    static class MyHolder extends RecyclerView.ViewHolder {

        private final LocalAfore1e20AdapterAlarmValueBinding mViewBinding;

        public MyHolder(LocalAfore1e20AdapterAlarmValueBinding viewBinding) {
            super(viewBinding.getRoot());
            mViewBinding = viewBinding;
        }
    }
}
