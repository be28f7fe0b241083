/*
 * Lists plain strings, writing one into tvValue per cell, and has no click handling.
 * ItemListAdapter uses it to show the several values of one item in a four-column grid.
 */
package com.draradex.localmode.deye_5411_full.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.deye_5411_full.databinding.LocalDy5411AdapterAlarmValueBinding;
import com.draradex.localmode.deye_5411_full.view.base.AbsBaseAdapter;

public final class AlarmValueAdapter extends AbsBaseAdapter<String, LocalDy5411AdapterAlarmValueBinding, AlarmValueAdapter.AlarmValueHolder> {

    @Override
    protected LocalDy5411AdapterAlarmValueBinding createItemView(@NonNull ViewGroup parent) {
        return LocalDy5411AdapterAlarmValueBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected AlarmValueHolder createViewHolder(LocalDy5411AdapterAlarmValueBinding viewBinding) {
        return new AlarmValueHolder(viewBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull AlarmValueAdapter.AlarmValueHolder holder, int position) {
        String item = getItem(position);
        holder.binding.tvValue.setText(item);
    }

    /**
     * Static nested holder that keeps the binding, so onBindViewHolder can set the text without
     * looking views up again.
     */
    static class AlarmValueHolder extends RecyclerView.ViewHolder {
        private final LocalDy5411AdapterAlarmValueBinding binding;

        public AlarmValueHolder(@NonNull LocalDy5411AdapterAlarmValueBinding viewBinding) {
            super(viewBinding.getRoot());
            binding = viewBinding;
        }
    }

}
