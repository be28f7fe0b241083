/*
 * Collects a number for an ExtensionItem in a dialog that cannot be cancelled and reports the
 * result through DialogListener. onCreate inflates the binding, and setupViews then uses the item
 * to limit which characters can be typed, show the allowed ranges and pre-fill the current value.
 * Both buttons share one click listener: cancel dismisses and calls onCancel, while confirm checks
 * the text and either shows a warning or dismisses and passes the raw string to onConfirm.
 */
package com.draradex.regerabusinesskit.view.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.method.DigitsKeyListener
import android.view.View
import android.view.WindowManager
import com.draradex.regerabusinesskit.RegeraKitResources
import com.draradex.regerabusinesskit.databinding.RegerakitWidgetDialogInputNumBinding
import com.draradex.regerakit.constant.ParserRuleType
import com.draradex.regerakit.entity.item.ExtensionItem

class InputNumDialog2(
    activity: Activity,
    private val item: ExtensionItem,
    private val dialogListener: DialogListener
) : Dialog(activity, RegeraKitResources.style.regerakit_dialog_style) {

    private lateinit var binding: RegerakitWidgetDialogInputNumBinding

    interface DialogListener {
        fun onCancel()
        fun onConfirm(value: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RegerakitWidgetDialogInputNumBinding.inflate(layoutInflater)
        binding.item = item
        setContentView(binding.root)
        // setupViews must run after the binding is assigned, because every helper it calls reads
        // the lateinit binding.
        setupViews()
    }

    private fun setupViews() {
        applyKeyListener()
        showRanges()
        fillCurrentValue()
        binding.tvCancel.setOnClickListener(confirmClickListener)
        binding.tvConfirm.setOnClickListener(confirmClickListener)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    private val confirmClickListener = View.OnClickListener { v ->
        if (v.id == RegeraKitResources.id.tv_cancel) {
            dismiss()
            dialogListener.onCancel()
            return@OnClickListener
        }
        try {
            val value: String = binding.etValue.text.toString()
            if (value.isEmpty()) {
                showWarning(RegeraKitResources.string.regerakit_input_num_warning0)
                return@OnClickListener
            }
            if (isOutOfRange(value)) {
                showWarning(RegeraKitResources.string.regerakit_input_num_warning2)
                return@OnClickListener
            }
            dismiss()
            dialogListener.onConfirm(value)
        } catch (e: NumberFormatException) {
            showWarning(RegeraKitResources.string.regerakit_input_num_warning1)
        }
    }

    /**
     * Returns false at the first range where min <= value <= max, with both bounds inclusive; if
     * there are no ranges, every value counts as out of range. Text that cannot be parsed throws
     * NumberFormatException back to the listener.
     */
    private fun isOutOfRange(value: String): Boolean {
        val number = value.toDouble()
        for (range in item.inputRanges) {
            if (number >= range.min && number <= range.max) {
                return false
            }
        }
        return true
    }

    /**
     * ASCII items get no listener, so any text is allowed. Other items allow digits, plus '.' when
     * decimalPlace > 0, plus a single '-' if any range has a negative bound; for example,
     * decimalPlace 2 with range [-5,5] allows "0123456789.-".
     */
    private fun applyKeyListener() {
        val chars: String
        chars = if (item.parserRuleType !== ParserRuleType.ASCII) {
            var value = ""
            value = if (item.decimalPlace > 0) {
                "0123456789" + "."
            } else {
                "0123456789"
            }
            for (range in item.inputRanges) {
                if (range.min < 0 || range.max < 0) {
                    value += "-"
                    break
                }
            }
            value
        } else {
            return
        }
        val digitsKeyListener = DigitsKeyListener.getInstance(chars)
        binding.etValue.keyListener = digitsKeyListener
    }

    /**
     * Pre-fills from the first view value unless it contains "--", and removes the unit text
     * first; for example, "12.5kg" with unit "kg" becomes "12.5".
     */
    private fun fillCurrentValue() {
        if (item.viewValues.isNotEmpty()) {
            var value: String = item.viewValues[0]
            if (!value.contains("--")) {
                if (item.unit.isNotEmpty()) {
                    value = value.replace(item.unit, "")
                }
                binding.etValue.setText(value)
            }
        }
    }

    /**
     * Each range is formatted to decimalPlace digits and followed by "u", and the last separator
     * is cut off; for example, ranges [0,10] and [20,30] with decimalPlace 1 read
     * "[0.0,10.0]u[20.0,30.0]".
     */
    private fun showRanges() {
        val builder = StringBuilder()
        for (range in item.inputRanges) {
            val format = "%." + item.decimalPlace + "f"
            val min: String = String.format(format, range.min)
            val max: String = String.format(format, range.max)
            builder.append("[$min,$max]")
            builder.append("u")
        }
        val value =
            if (builder.isNotEmpty()) builder.substring(0, builder.length - 1).toString() else ""
        binding.tvRangeValue.text = value
    }

    private fun showWarning(messageId: Int) {
        binding.setShowWarning(true)
        binding.warningView.text = context.getString(messageId)
    }

    override fun show() {
        // The window attributes are changed after super.show, so the dialog spans the full width
        // with 90 pixels of padding on each side and wraps its height.
        super.show()
        val layoutParams = window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.decorView?.setPadding(90, 0, 90, 0)
        window?.attributes = layoutParams
    }
}
