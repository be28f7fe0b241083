/*
 * Callback for a dialog's two outcomes: cancel, or confirm with a string value.
 */
package com.draradex.solar.baselib.view.widget;

import org.jetbrains.annotations.NotNull;

public interface ConfirmCallback {
	void onCancel();

	void onConfirm(@NotNull String value);
}
