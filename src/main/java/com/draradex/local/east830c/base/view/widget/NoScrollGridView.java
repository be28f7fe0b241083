/*
 * A GridView that measures itself tall enough to show every row and ignores drag gestures, so an
 * enclosing scrolling container does all the scrolling.
 */
package com.draradex.local.east830c.base.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 重写该方法,达到使GridView适应ScrollView的效果
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MAX_VALUE >> 2 is about the largest size a MeasureSpec can carry. With AT_MOST, the grid
		// measures its full content height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	/**
	 * 解决滑动冲突的问题
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Move events are consumed without reaching the grid, so it never scrolls itself. Down and
		// up events still pass through, so taps on cells keep working.
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		return super.dispatchTouchEvent(event);
	}
}
