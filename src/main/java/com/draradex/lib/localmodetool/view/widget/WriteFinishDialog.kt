/*
 * A dialog that cannot be cancelled, shows a success or failure state, and closes itself about one
 * second after show(). The constructor's flag is held until onCreate inflates the binding, and
 * then initView copies it into the layout and blocks both back-press and outside-touch cancelling.
 */
package com.draradex.lib.localmodetool.view.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import com.draradex.lib.localmodetool.view.activity.R
import com.draradex.lib.localmodetool.view.activity.databinding.LmtWidgetDialogWritefinishBinding
import java.util.Timer
import java.util.TimerTask

class WriteFinishDialog : Dialog {

    private lateinit var mBindingView: LmtWidgetDialogWritefinishBinding
    private var success = false
    private fun initView() {
        mBindingView.success = success
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    constructor(activity: Activity, success: Boolean) : super(activity, R.style.lmt_defDialog) {
        this.success = success
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBindingView = LmtWidgetDialogWritefinishBinding.inflate(layoutInflater)
        setContentView(mBindingView.root)
        initView()
    }

    override fun show() {
        super.show()
        val timer = Timer()
        // The TimerTask runs on the Timer's own thread; cancelling the Timer after dismiss ends
        // that thread.
        timer.schedule(object : TimerTask() {
            override fun run() {
                dismiss()
                timer.cancel()
            }
        }, 1000)
    }
}
