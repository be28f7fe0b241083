/*
 * BaseAdapter for a grid of ItemGroup names, with the selected position drawn in the theme colour
 * and each label capped at one column's width. setSelectedIndex only stores the index and does not
 * notify, so callers refresh the grid themselves.
 */
package com.draradex.localmodelibrary2.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.localmodelibrary2.AppResources;
import com.draradex.localmodelibrary2.bean.item.ItemGroup;
import util.DisplayUtils;

import java.util.List;

public class TextGridAdapter extends BaseAdapter {

    private Context context;
    private List<ItemGroup> items;

    private int columns;

    private int selectedIndex;
    public TextGridAdapter(Context context, List<ItemGroup> items) {
        this(context, items, 3);
    }

    public TextGridAdapter(Context context, List<ItemGroup> items, int columns) {
        this.context = context;
        this.items = items;
        // Zero or negative column counts fall back to 3, which also keeps the width division in
        // getView from dividing by zero.
        this.columns = columns <= 0 ? 3 : columns;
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
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder viewHolder;
        // Views are reused: a newly inflated view stores its holder in its tag, and a recycled
        // view gets the holder back from there.
        if (convertView == null){
            viewHolder = new GridViewHolder();
            convertView = LayoutInflater.from(context).inflate(AppResources.layout.localmode2_adapter_text_grid, parent, false);
            viewHolder.textView = convertView.findViewById(AppResources.id.tvText);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GridViewHolder)convertView.getTag();
        }

        // Screen width less 32dp of padding, minus 8dp gaps between columns, divided by the column
        // count. If 32dp is 96px and 8dp is 24px on a 1080px screen, three columns get (984 − 48)
        // / 3 = 312px each.
        int total = DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 32);
        int itemWidth = (total - DisplayUtils.dpToPx(context, 8) * (columns - 1)) / columns;
        viewHolder.textView.setMaxWidth(itemWidth);
        viewHolder.textView.setText(items.get(position).getName());
        if (selectedIndex == position){
            viewHolder.textView.setTextColor(context.getResources().getColor(AppResources.color.theme));
        } else {
            viewHolder.textView.setTextColor(context.getResources().getColor(AppResources.color.lightBlack));
        }
        return convertView;
    }

    private static class GridViewHolder{
        private TextView textView;
    }
}
