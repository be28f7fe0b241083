package com.draradex.regerakit.afore1e22.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

internal class ItemListViewModelSpecialParsingItemsOfRead62(
    private val viewModel: ItemListViewModel
) : (HashMap<String, String>, ExtensionItem) -> String {

    /**
     * Unlike the neighbouring readers, this one uses parsingItem514 rather than the shared
     * time-period or version parser.
     */
    override operator fun invoke(values: HashMap<String, String>, item: ExtensionItem): String {
        return viewModel.parsingItem514(values, item)
    }

}
