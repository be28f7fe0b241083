package com.draradex.regerakit.s1216.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Binds parsingItem413 to one receiver; its signature string must follow any parameter or
 * return-type change.
 */
private class ItemListViewModelSpecialParsingItemsOfRead27(receiver: Any) :
    FunctionReferenceImpl(2, receiver, ItemListViewModel::class.java, "parsingItem413", "parsingItem413(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;", 0),
    Function2<HashMap<String, String>, ExtensionItem, String> {
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // The receiver passed at construction is cast here, on every call.
        return (this.receiver as ItemListViewModel).parsingItem413(p1, p2)
    }
}
