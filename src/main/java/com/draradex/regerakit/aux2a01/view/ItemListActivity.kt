/*
 * Supplies the concrete view model and a per-category pager fragment to the generic item list
 * activity base class.
 */
package com.draradex.regerakit.aux2a01.view

import com.draradex.regerabusinesskit.view.AbsItemListActivity
import com.draradex.regerakit.aux2a01.viewModel.ItemListViewModel
import com.draradex.regerakit.entity.item.TabCategory

class ItemListActivity : AbsItemListActivity<ItemListViewModel, ItemListPagerFragment>() {
    override fun initViewModel() {
        viewModel = ItemListViewModel(application)

        bindingView.setViewModel(viewModel)

        // Setting the lifecycle owner lets the binding observe view model data and refresh the
        // layout while this activity is active.
        bindingView.lifecycleOwner = this
    }

    override fun createPagerFragment(category: TabCategory): ItemListPagerFragment {
        return ItemListPagerFragment(category)
    }
}
