package com.draradex.regerakit.afore1e20.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound to parsingTimePeriodItem with arity 2, matching Function2; the descriptor names HashMap
 * and ExtensionItem, returning String.
 */
internal class SpecialParsingItemsOfRead61(
    receiver: Any?,
) : FunctionReferenceImpl(
    2,
    receiver,
    ItemListViewModel::class.java,
    "parsingTimePeriodItem",
    "parsingTimePeriodItem(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;",
    0,
), Function2<HashMap<String, String>, ExtensionItem, String> {
    override fun invoke(
        p1: HashMap<String, String>,
        p2: ExtensionItem,
    ): String {
        // A receiver that is null or not an ItemListViewModel throws here rather than at
        // construction.
        return (receiver as ItemListViewModel).parsingTimePeriodItem(p1, p2)
    }
}
