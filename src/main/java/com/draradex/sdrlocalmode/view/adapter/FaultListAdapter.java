/*
 * Feeds a list of text entries to an AdapterView, one row per entry with a single text field;
 * RealTimeDataItemAdapter uses it to fill its fault grid. Rows are recycled through a holder kept
 * in each view's tag, so each view is inflated and searched once and later only has its text
 * replaced.
 */
package com.draradex.sdrlocalmode.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.sdrlocalmode.AppResources;

import java.util.ArrayList;
import java.util.List;

import app.util.StringUtils;

public class FaultListAdapter extends BaseAdapter {

    private Context context;
    private List<String> faults = new ArrayList<>();

    public FaultListAdapter(Context context, List<String> faults) {
        this.context = context;
        // When the check finds the given list empty, the adapter keeps its own new empty list, so
        // getCount returns 0.
        if (!StringUtils.isEmpty(faults)) {
            this.faults = faults;
        }
    }

    @Override
    public int getCount() {
        return faults.size();
    }

    @Override
    public Object getItem(int position) {
        return faults.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FaultViewHolder holder;
        // A null convertView means there is no recycled row to reuse: inflate one, find its text
        // view once and keep it in the tag for later binds.
        if (convertView == null) {
            holder = new FaultViewHolder();
            convertView = LayoutInflater.from(context).inflate(AppResources.layout.sdr_adapter_fault, parent, false);
            holder.faultText = convertView.findViewById(AppResources.id.tvFault);
            convertView.setTag(holder);
        } else {
            holder = (FaultViewHolder) convertView.getTag();
        }
        String fault = faults.get(position);
        // An empty entry clears the text its recycled view last showed.
        if (!StringUtils.isEmpty(fault)) {
            holder.faultText.setText(fault);
        } else {
            holder.faultText.setText("");
        }
        return convertView;
    }

    private class FaultViewHolder {

        private TextView faultText;
    }
}
