/*
 * Presents a full-screen popup over an activity with a grid of label strings, an "all" control and
 * a backdrop area. The constructor inflates the layout, wires the grid to a GridLabelAdapter and
 * then configures the window; show() anchors the popup to the activity's decor view at the top.
 * Picking a grid item, tapping tvAll or tapping layoutMain dismisses the popup, and only grid
 * picks are forwarded to the caller's item listener. selectLabel keeps the adapter's highlighted
 * position in step from outside.
 */
package com.draradex.sdrlocalmode.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draradex.sdrlocalmode.AppResources;
import com.draradex.sdrlocalmode.view.adapter.GridLabelAdapter;

public class LabelPopupWindow extends PopupWindow implements View.OnClickListener {

	private View contentView;
	private Context context;
	private AdapterView.OnItemClickListener itemClickListener;
	private GridLabelAdapter adapter;
	private String[] labels;

	public LabelPopupWindow(Context context, String[] labels) {
		super(context);
		this.context = context;
		this.labels = labels;
		initViews();
		setupWindow();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (inflater == null) {
			return;
		}
		contentView = inflater.inflate(AppResources.layout.sdr_popupwindow_label, null, false);

		LinearLayout layoutMain = (LinearLayout) contentView.findViewById(AppResources.id.layoutMain);
		layoutMain.setOnClickListener(this);
		
		TextView tvAll = (TextView) contentView.findViewById(AppResources.id.tvAll);
		tvAll.setOnClickListener(this);
		
		GridView gvLabels = (GridView) contentView.findViewById(AppResources.id.gvLabels);
		// The adapter built here is the one that selectLabel later compares against and updates.
		adapter = new GridLabelAdapter(context, labels);
		gvLabels.setAdapter(adapter);
		gvLabels.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Dismissal happens before forwarding, so the listener runs with the popup already
				// closed.
				dismiss();
				if (itemClickListener != null) {
					itemClickListener.onItemClick(parent, view, position, id);
				}
			}
		});
	}

	private void setupWindow() {
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable());
		setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
	}

	@SuppressWarnings("unused")
	private void setBackgroundAlpha(float alpha) {
		Window window = ((Activity) context).getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.alpha = alpha;
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		window.setAttributes(params);
	}

	public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	
	public void selectLabel(int position) {
		// The grid is redrawn only when the position actually changes.
		if (position != adapter.getSelectedPosition()){						
			adapter.setSelectedPosition(position);
			adapter.notifyDataSetChanged();
		}
	}

	public void show() {
		// The context must be an Activity; any other context fails the cast here.
		showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER, 0, 0);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Both ids close the popup without notifying the item listener.
		if (id == AppResources.id.tvAll || id == AppResources.id.layoutMain) {
			dismiss();
		}
	}

}
