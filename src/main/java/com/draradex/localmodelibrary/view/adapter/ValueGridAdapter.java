/*
 * Adapts a list of strings to a BaseAdapter-driven view, one cell per value, using the same cell
 * layout as SimpleGridAdapter. A null or empty list leaves the internal empty list in place, so
 * getCount returns 0, and empty values show as blank cells.
 */
package com.draradex.localmodelibrary.view.adapter;

import util.ValidationUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.localmodelibrary.R;

import java.util.ArrayList;
import java.util.List;

public class ValueGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty and is replaced only by a non-empty list, so it is never null.
     */
    private List<String> values = new ArrayList<>();

    public ValueGridAdapter(Context context, List<String> values) {
        this.context = context;
        if (!ValidationUtils.isEmptyList(values)) {
            this.values = values;
        }
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Object getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ValueGridViewHolder viewHolder;
        View view;

        // A new cell is inflated and its TextView cached in the tag, and a recycled cell reuses
        // the cached holder.
        if (convertView == null) {
            viewHolder = new ValueGridViewHolder();
            view = LayoutInflater.from(context)
                    .inflate(R.layout.localmode_adapter_item_value_grid, parent, false);

            viewHolder.valueView = view.findViewById(R.id.tvValue);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ValueGridViewHolder) convertView.getTag();
            view = convertView;
        }

        String value = values.get(position);
        // Empty values clear the cell.
        if (!ValidationUtils.isEmptyString(value)) {
            viewHolder.valueView.setText(value);
        } else {
            viewHolder.valueView.setText("");
        }

        return view;
    }

    private class ValueGridViewHolder {
        private TextView valueView;
    }
}
