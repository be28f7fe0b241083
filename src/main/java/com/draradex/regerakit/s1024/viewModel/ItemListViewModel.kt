/*
 * Extends the business-kit ItemListViewModel and overrides specialParsingItemsOfRead. It returns a
 * fresh empty map, so this override registers no item code for custom read parsing.
 */
package com.draradex.regerakit.s1024.viewModel

import android.app.Application
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.ExtensionItemOption
import java.util.ArrayList
import java.util.HashMap

class ItemListViewModel(app: Application) : com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {

    private val extensionItemOptions = ArrayList<ExtensionItemOption>()

    override fun specialParsingItemsOfRead(): HashMap<String, (HashMap<String, String>, ExtensionItem) -> String> {

        return HashMap<String, (HashMap<String, String>, ExtensionItem) -> String>()
    }


}
