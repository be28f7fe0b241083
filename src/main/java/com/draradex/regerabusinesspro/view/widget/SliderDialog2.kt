/*
 * Shows a slide-to-confirm dialog for an ItemEntity. Releasing the SeekBar at 85 or more dismisses
 * the dialog and calls onConfirm, and tapping the icon dismisses it and calls onCancel. The
 * progress field mirrors the bar through onProgressChanged so that onStopTrackingTouch can read
 * the last value. A release below 85 snaps the bar back to 8, and dismiss resets it to 0 so a
 * reused dialog starts empty.
 */
package com.draradex.regerabusinesspro.view.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.databinding.RegerakitProWidgetSliderDialogBinding
import com.draradex.regerakitpro.entity.ItemEntity
import cyvefen.Logger

class SliderDialog2(
    activity: Activity,
    private val item: ItemEntity,
    private val dialogListener: SliderListener
) : Dialog(activity, R.style.regerakit_dialog_style) {
    private lateinit var mBinding: RegerakitProWidgetSliderDialogBinding
    /**
     * Holds the last value from onProgressChanged, including values set in code such as the resets
     * to 8 and 0.
     */
    private var progress = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = RegerakitProWidgetSliderDialogBinding.inflate(layoutInflater)
        mBinding.item = item
        setContentView(mBinding.root)
        setupViews()
    }

    private fun setupViews() {
        mBinding.ivIcon.setOnClickListener {
            dismiss()
            dialogListener.onCancel()
        }
        mBinding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                this@SliderDialog2.progress = progress
                Logger.error("进度${this@SliderDialog2.progress}")
                // Both bounds are exclusive: 50 hides tvMinValue, while 28 or 70 shows it.
                if (this@SliderDialog2.progress > 28
                    && this@SliderDialog2.progress < 70
                ) {
                    mBinding.tvMinValue.visibility = View.GONE
                } else {
                    mBinding.tvMinValue.visibility = View.VISIBLE
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // releasing near the end confirms, otherwise the slider snaps back
                if (this@SliderDialog2.progress >= 85) {
                    dismiss()
                    dialogListener.onConfirm()
                } else {
                    // This change fires onProgressChanged again, so progress becomes 8 and
                    // tvMinValue is shown.
                    mBinding.seekBar.progress = 8
                }
            }

        })
        // With back-key and outside-touch cancelling off, the slider and the icon are the only
        // ways to close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun show() {
        super.show()
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.decorView?.setPadding(90, 0, 90, 0)
        window?.attributes = lp
    }

    override fun dismiss() {
        // The reset happens before super.dismiss() and also fires onProgressChanged with 0. It
        // uses mBinding, so onCreate must have run.
        mBinding.seekBar.progress = 0
        super.dismiss()
    }

    interface SliderListener {
        fun onConfirm()
        fun onCancel()
    }
}
