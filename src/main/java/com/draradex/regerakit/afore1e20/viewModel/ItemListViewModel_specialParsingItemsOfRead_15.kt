package com.draradex.regerakit.afore1e20.viewModel

import org.jetbrains.annotations.NotNull as NonNull2
import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference of arity 2; the JVM signature string describes a HashMap and an ExtensionItem in
 * and a String out.
 */
internal class ItemListViewModel_specialParsingItemsOfRead_15(receiver: Any) : FunctionReferenceImpl(2, receiver, ItemListViewModel::class.java, "parsingTime193", "parsingTime193(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;", 0), Function2<HashMap<String, String?>, ExtensionItem, String> {
    @NonNull2
    override fun invoke(@NonNull2 values: HashMap<String, String?>, @NonNull2 item: ExtensionItem): String {
        // The receiver is cast when this runs, not when the reference is built.
        return ItemListViewModel.parseStatusBit3(receiver as ItemListViewModel, values, item)
    }
}
