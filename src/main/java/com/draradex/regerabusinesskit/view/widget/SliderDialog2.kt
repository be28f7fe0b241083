/*
 * Asks the user to confirm by dragging a seek bar close to its end, inside a dialog that cannot be
 * cancelled. The change listener copies the bar's value into progress and toggles a tip view. On
 * release, a value of 85 or more dismisses the dialog and calls onConfirm, while a lower value
 * sets the bar back to 8. The cancel button dismisses the dialog and calls onCancel, and dismiss
 * resets the bar to 0.
 */
package com.draradex.regerabusinesskit.view.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import com.draradex.regerabusinesskit.RegeraKitResources
import com.draradex.regerabusinesskit.databinding.RegerakitWidgetSliderDialogBinding
import com.draradex.regerakit.entity.item.ExtensionItem
import cyvefen.Logger

/**
 * setting device slider
 */
class SliderDialog2(
    activity: Activity, private val item: ExtensionItem,
    private val listener: SliderDialogListener
) : Dialog(activity, RegeraKitResources.style.regerakit_dialog_style) {
    private lateinit var binding: RegerakitWidgetSliderDialogBinding
    /**
     * Holds the last value reported by onProgressChanged; onStopTrackingTouch reads it to decide
     * whether to confirm.
     */
    private var progress = 0

    private fun setupViews() {
        binding.btnCancel.setOnClickListener { onCancelClick(it) }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                this@SliderDialog2.progress = progress
                Logger.error("进度$progress")
                // The tip is hidden only for values 29 through 69; at 28 or at 70 it shows.
                if (this@SliderDialog2.progress > 28 && this@SliderDialog2.progress < 70) {
                    binding.tipView.visibility = View.GONE
                } else {
                    binding.tipView.visibility = View.VISIBLE
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Confirm only when slid near the end; otherwise snap back
                if (progress >= 85) {
                    // dismiss resets the bar to 0 before onConfirm runs.
                    dismiss()
                    listener.onConfirm()
                } else {
                    // Setting progress here fires onProgressChanged again, so progress becomes 8
                    // and the tip shows, since 8 is below 29.
                    binding.seekBar.progress = 8
                }
            }

        })

        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    private fun onCancelClick(view: View) {
        dismiss()
        listener.onCancel()
    }

    interface SliderDialogListener {
        fun onConfirm()
        fun onCancel()
    }

    /**
     * Resetting before closing makes a reused dialog open at 0; the reset also fires
     * onProgressChanged, which makes the tip visible again.
     */
    override fun dismiss() {
        binding.seekBar.progress = 0
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RegerakitWidgetSliderDialogBinding.inflate(layoutInflater)
        binding.item = item
        setContentView(binding.root)
        setupViews()
    }

    /**
     * Applied after super.show(), once the window exists: full width less 90 pixels of padding on
     * each side, with the height wrapping the content.
     */
    override fun show() {
        super.show()
        val params = window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.decorView?.setPadding(90, 0, 90, 0)
        window?.attributes = params
    }
}
