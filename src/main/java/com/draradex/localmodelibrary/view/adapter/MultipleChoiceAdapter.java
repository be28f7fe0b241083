/*
 * Lists the values of a SparseArray in ascending key order as checkable rows. Every row whose
 * position appears in selectedPositions is drawn in the theme colour with a checked box. The
 * selection is a list of row positions, not SparseArray keys, and setting it does not refresh the
 * view.
 */
package com.draradex.localmodelibrary.view.adapter;

import util.ValidationUtils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.localmodelibrary.R;

import java.util.List;

public class MultipleChoiceAdapter extends BaseAdapter {
    private Context context;
    /**
     * A null or empty argument leaves this empty array in place, so getCount returns 0.
     */
    private SparseArray<String> options = new SparseArray<>();
    /**
     * Holds row positions. It starts null, which getView treats as nothing selected.
     */
    private List<Integer> selectedPositions;

    public MultipleChoiceAdapter(Context context, SparseArray<String> options) {
        this.context = context;
        if (!ValidationUtils.isSparseArrayEmpty(options)) {
            this.options = options;
        }
    }

    public List<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    public void setSelectedPositions(List<Integer> selectedPositions) {
        this.selectedPositions = selectedPositions;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows follow the array's index order, so the option at a row is looked up by index.
        return options.valueAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChoiceViewHolder viewHolder;
        View view;

        if (convertView == null) {
            viewHolder = new ChoiceViewHolder();
            view = LayoutInflater.from(context)
                    .inflate(R.layout.localmode_adapter_multiple_choice_list, parent, false);

            viewHolder.titleView = view.findViewById(R.id.tvTitle);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ChoiceViewHolder) convertView.getTag();
            view = convertView;
        }

        // valueAt uses the row index, so with keys 3 and 7, rows 0 and 1 show the options for keys
        // 3 and 7.
        viewHolder.titleView.setText(options.valueAt(position));

        // Start unchecked, then mark the row if its position is selected
        viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.black));
        viewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                context.getDrawable(R.drawable.localmode_ic_checkbox_unchecked), null);

        if (!ValidationUtils.isEmptyList(selectedPositions)) {
            for (Integer selectedPosition : selectedPositions) {
                // The Integer is unboxed and compared by value, and a position listed twice just
                // applies the same styling again.
                if (selectedPosition == position) {
                    viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.theme));
                    viewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            context.getDrawable(R.drawable.localmode_ic_chechbox_checked), null);
                }
            }
        }

        return view;
    }

    private class ChoiceViewHolder {
        private TextView titleView;
    }
}
