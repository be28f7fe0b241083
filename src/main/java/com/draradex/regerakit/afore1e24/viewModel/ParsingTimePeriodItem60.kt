package com.draradex.regerakit.afore1e24.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

/**
 * Binds parsingTimePeriodItem to receiver as a two-argument function value.
 */
internal class ParsingTimePeriodItem60(private val receiver: ItemListViewModel) : Function2<HashMap<String, String>, ExtensionItem, String> {
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        return receiver.parsingTimePeriodItem(p1, p2)
    }
}
