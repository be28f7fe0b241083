/*
 * RecyclerView adapter that lists BaseItem titles and marks one row as selected. onBindViewHolder
 * colours the title at selectedPosition with the theme colour and every other title with the hint
 * colour, so setSelectedPosition redraws the list to move the mark. Taps on a title go to the
 * OnItemClickListener with the row's adapter position, but only while a listener is set and
 * clickable is true. A tap does not change the selection by itself.
 */
package com.draradex.local.east_8306.base.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.local.east_8306.AppResources;
import com.draradex.local.east_8306.base.model.bean.item.BaseItem;

import java.util.ArrayList;
import java.util.List;

public class DirectoryListAdapter extends RecyclerView.Adapter<DirectoryListAdapter.DirectoryViewHolder> {
    private OnItemClickListener itemClickListener;

    private boolean clickable = true;

    private Context context;

    private List<BaseItem> items = new ArrayList<>();

    /**
     * Starts at 0, so the first row is shown selected until setSelectedPosition is called.
     */
    private int selectedPosition;

    public DirectoryListAdapter(Context context) {
        this.context = context;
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

    @Override
    public void onBindViewHolder(@NonNull DirectoryViewHolder holder, int position) {
        // getTitle takes the constructor's Context, which also inflates rows and supplies colours.
        String title = items.get(position).getTitle(context);
        holder.titleView.setText(title);
        holder.titleView.setTextColor(context.getResources().getColor(selectedPosition == position
                ? AppResources.color.local_theme : AppResources.color.local_hintColor));
    }

    @Override
    @NonNull
    public DirectoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                AppResources.layout.local_directory_list_adapter, parent, false);
        return new DirectoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<BaseItem> items) {
        // A null list becomes a new empty list, so getItemCount and onBindViewHolder never see
        // null. A non-null list is kept by reference, so later changes to it show after the next
        // notify.
        this.items = items == null ? new ArrayList<BaseItem>() : items;
        notifyDataSetChanged();
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Redraws only when the position changes, so setting the same position twice costs
        // nothing.
        if (this.selectedPosition != selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }

    /**
     * 目录栏列表适配器的ViewHolder
     */
    class DirectoryViewHolder extends RecyclerView.ViewHolder {
        //视图组件
        private TextView titleView;

        private DirectoryViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        /**
         * 绑定视图组件
         *
         * @param itemView 视图
         */
        private void bindViews(View itemView) {
            titleView = itemView.findViewById(AppResources.id.tvDirTitle);
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener == null || !clickable) {
                        return;
                    }

                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the list is
                    // being updated, and that value is passed on unchanged.
                    itemClickListener.onItemClick(titleView, getAdapterPosition());
                }
            });
        }
    }
}
