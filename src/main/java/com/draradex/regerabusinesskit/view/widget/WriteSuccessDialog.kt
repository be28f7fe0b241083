/*
 * Non-cancelable dialog that shows a success or failure layout through data binding and closes
 * itself about one second after show().
 */
package com.draradex.regerabusinesskit.view.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.databinding.RegerakitWidgetDialogWriteSuccessBinding
import java.util.Timer
import java.util.TimerTask

class WriteSuccessDialog(
    activity: Activity,
    private val success: Boolean
) : Dialog(activity, R.style.regerakit_dialog_style) {

    private lateinit var mBindingView: RegerakitWidgetDialogWriteSuccessBinding

    private fun configureDialog() {
        mBindingView.success = success
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    /**
     * configureDialog reads mBindingView, so it has to run after inflation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBindingView = RegerakitWidgetDialogWriteSuccessBinding.inflate(layoutInflater)
        setContentView(mBindingView.root)
        configureDialog()
    }

    override fun show() {
        super.show()
        val timer = Timer()
        // The task runs on the Timer's own thread after 1000 ms. Cancelling the timer inside the
        // task ends that thread, since nothing else is scheduled.
        timer.schedule(object : TimerTask() {
            override fun run() {
                this@WriteSuccessDialog.dismiss()
                timer.cancel()
            }
        }, 1000)
    }

}
