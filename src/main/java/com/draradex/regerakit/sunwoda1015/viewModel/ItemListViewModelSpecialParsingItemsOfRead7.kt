package com.draradex.regerakit.sunwoda1015.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

/**
 * Wraps the view model so parsingIntEneStoModeSetting fits a Function2 parameter.
 */
private class ItemListViewModelSpecialParsingItemsOfRead7(
    private val receiver: ItemListViewModel,
) : Function2<HashMap<String, String>, ExtensionItem, String> {
    override fun invoke(
        p1: HashMap<String, String>,
        p2: ExtensionItem,
    ): String = receiver.parsingIntEneStoModeSetting(p1, p2)

}
