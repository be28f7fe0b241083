/*
 * Wires the shared item-list screen to the s1024 ItemListViewModel. initViewModel creates the view
 * model and binds it with this activity as lifecycle owner. createPagerFragment builds an
 * ItemListPagerFragment for a given TabCategory.
 */
package com.draradex.regerakit.s1024.view

import com.draradex.regerabusinesskit.view.AbsItemListActivity
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.s1024.viewModel.ItemListViewModel

class ItemListActivity : AbsItemListActivity<ItemListViewModel, ItemListPagerFragment>() {

    override fun initViewModel() {
        viewModel = ItemListViewModel(application)
        bindingView.viewModel = viewModel
        bindingView.lifecycleOwner = this
    }

    override fun createPagerFragment(category: TabCategory): ItemListPagerFragment {
        return ItemListPagerFragment(category)
    }

}
