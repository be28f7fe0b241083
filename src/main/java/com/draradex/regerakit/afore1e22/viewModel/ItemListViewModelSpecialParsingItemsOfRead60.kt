package com.draradex.regerakit.afore1e22.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

internal class ItemListViewModelSpecialParsingItemsOfRead60(
    private val viewModel: ItemListViewModel
) : (HashMap<String, String>, ExtensionItem) -> String {

    /**
     * This shares parsingTimePeriodItem with Read58, Read59 and Read61, so a change there affects
     * all four.
     */
    override operator fun invoke(values: HashMap<String, String>, item: ExtensionItem): String {
        return viewModel.parsingTimePeriodItem(values, item)
    }

}
