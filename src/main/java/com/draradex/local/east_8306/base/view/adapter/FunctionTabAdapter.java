/*
 * RecyclerView adapter for the function tabs, drawing each tab's icon, title and title colour from
 * its FunctionTab. setSelectedPosition clears the selected flag on every tab, sets it on the
 * chosen one and redraws, so the tabs carry the selection while the adapter also remembers its
 * index. Taps on a tab row go to the OnItemClickListener with the row's adapter position when a
 * listener is set and clickable is true.
 */
package com.draradex.local.east_8306.base.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.local.east_8306.AppResources;
import com.draradex.local.east_8306.base.bean.FunctionTab;

import java.util.ArrayList;
import java.util.List;

public final class FunctionTabAdapter extends RecyclerView.Adapter<FunctionTabAdapter.FunctionTabViewHolder> {
    private OnItemClickListener itemClickListener;

    private boolean clickable = true;

    private Context context;

    /**
     * Starts at 0; the tab flags change only through setSelectedPosition.
     */
    private int selectedPosition;

    private List<FunctionTab> tabs = new ArrayList<>();

    @NonNull
    public List<FunctionTab> getTabs() {
        return tabs;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public boolean isClickable() {
        return clickable;
    }

    @Override
    public void onBindViewHolder(@NonNull FunctionTabViewHolder holder, int position) {
        FunctionTab tab = tabs.get(position);

        holder.iconView.setImageResource(tab.getResIcon());
        holder.titleView.setText(tab.getTitle());

        holder.titleView.setTextColor(context.getResources().getColor(tab.getTitleColor()));
    }

    @Override
    @NonNull
    public FunctionTabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The Context is taken here from the parent and used later in onBindViewHolder.
        // RecyclerView creates a holder before binding it, so the Context is set by then.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(AppResources.layout.local_adapter_fonction_tab,
                parent, false);
        return new FunctionTabViewHolder(view);
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    public void setTabs(@NonNull List<FunctionTab> tabs) {
        // The list is kept by reference, and setSelectedPosition writes flags into its FunctionTab
        // objects.
        this.tabs = tabs;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        for (FunctionTab tab : tabs) {
            tab.setSelected(false);
        }

        // Throws IndexOutOfBoundsException for a position outside the list, such as 0 on an empty
        // list, after the flags have already been cleared.
        tabs.get(this.selectedPosition).setSelected(true);
        notifyDataSetChanged();
    }

    class FunctionTabViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;

        private TextView titleView;

        private FunctionTabViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            iconView = itemView.findViewById(AppResources.id.ivIcon);
            titleView = itemView.findViewById(AppResources.id.tvTitle);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener == null || !isClickable()) {
                        return;
                    }

                    itemClickListener.onItemClick(view, getAdapterPosition());
                }
            });
        }
    }
}
