/*
 * Binds the horizontal directory strip: one title per directory, with the theme colour on the
 * selected entry's text and icon background. Each holder sends taps to the shared
 * ItemClickListener with the layoutDirectory view and the adapter position. Those taps can be
 * switched off as a group. setDirectories replaces the list wholesale, and a selection change
 * redraws every row so the old highlight is cleared.
 */
package com.draradex.localmode.invt.view.adapter;

import app.util.StringUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.invt.R;
import com.draradex.localmode.invt.bean.Directory;
import com.draradex.localmode.invt.view.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class DirectoryListAdapter extends RecyclerView.Adapter<DirectoryListAdapter.DirectoryViewHolder> {

    private List<Directory> directories;
    private Context context;
    /**
     * Defaults to 0, so the first directory is highlighted before any selection.
     */
    private int selectedPosition;
    private ItemClickListener itemClickListener;
    /**
     * When false, holder taps are dropped without reaching the listener.
     */
    private boolean itemClickEnabled;

    public DirectoryListAdapter(Context context, ItemClickListener itemClickListener) {
        directories = new ArrayList<>();
        itemClickEnabled = true;
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    public List<Directory> getDirectories() {
        return directories;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    class DirectoryViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView iconView;
        private RelativeLayout layout;

        private DirectoryViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layoutDirectory);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the inner layout rather than the row, so the listener can recognise
                    // strip taps by the layoutDirectory id; getAdapterPosition gives the row's
                    // current position after list changes.
                    if (itemClickListener != null && itemClickEnabled) {
                        itemClickListener.onItemClick(layout, getAdapterPosition());
                    }
                }
            });
            titleView = itemView.findViewById(R.id.tvTitle);
            iconView = itemView.findViewById(R.id.ivSelect);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DirectoryViewHolder holder, int position) {
        String title = directories.get(position).getTitle();
        // A row with an empty title is left as it is, with no margins, text or colours applied.
        if (StringUtils.isEmpty(title)) {
            return;
        }

        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Outer rows get a wider outer margin. With three directories the left/right margins are
        // 64/32, 32/32 and 32/64; a single directory matches the first branch and gets 64/32.
        if (position == 0) {
            llp.setMargins(64, 0, 32, 0);
        } else if (position == directories.size() - 1) {
            llp.setMargins(32, 0, 64, 0);
        } else {
            llp.setMargins(32, 0, 32, 0);
        }
        holder.titleView.setLayoutParams(llp);
        holder.titleView.setText(title);
        if (selectedPosition == position) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.theme));
            holder.iconView.setBackgroundColor(context.getResources().getColor(R.color.theme));
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.lightBlack));
            holder.iconView.setBackgroundColor(context.getResources().getColor(R.color
                    .transparent));
        }
    }

    @NonNull
    @Override
    public DirectoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.invt_adapter_directory_list, parent,
                false);
        return new DirectoryViewHolder(view);
    }

    public void setDirectories(List<Directory> directories) {
        // A null list becomes an empty one, so counting and binding never see null.
        this.directories = directories != null ? directories : new ArrayList<Directory>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return directories.size();
    }

    public void setItemClickEnabled(boolean itemClickEnabled) {
        this.itemClickEnabled = itemClickEnabled;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Skips the full redraw when the position is unchanged.
        if (this.selectedPosition != selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }
}
