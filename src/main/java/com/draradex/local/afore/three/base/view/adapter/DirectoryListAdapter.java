/*
 * Shows items as a list of titles with one position highlighted as selected. Binding colors the
 * title at selectedPosition with the theme color and every other title with the hint color. A tap
 * on a title goes to the registered listener with the holder's adapter position, and only while
 * clickable is true. Callers move the highlight through setSelectedPosition, which rebinds the
 * rows.
 */
package com.draradex.local.afore.three.base.view.adapter;

import com.draradex.localmode.invt.view.ItemClickListener;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.local.afore.three.AppResources;
import com.draradex.local.afore.three.base.model.bean.item.BaseItem;

import java.util.ArrayList;
import java.util.List;

public class DirectoryListAdapter extends RecyclerView.Adapter<DirectoryListAdapter.DirectoryViewHolder> {
    private Context context;

    private boolean clickable = true;

    /**
     * Starts at 0, so the first row is highlighted before any call to setSelectedPosition. The
     * index is not range-checked, so a value outside the list highlights no row.
     */
    private int selectedPosition;

    private List<BaseItem> items = new ArrayList<>();

    private ItemClickListener itemClickListener;

    public DirectoryListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public DirectoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(AppResources.layout.local_directory_list_adapter, parent, false);
        return new DirectoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull DirectoryViewHolder holder, int position) {
        String title = items.get(position).getTitle();
        holder.titleView.setText(title);
        // Only the color depends on the selection, so a change of selectedPosition needs a rebind
        // before it shows.
        holder.titleView.setTextColor(context.getResources().getColor(selectedPosition == position ? AppResources.color.local_theme : AppResources.color.local_hintColor));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<BaseItem> getItems() {
        return items;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setItems(List<BaseItem> items) {
        // Null becomes a new empty list. A non-null list is kept by reference, so later changes
        // made through it show only after the adapter is notified again.
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSelectedPosition(int position) {
        // Skips the refresh when the index is unchanged. A change rebinds every row, because both
        // the old and the new highlighted rows need new colors.
        if (selectedPosition != position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    class DirectoryViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        private DirectoryViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            titleView = itemView.findViewById(AppResources.id.tvDirTitle);
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position comes from getAdapterPosition at tap time, so it follows later
                    // inserts and removals. It is passed on unchecked, including the NO_POSITION
                    // value of -1 during a pending layout.
                    if (itemClickListener != null && clickable) {
                        itemClickListener.onItemClick(titleView, getAdapterPosition());
                    }
                }
            });
        }
    }
}
