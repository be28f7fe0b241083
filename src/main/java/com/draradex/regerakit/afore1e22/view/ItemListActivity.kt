/*
 * Plugs a concrete view model and pager fragment into the generic item list activity base: it
 * builds a fragment for each requested tab category and binds a new view model to the layout.
 */
package com.draradex.regerakit.afore1e22.view

import com.draradex.regerabusinesskit.view.AbsItemListActivity
import com.draradex.regerakit.afore1e22.viewModel.ItemListViewModel
import com.draradex.regerakit.entity.item.TabCategory

class ItemListActivity : AbsItemListActivity<ItemListViewModel, ItemListPagerFragment>() {

    override fun createPagerFragment(category: TabCategory): ItemListPagerFragment {
        return ItemListPagerFragment(category)
    }

    override fun initViewModel() {
        viewModel = ItemListViewModel(application)
        bindingView.setViewModel(viewModel)
        // Lets data binding observe LiveData in layout expressions through this activity's
        // lifecycle.
        bindingView.lifecycleOwner = this
    }
}
