package com.draradex.regerakit.s1216.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The JVM descriptor here must track parsingSellingTime2's parameter and return types.
 */
private class ItemListViewModelSpecialParsingItemsOfRead8(receiver: Any) :
    FunctionReferenceImpl(2, receiver, ItemListViewModel::class.java, "parsingSellingTime2" , "parsingSellingTime2(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;", 0), Function2<HashMap<String, String>, ExtensionItem, String> {
    /**
     * The cast to ItemListViewModel runs on each invocation.
     */
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        return (this.receiver as ItemListViewModel).parsingSellingTime2(p1, p2)
    }
}
