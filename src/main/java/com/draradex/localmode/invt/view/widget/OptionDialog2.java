/*
 * Presents a centered dialog listing options from a SparseArray through OptionListAdapter2, with a
 * title, an error line, a loading area and two buttons. Tapping a row only moves the adapter's
 * selected position and redraws the list; nothing is reported until the positive button is
 * pressed. The positive button passes that selected position to an OnOptionSelectedListener and
 * leaves the dialog open. The negative button closes the dialog and then calls its listener with
 * the content view.
 */
package com.draradex.localmode.invt.view.widget;

import app.util.StringUtils;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.draradex.localmode.invt.AppResources;
import com.draradex.localmode.invt.view.adapter.OptionListAdapter2;

public class OptionDialog2 extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {

    // region Interface

    public interface OnOptionSelectedListener {
        void onSelected (int index);
    }

    // endregion

    // region Widget

    private View contentView;
    private TextView titleView;
    private TextView errorView;
    private LinearLayout loadingLayout;
    private TextView negativeButton;
    private TextView positiveButton;

    // endregion

    // region Private Field

    private OnOptionSelectedListener positiveListener;
    private View.OnClickListener negativeListener;
    /**
     * Holds the current selection; both row taps and the positive button read it.
     */
    private OptionListAdapter2 adapter;

    // endregion

    public OptionDialog2(Context context, SparseArray<String> options) {
        super(context, AppResources.style.DialogStyle);
        initView(context, options);
    }

    private void initView(Context context, SparseArray<String> options) {
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(mLayoutInflater == null){
            return;
        }
        contentView = mLayoutInflater.inflate(AppResources.layout.invt_widget_option_dialog, null, false);

        titleView = contentView.findViewById(AppResources.id.tvTitle);

        ListView listView = contentView.findViewById(AppResources.id.lvOptions);
        adapter = new OptionListAdapter2(context, options);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        errorView = contentView.findViewById(AppResources.id.tvError);
        loadingLayout = contentView.findViewById(AppResources.id.layoutLoading);
        negativeButton = contentView.findViewById(AppResources.id.tvNegative);
        negativeButton.setOnClickListener(this);
        positiveButton = contentView.findViewById(AppResources.id.tvPositive);
        positiveButton.setOnClickListener(this);

        // set layout of dialog.
        this.setContentView(contentView);
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null){
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER; // 显示在中间
            DisplayMetrics d = context.getResources().getDisplayMetrics();
            lp.width = d.widthPixels / 4 * 3; // 设置宽度为屏幕的3/4
            // With a 1080 x 1920 screen this gives 810 by 960 pixels; the width divides by 4
            // before multiplying, so remainders are dropped.
            lp.height = d.heightPixels / 2; // 设置高度为屏幕的1/2
            dialogWindow.setAttributes(lp);
        }

        // The back key cancels; outside taps are ignored.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
    }

    // region Public Method

    public void showError (String message) {
        // Makes the error line visible; setErrorVisibility(View.GONE) hides it again.
        setErrorVisibility(View.VISIBLE);
        errorView.setText(message);
    }

    public void setErrorVisibility (int visibility) {
        errorView.setVisibility(visibility);
    }

    public void setLoadingVisibility (int visibility) {
        loadingLayout.setVisibility(visibility);
    }

    public void setNegativeButton (String text, View.OnClickListener listener) {
        // An empty or null text keeps the button's current label; the listener is replaced either
        // way.
        if (!StringUtils.isEmpty(text)){
            negativeButton.setText(text);
        }
        negativeListener = listener;
    }

    public void setPositiveButton (String text, OnOptionSelectedListener listener) {
        if (!StringUtils.isEmpty(text)) {
            positiveButton.setText(text);
        }
        positiveListener = listener;
    }

    public void setTitleText (String title) {
        titleView.setText(title);
    }

    // endregion

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the row already selected skips the redraw; tapping a new row marks it and
        // refreshes the list so the highlight moves.
        if (adapter.getSelectedPosition() != position) {
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Without a positive listener the click falls through and is ignored.
        if (v.getId() == AppResources.id.tvPositive && this.positiveListener != null) {
            // Reports the adapter's selected position, which row taps set from list positions
            // rather than SparseArray keys; the dialog stays open for the caller to dismiss.
            this.positiveListener.onSelected(adapter.getSelectedPosition());
            return;
        }

        if (v.getId() == AppResources.id.tvNegative){
            // Dismiss runs before the negative listener, which receives the content view rather
            // than the button.
            this.dismiss();
            if (this.negativeListener != null) {
                this.negativeListener.onClick(contentView);
            }
        }
    }
}
