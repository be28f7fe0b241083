/*
 * Builds a centered single-choice dialog whose rows come from a SparseArray through
 * OptionAdapter2. It also has a title, an error line, a loading area and two buttons, and is sized
 * to three quarters of the screen width and half its height. Tapping a row only moves the
 * adapter's selected index. The positive button reports that index to OptionSelectListener and
 * leaves the dialog open, so the caller can show an error or loading state and then dismiss it.
 * The negative button dismisses first and then calls its listener with the content view.
 * Back-press cancels the dialog, but a touch outside it does not.
 */
package com.draradex.localmode.dy_5407_full.view;

import android.app.Dialog;
import android.content.Context;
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

import com.draradex.localmode.dy_5407_full.AppResources;
import com.draradex.localmodelibrary2.util.CollectionUtils;
import com.draradex.localmodelibrary2.view.adapter.OptionAdapter2;

public class OptionDialog2 extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener{
    private View contentView;

    private TextView titleView;
    private TextView errorView;
    private LinearLayout loadingLayout;
    private TextView negativeButton;

    private TextView positiveButton;
    private OptionAdapter2 optionAdapter;

    private OptionSelectListener optionListener;

    private View.OnClickListener negativeListener;

    public OptionDialog2(Context context, SparseArray<String> optionKeyValues) {
        super(context, AppResources.style.DeYe5407_Dialog);
        initView(context, optionKeyValues);
    }

    private void initView(Context context, SparseArray<String> optionKeyValues) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater, optionAdapter and every view field stay null, and every setter
        // below dereferences them.
        if (inflater == null) {
            return;
        }

        contentView = inflater.inflate(AppResources.layout.localmode2_widget_option_dialog, null, false);

        titleView = contentView.findViewById(AppResources.id.tvTitle); //标题
        ListView listView = contentView.findViewById(AppResources.id.lvOptions);
        // The adapter both draws the rows and holds the selected index that the positive button
        // reports.
        optionAdapter = new OptionAdapter2(context, optionKeyValues);
        listView.setAdapter(optionAdapter);
        listView.setOnItemClickListener(this);

        errorView = contentView.findViewById(AppResources.id.tvError);
        loadingLayout = contentView.findViewById(AppResources.id.layoutLoading);

        negativeButton = contentView.findViewById(AppResources.id.tvNegative);
        negativeButton.setOnClickListener(this);

        positiveButton = contentView.findViewById(AppResources.id.tvPositive);
        positiveButton.setOnClickListener(this);

        setContentView(contentView);

        // 自定义Dialog大小
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.gravity = Gravity.CENTER; // 弹出位置是水平和垂直方向都居中
            // The division happens first: a 1080 px wide screen gives 810 px.
            layoutParams.width = context.getResources().getDisplayMetrics().widthPixels / 4 * 3; // 宽度为屏宽的3/4，即1/4+1/2的位置
            // A 1920 px tall screen gives 960 px; rows that do not fit scroll inside the ListView.
            layoutParams.height = context.getResources().getDisplayMetrics().heightPixels / 2;  // 高度为屏高的1/2的位置
            dialogWindow.setAttributes(layoutParams);

        }

        // 允许取消
        setCancelable(true);

        // 禁止点击外部区域，不解散
        setCanceledOnTouchOutside(false);
    }

    /**
     * Sets the highlighted row; if the user taps no row, the positive button reports this value
     * unchanged.
     */
    public void setSelectedIndex(int selectIndex) {
        optionAdapter.setSelectedIndex(selectIndex);
        optionAdapter.notifyDataSetChanged();
    }

    /**
     * The error line stays visible until setErrorVisibility hides it again.
     */
    public void showError(String errorText) {
        setErrorVisibility(View.VISIBLE);
        errorView.setText(errorText);
    }

    public void setErrorVisibility(int visibility) {
        errorView.setVisibility(visibility);
    }

    public void setLoadingVisibility(int visibility) {
        loadingLayout.setVisibility(visibility);
    }

    /**
     * 设置取消按钮的词条和响应方法
     *
     * @param message                negativeMessage
     * @param negativeClickListeners negativeListener
     */
    public void setNegativeButton(String message, View.OnClickListener negativeClickListeners) {
        // An empty message keeps the layout's label; the listener is replaced even when it is
        // null.
        if (!CollectionUtils.isEmpty(message)) {
            negativeButton.setText(message);
        }
        negativeListener = negativeClickListeners;
    }

    /**
     * 设置确定按钮的词条和响应方法
     *
     * @param message                positiveMessage
     * @param positiveClickListeners positiveListener
     */
    public void setPositiveButton(String message, OptionSelectListener positiveClickListeners) {
        // An empty message keeps the layout's label; a null listener turns the positive button
        // into a no-op.
        if (!CollectionUtils.isEmpty(message)) {
            positiveButton.setText(message);
        }
        optionListener = positiveClickListeners;
    }

    /**
     * 设置选项窗口的title
     *
     * @param title
     */
    public void setDialogTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Redraws only when the selection changes; tapping the selected row again does nothing.
        if (optionAdapter.getSelectedIndex() != position) {
            optionAdapter.setSelectedIndex(position);
            optionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.id.tvPositive && optionListener != null) {
            // The value is the index last set by onItemClick or setSelectedIndex, which is a list
            // position, not a SparseArray key.
            optionListener.onOptionSelected(optionAdapter.getSelectedIndex());
        } else if (v.getId() == AppResources.id.tvNegative) {
            // Dismisses before calling the listener; the listener receives contentView, not the
            // tapped button.
            dismiss();

            if (negativeListener != null) {
                negativeListener.onClick(contentView);
            }
        }
    }

    /**
     * Receives the selected index each time the positive button is tapped.
     */
    public interface OptionSelectListener {
        //返回选中过的position
        void onOptionSelected(int position);
    }
}
