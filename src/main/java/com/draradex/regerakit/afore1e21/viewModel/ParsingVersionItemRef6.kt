package com.draradex.regerakit.afore1e21.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to ItemListViewModel.parsingVersionItem */
internal class ParsingVersionItemRef6(receiver: ItemListViewModel) : FunctionReferenceImpl(
    2,
    receiver,
    ItemListViewModel::class.java,
    "parsingVersionItem",
    "parsingVersionItem(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;",
    0
),
    Function2<HashMap<String, String>, ExtensionItem, String> {
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // The arity 2 passed to FunctionReferenceImpl matches Function2; the map and item reach
        // parseDecimalPairTextStatic unchanged, with the bound view model first.
        return ItemListViewModel.parseDecimalPairTextStatic(this.receiver as ItemListViewModel, p1, p2)
    }
}
