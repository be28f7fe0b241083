/*
 * RecyclerView adapter for BaseItem rows, each showing a title and either a loading spinner or the
 * item's value. A missing value shows as "--", a single value shows as text with the unit
 * appended, and several values show as a grid through StringListAdapter. The value's color marks
 * changed items. The item's interaction type decides the trailing arrow icon and, at tap time,
 * whether the tap reaches the OnItemClickListener.
 */
package com.draradex.local.east830c.base.view.adapter;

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

import com.draradex.local.east830c.AppResources;
import com.draradex.local.east830c.base.model.bean.item.BaseItem;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {

    private boolean clickable;
    private Context context;
    private List<BaseItem> items;
    private OnItemClickListener listener;

    public ItemAdapter(Context context) {
        this.items = new ArrayList<>();
        this.clickable = true;
        this.context = context;
    }

    private boolean isInteractive(BaseItem item) {
        int type = item.getInteractionType();
        // Types -1 to -4 mark rows that cannot be opened, and every other value counts as
        // interactive. Examples: -2 gives false, 0 gives true, 5 gives true, -7 gives true.
        return type != -1 && type != -2 && type != -3 && type != -4;
    }

    @NonNull
    public List<BaseItem> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        BaseItem item = items.get(i);
        viewHolder.titleView.setText(item.getTitle(context));
        if (item.isLoading()) {
            // While loading, both value views are hidden so only the spinner shows.
            viewHolder.loadingView.setVisibility(View.VISIBLE);

            viewHolder.valueView.setVisibility(View.GONE);
            viewHolder.valuesView.setVisibility(View.GONE);
        } else {
            viewHolder.loadingView.setVisibility(View.GONE);

            viewHolder.valueView.setVisibility(View.VISIBLE);
            // The grid is hidden by default on each bind, so a recycled row does not keep one;
            // only the multi-value branch shows it again.
            viewHolder.valuesView.setVisibility(View.GONE);

            List<String> values = item.getValues();
            // An absent list, an empty list and a single empty value all show the "--"
            // placeholder.
            if (values == null || values.size() == 0) {
                viewHolder.valueView.setText("--");
            } else if (values.size() == 1) {
                String value = item.getValues().get(0);
                if (TextUtils.isEmpty(value)) {
                    viewHolder.valueView.setText("--");
                } else {
                    // Example: value "230" with unit "V" shows "230V", because the unit is
                    // appended with no space.
                    value += item.getUnit();
                    viewHolder.valueView.setText(value);
                }

            } else {
                // The single-value text is cleared and the grid takes over, with a new
                // StringListAdapter built on each bind.
                viewHolder.valueView.setText("");
                viewHolder.valuesView.setVisibility(View.VISIBLE);
                viewHolder.valuesView.setAdapter(new StringListAdapter(context, values));
            }

            int valueViewTextColor;
            if (item.isChanged()) {
                valueViewTextColor = AppResources.color.local_theme;
            } else {
                valueViewTextColor = AppResources.color.local_lightBlack;
            }
            viewHolder.valueView.setTextColor(context.getResources().getColor(valueViewTextColor));
        }

        // Whether this row responds to taps is decided from its own item when it is clicked.
        boolean interactive = isInteractive(item);
        Drawable icon;
        if (interactive) {
            // A positive type gets the visible enter arrow; any other interactive type, such as 0
            // or -5, gets the transparent variant.
            icon = context.getResources().getDrawable(
                    item.getInteractionType() > 0 ? AppResources.drawable.local_ic_enter
                            : AppResources.drawable.local_ic_enter_transparent);
        } else {
            icon = null;
        }
        // Setting a null end drawable removes an arrow a recycled row might still carry.
        viewHolder.valueView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(AppResources.layout.local_item_list_adapter, viewGroup, false);
        return new ViewHolder(view);
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<BaseItem> items) {
        if (items == null || items.size() == 0) {
            // A null or empty argument leaves a fresh empty list, so a list passed in earlier by a
            // caller is left untouched.
            this.items = new ArrayList<>();
        } else {
            // A non-empty list is kept as the same object, not copied.
            this.items = items;
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private ProgressBar loadingView;
        private TextView valueView;
        private LinearLayout itemLayout;
        private GridView valuesView;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);

            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            itemLayout = (LinearLayout) itemView.findViewById(AppResources.id.layoutItem);
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener == null) {
                        return;
                    }

                    // Read at tap time, so a row that moved since binding reports its current
                    // index; a row with no current position is ignored.
                    int position = getAdapterPosition();
                    if (!clickable || position == RecyclerView.NO_POSITION
                            || !isInteractive(items.get(position))) {
                        return;
                    }

                    listener.onItemClick(itemLayout, position);
                }
            });

            titleView = (TextView) itemView.findViewById(AppResources.id.tvTitle);
            loadingView = (ProgressBar) itemView.findViewById(AppResources.id.pbLoading);
            valueView = (TextView) itemView.findViewById(AppResources.id.tvValue);
            valuesView = (GridView) itemView.findViewById(AppResources.id.gvValues);
            // Makes the value grid non-clickable and disabled, so it only shows values and does
            // not react to touch itself.
            valuesView.setClickable(false);
            valuesView.setPressed(false);
            valuesView.setEnabled(false);
        }

        /**
         * Hiding collapses the row to a height of 1 pixel; showing it restores wrap-content
         * height.
         */
        private void setItemVisible(boolean visible) {
            ViewGroup.LayoutParams layoutParams = itemLayout.getLayoutParams();
            if (visible) {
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
