/*
 * Time picker that ignores dismiss() while notDismiss is true, so it stays open between calls.
 */
package com.draradex.regerabusinesskit.view.widget

import com.bigkoo.pickerview.TimePickerView

class NoDismissTimePickerView(
    builder: TimePickerView.Builder
): TimePickerView(builder){

    var notDismiss = false

    override fun dismiss() {
        if (!notDismiss) super.dismiss()
    }
}
