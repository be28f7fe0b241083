/*
 * BaseAdapter that shows the string values of a SparseArray as rows with checkboxes. Rows are
 * addressed by index with valueAt, so the SparseArray keys play no part in display or checking.
 * getView first draws each row unchecked in black, then switches it to the theme colour and
 * checked box when its index is in checkedPositions.
 */
package com.draradex.local.east_8306.base.view.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.draradex.local.east_8306.AppResources;

import java.util.List;

public class MultipleChoiceAdapter extends BaseAdapter {
    private Context context;

    /**
     * Stays an empty SparseArray when the constructor gets an empty one. A null argument throws in
     * the constructor at options.size().
     */
    private SparseArray<String> options = new SparseArray<>();

    private List<Integer> checkedPositions;

    public MultipleChoiceAdapter(Context context, @NonNull SparseArray<String> options) {
        this.context = context;
        if (options.size() > 0) {
            this.options = options;
        }
    }

    public List<Integer> getCheckedPositions() {
        return checkedPositions;
    }

    /**
     * The list is held by reference and no redraw is requested, so the caller must call
     * notifyDataSetChanged for changes to show.
     */
    public void setCheckedPositions(List<Integer> checkedPositions) {
        this.checkedPositions = checkedPositions;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        // Looks up by index with valueAt, the same way getView does, so the item matches the
        // displayed row whatever the keys are.
        return options.valueAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChoiceViewHolder holder;
        if (convertView == null) {
            holder = new ChoiceViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    AppResources.layout.local_adapter_multiple_choice_list, parent, false);
            holder.titleView = convertView.findViewById(AppResources.id.tvTitle);
            convertView.setTag(holder);
        } else {
            holder = (ChoiceViewHolder) convertView.getTag();
        }

        holder.titleView.setText(options.valueAt(position));
        holder.titleView.setTextColor(context.getResources().getColor(AppResources.color.local_black));
        // Resetting to the unchecked look first is needed because convertView may be a recycled
        // row that was drawn checked.
        holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(AppResources.drawable.local_ic_checkbox_unchecked), null);
        if (checkedPositions != null && checkedPositions.size() > 0) {
            for (Integer checkedPosition : checkedPositions) {
                // Compares row indexes, not SparseArray keys. With keys 10 and 20, checking the
                // second row needs 1 in the list, not 20.
                if (checkedPosition == position) {
                    holder.titleView.setTextColor(context.getResources().getColor(AppResources.color.local_theme));
                    holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(AppResources.drawable.local_ic_chechbox_checked), null);
                }
            }
        }

        return convertView;
    }

    private class ChoiceViewHolder {
        private TextView titleView;
    }
}
