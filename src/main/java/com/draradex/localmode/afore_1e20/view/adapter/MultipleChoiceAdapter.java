/*
 * Shows options with a check icon where any number of rows can be checked; checked rows are the
 * positions listed in mSelectIndexs, separate from the single selection kept by AbsBaseAdapter.
 * Taps are only forwarded to the listener, and nothing here changes mSelectIndexs, so the caller
 * updates the list and passes it back through setSelectIndexs to redraw.
 */
package com.draradex.localmode.afore_1e20.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.afore_1e20.R;
import com.draradex.localmode.afore_1e20.bean.item.OptionRangeEntity;
import com.draradex.localmode.afore_1e20.databinding.LocalAfore1e20AdapterMultipleChoiceBinding;
import com.draradex.localmode.afore_1e20.view.base.AbsBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class MultipleChoiceAdapter extends AbsBaseAdapter<OptionRangeEntity, LocalAfore1e20AdapterMultipleChoiceBinding, MultipleChoiceAdapter.MyHolder> {
    /**
     * Row positions to draw as checked; it stays null until setSelectIndexs is first called, and
     * bind treats null as no selection.
     */
    private List<Integer> mSelectIndexs;

    public List<Integer> getSelectIndexs() {
        return mSelectIndexs;
    }

    public void setSelectIndexs(List<Integer> selectIndexs) {
        // The caller's list is kept without copying, null becomes an empty list, and every row is
        // then redrawn.
        this.mSelectIndexs = selectIndexs == null ? new ArrayList<>() : selectIndexs;
        notifyDataSetChanged();
    }

    @Override
    protected LocalAfore1e20AdapterMultipleChoiceBinding getViewBinding(@NonNull ViewGroup parent) {
        return LocalAfore1e20AdapterMultipleChoiceBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected MyHolder getViewHolder(LocalAfore1e20AdapterMultipleChoiceBinding viewBinding) {
        return new MyHolder(viewBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull MultipleChoiceAdapter.MyHolder holder, int position) {
        OptionRangeEntity data = getData(position);

        holder.mViewBinding.tvOption.setText(data.getValue());
        // Each bind starts from the unchecked icon and the base-selection color, then the loop
        // below overrides them, so a recycled row never keeps a stale check.
        holder.mViewBinding.tvOption.setTextColor(getContext().getResources().getColor(isSelected(position) ? R.color.local_afore_1e20_theme : R.color.local_afore_1e20_text_default));
        holder.mViewBinding.tvOption.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.local_afore_1e20_ic_unchecked), null);
        if (mSelectIndexs != null && mSelectIndexs.size() > 0) {
            for (Integer index : mSelectIndexs) {
                // The Integer is unboxed for this comparison, so a null entry would throw; e.g.
                // [0, 2] checks rows 0 and 2 and leaves row 1 unchecked, while duplicates only
                // repeat the same settings.
                if (index == position) {
                    holder.mViewBinding.tvOption.setTextColor(getContext().getResources().getColor(R.color.local_afore_1e20_theme));
                    holder.mViewBinding.tvOption.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.local_afore_1e20_ic_checked), null);
                }
            }
        }

    }

    class MyHolder extends RecyclerView.ViewHolder {

        private final LocalAfore1e20AdapterMultipleChoiceBinding mViewBinding;

        public MyHolder(LocalAfore1e20AdapterMultipleChoiceBinding viewBinding) {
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
