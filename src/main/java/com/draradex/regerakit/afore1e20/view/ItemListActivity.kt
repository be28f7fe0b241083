/*
 * Fills in the two hooks of AbsItemListActivity: it builds an ItemListPagerFragment for a given
 * TabCategory, and it creates the activity's ItemListViewModel and attaches it to the binding.
 */
package com.draradex.regerakit.afore1e20.view

import com.draradex.regerabusinesskit.view.AbsItemListActivity
import com.draradex.regerakit.afore1e20.viewModel.ItemListViewModel
import com.draradex.regerakit.entity.item.TabCategory

class ItemListActivity : AbsItemListActivity<ItemListViewModel, ItemListPagerFragment>() {

    override fun createPagerFragment(category: TabCategory): ItemListPagerFragment {
        return ItemListPagerFragment(category)
    }

    override fun initViewModel() {
        viewModel = ItemListViewModel(application)
        bindingView.setViewModel(viewModel)
        // Without a lifecycle owner, LiveData expressions in the binding do not refresh the views.
        bindingView.lifecycleOwner = this@ItemListActivity
    }
}
