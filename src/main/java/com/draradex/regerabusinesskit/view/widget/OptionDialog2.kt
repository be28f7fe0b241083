/*
 * Shows a modal list of an ExtensionItem's options in a RecyclerView and returns the chosen ones.
 * initViews builds the adapter and preselects options from the item's displayed values. On
 * confirm, the adapter is read again and its selected positions are mapped back to the item's
 * option objects. Both buttons dismiss first and then report to the listener, and show() stretches
 * the window to full width.
 */
package com.draradex.regerabusinesskit.view.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.draradex.regerabusinesskit.RegeraKitResources
import com.draradex.regerabusinesskit.databinding.RegerakitWidgetDialogOptionBinding
import com.draradex.regerabusinesskit.view.adapter.OptionAdapter
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.ExtensionItemOption

class OptionDialog2(
    private val activity: Activity,
    private val item: ExtensionItem,
    private val dialogListener: OptionDialogListener
) : Dialog(activity, RegeraKitResources.style.regerakit_dialog_style) {

    interface OptionDialogListener {
        fun onCancel()
        fun onConfirm(value: ArrayList<ExtensionItemOption>)
    }

    private lateinit var mBinding: RegerakitWidgetDialogOptionBinding
    /**
     * Created in initViews during onCreate. The click listener and preselectOptions both read it,
     * so neither may run before onCreate.
     */
    private lateinit var mOptionAdapter: OptionAdapter

    private val clickListener = View.OnClickListener { v ->
        val dialog = this@OptionDialog2
        // Dismissal comes first for both buttons, so the dialog is closed before either callback
        // runs.
        dialog.dismiss()
        if (v.id == RegeraKitResources.id.tv_cancel) {
            dialog.dialogListener.onCancel()
        } else {
            val selectedOptions = ArrayList<ExtensionItemOption>()
            // Positions index into item.options, the same list given to the adapter, so the result
            // follows the order of selectedPositions. An empty selection yields an empty list.
            for (position in dialog.mOptionAdapter.selectedPositions) {
                selectedOptions.add(dialog.item.options[position])
            }
            dialog.dialogListener.onConfirm(selectedOptions)
        }
    }

    private fun getScreenHeight(): Int {
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    private fun initViews() {
        mOptionAdapter = OptionAdapter(false).apply {
            setDataList(this@OptionDialog2.item.options)
        }
        mBinding.lvOptionList.apply {
            layoutManager = LinearLayoutManager(this@OptionDialog2.context)
            adapter = mOptionAdapter
        }
        // More than 10 options fixes the list height at two thirds of the screen. For example,
        // 2400 px gives 2400 / 3 * 2 = 1600, because the integer division runs before the
        // multiply.
        if (item.options.size > 10) {
            val params = LinearLayoutCompat.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, getScreenHeight() / 3 * 2)
            mBinding.lvOptionList.layoutParams = params
        }
        preselectOptions()
        mBinding.tvCancel.setOnClickListener(clickListener)
        mBinding.tvConfirm.setOnClickListener(clickListener)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    private fun preselectOptions() {
        if (item.viewValues.isEmpty()) {
            return
        }
        val preselectPositions = arrayListOf<Int>()
        // An option is preselected when its value.txt equals any displayed value, and the break
        // adds each position at most once. For example, options "A", "B", "C" with values ["C",
        // "A"] give [0, 2].
        for (options in 0 until item.options.size) {
            for (s in item.viewValues) {
                if (item.options[options].value.txt == s) {
                    preselectPositions.add(options)
                    break
                }
            }
        }
        // When viewValues is empty, this is skipped and the adapter keeps its own default
        // selection.
        mOptionAdapter.selectedPositions = preselectPositions
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = RegerakitWidgetDialogOptionBinding.inflate(layoutInflater)
        mBinding.item = item
        setContentView(mBinding.root)
        initViews()
    }

    override fun show() {
        super.show()
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.decorView?.setPadding(90, 0, 90, 0)
        window?.attributes = params
    }
}
