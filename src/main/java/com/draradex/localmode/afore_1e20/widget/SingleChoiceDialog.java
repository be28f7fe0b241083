/*
 * Lists an item's option ranges as a single-choice list and preselects the option whose value
 * equals the item's first view value. On confirm, it hands the selected option to a caller
 * callback. onCreate finds the views, attaches the row and button listeners, then loads the
 * options. Row taps only move the adapter's selection, and show() widens the window.
 */
package com.draradex.localmode.afore_1e20.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.afore_1e20.R;
import com.draradex.localmode.afore_1e20.bean.item.BaseItemEntity;
import com.draradex.localmode.afore_1e20.bean.item.OptionRangeEntity;
import com.draradex.localmode.afore_1e20.bean.item.RegisterEntity;
import com.draradex.localmode.afore_1e20.util.HexConversionUtils;
import com.draradex.localmode.afore_1e20.view.adapter.SingleChoiceAdapter;
import com.draradex.localmode.afore_1e20.view.base.AbsBaseAdapter;

public final class SingleChoiceDialog extends Dialog {
	/**
	 * Kept for getDisplayHeight, which casts it to Activity, so an Activity context is required
	 * when more than ten options exist.
	 */
	private final Context mContext;
	private SingleChoiceAdapter mAdapter;
	private TextView mTVItemTitle;
	private TextView mTVConfirm;
	private TextView mTVCancel;
	private ISingleChoiceListener mSingleChoiceListener;
	private final AbsBaseAdapter.OnItemClickListener mItemClickListener = new AbsBaseAdapter.OnItemClickListener() {
		@Override
		public void onItemClick(View v, int position) {
			mAdapter.setSelectPosition(position);
		}
	};
	/**
	 * Confirm passes the option at the current selection and leaves dismissing to the listener.
	 * With no listener it does nothing. Cancel always closes the dialog.
	 */
	private final View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.tvConfirm && mSingleChoiceListener != null) {
				mSingleChoiceListener.onConfirm(mAdapter.getData(mAdapter.getSelectPosition()));
			} else if (id == R.id.tvCancel) {
				dismiss();
			}
		}
	};

	private final BaseItemEntity mItem;

	public SingleChoiceDialog(Context context, BaseItemEntity item) {
		super(context, R.style.Afore1E20_Dialog);
		mContext = context;
		mItem = item;
	}

	public void setSingleChoiceListener(ISingleChoiceListener singleChoiceListener) {
		mSingleChoiceListener = singleChoiceListener;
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
		mTVItemTitle = (TextView) findViewById(R.id.tvItemTitle);
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.lvOptions);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.setAdapter(mAdapter = new SingleChoiceAdapter());
		// Long lists get a fixed height of two thirds of the screen. The division runs first, so
		// 1000 px gives 333 * 2 = 666.
		if (mItem.getOptionRanges().size() > 10) {
			recyclerView.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, getDisplayHeight() / 3 * 2));
		}
		mTVConfirm = (TextView) findViewById(R.id.tvConfirm);
		mTVCancel = (TextView) findViewById(R.id.tvCancel);
	}

	private void initListener() {
		mAdapter.setOnItemClickListener(mItemClickListener);
		mTVConfirm.setOnClickListener(mClickListener);
		mTVCancel.setOnClickListener(mClickListener);
	}

	private void initData() {
		mTVItemTitle.setText(mItem.getItemTitle());
		mAdapter.setDatas(mItem.getOptionRanges());
		// Runs after setDatas so that the chosen position indexes the loaded options.
		existingValue();
	}

	private void existingValue() {
		// An empty view value list also clears the selection to -1.
		if (isFuncCmd() || mItem.getViewValues().size() == 0) {
			// 功能命令不执行判断选项值的逻辑
			mAdapter.setSelectPosition(-1);
			return;
		}
		// Only the first view value is compared, by exact string equality, and the first matching
		// option wins. If no option matches, the adapter keeps whatever selection it already had.
		String viewValue = mItem.getViewValues().get(0);
		int size = mItem.getOptionRanges().size();
		for (int i = 0; i < size; i++) {
			OptionRangeEntity optionRangeEntity = mItem.getOptionRanges().get(i);
			if (viewValue.equals(optionRangeEntity.getValue())) {
				mAdapter.setSelectPosition(i);
				return;
			}
		}
	}

	private boolean isFuncCmd() {
		// Only the first two register addresses are parsed from hex, and they must match as an
		// ordered pair. Swapped, they do not qualify.
		if (mItem.getRegisters().size() < 2) {
			return false;
		}
		int reg1 = HexConversionUtils.hexToDec_U16(mItem.getRegisters().get(0).getAddress());
		int reg2 = HexConversionUtils.hexToDec_U16(mItem.getRegisters().get(1).getAddress());
		return reg1 == 0x020f && reg2 == 0x0210;
	}

	@Override
	public void show() {
		super.show();
		Window dialogWindow = getWindow();

		WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.getDecorView().setPadding(60, 0, 60, 0);
		dialogWindow.setAttributes(attributes);
	}

	private int getDisplayHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	/**
	 * Called with the option chosen on confirm. The dialog stays open unless the implementation
	 * dismisses it.
	 */
	public interface ISingleChoiceListener {
		void onConfirm(OptionRangeEntity optionRange);
	}
}
