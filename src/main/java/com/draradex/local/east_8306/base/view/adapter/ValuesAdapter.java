/*
 * Adapter behind the value grid in ItemAdapter rows, showing each string in a list as one cell.
 * Cells reuse the directory row layout and its title text view, and a tag holder keeps that view
 * across recycled cells.
 */
package com.draradex.local.east_8306.base.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.local.east_8306.AppResources;

import java.util.ArrayList;
import java.util.List;

public class ValuesAdapter extends BaseAdapter {
    private Context context;

    private List<String> values = new ArrayList<>();

    /**
     * Package-private, so only classes in this package can create it. Null or empty input keeps
     * the adapter's own empty list.
     */
    ValuesAdapter(Context context, List<String> values) {
        this.context = context;
        if (values != null && values.size() > 0) {
            this.values = values;
        }
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the String at the index, or throws IndexOutOfBoundsException outside
        // 0..getCount()-1.
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ValueViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ValueViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    AppResources.layout.local_directory_list_adapter, parent, false);
            viewHolder.textView = convertView.findViewById(AppResources.id.tvDirTitle);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ValueViewHolder) convertView.getTag();
        }

        String value = values.get(position);
        // A null or empty value sets blank text rather than leaving a recycled cell's earlier
        // value.
        if (!TextUtils.isEmpty(value)) {
            viewHolder.textView.setText(value);
        } else {
            viewHolder.textView.setText("");
        }

        return convertView;
    }

    private static class ValueViewHolder {
        private TextView textView;
    }
}
