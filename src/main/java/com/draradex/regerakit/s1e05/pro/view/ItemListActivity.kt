/*
 * Activity for the item list that creates its own ItemListViewModel, binds it to the layout with
 * itself as lifecycle owner, and builds one ItemListPagerFragment for each category.
 */
package com.draradex.regerakit.s1e05.pro.view

import com.draradex.regerabusinesspro.view.AbsItemListProActivity
import com.draradex.regerakit.s1e05.pro.viewModel.ItemListViewModel
import com.draradex.regerakitpro.entity.CategoryEntity

class ItemListActivity : AbsItemListProActivity<ItemListViewModel, ItemListPagerFragment>() {
    override fun initViewModel() {
        viewModel = ItemListViewModel(application)
        bindingView.setViewModel(viewModel)
        this.bindingView.setLifecycleOwner(this)
    }
    override fun createPagerFragment(category: CategoryEntity): ItemListPagerFragment = ItemListPagerFragment(category)
}
