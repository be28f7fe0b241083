/*
 * Shows a parameter's option ranges as a multi-select list and preselects the options whose titles
 * match the parameter's current values. On confirm it returns the selected OptionRange objects to
 * the listener. onCreate inflates the binding, then initView creates the adapter, sizes the list
 * and calls setDefaultValue, which needs that adapter to exist already. One click listener serves
 * both buttons and tells them apart by view id.
 */
package com.draradex.lib.localmodetool.view.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.draradex.lib.localmodetool.bean.protocol.OptionRange
import com.draradex.lib.localmodetool.bean.protocol.ProtocolParam
import com.draradex.lib.localmodetool.view.activity.R
import com.draradex.lib.localmodetool.view.activity.databinding.LmtWidgetDialogOptionBinding
import com.draradex.lib.localmodetool.view.adapter.OptionAdapter

class MultipleOptionDialog(private val activity: Activity,
                           private val parameter: ProtocolParam,
                           private val dialogListener: DialogListener
) : Dialog(activity, R.style.lmt_defDialog) {

    private lateinit var mBinding: LmtWidgetDialogOptionBinding
    private lateinit var mOptionAdapter: OptionAdapter

    /**
     * Reads the display height in pixels from the activity's default display; it is used only to
     * cap the list height.
     */
    private fun getDisplayHeight(): Int {
        val dm = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(dm)
        return dm.heightPixels
    }

    private val mOnClickListener: View.OnClickListener = View.OnClickListener {
        // The dialog is dismissed before either branch runs, so it closes on both cancel and
        // confirm.
        dismiss()
        if (it.id == R.id.tv_cancel) {
            dialogListener.onCancel()
        } else {
            val optionList = ArrayList<OptionRange>()
            // Each selected position indexes optionRangeList, so the result keeps the order of the
            // adapter's selectedPositions; with nothing selected the listener gets an empty list.
            for (index in mOptionAdapter.selectedPositions) {
                optionList.add(parameter.optionRangeList[index])
            }
            dialogListener.onConfirm(optionList)
        }
    }

    private fun initView() {
        mOptionAdapter = OptionAdapter(false)
        mOptionAdapter.setDataList(parameter.optionRangeList)
        mBinding.optionList.layoutManager = LinearLayoutManager(context)
        mBinding.optionList.adapter = mOptionAdapter
        // Long option lists are capped at two thirds of the screen height
        if (parameter.optionRangeList.size > 10) {
            // Integer division happens first: a 1000 px display gives 1000 / 3 = 333, times 2 =
            // 666 px.
            mBinding.optionList.layoutParams = LinearLayoutCompat.LayoutParams(MATCH_PARENT, getDisplayHeight() / 3 * 2)
        }
        setDefaultValue()
        mBinding.tvCancel.setOnClickListener(mOnClickListener)
        mBinding.tvConfirm.setOnClickListener(mOnClickListener)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    private fun setDefaultValue() {
        // With no current values, nothing is preselected and the adapter keeps its own selection.
        if (parameter.values.isEmpty()) {
            return
        }

        val selectedPositions = ArrayList<Int>()
        // The break stops at the first matching value, so each option index is added at most once,
        // even if values repeats a title; options sharing a title are all selected.
        for (index in 0 until parameter.optionRangeList.size) {
            for (value in parameter.values) {
                if (parameter.optionRangeList[index].title == value) {
                    selectedPositions.add(index)
                    break
                }
            }
        }

        // This replaces the adapter's selection outright rather than merging with it.
        mOptionAdapter.selectedPositions = selectedPositions
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = LmtWidgetDialogOptionBinding.inflate(layoutInflater)
        mBinding.parameter = parameter
        setContentView(mBinding.root)
        initView()
    }

    override fun show() {
        super.show()
        val attr = window?.attributes
        attr?.width = MATCH_PARENT
        attr?.height = WRAP_CONTENT
        window?.decorView?.setPadding(90, 0, 90, 0)
        window?.attributes = attr ?: return
    }

    interface DialogListener {

        fun onConfirm(options: ArrayList<OptionRange>)

        fun onCancel() {}

    }
}
