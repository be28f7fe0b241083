/*
 * Lets the user edit a parameter's text value, prefilled from parameter.value, and passes the
 * trimmed text to the listener on confirm. Input that is blank after trimming shows a warning
 * string and keeps the dialog open. onCreate attaches the parameter to the binding before initView
 * fills the field and sets the listeners, and show then stretches the window to full width with
 * side padding.
 */
package com.draradex.lib.localmodetool.view.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import com.draradex.lib.localmodetool.bean.protocol.ProtocolParam
import com.draradex.lib.localmodetool.view.activity.R
import com.draradex.lib.localmodetool.view.activity.databinding.LmtWidgetDialogInputtxtBinding

class InputTxtDialog(activity: Activity,
                     private val parameter: ProtocolParam,
                     private val dialogListener: InputDialogListener
) : Dialog(activity, R.style.lmt_defDialog) {

    private lateinit var mBinding: LmtWidgetDialogInputtxtBinding

    private fun initView() {
        setAccepted()
        setDefaultValue()
        mBinding.cancel.setOnClickListener {
            dismiss()
            dialogListener.onCancel()
        }
        mBinding.confirm.setOnClickListener {
            // Trimming makes whitespace-only input such as "   " count as empty, so it is
            // rejected.
            val value = mBinding.etValue.text.toString().trim()
            if (value.isNotEmpty()) {
                dismiss()
                dialogListener.onConfirm(value)
            } else {
                setWarning(R.string.lmt_input_warning0)
            }
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    private fun setAccepted() {
    }

    /**
     * Takes a string resource id, turns the warning on and shows that string's text.
     */
    private fun setWarning(value: Int) {
        mBinding.showWarning = true
        mBinding.tvWarning.text = context.getString(value)
    }

    private fun setDefaultValue() {
        mBinding.etValue.setText(parameter.value)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = LmtWidgetDialogInputtxtBinding.inflate(layoutInflater)
        // The parameter is bound before the content view is set, so the layout has it from its
        // first display.
        mBinding.parameter = parameter
        setContentView(mBinding.root)
        initView()
    }

    override fun show() {
        super.show()
        val attr = window?.attributes
        attr?.width = MATCH_PARENT
        attr?.height = WRAP_CONTENT
        window?.decorView?.setPadding(90, 0, 90, 0)
        window?.attributes = attr ?: return
    }

    interface InputDialogListener {

        fun onConfirm(value: String)

        fun onCancel() {}

    }
}
