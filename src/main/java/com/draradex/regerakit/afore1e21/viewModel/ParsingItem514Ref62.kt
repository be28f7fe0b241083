package com.draradex.regerakit.afore1e21.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to ItemListViewModel.parsingItem514 */
internal class ParsingItem514Ref62(receiver: ItemListViewModel) : FunctionReferenceImpl(
    2,
    receiver,
    ItemListViewModel::class.java,
    "parsingItem514",
    "parsingItem514(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;",
    0
),
    Function2<HashMap<String, String>, ExtensionItem, String> {
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // Delegates to parseBit23OptionStatic, although the reference is labelled parsingItem514;
        // invoke never reads the label strings passed to the superclass.
        return ItemListViewModel.parseBit23OptionStatic(this.receiver as ItemListViewModel, p1, p2)
    }
}
