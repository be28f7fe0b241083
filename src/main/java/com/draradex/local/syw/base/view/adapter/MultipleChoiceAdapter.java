/*
 * Binds a SparseArray of option labels to a ListView as rows with a checkbox drawable, and marks
 * every row whose position appears in the selected-index list. The array is read by position, so
 * its keys are ignored and row n shows the n-th value. The owning dialog swaps in a selection list
 * and calls notifyDataSetChanged, and getView then redraws each row from that list.
 */
package com.draradex.local.syw.base.view.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.draradex.local.syw.c802.AppResources;

import java.util.List;

public class MultipleChoiceAdapter extends BaseAdapter {
    /**
     * Starts as an empty array so getCount returns 0 when no options are supplied; the constructor
     * replaces it only with a non-empty array.
     */
    private SparseArray<String> options = new SparseArray<>();
    /**
     * Null or empty means no row is checked.
     */
    private List<Integer> selectedIndexes;
    private Context context;

    public MultipleChoiceAdapter(Context context,@NonNull SparseArray<String>
            options){
        this.context = context;
        if (options.size()>0){
            this.options = options;
        }
    }

    public List<Integer> getSelectedIndexes() {
        return selectedIndexes;
    }

    public void setSelectedIndexes(List<Integer> selectIndexs) {
        this.selectedIndexes = selectIndexs;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.valueAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift whenever the option set changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context)
                    .inflate(AppResources.layout.localmode_syw_c802_adapter_multiple_choice_list, parent, false);
            holder.titleView = view.findViewById(AppResources.id.tvTitle);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Text color and drawable are reset to the unchecked look on every bind because a recycled
        // row may still show the checked look from another position.
        holder.titleView.setText(options.valueAt(position));
        holder.titleView.setTextColor(context.getResources().getColor(AppResources.color.localmode_syw_c802_black));
        holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null,
                null,
                context.getResources()
                        .getDrawable(AppResources.drawable.localmode_syw_c802_ic_checkbox_unchecked),
                null);
        if (selectedIndexes != null && selectedIndexes.size() > 0) {
            // Matches by value after unboxing; a duplicate position in the list just applies the
            // same checked look twice.
            for (Integer index : selectedIndexes) {
                if (index == position) {
                    holder.titleView.setTextColor(context.getResources().getColor(AppResources.color.localmode_syw_c802_theme));
                    holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null,
                            null,
                            context.getResources().getDrawable(AppResources.drawable.localmode_syw_c802_ic_chechbox_checked),
                            null);
                }
            }
        }

        return view;
    }

    private class ViewHolder {
        private TextView titleView;
    }
}
