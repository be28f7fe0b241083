/*
 * Shows a confirmation dialog with the item's title and two buttons, and sends taps through one
 * shared click listener to callbacks set by the caller. onCreate looks up the views, wires them
 * and fills in the title. show() then widens the window to full screen width.
 */
package com.draradex.localmode.afore_1e20.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.draradex.localmode.afore_1e20.R;
import com.draradex.localmode.afore_1e20.bean.item.BaseItemEntity;

public final class NormalDialog extends Dialog {
	private TextView mTVItemTitle;
	private TextView mTVConfirm;
	private TextView mTVCancel;
	private View.OnClickListener mConfirmClickListener;
	private View.OnClickListener mCancelClickListener;

	/**
	 * Confirm with no callback does nothing and leaves the dialog open. Cancel closes the dialog
	 * itself only when no cancel callback is set, so a set callback must dismiss if the dialog
	 * should close.
	 */
	private final View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.tvConfirm && mConfirmClickListener != null) {
				mConfirmClickListener.onClick(v);
			} else if (id == R.id.tvCancel) {
				if (mCancelClickListener != null) {
					mCancelClickListener.onClick(v);
				} else {
					dismiss();
				}
			}
		}
	};

	/**
	 * Read first in initData during onCreate, so the item must be non-null by the time the dialog
	 * is first shown.
	 */
	private final BaseItemEntity mItem;

	public NormalDialog(Context context, BaseItemEntity item) {
		super(context, R.style.Afore1E20_Dialog);
		mItem = item;
	}

	/**
	 * Either callback may be set before or after showing, since the shared listener reads the
	 * field at click time.
	 */
	public void setOnConfirmClickListener(View.OnClickListener confirmClickListener) {
		mConfirmClickListener = confirmClickListener;
	}

	public void setOnCancelClickListener(View.OnClickListener cancelClickListener) {
		mCancelClickListener = cancelClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_afore_1e20_widget_normal_dialog);

		// Order matters: the listener and data steps use the views found by initWidget.
		initWidget();
		initListener();
		initData();
	}

	private void initWidget() {
		mTVItemTitle = (TextView) findViewById(R.id.tvItemTitle);
		mTVConfirm = (TextView) findViewById(R.id.tvConfirm);
		mTVCancel = (TextView) findViewById(R.id.tvCancel);
	}

	private void initListener() {
		mTVConfirm.setOnClickListener(mClickListener);
		mTVCancel.setOnClickListener(mClickListener);
	}

	private void initData() {
		mTVItemTitle.setText(mItem.getItemTitle());
	}

	@Override
	public void show() {
		// The window is sized after the base show, which creates the dialog content first. The 150
		// pixel side paddings on the decor view inset the full-width window.
		super.show();
		Window dialogWindow = getWindow();

		WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.getDecorView().setPadding(150, 0, 150, 0);
		dialogWindow.setAttributes(attributes);
	}
}
