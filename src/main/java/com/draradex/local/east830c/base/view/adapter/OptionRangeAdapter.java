/*
 * ListView adapter that shows OptionRange titles as single-choice rows with radio icons. The row
 * whose index equals selected gets the theme color and a checked radio, and every other row gets
 * black with an unchecked one. setSelected only stores the index, so the caller must refresh the
 * list to redraw it.
 */
package com.draradex.local.east830c.base.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.local.east830c.AppResources;
import com.draradex.local.east830c.base.model.bean.item.OptionRange;

import java.util.ArrayList;
import java.util.List;

public class OptionRangeAdapter extends BaseAdapter {
    private Context context;
    private List<OptionRange> options = new ArrayList<>();
    /**
     * Defaults to 0, so the first row appears selected until set; an index outside the list leaves
     * every row unchecked.
     */
    private int selected;

    public OptionRangeAdapter(Context context, List<OptionRange> options) {
        this.context = context;

        // A null or empty argument keeps the empty list from the field initializer.
        if (options != null && options.size() > 0) {
            this.options = options;
        }
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int i) {
        return options.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(AppResources.layout.local_adapter_individual_list, viewGroup, false);
            holder.titleView = (TextView) view.findViewById(AppResources.id.tvTitle);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.titleView.setText(options.get(i).getTitle(context));
        // Both branches set the color and the icon, so a recycled row never keeps the previous
        // row's state.
        if (selected == i) {
            holder.titleView.setTextColor(context.getResources().getColor(AppResources.color.local_theme));
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(AppResources.drawable.local_ic_radio_checked), null);
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(AppResources.color.local_black));
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(AppResources.drawable.local_ic_radio_unchecked), null);
        }

        return view;
    }

    private static class ViewHolder {
        private TextView titleView;
    }
}
