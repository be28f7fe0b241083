/*
 * Lists the string values of a SparseArray as radio-style rows for an AdapterView. The row at
 * selectedIndex gets the theme color and a checked radio icon, and every other row gets black and
 * an unchecked icon. Rows are addressed by position in the array's key order through valueAt, not
 * by key. Row views are recycled through a holder stored as the view's tag.
 */
package com.draradex.local.syw.base.view.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.local.syw.c802.R;

/**
 * 选项列表适配器.
 */
public class OptionListAdapter2 extends BaseAdapter {

    /**
     * Positions map through valueAt. With keys 3 and 7, position 0 shows the value stored under 3,
     * and getItemId returns 0, not the key.
     */
    private SparseArray<String> options = new SparseArray<>();

    private Context context;

    private int selectedIndex;

    public OptionListAdapter2(Context context, SparseArray<String> optionList) {
        this.context = context;
        // Null or empty input keeps the empty array, so getCount returns 0 instead of failing on
        // null.
        if (optionList != null && optionList.size() > 0) {
            this.options = optionList;
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Does not refresh the list itself, so the caller must notify the adapter before the new
     * selection shows.
     */
    public void setSelectedIndex(int selectIndex) {
        this.selectedIndex = selectIndex;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.valueAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        OptionViewHolder holder;
        if (convertView == null) {
            holder = new OptionViewHolder();
            rowView = LayoutInflater.from(context).inflate(R.layout.localmode_syw_c802_adapter_individual_list, parent, false);
            holder.titleView = rowView.findViewById(R.id.tvTitle);
            rowView.setTag(holder);
        } else {
            holder = (OptionViewHolder) rowView.getTag();
        }
        String text = options.valueAt(position);
        holder.titleView.setText(text);
        if (selectedIndex == position) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.localmode_syw_c802_theme));
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.localmode_syw_c802_ic_radio_checked), null);
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.localmode_syw_c802_black));
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.localmode_syw_c802_ic_radio_unchecked), null);
        }
        return rowView;
    }

    private static class OptionViewHolder {
        private TextView titleView;
    }

}
