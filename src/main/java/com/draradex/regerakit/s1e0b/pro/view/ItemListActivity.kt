/*
 * Creates this variant's ItemListViewModel, binds it to the activity layout, and has the base pro
 * activity build one ItemListPagerFragment per category.
 */
package com.draradex.regerakit.s1e0b.pro.view

import com.draradex.regerabusinesspro.view.AbsItemListProActivity
import com.draradex.regerakit.s1e0b.pro.viewModel.ItemListViewModel
import com.draradex.regerakitpro.entity.CategoryEntity

class ItemListActivity : AbsItemListProActivity<ItemListViewModel, ItemListPagerFragment>() {

    override fun initViewModel() {
        // Assigned before the binding calls below, which pass this instance to the layout.
        viewModel = ItemListViewModel(application)
        bindingView.setViewModel(viewModel)
        bindingView.lifecycleOwner = this
    }

    override fun createPagerFragment(category: CategoryEntity): ItemListPagerFragment {
        return ItemListPagerFragment(category)
    }

}
