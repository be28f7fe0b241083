package com.draradex.regerakit.s5412.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Exposes the given model's parsePower as a two-argument function value, so it can be passed
 * wherever such a function is expected.
 */
internal class ParsePowerFunction(model: ItemListViewModel) :
    FunctionReferenceImpl(2, model, ItemListViewModel::class.java, "parsePower", "parsePower(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;", 0),
    Function2<HashMap<String, String>, ExtensionItem, String> {
    override fun invoke(map: HashMap<String, String>, item: ExtensionItem): String {
        // The receiver is the model given to the constructor, so this cast matches.
        return (this.receiver as ItemListViewModel).parsePower(map, item)
    }
}
