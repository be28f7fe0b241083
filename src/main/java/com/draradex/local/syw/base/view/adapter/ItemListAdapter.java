/*
 * Binds BaseItem rows that show a title plus, depending on the item, a progress bar, a single text
 * value, an on/off switch or a grid of several values. onBindViewHolder chooses which widgets to
 * show from isLoading, the interaction type and the number of values, and hides the rest, because
 * holders are recycled. Row taps reach the OnSelectionListener only while showArrow is true, and
 * switch flips only while changeable is true. setItemList replaces the data and refreshes all
 * rows.
 */
package com.draradex.local.syw.base.view.adapter;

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

import com.draradex.local.syw.base.model.bean.item.BaseItem;
import com.draradex.local.syw.base.util.NumberUtil2;
import com.draradex.local.syw.c802.R;
import com.sevenheaven.iosswitch.ShSwitchView;

import java.util.ArrayList;
import java.util.List;

public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ItemViewHolder> {

    private List<BaseItem> itemList = new ArrayList<>();
    private Context context;
    private OnSelectionListener onItemClickListener;
    /**
     * Controls both the arrow icon beside values and whether row taps are forwarded.
     */
    private boolean showArrow = true;
    /**
     * False by default, so switches start disabled and their changes are not forwarded until
     * setItemChangeable(true) is called.
     */
    private boolean changeable = false;

    public ItemListAdapter(Context context) {
        this.context = context;
    }

    public List<BaseItem> getItemList() {
        return itemList;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemListAdapter.ItemViewHolder holder, int position) {

        BaseItem item = itemList.get(position);
        holder.titleView.setText(item.getTitle());
        // While loading, only the progress bar is shown. The value's color and arrow are left as
        // they were last bound.
        if (item.isLoading()) {
            holder.loadingView.setVisibility(View.VISIBLE);
            holder.valueView.setVisibility(View.GONE);
            holder.valueLayout.setVisibility(View.GONE);
            holder.valuesGrid.setVisibility(View.GONE);
        } else {
            holder.loadingView.setVisibility(View.GONE);
            // Interaction types 5, -5 and -50 render as a switch. It is on when the first value
            // parses to 1, so "1" and "1.0" both mean on and any other non-empty value means off.
            if (item.getInteractionType() == 5
                    || item.getInteractionType() == -5
                    || item.getInteractionType() == -50) {
                List<String> values = item.getValues();
                if (values != null && values.size() != 0 && !TextUtils.isEmpty(values.get(0))) {
                    boolean isChecked = NumberUtil2.parseInt(values.get(0)) == 1;
                    holder.switchView.setOnWithOutNotifyListener(isChecked);
                }
                holder.valueLayout.setVisibility(View.VISIBLE);
                holder.switchView.setEnabled(changeable);
                holder.valueView.setVisibility(View.GONE);
                holder.valuesGrid.setVisibility(View.GONE);
            } else {
                holder.valueView.setVisibility(View.VISIBLE);
                holder.valueLayout.setVisibility(View.GONE);
                holder.valuesGrid.setVisibility(View.GONE);
                List<String> values = item.getValues();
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
                    // Two or more values leave the text view empty and list them in the grid,
                    // through a new StringListAdapter on every bind.
                    holder.valueView.setText("");
                    holder.valuesGrid.setVisibility(View.VISIBLE);
                    holder.valuesGrid.setAdapter(new StringListAdapter(context, values));
                }

            }
            holder.valueView.setTextColor(context.getResources().getColor(item.isChanged() ? R.color.localmode_syw_c802_theme : R.color.localmode_syw_c802_lightBlack));
            // A positive interaction type gets the enter icon, and zero or negative gets the
            // transparent variant. With showArrow off, no drawable is set at all.
            Drawable ic_Enter = showArrow ? context.getResources().getDrawable(item.getInteractionType() > 0 ? R.drawable.localmode_syw_c802_ic_enter : R.drawable.localmode_syw_c802_ic_enter_transparent) : null;
            holder.valueView.setCompoundDrawablesWithIntrinsicBounds(null, null, ic_Enter, null);
        }
    }

    @NonNull
    @Override
    public ItemListAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.localmode_syw_c802_item_list_adapter, parent, false);
        return new ItemViewHolder(view);
    }

    public void setItemChangeable(boolean itemChangeable) {
        this.changeable = itemChangeable;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public void setShowArrow(boolean itemClickable) {
        this.showArrow = itemClickable;
    }

    public void setItemList(List<BaseItem> itemList) {
        // Null or empty input clears the current list in place, which also empties any list a
        // caller passed in earlier. Any other list is kept by reference.
        if (itemList == null || itemList.size() == 0) {
            this.itemList.clear();
        } else {
            this.itemList = itemList;
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnSelectionListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private LinearLayout layoutItem;
        private ProgressBar loadingView;
        private TextView valueView;
        private LinearLayout valueLayout;
        private ShSwitchView switchView;
        private GridView valuesGrid;

        private ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            layoutItem = view.findViewById(R.id.layoutItem);

            layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null && showArrow) {
                        onItemClickListener.onItemClick(layoutItem, getAdapterPosition());
                    }
                }
            });

            titleView = view.findViewById(R.id.tvTitle);
            loadingView = view.findViewById(R.id.pbLoading);
            valueView = view.findViewById(R.id.tvValue);
            valueLayout = view.findViewById(R.id.lyValue);
            switchView = view.findViewById(R.id.swValue);
            switchView.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
                @Override
                public void onSwitchStateChange(boolean isChecked) {
                    if (onItemClickListener != null && changeable) {
                        onItemClickListener.onSelectionChanged(isChecked, getAdapterPosition());
                    }
                }
            });
            valuesGrid = view.findViewById(R.id.gvValues);
            // The grid is made non-clickable, unpressed and disabled, so it only displays the
            // values.
            valuesGrid.setClickable(false);
            valuesGrid.setPressed(false);
            valuesGrid.setEnabled(false);
        }

        /**
         * Hides the row with GONE plus a 1-pixel height, and restores it with a wrap-content
         * height.
         */
        private void setLayoutVisible(boolean visible) {
            ViewGroup.LayoutParams params = layoutItem.getLayoutParams();
            if (visible) {
                layoutItem.setVisibility(View.VISIBLE);
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                layoutItem.setVisibility(View.GONE);
                params.height = 1;
            }
            layoutItem.setLayoutParams(params);
        }
    }

}
