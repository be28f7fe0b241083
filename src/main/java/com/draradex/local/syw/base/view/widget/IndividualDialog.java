/*
 * Single-choice dialog with a titled list of SparseArray labels, a loading overlay and negative
 * and positive buttons. Tapping a row moves the selection held by OptionListAdapter2 and redraws
 * the list. The positive button reports the adapter's current selection to the
 * OnOptionSelectedListener without dismissing, while the negative button only dismisses. The
 * window is centered at three quarters of the screen width, and the list is capped at two thirds
 * of the screen height when there are more than ten options.
 */
package com.draradex.local.syw.base.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseArray;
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

import com.draradex.local.syw.base.view.adapter.OptionListAdapter2;
import com.draradex.local.syw.c802.AppResources;

public class IndividualDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {
    private TextView titleView;
    private RelativeLayout loadingLayout;
    private ListView listView;
    private OptionListAdapter2 adapter;
    private OnOptionSelectedListener listener;

    public IndividualDialog(Context context,SparseArray<String> options,
                            OnOptionSelectedListener onIndividualDialogListener) {
        super(context, AppResources.style.localmode_syw_c802_Local_DialogStyle);
        // The view is built before the listener is stored; initView never reads the listener, so
        // this order is harmless.
        initView(context,options);
        listener = onIndividualDialogListener;
    }

    private void initView(Context context,SparseArray<String> options) {
        WindowManager.LayoutParams layoutParams;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        View view = inflater.inflate(AppResources.layout.localmode_syw_c802_widget_individual_dialog, null, false);

        // 标题
        titleView = view.findViewById(AppResources.id.tvTitle);

        // 选项列表
        listView = view.findViewById(AppResources.id.lvOptions);
        adapter = new OptionListAdapter2(context,options);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // 进度条
        loadingLayout = view.findViewById(AppResources.id.layoutLoading);

        // 取及确定按钮
        view.findViewById(AppResources.id.tvNegative).setOnClickListener(this);
        view.findViewById(AppResources.id.tvPositive).setOnClickListener(this);

        // 设置 dialog 显示到界面的位置及大小
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Divides before multiplying, so the result is a whole multiple of 3. For example, a
            // 1080-pixel screen gives 1080 / 4 = 270, then 270 * 3 = 810.
            layoutParams.width = displayMetrics.widthPixels / 4 * 3;
            window.setAttributes(layoutParams);
            // Runs only when a window exists; otherwise the list keeps the height from its layout.
            adjustListHeight(options,displayMetrics.heightPixels);
        }

        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    private void adjustListHeight(SparseArray<String> options,int heightPixels) {
        ViewGroup.LayoutParams lovLayoutParams = listView.getLayoutParams();
        // Ten or fewer options wrap to their content. Eleven or more get a fixed height so the
        // list scrolls, for example 1920 / 3 * 2 = 1280 pixels.
        if (options != null && options.size() > 10){
            lovLayoutParams.height = heightPixels / 3 * 2;
        }else {
            lovLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        listView.setLayoutParams(lovLayoutParams);
    }

    public void setSelectedIndex(int selectIndex){
        // A selection set from code needs the same explicit refresh that a row tap triggers.
        adapter.setSelectedIndex(selectIndex);
        adapter.notifyDataSetChanged();
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setLoading(boolean loading) {
        loadingLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.id.tvNegative){
            dismiss();
        }else if (v.getId() == AppResources.id.tvPositive){
            if (listener != null){
                // The dialog stays open; the listener decides whether to dismiss it.
                listener.onOptionSelected(adapter.getSelectedIndex());
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int selectedIndex = adapter.getSelectedIndex();
        // Tapping the row that is already selected keeps it selected and skips the redraw.
        if (selectedIndex != position){
            adapter.setSelectedIndex(position);
            adapter.notifyDataSetChanged();
        }
    }

    // 调用该类方法时可以添加该接口的实现处理，以便选择结果的使用。
    public interface OnOptionSelectedListener{
        /**
         * Receives the adapter's selected position at the moment the positive button is tapped.
         */
        void onOptionSelected(int selectedIndex);
    }

}
