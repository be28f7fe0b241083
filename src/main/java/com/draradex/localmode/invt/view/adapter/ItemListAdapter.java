/*
 * Binds the rows of data items: a title, and either a progress spinner while the item is loading
 * or its value with unit, coloured when the item is marked changed. Row taps reach the shared
 * ItemClickListener only while clickable is set, and the same flag decides whether rows show the
 * trailing arrow icon. setItems keeps the caller's list by reference, and getItems hands that same
 * list back out.
 */
package com.draradex.localmode.invt.view.adapter;

import app.util.StringUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.invt.R;
import com.draradex.localmode.invt.bean.Item;
import com.draradex.localmode.invt.view.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ItemViewHolder> {
    /**
     * Shown instead of a value when the item has none; the unit is not appended to it.
     */
    private static final String EMPTY_VALUE_TEXT = "--";
    private List<Item> items;
    private Context context;
    private ItemClickListener itemClickListener;
    private int selectedPosition;
    /**
     * Defaults to true and is read at bind and tap time, so changing it after rows are bound
     * changes their arrows only on the next rebind.
     */
    private boolean clickable;

    public ItemListAdapter(Context context, ItemClickListener itemClickListener) {
        items = new ArrayList<>();
        clickable = true;
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    public List<Item> getItems() {
        return items;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout itemLayout;
        private TextView titleView;
        private TextView valueView;
        private ProgressBar loadingView;

        private ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.layoutItem);
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null && clickable) {
                        // Reports the layoutItem view, so listeners can tell item taps from
                        // directory taps by id.
                        itemClickListener.onItemClick(itemLayout, getAdapterPosition());
                    }
                }
            });
            titleView = itemView.findViewById(R.id.tvTitle);
            loadingView = itemView.findViewById(R.id.pbLoading);
            valueView = itemView.findViewById(R.id.tvValue);
        }
    }

    /**
     * Payload updates such as notifyItemChanged(index, item) fall through RecyclerView's default
     * to this method, so the whole row is rebound.
     */
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        Item item = items.get(position);
        // A null entry leaves the recycled row showing whatever it last held.
        if (item == null) {
            return;
        }

        String title = item.getTitle();
        if (!StringUtils.isEmpty(title)) {
            holder.titleView.setText(title);
        } else {
            holder.titleView.setText("");
        }

        if (item.isLoading()) {
            holder.loadingView.setVisibility(View.VISIBLE);
            holder.valueView.setVisibility(View.GONE);
        } else {
            holder.loadingView.setVisibility(View.GONE);
            holder.valueView.setVisibility(View.VISIBLE);
            String value = item.getViewValue();
            // For example, value "230" with unit "V" shows 230V, while an empty value shows --
            // alone.
            value = StringUtils.isEmpty(value) ? EMPTY_VALUE_TEXT : value + item.getUnit();
            holder.valueView.setText(value);
            holder.valueView.setTextColor(context.getResources().getColor(item.isChanged() ? R
                    .color.theme : R.color.lightBlack));
        }

        // This runs after both branches, so even a loading row gets the arrow when clickable is
        // set.
        holder.valueView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                clickable ? context.getResources().getDrawable(R.drawable.ic_enter) : null,
                null);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.invt_adapter_item_list, parent,
                false);
        return new ItemViewHolder(view);
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<Item> items) {
        // A null list is ignored and the current rows stay. A non-null list is kept by reference,
        // so later changes to it appear on the next notify.
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
