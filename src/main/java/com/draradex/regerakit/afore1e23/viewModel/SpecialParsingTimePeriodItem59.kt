package com.draradex.regerakit.afore1e23.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap

class SpecialParsingTimePeriodItem59(private val receiver: ItemListViewModel) : (HashMap<String, String>, ExtensionItem) -> String {
    /**
     * Same shape as the other time-period wrappers; both arguments are passed through unaltered.
     */
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        return receiver.parsingTimePeriodItem(p1, p2)
    }
}
