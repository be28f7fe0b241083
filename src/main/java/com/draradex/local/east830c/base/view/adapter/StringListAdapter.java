/*
 * Package-private adapter that shows a list of strings, one per cell, using the directory-list row
 * layout. ItemAdapter uses it to fill the grid of a row that has several values.
 */
package com.draradex.local.east830c.base.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.local.east830c.AppResources;

import java.util.ArrayList;
import java.util.List;

class StringListAdapter extends BaseAdapter {
    private List<String> values = new ArrayList<>();
    private Context context;

    StringListAdapter(Context context, List<String> values) {
        this.context = context;

        // A null or empty argument keeps the empty list from the field initializer.
        if (values != null && values.size() > 0) {
            this.values = values;
        }
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Object getItem(int i) {
        return values.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflates a row only when no recycled view is given, and stores its TextView in the tag
        // so later calls skip findViewById.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(AppResources.layout.local_directory_list_adapter, viewGroup, false);
            holder.textView = (TextView) view.findViewById(AppResources.id.tvDirTitle);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        String value = values.get(i);
        // An empty value clears the text, so a recycled row does not keep the string it showed
        // before.
        if (!TextUtils.isEmpty(value)) {
            holder.textView.setText(value);
        } else {
            holder.textView.setText("");
        }

        return view;
    }

    private static class ViewHolder {
        private TextView textView;
    }
}
