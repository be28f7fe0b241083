/*
 * Hosts this device package's item list screen, binding its own ItemListViewModel to the layout
 * and building one ItemListPagerFragment per TabCategory.
 */
package com.draradex.regerakit.sC503.view

import com.draradex.regerabusinesskit.view.AbsItemListActivity
import com.draradex.regerakit.sC503.viewModel.ItemListViewModel
import com.draradex.regerakit.entity.item.TabCategory

class ItemListActivity : AbsItemListActivity<ItemListViewModel, ItemListPagerFragment>() {

    override fun initViewModel() {
        viewModel = ItemListViewModel(application)
        bindingView.viewModel = viewModel
        // The lifecycle owner lets observable values bound in the layout update it while the
        // activity is active.
        bindingView.lifecycleOwner = this
    }

    override fun createPagerFragment(category: TabCategory): ItemListPagerFragment {
        return ItemListPagerFragment(category)
    }
}
