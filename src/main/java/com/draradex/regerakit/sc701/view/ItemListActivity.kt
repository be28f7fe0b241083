/*
 * Hosts the item list screen, creating one ItemListPagerFragment per TabCategory and binding the
 * sc701 ItemListViewModel, whose parsers adjust item ranges, to the layout.
 */
package com.draradex.regerakit.sc701.view

import com.draradex.regerabusinesskit.view.AbsItemListActivity
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.sc701.viewModel.ItemListViewModel

class ItemListActivity : AbsItemListActivity<ItemListViewModel, ItemListPagerFragment>() {

    override fun createPagerFragment(category: TabCategory): ItemListPagerFragment {
        return ItemListPagerFragment(category)
    }

    override fun initViewModel() {
        viewModel = ItemListViewModel(application)
        bindingView.setViewModel(viewModel)
        // Lets bound observable data follow this activity's lifecycle.
        bindingView.lifecycleOwner = this
    }
}
