package com.draradex.regerakit.afore1e21.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to ItemListViewModel.parsingTimePeriodItem */
internal class ParsingTimePeriodItemRef59(receiver: ItemListViewModel) : FunctionReferenceImpl(
    2,
    receiver,
    ItemListViewModel::class.java,
    "parsingTimePeriodItem",
    "parsingTimePeriodItem(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;",
    0
),
    Function2<HashMap<String, String>, ExtensionItem, String> {
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // Forwards to parseTwoRangeTextStatic, not to a member with the name given above; invoke
        // never reads that name or the signature string.
        return ItemListViewModel.parseTwoRangeTextStatic(this.receiver as ItemListViewModel, p1, p2)
    }
}
