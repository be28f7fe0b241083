/*
 * Listener for the slider dialog: on confirm it writes the item's whole option range list through
 * the fragment's view model, and on cancel it does nothing.
 */
package com.draradex.regerabusinesspro.view

import com.draradex.regerabusinesspro.view.widget.SliderDialog2
import com.draradex.regerakitpro.entity.ItemEntity

class ItemOptionListener(
    private val item: ItemEntity,
    private val fragment: AbsItemListPagerProFragment<*>
) : SliderDialog2.SliderListener {
    override fun onConfirm() {
        val sendContent = item.parsingHexValueFun.invoke(item, null, item.optionRangeList, null, null)
        fragment.viewModel.writeItem(item, sendContent)
    }

    override fun onCancel() {

    }
}
