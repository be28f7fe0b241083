/*
 * Builds a toast whose view is inflated from a custom layout holding one message text. A Builder
 * collects the context, message and duration, create() passes them to the private constructor, and
 * show() applies the stored duration just before displaying.
 */
package com.draradex.sdrlocalmode.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.draradex.sdrlocalmode.AppResources;

public class CustomToast extends Toast {

	/**
	 * The values 0 and 1 match Toast.LENGTH_SHORT and Toast.LENGTH_LONG, so they can be handed
	 * straight to setDuration.
	 */
	public static final int DURATION_SHORT = 0;
	public static final int DURATION_LONG = 1;

	private View contentView;
	private Context context;
	private String message;
	private int duration;

	private void updateMessage() {
		TextView tvMessage = (TextView) contentView.findViewById(AppResources.id.tvMessage);
		tvMessage.setText(message);
	}

	private void createView() {
		contentView = LayoutInflater.from(context).inflate(AppResources.layout.sdr_widget_toast, null);
		setView(contentView);
	}

	@Override
	public void show() {
		setDuration(duration);
		super.show();
	}

	private CustomToast(Builder builder) {
		super(builder.context);
		this.context = builder.context;
		this.message = builder.message;
		this.duration = builder.duration;
		// The view must exist before updateMessage, which looks up the message text inside it.
		createView();
		updateMessage();
	}

	static public class Builder {
		private Context context;
		private String message;
		private int duration = DURATION_SHORT;

		public Builder(Context context) {
			this.context = context;
		}

		public CustomToast create() {
			return new CustomToast(this);
		}

		public Builder setDuration(int duration) {
			this.duration = duration;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}
	}
}
