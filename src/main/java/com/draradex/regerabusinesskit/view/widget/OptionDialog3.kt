/*
 * Shows an ExtensionItem's options as a single-choice list in a dialog that cannot be cancelled,
 * then reports the result to an OptionDialogListener. onCreate inflates the binding and calls
 * setupViews, which builds the adapter, caps the list height for long lists and preselects the
 * option that matches the item's first view value. Both buttons share one click listener, which
 * dismisses the dialog first. It then calls onCancel for the tv_cancel id, or onSelect with the
 * option at the adapter's selected position for any other view.
 */
package com.draradex.regerabusinesskit.view.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.draradex.regerabusinesskit.RegeraKitResources
import com.draradex.regerabusinesskit.databinding.RegerakitWidgetDialogOptionBinding
import com.draradex.regerabusinesskit.view.adapter.OptionAdapter
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.ExtensionItemOption

class OptionDialog3(
    private val activity: Activity, private val item: ExtensionItem,
    private val dialogListener: OptionDialogListener
) : Dialog(activity, RegeraKitResources.style.regerakit_dialog_style) {
    /**
     * binding and optionAdapter are assigned only in onCreate and setupViews, so the click handler
     * and selectCurrentOption depend on onCreate having run first.
     */
    private lateinit var binding: RegerakitWidgetDialogOptionBinding
    private lateinit var optionAdapter: OptionAdapter

    /**
     * Reads the display height in pixels through the activity's window manager; it is used only to
     * cap the list height.
     */
    private fun getScreenHeight(): Int {
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        return metrics.heightPixels
    }

    private fun setupViews() {
        optionAdapter = OptionAdapter(true)
        optionAdapter.setDataList(item.options)
        binding.lvOptionList.layoutManager = LinearLayoutManager(context)
        binding.lvOptionList.adapter = optionAdapter
        if (item.options.size > 10) {
            // Division runs before multiplication, so a 1920-pixel screen gives 1920 / 3 = 640,
            // then 640 * 2 = 1280 pixels; lists of 10 or fewer options keep their layout height.
            val height = getScreenHeight() / 3 * 2
            val params = LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                height
            )
            binding.lvOptionList.layoutParams = params
        }
        // Must run after optionAdapter is created, because it writes the adapter's
        // selectedPosition.
        selectCurrentOption()

        binding.tvCancel.setOnClickListener(clickListener)
        binding.tvConfirm.setOnClickListener(clickListener)

        // With both flags off, the back key and outside touches do nothing, so only the two
        // buttons close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    private val clickListener: View.OnClickListener = View.OnClickListener {
        onButtonClick(it)
    }

    /**
     * Any view other than tv_cancel, in practice tv_confirm, counts as a confirmation.
     */
    private fun onButtonClick(view: View) {
        dismiss()
        if (view.id == RegeraKitResources.id.tv_cancel) {
            dialogListener.onCancel()
        } else {
            val option = item.options[optionAdapter.selectedPosition]
            dialogListener.onSelect(option)
        }
    }

    /**
     * Example: viewValues[0] "B" with options A, B, C gives index 1, and a value with no match
     * gives index 0; empty viewValues leaves the adapter's own default position untouched.
     */
    private fun selectCurrentOption() {
        if (item.viewValues.isNotEmpty()) {
            val viewValue = item.viewValues[0]
            var selectIndex = 0
            for (index in 0 until item.options.size) {
                val option = item.options[index]
                if (option.value.txt == viewValue) {
                    selectIndex = index
                    break
                }
            }
            optionAdapter.selectedPosition = selectIndex
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding and its item must exist before setupViews reads the bound views.
        binding = RegerakitWidgetDialogOptionBinding.inflate(layoutInflater)
        binding.item = item
        setContentView(binding.root)
        setupViews()
    }

    /**
     * Window attributes change after super.show(), once the window exists; the width fills the
     * screen less 90 pixels of decor padding on each side, and the height wraps the content.
     */
    override fun show() {
        super.show()
        val params = window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.decorView?.setPadding(90, 0, 90, 0)
        window?.attributes = params
    }

    interface OptionDialogListener {
        fun onSelect(option: ExtensionItemOption)
        fun onCancel()
    }
}
