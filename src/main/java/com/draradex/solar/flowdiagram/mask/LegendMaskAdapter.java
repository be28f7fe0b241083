/*
 * Feeds a list of strings to a RecyclerView, one TextView row per string, bound by position. The
 * adapter keeps its own list, filled from a copy at construction and refilled by replaceItems,
 * which rebinds every row.
 */
package com.draradex.solar.flowdiagram.mask;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.solar.flowdiagram.R;

import java.util.ArrayList;
import java.util.List;

public class LegendMaskAdapter extends RecyclerView.Adapter<LegendMaskAdapter.MaskViewHolder> {

    private Context context;
    private List<String> items;

    public LegendMaskAdapter(Context context) {

        this(context, new ArrayList<>());
    }

    public LegendMaskAdapter(Context context, List<String> items) {
        this.context = context;
        // A null list starts the adapter empty; otherwise the entries are copied into a new list.
        this.items = null == items ? new ArrayList<>() : new ArrayList<>(items);
    }

    @Override
    public void onBindViewHolder(@NonNull MaskViewHolder holder, int position) {

        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public MaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.flow_diagram_item_legend_mask, parent, false);

        return new MaskViewHolder(itemView);
    }

    public void replaceItems(List<String > newItems){

        // This empties the adapter's own copy; the list handed to the constructor is left as it was.
        items.clear();
        // Null or empty input leaves the adapter empty.
        if (null != newItems && newItems.size()>0) {

            items.addAll(newItems);
        }

        // Rebinds every row, since the old and new lists are not compared.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        if (null == items) {

            return 0;
        }

        return items.size();
    }

    public class MaskViewHolder extends RecyclerView.ViewHolder{

        private TextView detailView;

        public MaskViewHolder(@NonNull View itemView) {
            super(itemView);

            detailView = (TextView) itemView.findViewById(R.id.tv_item_detail);
        }

        /**
         * The row shows the string exactly as stored; null or empty strings are passed straight to
         * setText.
         */
        public void bind(String text){

            detailView.setText(text);
        }

    }

}
