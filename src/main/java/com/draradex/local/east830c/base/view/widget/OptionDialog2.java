package com.draradex.local.east830c.base.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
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

import com.draradex.local.east830c.AppResources;
import com.draradex.local.east830c.base.model.bean.item.OptionRange;
import com.draradex.local.east830c.base.view.adapter.OptionRangeAdapter;

import java.util.List;

/**
 * Single-choice dialog: tapping a row moves the adapter's selection, and the positive button
 * reports that index without dismissing, so the caller decides when to close.
 */
public class OptionDialog2 extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {

    private TextView titleView;
    private RelativeLayout loadingLayout;
    private OptionRangeAdapter adapter;
    private OnOptionSelectListener listener;

    /**
     * This creates a list dialog containing a list of options to be chosen from.
     * @param context A context in which the dialog should run in.
     * @param optionList The list of options it can have.
     * @param listener The response listener when click positive butn.
     */
    public OptionDialog2(Context context, List<OptionRange> optionList, OnOptionSelectListener listener) {
        super(context, AppResources.style.Local_DialogStyle);
        buildContent(context, optionList);
        this.listener = listener;
    }

    /**
     * Binds the content of the dialog according to the setting.
     * @param context A context in which the dialog should run in.
     * @param optionList The list of options it can have.
     */
    private void buildContent(Context context, List<OptionRange> optionList) {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater no views are bound, and setSelectedIndex, setTitleText and
        // showLoading would then reach null fields.
        if (inflater == null) return;

        View contentView = inflater.inflate(AppResources.layout.local_widget_individual_dialog, null, false);

        // Bind the view.
        titleView = contentView.findViewById(AppResources.id.tvTitle);
        ListView optionListView = contentView.findViewById(AppResources.id.lvOptions);
        adapter = new OptionRangeAdapter(context, optionList);
        optionListView.setAdapter(adapter);
        optionListView.setOnItemClickListener(this);
        loadingLayout = contentView.findViewById(AppResources.id.layoutLoading);
        TextView negativeView = contentView.findViewById(AppResources.id.tvNegative);
        negativeView.setOnClickListener(this);
        TextView positiveView = contentView.findViewById(AppResources.id.tvPositive);
        positiveView.setOnClickListener(this);

        // Set the view and its size.
        setContentView(contentView);

        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Divides before multiplying, so the width is three quarters rounded down; for example
            // 1080 / 4 * 3 = 810 pixels.
            lp.width = dm.widthPixels / 4 * 3;
            window.setAttributes(lp);
        }

        // Set the height of the list view.
        ViewGroup.LayoutParams listParams = optionListView.getLayoutParams();
        // optionList must not be null because size() is read here. More than 10 options caps the
        // list at 1200 raw pixels so it scrolls; 10 or fewer wrap their content.
        listParams.height = optionList.size() > 10 ? 1200 : ViewGroup.LayoutParams.WRAP_CONTENT;
        optionListView.setLayoutParams(listParams);

        setCancelable(true);
        // The back key cancels the dialog, but a touch outside it does not.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Sets the focused position for the list.
     * @param position The position to focus on.
     */
    public void setSelectedIndex(int position) {
        // The position is not range-checked here.
        adapter.setSelected(position);
        adapter.notifyDataSetChanged();
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void showLoading(boolean show) {
        loadingLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // ImplementsOnClickListener.

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.id.tvNegative) {
            dismiss();
        } else if (v.getId() == AppResources.id.tvPositive) {
            if (listener != null) {
                // Reports the current selection and leaves the dialog open.
                listener.onOptionSelected(adapter.getSelected());
            }
        }
    }

    // Implements OnItemClickListener.

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the row that is already selected skips the redraw.
        if (adapter.getSelected() != position) {
            adapter.setSelected(position);
            adapter.notifyDataSetChanged();
        }
    }

    public interface OnOptionSelectListener {
        void onOptionSelected(int index);
    }
}
