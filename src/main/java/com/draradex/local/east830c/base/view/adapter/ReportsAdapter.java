/*
 * RecyclerView adapter for ReportItem rows. Each row shows a title, the limit value and time, the
 * trip value and time, and the step, one field per TextView. setReports stores the given list and
 * rebinds every row; the adapter has no click handling.
 */
package com.draradex.local.east830c.base.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.local.east830c.AppResources;
import com.draradex.local.east830c.model.bean.ReportItem;

import java.util.ArrayList;
import java.util.List;

public final class ReportsAdapter extends RecyclerView.Adapter<ReportsAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 before setReports is called.
     */
    private List<ReportItem> reports = new ArrayList<>();

    public List<ReportItem> getReports() {
        return reports;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        ReportItem item = getReports().get(i);

        viewHolder.titleView.setText(item.getTitle());
        viewHolder.limitValueView.setText(item.getLimitV());
        viewHolder.limitTimeView.setText(item.getLimitT());
        viewHolder.tripValueView.setText(item.getTripV());
        viewHolder.tripTimeView.setText(item.getTripT());
        viewHolder.stepView.setText(item.getStep());
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with the parent's Context, so the adapter keeps no Context of its own.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(AppResources.layout.local_830c_adapter_reports, viewGroup, false);
        return new ViewHolder(view);
    }

    public void setReports(List<ReportItem> reports) {
        // The list is stored as the same object, not copied.
        this.reports = reports;

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    /**
     * Holds the six views looked up once per row, so binding does no findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView limitValueView;
        private TextView limitTimeView;
        private TextView tripValueView;
        private TextView tripTimeView;
        private TextView stepView;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);

            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            titleView = (TextView) itemView.findViewById(AppResources.id.tvTitle);
            limitValueView = (TextView) itemView.findViewById(AppResources.id.tvLimitValue);
            limitTimeView = (TextView) itemView.findViewById(AppResources.id.tvLimitTime);
            tripValueView = (TextView) itemView.findViewById(AppResources.id.tvTripValue);
            tripTimeView = (TextView) itemView.findViewById(AppResources.id.tvTripTime);
            stepView = (TextView) itemView.findViewById(AppResources.id.tvStep);
        }
    }
}
