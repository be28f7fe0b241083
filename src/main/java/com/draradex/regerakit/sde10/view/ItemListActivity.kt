/*
 * Provides the item list screen: one ItemListPagerFragment per TabCategory, with this package's
 * ItemListViewModel bound to the layout.
 */
package com.draradex.regerakit.sde10.view

import com.draradex.regerabusinesskit.view.AbsItemListActivity
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.sde10.viewModel.ItemListViewModel

class ItemListActivity : AbsItemListActivity<ItemListViewModel, ItemListPagerFragment>() {

    override fun createPagerFragment(category: TabCategory): ItemListPagerFragment {
        return ItemListPagerFragment(category)
    }

    override fun initViewModel() {
        viewModel = ItemListViewModel(application)
        bindingView.setViewModel(viewModel)
        // Lets the binding observe LiveData used in the layout; without a lifecycle owner those
        // values would not refresh.
        bindingView.lifecycleOwner = this
    }
}
