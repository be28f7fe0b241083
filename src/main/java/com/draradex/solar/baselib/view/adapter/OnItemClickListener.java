/*
 * Callback for a tap on a list item, given the tapped view and its position.
 */
package com.draradex.solar.baselib.view.adapter;

import org.jetbrains.annotations.NotNull;

import android.view.View;

public interface OnItemClickListener {
	void onItemClick(@NotNull View view, int position);
}
