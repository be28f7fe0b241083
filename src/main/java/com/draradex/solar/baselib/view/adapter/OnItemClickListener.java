package com.draradex.solar.baselib.view.adapter;

import annotations.NonNull2;

import android.view.View;

public interface OnItemClickListener {
	/**
	 * The view is marked non-null; no range check is applied to position here.
	 */
	void onItemClick(@NonNull2 View view, int position);
}
