/*
 * Lists option labels held in a SparseArray as radio-style rows with one of them selected.
 * Positions are indexes into the array's key order, not keys: for keys 3 and 7, position 0 shows
 * the label for key 3 and position 1 the label for key 7. getView reuses cells through a tagged
 * holder and draws the checked or unchecked radio icon on each row.
 */
package com.draradex.localmode.invt.view.adapter;

import app.util.StringUtils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.localmode.invt.R;

public class OptionListAdapter2 extends BaseAdapter {
    private SparseArray<String> options;
    private Context context;
    private int selectedPosition;

    public OptionListAdapter2(Context context, SparseArray<String> options) {
        // Starts from an empty array and adopts the caller's array only when StringUtils reports
        // it non-empty, so getCount always has an array to size.
        this.options = new SparseArray<>();
        this.context = context;
        if (!StringUtils.isEmpty(options)) {
            this.options = options;
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the label, not the key; getItemId likewise returns the position.
        return options.valueAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        OptionItemHolder holder;
        if (convertView == null) {
            holder = new OptionItemHolder();
            view = LayoutInflater.from(context).inflate(R.layout.invt_adapter_option_list, parent,
                    false);
            holder.titleView = view.findViewById(R.id.tvTitle);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (OptionItemHolder) view.getTag();
        }
        holder.titleView.setText(options.valueAt(position));
        // The selection is only read here, so callers must trigger a rebind after
        // setSelectedPosition for it to show.
        if (selectedPosition == position) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.theme));
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, context
                    .getDrawable(R.drawable.ic_radio_checked), null);
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.black));
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, context
                    .getDrawable(R.drawable.ic_radio_unchecked), null);
        }
        return view;
    }

    private class OptionItemHolder {
        private TextView titleView;
    }
}
