/*
 * Feeds a list of strings to an AdapterView, one text row each, reusing the directory list row
 * layout and its title view. ItemListAdapter uses it for its grid of values.
 */
package com.draradex.local.syw.base.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.local.syw.c802.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符串列表适配器.
 */
public class StringListAdapter extends BaseAdapter {

    private List<String> values = new ArrayList<>();
    private Context context;

    /**
     * Package-private. Null or empty input keeps the empty default list, so getCount returns 0. A
     * non-empty caller list is used directly.
     */
    StringListAdapter(Context context, List<String> values) {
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
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        TextViewHolder holder;
        // A new row is inflated only when no view is recycled. The holder is stored as the view's
        // tag, so later calls skip findViewById.
        if (convertView == null) {
            holder = new TextViewHolder();
            rowView = LayoutInflater.from(context).inflate(R.layout.localmode_syw_c802_directory_list_adapter, parent, false);
            holder.titleView = rowView.findViewById(R.id.tvDirTitle);
            rowView.setTag(holder);
        } else {
            holder = (TextViewHolder) rowView.getTag();
        }
        String text = values.get(position);
        // Empty text clears the view, so a recycled cell does not keep the value it showed
        // before.
        if (!TextUtils.isEmpty(text)) {
            holder.titleView.setText(text);
        } else {
            holder.titleView.setText("");
        }
        return rowView;
    }

    private static class TextViewHolder {
        private TextView titleView;
    }

}
