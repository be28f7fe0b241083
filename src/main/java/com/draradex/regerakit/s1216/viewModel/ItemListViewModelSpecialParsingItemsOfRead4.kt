package com.draradex.regerakit.s1216.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Same target as Read3, bound to its own receiver; renaming parsingSellingTime2 means editing this
 * string too.
 */
private class ItemListViewModelSpecialParsingItemsOfRead4(receiver: Any) :
    FunctionReferenceImpl(2, receiver, ItemListViewModel::class.java, "parsingSellingTime2" , "parsingSellingTime2(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;", 0), Function2<HashMap<String, String>, ExtensionItem, String> {
    /**
     * A wrong receiver type surfaces here as ClassCastException, not at construction.
     */
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        return (this.receiver as ItemListViewModel).parsingSellingTime2(p1, p2)
    }
}
