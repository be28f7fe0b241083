/*
 * Binds each Item to a row that is collapsed, drawn as a grey divider with only its title, shown
 * as loading, or shown with its values. onBindViewHolder tests these cases in that order and
 * returns early for the first two. It then picks a single text value or a nested grid by the
 * number of values, and bindValueGrid fills that grid with an AlarmValueAdapter. The arrow and the
 * title width are set last because they depend on what was shown above.
 */
package com.draradex.localmode.daqin_b50d.view.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.draradex.localmode.daqin_b50d.databinding.LocalDaqinAdapterAlarmValueBinding;
import com.draradex.localmode.daqin_b50d.databinding.LocalDaqinAdapterItemBinding;
import com.draradex.localmode.daqin_b50d.entity.Item;
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseAdapter;

import util.DisplayUtils;

import java.util.List;

public final class ItemAdapter extends AbsBaseAdapter<Item, LocalDaqinAdapterItemBinding> {
    @Override
    protected LocalDaqinAdapterItemBinding createBinding(@NonNull ViewGroup parent) {
        return LocalDaqinAdapterItemBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        final Item item = getItems().get(position);
        holder.getBinding().title.setText(item.getItemTitle());

        // Hidden items are collapsed with both GONE and zero height. The else branch restores
        // WRAP_CONTENT and VISIBLE because holders are recycled, so a row that once held a hidden
        // item would otherwise stay collapsed.
        if (item.isHidden()) {
            holder.getBinding().container.setVisibility(View.GONE);
            final ViewGroup.LayoutParams params = holder.getBinding().container.getLayoutParams();
            params.height = 0;
            holder.getBinding().container.setLayoutParams(params);
            return;
        } else {
            final ViewGroup.LayoutParams params = holder.getBinding().container.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.getBinding().container.setLayoutParams(params);
            holder.getBinding().container.setVisibility(View.VISIBLE);
        }

        // Divider row: only the title is shown
        if (item.getInteraction() == -999) {
            holder.getBinding().singleValue.setVisibility(View.GONE);
            holder.getBinding().valueGrid.setVisibility(View.GONE);
            holder.getBinding().arrow.setVisibility(View.GONE);
            holder.getBinding().loading.getRoot().setVisibility(View.GONE);
            holder.getBinding().title.setVisibility(View.VISIBLE);
            holder.getBinding().container.setVisibility(View.VISIBLE);
            // 16进制灰色
            holder.getBinding().container.setBackgroundColor(0x11000000);
            return;
        } else {
            // Reset to transparent so that a recycled holder that last drew a divider does not
            // keep the grey fill.
            holder.getBinding().container.setBackgroundColor(Color.TRANSPARENT);
        }
        final int maxWidth = DisplayUtils.getScreenWidth(getContext());

        holder.getBinding().loading.getRoot().setVisibility(item.isLoading() ? View.VISIBLE : View.INVISIBLE);

        if (item.isLoading()) {
            holder.getBinding().singleValue.setVisibility(View.GONE);
            holder.getBinding().valueGrid.setVisibility(View.GONE);
        } else {
            holder.getBinding().singleValue.setVisibility(View.VISIBLE);
            holder.getBinding().valueGrid.setVisibility(View.GONE);

            final List<String> viewValues = item.getViewValues();

            // getViewValues must return a non-null list. Zero values show "--", one value goes in
            // the single text view, and two or more switch to the grid; for example, three alarm
            // strings hide singleValue and fill the grid.
            if (viewValues.size() == 0) {
                holder.getBinding().singleValue.setText("--");
            } else if (viewValues.size() == 1) {
                holder.getBinding().singleValue.setVisibility(View.VISIBLE);
                holder.getBinding().singleValue.setText(viewValues.get(0));
            } else {
                holder.getBinding().singleValue.setVisibility(View.GONE);
                holder.getBinding().valueGrid.setVisibility(View.VISIBLE);
                bindValueGrid(holder, item);
            }
        }

        // The arrow appears only when a click listener is set, the adapter is enabled, and the
        // item is neither loading nor read-only.
        holder.getBinding().arrow.setVisibility(getItemClickListener() != null && isEnabled() && !item.isLoading() && !item.getReadOnly() ? View.VISIBLE : View.GONE);

        // This reads the grid visibility set above, so it must stay after the value binding. On a
        // 1080-pixel screen the title gets 1080 pixels beside a grid, 432 on the serial number
        // row, and 756 otherwise.
        if (holder.getBinding().valueGrid.getVisibility() == View.VISIBLE) {
            holder.getBinding().title.setMaxWidth(maxWidth);
        } else if ("Serial number".equals(item.getItemTitle_en())) {
            holder.getBinding().title.setMaxWidth((int) (maxWidth * 0.4));
        } else {
            holder.getBinding().title.setMaxWidth((int) (maxWidth * 0.7));
        }
    }

    /**
     * Each bind builds a fresh non-scrolling GridLayoutManager and AlarmValueAdapter, replacing
     * whatever the recycled holder held. An interaction of 0 gives one column and any other value
     * gives four, so six values fill rows of 4 and 2.
     */
    private void bindValueGrid(MyHolder holder, Item item) {
        final int spanCount = item.getInteraction() == 0 ? 1 : 4;
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        holder.getBinding().valueGrid.setLayoutManager(layoutManager);
        final AbsBaseAdapter<String, LocalDaqinAdapterAlarmValueBinding> adapter = new AlarmValueAdapter();
        adapter.setItems(item.getViewValues());
        holder.getBinding().valueGrid.setAdapter(adapter);
    }
}
