/*
 * Shows option entries as radio-button rows. The row at the base adapter's selected position gets
 * the checked radio icon and theme-coloured text; the others get the unchecked icon and default
 * text. A click only reports its position to the item click listener, and only while one is set
 * and the adapter is enabled. This class never changes the selection itself.
 */
package com.draradex.localmode.deye_5406_wifi.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.deye_5406_wifi.AppResources;
import com.draradex.localmode.deye_5406_wifi.bean.item.OptionRangeEntity;
import com.draradex.localmode.deye_5406_wifi.databinding.LocalDeye5406AdapterSingleChoiceBinding;
import com.draradex.localmode.deye_5406_wifi.view.base.AbsBaseAdapter;

public final class SingleChoiceAdapter extends AbsBaseAdapter<OptionRangeEntity, LocalDeye5406AdapterSingleChoiceBinding, SingleChoiceAdapter.SingleChoiceHolder> {

    @Override
    protected LocalDeye5406AdapterSingleChoiceBinding createBinding(@NonNull ViewGroup parent) {
        return LocalDeye5406AdapterSingleChoiceBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected SingleChoiceHolder createViewHolder(LocalDeye5406AdapterSingleChoiceBinding binding) {
        return new SingleChoiceHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull SingleChoiceHolder holder, int position) {
        OptionRangeEntity item = getItem(position);
        // Icon and text colour both come from isSelected(position), so they always agree for a
        // row.
        holder.binding.ivRadio.setImageResource(isSelected(position)
                ? AppResources.drawable.local_deye_5406_ic_radio_check : AppResources.drawable.local_deye_5406_ic_radio_uncheck);
        holder.binding.tvValue.setText(item.getValue());
        holder.binding.tvValue.setTextColor(getContext().getResources().getColor(isSelected(position)
                ? AppResources.color.local_deye_5406_theme : AppResources.color.local_deye_5406_text_default));
    }

    class SingleChoiceHolder extends RecyclerView.ViewHolder {

        private final LocalDeye5406AdapterSingleChoiceBinding binding;

        public SingleChoiceHolder(@NonNull LocalDeye5406AdapterSingleChoiceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Registered once when the holder is built. getAdapterPosition gives the row's current
            // position at the moment of the click.
            binding.getRoot().setOnClickListener(v -> {
                if (getItemClickListener() != null && isEnabled()) {
                    getItemClickListener().onItemClick(v, getAdapterPosition());
                }
            });
        }
    }
}
