/*
 * Binds the generic item list screen of AbsItemListActivity to this module's ItemListViewModel and
 * ItemListPagerFragment.
 */
package com.draradex.regerakit.afore1e24.view

import com.draradex.regerabusinesskit.view.AbsItemListActivity
import com.draradex.regerakit.afore1e24.viewModel.ItemListViewModel
import com.draradex.regerakit.entity.item.TabCategory

/**
 * @Description: Item list Activity
 */
class ItemListActivity : AbsItemListActivity<ItemListViewModel, ItemListPagerFragment>() {

    override fun createPagerFragment(category: TabCategory): ItemListPagerFragment {
        return ItemListPagerFragment(category)
    }

    override fun initViewModel() {
        viewModel = ItemListViewModel(application)
        bindingView.setViewModel(viewModel)
        // Setting the lifecycle owner lets the binding observe LiveData in the view model, so the
        // layout updates when that data changes.
        bindingView.lifecycleOwner = this
    }
}
