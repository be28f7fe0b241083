/*
 * Connects the shared item list screen to this package's ItemListViewModel and creates one
 * ItemListPagerFragment for each TabCategory.
 */
package com.draradex.regerakit.deye_5408.view

import com.draradex.regerabusinesskit.view.AbsItemListActivity
import com.draradex.regerakit.deye_5408.viewModel.ItemListViewModel
import com.draradex.regerakit.entity.item.TabCategory

class ItemListActivity : AbsItemListActivity<ItemListViewModel, ItemListPagerFragment>() {

    override fun createPagerFragment(category: TabCategory): ItemListPagerFragment {
        return ItemListPagerFragment(category)
    }

    override fun initViewModel() {
        viewModel = ItemListViewModel(this.application)
        bindingView.setViewModel(viewModel)
        // Without a lifecycle owner, data binding does not react to LiveData changes.
        bindingView.lifecycleOwner = this
    }
}
