package com.draradex.regerakit.afore1e20.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to ItemListViewModel.parsingItem514; the name and descriptor strings must track
 * that method's signature.
 */
internal class SpecialParsingItemsOfRead62(
    receiver: Any?,
) : FunctionReferenceImpl(
    2,
    receiver,
    ItemListViewModel::class.java,
    "parsingItem514",
    "parsingItem514(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;",
    0,
), Function2<HashMap<String, String>, ExtensionItem, String> {
    override fun invoke(
        p1: HashMap<String, String>,
        p2: ExtensionItem,
    ): String {
        // A receiver of any other type, or null, fails at this cast.
        return (receiver as ItemListViewModel).parsingItem514(p1, p2)
    }
}
