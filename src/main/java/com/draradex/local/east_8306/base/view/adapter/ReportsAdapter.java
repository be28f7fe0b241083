/*
 * RecyclerView adapter that shows one row per ReportItem with four text fields: title, limit, trip
 * and step. setReports swaps in a list and redraws. Rows are display only, with no click handling.
 */
package com.draradex.local.east_8306.base.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.local.east_8306.AppResources;
import com.draradex.local.east_8306.model.bean.ReportItem;

import java.util.ArrayList;
import java.util.List;

public final class ReportsAdapter extends RecyclerView.Adapter<ReportsAdapter.ReportViewHolder> {

    /**
     * Starts empty. setReports replaces it by reference, so later edits to the caller's list, or
     * edits through getReports, show after the next notify.
     */
    private List<ReportItem> reports = new ArrayList<>();

    public List<ReportItem> getReports() {
        return reports;
    }

    @Override
    public void onBindViewHolder(@NonNull ReportViewHolder holder, int position) {
        // Each bind sets all four fields, so no view keeps text from the report a recycled holder
        // showed before.
        ReportItem reportItem = getReports().get(position);
        holder.titleView.setText(reportItem.getTitle());
        holder.limitView.setText(reportItem.getLimit());
        holder.tripView.setText(reportItem.getTrip());
        holder.stepView.setText(reportItem.getStep());
    }

    @Override
    @NonNull
    public ReportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's Context, so the adapter needs no Context of its own.
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.layout.local_8306_adapter_reports, parent, false);
        return new ReportViewHolder(view);
    }

    public void setReports(List<ReportItem> reports) {
        this.reports = reports;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    static class ReportViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        private TextView limitView;

        private TextView tripView;

        private TextView stepView;

        private ReportViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            // Views are looked up once per holder and reused on every bind.
            titleView = itemView.findViewById(AppResources.id.tvTitle);
            limitView = itemView.findViewById(AppResources.id.tvLimit);
            tripView = itemView.findViewById(AppResources.id.tvTrip);
            stepView = itemView.findViewById(AppResources.id.tvStep);
        }
    }
}
