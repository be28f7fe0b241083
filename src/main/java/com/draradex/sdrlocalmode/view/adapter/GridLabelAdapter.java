/*
 * Shows a fixed array of labels in an AdapterView and marks one of them, by position, with the
 * theme color, while all others use light black. The selected position is plain state read by
 * getView, and changing it does not redraw, so rows pick it up only when they are next bound.
 */
package com.draradex.sdrlocalmode.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.sdrlocalmode.AppResources;

public class GridLabelAdapter extends BaseAdapter {

    private Context context;
    private String[] labels;
    /**
     * Starts at 0, so the first label is highlighted until a caller picks another.
     */
    private int selectedPosition;

    public GridLabelAdapter(Context context, String[] labels) {
        this.context = context;
        this.labels = labels;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * No notification is sent here; the caller must have the view refreshed for the new choice to
     * show.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LabelViewHolder holder;
        if (convertView == null) {
            holder = new LabelViewHolder();
            convertView = LayoutInflater.from(context).inflate(AppResources.layout.sdr_adapter_grid_label, parent, false);
            holder.labelText = convertView.findViewById(AppResources.id.tvTitle);
            convertView.setTag(holder);
        } else {
            holder = (LabelViewHolder)convertView.getTag();
        }
        String label = labels[position];
        holder.labelText.setText(label);
        // Both branches set a color so that a recycled row never keeps the highlight it had at
        // another position.
        if (selectedPosition == position) {
            holder.labelText.setTextColor(context.getResources().getColor(AppResources.color.theme));
        } else {
            holder.labelText.setTextColor(context.getResources().getColor(AppResources.color.lightBlack));
        }
        return convertView;
    }

    private class LabelViewHolder {

        private TextView labelText;
    }
}
