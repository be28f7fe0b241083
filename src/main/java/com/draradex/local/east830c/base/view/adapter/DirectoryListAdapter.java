/*
 * RecyclerView adapter for a list of titles, where the row at selectedPosition is drawn in the
 * theme color and the rest in the hint color. Each title comes from the item's getTitle, using the
 * adapter's Context. A tap on a row's title goes to the OnItemClickListener with the title view
 * and the row's adapter position, unless no listener is set or clickable is false. The adapter
 * does not move the selection itself; the caller does that through setSelectedPosition.
 */
package com.draradex.local.east830c.base.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.local.east830c.AppResources;
import com.draradex.local.east830c.base.model.bean.item.BaseItem;

import java.util.ArrayList;
import java.util.List;

public class DirectoryListAdapter extends RecyclerView.Adapter<DirectoryListAdapter.ViewHolder> {

    /**
     * Starts true from the constructor; when false, title taps are ignored.
     */
    private boolean clickable;
    private Context context;
    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;
    private List<BaseItem> items;
    private OnItemClickListener listener;

    public DirectoryListAdapter(Context context) {
        this.items = new ArrayList<>();
        this.clickable = true;
        this.context = context;
    }

    /**
     * Returns the list the adapter holds, so changes made to it appear only after a notify call.
     */
    public List<BaseItem> getItems() {
        return items;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public boolean isClickable() {
        return clickable;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        String title = items.get(i).getTitle(context);
        viewHolder.title.setText(title);

        // Recomputed on every bind, so a recycled row does not keep the color of the row it showed
        // before.
        int color = context.getResources().getColor(
                selectedPosition == i ? AppResources.color.local_theme : AppResources.color.local_hintColor);
        viewHolder.title.setTextColor(color);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(AppResources.layout.local_directory_list_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the given list object itself; null becomes a new empty list, so getItemCount never
     * sees null.
     */
    public void setItems(List<BaseItem> items) {
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Redraws only when the position changes. The whole list is rebound because both the old and
     * the new row need new colors.
     */
    public void setSelectedPosition(int position) {
        if (selectedPosition != position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);

            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            title = (TextView) itemView.findViewById(AppResources.id.tvDirTitle);
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener == null) {
                        return;
                    }

                    if (!clickable) {
                        return;
                    }

                    listener.onItemClick(title, getAdapterPosition());
                }
            });
        }
    }
}
