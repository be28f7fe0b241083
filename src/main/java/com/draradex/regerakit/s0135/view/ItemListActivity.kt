/*
 * Plugs this module's types into the shared item-list screen: each tab category gets its own pager
 * fragment, and the activity binds its own view model.
 */
package com.draradex.regerakit.s0135.view

import com.draradex.regerabusinesskit.view.AbsItemListActivity
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.s0135.viewModel.ItemListViewModel

class ItemListActivity : AbsItemListActivity<ItemListViewModel, ItemListPagerFragment>() {
    override fun createPagerFragment(category: TabCategory): ItemListPagerFragment {
        return ItemListPagerFragment(category)
    }

    override fun initViewModel() {
        // It is built from the application rather than this activity, so it keeps no reference to
        // the activity.
        viewModel = ItemListViewModel(application)
        bindingView.setViewModel(viewModel)
        bindingView.lifecycleOwner = this
    }
}
