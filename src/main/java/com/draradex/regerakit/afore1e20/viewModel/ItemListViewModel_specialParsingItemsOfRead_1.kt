package com.draradex.regerakit.afore1e20.viewModel

import org.jetbrains.annotations.NotNull as NonNull2
import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Two-argument reference bound to one receiver; equality uses the owner, recorded name, signature
 * and receiver.
 */
internal class ItemListViewModel_specialParsingItemsOfRead_1(receiver: Any) : FunctionReferenceImpl(2, receiver, ItemListViewModel::class.java, "parsingItem1", "parsingItem1(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;", 0), Function2<HashMap<String, String?>, ExtensionItem, String> {
    @NonNull2
    override fun invoke(@NonNull2 values: HashMap<String, String?>, @NonNull2 item: com.draradex.regerakit.entity.item.ExtensionItem): String {
        // A receiver that is not an ItemListViewModel throws ClassCastException here.
        return ItemListViewModel.parseInverterCharacter(receiver as ItemListViewModel, values, item)
    }
}
