package com.draradex.regerakit.afore1e20.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to parsingVersionItem; changing that method's parameters or return type requires
 * updating the descriptor string here.
 */
internal class SpecialParsingItemsOfRead8(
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
        // A receiver that is null or not an ItemListViewModel throws here, not when constructed.
        return (receiver as ItemListViewModel).parsingVersionItem(p1, p2)
    }
}
