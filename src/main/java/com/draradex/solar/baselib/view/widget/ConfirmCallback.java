package com.draradex.solar.baselib.view.widget;

import annotations.NonNull2;

public interface ConfirmCallback {
	void onCancel();

	/**
	 * The value is marked non-null; onCancel carries no value at all.
	 */
	void onConfirm(@NonNull2 String value);
}
