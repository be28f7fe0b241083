/*
 * Shows a slide-to-confirm dialog bound to an ExtensionItem. Dragging the seek bar to 85 or more
 * and releasing it dismisses the dialog and calls onConfirm. Releasing it lower snaps the bar back
 * to 8. The close button dismisses the dialog and calls onCancel. Neither the back key nor an
 * outside touch can close it, so those two listener calls are the only ways out.
 */
package com.draradex.regerabusinesskit.view.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.databinding.RegerakitWidgetSliderDialogBinding
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.util.LoggerUtil

/**
 * 滑块
 */
class SliderDialog(activity: Activity,
                   private val item: ExtensionItem,
                   private val dialogListener: SeekBarDialogListener
): Dialog(activity, R.style.regerakit_dialog_style) {

    private lateinit var mBinding: RegerakitWidgetSliderDialogBinding
    /**
     * Last progress reported by the seek bar; onStopTrackingTouch reads it on release to choose
     * between confirming and snapping back.
     */
    private var mProgress = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding =  RegerakitWidgetSliderDialogBinding.inflate(layoutInflater)
        mBinding.item = item
        setContentView(mBinding.root)
        initView()
    }

    private fun initView() {
        mBinding.btnClose.setOnClickListener {
            dismiss()
            dialogListener.onCancel();
        }
        mBinding.sbProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                mProgress = progress
                LoggerUtil.e("进度$mProgress")

                // The tip is hidden only inside the middle band: 50 hides it, while 8 or 90 shows
                // it.
                if (mProgress in 29..69){
                    mBinding.tvTip.visibility = View.GONE
                }else{
                    mBinding.tvTip.visibility = View.VISIBLE
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // The threshold is checked only on release, so passing 85 mid-drag and sliding
                // back below it does not confirm.
                if (mProgress >= 85){
                    dismiss()
                    dialogListener.onConfirm()
                }else{
                    // Setting progress fires onProgressChanged, so mProgress becomes 8 and the tip
                    // becomes visible again.
                    mBinding.sbProgress.progress = 8
                }
            }
        })

        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun show() {
        super.show()
        // 设置宽度
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        // setPadding takes pixels, so the 90-pixel side margins look narrower on denser screens.
        window?.decorView?.setPadding(90, 0, 90, 0)
        window?.attributes = lp
    }

    override fun dismiss() {
        // This reset also runs onProgressChanged, which leaves mProgress at 0 and the tip visible
        // for the next show.
        mBinding.sbProgress.progress = 0
        super.dismiss()
    }

    interface SeekBarDialogListener {
        fun onConfirm()

        fun onCancel()
    }
}
