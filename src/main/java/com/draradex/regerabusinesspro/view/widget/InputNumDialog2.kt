/*
 * Shows a modal dialog where the user enters a value for one ItemEntity and hands it back through
 * DialogListener. onCreate inflates the binding, then setupViews limits the typeable characters by
 * parser rule type, lists the allowed ranges and pre-fills the current value. A confirm click
 * checks that the text is non-empty and, for numeric rule types, that it lies inside one of the
 * item's ranges, showing a warning in the dialog if not. Only accepted text dismisses the dialog
 * and calls onConfirm.
 */
package com.draradex.regerabusinesspro.view.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.method.DigitsKeyListener
import android.view.View
import android.view.WindowManager
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.databinding.RegerakitProWidgetDialogInputNumBinding
import com.draradex.regerakitpro.constant.ParserRuleType
import com.draradex.regerakitpro.entity.ItemEntity

class InputNumDialog2(
    activity: Activity,
    private val item: ItemEntity,
    private val dialogListener: DialogListener
) : Dialog(activity, R.style.regerakit_dialog_style) {
    /**
     * Assigned in onCreate; every method that touches it relies on onCreate having run first.
     */
    private lateinit var mBinding: RegerakitProWidgetDialogInputNumBinding

    /**
     * Both buttons share this listener, and onClick tells them apart only by view id, so any view
     * other than the cancel one is treated as confirm.
     */
    private val clickListener = View.OnClickListener { view -> onClick(view) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = RegerakitProWidgetDialogInputNumBinding.inflate(layoutInflater)
        mBinding.item = item
        setContentView(mBinding.root)
        setupViews()
    }

    private fun setupViews() {
        initKeyListener()
        initInputRange()
        initInputValue()
        mBinding.tvCancel.setOnClickListener(clickListener)
        mBinding.tvConfirm.setOnClickListener(clickListener)
        // Back-key and outside-touch dismissal are both blocked, so the dialog closes only through
        // the two buttons.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    private fun initKeyListener() {
        // The character set is built up in order, and the HEX and STRING checks come last and
        // replace it entirely: SIGNED with decimalPlace 2 gives "0123456789-.", while HEX gives
        // only hex digits whatever decimalPlace is.
        var digits = "0123456789"
        if (item.parserRuleType == ParserRuleType.SIGNED) {
            digits += "-"
        }
        if (item.decimalPlace > 0) {
            digits += "."
        }
        if (item.parserRuleType == ParserRuleType.HEX) {
            digits = "0123456789abcdefABCDEF"
        }
        if (item.parserRuleType == ParserRuleType.STRING) {
            digits =
                " !\"#\$%&\'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~"
        }
        // The listener filters single characters only, so text such as "-" or "1.2.3" can still be
        // typed and is caught later by the NumberFormatException handler.
        mBinding.etValue.keyListener = DigitsKeyListener.getInstance(digits)
    }

    private fun initInputValue() {
        // Only the first entry of valueList is used; an empty list leaves the field blank.
        if (item.valueList.isNotEmpty()) {
            var value = item.valueList[0]
            // A value containing "--" leaves the field empty instead of pre-filling it.
            if (value.contains("--")) {
                return
            }
            // For example "12.5V" with unit "V" becomes "12.5".
            if (item.unit.isNotEmpty()) {
                value = value.replace(item.unit, "")
            }
            mBinding.etValue.setText(value)
        }
    }

    private fun initInputRange() {
        val stringBuilder = StringBuilder()
        for (inputRange in item.inputRangeList) {
            // Each bound gets item.decimalPlace decimals, so ranges (0,5) and (10,20) with one
            // decimal place produce "[0.0,5.0]u[10.0,20.0]".
            val minText = String.format("%." + item.decimalPlace + "f", inputRange.min)
            val maxText = String.format("%." + item.decimalPlace + "f", inputRange.max)
            val rangeEntry = "[$minText,$maxText]"
            stringBuilder.append(rangeEntry)
            stringBuilder.append("u")
        }
        // With no ranges the label stays empty.
        var rangeText = ""
        if (stringBuilder.isNotEmpty()) {
            // drop the trailing separator
            rangeText = stringBuilder.substring(0, stringBuilder.length - 1)
        }
        mBinding.tvRangeValue.text = rangeText
    }

    private fun onClick(view: View) {
        if (view.id == R.id.tv_cancel) {
            dismiss()
            // In both branches the dialog is dismissed before the listener is notified.
            dialogListener.onCancel()
        } else {
            try {
                val valueText = mBinding.etValue.text.toString()
                // Checks run in order: empty text, then a value out of range, then unparsable text
                // through the catch below.
                if (valueText.isEmpty()) {
                    showWarning(R.string.regerakit_input_num_warning0)
                    return
                }
                if (isInvalidValue(valueText)) {
                    showWarning(R.string.regerakit_input_num_warning2)
                    return
                }
                dismiss()
                dialogListener.onConfirm(valueText)
            } catch (e: NumberFormatException) {
                showWarning(R.string.regerakit_input_num_warning1)
            }
        }
    }

    /**
     * HEX and STRING values are never parsed or range-checked. Otherwise a value is accepted if it
     * lies in any range, bounds included, so 5.0 passes [0,5]. With an empty inputRangeList every
     * numeric value returns true.
     */
    private fun isInvalidValue(valueText: String): Boolean {
        if (item.parserRuleType == ParserRuleType.HEX || item.parserRuleType == ParserRuleType.STRING) {
            return false
        }
        val value = valueText.toDouble()
        for (inputRange in item.inputRangeList) {
            if (value >= inputRange.min && value <= inputRange.max) {
                return false
            }
        }
        return true
    }

    private fun showWarning(warningResId: Int) {
        // Each call replaces the text, so only the latest warning is shown.
        mBinding.showWarning = true
        mBinding.tvWarning.text = context.getString(warningResId)
    }

    /**
     * Runs after super.show(). The window is then stretched to full width with 90 px padding on
     * each side and content height, and the attributes are reassigned so the change takes effect.
     */
    override fun show() {
        super.show()
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.decorView?.setPadding(90, 0, 90, 0)
        window?.attributes = lp
    }

    interface DialogListener {
        fun onConfirm(value: String)
        fun onCancel()
    }
}
