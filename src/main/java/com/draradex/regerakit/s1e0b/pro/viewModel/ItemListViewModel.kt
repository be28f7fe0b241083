/*
 * Subclasses ItemListProViewModel and overrides only specialParsingItemsOfRead, returning a fresh
 * empty map from string keys to functions that take a string map and an ExtensionItem and return a
 * string.
 */
package com.draradex.regerakit.s1e0b.pro.viewModel

import android.app.Application
import com.draradex.regerabusinesspro.viewModel.ItemListProViewModel
import com.draradex.regerakit.entity.item.ExtensionItem

class ItemListViewModel(app: Application) : ItemListProViewModel(app) {

    override fun specialParsingItemsOfRead(): HashMap<String, (hashMap: HashMap<String, String>, extensionItem: ExtensionItem) -> String> {

        return hashMapOf<String, (hashMap: HashMap<String, String>, extensionItem: ExtensionItem) -> String>()
        //未用到特殊解析的功能，返回空hashMap
    }


}
