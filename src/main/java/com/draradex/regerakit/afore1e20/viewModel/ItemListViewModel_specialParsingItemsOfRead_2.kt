package com.draradex.regerakit.afore1e20.viewModel

import org.jetbrains.annotations.NotNull as NonNull2
import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound to one view model instance; equal references need that same receiver and the same recorded
 * name and signature.
 */
internal class ItemListViewModel_specialParsingItemsOfRead_2(receiver: Any) : FunctionReferenceImpl(2, receiver, ItemListViewModel::class.java, "parsingItem44", "parsingItem44(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;", 0), Function2<HashMap<String, String?>, ExtensionItem, String> {
    @NonNull2
    override fun invoke(@NonNull2 values: HashMap<String, String?>, @NonNull2 item: ExtensionItem): String {
        // A receiver of the wrong type throws ClassCastException.
        return ItemListViewModel.parseOptionByLowByte(receiver as ItemListViewModel, values, item)
    }
}
