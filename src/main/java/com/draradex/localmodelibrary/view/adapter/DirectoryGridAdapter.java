/*
 * Adapts a list of Directory entries to a BaseAdapter-driven view, showing each title in a
 * recycled TextView. The entry at selectedPosition is drawn in the theme colour and every other
 * entry in a neutral colour. Setting the selected position only stores it and does not refresh the
 * view, so the caller must trigger a redraw before the colour change appears.
 */
package com.draradex.localmodelibrary.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.localmodelibrary.R;
import com.draradex.localmodelibrary.bean.item.Directory;

import java.util.List;

public class DirectoryGridAdapter extends BaseAdapter {
    private Context context;
    private List<Directory> directories;
    /**
     * Defaults to 0, so the first entry starts highlighted.
     */
    private int selectedPosition;

    public DirectoryGridAdapter(Context context, List<Directory> directories) {
        this.context = context;
        this.directories = directories;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return directories.size();
    }

    @Override
    public Object getItem(int position) {
        return directories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DirectoryGridViewHolder viewHolder;
        View view;

        // A new row is inflated and its TextView cached in the view's tag. A recycled row takes
        // the cached holder from the tag and skips findViewById.
        if (convertView == null) {
            viewHolder = new DirectoryGridViewHolder();
            view = LayoutInflater.from(context)
                    .inflate(R.layout.localmode_adapter_directory_grid, parent, false);

            viewHolder.titleView = view.findViewById(R.id.tvTitle);

            view.setTag(viewHolder);
        } else {
            viewHolder = (DirectoryGridViewHolder) convertView.getTag();
            view = convertView;
        }

        viewHolder.titleView.setText(directories.get(position).getTitle());

        // Both branches set a colour because a recycled view may still carry the highlight from
        // another position.
        if (selectedPosition == position) {
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.theme));
        } else {
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.lightBlack));
        }

        return view;
    }

    private class DirectoryGridViewHolder {
        private TextView titleView;
    }
}
