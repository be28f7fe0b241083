/*
 * Binds BaseItem rows that show a title and a value area. While an item is loading, the value area
 * shows only a spinner. Otherwise it shows one value with its unit, a placeholder, or a grid of
 * several values. Items flagged as changed get the theme colour. A right-hand icon reflects both
 * whether clicks are enabled and whether the item can be edited. Row taps go to the
 * ItemClickListener only while clicks are enabled.
 */
package com.draradex.local.afore.single.base.view.adapter;

import com.draradex.localmodelibrary.view.adapter.ValueGridAdapter;
import com.draradex.localmode.invt.view.ItemClickListener;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.local.afore.single.AppResource;
import com.draradex.local.afore.single.base.model.bean.item.BaseItem;

import java.util.ArrayList;
import java.util.List;

public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ItemViewHolder>{

    private Context context;
    private ItemClickListener itemClickListener;

    private List<BaseItem> items = new ArrayList<>();
    private boolean clickEnabled = true;

    public ItemListAdapter(Context context) {
        this.context = context;
    }

    public List<BaseItem> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        BaseItem item = items.get(position);

        String title = item.getTitle();
        holder.titleView.setText(title);

        // A loading item shows only the spinner. The value text and grid are hidden, and the value
        // colour step below is skipped.
        if (item.isLoading()) {
            holder.loadingView.setVisibility(View.VISIBLE);
            holder.valueView.setVisibility(View.GONE);
            holder.valuesGrid.setVisibility(View.GONE);
        }
        else {
            holder.loadingView.setVisibility(View.GONE);
            holder.valueView.setVisibility(View.VISIBLE);
            // The grid is hidden again on every bind because holders are recycled, and this holder
            // may have shown a grid for another row.
            holder.valuesGrid.setVisibility(View.GONE);

            List<String> values = item.getValues();
            String value = item.getValue();
            // A null or empty values list falls back to the single value string. An empty string
            // shows "--", or nothing for write-only items. Example: value "12" with unit "V" shows
            // "12V".
            if (values == null || values.size() == 0) {
                if (TextUtils.isEmpty(value)) {
                    String s = item.isOnlyWrite() ? "" : "--";
                    holder.valueView.setText(s);
                }
                else {
                    holder.valueView.setText(value + item.getUnit());
                }
            }
            else {
                // A single-element list is handled like a single value. Example: values ["5"] with
                // unit "A" shows "5A", and values [""] shows "--".
                if (values.size() == 1) {
                    String valueString = item.getValues().get(0);

                    if (TextUtils.isEmpty(valueString)) {
                        String s = item.isOnlyWrite() ? "" : "--";
                        holder.valueView.setText(s);
                    }
                    else {
                        holder.valueView.setText(valueString + item.getUnit());
                    }
                }
                else {
                    item.isOnlyWrite();
                    // With two or more values, the text is cleared and the values appear in the
                    // grid. A new ValueGridAdapter is created on every bind.
                    holder.valueView.setText("");

                    holder.valuesGrid.setVisibility(View.VISIBLE);
                    holder.valuesGrid.setAdapter(new ValueGridAdapter(context, values));
                }
            }

            // Changed items use the theme colour and all other items use light black.
            holder.valueView.setTextColor(context.getResources().getColor(item.isChanged() ? AppResource.color.local_theme : AppResource.color.local_lightBlack));
        }

        // This also runs for loading items. When clicks are disabled, no icon is drawn. Otherwise
        // editable items get the enter icon and all other items get its transparent variant.
        Drawable right = clickEnabled ? context.getResources().getDrawable(item.isCanEditParameter() ? AppResource.drawable.local_ic_enter : AppResource.drawable.local_ic_enter_transparent) : null;
        holder.valueView.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(AppResource.layout.local_item_list_adapter, parent, false);
        return new ItemViewHolder(view);
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    public void setItems(List<BaseItem> items) {
        // Null or empty input clears the current list in place. A non-empty list is kept by
        // reference, so clearing empties the list the caller passed most recently.
        if (items == null || items.size() == 0) {
            this.items.clear();
        }
        else {
            this.items = items;
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout itemLayout;
        private TextView titleView;
        private ProgressBar loadingView;
        private TextView valueView;
        private GridView valuesGrid;

        private ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View itemView) {
            itemLayout = itemView.findViewById(AppResource.id.layoutItem);
            // The whole row is the tap target. The position is read at click time so recycled
            // holders report the right row.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null && clickEnabled) {
                        itemClickListener.onItemClick(itemLayout, getAdapterPosition());
                    }
                }
            });
            titleView = itemView.findViewById(AppResource.id.tvTitle);
            loadingView = itemView.findViewById(AppResource.id.pbLoading);
            valueView = itemView.findViewById(AppResource.id.tvValue);
            valuesGrid = itemView.findViewById(AppResource.id.gvValues);
            // The grid only displays values; clicks go to the row
            valuesGrid.setClickable(false);
            valuesGrid.setPressed(false);
            valuesGrid.setEnabled(false);
        }

        /**
         * Hides the row by setting it GONE with a height of 1, or restores it with wrap-content
         * height. The params are set again so that the new height is applied.
         */
        private void setItemVisible(boolean visible) {
            ViewGroup.LayoutParams layoutParams = itemLayout.getLayoutParams();
            if (visible) {
                itemLayout.setVisibility(View.VISIBLE);
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            else {
                itemLayout.setVisibility(View.GONE);
                layoutParams.height = 1;
            }
            itemLayout.setLayoutParams(layoutParams);
        }
    }
}
