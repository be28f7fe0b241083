package com.draradex.regerakit.afore1e20.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Another parsingTimePeriodItem binding; renaming that method or changing its parameters requires
 * updating both name strings.
 */
internal class SpecialParsingItemsOfRead60(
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
        // The cast is unchecked until invoke, so a wrong receiver type fails only here.
        return (receiver as ItemListViewModel).parsingTimePeriodItem(p1, p2)
    }
}
