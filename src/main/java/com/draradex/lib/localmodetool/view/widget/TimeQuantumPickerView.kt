/*
 * A TimePickerView whose dismiss() can be switched off: while notDismiss is true, every dismiss
 * call is ignored, which lets TimeQuantumPicker call returnData without closing.
 */
package com.draradex.lib.localmodetool.view.widget

import com.bigkoo.pickerview.TimePickerView

class TimeQuantumPickerView(builder: TimePickerView.Builder) : TimePickerView(builder) {
    private var notDismiss = false

    override fun dismiss() {
        if (!notDismiss) {
            super.dismiss()
        }
    }

    fun getNotDismiss(): Boolean {
        return notDismiss
    }

    fun setNotDismiss(notDismiss: Boolean) {
        this.notDismiss = notDismiss
    }
}
