package com.draradex.regerakit.afore1e22.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

/**
 * Instances can be passed wherever a (values, item) -> String function is expected, since the
 * class implements that function type.
 */
internal class ItemListViewModelSpecialParsingItemsOfRead58(
    private val viewModel: ItemListViewModel
) : (HashMap<String, String>, ExtensionItem) -> String {

    override operator fun invoke(values: HashMap<String, String>, item: ExtensionItem): String {
        return viewModel.parsingTimePeriodItem(values, item)
    }

}
