/*
 * Binds a list of ChildItem parameters to RecyclerView rows, each showing a title and either a
 * loading spinner or the item's value with its unit. Values marked as changed are drawn in the
 * theme color and others in light black, and an empty value shows the "--" placeholder. setItems
 * replaces the whole list and redraws every row, and row taps go to the ItemClickListener with the
 * row layout and adapter position unless clicks are disabled. The selected position is only stored
 * here and does not change how rows are drawn.
 */
package com.draradex.sdrlocalmode.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.sdrlocalmode.AppResources;
import com.draradex.sdrlocalmode.model.ChildItem;
import com.draradex.sdrlocalmode.model.ViewValue;

import java.util.List;

import app.util.StringUtils;

import com.draradex.localmode.invt.view.ItemClickListener;

public class ParamSettingItemAdapter extends RecyclerView.Adapter<ParamSettingItemAdapter.ItemViewHolder> {

    private static final String EMPTY_PLACEHOLDER = "--";

    private Context context;
    /**
     * Stays null until setItems is called, and getItemCount reads its size, so setItems must run
     * before the RecyclerView asks for the count.
     */
    private List<ChildItem> items;
    private ItemClickListener listener;
    private int selectedPosition;
    private boolean clickEnabled = true;

    public ParamSettingItemAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public List<ChildItem> getItems() {
        return items;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(AppResources.layout.sdr_adapter_list_param_setting_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        ChildItem item = items.get(position);
        if (item == null) {
            return;
        }
        String title = item.getTitle();
        if (!StringUtils.isEmpty(title)) {
            holder.title.setText(title);
        }
        // While loading, the spinner takes the value's place; both visibilities are set in each
        // branch so that a recycled row does not keep the other state.
        if (item.isLoading()) {
            holder.loadingBar.setVisibility(View.VISIBLE);
            holder.value.setVisibility(View.GONE);
        } else {
            holder.loadingBar.setVisibility(View.GONE);
            holder.value.setVisibility(View.VISIBLE);

            ViewValue viewValue = item.getViewValue();
            if (viewValue != null) {
                // Example: value "50" with unit "Hz" shows "50Hz"; an empty value shows "--" and
                // ignores the unit.
                String value = StringUtils.isEmpty(viewValue.getValue()) ? EMPTY_PLACEHOLDER : viewValue.getValue() + viewValue.getUnit();
                holder.value.setText(value);
                if (item.isChanged()) {
                    holder.value.setTextColor(context.getResources().getColor(AppResources.color.theme));
                } else {
                    holder.value.setTextColor(context.getResources().getColor(AppResources.color.lightBlack));
                }
            }
        }
    }

    /**
     * The list is kept by reference, so later edits to it show up only after another notification.
     */
    public void setItems(List<ChildItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout layout;
        private ProgressBar loadingBar;
        private TextView title;
        private TextView value;

        private ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            layout = view.findViewById(AppResources.id.layoutChildItem);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The enabled flag is read at click time, so setClickEnabled also affects rows
                    // already on screen.
                    if (listener != null && clickEnabled) {
                        listener.onItemClick(layout, getAdapterPosition());
                    }
                }
            });
            title = view.findViewById(AppResources.id.tvTitle);
            loadingBar = view.findViewById(AppResources.id.pbLoading);
            value = view.findViewById(AppResources.id.tvValue);

        }
    }
}
