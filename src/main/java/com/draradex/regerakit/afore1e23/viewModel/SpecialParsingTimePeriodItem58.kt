package com.draradex.regerakit.afore1e23.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap

/**
 * Passable wherever a (HashMap, ExtensionItem) -> String is expected; every call goes to
 * receiver.parsingTimePeriodItem.
 */
class SpecialParsingTimePeriodItem58(private val receiver: ItemListViewModel) : (HashMap<String, String>, ExtensionItem) -> String {
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        return receiver.parsingTimePeriodItem(p1, p2)
    }
}
