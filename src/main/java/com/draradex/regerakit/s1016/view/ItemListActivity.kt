/*
 * Creates the item list view model from the application, hands it to the layout binding, and
 * builds a new pager fragment for each requested tab category.
 */
package com.draradex.regerakit.s1016.view

import com.draradex.regerabusinesskit.view.AbsItemListActivity
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.s1016.viewModel.ItemListViewModel

class ItemListActivity: AbsItemListActivity<ItemListViewModel, ItemListPagerFragment>() {

    override fun initViewModel() {
        viewModel = ItemListViewModel(application)
        bindingView.setViewModel(viewModel)
        // Setting the lifecycle owner lets LiveData bound in the layout push changes to the views.
        bindingView.lifecycleOwner = this
    }

    override fun createPagerFragment(category: TabCategory): ItemListPagerFragment {
        return ItemListPagerFragment(category)
    }
}
