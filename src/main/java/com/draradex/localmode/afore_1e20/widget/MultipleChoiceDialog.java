/*
 * A dialog for choosing several of an item's option ranges. Options whose value matches one of the
 * item's current view values start out selected. Each tap toggles that row's index in the
 * adapter's selection list, and confirm hands that list to OnDialogListener without dismissing;
 * cancel dismisses. With more than ten options the list height is capped using the screen height,
 * which requires the context to be an Activity.
 */
package com.draradex.localmode.afore_1e20.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.afore_1e20.R;
import com.draradex.localmode.afore_1e20.bean.item.BaseItemEntity;
import com.draradex.localmode.afore_1e20.view.adapter.MultipleChoiceAdapter;
import com.draradex.localmode.afore_1e20.view.base.AbsBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public final class MultipleChoiceDialog extends Dialog {

    private TextView mTVItemTitle;
    private TextView mTVConfirm;
    private TextView mTVCancel;

    private MultipleChoiceAdapter mAdapter;
    /**
     * Kept only for getDisplayHeight, which casts it to Activity.
     */
    private final Context mContext;
    private final BaseItemEntity mItem;
    private OnDialogListener mListener;

    /**
     * Toggles the tapped index: a selection of [0, 2] becomes [0] after tapping 2, and [0, 2, 1]
     * after tapping 1. A null or empty selection starts a new list holding just the tapped
     * position.
     */
    private final AbsBaseAdapter.OnItemClickListener mItemClickListener = new AbsBaseAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            List<Integer> selectedIndexs = mAdapter.getSelectIndexs();
            if (selectedIndexs != null && selectedIndexs.size() != 0) {
                boolean containsItem = false;
                for (int i = 0; i < selectedIndexs.size(); i++) {
                    // Comparing the Integer with the int unboxes it, so the comparison is by
                    // value.
                    if (selectedIndexs.get(i) == position) {
                        containsItem = true;
                        // i is an int, so this removes the element at position i, not the element
                        // equal to i.
                        selectedIndexs.remove(i);
                        break;
                    }
                }
                if (!containsItem) {
                    selectedIndexs.add(position);
                }
            } else {
                selectedIndexs = new ArrayList<>();
                selectedIndexs.add(position);
            }

            // Handed back even when the list was only changed in place; it is required when a new
            // list was created above.
            mAdapter.setSelectIndexs(selectedIndexs);
        }
    };

    private final View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tvConfirm) {
                if (mListener != null) {
                    // Indexes refer to positions in getOptionRanges, in the order they were
                    // selected.
                    mListener.onConfirm(mAdapter.getSelectIndexs());
                }
            } else if (id == R.id.tvCancel) {
                dismiss();
            }
        }
    };

    public MultipleChoiceDialog(Context context, BaseItemEntity item) {
        super(context, R.style.Afore1E20_Dialog);
        this.mContext = context;
        this.mItem = item;
    }

    public void setListener(OnDialogListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_afore_1e20_widget_options_dialog);
        initWidget();
        initListener();
        initData();
    }

    private void initWidget() {
        mTVItemTitle = findViewById(R.id.tvItemTitle);
        RecyclerView optionsList = findViewById(R.id.lvOptions);
        optionsList.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MultipleChoiceAdapter();
        mAdapter.setSelectPosition(-1);
        optionsList.setAdapter(mAdapter);
        // Cap the list at two thirds of the screen height when there are many options
        if (mItem.getOptionRanges().size() > 10) {
            optionsList.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    getDisplayHeight() / 3 * 2
            ));
        }
        mTVConfirm = findViewById(R.id.tvConfirm);
        mTVCancel = findViewById(R.id.tvCancel);
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(mItemClickListener);
        mTVConfirm.setOnClickListener(mClickListener);
        mTVCancel.setOnClickListener(mClickListener);
    }

    private void initData() {
        mTVItemTitle.setText(mItem.getItemTitle());
        mAdapter.setDatas(mItem.getOptionRanges());
        existingValue();
    }

    /**
     * Every option whose value equals a view value is selected, in view-value order. For example,
     * values ["B"] with options [A, B, C] give [1]; a value matching no option adds nothing.
     */
    private void existingValue() {
        if (mItem.getViewValues().size() == 0) {
            mAdapter.setSelectIndexs(null);
        } else {
            int size = mItem.getOptionRanges().size();
            List<Integer> indexs = new ArrayList<>();
            for (String value : mItem.getViewValues()) {
                for (int i = 0; i < size; i++) {
                    if (value.equals(mItem.getOptionRanges().get(i).getValue())) {
                        indexs.add(i);
                    }
                }
            }
            mAdapter.setSelectIndexs(indexs);
        }
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 60 pixels of raw padding on each side, narrower than the input dialog's 150.
        window.getDecorView().setPadding(60, 0, 60, 0);
        window.setAttributes(params);
    }

    /**
     * Throws ClassCastException if the context is not an Activity; it is only called when there
     * are more than ten options.
     */
    private int getDisplayHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager manager = ((Activity) mContext).getWindowManager();
        manager.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Receives the selected indexes into the item's option ranges when confirm is tapped.
     */
    public interface OnDialogListener {

        void onConfirm(List<Integer> selectedIndex);
    }
}
