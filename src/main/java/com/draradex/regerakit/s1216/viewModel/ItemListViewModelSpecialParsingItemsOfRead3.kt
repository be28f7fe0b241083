package com.draradex.regerakit.s1216.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Binds parsingSellingTime2; its name and descriptor string must match that method exactly.
 */
private class ItemListViewModelSpecialParsingItemsOfRead3(receiver: Any) :
    FunctionReferenceImpl(2, receiver, ItemListViewModel::class.java, "parsingSellingTime2" , "parsingSellingTime2(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;", 0), Function2<HashMap<String, String>, ExtensionItem, String> {
    /**
     * p1 and p2 go through unchanged, so the result is whatever parsingSellingTime2 returns.
     */
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        return (this.receiver as ItemListViewModel).parsingSellingTime2(p1, p2)
    }
}
