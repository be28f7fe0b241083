/*
 * Shows a modal list of an item's options and reports the user's choice back through Listener.
 * onCreate inflates the binding, and initViews builds an OptionListAdapter in single-choice mode
 * when interactionType is SINGLE, then preselects rows that match valueList. Either button
 * dismisses the dialog and then calls onCancel, onSingleConfirm or onConfirm, turning the
 * adapter's selected positions back into entries of optionRangeList.
 */
package com.draradex.regerabusinesspro.view.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.databinding.RegerakitProWidgetDialogOptionBinding
import com.draradex.regerabusinesspro.view.adapter.OptionListAdapter
import com.draradex.regerakitpro.constant.InteractionType
import com.draradex.regerakitpro.entity.ItemEntity
import com.draradex.regerakitpro.entity.OptionRangeEntity

class OptionDialog(
    private val activity: Activity,
    private val item: ItemEntity,
    private val dialogListener: Listener,
) : Dialog(activity, R.style.regerakit_dialog_style) {

    private val singleChoiceLazy by lazy { item.interactionType == InteractionType.SINGLE }
    private lateinit var binding: RegerakitProWidgetDialogOptionBinding
    private lateinit var optionAdapter: OptionListAdapter
    private val isSingleChoice get() = singleChoiceLazy

    /**
     * The dialog is dismissed before the listener is called. Multi-choice results follow the order
     * of selectedPositions: ascending after refreshSelection, with later taps added at the end.
     */
    private val clickListener = View.OnClickListener { v: View ->
        dismiss()
        if (v.id == R.id.tv_cancel) {
            dialogListener.onCancel()
        } else {
            if (isSingleChoice) {
                dialogListener.onSingleConfirm(item.optionRangeList[optionAdapter.selectedPosition])
            } else {
                val list = arrayListOf<OptionRangeEntity>()
                for (position in optionAdapter.selectedPositions) {
                    list.add(item.optionRangeList[position])
                }
                dialogListener.onConfirm(list)
            }
        }
    }

    interface Listener {
        fun onSingleConfirm(optionRange: OptionRangeEntity)
        fun onConfirm(optionRangeList: ArrayList<OptionRangeEntity>)
        fun onCancel()
    }

    override fun show() {
        super.show()
        val params: WindowManager.LayoutParams? = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        // setPadding takes pixels, so the 90-pixel side insets do not scale with screen density.
        window?.decorView?.setPadding(90, 0, 90, 0)
        window ?: return
        // Writing the attributes back applies the width and height changes to the window that is
        // already showing.
        window!!.attributes = params
    }

    private fun getScreenHeight(): Int {
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        return metrics.heightPixels
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RegerakitProWidgetDialogOptionBinding.inflate(layoutInflater)
        binding.item = item
        setContentView(binding.root)
        initViews()
    }

    private fun initViews() {
        optionAdapter = OptionListAdapter(isSingleChoice)
        optionAdapter.setDataList(item.optionRangeList)
        binding.lvOptionList.layoutManager = LinearLayoutManager(context)
        binding.lvOptionList.adapter = optionAdapter

        // Lists longer than ten options get a fixed height of two thirds of the screen, dividing
        // first: a 2400-pixel screen gives 2400 / 3 * 2 = 1600, and a 1000-pixel screen gives 333
        // * 2 = 666.
        if (item.optionRangeList.size > 10) {
            binding.lvOptionList.layoutParams = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getScreenHeight() / 3 * 2)
        }

        // This call must follow the adapter's creation, because it writes the selection into
        // optionAdapter.
        refreshSelection()
        binding.tvCancel.setOnClickListener(clickListener)
        binding.tvConfirm.setOnClickListener(clickListener)
        // Back presses and taps outside do not close the dialog, which leaves the two buttons to
        // close it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    private fun refreshSelection() {
        // With no values, the adapter keeps its defaults: the first row in single choice and no
        // rows in multi choice.
        if (item.valueList.isEmpty()) {
            return
        }
        if (isSingleChoice) {
            val value = item.valueList[0]
            // Picks the first option whose title text equals valueList[0]. When nothing matches,
            // the index stays 0 and the first option is preselected.
            var selectedIndex = 0
            for (i in 0 until item.optionRangeList.size) {
                if (item.optionRangeList[i].title.txt == value) {
                    selectedIndex = i
                    break
                }
            }
            optionAdapter.selectedPosition = selectedIndex
        } else {
            // Collects, in ascending order, each option index whose title matches any value; break
            // keeps an index from being added twice. Titles A, B, C with values [C, A] give [0,
            // 2].
            val list = arrayListOf<Int>()
            for (index in item.optionRangeList.indices) {
                for (value in item.valueList) {
                    if (item.optionRangeList[index].title.txt == value) {
                        list.add(index)
                        break
                    }
                }
            }
            optionAdapter.selectedPositions = list
        }
    }
}
