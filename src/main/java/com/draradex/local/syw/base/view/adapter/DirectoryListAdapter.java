/*
 * Shows BaseItem titles in a RecyclerView, one TextView row each. The row at selectedIndex gets
 * the theme color and the others get the hint color. setDirectoryList swaps the list and
 * setSelectedIndex moves the highlight, and each triggers a full refresh. A tap on a title goes to
 * the OnSelectionListener with the row position, but only while a listener is set and
 * itemClickable is true.
 */
package com.draradex.local.syw.base.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.local.syw.base.model.bean.item.BaseItem;
import com.draradex.local.syw.c802.R;

import java.util.ArrayList;
import java.util.List;

public class DirectoryListAdapter extends RecyclerView.Adapter<DirectoryListAdapter.DirectoryViewHolder> {

    private List<BaseItem> directoryList = new ArrayList<>();
    private Context context;
    private OnSelectionListener onItemClickListener;
    /**
     * Starts at 0, so the first row is highlighted until another index is set.
     */
    private int selectedIndex;
    private boolean itemClickable = true;

    public DirectoryListAdapter(Context context) {
        this.context = context;
    }

    public List<BaseItem> getDirectoryList() {
        return directoryList;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public boolean isItemClickable() {
        return itemClickable;
    }

    @Override
    public void onBindViewHolder(@NonNull DirectoryListAdapter.DirectoryViewHolder holder, int position) {
        String title = directoryList.get(position).getTitle();
        holder.titleView.setText(title);
        holder.titleView.setTextColor(context.getResources().getColor(selectedIndex == position ? R.color.localmode_syw_c802_theme : R.color.localmode_syw_c802_hintColor));
    }

    @NonNull
    @Override
    public DirectoryListAdapter.DirectoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.localmode_syw_c802_directory_list_adapter, parent, false);
        return new DirectoryListAdapter.DirectoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return directoryList.size();
    }

    public void setDirectoryList(List<BaseItem> directoryList) {
        // A null list becomes an empty one, so getItemCount and binding never see null. Otherwise
        // the caller's list itself is kept and returned by getDirectoryList.
        this.directoryList = directoryList == null ? new ArrayList<>() : directoryList;
        notifyDataSetChanged();
    }

    public void setItemClickable(boolean itemClickable) {
        this.itemClickable = itemClickable;
    }

    public void setOnItemClickListener(OnSelectionListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelectedIndex(int selectIndex) {
        // Refreshes only when the index actually changes. The full refresh is what recolors both
        // the old and the new highlighted rows.
        if (selectedIndex != selectIndex) {
            this.selectedIndex = selectIndex;
            notifyDataSetChanged();
        }
    }

    class DirectoryViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        private DirectoryViewHolder(@NonNull View itemView) {
            super(itemView);
            bindView(itemView);
        }

        private void bindView(View view) {
            titleView = view.findViewById(R.id.tvDirTitle);

            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener and itemClickable are read at click time, so later setter calls
                    // take effect on existing rows without rebinding.
                    if (onItemClickListener != null && itemClickable) {
                        onItemClickListener.onItemClick(titleView, getAdapterPosition());
                    }
                }
            });
        }
    }
}
