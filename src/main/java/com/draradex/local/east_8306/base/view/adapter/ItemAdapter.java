/*
 * RecyclerView adapter that lists BaseItem rows, each with a title and a value area. The value
 * area shows a loading spinner, a single value with its unit, a placeholder, or a grid of several
 * values through ValuesAdapter. Each bind also marks changed values with the theme colour and
 * decides from the item's interaction type whether the row reacts to taps. Rows that do react get
 * an enter icon beside the value. Taps reach the OnItemClickListener only when a listener is set,
 * clickable is true and the row is interactive.
 */
package com.draradex.local.east_8306.base.view.adapter;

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

import com.draradex.local.east_8306.AppResources;
import com.draradex.local.east_8306.base.model.bean.item.BaseItem;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {
    private OnItemClickListener itemClickListener;

    private boolean clickable = true;

    private Context context;

    private List<BaseItem> items = new ArrayList<>();

    public ItemAdapter(Context context) {
        this.context = context;
    }

    // Interaction types -1 to -4 mark items that cannot be entered
    private boolean isInteractive(BaseItem item) {
        int interactionType = item.getInteractionType();
        return interactionType != -1 &&
                interactionType != -2 &&
                interactionType != -3 &&
                interactionType != -4;
    }

    @NonNull
    public List<BaseItem> getItems() {
        // Returns the live list, so changes made through it show after the caller notifies the
        // adapter.
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        BaseItem item = items.get(position);

        holder.titleView.setText(item.getTitle(context));

        // Each branch sets the visibility of all three value views because holders are recycled
        // and may still carry another item's state.
        if (item.isLoading()) {
            holder.loadingView.setVisibility(View.VISIBLE);
            holder.valueView.setVisibility(View.GONE);
            holder.valuesGrid.setVisibility(View.GONE);
        } else {
            holder.loadingView.setVisibility(View.GONE);
            holder.valueView.setVisibility(View.VISIBLE);
            holder.valuesGrid.setVisibility(View.GONE);
            List<String> values = item.getValues();
            // Null or empty values, and a single empty value, show "--". A single non-empty value
            // gets the unit appended, so "12" with unit "V" shows "12V".
            if (values == null || values.size() == 0) {
                holder.valueView.setText("--");
            } else if (values.size() == 1) {
                String value = item.getValues().get(0);
                if (TextUtils.isEmpty(value)) {
                    holder.valueView.setText("--");
                } else {
                    value += item.getUnit();
                    holder.valueView.setText(value);
                }
            } else {
                // Two or more values clear the text and fill the grid with one cell per value,
                // using a new ValuesAdapter on each bind.
                holder.valueView.setText("");
                holder.valuesGrid.setVisibility(View.VISIBLE);
                ValuesAdapter valuesAdapter = new ValuesAdapter(context, values);
                holder.valuesGrid.setAdapter(valuesAdapter);
            }

            // Changed values use the theme colour and unchanged ones the light black colour. In a
            // grid row this colours only the cleared text view, not the grid cells.
            int valueTextColor = item.isChanged() ?
                    AppResources.color.local_theme : AppResources.color.local_lightBlack;
            holder.valueView.setTextColor(context.getResources().getColor(valueTextColor));
        }

        // Stored on the holder so its click listener, created once in bindViews, uses the flag of
        // whichever item is bound now.
        holder.interactive = isInteractive(item);

        Drawable drawable = null;
        // For example, type 3 shows local_ic_enter, type 0 or -5 shows the transparent variant,
        // and types -1 to -4 get no icon.
        if (holder.interactive) {
            drawable = context.getResources().getDrawable(item.getInteractionType() > 0 ?
                    AppResources.drawable.local_ic_enter : AppResources.drawable.local_ic_enter_transparent);
        }
        // Passing null when the row is not interactive clears any icon left by a previous item on
        // a recycled holder.
        holder.valueView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    @Override
    @NonNull
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                AppResources.layout.local_item_list_adapter, parent, false);
        return new ItemViewHolder(view);
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<BaseItem> items) {
        // Null or empty input leaves a fresh empty list, so a caller's earlier list is left
        // untouched. Other lists are kept by reference.
        if (items == null || items.size() == 0) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }

        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 数据列表适配器的ViewHolder
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;

        //视图组件
        private TextView titleView;

        private ProgressBar loadingView;

        private TextView valueView;

        private GridView valuesGrid;

        private boolean interactive = true;

        private ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        /**
         * 绑定视图组件
         *
         * @param itemView 视图
         */
        private void bindViews(View itemView) {
            itemLayout = itemView.findViewById(AppResources.id.layoutItem);
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener == null || !clickable || !interactive) {
                        return;
                    }

                    // Reports itemLayout as the view and the row's adapter position, which may be
                    // RecyclerView.NO_POSITION during updates.
                    itemClickListener.onItemClick(itemLayout, getAdapterPosition());
                }
            });

            titleView = itemView.findViewById(AppResources.id.tvTitle);
            loadingView = itemView.findViewById(AppResources.id.pbLoading);
            valueView = itemView.findViewById(AppResources.id.tvValue);

            valuesGrid = itemView.findViewById(AppResources.id.gvValues);
            // The grid only displays values: it is made non-clickable, not pressed and disabled.
            valuesGrid.setClickable(false);
            valuesGrid.setPressed(false);
            valuesGrid.setEnabled(false);
        }

        /**
         * 设置Item是否展开
         */
        private void setExpanded(boolean expand) {
            ViewGroup.LayoutParams layoutParams = itemLayout.getLayoutParams();
            if (expand) {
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
