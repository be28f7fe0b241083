package com.draradex.regerakit.afore1e20.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound to parsingVersionItem; arity 2 matches Function2, and both strings must match the method's
 * name and descriptor.
 */
internal class SpecialParsingItemsOfRead7(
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
        // The receiver is stored as Any?, so a wrong type only fails at this cast.
        return (receiver as ItemListViewModel).parsingVersionItem(p1, p2)
    }
}
