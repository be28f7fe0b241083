package com.draradex.regerakit.afore1e20.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound to ItemListViewModel.parsingVersionItem; the arity 2 and descriptor must agree with the
 * method and with Function2.
 */
internal class SpecialParsingItemsOfRead9(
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
        // The cast is checked only when invoked, so a wrong receiver type fails here.
        return (receiver as ItemListViewModel).parsingVersionItem(p1, p2)
    }
}
