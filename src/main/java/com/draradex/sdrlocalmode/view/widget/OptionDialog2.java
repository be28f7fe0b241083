/*
 * Shows a centred dialog that lets the user pick one entry from a list of option strings, along
 * with a title, an error line, a loading area and two buttons. The constructor inflates the
 * layout, feeds the options to an OptionAdapter2 and registers the dialog as both the list's item
 * listener and the buttons' click listener. Tapping a row only moves the adapter's selection. The
 * positive button then reports that selected position and leaves the dialog open, while the
 * negative button dismisses the dialog and notifies its listener.
 */
package com.draradex.sdrlocalmode.view.widget;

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

import com.draradex.sdrlocalmode.AppResources;
import com.draradex.sdrlocalmode.view.adapter.OptionAdapter2;
import app.util.StringUtils;

public class OptionDialog2 extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {

	public interface OnOptionSelectListener {
		void onSelect(int position);
	}
	
	private TextView titleView;
	private OptionAdapter2 optionAdapter;
	private TextView errorView;
	private LinearLayout loadingLayout;
	private TextView negativeButton;
	private TextView positiveButton;

	private OnOptionSelectListener positiveListener;
	private View.OnClickListener negativeListener;

	private View contentView;

	/**
	 * The options are int-keyed strings in a SparseArray, passed straight to the adapter.
	 */
	public OptionDialog2(Context context, SparseArray<String> options) {
		super(context, AppResources.style.DialogStyle);
		initView(context, options);
	}

	private void initView(Context context, SparseArray<String> options) {
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Without an inflater the method returns early, and every view field stays null.
		if (layoutInflater == null) {
			return;
		}
		contentView = layoutInflater.inflate(AppResources.layout.sdr_layout_option_dialog, null, false);
		titleView = (TextView) contentView.findViewById(AppResources.id.tvTitle);
		ListView lvOptions = (ListView) contentView.findViewById(AppResources.id.lvOptions);
		optionAdapter = new OptionAdapter2(context, options);
		lvOptions.setAdapter(optionAdapter);
		lvOptions.setOnItemClickListener(this);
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
			// The size is three quarters of the screen width and half its height, using integer
			// division: a 1080 by 1920 screen gives (1080/4)*3 = 810 wide and 1920/2 = 960 high.
			attr.width = (dm.widthPixels / 4) * 3;
			attr.height = dm.heightPixels / 2;
			dialogWindow.setAttributes(attr);
		}
		// The back key closes the dialog; taps outside it do not.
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

	public void setLoadingVisibility(int visibility) {
		loadingLayout.setVisibility(visibility);
	}

	public void setNegativeButton(String negativeText, final View.OnClickListener listener) {
		if (!StringUtils.isEmpty(negativeText)) {
			negativeButton.setText(negativeText);
		}
		this.negativeListener = listener;
	}

	public void setPositiveButton(String positiveText, final OnOptionSelectListener listener) {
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
		if (v.getId() == AppResources.id.tvPositive) {
			if (positiveListener != null) {
				// The reported position is whatever the adapter holds, so if no row was tapped it
				// is the adapter's initial value.
				positiveListener.onSelect(optionAdapter.getSelectedPosition());
				return;
			}
		}
		if (v.getId() == AppResources.id.tvNegative) {
			// Dismissal comes first, and the listener gets the dialog's root view, not the button.
			dismiss();
			if (negativeListener != null) {
				negativeListener.onClick(contentView);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Redrawing only on change skips a list refresh when the already-selected row is tapped
		// again.
		if (optionAdapter.getSelectedPosition() != position){
			optionAdapter.setSelectedPosition(position);
			optionAdapter.notifyDataSetChanged();
		}
	}
}
