/*
 * Binds ChildItem readings to RecyclerView rows that show a title and either a loading spinner or
 * a value. Items whose register starts at 0x32, 0x34 or 0x36 are read as bit fields: each set bit
 * picks an option text, and the picked texts are shown in a grid through a new FaultListAdapter.
 * Every other item shows its value with its unit, or "--" when the value is empty. setItems
 * replaces the list and redraws all rows, and it must run before the first count is asked for,
 * since items starts null.
 */
package com.draradex.sdrlocalmode.view.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.sdrlocalmode.AppResources;
import com.draradex.sdrlocalmode.model.ChildItem;
import com.draradex.sdrlocalmode.model.ViewValue;

import java.util.ArrayList;
import java.util.List;

import app.util.StringUtils;

public class RealTimeDataItemAdapter extends RecyclerView.Adapter<RealTimeDataItemAdapter.RealTimeItemViewHolder> {

    private static final String EMPTY_PLACEHOLDER = "--";

    private Context context;
    private List<ChildItem> items;

    public RealTimeDataItemAdapter(Context context) {
        this.context = context;
    }

    // Lists the option texts of every bit that is set in the value
    private void bindMultiValue(RealTimeItemViewHolder holder, ChildItem item) {
        // Each piece that StringUtils.split returns from the value is compared with "1", and the
        // piece's index is the key looked up in the option texts, so the first piece maps to key
        // 0. Example: if the pieces are 0, 1, 0, 1 and keys 1 and 3 have texts, those two texts
        // are listed; keys without text are skipped.
        SparseArray<String> optionValues = item.getViewValue().getOptionValues();
        String[] binaryCodes = StringUtils.split(item.getViewValue().getValue(), 1);
        // With no option texts or no pieces there is nothing to match, so the placeholder is shown
        // and the grid stays hidden as onBindViewHolder left it.
        if (StringUtils.isEmpty(optionValues) || StringUtils.isEmptyArray(binaryCodes)) {
            holder.value.setText(EMPTY_PLACEHOLDER);
            return;
        }
        int length = binaryCodes.length;
        List<String> faults = new ArrayList<>();
        for (int index = 0; index < length; index++) {
            if ("1".equals(binaryCodes[index]) && !StringUtils.isEmpty(optionValues.get(index))) {
                faults.add(optionValues.get(index));
            }
        }
        if (StringUtils.isEmpty(faults)) {
            holder.value.setText(EMPTY_PLACEHOLDER);
        } else {
            // The value text is cleared when the grid holds the result, so that it does not also
            // show the placeholder or older text.
            holder.value.setText("");
            holder.faultGrid.setVisibility(View.VISIBLE);
            holder.faultGrid.setAdapter(new FaultListAdapter(context, faults));
        }
    }

    private void bindSingleValue(RealTimeItemViewHolder holder, ChildItem item) {
        ViewValue viewValue = item.getViewValue();
        if (viewValue != null) {
            String value = StringUtils.isEmpty(viewValue.getValue()) ? EMPTY_PLACEHOLDER : viewValue.getValue() + viewValue.getUnit();
            holder.value.setText(value);
        }
    }

    public List<ChildItem> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull RealTimeItemViewHolder holder, int position) {
        ChildItem item = items.get(position);
        if (item == null) {
            return;
        }
        String title = item.getTitle();
        if (!StringUtils.isEmpty(title)) {
            holder.title.setText(title);
        }
        if (item.isLoading()) {
            holder.loadingBar.setVisibility(View.VISIBLE);
            holder.value.setVisibility(View.GONE);
            holder.faultGrid.setVisibility(View.GONE);
        } else {
            holder.loadingBar.setVisibility(View.GONE);
            holder.value.setVisibility(View.VISIBLE);
            // faultGrid is hidden in both branches before binding, so a recycled row that showed a
            // grid loses it unless bindMultiValue turns it on again.
            holder.faultGrid.setVisibility(View.GONE);
            int registerAddress = item.getRegister().getStartAddress();
            if (registerAddress == 0x32 || registerAddress == 0x34 || registerAddress == 0x36) {
                bindMultiValue(holder, item);
            } else {
                bindSingleValue(holder, item);
            }
        }
    }

    @NonNull
    @Override
    public RealTimeItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RealTimeItemViewHolder(LayoutInflater.from(context).inflate(AppResources.layout.sdr_adapter_list_real_time_data_item, parent, false));
    }

    public void setItems(List<ChildItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class RealTimeItemViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private ProgressBar loadingBar;
        private TextView value;
        private GridView faultGrid;

        private RealTimeItemViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            title = view.findViewById(AppResources.id.tvTitle);
            loadingBar = view.findViewById(AppResources.id.pbLoading);
            value = view.findViewById(AppResources.id.tvValue);
            faultGrid = view.findViewById(AppResources.id.gvFault);
        }
    }
}
