/*
 * Hosts the item list screen, with one ItemListPagerFragment per TabCategory. It creates its own
 * ItemListViewModel from the itemlist package and binds it to the layout.
 */
package com.draradex.regerakit.aux2a02.view

import com.draradex.regerabusinesskit.view.AbsItemListActivity
import com.draradex.regerakit.itemlist.viewModel.ItemListViewModel
import com.draradex.regerakit.entity.item.TabCategory

class ItemListActivity : AbsItemListActivity<ItemListViewModel, ItemListPagerFragment>() {

    override fun createPagerFragment(category: TabCategory): ItemListPagerFragment {
        return ItemListPagerFragment(
            category
        )
    }

    override fun initViewModel() {
        viewModel = ItemListViewModel(application)
        bindingView.setViewModel(viewModel)
        // Making the activity the lifecycle owner lets bound observable data update the layout
        // while the activity is active.
        bindingView.lifecycleOwner = this
    }
}
