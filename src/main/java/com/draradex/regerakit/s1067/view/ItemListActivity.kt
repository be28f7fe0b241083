/*
 * Supplies the base item list activity with one pager fragment per tab category, and with a view
 * model bound to the activity's layout.
 */
package com.draradex.regerakit.s1067.view

import com.draradex.regerabusinesskit.view.AbsItemListActivity
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.s1067.viewModel.ItemListViewModel

class ItemListActivity :
    AbsItemListActivity<ItemListViewModel, ItemListPagerFragment>() {
    override fun createPagerFragment(category: TabCategory): ItemListPagerFragment {
        return ItemListPagerFragment(category)
    }

    override fun initViewModel() {
        viewModel = ItemListViewModel(application)
        bindingView.setViewModel(viewModel)
        // Gives the binding a lifecycle so LiveData used in the layout can update the views.
        bindingView.lifecycleOwner = this
    }
}
