package com.draradex.regerakit.sunwoda1015.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

/**
 * Wraps the view model so parsingIntEneStoModeSetWeekType can be passed as a two-argument
 * function.
 */
private class ItemListViewModelSpecialParsingItemsOfRead9(
    private val receiver: ItemListViewModel,
) : Function2<HashMap<String, String>, ExtensionItem, String> {
    override fun invoke(
        p1: HashMap<String, String>,
        p2: ExtensionItem,
    ): String = receiver.parsingIntEneStoModeSetWeekType(p1, p2)

}
