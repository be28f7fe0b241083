/*
 * RecyclerView adapter rendering Item rows as a title and a value area. The value area shows a
 * spinner while loading, a single value with its unit, a dash placeholder, or a two-column nested
 * grid of values through SimpleGridAdapter. Changed values are highlighted, and an enter icon
 * appears when the adapter is clickable. The same clickable flag gates row taps.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmodelibrary2.AppResources;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.util.CollectionUtils;

import com.draradex.localmode.invt.view.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ItemViewHolder>{

    private Context context;
    private ItemClickListener listener;
    private List<Item> items = new ArrayList<>();
    /**
     * Stored and returned, but binding never reads it, and setSelectedIndex does not rebind.
     */
    private int selectedIndex;
    private boolean clickable = true;
    public ItemListAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public List<Item> getItems() {
        return items;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        Item item = items.get(position);
        // A null entry is skipped without touching the row's views.
        if (item == null){
            return;
        }

        String title = item.getTitle();
        if (!CollectionUtils.isEmpty(title)){
            holder.titleText.setText(title);
        } else {
            holder.titleText.setText("");
        }

        // While loading, both the single value and the grid are hidden behind the spinner. The
        // enter icon below is still set on the hidden value text.
        if (item.isLoading()){
            holder.loadingView.setVisibility(View.VISIBLE);
            holder.valueText.setVisibility(View.GONE);
            holder.valuesList.setVisibility(View.GONE);
        } else {
            holder.loadingView.setVisibility(View.GONE);

            holder.valueText.setVisibility(View.VISIBLE);
            // The grid is hidden by default and shown again only for two or more values, so a
            // recycled row that had a grid loses it.
            holder.valuesList.setVisibility(View.GONE);
            List<String> valueList = item.getValueInfo().getViewValues();
            // For example, no values gives "--", ["12"] with unit "V" gives "12V", [""] gives
            // "--", and ["1","2","3"] gives empty text plus a two-column grid.
            if (CollectionUtils.isEmpty(valueList)) {
                holder.valueText.setText("--");
            } else if (valueList.size() == 1) {
                String value = item.getValueInfo().getViewValues().get(0);
                if (CollectionUtils.isEmpty(value)) {
                    holder.valueText.setText("--");
                } else {
                    String text = value + item.getValueInfo().getUnit();
                    holder.valueText.setText(text);
                }
            } else {
                // The value text stays visible but blank, so it can still carry the enter icon
                // beside the grid.
                holder.valueText.setText("");
                holder.valuesList.setVisibility(View.VISIBLE);
                // Each bind of a multi-value row builds a fresh layout manager and nested adapter.
                holder.valuesList.setLayoutManager(new GridLayoutManager(context, 2));
                holder.valuesList.setAdapter(new SimpleGridAdapter(context, valueList));
            }
            // The colour is applied only in the loaded branch: theme for changed values, light
            // black otherwise.
            int color = item.isChanged() ? AppResources.color.theme : AppResources.color.lightBlack;
            holder.valueText.setTextColor(context.getResources().getColor(color));
        }
        Drawable enter = null;
        // When clickable, an interaction type above 0 shows the enter icon and anything else shows
        // its transparent variant. When not clickable, the null drawable removes the icon. The
        // intrinsic-bounds setter below sizes the drawable itself, so no setBounds call is needed.
        if (clickable){
            enter = context.getResources().getDrawable(item.getValueInfo().getInteractionType() > 0 ? AppResources.drawable.localmode_ic_enter : AppResources.drawable.localmode_ic_enter_transparent);
        }
        holder.valueText.setCompoundDrawablesWithIntrinsicBounds(null, null, enter, null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(AppResources.layout.localmode2_adapter_item_list, parent, false));
    }

    public void setItems(List<Item> items) {
        // A null list is ignored, keeping the current items and skipping the refresh.
        if (items == null){
            return;
        }
        this.items = items;
        notifyDataSetChanged();
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setSelectedIndex(int selectedIndex) {
        // Only stores the index; no rows are rebound.
        this.selectedIndex = selectedIndex;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout itemLayout;
        private TextView titleText;
        private ProgressBar loadingView;
        private TextView valueText;
        private RecyclerView valuesList;

        private ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view){
            itemLayout = view.findViewById(AppResources.id.layoutItem);
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && clickable) {
                        listener.onItemClick(itemLayout, getAdapterPosition());
                    }
                }
            });
            titleText = view.findViewById(AppResources.id.tvTitle);
            loadingView = view.findViewById(AppResources.id.pbLoading);
            valueText = view.findViewById(AppResources.id.tvValue);
            valuesList = view.findViewById(AppResources.id.rvValues);
        }

        /**
         * Hiding sets GONE with a height of 1 pixel, and showing restores WRAP_CONTENT. The params
         * object is changed in place and then set back so the new height is applied.
         */
        private void setItemVisible(boolean visible){
            ViewGroup.LayoutParams layoutParams = itemLayout.getLayoutParams();
            if (visible){
                itemLayout.setVisibility(View.VISIBLE);
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                itemLayout.setVisibility(View.GONE);
                layoutParams.height = 1;
            }
            itemLayout.setLayoutParams(layoutParams);
        }
    }
}
