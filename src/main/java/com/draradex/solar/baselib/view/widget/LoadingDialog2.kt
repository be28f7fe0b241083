/*
 * Shows a loading layout in a dialog that back press and outside touch cannot close. It has no
 * buttons or listener, so only code holding the instance can dismiss it.
 */
package com.draradex.solar.baselib.view.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import com.draradex.solar.baselib.R
import com.draradex.solar.baselib.databinding.LocalControlWidgetDialogLoadingBinding

class LoadingDialog2(context: Context, themeResId: Int = R.style.local_control_dialog) :
    Dialog(context, themeResId) {

    private lateinit var binding: LocalControlWidgetDialogLoadingBinding

    private fun setupDialogProperties() {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LocalControlWidgetDialogLoadingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupDialogProperties()
    }

    /**
     * Resizes after super.show() to full width less 150 px padding on each side, with height
     * wrapping the content.
     */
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
}
