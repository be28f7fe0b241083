/*
 * Lists option values as radio rows. The row the base adapter reports as selected gets the checked
 * icon and the theme text color, and the others get the unchecked icon and the default color. Taps
 * pass the row position to the base adapter's listener when one is set and clicks are enabled. The
 * code here does not change the selection itself, so the listener's owner must do that and trigger
 * a rebind.
 */
package com.draradex.localmode.deye_5411_full.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.deye_5411_full.AppResources;
import com.draradex.localmode.deye_5406_wifi.bean.item.OptionRangeEntity;
import com.draradex.localmode.deye_5411_full.databinding.LocalDy5411AdapterSingleChoiceBinding;
import com.draradex.localmode.deye_5411_full.view.base.AbsBaseAdapter;

public final class SingleChoiceAdapter extends AbsBaseAdapter<OptionRangeEntity, LocalDy5411AdapterSingleChoiceBinding, SingleChoiceAdapter.ChoiceHolder> {

    @Override
    protected LocalDy5411AdapterSingleChoiceBinding createItemView(@NonNull ViewGroup parent) {
        return LocalDy5411AdapterSingleChoiceBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected ChoiceHolder createViewHolder(LocalDy5411AdapterSingleChoiceBinding viewBinding) {
        return new ChoiceHolder(viewBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull SingleChoiceAdapter.ChoiceHolder holder, int position) {
        OptionRangeEntity item = getItem(position);
        // The icon and the color are both set in either state, so a recycled row does not keep a
        // stale check mark.
        holder.binding.ivRadio.setImageResource(isSelected(position) ?  AppResources.drawable.local_deye_5411_ic_radio_check :  AppResources.drawable.local_deye_5411_ic_radio_uncheck);
        holder.binding.tvValue.setText(item.getValue());
        holder.binding.tvValue.setTextColor(getContext().getResources().getColor(isSelected(position) ? AppResources.color.local_deye_5411_theme : AppResources.color.local_deye_5411_text_default));
    }

    /**
     * Inner class so the click lambda reads the listener and the clickable flag from the adapter
     * at tap time.
     */
    class ChoiceHolder extends RecyclerView.ViewHolder {
        private final LocalDy5411AdapterSingleChoiceBinding binding;

        public ChoiceHolder(@NonNull LocalDy5411AdapterSingleChoiceBinding viewBinding) {
            super(viewBinding.getRoot());
            this.binding = viewBinding;
            viewBinding.getRoot().setOnClickListener(v -> {
                if(getOnItemClickListener() != null && isItemClickable()){
                    getOnItemClickListener().onItemClick(v, getAdapterPosition());
                }
            });
        }
    }

}
