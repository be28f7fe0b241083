/*
 * Fills the inherited item-list screen's hooks: one ItemListPagerFragment per TabCategory, and an
 * ItemListViewModel bound to the activity's layout.
 */
package com.draradex.regerakit.s1035.view

import com.draradex.regerabusinesskit.view.AbsItemListActivity
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.s1035.viewModel.ItemListViewModel

class ItemListActivity : AbsItemListActivity<ItemListViewModel, ItemListPagerFragment>() {

    override fun createPagerFragment(category: TabCategory): ItemListPagerFragment {
        return ItemListPagerFragment(category)
    }

    override fun initViewModel() {
        viewModel = ItemListViewModel(application)
        bindingView.setViewModel(viewModel)
        // Lets LiveData in the binding follow this activity's lifecycle.
        bindingView.lifecycleOwner = this
    }
}
