package com.draradex.regerakit.afore1e20.viewModel

import org.jetbrains.annotations.NotNull as NonNull2
import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Each instance wraps one receiver, so two instances are equal only with the same receiver and
 * recorded name.
 */
internal class ItemListViewModel_specialParsingItemsOfRead_12(receiver: Any) : FunctionReferenceImpl(2, receiver, ItemListViewModel::class.java, "parsingTime190", "parsingTime190(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;", 0), Function2<HashMap<String, String?>, ExtensionItem, String> {
    @NonNull2
    override fun invoke(@NonNull2 values: HashMap<String, String?>, @NonNull2 item: ExtensionItem): String {
        // The receiver type is checked here on every call, not earlier.
        return ItemListViewModel.parseStatusBit0(receiver as ItemListViewModel, values, item)
    }
}
