/*
 * Shows a parameter's options in a dialog that cannot be dismissed by back press or an outside
 * tap, and hands the chosen OptionRange to a DialogListener. onCreate inflates and binds the
 * layout, then initView builds the adapter, preselects the option whose title equals the
 * parameter's current value, and wires both buttons to one shared click listener. That listener
 * always dismisses first, then reports either a cancel or the option at the adapter's selected
 * position. show widens the window only after super.show has created it.
 */
package com.draradex.lib.localmodetool.view.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.draradex.lib.localmodetool.bean.protocol.OptionRange
import com.draradex.lib.localmodetool.bean.protocol.ProtocolParam
import com.draradex.lib.localmodetool.view.activity.R
import com.draradex.lib.localmodetool.view.activity.databinding.LmtWidgetDialogOptionBinding
import com.draradex.lib.localmodetool.view.adapter.OptionAdapter

class SingleOptionDialog(
    private val activity: Activity,
    private val parameter: ProtocolParam,
    private val dialogListener: DialogListener,
) : Dialog(activity, R.style.lmt_defDialog) {
    private lateinit var mBinding: LmtWidgetDialogOptionBinding
    private lateinit var mOptionAdapter: OptionAdapter

    interface DialogListener {
        fun onConfirm(option: OptionRange)
        fun onCancel() {}
    }

    /**
     * Cancel is recognised by view id, so every other view given this listener is treated as
     * confirm.
     */
    private val mOnClickListener = View.OnClickListener {
        dismiss()
        if (it.id == R.id.tv_cancel) {
            dialogListener.onCancel()
        } else {
            // The adapter was filled from this same list in initView, so its selected position
            // indexes the matching entry here.
            val option = parameter.optionRangeList[mOptionAdapter.selectedPosition]
            dialogListener.onConfirm(option)
        }
    }

    /**
     * Recomputed on each read as the default display's full height in pixels.
     */
    private val displayHeight: Int
        get() {
            val metrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(metrics)
            return metrics.heightPixels
        }

    private fun initView() {
        mOptionAdapter = OptionAdapter(true)
        mOptionAdapter.setDataList(parameter.optionRangeList)
        mBinding.optionList.layoutManager = LinearLayoutManager(context)
        mBinding.optionList.adapter = mOptionAdapter
        // Lists longer than ten items get a fixed height of two thirds of the display; the
        // division runs first, so a 1920 px display gives 1920 / 3 = 640, then 1280 px.
        if (parameter.optionRangeList.size > 10) {
            val layoutParams = LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, 2 * (displayHeight / 3))
            mBinding.optionList.layoutParams = layoutParams
        }
        setDefaultValue()
        mBinding.tvCancel.setOnClickListener(mOnClickListener)
        mBinding.tvConfirm.setOnClickListener(mOnClickListener)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    private fun setDefaultValue() {
        // An empty value leaves the adapter's own initial selection untouched.
        if (parameter.value.isEmpty()) {
            return
        }
        // If no title matches, index stays 0 and the first option is preselected; with duplicate
        // titles the first match wins.
        var index = 0
        for (i in 0 until parameter.optionRangeList.size) {
            if (parameter.optionRangeList[i].title == parameter.value) {
                index = i
                break
            }
        }
        mOptionAdapter.selectedPosition = index
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = LmtWidgetDialogOptionBinding.inflate(layoutInflater)
        mBinding.setParameter(parameter)
        setContentView(mBinding.root)
        initView()
    }

    public override fun show() {
        super.show()
        // The attributes are edited after super.show so that they apply to the window that now
        // exists; 90 px of padding sits on each side.
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.decorView?.setPadding(90, 0, 90, 0)
        window?.attributes = lp
    }
}
