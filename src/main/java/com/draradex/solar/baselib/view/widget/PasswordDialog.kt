/*
 * Asks for a password and passes the typed text to PasswordListener, with an eye toggle that
 * switches the field between masked and plain text. onCreate inflates the binding and wires
 * visibilityIcon, hintText and cancelText to one click handler. Back press and outside touch
 * cannot close the dialog.
 */
package com.draradex.solar.baselib.view.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.WindowManager
import com.draradex.solar.baselib.R
import com.draradex.solar.baselib.databinding.LocalControlWidgetDialogPasswordBinding

class PasswordDialog(context: Context, private val listener: PasswordListener?) :
    Dialog(context, R.style.local_control_dialog) {

    private lateinit var binding: LocalControlWidgetDialogPasswordBinding

    /**
     * Starts false, matching a masked field, and is flipped by each tap whose id is btn_show_pwd.
     */
    private var passwordVisible = false

    private val clickListener = View.OnClickListener {
        onButtonClick(it)
    }

    private fun setupListeners() {
        binding.visibilityIcon.setOnClickListener(clickListener)
        binding.hintText.setOnClickListener(clickListener)
        binding.cancelText.setOnClickListener(clickListener)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    private fun onButtonClick(view: View) {
        when (view.id) {
            R.id.btn_show_pwd -> {
                passwordVisible = !passwordVisible
                if (passwordVisible) {
                    binding.passwordEdit.transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    binding.passwordEdit.transformationMethod = PasswordTransformationMethod.getInstance()
                }
                // Keeps the binding's showPassword flag in step with the transformation just
                // applied.
                binding.showPassword = passwordVisible
            }
            R.id.tv_cancel -> {
                dismiss()
                listener?.onCancel()
            }
            else -> {
                listener?.onConfirm(binding.passwordEdit.text.toString())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LocalControlWidgetDialogPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupListeners()
    }

    override fun show() {
        super.show()
        window?.let { window ->
            val attrs = window.attributes
            attrs.width = WindowManager.LayoutParams.MATCH_PARENT
            attrs.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.decorView.setPadding(150, 0, 150, 0)
            window.attributes = attrs
        }
    }

    interface PasswordListener {
        fun onCancel()
        fun onConfirm(value: String)
    }
}
