package com.draradex.regerakit.afore1e20.viewModel

import org.jetbrains.annotations.NotNull as NonNull2
import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The recorded name and signature are fixed strings, so renaming parseEmptyValue leaves what this
 * reference reports unchanged.
 */
internal class ItemListViewModel_specialParsingItemsOfRead_10(receiver: Any) : FunctionReferenceImpl(2, receiver, ItemListViewModel::class.java, "parsingItem156", "parsingItem156(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;", 0), Function2<HashMap<String, String?>, ExtensionItem, String> {
    @NonNull2
    override fun invoke(@NonNull2 values: HashMap<String, String?>, @NonNull2 item: ExtensionItem): String {
        // The receiver cast is checked on every call.
        return ItemListViewModel.parseEmptyValue(receiver as ItemListViewModel, values, item)
    }
}
