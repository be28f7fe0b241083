/*
 * Asks for a password and accepts it only when it appears in the group's password list. A match
 * clears that list, closes the dialog and hands the password to the listener, while a miss shows a
 * warning and keeps the dialog open. onCreate inflates the binding before initView wires the
 * buttons, and show widens the window after the base show.
 */
package com.draradex.lib.localmodetool.view.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import com.draradex.lib.localmodetool.bean.protocol.ParentGroup
import com.draradex.lib.localmodetool.view.activity.R
import com.draradex.lib.localmodetool.view.activity.databinding.LmtWidgetDialogInputpwdBinding

class InputPWDDialog(activity: Activity,
                     private val group: ParentGroup,
                     private val dialogListener: InputDialogListener
) : Dialog(activity, R.style.lmt_defDialog) {

    private lateinit var mBinding: LmtWidgetDialogInputpwdBinding

    private fun initView() {
        mBinding.cancel.setOnClickListener {
            dismiss()
            dialogListener.onCancel()
        }
        mBinding.confirm.setOnClickListener {
            val pwd = mBinding.password.text.toString()
            // Empty input is rejected before the list is searched.
            if (pwd.isNotEmpty() && group.passwordList.contains(pwd)) {
                mBinding.showWarning = false
                // The list is emptied on a match, so a later check against the same group finds no
                // entry.
                group.passwordList.clear()
                dismiss()
                dialogListener.onConfirm(pwd)
            } else {
                mBinding.showWarning = true
            }
        }
        // With back-press and outside taps disabled, only the two buttons close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = LmtWidgetDialogInputpwdBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initView()
    }

    override fun show() {
        super.show()
        val attr = window?.attributes
        attr?.width = MATCH_PARENT
        attr?.height = WRAP_CONTENT
        window?.decorView?.setPadding(90, 0, 90, 0)
        // The attributes are reapplied only if the window returned some; otherwise show ends here.
        window?.attributes = attr ?: return
    }

    interface InputDialogListener {

        fun onConfirm(result: String)

        fun onCancel() {}

    }
}
