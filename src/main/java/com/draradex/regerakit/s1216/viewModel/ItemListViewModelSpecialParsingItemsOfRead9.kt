package com.draradex.regerakit.s1216.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Binds parsingSellingTime2 to the receiver passed in; the owner class given here is
 * ItemListViewModel.
 */
private class ItemListViewModelSpecialParsingItemsOfRead9(receiver: Any) :
    FunctionReferenceImpl(2, receiver, ItemListViewModel::class.java, "parsingSellingTime2" , "parsingSellingTime2(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;", 0), Function2<HashMap<String, String>, ExtensionItem, String> {
    /**
     * No argument checks here; p1 and p2 reach parsingSellingTime2 as given.
     */
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        return (this.receiver as ItemListViewModel).parsingSellingTime2(p1, p2)
    }
}
