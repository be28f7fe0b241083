/*
 * Displays a list of strings, one per cell, as used for the multi-value rows of ItemListAdapter
 * with a two-column GridLayoutManager. The list is kept as the caller passed it, not copied.
 */
package com.draradex.localmodelibrary2.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmodelibrary2.AppResources;

import java.util.List;

public class SimpleGridAdapter extends RecyclerView.Adapter<SimpleGridAdapter.GridItemHolder> {

    private final Context context;
    private final List<String> values;

    public SimpleGridAdapter(Context context, List<String> values) {
        this.context = context;
        this.values = values;
    }

    @Override
    public void onBindViewHolder(@NonNull GridItemHolder holder, int position) {
        String item = values.get(position);
        // A null entry shows an empty cell.
        if (item == null) {
            holder.textView.setText("");
            return;
        }
        holder.textView.setText(item);
    }

    @NonNull
    @Override
    public GridItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GridItemHolder(LayoutInflater.from(context).inflate(AppResources.layout.localmode2_adapter_text_item_v2, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero cells, so onBindViewHolder is never asked for a position in it.
        return values == null ? 0 : values.size();
    }

    /**
     * Static, since it needs nothing from the enclosing adapter.
     */
    static class GridItemHolder extends RecyclerView.ViewHolder {
        private final TextView textView;

        public GridItemHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(AppResources.id.tvText);
        }
    }
}
