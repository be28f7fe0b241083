/*
 * BaseAdapter for a single choice among OptionRange entries. The row at selectedIndex is drawn in
 * the theme colour with a checked radio icon, and all others in black with an unchecked one.
 * Titles come from OptionRange.getTitle with the adapter's Context, and rows are recycled through
 * a tag holder.
 */
package com.draradex.local.east_8306.base.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.local.east_8306.AppResources;
import com.draradex.local.east830c.base.model.bean.item.OptionRange;

import java.util.ArrayList;
import java.util.List;

public class OptionRangeAdapter extends BaseAdapter {
    private Context context;

    private List<OptionRange> options = new ArrayList<>();

    /**
     * Starts at 0, so the first option shows as chosen until setSelectedIndex is called. A value
     * outside 0..getCount()-1 leaves every row unchecked.
     */
    private int selectedIndex;

    public OptionRangeAdapter(Context context, List<OptionRange> options) {
        this.context = context;

        // Null or empty input keeps the adapter's own empty list; otherwise the caller's list is
        // used by reference.
        if (options != null && options.size() > 0) {
            this.options = options;
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        // Does not redraw, so call notifyDataSetChanged afterwards for the new choice to show.
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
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
            convertView = LayoutInflater.from(context).inflate(
                    AppResources.layout.local_adapter_individual_list, parent, false);
            holder.titleView = convertView.findViewById(AppResources.id.tvTitle);
            convertView.setTag(holder);
        } else {
            holder = (OptionViewHolder) convertView.getTag();
        }

        holder.titleView.setText(options.get(position).getTitle(context));
        // Both branches set the colour and the icon, since a recycled row may carry the other
        // state.
        if (selectedIndex == position) {
            holder.titleView.setTextColor(context.getResources().getColor(AppResources.color.local_theme));
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    context.getResources().getDrawable(AppResources.drawable.local_ic_radio_checked), null);
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(AppResources.color.local_black));
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    context.getResources().getDrawable(AppResources.drawable.local_ic_radio_unchecked), null);
        }

        return convertView;
    }

    private static class OptionViewHolder {
        private TextView titleView;
    }
}
