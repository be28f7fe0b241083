package com.draradex.regerakit.afore1e20.viewModel

import org.jetbrains.annotations.NotNull as NonNull2
import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The receiver is stored unchecked as Any, so a wrong type only shows up as ClassCastException
 * when invoke is called.
 */
internal class ItemListViewModel_specialParsingItemsOfRead_21(receiver: Any) : FunctionReferenceImpl(2, receiver, ItemListViewModel::class.java, "parsingTime233", "parsingTime233(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;", 0), Function2<HashMap<String, String?>, ExtensionItem, String> {
    @NonNull2
    override fun invoke(@NonNull2 values: HashMap<String, String?>, @NonNull2 item: ExtensionItem): String {
        // The receiver, values and item are passed straight through.
        return ItemListViewModel.parseStatusBit4(receiver as ItemListViewModel, values, item)
    }
}
