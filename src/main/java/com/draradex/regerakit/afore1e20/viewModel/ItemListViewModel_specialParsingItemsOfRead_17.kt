package com.draradex.regerakit.afore1e20.viewModel

import org.jetbrains.annotations.NotNull as NonNull2
import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Equality with another reference needs the same owner class, recorded name, signature, flags and
 * bound receiver.
 */
internal class ItemListViewModel_specialParsingItemsOfRead_17(receiver: Any) : FunctionReferenceImpl(2, receiver, ItemListViewModel::class.java, "parsingTime199", "parsingTime199(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;", 0), Function2<HashMap<String, String?>, ExtensionItem, String> {
    @NonNull2
    override fun invoke(@NonNull2 values: HashMap<String, String?>, @NonNull2 item: ExtensionItem): String {
        // ClassCastException results if the receiver is not an ItemListViewModel.
        return ItemListViewModel.parseOptionByRange(receiver as ItemListViewModel, values, item)
    }
}
