/*
 * Shows a password prompt that accepts input only if it exactly matches one of the supplied
 * strings. A single click listener serves all three views and tells them apart by identity. The
 * eye icon toggles masking, and cancel dismisses the dialog and reports. Confirm either dismisses
 * with the matched text or shows a warning and stays open. Back key and outside touches are
 * disabled, so the buttons are the only way out.
 */
package com.draradex.regerabusinesskit.view.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.WindowManager
import com.draradex.regerabusinesskit.RegeraKitResources
import com.draradex.regerabusinesskit.databinding.RegerakitWidgetDialogPasswordBinding

class PasswordDialog(
    context: Context,
    private val dialogListener: PasswordDialogListener,
    private val passwords: ArrayList<String>
) : Dialog(context, RegeraKitResources.style.regerakit_dialog_style) {

    interface PasswordDialogListener {
        fun onCancel()
        fun onConfirm(value: String)
    }

    private lateinit var mBinding: RegerakitWidgetDialogPasswordBinding
    /**
     * Starts masked. It is mirrored into the binding after each toggle so the layout can reflect
     * the current state.
     */
    private var passwordVisible = false

    private val clickListener = View.OnClickListener { v ->
        val dialog = this@PasswordDialog
        // Views are compared by reference, so confirm is the fallback for any view that is neither
        // the icon nor cancel.
        when {
            v === dialog.mBinding.ivVisibility -> {
                dialog.passwordVisible = !dialog.passwordVisible
                if (dialog.passwordVisible) {
                    // HideReturnsTransformationMethod shows the characters as plain text, and
                    // PasswordTransformationMethod masks them again.
                    dialog.mBinding.etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    dialog.mBinding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                }
                dialog.mBinding.passwordVisible = dialog.passwordVisible
            }
            v === dialog.mBinding.tvCancel -> {
                dialog.dismiss()
                dialog.dialogListener.onCancel()
            }
            else -> {
                val value = dialog.mBinding.etPassword.text.toString()
                // An empty passwords list makes every confirm fail with the warning, and so does an
                // entry whose value the catalog leaves out (null): it equals no input.
                for (password: String? in dialog.passwords) {
                    // The comparison is exact and case-sensitive. The first match wins, and the
                    // warning is cleared before dismissing.
                    if (value == password) {
                        dialog.mBinding.showWarning = false
                        dialog.dismiss()
                        dialog.dialogListener.onConfirm(value)
                        return@OnClickListener
                    }
                }
                // Reached only when no entry matched. The dialog stays open with the typed text
                // intact so the user can retry.
                dialog.mBinding.showWarning = true
            }
        }
    }

    private fun setupListeners() {
        mBinding.ivVisibility.setOnClickListener(clickListener)
        mBinding.tvCancel.setOnClickListener(clickListener)
        mBinding.tvConfirm.setOnClickListener(clickListener)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = RegerakitWidgetDialogPasswordBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setupListeners()
    }

    override fun show() {
        super.show()
        val params = window?.attributes
        if (params != null) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT
        }
        if (params != null) {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        // Uses the same sizing as the other dialogs: full width, content height and 90 px of side
        // padding, applied after super.show().
        window?.decorView?.setPadding(90, 0, 90, 0)
        window?.attributes = params
    }
}
