/*
 * Wires the shared item-list screen to the s1034 ItemListViewModel. initViewModel creates and
 * binds it with this activity as lifecycle owner. createPagerFragment returns an
 * ItemListPagerFragment for the given TabCategory.
 */
package com.draradex.regerakit.s1034.view

import com.draradex.regerabusinesskit.view.AbsItemListActivity
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.s1034.viewModel.ItemListViewModel

class ItemListActivity : AbsItemListActivity<ItemListViewModel, ItemListPagerFragment>() {

    override fun initViewModel() {
        viewModel = ItemListViewModel(application)
        bindingView.viewModel = viewModel
        bindingView.lifecycleOwner = this
    }

    override fun createPagerFragment(category: TabCategory) = ItemListPagerFragment(category)
}
