/*
 * Shows a modal dialog for editing one Parameter value as text. onCreate binds the parameter,
 * limits which characters can be typed, fills in the current value and wires both buttons. Confirm
 * checks the text against the parameter's range, and a rejected entry shows a toast while the
 * dialog stays open. Back press and outside touch are disabled.
 */
package com.draradex.solar.baselib.view.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.method.DigitsKeyListener
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import com.draradex.solar.baselib.R
import com.draradex.solar.baselib.constant.ParserRule
import com.draradex.solar.baselib.databinding.LocalControlWidgetDialogInputBinding
import com.draradex.solar.baselib.entity.item.Parameter

internal class InputDialog(
    context: Context,
    private val parameter: Parameter,
    private val listener: InputListener?
) : Dialog(context, R.style.local_control_dialog) {

    /**
     * Assigned in onCreate; setupViews and the click handler read it, so they depend on onCreate
     * having run first.
     */
    private lateinit var binding: LocalControlWidgetDialogInputBinding

    private val clickListener = View.OnClickListener {
        onButtonClick(it)
    }

    /**
     * Builds the accepted character set from digits, a dot when decimalPlace > 0, and a minus for
     * S8, S16 and S32. For example, an S16 parameter with one decimal place accepts
     * "0123456789.-".
     */
    private fun setupKeyListener() {
        val key = if (parameter.parserRule == ParserRule.ASCII) {
            ""
        } else {
            var key = "0123456789"
            if (parameter.decimalPlace > 0) {
                key += "."
            }
            // Signed rules also accept a minus sign
            when (parameter.parserRule) {
                ParserRule.S8 -> key += "-"
                ParserRule.S16 -> key += "-"
                ParserRule.S32 -> key += "-"
                else -> {
                }
            }
            key
        }
        binding.inputEdit.keyListener = DigitsKeyListener.getInstance(key)
    }

    private fun setupViews() {
        setupKeyListener()
        showValue()
        binding.cancelText.setOnClickListener(clickListener)
        binding.confirmText.setOnClickListener(clickListener)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    private fun onButtonClick(view: View) {
        if (view.id == R.id.tv_cancel) {
            dismiss()
            listener?.onCancel()
        } else {
            if (parameter.parserRule != ParserRule.ASCII) {
                // Text that cannot be parsed goes to the NumberFormatException handler and gets a
                // different message than a value that parses but is out of range.
                try {
                    val inputValue = binding.inputEdit.text.toString()
                    if (parameter.isOutOfInputRange(inputValue)) {
                        showToast(R.string.local_control_input_error1)
                    } else {
                        // Dismissal happens only after the range check passes, so a rejected entry
                        // leaves the field open for correction.
                        dismiss()
                        listener?.onConfirm(inputValue)
                    }
                } catch (e: NumberFormatException) {
                    showToast(R.string.local_control_input_error0)
                }
            }
        }
    }

    private fun showValue() {
        if (parameter.values.isEmpty()) {
            return
        }
        // Only the first value is shown, with every occurrence of the unit removed. For example,
        // "12.5V" with unit "V" becomes "12.5".
        var value = parameter.values[0]
        if (parameter.unit.isNotEmpty()) {
            value = value.replace(parameter.unit, "", false)
        }
        binding.inputEdit.setText(value)
    }

    private fun showToast(id: Int) {
        Toast.makeText(context, id, Toast.LENGTH_SHORT).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LocalControlWidgetDialogInputBinding.inflate(layoutInflater)
        binding.parameter = parameter
        setContentView(binding.root)
        setupViews()
    }

    /**
     * Attributes are changed after super.show(): full width less 150 px padding per side, and
     * height wrapping the content.
     */
    override fun show() {
        super.show()
        val layoutParams = window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.decorView?.setPadding(150, 0, 150, 0)
        window?.attributes = layoutParams
    }

    internal interface InputListener {
        fun onCancel()
        fun onConfirm(value: String)
    }
}
