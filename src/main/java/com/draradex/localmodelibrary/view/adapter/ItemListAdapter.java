/*
 * Binds Item entries to a RecyclerView in which each row is either a subclass header or a value
 * row. One row layout holds both, and binding hides the part that is not used. A value row shows
 * its title and then one of four things: a loading bar, a single value with its unit, a
 * placeholder, or a nested two-column grid fed by SimpleGridAdapter when there are several values.
 * The clickable flag gates click forwarding and also decides whether an enter arrow is drawn, with
 * a disabled arrow when the value's interaction type is not positive.
 */
package com.draradex.localmodelibrary.view.adapter;

import util.ValidationUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmodelibrary.R;
import com.draradex.localmodelibrary.bean.item.Item;

import java.util.ArrayList;
import java.util.List;

import com.draradex.localmode.invt.view.ItemClickListener;

public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ItemViewHolder> {
    /**
     * Placeholder shown when there is no value or the single value is empty.
     */
    private static final String EMPTY_VALUE = "--";
    private final Context context;
    private final ItemClickListener clickListener;
    private boolean clickable = true;
    /**
     * Starts empty, and setItems ignores null, so the list is never null.
     */
    private List<Item> items = new ArrayList<>();
    private int selectedPosition;

    public ItemListAdapter(Context context, ItemClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    public List<Item> getItems() {
        return items;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.localmode_adapter_item_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        Item item = items.get(position);

        // A null entry returns at once and leaves the holder's views untouched.
        if (item == null) {
            return;
        }

        // An index of -1 marks a subclass header row
        if (item.getIndex() == -1) {
            holder.subclassView.setVisibility(View.VISIBLE);
            holder.subclassView.setText(item.getTitle());

            holder.itemLayout.setVisibility(View.GONE);
            return;
        }

        // A header row hides the item layout, so a value row must show it again on every bind to
        // undo that on a recycled holder.
        holder.subclassView.setVisibility(View.GONE);
        holder.itemLayout.setVisibility(View.VISIBLE);

        String title = item.getTitle();
        if (!ValidationUtils.isEmptyString(title)) {
            holder.titleView.setText(title);
        } else {
            holder.titleView.setText("");
        }

        // While loading, both the single value and the grid are hidden and only the progress bar
        // shows.
        if (item.isLoading()) {
            holder.loadingBar.setVisibility(View.VISIBLE);
            holder.valueView.setVisibility(View.GONE);
            holder.valuesList.setVisibility(View.GONE);
        } else {
            holder.loadingBar.setVisibility(View.GONE);
            holder.valueView.setVisibility(View.VISIBLE);
            // The grid starts hidden, and only the branch with several values shows it again.
            holder.valuesList.setVisibility(View.GONE);
            List<String> values = item.getValueInfo().getViewValues();
            if (ValidationUtils.isEmptyList(values)) {
                holder.valueView.setText(EMPTY_VALUE);
            } else if (values.size() == 1) {
                String value = item.getValueInfo().getViewValues().get(0);
                if (ValidationUtils.isEmptyString(value)) {
                    holder.valueView.setText(EMPTY_VALUE);
                } else {
                    String text = value + item.getValueInfo().getUnit();
                    holder.valueView.setText(text);
                }
            } else {
                // Several values are shown in a two-column grid
                holder.valueView.setText("");

                holder.valuesList.setVisibility(View.VISIBLE);
                // A new layout manager and adapter are attached on each bind, replacing whatever
                // the recycled holder had before.
                holder.valuesList.setLayoutManager(new GridLayoutManager(context, 2));
                holder.valuesList.setAdapter(new SimpleGridAdapter(context, values));
            }

            // Changed values are drawn in the theme colour and others in the neutral colour. The
            // colour is reset on each bind.
            holder.valueView.setTextColor(context.getResources()
                    .getColor(item.isChanged() ? R.color.theme : R.color.lightBlack));
        }

        // The trailing arrow depends on both the adapter's clickable flag and the item's
        // interaction type, and when not clickable every compound drawable is cleared.
        if (clickable) {
            holder.valueView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    context.getResources()
                            .getDrawable(item.getValueInfo().getInteractionType() > 0 ?
                                    R.drawable.localmode_ic_enter : R.drawable.localmode_ic_enter_disable),
                    null);
        } else {
            holder.valueView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<Item> items) {
        // A null list is ignored, so the previous items stay shown.
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView subclassView;
        private ConstraintLayout itemLayout;
        private TextView titleView;
        private ProgressBar loadingBar;
        private TextView valueView;
        private RecyclerView valuesList;

        private ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            bindViews(itemView);
        }

        private void bindViews(View view) {
            subclassView = view.findViewById(R.id.tvSubclass);

            itemLayout = view.findViewById(R.id.layoutItem);
            // The listener sits on the item layout rather than the whole row, so header rows,
            // whose item layout is hidden, forward no clicks.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null && clickable) {
                        clickListener.onItemClick(itemLayout, getAdapterPosition());
                    }
                }
            });
            titleView = view.findViewById(R.id.tvTitle);
            loadingBar = view.findViewById(R.id.pbLoading);
            valueView = view.findViewById(R.id.tvValue);
            valuesList = view.findViewById(R.id.rvValues);
        }
    }
}
