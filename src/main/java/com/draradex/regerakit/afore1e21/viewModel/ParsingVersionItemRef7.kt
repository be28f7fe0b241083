package com.draradex.regerakit.afore1e21.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to ItemListViewModel.parsingVersionItem */
internal class ParsingVersionItemRef7(receiver: ItemListViewModel) : FunctionReferenceImpl(
    2,
    receiver,
    ItemListViewModel::class.java,
    "parsingVersionItem",
    "parsingVersionItem(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;",
    0
),
    Function2<HashMap<String, String>, ExtensionItem, String> {
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // The receiver cast cannot fail here, since the only constructor takes an
        // ItemListViewModel; both arguments go to parseDecimalPairTextStatic as given.
        return ItemListViewModel.parseDecimalPairTextStatic(this.receiver as ItemListViewModel, p1, p2)
    }
}
