/*
 * ListView adapter that shows the strings of a SparseArray as checkbox rows. Rows are addressed by
 * index into the SparseArray, not by its keys. A row whose index is in checkedPositions is drawn
 * in the theme color with a checked box; other rows are black with an empty box.
 * setCheckedPositions does not notify the list, so the caller must refresh it after changing the
 * checked set.
 */
package com.draradex.local.east830c.base.view.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.draradex.local.east830c.AppResources;

import java.util.List;

public class MultipleChoiceAdapter extends BaseAdapter {
    private List<Integer> checkedPositions;
    private Context context;
    private SparseArray<String> values;

    public MultipleChoiceAdapter(Context context, @NonNull SparseArray<String> values) {
        // An empty argument leaves this new empty array in place; a non-empty one is kept itself.
        this.values = new SparseArray<>();

        this.context = context;

        if (values.size() > 0) {
            this.values = values;
        }
    }

    public List<Integer> getCheckedPositions() {
        return checkedPositions;
    }

    public void setCheckedPositions(List<Integer> checkedPositions) {
        this.checkedPositions = checkedPositions;
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Object getItem(int i) {
        // valueAt takes an index in key order. For example, with keys 5 and 9, row 1 shows the
        // value stored under key 9.
        return values.valueAt(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(AppResources.layout.local_adapter_multiple_choice_list, viewGroup, false);
            holder.titleView = (TextView) view.findViewById(AppResources.id.tvTitle);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.titleView.setText(values.valueAt(position));

        // Every row is first reset to the unchecked style, so a recycled row does not stay
        // checked.
        holder.titleView.setTextColor(context.getResources().getColor(AppResources.color.local_black));
        holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(AppResources.drawable.local_ic_checkbox_unchecked), null);

        if (checkedPositions != null && checkedPositions.size() > 0) {
            // Scans the whole list; a position listed twice just applies the checked style twice.
            for (Integer i : checkedPositions) {
                if (i == position) {
                    holder.titleView.setTextColor(context.getResources().getColor(AppResources.color.local_theme));
                    holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(AppResources.drawable.local_ic_chechbox_checked), null);
                }

            }
        }

        return view;
    }

    private class ViewHolder {
        private TextView titleView;
    }
}
