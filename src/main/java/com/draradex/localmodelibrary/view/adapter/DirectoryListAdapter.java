/*
 * Shows Directory titles in a RecyclerView and highlights the entry at selectedPosition with the
 * theme colour on both its text and its selection marker. Clicks go to the ItemClickListener with
 * the row layout and adapter position, and setClickable can turn them off. Changing the list or
 * the selection redraws every row through notifyDataSetChanged.
 */
package com.draradex.localmodelibrary.view.adapter;

import util.ValidationUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmodelibrary.R;
import com.draradex.localmodelibrary.bean.item.Directory;

import java.util.ArrayList;
import java.util.List;

import com.draradex.localmode.invt.view.ItemClickListener;

public class DirectoryListAdapter extends RecyclerView.Adapter<DirectoryListAdapter.DirectoryViewHolder> {
    /**
     * Starts empty, and setDirectories replaces a null argument with an empty list, so
     * getItemCount never sees null.
     */
    private List<Directory> directories = new ArrayList<>();
    private Context context;
    /**
     * When false, clicks are dropped before they reach the listener.
     */
    private boolean clickable = true;
    private ItemClickListener clickListener;
    /**
     * Defaults to 0, so the first directory starts selected.
     */
    private int selectedPosition;

    public DirectoryListAdapter(Context context, ItemClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    /**
     * Returns the live list rather than a copy.
     */
    public List<Directory> getDirectories() {
        return directories;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @NonNull
    @Override
    public DirectoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DirectoryViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.localmode_adapter_directory_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DirectoryViewHolder holder, int position) {
        String title = directories.get(position).getTitle();
        // A row with no title is bound with empty text.
        if (ValidationUtils.isEmptyString(title)) {
            title = "";
        }

        // The first and last entries get a wider outer margin
        ViewGroup.MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Fresh layout params are built on every bind, with setMargins taking raw pixel values.
        // With a single directory, position 0 matches the first branch, so it gets 64 on the left
        // and only 32 on the right.
        if (position == 0) {
            layoutParams.setMargins(64, 0, 32, 0);
        } else if (position == directories.size() - 1) {
            layoutParams.setMargins(32, 0, 64, 0);
        } else {
            layoutParams.setMargins(32, 0, 32, 0);
        }
        holder.titleView.setLayoutParams(layoutParams);

        holder.titleView.setText(title);

        // Both branches set text and marker colours so that a recycled holder drops a highlight it
        // showed for another position.
        if (selectedPosition == position) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.theme));
            holder.selectIcon.setBackgroundColor(context.getResources().getColor(R.color.theme));
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.lightBlack));
            holder.selectIcon.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }
    }

    @Override
    public int getItemCount() {
        return directories.size();
    }

    public void setDirectories(List<Directory> directories) {
        this.directories = directories == null ? new ArrayList<>() : directories;
        notifyDataSetChanged();
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Setting the same position again skips the full redraw.
        if (this.selectedPosition != selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }

    class DirectoryViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout layout;
        private TextView titleView;
        private ImageView selectIcon;

        private DirectoryViewHolder(@NonNull View itemView) {
            super(itemView);

            bindViews(itemView);
        }

        private void bindViews(View view) {
            layout = view.findViewById(R.id.layoutDirectory);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // clickable is read at click time, so toggling it takes effect without
                    // rebinding any row.
                    if (clickListener != null && clickable) {
                        clickListener.onItemClick(layout, getAdapterPosition());
                    }
                }
            });

            titleView = view.findViewById(R.id.tvTitle);
            selectIcon = view.findViewById(R.id.ivSelect);
        }
    }
}
