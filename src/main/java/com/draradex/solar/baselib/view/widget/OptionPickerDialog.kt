/*
 * Shows a modal list of a parameter's option ranges, lets the user pick one and reports the pick
 * through OptionSelectListener. onCreate inflates the binding and then calls initViews, which
 * builds the adapter, caps the list height for long lists and preselects the option that matches
 * the parameter's first value. show() then stretches the window to full width. Either button
 * dismisses the dialog first, then calls onCancel or reports the adapter's selected option.
 */
package com.draradex.solar.baselib.view.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.draradex.solar.baselib.AppResources
import com.draradex.solar.baselib.databinding.LocalControlWidgetDialogOptionBinding
import com.draradex.solar.baselib.entity.item.OptionRange
import com.draradex.solar.baselib.entity.item.Parameter
import com.draradex.solar.baselib.view.adapter.OnItemClickListener
import com.draradex.solar.baselib.view.adapter.SingleOptionAdapter

/**
 * 选项选择弹窗
 */
class OptionPickerDialog(
    private val activity: Activity,
    private val parameter: Parameter,
    private val listener: OptionSelectListener?
) : Dialog(activity, AppResources.style.local_control_dialog) {

    private lateinit var mBinding: LocalControlWidgetDialogOptionBinding
    private lateinit var mOptionAdapter: SingleOptionAdapter

    private val clickListener = View.OnClickListener { v ->
        handleButtonClick(v)
    }

    // 获取屏幕高度
    private fun getScreenHeight(): Int {
        val dm = DisplayMetrics()
        val display = activity.windowManager.defaultDisplay
        display.getMetrics(dm)
        return dm.heightPixels
    }

    /**
     * 初始化选项列表和按钮
     */
    private fun initViews() {
        mOptionAdapter = SingleOptionAdapter(parameter.optionRanges, object : OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                // Tapping a row only records its position, and nothing reaches the listener until
                // a button is pressed.
                mOptionAdapter.selectedPosition = position
            }
        })
        mBinding.optionList.layoutManager = LinearLayoutManager(context)
        mBinding.optionList.adapter = mOptionAdapter

        // 足够多的列表，限制高度为屏幕的三分之二
        if (parameter.optionRanges.size > 10) {
            // Integer division runs before the multiply, so a 1920 px screen gives 1920 / 3 * 2 =
            // 1280 px.
            val mParams = LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                getScreenHeight() / 3 * 2
            )
            mBinding.optionList.layoutParams = mParams
        }
        // 根据当前值，选择选项
        selectInitialOption()
        mBinding.cancelText.setOnClickListener(clickListener)
        mBinding.confirmText.setOnClickListener(clickListener)
        // With back and outside taps disabled, the dialog closes only through its two buttons.
        this.setCancelable(false)
        this.setCanceledOnTouchOutside(false)
    }

    /**
     * 按钮点击事件
     */
    private fun handleButtonClick(v: View) {
        // The dialog is dismissed before either callback runs.
        this.dismiss()
        when (v.id) {
            // Only a view whose id is tv_cancel cancels, and every other clicked view reports the
            // option at selectedPosition.
            AppResources.id.tv_cancel -> listener?.onCancel()
            else -> listener?.onOptionSelected(parameter.optionRanges[mOptionAdapter.selectedPosition])
        }
    }

    /**
     * 根据当前值，选择选项
     */
    private fun selectInitialOption() {
        // With no values, the adapter keeps whatever selection it started with.
        if (parameter.values.isEmpty()) {
            return
        }

        val value = parameter.values[0]
        // If no option text equals the first value, position 0 stays selected.
        var selectedPosition = 0

        for (i in 0 until parameter.optionRanges.size) {
            if (parameter.optionRanges[i].value.txt == value) {
                selectedPosition = i
                break
            }
        }

        mOptionAdapter.selectedPosition = selectedPosition
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = LocalControlWidgetDialogOptionBinding.inflate(getLayoutInflater())
        mBinding.parameter = parameter
        setContentView(mBinding.root)

        // initViews must run after mBinding is assigned, because it reads the bound views.
        initViews()
    }

    override fun show() {
        super.show()
        val dialogWindow = window
        val params = dialogWindow?.attributes

        // 设置弹窗尺寸位置
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        // These 150 px side paddings inset the content inside the full-width window.
        dialogWindow?.decorView?.setPadding(150, 0, 150, 0)
        dialogWindow?.attributes = params
    }

    interface OptionSelectListener {

        fun onOptionSelected(optionRange: OptionRange)

        fun onCancel()
    }
}
