package com.draradex.regerakit.afore1e22.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

internal class ItemListViewModelSpecialParsingItemsOfRead7(
    private val viewModel: ItemListViewModel
) : (HashMap<String, String>, ExtensionItem) -> String {

    /**
     * This shares parsingVersionItem with Read6, Read8 and Read9, so a change there affects all
     * four.
     */
    override operator fun invoke(values: HashMap<String, String>, item: ExtensionItem): String {
        return viewModel.parsingVersionItem(values, item)
    }

}
