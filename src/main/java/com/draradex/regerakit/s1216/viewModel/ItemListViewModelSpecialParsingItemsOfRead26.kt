package com.draradex.regerakit.s1216.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 2 matches Function2; the name and JVM signature must stay identical to parseSocTime's.
 */
private class ItemListViewModelSpecialParsingItemsOfRead26(receiver: Any) :
    FunctionReferenceImpl(2, receiver, ItemListViewModel::class.java, "parseSocTime", "parseSocTime(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;", 0),
    Function2<HashMap<String, String>, ExtensionItem, String> {
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // Throws ClassCastException when the bound receiver is not an ItemListViewModel.
        return (this.receiver as ItemListViewModel).parseSocTime(p1, p2)
    }
}
