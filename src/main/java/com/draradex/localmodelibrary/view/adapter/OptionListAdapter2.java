/*
 * Shows the values of a SparseArray in ascending key order as a single-choice list. The row at
 * selectedPosition is marked with the theme colour and a checked radio icon, and every other row
 * gets an unchecked icon. Setting the selected position only stores it, and the caller must
 * refresh the view for the change to show.
 */
package com.draradex.localmodelibrary.view.adapter;

import util.ValidationUtils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.localmodelibrary.R;

public class OptionListAdapter2 extends BaseAdapter {
    private Context context;
    /**
     * A null or empty argument leaves this empty array in place, so getCount returns 0.
     */
    private SparseArray<String> options = new SparseArray<>();
    /**
     * A row position, not a key. It defaults to 0, so the first row starts checked.
     */
    private int selectedPosition;

    public OptionListAdapter2(Context context, SparseArray<String> options) {
        this.context = context;
        if (!ValidationUtils.isSparseArrayEmpty(options)) {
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
        // Returns the option at this index, matching the row that getView shows.
        return options.valueAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OptionViewHolder viewHolder;
        View view;

        if (convertView == null) {
            viewHolder = new OptionViewHolder();
            view = LayoutInflater.from(context)
                    .inflate(R.layout.localmode_adapter_option_list, parent, false);

            viewHolder.titleView = view.findViewById(R.id.tvTitle);

            view.setTag(viewHolder);
        } else {
            viewHolder = (OptionViewHolder) convertView.getTag();
            view = convertView;
        }

        // Rows use the array index, so the selected position counts rows in key order rather than
        // matching a key value.
        viewHolder.titleView.setText(options.valueAt(position));

        // Both branches set colour and icon because a recycled view may still show another row's
        // checked state.
        if (selectedPosition == position) {
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.theme));
            viewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    context.getDrawable(R.drawable.localmode_ic_radio_checked), null);
        } else {
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    context.getDrawable(R.drawable.localmode_ic_radio_unchecked), null);
        }

        return view;
    }

    private class OptionViewHolder {
        private TextView titleView;
    }
}
