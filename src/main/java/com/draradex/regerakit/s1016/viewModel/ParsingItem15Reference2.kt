package com.draradex.regerakit.s1016.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Same binding to parsingItem15 as ParsingItem15Reference; changing that method's parameters or
 * return type requires updating this descriptor too.
 */
private class ParsingItem15Reference2(p: ItemListViewModel) :
    FunctionReferenceImpl(2, p, ItemListViewModel::class.java, "parsingItem15", "parsingItem15(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;", 0),
    Function2<HashMap<String, String>, ExtensionItem, String> {
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // The receiver is always the constructor's view model, so the cast holds.
        return (this.receiver as ItemListViewModel).parsingItem15(p1, p2)
    }
}
