/*
 * Item list screen for this package, with one ItemListPagerFragment per TabCategory; the
 * overridden createPagerFragment and initViewModel set up the tabs and the ItemListViewModel bound
 * to the layout.
 */
package com.draradex.regerakit.sunwoda1015.view

import com.draradex.regerabusinesskit.view.AbsItemListActivity
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.sunwoda1015.viewModel.ItemListViewModel

/**
 * 列表ActivityView
 * ActivityView of ItemList
 */
class ItemListActivity : AbsItemListActivity<ItemListViewModel, ItemListPagerFragment>() {

    override fun createPagerFragment(category: TabCategory): ItemListPagerFragment {
        return ItemListPagerFragment(category)
    }

    override fun initViewModel() {
        viewModel = ItemListViewModel(application)
        bindingView.setViewModel(viewModel)
        bindingView.lifecycleOwner = this
    }
}
