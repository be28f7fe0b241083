/*
 * Lets the user pick any number of a Parameter's optionRanges from a list and hands them to
 * OptionListener. onCreate binds the parameter and calls setupViews. There a MultipleOptionAdapter
 * is built whose selectedPositions item clicks toggle and the confirm button later reads. Each
 * button dismisses before notifying the listener, and back press or outside touch cannot close the
 * dialog.
 */
package com.draradex.solar.baselib.view.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.draradex.solar.baselib.R
import com.draradex.solar.baselib.databinding.LocalControlWidgetDialogOptionBinding
import com.draradex.solar.baselib.entity.item.OptionRange
import com.draradex.solar.baselib.entity.item.Parameter
import com.draradex.solar.baselib.view.adapter.MultipleOptionAdapter
import com.draradex.solar.baselib.view.adapter.OnItemClickListener

class OptionDialog2(private val activity: Activity, private val parameter: Parameter, private val listener: OptionListener?) :
    Dialog(activity, R.style.local_control_dialog) {

    private lateinit var binding: LocalControlWidgetDialogOptionBinding
    /**
     * Created in setupViews; the item click handler and onButtonClick both read its
     * selectedPositions, so neither may run before onCreate.
     */
    private lateinit var optionAdapter: MultipleOptionAdapter

    private val clickListener = View.OnClickListener {
        onButtonClick(it)
    }

    /**
     * Needs the Activity's windowManager to read the display height in pixels.
     */
    private fun getScreenHeight(): Int {
        val dm = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(dm)
        return dm.heightPixels
    }

    private fun setupViews() {
        optionAdapter = MultipleOptionAdapter(parameter.optionRanges, object : OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Toggle the clicked position in the selection
                var hasPosition = false
                for (pos in optionAdapter.selectedPositions) {
                    if (pos == position) {
                        optionAdapter.selectedPositions.remove(position)
                        hasPosition = true
                        break
                    }
                }
                if (!hasPosition) {
                    optionAdapter.selectedPositions.add(position)
                }
                // Only the toggled row is rebound, so its selected state is redrawn without
                // refreshing the whole list.
                optionAdapter.notifyItemChanged(position)
            }
        })
        binding.optionList.layoutManager = LinearLayoutManager(context)
        binding.optionList.adapter = optionAdapter
        // With more than 10 options the list height is fixed at two thirds of the screen, and the
        // division runs first. For example, 1920 px gives 1920 / 3 * 2 = 1280 px.
        if (parameter.optionRanges.size > 10) {
            val layoutParams = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getScreenHeight() / 3 * 2)
            binding.optionList.layoutParams = layoutParams
        }
        binding.cancelText.setOnClickListener(clickListener)
        binding.confirmText.setOnClickListener(clickListener)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    private fun onButtonClick(view: View) {
        dismiss()
        if (view.id == R.id.tv_cancel) {
            listener?.onCancel()
        } else {
            // Maps each selected position back to its OptionRange; with nothing selected the
            // listener receives an empty list.
            val selectedItems = ArrayList<OptionRange>()
            for (position in optionAdapter.selectedPositions) {
                selectedItems.add(parameter.optionRanges[position])
            }
            listener?.onConfirm(selectedItems)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LocalControlWidgetDialogOptionBinding.inflate(layoutInflater)
        binding.parameter = parameter
        setContentView(binding.root)
        setupViews()
    }

    override fun show() {
        super.show()
        window?.let { window ->
            val attrs = window.attributes
            attrs.width = WindowManager.LayoutParams.MATCH_PARENT
            attrs.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.decorView.setPadding(150, 0, 150, 0)
            window.attributes = attrs
        }
    }

    interface OptionListener {
        fun onCancel()
        fun onConfirm(value: ArrayList<OptionRange>)
    }
}
