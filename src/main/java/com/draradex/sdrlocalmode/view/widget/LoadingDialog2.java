/*
 * Progress dialog that swaps in its own layout with an optional message line, whose text comes
 * from the value set before show().
 */
package com.draradex.sdrlocalmode.view.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.draradex.sdrlocalmode.AppResources;
import app.util.StringUtils;

public class LoadingDialog2 extends ProgressDialog {

	private String message;
	private TextView messageView;
	
	public LoadingDialog2(Context context) {
		super(context);
	}
	
	public LoadingDialog2(Context context, int theme) {
		super(context, theme);
	}
	
	public void setLoadingMessage(String message){
		this.message = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.layout.sdr_layout_loading);
		messageView = (TextView) findViewById(AppResources.id.tvMessage);
	}
	
	@Override
	public void show() {
		// super.show() comes first because it runs onCreate on the first call, which finds
		// messageView. An empty message hides the line.
		super.show();
		if (StringUtils.isEmpty(message)){			
			messageView.setVisibility(View.GONE);
		}else {
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(message);
		}
	}

}
