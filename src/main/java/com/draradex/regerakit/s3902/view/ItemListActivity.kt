/*
 * Activity for the s5412 item list: it makes one pager fragment per tab category and binds a new
 * s3902 ItemListViewModel to its layout.
 */
package com.draradex.regerakit.s3902.view

import com.draradex.regerabusinesskit.view.AbsItemListActivity
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.s3902.viewModel.ItemListViewModel

class ItemListActivity : AbsItemListActivity<ItemListViewModel, ItemListPagerFragment>() {

    override fun createPagerFragment(category: TabCategory): ItemListPagerFragment {
        return ItemListPagerFragment(category)
    }

    override fun initViewModel() {
        viewModel = ItemListViewModel(application)
        bindingView.setViewModel(viewModel)
        // Ties the binding's data updates to this activity's lifecycle.
        bindingView.lifecycleOwner = this
    }
}
