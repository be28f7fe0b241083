/*
 * A view model that keeps the base item-list behaviour and overrides only the hook for special
 * parsing of read items.
 */
package com.draradex.regerakit.s3202.pro.viewModel

import android.app.Application
import com.draradex.regerabusinesspro.viewModel.ItemListProViewModel
import com.draradex.regerakit.entity.item.ExtensionItem

class ItemListViewModel(app: Application) : ItemListProViewModel(app) {
    // No read items need special parsing for this device
    override fun specialParsingItemsOfRead(): HashMap<String, ((HashMap<String, String>,ExtensionItem) -> String)> {
        // An empty map is built on each call, so no read item gets a custom parser.
        return HashMap<String, ((HashMap<String, String>,ExtensionItem) -> String)>()
    }
}
