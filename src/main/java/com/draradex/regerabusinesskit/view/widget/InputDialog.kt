/*
 * Shows a modal text-entry dialog for one ExtensionItem, prefilled from the item's first displayed
 * value with its unit removed. onCreate inflates the binding and hands it the item, then sets the
 * key filter, the initial text and the buttons. show() widens the window afterwards. On confirm,
 * non-empty text dismisses the dialog and passes the raw string to the listener, while empty text
 * keeps it open with a warning.
 */
package com.draradex.regerabusinesskit.view.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.method.DigitsKeyListener
import android.view.View
import android.view.WindowManager
import com.draradex.regerabusinesskit.RegeraKitResources
import com.draradex.regerabusinesskit.databinding.RegerakitWidgetDialogInputTxtBinding
import com.draradex.regerakit.entity.item.ExtensionItem

class InputDialog(
    activity: Activity,
    private val item: ExtensionItem,
    private val dialogListener: InputDialogListener
) : Dialog(activity, RegeraKitResources.style.regerakit_dialog_style) {

    interface InputDialogListener {
        fun onCancel()
        fun onConfirm(value: String)
    }

    private lateinit var mBinding: RegerakitWidgetDialogInputTxtBinding
    /**
     * The key listener is built from this value only once, during onCreate, so a new value takes
     * effect only if it is set before the dialog is first shown.
     */
    var allowedChars = " !\"#\$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~"

    /**
     * Cancel is matched by view id, and any other clicked view counts as confirm. The dialog is
     * dismissed before the listener is called, so callbacks run with the dialog already closed.
     */
    private val clickListener = View.OnClickListener { v ->
        val dialog = this@InputDialog
        if (v.id == RegeraKitResources.id.tv_cancel) {
            dialog.dismiss()
            dialog.dialogListener.onCancel()
        } else {
            try {
                val value = dialog.mBinding.etValue.text.toString()
                if (value.isEmpty()) {
                    dialog.showWarning(RegeraKitResources.string.regerakit_input_num_warning0)
                } else {
                    dialog.dismiss()
                    dialog.dialogListener.onConfirm(value)
                }
            } catch (e: NumberFormatException) {
                dialog.showWarning(RegeraKitResources.string.regerakit_input_num_warning1)
            }
        }
    }

    private fun initViews() {
        applyDigitsFilter()
        fillInitialValue()
        mBinding.tvCancel.setOnClickListener(clickListener)
        mBinding.tvConfirm.setOnClickListener(clickListener)
        // Back key and outside touches are disabled, so the user can leave only through the two
        // buttons.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    private fun isOutOfRange(value: String): Boolean {
        val number = value.toDouble()
        return item.inputRanges.none { number in it.min..it.max }
    }

    private fun applyDigitsFilter() {
        mBinding.etValue.keyListener = DigitsKeyListener.getInstance(allowedChars)
    }

    private fun fillInitialValue() {
        // Nothing is prefilled when there are no values or the first one contains "--". Otherwise
        // every occurrence of the unit is stripped, so "12kg" with unit "kg" becomes "12".
        if (item.viewValues.isNotEmpty()) {
            val v = item.viewValues[0]
            if (!v.contains("--")) {
                val value = if (item.unit.isNotEmpty()) v.replace(item.unit, "") else v
                mBinding.etValue.setText(value)
            }
        }
    }

    private fun showWarning(id: Int) {
        mBinding.showWarning = true
        mBinding.tvWarning.text = context.getString(id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = RegerakitWidgetDialogInputTxtBinding.inflate(layoutInflater)
        mBinding.item = item
        setContentView(mBinding.root)
        initViews()
    }

    override fun show() {
        super.show()
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Padding is in raw pixels, 90 on each side of the full-width window. The attributes are
        // set after super.show() so that they apply to the created window.
        window?.decorView?.setPadding(90, 0, 90, 0)
        window?.attributes = params
    }
}
