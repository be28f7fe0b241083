/*
 * Shows a loading dialog whose text line is bound to the given message and hidden when the message
 * is empty. Only outside touches are disabled, so the back key can still cancel it under the
 * Dialog default.
 */
package com.draradex.regerabusinesskit.view.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import com.draradex.regerabusinesskit.RegeraKitResources
import com.draradex.regerabusinesskit.databinding.RegerakitWidgetDialogLoadingBinding

class LoadingDialog2 constructor(
    activity: Activity,
    private val message: String = ""
) : Dialog(activity, RegeraKitResources.style.regerakit_dialog_style) {

    private lateinit var mBindingView: RegerakitWidgetDialogLoadingBinding

    private fun updateMessage() {
        mBindingView.text = message
        mBindingView.visible = message.isNotEmpty()
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBindingView = RegerakitWidgetDialogLoadingBinding.inflate(layoutInflater)
        setContentView(mBindingView.root)
        // Runs after setContentView because the binding must exist before the message is bound.
        updateMessage()
    }
}
