/*
 * Item list screen: the base activity asks for one ItemListPagerFragment per TabCategory, and
 * initViewModel builds an ItemListViewModel from the application.
 */
package com.draradex.regerakit.s101A.view

import android.app.Application
import com.draradex.regerabusinesskit.view.AbsItemListActivity
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.s101A.viewModel.ItemListViewModel

class ItemListActivity: AbsItemListActivity<ItemListViewModel, ItemListPagerFragment>() {
    override fun createPagerFragment(category: TabCategory): ItemListPagerFragment {
        return ItemListPagerFragment(category)
    }

    override fun initViewModel() {
        val appInstance: Application = this.application
        viewModel = ItemListViewModel(appInstance)
        bindingView.setViewModel(viewModel)
        // Without a lifecycle owner, LiveData bound in the layout would not update the view.
        bindingView.lifecycleOwner = this
    }
}
