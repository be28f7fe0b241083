/*
 * Lists the texts of a SparseArray as single-choice rows, each showing its text with a checked or
 * unchecked radio icon on the right. Rows are addressed by index into the array, which SparseArray
 * keeps in ascending key order, so the keys only decide the order of the rows. The selected index
 * is plain state read by getView, and setting it does not redraw.
 */
package com.draradex.sdrlocalmode.view.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.sdrlocalmode.AppResources;

import app.util.StringUtils;

public class OptionAdapter2 extends BaseAdapter {

    private Context context;
    private SparseArray<String> options;
    /**
     * An index into the array, not a key; it starts at 0, so the first row shows as checked.
     */
    private int selectedPosition;

    public OptionAdapter2(Context context, SparseArray<String> options) {
        // Starts with its own empty array, which the given one replaces only when the check finds
        // it not empty.
        this.options = new SparseArray<>();
        this.context = context;
        if (!StringUtils.isEmpty(options)) {
            this.options = options;
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        // Here position is used as an index, as in getView, so row i returns the i-th smallest
        // key's text whatever the keys are.
        return options.valueAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OptionViewHolder holder;
        if (convertView == null) {
            holder = new OptionViewHolder();
            convertView = LayoutInflater.from(context).inflate(AppResources.layout.sdr_adapter_option, parent, false);
            holder.optionText = convertView.findViewById(AppResources.id.tvTitle);
            convertView.setTag(holder);
        } else {
            holder = (OptionViewHolder) convertView.getTag();
        }
        String option = options.valueAt(position);
        holder.optionText.setText(option);
        // Example with keys 3, 7 and 9 and selectedPosition 1: the row at index 1, showing the
        // text for key 7, gets the theme color and the checked icon, while rows 0 and 2 get black
        // text and the unchecked icon.
        if (selectedPosition == position) {
            holder.optionText.setTextColor(context.getResources().getColor(AppResources.color.theme));
            holder.optionText.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(AppResources.drawable.ic_radio_checked), null);
        } else {
            holder.optionText.setTextColor(context.getResources().getColor(AppResources.color.black));
            holder.optionText.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(AppResources.drawable.ic_radio_unchecked), null);
        }
        return convertView;
    }

    private class OptionViewHolder {

        private TextView optionText;
    }
}
