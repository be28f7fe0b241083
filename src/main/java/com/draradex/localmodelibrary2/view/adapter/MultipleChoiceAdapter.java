/*
 * Renders a SparseArray of labels as a list of checkbox rows, one row per entry in the array's
 * storage order, which is ascending key order. The selection is a list of row positions, not
 * SparseArray keys, and setSelected stores the list it is given. getView draws each row whose
 * position appears in that list with the theme color and a checked box.
 */
package com.draradex.localmodelibrary2.view.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.localmodelibrary2.AppResources;
import com.draradex.localmodelibrary2.util.CollectionUtils;

import java.util.List;

public class MultipleChoiceAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts as an empty array so getCount returns 0 when the constructor's items are ones
     * CollectionUtils.isEmpty rejects.
     */
    private SparseArray<String> items = new SparseArray<>();

    /**
     * Null until setSelected is called, and getView then leaves every row unchecked.
     */
    private List<Integer> selected;

    public MultipleChoiceAdapter(Context context, SparseArray<String> items) {
        this.context = context;
        if (!CollectionUtils.isEmpty(items)) {
            this.items = items;
        }
    }

    public List<Integer> getSelected() {
        return selected;
    }

    public void setSelected(List<Integer> selected) {
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // valueAt indexes by storage position, so with keys {10:"A", 20:"B"} position 1 returns
        // "B".
        return items.valueAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(AppResources.layout.localmode2_adapter_multiple_choice_list, parent, false);
            viewHolder.titleView = convertView.findViewById(AppResources.id.tvTitle);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String content = items.valueAt(position);
        viewHolder.titleView.setText(content);
        // Resets to the unchecked look first because a recycled convertView may still carry the
        // checked styling of the row it showed before.
        viewHolder.titleView.setTextColor(context.getResources().getColor(AppResources.color.black));
        viewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                context.getResources().getDrawable(AppResources.drawable.localmode_ic_checkbox_unchecked), null);

        if (!CollectionUtils.isEmpty(selected)) {
            // A position listed more than once is styled the same way twice, with no other effect.
            for (Integer index : selected) {
                if (index == position) {
                    viewHolder.titleView.setTextColor(context.getResources().getColor(AppResources.color.theme));
                    viewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            context.getResources().getDrawable(AppResources.drawable.localmode_ic_chechbox_checked), null);
                }
            }
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView titleView;
    }
}
