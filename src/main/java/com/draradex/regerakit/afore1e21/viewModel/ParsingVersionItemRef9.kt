package com.draradex.regerakit.afore1e21.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to ItemListViewModel.parsingVersionItem */
internal class ParsingVersionItemRef9(receiver: ItemListViewModel) : FunctionReferenceImpl(
    2,
    receiver,
    ItemListViewModel::class.java,
    "parsingVersionItem",
    "parsingVersionItem(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;",
    0
),
    Function2<HashMap<String, String>, ExtensionItem, String> {
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // Empty maps and items are not checked here; how they are handled is entirely up to
        // parseDecimalPairTextStatic with this receiver.
        return ItemListViewModel.parseDecimalPairTextStatic(this.receiver as ItemListViewModel, p1, p2)
    }
}
