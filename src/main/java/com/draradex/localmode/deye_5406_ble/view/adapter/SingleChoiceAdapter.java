/*
 * Lists option values as radio-style rows; the selected row shows a checked icon and
 * theme-coloured text. Taps are forwarded to the item click listener while the adapter is enabled.
 * Which option is selected is only read from isSelected and never changed here, so keeping a
 * single choice depends on how that state is set.
 */
package com.draradex.localmode.deye_5406_ble.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.deye_5406_ble.AppResources;
import com.draradex.localmode.deye_5406_ble.bean.item.OptionRangeEntity;
import com.draradex.localmode.deye_5406_ble.databinding.LocalDeye5406AdapterSingleChoiceBinding;
import com.draradex.localmode.deye_5406_ble.view.base.AbsBaseAdapter;

public final class SingleChoiceAdapter extends AbsBaseAdapter<OptionRangeEntity, LocalDeye5406AdapterSingleChoiceBinding, SingleChoiceAdapter.SingleChoiceHolder> {
    @Override
    protected LocalDeye5406AdapterSingleChoiceBinding createBinding(@NonNull ViewGroup parent) {
        return LocalDeye5406AdapterSingleChoiceBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected SingleChoiceHolder makeViewHolder(LocalDeye5406AdapterSingleChoiceBinding binding) {
        return new SingleChoiceHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull SingleChoiceHolder holder, int position) {
        OptionRangeEntity item = getItem(position);
        // Icon and text colour are both set in each branch, so a recycled row never keeps the
        // checked look of the option it showed before.
        holder.binding.radio.setImageResource(isSelected(position) ? AppResources.drawable.local_deye_5406_ic_radio_check : AppResources.drawable.local_deye_5406_ic_radio_uncheck);
        holder.binding.value.setText(item.getValue());
        holder.binding.value.setTextColor(getContext().getResources().getColor(isSelected(position) ? AppResources.color.local_deye_5406_theme : AppResources.color.local_deye_5406_text_default));
    }

    class SingleChoiceHolder extends RecyclerView.ViewHolder {
        private final LocalDeye5406AdapterSingleChoiceBinding binding;

        public SingleChoiceHolder(@NonNull LocalDeye5406AdapterSingleChoiceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // getAdapterPosition is read at tap time, so a row that has moved since it was bound
            // still reports its current index.
            binding.getRoot().setOnClickListener(view -> {
                if (adapter().getItemClickListener() != null && adapter().isEnabled()) {
                    adapter().getItemClickListener().onItemClick(view, getAdapterPosition());
                }
            });
        }

        /**
         * @return 方法所在的外部类的上下文对象
         */
        private SingleChoiceAdapter adapter() {
            return SingleChoiceAdapter.this;
        }
    }
}
