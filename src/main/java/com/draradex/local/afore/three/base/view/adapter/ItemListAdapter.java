/*
 * Binds items to rows that show a title plus one of three things: a loading spinner, a single
 * value text, or a grid of several values. onBindViewHolder picks the mode from the item's loading
 * flag and the size of its values list. It appends the unit to a single value and shows "--" for
 * an empty one unless the item is write-only. Value text takes the theme color for changed items.
 * When clicks are enabled, a trailing icon separates editable items from others. Row taps reach
 * the listener only while clickable is true.
 */
package com.draradex.local.afore.three.base.view.adapter;

import com.draradex.localmodelibrary.view.adapter.ValueGridAdapter;
import com.draradex.localmode.invt.view.ItemClickListener;
import com.draradex.localmodelibrary.view.adapter.ValueGridAdapter;
import android.content.Context;
import com.draradex.localmodelibrary.view.adapter.ValueGridAdapter;
import android.graphics.drawable.Drawable;
import com.draradex.localmodelibrary.view.adapter.ValueGridAdapter;
import android.text.TextUtils;
import com.draradex.localmodelibrary.view.adapter.ValueGridAdapter;
import android.view.LayoutInflater;
import com.draradex.localmodelibrary.view.adapter.ValueGridAdapter;
import android.view.View;
import com.draradex.localmodelibrary.view.adapter.ValueGridAdapter;
import android.view.ViewGroup;
import com.draradex.localmodelibrary.view.adapter.ValueGridAdapter;
import android.widget.GridView;
import com.draradex.localmodelibrary.view.adapter.ValueGridAdapter;
import android.widget.LinearLayout;
import com.draradex.localmodelibrary.view.adapter.ValueGridAdapter;
import android.widget.ProgressBar;
import com.draradex.localmodelibrary.view.adapter.ValueGridAdapter;
import android.widget.TextView;

import com.draradex.localmodelibrary.view.adapter.ValueGridAdapter;
import androidx.annotation.NonNull;
import com.draradex.localmodelibrary.view.adapter.ValueGridAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmodelibrary.view.adapter.ValueGridAdapter;
import com.draradex.local.afore.three.AppResources;
import com.draradex.localmodelibrary.view.adapter.ValueGridAdapter;
import com.draradex.local.afore.three.base.model.bean.item.BaseItem;

import com.draradex.localmodelibrary.view.adapter.ValueGridAdapter;
import java.util.ArrayList;
import com.draradex.localmodelibrary.view.adapter.ValueGridAdapter;
import java.util.List;

public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ItemViewHolder> {
    private Context context;
    /**
     * Never null: the constructor starts with an empty list, and setItems replaces null or empty
     * input with a new one.
     */
    private List<BaseItem> items;
    private ItemClickListener itemClickListener;

    private boolean clickable = true;

    public ItemListAdapter(Context context) {
        this.items = new ArrayList<>();
        this.context = context;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(AppResources.layout.local_item_list_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        BaseItem baseItem = items.get(position);
        holder.titleView.setText(baseItem.getTitle());

        // While loading, only the spinner shows. The value color is left as last bound, but the
        // trailing icon set at the end of this method still applies.
        if (baseItem.isLoading()) {
            holder.loadingView.setVisibility(View.VISIBLE);
            holder.valueView.setVisibility(View.GONE);
            holder.valuesGrid.setVisibility(View.GONE);
        } else {
            holder.loadingView.setVisibility(View.GONE);
            holder.valueView.setVisibility(View.VISIBLE);
            // The grid is hidden on every bind, because a recycled holder may have shown it for a
            // different multi-value row.
            holder.valuesGrid.setVisibility(View.GONE);

            String value = baseItem.getValue();
            List<String> values = baseItem.getValues();

            // A non-empty values list takes priority over getValue. For example, values ["230"]
            // with unit "V" shows "230V", while values ["1", "2"] leaves the text empty and shows
            // both entries in the grid.
            if (values != null && values.size() != 0) {
                if (values.size() == 1) {
                    value = baseItem.getValues().get(0);
                    if (TextUtils.isEmpty(value)) {
                        // For an empty single value, write-only items show nothing and all others
                        // show "--".
                        holder.valueView.setText(baseItem.isOnlyWrite() ? "" : "--");
                    } else {
                        holder.valueView.setText(value + baseItem.getUnit());
                    }
                } else {
                    holder.valueView.setText(baseItem.isOnlyWrite() ? "" : "");
                    holder.valuesGrid.setVisibility(View.VISIBLE);
                    // A new grid adapter is built on each bind of a multi-value row, so the grid
                    // always reflects the current item's list.
                    holder.valuesGrid.setAdapter(new ValueGridAdapter(context, values));
                }
            } else {
                // Fallback to the plain value when the values list is null or empty, using the
                // same empty-value rule as a single-entry list.
                if (TextUtils.isEmpty(value)) {
                    holder.valueView.setText(baseItem.isOnlyWrite() ? "" : "--");
                } else {
                    holder.valueView.setText(value + baseItem.getUnit());
                }
            }
            // Changed items use the theme color and unchanged items use light black; the color is
            // set on every non-loading bind so recycled rows are reset.
            holder.valueView.setTextColor(context.getResources().getColor(baseItem.isChanged() ? AppResources.color.local_theme : AppResources.color.local_lightBlack));
        }

        // Without clicks there is no icon. With clicks, editable items get the enter icon and the
        // rest get its transparent variant.
        Drawable drawableRight=clickable ? context.getResources().getDrawable(baseItem.isCanEditParameter() ? AppResources.drawable.local_ic_enter : AppResources.drawable.local_ic_enter_transparent) : null;
        // Passing null for the other three sides also clears any drawables a recycled view had
        // there.
        holder.valueView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<BaseItem> getItems() {
        return items;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setItems(List<BaseItem> items) {
        // Null or empty input replaces the held list with a new empty one. A list passed to an
        // earlier setItems call is left untouched.
        if (items == null || items.size() == 0) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layoutItem;
        private TextView titleView;
        private ProgressBar loadingView;
        private TextView valueView;
        private GridView valuesGrid;


        private ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            layoutItem = itemView.findViewById(AppResources.id.layoutItem);
            // The listener sits on the row container rather than the title, so a tap anywhere on
            // the row counts.
            layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null && clickable) {
                        itemClickListener.onItemClick(layoutItem, getAdapterPosition());
                    }
                }
            });
            titleView = itemView.findViewById(AppResources.id.tvTitle);
            loadingView = itemView.findViewById(AppResources.id.pbLoading);
            valueView = itemView.findViewById(AppResources.id.tvValue);

            valuesGrid = (GridView) itemView.findViewById(AppResources.id.gvValues);
            // The values grid is made non-clickable, unpressed and disabled. Only the row
            // container carries a click listener.
            valuesGrid.setClickable(false);
            valuesGrid.setPressed(false);
            valuesGrid.setEnabled(false);
        }

        /**
         * Hiding sets the height to 1 pixel as well as GONE, and showing restores WRAP_CONTENT.
         * Both update the layout params in place and then reassign them so the change is applied.
         */
        private void setItemVisible(boolean visible) {
            ViewGroup.LayoutParams lp = layoutItem.getLayoutParams();
            if (visible) {
                layoutItem.setVisibility(View.VISIBLE);
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                layoutItem.setVisibility(View.GONE);
                lp.height = 1;
            }
            layoutItem.setLayoutParams(lp);
        }
    }
}
