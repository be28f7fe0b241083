/*
 * Extends the shared item list view model for s3902.
 */
package com.draradex.regerakit.s3902.viewModel

import android.app.Application
import com.draradex.regerakit.entity.item.ExtensionItem

class ItemListViewModel(application: Application) : com.draradex.regerabusinesskit.viewModel.ItemListViewModel(application) {
    override fun specialParsingItemsOfRead(): HashMap<String, (map: HashMap<String, String>, item: ExtensionItem) -> String> {
        // Returns a new empty map on each call, so no key gets a custom read parser.
        return HashMap()
    }
}
