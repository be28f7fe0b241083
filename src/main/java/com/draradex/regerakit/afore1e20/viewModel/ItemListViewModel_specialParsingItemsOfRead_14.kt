package com.draradex.regerakit.afore1e20.viewModel

import org.jetbrains.annotations.NotNull as NonNull2
import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Calls through Function2 run parseStatusBit2 on the bound receiver; the name passed to the
 * superclass is only reported.
 */
internal class ItemListViewModel_specialParsingItemsOfRead_14(receiver: Any) : FunctionReferenceImpl(2, receiver, ItemListViewModel::class.java, "parsingTime192", "parsingTime192(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;", 0), Function2<HashMap<String, String?>, ExtensionItem, String> {
    @NonNull2
    override fun invoke(@NonNull2 values: HashMap<String, String?>, @NonNull2 item: ExtensionItem): String {
        // Any other receiver type throws ClassCastException.
        return ItemListViewModel.parseStatusBit2(receiver as ItemListViewModel, values, item)
    }
}
