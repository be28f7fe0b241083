package com.draradex.regerakit.s1016.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Exposes parsingItem21 as a two-argument function bound to one view model; name and descriptor
 * must match that method exactly.
 */
private class ParsingItem21Reference(p: ItemListViewModel) :
    FunctionReferenceImpl(2, p, ItemListViewModel::class.java, "parsingItem21", "parsingItem21(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;", 0),
    Function2<HashMap<String, String>, ExtensionItem, String> {
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // The receiver is always the constructor's view model, so the cast holds.
        return (this.receiver as ItemListViewModel).parsingItem21(p1, p2)
    }
}
