/*
 * Shows a loading dialog with an optional message. The message view is hidden when the message is
 * empty, which is also the default.
 */
package com.draradex.regerabusinesspro.view.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.databinding.RegerakitWidgetDialogLoadingBinding

class LoadingDialog2 constructor(
    activity: Activity,
    private val message: String = ""
) :
    Dialog(activity, R.style.regerakit_dialog_style) {

    private lateinit var mBindingView: RegerakitWidgetDialogLoadingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBindingView = RegerakitWidgetDialogLoadingBinding.inflate(layoutInflater)
        setContentView(mBindingView.root)
        initView()
    }

    private fun initView() {
        mBindingView.text = message
        mBindingView.visible = message.isNotEmpty()
        // Only outside touches are blocked; setCancelable is not called, so the back key can still
        // cancel the dialog.
        setCanceledOnTouchOutside(false)
    }
}
