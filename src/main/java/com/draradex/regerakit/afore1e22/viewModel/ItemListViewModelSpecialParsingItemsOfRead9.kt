package com.draradex.regerakit.afore1e22.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

internal class ItemListViewModelSpecialParsingItemsOfRead9(
    private val viewModel: ItemListViewModel
) : (HashMap<String, String>, ExtensionItem) -> String {

    /**
     * The values map is passed by reference, so parsingVersionItem sees the caller's map itself.
     */
    override operator fun invoke(values: HashMap<String, String>, item: ExtensionItem): String {
        return viewModel.parsingVersionItem(values, item)
    }

}
