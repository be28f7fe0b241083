/*
 * A loading indicator that inflates its layout in onCreate and then disables back-press and
 * outside-touch cancelling, so only a call to dismiss closes it.
 */
package com.draradex.lib.localmodetool.view.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import com.draradex.lib.localmodetool.view.activity.R
import com.draradex.lib.localmodetool.view.activity.databinding.LmtWidgetDialogLoadingBinding

class LoadingDialog(activity: Activity) : Dialog(activity, R.style.lmt_defDialog) {

    private lateinit var mBindingView: LmtWidgetDialogLoadingBinding

    private fun initView() {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBindingView = LmtWidgetDialogLoadingBinding.inflate(layoutInflater)
        setContentView(mBindingView.root)
        initView()
    }
}
