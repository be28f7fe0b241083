/*
 * A slide-to-confirm dialog: the user drags a SeekBar, and letting go at 85 or more dismisses the
 * dialog and calls onConfirm, while any lower release snaps the bar back to 8. The tip text is
 * hidden only while progress lies strictly between 28 and 70. The close button dismisses and calls
 * onCancel. dismiss is overridden to reset the bar to 0, so each new showing starts from the
 * beginning.
 */
package com.draradex.lib.localmodetool.view.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import com.draradex.lib.localmodetool.bean.protocol.ProtocolParam
import com.draradex.lib.localmodetool.view.activity.R
import com.draradex.lib.localmodetool.view.activity.databinding.LmtWidgetDialogSliderBinding

class SliderDialog(activity: Activity, private val param: ProtocolParam, private val listener: DialogListener) :
    Dialog(activity, R.style.lmt_defDialog) {

    interface DialogListener {
        fun onConfirm()
        fun onCancel() {}
    }

    private lateinit var mBinding: LmtWidgetDialogSliderBinding
    /**
     * Latest progress reported by the SeekBar; it is read when the finger lifts.
     */
    private var mProgress: Int = 0


    private fun initView() {
        mBinding.btnClose.setOnClickListener {
            dismiss()
            listener.onCancel()
        }

        mBinding.sbProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                mProgress = progress
                // For example, 50 hides the tip, while 28 or 70 shows it.
                if (mProgress > 28 && mProgress < 70) {
                    mBinding.tvTip.visibility = View.GONE
                } else {
                    mBinding.tvTip.visibility = View.VISIBLE
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (mProgress >= 85) {
                    dismiss()
                    listener.onConfirm()
                } else {
                    // Setting progress fires onProgressChanged again, so mProgress becomes 8 and,
                    // since 8 is outside the hidden band, the tip shows.
                    mBinding.sbProgress.progress = 8
                }
            }

        })
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }


    override fun dismiss() {
        // This reset also runs onProgressChanged, which sets mProgress to 0 before the dialog
        // closes.
        mBinding.sbProgress.progress = 0
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = LmtWidgetDialogSliderBinding.inflate(layoutInflater)
        mBinding.setParam(param)
        setContentView(mBinding.root)
        initView()
    }

    public override fun show() {
        super.show()
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.decorView?.setPadding(90, 0, 90, 0)
        window?.attributes = lp
    }
}
