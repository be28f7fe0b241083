package com.draradex.regerakit.afore1e20.viewModel

import org.jetbrains.annotations.NotNull as NonNull2
import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The name and signature strings are what getName and getSignature return; invoke goes straight to
 * parseStatusBit3Alt.
 */
internal class ItemListViewModel_specialParsingItemsOfRead_20(receiver: Any) : FunctionReferenceImpl(2, receiver, ItemListViewModel::class.java, "parsingTime222", "parsingTime222(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;", 0), Function2<HashMap<String, String?>, ExtensionItem, String> {
    @NonNull2
    override fun invoke(@NonNull2 values: HashMap<String, String?>, @NonNull2 item: ExtensionItem): String {
        // The receiver must be an ItemListViewModel or the cast throws.
        return ItemListViewModel.parseStatusBit3Alt(receiver as ItemListViewModel, values, item)
    }
}
