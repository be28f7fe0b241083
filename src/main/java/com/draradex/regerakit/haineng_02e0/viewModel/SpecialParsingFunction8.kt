package com.draradex.regerakit.haineng_02e0.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

import java.util.HashMap

/**
 * 读取时的特殊解析：转调 [ItemListViewModel.parsingPerioTime]
 */
internal class SpecialParsingFunction8(private val viewModel: ItemListViewModel) :
    (HashMap<String, String>, ExtensionItem) -> String {
    /**
     * Returns whatever parsingPerioTime produces for this item, so the view model does all the
     * parsing.
     */
    override fun invoke(dataSource: HashMap<String, String>, item: ExtensionItem): String {
        return viewModel.parsingPerioTime(dataSource, item)
    }
}
