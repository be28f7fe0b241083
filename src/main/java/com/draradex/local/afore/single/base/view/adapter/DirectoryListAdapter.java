/*
 * Shows a list of BaseItem titles as directory rows where one row is marked as selected. The
 * selected row's title uses the theme colour and every other row uses the hint colour. A tap on a
 * title goes to the ItemClickListener with the row's adapter position, but only while clicks are
 * enabled. Tapping does not change the selection: the caller must call setSelectedPosition, which
 * redraws all rows.
 */
package com.draradex.local.afore.single.base.view.adapter;

import com.draradex.localmode.invt.view.ItemClickListener;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.local.afore.single.AppResource;
import com.draradex.local.afore.single.base.model.bean.item.BaseItem;

import java.util.ArrayList;
import java.util.List;

public class DirectoryListAdapter extends RecyclerView.Adapter<DirectoryListAdapter.DirectoryViewHolder> {

    private Context context;

    private ItemClickListener itemClickListener;

    private List<BaseItem> items = new ArrayList<>();
    /**
     * Starts at 0, so the first row is drawn as selected until setSelectedPosition is called with
     * another value.
     */
    private int selectedPosition;
    /**
     * Each click handler reads this when the click happens, so changing it takes effect without
     * rebinding any row.
     */
    private boolean clickEnabled = true;

    public DirectoryListAdapter(Context context) {
        this.context = context;
    }

    public List<BaseItem> getItems() {
        return items;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public boolean isClickEnabled() {
        return clickEnabled;
    }

    @Override
    public void onBindViewHolder(@NonNull DirectoryViewHolder holder, int position) {
        BaseItem item = items.get(position);
        String title = item.getTitle();
        holder.titleView.setText(title);

        // Example: with selectedPosition 2, row 2 gets the theme colour and rows 0, 1 and 3 get
        // the hint colour.
        int titleColor = position == selectedPosition ? AppResource.color.local_theme : AppResource.color.local_hintColor;
        holder.titleView.setTextColor(context.getResources().getColor(titleColor));
    }

    @NonNull
    @Override
    public DirectoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(AppResource.layout.local_directory_list_adapter, parent, false);
        return new DirectoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<BaseItem> items) {
        // Null is replaced by an empty list. Any other list is stored by reference, not copied, so
        // the caller's later changes to it show on the next rebind.
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Passing the current position does nothing and avoids a full rebind. A new position
        // redraws every row, because both the old and the new selected rows need new colours.
        if (this.selectedPosition != selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }

    class DirectoryViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        private DirectoryViewHolder(@NonNull View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View itemView) {
            titleView = itemView.findViewById(AppResource.id.tvDirTitle);
            // Each holder gets one listener. The position is read on every click through
            // getAdapterPosition, so a recycled holder reports the row it shows now, or
            // NO_POSITION while the data is being updated.
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null && clickEnabled) {
                        itemClickListener.onItemClick(titleView, getAdapterPosition());
                    }
                }
            });
        }
    }
}
