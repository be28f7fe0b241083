package com.draradex.regerakit.afore1e20.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to ItemListViewModel.parsingVersionItem; the name and JVM descriptor strings
 * must match that method exactly.
 */
internal class SpecialParsingItemsOfRead6(
    receiver: Any?,
) : FunctionReferenceImpl(
    2,
    receiver,
    ItemListViewModel::class.java,
    "parsingVersionItem",
    "parsingVersionItem(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;",
    0,
), Function2<HashMap<String, String>, ExtensionItem, String> {
    override fun invoke(
        p1: HashMap<String, String>,
        p2: ExtensionItem,
    ): String {
        // A receiver that is null or of another type fails at this cast on first call.
        return (receiver as ItemListViewModel).parsingVersionItem(p1, p2)
    }
}
