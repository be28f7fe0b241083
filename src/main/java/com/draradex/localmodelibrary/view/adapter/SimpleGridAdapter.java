/*
 * Feeds a plain list of strings to a RecyclerView, one TextView cell per entry. ItemListAdapter
 * uses it for its nested grid of several values. Null entries bind as empty cells, and a null list
 * yields no cells.
 */
package com.draradex.localmodelibrary.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmodelibrary.R;

import java.util.List;

public class SimpleGridAdapter extends RecyclerView.Adapter<SimpleGridAdapter.ValueViewHolder> {
    private final Context context;
    /**
     * Stored as given. A null list is allowed and counts as empty in getItemCount.
     */
    private final List<String> values;

    public SimpleGridAdapter(Context context, List<String> values) {
        this.context = context;
        this.values = values;
    }

    @NonNull
    @Override
    public ValueViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ValueViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.localmode_adapter_item_value_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ValueViewHolder holder, int position) {
        String item = values.get(position);
        // A null entry shows an empty cell.
        if (item == null) {
            // The text is cleared explicitly because a recycled cell would otherwise keep the text
            // of another position.
            holder.valueView.setText(null);
            return;
        }

        holder.valueView.setText(item);
    }

    @Override
    public int getItemCount() {
        return values == null ? 0 : values.size();
    }

    /**
     * Static, so the holder keeps no reference to the adapter and only caches its TextView.
     */
    static class ValueViewHolder extends RecyclerView.ViewHolder {
        private final TextView valueView;

        public ValueViewHolder(@NonNull View itemView) {
            super(itemView);

            valueView = itemView.findViewById(R.id.tvValue);
        }
    }
}
