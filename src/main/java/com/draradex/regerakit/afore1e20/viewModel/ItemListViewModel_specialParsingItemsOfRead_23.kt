package com.draradex.regerakit.afore1e20.viewModel

import org.jetbrains.annotations.NotNull as NonNull2
import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The recorded name is fixed text, so renaming parseStatusBit6 leaves what getName reports
 * unchanged.
 */
internal class ItemListViewModel_specialParsingItemsOfRead_23(receiver: Any) : FunctionReferenceImpl(2, receiver, ItemListViewModel::class.java, "parsingTime255", "parsingTime255(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;", 0), Function2<HashMap<String, String?>, ExtensionItem, String> {
    @NonNull2
    override fun invoke(@NonNull2 values: HashMap<String, String?>, @NonNull2 item: ExtensionItem): String {
        // A receiver other than an ItemListViewModel throws ClassCastException here.
        return ItemListViewModel.parseStatusBit6(receiver as ItemListViewModel, values, item)
    }
}
