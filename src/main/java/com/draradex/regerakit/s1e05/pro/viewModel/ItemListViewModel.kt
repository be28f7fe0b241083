/*
 * An item-list view model whose read parser override returns an empty map, so no item key gets
 * special parsing here.
 */
package com.draradex.regerakit.s1e05.pro.viewModel

import android.app.Application
import com.draradex.regerabusinesspro.viewModel.ItemListProViewModel
import com.draradex.regerakit.entity.item.ExtensionItem

class ItemListViewModel(app: Application): ItemListProViewModel(app) {
    override fun specialParsingItemsOfRead(): HashMap<String, (node: HashMap<String, String>, item: ExtensionItem) -> String> {
        return hashMapOf()
    }
}
