package com.draradex.regerakit.afore1e23.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap

class SpecialParsingVersionItem8(private val receiver: ItemListViewModel) : (HashMap<String, String>, ExtensionItem) -> String {
    /**
     * Holds receiver by reference; each result comes from that ItemListViewModel at call time.
     */
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        return receiver.parsingVersionItem(p1, p2)
    }
}
