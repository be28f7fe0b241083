package com.draradex.regerakit.afore1e23.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap

class SpecialParsingItem62(private val receiver: ItemListViewModel) : (HashMap<String, String>, ExtensionItem) -> String {
    /**
     * Delegates to receiver.parsingItem514 rather than the time-period or version parsers.
     */
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        return receiver.parsingItem514(p1, p2)
    }
}
