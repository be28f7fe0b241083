/*
 * Shows a centred dialog with a title, a text field, an error line, a loading area and two
 * buttons, all built from one inflated layout in the constructor. Callers set texts and listeners
 * through the setters, which rely on the views found during construction. The positive button
 * hands the field's current text to an OnInputListener and leaves the dialog open, so the caller
 * decides when to dismiss. The negative button dismisses first and then notifies its listener.
 */
package com.draradex.sdrlocalmode.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draradex.sdrlocalmode.AppResources;
import app.util.StringUtils;

public class InputDialog extends Dialog implements View.OnClickListener {

	public interface OnInputListener {
		void onInput(String content);
	}
	
	private TextView titleView;
	private TextView valueView;
	private TextView errorView;
	private LinearLayout loadingLayout;
	private TextView negativeButton;
	private TextView positiveButton;

	private OnInputListener positiveListener;
	private View.OnClickListener negativeListener;

	private View contentView;

	public InputDialog(Context context) {
		super(context, AppResources.style.DialogStyle);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Without an inflater no views are found, and every view field stays null.
		if (layoutInflater == null) {
			return;
		}
		contentView = layoutInflater.inflate(AppResources.layout.sdr_layout_input_dialog, null, false);
		titleView = (TextView) contentView.findViewById(AppResources.id.tvTitle);
		valueView = (TextView) contentView.findViewById(AppResources.id.tvValue);
		errorView = (TextView) contentView.findViewById(AppResources.id.tvError);
		loadingLayout = (LinearLayout) contentView.findViewById(AppResources.id.layoutLoading);
		negativeButton = (TextView) contentView.findViewById(AppResources.id.tvNegative);
		negativeButton.setOnClickListener(this);
		positiveButton = (TextView) contentView.findViewById(AppResources.id.tvPositive);
		positiveButton.setOnClickListener(this);
		setContentView(contentView);

		Window dialogWindow = this.getWindow();
		if (dialogWindow != null) {
			WindowManager.LayoutParams attr = dialogWindow.getAttributes();
			attr.gravity = Gravity.CENTER;
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			// The width is three quarters of the screen width, dividing first: a 1080-pixel-wide
			// screen gives (1080/4)*3 = 810, and 1081 gives the same 810.
			attr.width = (dm.widthPixels / 4) * 3;
			dialogWindow.setAttributes(attr);
		}
		// The back key closes the dialog, but a tap outside it does not.
		setCancelable(true);
		setCanceledOnTouchOutside(false);
	}

	public void showError(String error) {
		setErrorVisibility(View.VISIBLE);
		errorView.setText(error);
	}

	public void setErrorVisibility(int visibility) {
		errorView.setVisibility(visibility);
	}

	public void setValueHint(String hint) {
		valueView.setHint(hint);
	}

	public void setInputType(int inputtype) {
		valueView.setInputType(inputtype);
	}

	public void setLoadingVisibility(int visibility) {
		loadingLayout.setVisibility(visibility);
	}

	public void setNegativeButton(String negativeText, final View.OnClickListener listener) {
		if (!StringUtils.isEmpty(negativeText)) {
			negativeButton.setText(negativeText);
		}
		// An empty text keeps the label from the layout. The listener is replaced either way, so
		// passing null clears it.
		this.negativeListener = listener;
	}

	public void setPositiveButton(String positiveText, final OnInputListener listener) {
		if (!StringUtils.isEmpty(positiveText)) {
			positiveButton.setText(positiveText);
		}
		this.positiveListener = listener;
	}

	public void setTitleText(String title) {
		titleView.setText(title);
	}

	@Override
	public void onClick(View v) {
		// With no positive listener this branch falls through, and since the id does not match
		// tvNegative, nothing happens.
		if (v.getId() == AppResources.id.tvPositive) {
			if (positiveListener != null) {
				positiveListener.onInput(valueView.getText().toString());
				return;
			}
		}
		if (v.getId() == AppResources.id.tvNegative) {
			// The dialog is dismissed before the listener runs, and the listener receives the
			// dialog's root view rather than the clicked button.
			dismiss();
			if (negativeListener != null) {
				negativeListener.onClick(contentView);
			}
		}
	}

}
