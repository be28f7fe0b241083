/*
 * Dialog for entering a number for a ProtocolParam. onCreate inflates the binding, attaches the
 * parameter and then runs initView. initView limits the keys the field accepts, shows the allowed
 * ranges, prefills the current value and wires the cancel and confirm buttons. Confirm returns the
 * raw input string through InputDialogListener.onConfirm only after validation passes. Otherwise
 * it leaves the dialog open with a warning. show() makes the window full width with side padding.
 */
package com.draradex.lib.localmodetool.view.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.method.DigitsKeyListener
import android.view.WindowManager
import com.draradex.lib.localmodetool.bean.protocol.ProtocolParam
import com.draradex.lib.localmodetool.view.activity.R
import com.draradex.lib.localmodetool.view.activity.databinding.LmtWidgetDialogInputnumBinding

class InputNumDialog(activity: Activity, private val parameter: ProtocolParam, private val dialogListener: InputDialogListener) : Dialog(activity, R.style.lmt_defDialog) {
    interface InputDialogListener {
        fun onConfirm(value: String)
        fun onCancel() {}
    }

    private lateinit var mBinding: LmtWidgetDialogInputnumBinding
    private fun initView() {
        // All of these use mBinding, so initView must run only after onCreate has assigned it.
        setAccepted()
        setInputRanges()
        setDefaultValue()
        mBinding.cancel.setOnClickListener {
            dismiss()
            dialogListener.onCancel()
        }
        mBinding.confirm.setOnClickListener {
            try {
                val inputStr = mBinding.etValue.text.toString()
                if (inputStr.isEmpty()) {
                    setWarning(R.string.lmt_input_warning0)
                } else if (isExceptionRange()) {
                    setWarning(R.string.lmt_input_warning3)
                } else if (isOutOfRange(inputStr)) {
                    setWarning(R.string.lmt_input_warning2)
                } else {
                    dismiss()
                    dialogListener.onConfirm(inputStr)
                }
            } catch (e: NumberFormatException) {
                setWarning(R.string.lmt_input_warning1)
            }
        }
        // The back key and outside taps do not close the dialog. Every close therefore goes
        // through the cancel or confirm button, and each cancel reports onCancel.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    /**
     * 参数范围存在异常
     */
    private fun isExceptionRange(): Boolean {
        parameter.inputRangeList.forEach {
            if (it.min > it.max) {
                return true
            }
        }
        return false
    }

    /**
     * 输入值是否超出范围
     */
    private fun isOutOfRange(inputStr: String): Boolean {
        // The input is accepted if it lies in any one of the ranges, which act as a union. With an
        // empty range list, every value counts as out of range.
        val inputValue: Double = inputStr.toDouble()
        parameter.inputRangeList.forEach {
            if (it.isInRange(inputValue)) {
                return false
            }
        }
        return true
    }

    private fun setAccepted() {
        // Example: decimalPlace 0 with range [-10,10] gives "0123456789-". The break adds "-" only
        // once, however many ranges have negative bounds.
        var accepted = "0123456789"
        if (parameter.decimalPlace > 0) {
            accepted += "."
        }
        for (it in parameter.inputRangeList) {
            if (it.min < 0 || it.max < 0) {
                accepted += "-"
                break
            }
        }
        mBinding.etValue.keyListener = DigitsKeyListener.getInstance(accepted)
    }

    private fun setDefaultValue() {
        mBinding.etValue.setText(parameter.value)
    }

    private fun setInputRanges() {
        // Example: decimalPlace 1 with ranges 0..100 and 200..300 shows
        // "[0.0,100.0]∪[200.0,300.0]". The trailing "∪" is cut off, and an empty list shows empty
        // text.
        val rangesTxt = StringBuilder()
        parameter.inputRangeList.forEach {
            // format
            val min: String = String.format("%." + parameter.decimalPlace + "f", it.min)
            val max: String = String.format("%." + parameter.decimalPlace + "f", it.max)
            rangesTxt.append("[" + min + "," + max + "]")
            rangesTxt.append("∪")
        }
        var ranges = ""
        if (rangesTxt.isNotEmpty()) {
            ranges = rangesTxt.substring(0, rangesTxt.length - 1)
        }
        mBinding.tvRangeValue.text = ranges
    }

    private fun setWarning(warningId: Int) {
        mBinding.apply {
            // The warning view stays visible until the dialog closes. Each later failed check only
            // replaces its text.
            showWarning = true
            mBinding.tvWarning.text = context.getString(warningId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding gets the parameter before initView runs.
        mBinding = LmtWidgetDialogInputnumBinding.inflate(layoutInflater).apply {
            parameter = this@InputNumDialog.parameter
        }
        setContentView(mBinding.root)
        initView()
    }

    override fun show() {
        super.show()
        // The width fills the screen, minus 90 px of decor padding on each side, and the height
        // wraps the content. Writing the attributes back makes the window apply the changed size.
        window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
        }
        window?.attributes?.apply {
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        window?.decorView?.setPadding(90, 0, 90, 0)
        window?.attributes = window?.attributes
    }
}
