/*
 * RecyclerView adapter showing ItemGroup names as a row of tappable labels, with one label
 * coloured as selected. The adapter holds the selected index and the clickable flag, which the
 * bind and click code read. Changing the selection or replacing the list rebinds every row.
 */
package com.draradex.localmodelibrary2.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmodelibrary2.AppResources;
import com.draradex.localmodelibrary2.bean.item.ItemGroup;
import com.draradex.localmodelibrary2.util.CollectionUtils;

import com.draradex.localmode.invt.view.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class DirectoryListAdapter extends RecyclerView.Adapter<DirectoryListAdapter.TextViewHolder> {

    private Context context;
    private ItemClickListener listener;
    private List<ItemGroup> items = new ArrayList<>();
    /**
     * Starts at 0, so the first label shows as selected until setSelectedIndex is called.
     */
    private int selectedIndex;
    /**
     * This flag is read when a label is tapped, so toggling it needs no rebind.
     */
    private boolean clickable = true;
    public DirectoryListAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public List<ItemGroup> getItems() {
        return items;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public boolean isClickable() {
        return clickable;
    }

    @Override
    public void onBindViewHolder(@NonNull TextViewHolder holder, int position) {
        String name = items.get(position).getName();
        // A null or empty name clears the text and skips the rest of binding.
        if (CollectionUtils.isEmpty(name)){
            holder.textView.setText("");
            return;
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels: the first label gets 64 on the left, the last gets 64 on the
        // right, and the rest get 32 on each side. With a single item the first branch wins,
        // giving 64 left and 32 right.
        if (position == 0){
            layoutParams.setMargins(64, 0, 32, 0);
        } else if (position == items.size() - 1){
            layoutParams.setMargins(32, 0, 64, 0);
        } else {
            layoutParams.setMargins(32, 0, 32, 0);
        }
        holder.textView.setLayoutParams(layoutParams);
        holder.textView.setText(name);
        // The selected position uses the theme colour, and every other row uses the hint colour.
        int color = selectedIndex == position ? AppResources.color.theme : AppResources.color.hintColor;
        holder.textView.setTextColor(context.getResources().getColor(color));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public TextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TextViewHolder(LayoutInflater.from(context).inflate(AppResources.layout.localmode2_adapter_text_list, parent, false));
    }

    public void setItems(List<ItemGroup> items) {
        // A null list becomes an empty one, so getItemCount and getItems never see null.
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setSelectedIndex(int selectedIndex) {
        // Rebinding is skipped when the index is unchanged.
        if (this.selectedIndex != selectedIndex) {
            this.selectedIndex = selectedIndex;
            notifyDataSetChanged();
        }
    }

    class TextViewHolder extends RecyclerView.ViewHolder{
        private TextView textView;
        private TextViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view){
            textView = view.findViewById(AppResources.id.tvText);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the label view and the position read at tap time.
                    if (listener != null && clickable) {
                        listener.onItemClick(textView, getAdapterPosition());
                    }
                }
            });
        }
    }
}
