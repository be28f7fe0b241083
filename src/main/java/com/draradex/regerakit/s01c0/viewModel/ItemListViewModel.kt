/*
 * Adds no special read-parsing functions. The override returns an empty map from keys to functions
 * that take a string map and an ExtensionItem and return a String.
 */
package com.draradex.regerakit.s01c0.viewModel

import android.app.Application
import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap

class ItemListViewModel(app: Application): com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {

    override fun specialParsingItemsOfRead(): HashMap<String, (HashMap<String, String>, ExtensionItem) ->
        String> = hashMapOf(

    )

}
