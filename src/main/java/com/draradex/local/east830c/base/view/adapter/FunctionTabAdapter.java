/*
 * RecyclerView adapter for function tabs, where each row shows a tab's icon, title and title
 * color. The selection is copied into the tabs themselves: setSelectedIndex clears every tab's
 * selected flag, sets it on one tab and rebinds all rows. A row tap goes to the
 * OnItemClickListener with the row view and its adapter position, while a listener is set and
 * clickable is true.
 */
package com.draradex.local.east830c.base.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.local.east830c.AppResources;
import com.draradex.local.east830c.base.bean.FunctionTab;

import java.util.ArrayList;
import java.util.List;

public final class FunctionTabAdapter extends RecyclerView.Adapter<FunctionTabAdapter.ViewHolder> {

    private boolean clickable;
    private List<FunctionTab> tabs;
    private OnItemClickListener listener;
    /**
     * Starts at 0 with no tab flagged; a tab is flagged only once setSelectedIndex is called.
     */
    private int selectedIndex;
    /**
     * Taken from the parent in onCreateViewHolder and read in onBindViewHolder. This works because
     * RecyclerView creates a holder before binding it.
     */
    private Context context;

    public FunctionTabAdapter() {
        this.tabs = new ArrayList<>();
        this.clickable = true;
    }

    @NonNull
    public List<FunctionTab> getTabs() {
        return tabs;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public boolean isClickable() {
        return clickable;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        FunctionTab tab = tabs.get(i);

        viewHolder.icon.setImageResource(tab.getResIcon());
        viewHolder.title.setText(tab.getTitle());
        // The color resource comes from the tab, so the tab's own state decides the title color.
        viewHolder.title.setTextColor(context.getResources().getColor(tab.getTitleColor()));
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(AppResources.layout.local_adapter_fonction_tab, viewGroup, false);
        return new ViewHolder(view);
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    public void setTabs(@NonNull List<FunctionTab> tabs) {
        // Stores the given list itself, not a copy.
        this.tabs = tabs;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;

        for (FunctionTab tab : tabs) {
            tab.setSelected(false);
        }
        // Throws IndexOutOfBoundsException when the index is outside the list, for example any
        // index on an empty list.
        FunctionTab checkedTab = tabs.get(this.selectedIndex);
        checkedTab.setSelected(true);

        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView title;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);

            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            icon = (ImageView) itemView.findViewById(AppResources.id.ivIcon);
            title = (TextView) itemView.findViewById(AppResources.id.tvTitle);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener == null) {
                        return;
                    }
                    if (!isClickable()) {
                        return;
                    }
                    listener.onItemClick(view, getAdapterPosition());
                }
            });
        }
    }
}
