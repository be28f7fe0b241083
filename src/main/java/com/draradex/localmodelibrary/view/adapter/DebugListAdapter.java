/*
 * Shows a log of sent commands and their replies in a RecyclerView, one row per DebuggingItem.
 * Each row is inflated from a single layout that holds both a send block and a reply block, and
 * binding hides whichever one does not apply. Items are appended with addItem, dropped with
 * removeItem or replaced wholesale with setItems, and each of these posts the matching
 * RecyclerView notification so the list redraws. One selected row is tracked by position and shown
 * through the row view's selected state. Clicks reach the ItemClickListener only for failed rows,
 * while long clicks reach the ItemLongClickListener for any row, and both pass the send block as
 * the view argument.
 */
package com.draradex.localmodelibrary.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmodelibrary.R;
import com.draradex.localmodelibrary.bean.DebuggingItem;

import java.util.ArrayList;
import java.util.List;

import com.draradex.localmode.invt.view.ItemClickListener;
import listener.ItemLongClickListener;

public class DebugListAdapter extends RecyclerView.Adapter<DebugListAdapter.DebugViewHolder> {
    /**
     * Backing list, held by reference. setItems stores the caller's list directly, so later
     * outside changes to it appear only after a notify call.
     */
    private List<DebuggingItem> items = new ArrayList<>();
    private Context context;
    private ItemClickListener clickListener;
    private ItemLongClickListener longClickListener;
    /**
     * A value of -1 means no row is selected, and selectItem relies on it to skip refreshing a
     * previous row.
     */
    private int selectedPosition = -1;

    public DebugListAdapter(Context context) {
        this.context = context;
    }

    public DebugListAdapter(Context context, ItemClickListener itemListener) {
        this.context = context;
        this.clickListener = itemListener;
    }

    /**
     * Appends at the end and notifies only the new last position. For example, with 3 items the
     * new one lands at index 3 and notifyItemInserted(3) is posted.
     */
    public void addItem(DebuggingItem item) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Returns the live backing list rather than a copy, so callers that change it must notify the
     * adapter themselves.
     */
    public List<DebuggingItem> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    /**
     * Marks the row at the position as the selected one (the row's selected state).
     */
    public void selectItem(int position) {
        // Both the old and the new row are rebound so the previous row loses its selected state.
        // Moving from 2 to 5 refreshes rows 2 and 5, while the first selection, coming from -1,
        // refreshes only the new row.
        int old = selectedPosition;
        selectedPosition = position;
        if (old >= 0) {
            notifyItemChanged(old);
        }
        notifyItemChanged(position);
    }

    /**
     * A null argument is replaced by an empty list so later size and get calls never see null.
     */
    public void setItems(List<DebuggingItem> items) {
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DebugViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DebugViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.localmode_adapter_debug_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DebugViewHolder holder, int position) {
        DebuggingItem item = items.get(position);
        // Selected state is set on every bind because a recycled holder keeps whatever state it
        // last showed.
        holder.itemView.setSelected(position == selectedPosition);
        // Send and reply rows share one layout, and each branch shows its own block and hides the
        // other.
        if (item.isSend()) {
            holder.sendLayout.setVisibility(View.VISIBLE);
            holder.replyLayout.setVisibility(View.GONE);

            holder.sendDate.setText(item.getDate());
            holder.sendContent.setText(item.getContent());
            holder.loadingBar.setVisibility(item.isLoading() ? View.VISIBLE : View.GONE);

            // A failed command shows a warning icon in front of its text
            Drawable drawable = null;
            if (item.isError()) {
                drawable = ContextCompat.getDrawable(context, R.drawable.localmode_ic_warning);
            }
            // Bounds must be set by hand because setCompoundDrawables, unlike the
            // WithIntrinsicBounds variant, draws the drawable at its current bounds.
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            // Passing a null drawable for a row without an error clears an icon left over from a
            // recycled row.
            holder.sendContent.setCompoundDrawables(drawable, null, null, null);
        } else {
            holder.sendLayout.setVisibility(View.GONE);
            holder.replyLayout.setVisibility(View.VISIBLE);

            holder.replyDate.setText(item.getDate());
            holder.replyContent.setText(item.getContent());
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void removeItem(int index) {
        // An index at or past the end returns without changing the list or notifying.
        if (items == null || items.size() <= index) {
            return;
        }
        items.remove(index);
        notifyItemRemoved(index);
    }

    public void setOnItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.longClickListener = itemLongClickListener;
    }

    /**
     * Inner, non-static holder, so its listeners read the adapter's current items and listener
     * fields at click time.
     */
    class DebugViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout sendLayout;
        private TextView sendDate;
        private TextView sendContent;
        private ProgressBar loadingBar;

        private LinearLayout replyLayout;
        private TextView replyDate;
        private TextView replyContent;

        private DebugViewHolder(@NonNull View itemView) {
            super(itemView);

            bindViews(itemView);
        }

        private void bindViews(View view) {
            sendLayout = view.findViewById(R.id.layoutSend);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only failed commands react to a click
                    int position = getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION while the holder is not bound to an
                    // adapter position, and the click is dropped in that case.
                    if (clickListener != null && position != RecyclerView.NO_POSITION) {
                        DebuggingItem item = items.get(position);
                        if (item.isError()) {
                            clickListener.onItemClick(sendLayout, getAdapterPosition());
                        }
                    }
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longClickListener != null) {
                        longClickListener.onItemLongClick(sendLayout, getAdapterPosition());
                    }
                    // Returning false leaves the long press unconsumed, so the view's normal click
                    // handling can still run when the press is released.
                    return false;
                }
            });

            sendDate = view.findViewById(R.id.tvSendDate);
            sendContent = view.findViewById(R.id.tvSendOrder);
            loadingBar = view.findViewById(R.id.pbLoading);

            replyLayout = view.findViewById(R.id.layoutReply);
            replyDate = view.findViewById(R.id.tvReplyDate);
            replyContent = view.findViewById(R.id.tvReplyOrder);
        }
    }
}
