package com.draradex.regerakit.afore1e22.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

/**
 * The view model is held for this object's lifetime, and each invocation calls back into it.
 */
internal class ItemListViewModelSpecialParsingItemsOfRead8(
    private val viewModel: ItemListViewModel
) : (HashMap<String, String>, ExtensionItem) -> String {

    override operator fun invoke(values: HashMap<String, String>, item: ExtensionItem): String {
        return viewModel.parsingVersionItem(values, item)
    }

}
