package com.draradex.regerakit.afore1e20.viewModel

import org.jetbrains.annotations.NotNull as NonNull2
import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 2 matches the Function2 type and invoke; the signature string lists the same parameter and
 * return types.
 */
internal class ItemListViewModel_specialParsingItemsOfRead_25(receiver: Any) : FunctionReferenceImpl(2, receiver, ItemListViewModel::class.java, "parsingTime269", "parsingTime269(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;", 0), Function2<HashMap<String, String?>, ExtensionItem, String> {
    @NonNull2
    override fun invoke(@NonNull2 values: HashMap<String, String?>, @NonNull2 item: ExtensionItem): String {
        // Requires an ItemListViewModel receiver, otherwise ClassCastException.
        return ItemListViewModel.parseStatusBit8(receiver as ItemListViewModel, values, item)
    }
}
