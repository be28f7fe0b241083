/*
 * Provides the generic item-list screen with one ItemListPagerFragment per tab category and with
 * its own ItemListViewModel, which is bound to the layout.
 */
package com.draradex.regerakit.afore1e23.view

import com.draradex.regerabusinesskit.view.AbsItemListActivity
import com.draradex.regerakit.afore1e23.viewModel.ItemListViewModel
import com.draradex.regerakit.entity.item.TabCategory

class ItemListActivity : AbsItemListActivity<ItemListViewModel, ItemListPagerFragment>() {
    override fun createPagerFragment(category: TabCategory): ItemListPagerFragment {
        return ItemListPagerFragment(category)
    }

    override fun initViewModel() {
        viewModel = ItemListViewModel(application)
        bindingView.setViewModel(viewModel)
        // The lifecycle owner lets the binding observe lifecycle-aware data in the view model.
        bindingView.lifecycleOwner = this
    }
}
