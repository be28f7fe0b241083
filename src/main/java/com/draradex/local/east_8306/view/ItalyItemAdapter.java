/*
 * Lists OptionRange choices in a RecyclerView with one row marked as selected. The selected row is
 * drawn in the theme colour with a check icon, and the others in black with no icon. A click on a
 * row's text passes the row's adapter position to an optional listener. The adapter never changes
 * the selection itself; only setSelectedIndex does.
 */
package com.draradex.local.east_8306.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.local.east_8306.AppResources;
import com.draradex.local.east830c.base.model.bean.item.OptionRange;
import com.draradex.local.east_8306.base.view.adapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public final class ItalyItemAdapter extends RecyclerView.Adapter<ItalyItemAdapter.ItemViewHolder> {

    private List<OptionRange> items = new ArrayList<>();
    /**
     * Defaults to 0, so the first row shows as selected until setSelectedIndex is called, and an
     * index outside the list marks no row.
     */
    private int selectedIndex;
    /**
     * Set in onCreateViewHolder; binding relies on it, which holds because RecyclerView creates a
     * holder before binding it.
     */
    private Context context;
    private OnItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        OptionRange range = getItems().get(position);
        holder.textView.setText(range.getTitle(context));
        boolean isSelect = position==getSelectedIndex();
        holder.textView.setTextColor(context.getResources().getColor(isSelect?AppResources.color.local_theme:AppResources.color.local_black));
        // A right drawable of 0 removes the check icon from a recycled row that was selected
        // before.
        holder.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, isSelect?AppResources.drawable.local_8306_ic_check:0, 0);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(AppResources.layout.local_8306_adapter_italy_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<OptionRange> getItems() {
        return items;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setItems(@NonNull List<OptionRange> items) {
        // The list is kept by reference, so later changes to it appear only after a notify call.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    public void setSelectedIndex(int position) {
        selectedIndex = position;
        // The whole list is redrawn so that both the old and the new selected rows update.
        notifyDataSetChanged();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(AppResources.id.tvItem);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener!=null){
                        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) during a
                        // layout update, and that value goes to the listener unchanged.
                        itemClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }
}
