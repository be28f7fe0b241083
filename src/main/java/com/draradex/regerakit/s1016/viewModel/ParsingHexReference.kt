package com.draradex.regerakit.s1016.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Exposes parsingHex of one view model as a two-argument function; the name and descriptor must
 * match that method exactly.
 */
private class ParsingHexReference(p: ItemListViewModel) :
    FunctionReferenceImpl(2, p, ItemListViewModel::class.java, "parsingHex", "parsingHex(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;", 0),
    Function2<HashMap<String, String>, ExtensionItem, String> {
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // The receiver is always the view model given to the constructor, so this cast cannot
        // fail.
        return (this.receiver as ItemListViewModel).parsingHex(p1, p2)
    }
}
