/*
 * Multi-choice dialog built on the same layout as the single-choice dialog: rows from a
 * SparseArray are toggled on tap and drawn checked by MultipleChoiceAdapter. The selection lives
 * in the adapter as a list of positions in tap order. onItemClick edits that list and redraws, and
 * the positive button hands the same list to OnMultiSelectListener without closing the dialog. The
 * negative button dismisses first and then calls its optional listener. Width and list height
 * follow the same three-quarter-width and more-than-ten-options rules.
 */
package com.draradex.local.syw.base.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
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

import com.draradex.local.syw.base.view.adapter.MultipleChoiceAdapter;
import com.draradex.local.syw.c802.AppResources;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectDialog extends Dialog implements AdapterView.OnItemClickListener,
        View.OnClickListener{
    /**
     * Null until setPositiveButton is called; while it is null, the positive button does nothing.
     */
    private OnMultiSelectListener confirmListener;
    private android.view.View.OnClickListener cancelListener;
    private MultipleChoiceAdapter adapter;
    private TextView titleView;
    private RelativeLayout loadingLayout;
    private ListView listView;
    private View contentView;
    private TextView negativeView;
    private TextView positiveView;

    public MultiSelectDialog(Context context, SparseArray<String> options) {
        super(context, AppResources.style.localmode_syw_c802_Local_DialogStyle);
        initView(context,options);
    }

    private void initView(Context context, SparseArray<String> options) {
        WindowManager.LayoutParams layoutParams;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        contentView = inflater.inflate(AppResources.layout.localmode_syw_c802_widget_individual_dialog, null, false);

        // 标题
        titleView = contentView.findViewById(AppResources.id.tvTitle);

        // 选项列表
        listView = contentView.findViewById(AppResources.id.lvOptions);
        adapter = new MultipleChoiceAdapter(context,options);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // 进度条
        loadingLayout = contentView.findViewById(AppResources.id.layoutLoading);

        // 取及确定按钮
        negativeView = contentView.findViewById(AppResources.id.tvNegative);
        negativeView.setOnClickListener(this);
        positiveView = contentView.findViewById(AppResources.id.tvPositive);
        positiveView.setOnClickListener(this);

        // 设置 dialog 显示到界面的位置及大小
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // For example, 1080 / 4 * 3 = 810 pixels.
            layoutParams.width = displayMetrics.widthPixels / 4 * 3;
            window.setAttributes(layoutParams);
            adjustListHeight(options,displayMetrics.heightPixels);
        }

        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    private void adjustListHeight(SparseArray<String> options, int heightPixels) {
        ViewGroup.LayoutParams lovLayoutParams = listView.getLayoutParams();
        if (options != null && options.size() > 10){
            // Eleven or more options get a fixed height, for example 1920 / 3 * 2 = 1280; fewer
            // options wrap to their content.
            lovLayoutParams.height = heightPixels / 3 * 2;
        }else {
            lovLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        listView.setLayoutParams(lovLayoutParams);
    }

    public void setNegativeButton(String text,android.view.View.OnClickListener listener) {
        // Null or empty text keeps the label from the layout. The listener is stored even when
        // null, which clears an earlier one.
        if (!TextUtils.isEmpty(text)){
            negativeView.setText(text);
        }
        cancelListener = listener;
    }

    public void setPositiveButton(String text, OnMultiSelectListener dialogListener) {
        if (!TextUtils.isEmpty(text)){
            positiveView.setText(text);
        }
        confirmListener = dialogListener;
    }

    public void setSelectedIndexes(List<Integer> selectIndexs){
        // Stores the caller's list as it is and does not redraw. Once that list is non-empty,
        // later taps edit this same list object in place.
        adapter.setSelectedIndexes(selectIndexs);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setLoading(boolean loading) {
        loadingLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.id.tvPositive){
            if (confirmListener != null){
                confirmListener.onSelected(adapter.getSelectedIndexes());
                return;
            }
        }
        // A positive click with no listener also reaches this point; the id check keeps it from
        // dismissing.
        if (v.getId() == AppResources.id.tvNegative){
            dismiss();
            if (cancelListener != null){
                // The listener receives the dialog's root view, not the button that was clicked.
                cancelListener.onClick(contentView);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent,View view,int position,long id) {
        List<Integer> indexList = adapter.getSelectedIndexes();
        // A missing or empty selection is replaced by a new list, so the first tap never edits a
        // list the caller passed in.
        if (indexList == null || indexList.size() == 0){
            indexList = new ArrayList<>();
            indexList.add(position);
        }else {
            boolean existIndex = false;
            int length = indexList.size();
            for (int i=0 ;i<length; i++){
                // The stored Integer is unboxed for the comparison, and remove(i) with an int
                // removes by index, not by value.
                if (indexList.get(i) == position){
                    indexList.remove(i);
                    existIndex = true;
                    break;
                }
            }
            // Toggle example: with [2, 5], tapping row 5 gives [2], and tapping row 7 gives [2,
            // 7].
            if (!existIndex){
                indexList.add(position);
            }
        }

        adapter.setSelectedIndexes(indexList);
        adapter.notifyDataSetChanged();
    }

    public interface OnMultiSelectListener{
        void onSelected(List<Integer> selectedIndex);
    }
}
