package com.draradex.regerakit.afore1e23.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap

class SpecialParsingVersionItem7(private val receiver: ItemListViewModel) : (HashMap<String, String>, ExtensionItem) -> String {
    /**
     * Version-item wrapper with the same signature as the others, forwarding to
     * parsingVersionItem.
     */
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        return receiver.parsingVersionItem(p1, p2)
    }
}
