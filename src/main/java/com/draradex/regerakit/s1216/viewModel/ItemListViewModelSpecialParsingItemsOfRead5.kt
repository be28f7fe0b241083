package com.draradex.regerakit.s1216.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Flags 0 and arity 2 describe a plain two-argument method reference to parsingSellingTime2.
 */
private class ItemListViewModelSpecialParsingItemsOfRead5(receiver: Any) :
    FunctionReferenceImpl(2, receiver, ItemListViewModel::class.java, "parsingSellingTime2" , "parsingSellingTime2(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;", 0), Function2<HashMap<String, String>, ExtensionItem, String> {
    /**
     * Delegates both arguments straight to the receiver's parsingSellingTime2.
     */
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        return (this.receiver as ItemListViewModel).parsingSellingTime2(p1, p2)
    }
}
