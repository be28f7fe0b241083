/*
 * An ImageButton that dims its image while pressed: alpha drops to 100 on touch down and returns
 * to 255 on up or cancel.
 */
package com.draradex.commonwidget.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

public class SubImageButton extends ImageButton {

	public SubImageButton(Context context) {
		this(context, null);
	}

	public SubImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("NewApi")
	private void setSrcAlpha(int alpha) {

		setImageAlpha(alpha);

	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {

			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{

				setSrcAlpha(100);

			}
			else if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL)
			{
				setSrcAlpha(0xFF);
			}
			// Other actions, such as moves, leave alpha unchanged. The event still reaches
			// ImageButton, so clicks fire as usual.
			invalidate();

		return super.onTouchEvent(event);

	}



}
