package com.draradex.regerakit.s1016.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Exposes parsingItem10 as a two-argument function bound to one view model; the descriptor must
 * match that method's parameters and return type.
 */
private class ParsingItem10Reference(p: ItemListViewModel) :
    FunctionReferenceImpl(2, p, ItemListViewModel::class.java, "parsingItem10", "parsingItem10(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;", 0),
    Function2<HashMap<String, String>, ExtensionItem, String> {

    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // The receiver is always the constructor's view model, so the cast holds.
        return (this.receiver as ItemListViewModel).parsingItem10(p1, p2)
    }
}
