package com.draradex.regerakit.afore1e23.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap

class SpecialParsingTimePeriodItem61(private val receiver: ItemListViewModel) : (HashMap<String, String>, ExtensionItem) -> String {
    /**
     * Returns parsingTimePeriodItem's String as is; exceptions from it reach the caller.
     */
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        return receiver.parsingTimePeriodItem(p1, p2)
    }
}
