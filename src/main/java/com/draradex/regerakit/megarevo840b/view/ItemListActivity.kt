/*
 * Plugs ItemListViewModel and ItemListPagerFragment into the generic item list activity, building
 * one pager fragment per tab category and binding the view model to the layout.
 */
package com.draradex.regerakit.megarevo840b.view

import com.draradex.regerabusinesskit.view.AbsItemListActivity
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.megarevo840b.viewModel.ItemListViewModel

class ItemListActivity :
    AbsItemListActivity<com.draradex.regerakit.megarevo840b.viewModel.ItemListViewModel, ItemListPagerFragment>() {

    override fun createPagerFragment(category: TabCategory): ItemListPagerFragment {
        return ItemListPagerFragment(category)
    }

    override fun initViewModel() {
        viewModel = ItemListViewModel(application)
        bindingView.setViewModel(viewModel)
        // Setting the lifecycle owner lets LiveData bound in the layout refresh the views.
        bindingView.lifecycleOwner = this
    }
}
