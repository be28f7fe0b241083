package com.draradex.regerakit.afore1e20.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Same binding as SpecialParsingItemsOfRead58; arity 2 and the descriptor must stay in step with
 * parsingTimePeriodItem.
 */
internal class SpecialParsingItemsOfRead59(
    receiver: Any?,
) : FunctionReferenceImpl(
    2,
    receiver,
    ItemListViewModel::class.java,
    "parsingTimePeriodItem",
    "parsingTimePeriodItem(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;",
    0,
), Function2<HashMap<String, String>, ExtensionItem, String> {
    override fun invoke(
        p1: HashMap<String, String>,
        p2: ExtensionItem,
    ): String {
        // The receiver is typed Any?, so a wrong receiver only surfaces at this cast.
        return (receiver as ItemListViewModel).parsingTimePeriodItem(p1, p2)
    }
}
