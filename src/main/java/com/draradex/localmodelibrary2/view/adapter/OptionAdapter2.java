/*
 * Renders a SparseArray of labels as a radio-button list in which one row position, selectedIndex,
 * is drawn checked in the theme color and every other row unchecked in black. Rows follow the
 * array's storage order (ascending keys), and the index is a row position, not a key. After
 * setSelectedIndex, callers must call notifyDataSetChanged to redraw.
 */
package com.draradex.localmodelibrary2.view.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.localmodelibrary2.AppResources;
import com.draradex.localmodelibrary2.util.CollectionUtils;

public class OptionAdapter2 extends BaseAdapter {
    private Context context;
    private SparseArray<String> items = new SparseArray<>();
    /**
     * Defaults to 0, so the first row shows as checked until another index is set; a value outside
     * 0..getCount()-1 leaves every row unchecked.
     */
    private int selectedIndex;

    public OptionAdapter2(Context context, SparseArray<String> items) {
        this.context = context;
        if (!CollectionUtils.isEmpty(items)) {
            this.items = items;
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.valueAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so SparseArray keys never reach the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(AppResources.layout.localmode2_adapter_option_list, parent, false);
            viewHolder.titleView = convertView.findViewById(AppResources.id.tvTitle);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String content = items.valueAt(position);
        viewHolder.titleView.setText(content);
        // Both branches set color and drawable so a recycled convertView never keeps the checked
        // look of its previous row.
        if (selectedIndex == position) {
            viewHolder.titleView.setTextColor(context.getResources().getColor(AppResources.color.theme));
            viewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    context.getResources().getDrawable(AppResources.drawable.localmode_ic_radio_checked), null);
        } else {
            viewHolder.titleView.setTextColor(context.getResources().getColor(AppResources.color.black));
            viewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    context.getResources().getDrawable(AppResources.drawable.localmode_ic_radio_unchecked), null);
        }


        return convertView;
    }

    private class ViewHolder {
        private TextView titleView;
    }
}
