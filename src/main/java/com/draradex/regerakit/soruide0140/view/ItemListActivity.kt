/*
 * Builds the item list screen: createPagerFragment wraps each TabCategory in an
 * ItemListPagerFragment, and initViewModel wires this package's ItemListViewModel into the layout
 * binding.
 */
package com.draradex.regerakit.soruide0140.view

import com.draradex.regerabusinesskit.view.AbsItemListActivity
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.soruide0140.viewModel.ItemListViewModel

class ItemListActivity : AbsItemListActivity<ItemListViewModel, ItemListPagerFragment>() {

    override fun createPagerFragment(category: TabCategory): ItemListPagerFragment {
        return ItemListPagerFragment(category)
    }

    override fun initViewModel() {
        viewModel = ItemListViewModel(application)
        bindingView.setViewModel(viewModel)
        // Ties LiveData updates in the layout to this activity's lifecycle.
        bindingView.lifecycleOwner = this
    }
}
