/*
 * Item list screen for this package: each TabCategory gets an ItemListPagerFragment from
 * createPagerFragment, and initViewModel supplies the ItemListViewModel bound to the layout.
 */
package com.draradex.regerakit.senergy_040d.view

import com.draradex.regerabusinesskit.view.AbsItemListActivity
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.senergy_040d.viewModel.ItemListViewModel

class ItemListActivity : AbsItemListActivity<ItemListViewModel, ItemListPagerFragment>() {

    override fun createPagerFragment(category: TabCategory): ItemListPagerFragment {
        return ItemListPagerFragment(category)
    }

    override fun initViewModel() {
        // Assigned before binding, since setViewModel passes this field to the layout.
        viewModel = ItemListViewModel(application)
        bindingView.setViewModel(viewModel)
        bindingView.lifecycleOwner = this
    }
}
