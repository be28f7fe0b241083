/*
 * Feeds a grid of directory titles and highlights one selected position. getView reuses recycled
 * cells through a holder stored in the view tag and recolours every cell it binds.
 * setSelectedPosition only stores the value, so a new selection appears once the grid rebinds.
 */
package com.draradex.localmode.invt.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.localmode.invt.R;
import com.draradex.localmode.invt.bean.Directory;

import java.util.List;

public class DirectoryGridAdapter extends BaseAdapter {

    /**
     * Used as given and never replaced; getCount calls size on it, so it must not be null.
     */
    private List<Directory> directories;
    private Context context;
    /**
     * Defaults to 0, so the first directory is highlighted until a selection is set.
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
        View view;
        GridItemHolder holder;
        // A fresh cell is inflated and its holder attached as the tag; a recycled cell hands its
        // holder back from the tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            holder = new GridItemHolder();
            view = LayoutInflater.from(context).inflate(R.layout.invt_adapter_directory_grid, parent,
                    false);
            holder.titleView = view.findViewById(R.id.tvTitle);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GridItemHolder) view.getTag();
        }
        String title = directories.get(position).getTitle();
        holder.titleView.setText(title);
        if (selectedPosition == position) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.theme));
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.lightBlack));
        }
        return view;
    }

    private class GridItemHolder {
        private TextView titleView;
    }
}
