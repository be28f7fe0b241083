/*
 * Supplies the generic item list activity with its concrete pager fragment and its view model,
 * which is then bound to the layout.
 */
package com.draradex.regerakit.sunwodade05.view

import com.draradex.regerabusinesskit.view.AbsItemListActivity
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.sunwodade05.viewModel.ItemListViewModel

class ItemListActivity:AbsItemListActivity<ItemListViewModel,ItemListPagerFragment>() {
    override fun createPagerFragment(category: TabCategory): ItemListPagerFragment=ItemListPagerFragment(category)

    override fun initViewModel() {
        // The view model is assigned before being passed to the binding, and the lifecycle owner
        // lets the binding observe values only while this activity is active.
        viewModel=ItemListViewModel(application)
        bindingView.setViewModel(viewModel)
        bindingView.lifecycleOwner=this
    }
}
