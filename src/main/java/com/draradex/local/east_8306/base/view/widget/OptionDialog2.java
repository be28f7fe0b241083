/*
 * Shows a single-choice list of OptionRange entries in a centered dialog that is three quarters of
 * the screen width. A row tap moves the adapter's selected index. The positive button reports that
 * index to the listener without dismissing, and the negative button only dismisses. The list
 * height is fixed when there are many entries so that it scrolls inside the dialog.
 */
package com.draradex.local.east_8306.base.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draradex.local.east_8306.AppResources;
import com.draradex.local.east830c.base.model.bean.item.OptionRange;
import com.draradex.local.east_8306.base.view.adapter.OptionRangeAdapter;

import java.util.List;

public class OptionDialog2 extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {

    private TextView titleView;
    private RelativeLayout loadingLayout;

    private OptionRangeAdapter adapter;
    private OnOptionSelectedListener listener;

    public OptionDialog2(Context context, List<OptionRange> range, OnOptionSelectedListener listener) {
        super(context, AppResources.style.Local_DialogStyle);
        setupViews(context, range);
        this.listener = listener;
    }

    private void setupViews(Context context, List<OptionRange> range) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (null == inflater) return;

        // This is the same layout MultiSelectDialog uses, so the two share view ids.
        View dialog = inflater.inflate(AppResources.layout.local_widget_individual_dialog, null, false);
        titleView = dialog.findViewById(AppResources.id.tvTitle);
        ListView listView = dialog.findViewById(AppResources.id.lvOptions);

        adapter = new OptionRangeAdapter(context, range);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        loadingLayout = dialog.findViewById(AppResources.id.layoutLoading);

        TextView negativeView = dialog.findViewById(AppResources.id.tvNegative);
        negativeView.setOnClickListener(this);

        TextView positiveView = dialog.findViewById(AppResources.id.tvPositive);
        positiveView.setOnClickListener(this);

        setContentView(dialog);
        Window dialogWindow = getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams attributes =
                    dialogWindow.getAttributes();
            attributes.gravity = Gravity.CENTER;
            // Integer division comes first: 1080 px gives 270 * 3 = 810 px.
            attributes.width = context.getResources().getDisplayMetrics().widthPixels / 4 * 3;
            dialogWindow.setAttributes(attributes);
        }

        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // With more than 10 entries the list is pinned to 1200 px and scrolls; with 10 or fewer it
        // wraps its content. For example, 11 entries give 1200 px, and 10 give wrap.
        layoutParams.height = range.size() > 10 ? 1200 : ViewGroup.LayoutParams.WRAP_CONTENT;
        listView.setLayoutParams(layoutParams);

        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Preselects a row from code, for example the current value, and then redraws the list.
     */
    public void setSelectedIndex(int index) {
        adapter.setSelectedIndex(index);
        adapter.notifyDataSetChanged();
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setLoading(boolean loading) {
        loadingLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Tapping the row that is already selected skips a needless refresh. A tap never deselects
        // a row.
        if (adapter.getSelectedIndex() != position) {
            adapter.setSelectedIndex(position);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.id.tvNegative) {
            dismiss();
        } else if (v.getId() == AppResources.id.tvPositive) {

            if (null != listener) {
                // The adapter's index is passed on as it stands, even if the user never tapped a
                // row.
                int index = adapter.getSelectedIndex();
                listener.onOptionSelected(index);
            }
        }
    }

    public interface OnOptionSelectedListener {

        void onOptionSelected(int index);
    }
}
