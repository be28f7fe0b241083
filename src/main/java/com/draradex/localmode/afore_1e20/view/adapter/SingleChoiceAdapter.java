/*
 * Radio-style option list: the one position that the base adapter reports as selected gets the
 * checked radio icon and theme text color, and every other row gets the unchecked icon and default
 * color. Taps go to the item click listener when the adapter is clickable; moving the selection is
 * left to that listener.
 */
package com.draradex.localmode.afore_1e20.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.afore_1e20.R;
import com.draradex.localmode.afore_1e20.bean.item.OptionRangeEntity;
import com.draradex.localmode.afore_1e20.databinding.LocalAfore1e20AdapterSingleChoiceBinding;
import com.draradex.localmode.afore_1e20.view.base.AbsBaseAdapter;

public final class SingleChoiceAdapter extends AbsBaseAdapter<OptionRangeEntity, LocalAfore1e20AdapterSingleChoiceBinding, SingleChoiceAdapter.MyHolder> {

    @Override
    protected LocalAfore1e20AdapterSingleChoiceBinding getViewBinding(@NonNull ViewGroup parent) {
        return LocalAfore1e20AdapterSingleChoiceBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected MyHolder getViewHolder(LocalAfore1e20AdapterSingleChoiceBinding viewBinding) {
        return new MyHolder(viewBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull SingleChoiceAdapter.MyHolder holder, int position) {
        OptionRangeEntity data = getData(position);

        // Icon, text and color are all set on each bind so a recycled row loses any earlier check.
        holder.mViewBinding.ivCheck.setImageResource(isSelected(position) ? R.drawable.local_afore_1e20_ic_radio_check : R.drawable.local_afore_1e20_ic_radio_uncheck);
        holder.mViewBinding.tvOption.setText(data.getValue());
        holder.mViewBinding.tvOption.setTextColor(getContext().getResources().getColor(isSelected(position) ? R.color.local_afore_1e20_theme : R.color.local_afore_1e20_text_default));
    }

    class MyHolder extends RecyclerView.ViewHolder {

        private final LocalAfore1e20AdapterSingleChoiceBinding mViewBinding;

        /**
         * An inner class so the click handler can read the adapter's listener and clickable flag;
         * the position passed is read at tap time.
         */
        public MyHolder(LocalAfore1e20AdapterSingleChoiceBinding viewBinding) {
            super(viewBinding.getRoot());
            mViewBinding = viewBinding;

            mViewBinding.getRoot().setOnClickListener(v -> {
                if (getOnItemClickListener() != null && getItemClickable()) {
                    getOnItemClickListener().onItemClick(v, getAdapterPosition());
                }
            });
        }
    }
}
