package com.draradex.regerakit.sunwoda1015.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

/**
 * Calls the same parser as Read6, so both produce identical strings.
 */
private class ItemListViewModelSpecialParsingItemsOfRead8(
    private val receiver: ItemListViewModel,
) : Function2<HashMap<String, String>, ExtensionItem, String> {
    override fun invoke(
        p1: HashMap<String, String>,
        p2: ExtensionItem,
    ): String = receiver.parsingIntEneStoModeSetTime(p1, p2)

}
