/*
 * Lists option entries as radio-style rows. The row at the selected position shows a checked icon
 * and theme-colored text, and every other row shows an unchecked icon and default text. Rows come
 * from view bindings through the base adapter's hooks. A tap is sent to the item click listener
 * only when a listener is set and the adapter is enabled. Which row counts as selected is decided
 * by the base adapter's isSelectedPosition.
 */
package com.draradex.localControl.invt_ble.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localControl.invt_ble.R;
import com.draradex.localmode.deye_5406_ble.bean.item.OptionRangeEntity;
import com.draradex.localControl.invt_ble.databinding.LocalInvtBleAdapterSingleChoiceBinding;
import com.draradex.localControl.invt_ble.view.base.AbsBaseAdapter;

/**
 * 单一选择 Adapter
 */
public final class SingleChoiceAdapter extends AbsBaseAdapter<OptionRangeEntity, LocalInvtBleAdapterSingleChoiceBinding, SingleChoiceAdapter.SingleChoiceViewHolder> {
    @Override
    protected LocalInvtBleAdapterSingleChoiceBinding inflateBinding(@NonNull ViewGroup parent) {
        return LocalInvtBleAdapterSingleChoiceBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected SingleChoiceViewHolder createViewHolder(LocalInvtBleAdapterSingleChoiceBinding binding) {
        return new SingleChoiceViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull SingleChoiceViewHolder holder, int position) {
        OptionRangeEntity entity = getItem(position);
        // The icon and the text color follow the same selected check. Both are set on every bind,
        // so a recycled holder from a previously checked row does not stay checked.
        holder.binding.checkIcon.setImageResource(isSelectedPosition(position) ? R.drawable.local_invt_ble_ic_radio_check : R.drawable.local_invt_ble_ic_radio_uncheck);
        // The option's value string is shown as the label.
        holder.binding.optionText.setText(entity.getValue());
        holder.binding.optionText.setTextColor(getContext().getResources().getColor(
                isSelectedPosition(position) ? R.color.local_invt_ble_theme : R.color.local_invt_ble_text_default
        ));
    }

    class SingleChoiceViewHolder extends RecyclerView.ViewHolder {
        private final LocalInvtBleAdapterSingleChoiceBinding binding;

        /**
         * The holder keeps its binding so onBindViewHolder can reach the icon and text views
         * without looking them up again.
         */
        public SingleChoiceViewHolder(@NonNull LocalInvtBleAdapterSingleChoiceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The position is read at tap time, so it matches the option the recycled holder
            // currently shows.
            binding.getRoot().setOnClickListener(view -> {
                if (getAdapter().getItemClickListener() != null && getAdapter().isEnabled()) {
                    getAdapter().getItemClickListener().onItemClick(view, getAdapterPosition());
                }
            });
        }

        private SingleChoiceAdapter getAdapter() {
            return SingleChoiceAdapter.this;
        }
    }
}
