/*
 * RecyclerView adapter for a growing log of debug.DebugEntry rows. Each row inflates one layout
 * and shows either its send-style half or its reply-style half, picked by isReadable. addItem and
 * removeItem each send the matching single-row change notification. Taps reach the
 * ItemClickListener only for writable entries.
 */
package com.draradex.localmodelibrary2.view.adapter;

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
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmodelibrary2.AppResources;

import com.draradex.localmode.invt.view.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class DebugListAdapter extends RecyclerView.Adapter<DebugListAdapter.DebugViewHolder> {
    private Context context;
    private ItemClickListener listener;
    /**
     * The adapter owns this list, but getItems hands out the same instance, so outside changes
     * must be followed by a notify call to keep the RecyclerView in step.
     */
    private List<debug.DebugEntry> items = new ArrayList<>();

    public DebugListAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void addItem(debug.DebugEntry item){
        items.add(item);
        // After the add, the new entry is last, so its position is size minus one.
        notifyItemInserted(items.size() - 1);
    }

    public List<debug.DebugEntry> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull DebugViewHolder holder, int position) {
        debug.DebugEntry item = items.get(position);
        if (item.isReadable()){
            holder.layoutSend.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the hidden half's space in the row, unlike GONE.
            holder.replyLayout.setVisibility(View.INVISIBLE);

            holder.sendDateText.setText(item.getName());
            holder.sendOrderText.setText(item.getUnit());
            // isEnabled drives the progress spinner on the send side.
            holder.sendLoading.setVisibility(item.isEnabled() ? View.VISIBLE : View.GONE);
            // Writable entries get a warning icon to the right of the unit text. A null drawable
            // clears any icon left over from a recycled row.
            Drawable right = item.isWritable() ? context.getResources().getDrawable(AppResources.drawable.localmode_ic_warning) : null;
            if (right != null) {
                // setCompoundDrawables uses the drawable's own bounds, so they are set to its
                // minimum size first; without this the icon would not show at its natural size.
                right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            }
            holder.sendOrderText.setCompoundDrawables(null, null, right, null);
        } else {
            holder.layoutSend.setVisibility(View.INVISIBLE);
            holder.replyLayout.setVisibility(View.VISIBLE);

            holder.replyDateText.setText(item.getName());
            holder.replyOrderText.setText(item.getUnit());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public DebugViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DebugViewHolder viewHolder = new DebugViewHolder(LayoutInflater.from(context).inflate(AppResources.layout.localmode2_adapter_debug_list, parent, false));
        return viewHolder;
    }

    public void removeItem(int pos) {
        items.remove(pos);
        // The entry is removed before notifying at the same index, so the rows after it shift up
        // by one.
        notifyItemRemoved(pos);
    }

    class DebugViewHolder extends RecyclerView.ViewHolder{
        private ConstraintLayout layoutSend;
        private TextView sendDateText;
        private TextView sendOrderText;
        private ProgressBar sendLoading;

        private LinearLayout replyLayout;
        private TextView replyDateText;
        private TextView replyOrderText;

        private DebugViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view){
            layoutSend = view.findViewById(AppResources.id.layoutSend);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    // The position is read at tap time and checked against NO_POSITION, which a
                    // row being removed or rebound can report. Only writable entries are
                    // forwarded, with the send layout passed as the clicked view.
                    if (listener != null && pos != RecyclerView.NO_POSITION && items.get(pos).isWritable()) {
                        listener.onItemClick(layoutSend, pos);
                    }
                }
            });
            sendDateText = view.findViewById(AppResources.id.tvSendDate);
            sendOrderText = view.findViewById(AppResources.id.tvSendOrder);
            sendLoading = view.findViewById(AppResources.id.pbLoading);

            replyLayout = view.findViewById(AppResources.id.layoutReply);
            replyDateText = view.findViewById(AppResources.id.tvReplyDate);
            replyOrderText = view.findViewById(AppResources.id.tvReplyOrder);
        }
    }
}
