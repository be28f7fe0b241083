package com.draradex.regerakit.megarevo840b.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [ItemListViewModel.parsingBitItem].
 */
internal class ItemListViewModelSpecialParsingItemsOfRead76(itemListViewModel: ItemListViewModel) :
    FunctionReferenceImpl(
        2,
        itemListViewModel,
        ItemListViewModel::class.java,
        "parsingBitItem",
        "parsingBitItem(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;",
        0
    ), (HashMap<String, String>, ExtensionItem) -> String {
    /**
     * The arity 2, name and signature string passed above must stay in step with parsingBitItem's
     * parameters and return type.
     */
    override fun invoke(
        p1: HashMap<String, String>,
        p2: ExtensionItem
    ): String {
        // The receiver is always the view model given to the constructor, so this cast holds;
        // parsingBitItem does all the work.
        return (this.receiver as ItemListViewModel).parsingBitItem(p1, p2)
    }
}
