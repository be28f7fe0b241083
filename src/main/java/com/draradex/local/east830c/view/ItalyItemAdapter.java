/*
 * Lists OptionRange choices as a single-choice list. The row at selectedIndex is drawn in the
 * theme color with a check icon, and every other row is black with no icon. A row click only
 * reports the adapter position to the listener. The highlight moves only when the caller calls
 * setSelectedIndex.
 */
package com.draradex.local.east830c.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.local.east830c.AppResources;
import com.draradex.local.east830c.base.model.bean.item.OptionRange;
import com.draradex.local.east830c.base.view.adapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public final class ItalyItemAdapter extends RecyclerView.Adapter<ItalyItemAdapter.ItemViewHolder> {
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(AppResources.id.tvItem);
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read at click time, so it reflects changes made since
                        // the row was bound.
                        listener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }

    private OnItemClickListener listener;
    private List<OptionRange> items = new ArrayList<>();
    /**
     * Starts at 0, so the first row shows as selected until setSelectedIndex is called.
     */
    private int selectedIndex;
    /**
     * Captured in onCreateViewHolder and then used by onBindViewHolder for titles and colors.
     */
    private Context context;

    public List<OptionRange> getItems() {
        return items;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        OptionRange item = getItems().get(position);
        holder.titleView.setText(item.getTitle(context));
        boolean selected = position == getSelectedIndex();
        holder.titleView.setTextColor(context.getResources().getColor(selected ? AppResources.color.local_theme : AppResources.color.local_black));
        // Passing 0 for the end drawable removes the check icon, so a recycled row drops its old
        // check.
        holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, selected ? AppResources.drawable.local_830c_ic_check : 0, 0);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new ItemViewHolder(LayoutInflater.from(context).inflate(AppResources.layout.local_830c_adapter_italy_item, parent, false));
    }

    public void setItems(@NonNull List<OptionRange> items) {
        // Keeps the caller's list itself rather than a copy. getItems returns that same list, and
        // changes to it show only after a notify.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        // Rebinds every row, so the previously selected row loses its highlight along with the new
        // one gaining it.
        notifyDataSetChanged();
    }
}
