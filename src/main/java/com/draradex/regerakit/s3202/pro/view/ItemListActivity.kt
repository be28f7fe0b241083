/*
 * Plugs device-specific parts into the base item-list screen: it creates one pager fragment per
 * category and a view model that is bound to the layout.
 */
package com.draradex.regerakit.s3202.pro.view

import com.draradex.regerabusinesspro.view.AbsItemListProActivity
import com.draradex.regerakit.s3202.pro.viewModel.ItemListViewModel
import com.draradex.regerakitpro.entity.CategoryEntity

class ItemListActivity : AbsItemListProActivity<ItemListViewModel, ItemListPagerFragment>() {

    override fun createPagerFragment(category: CategoryEntity): ItemListPagerFragment {
        return ItemListPagerFragment(category)
    }

    override fun initViewModel() {
        viewModel = ItemListViewModel(application)
        bindingView.setViewModel(viewModel)
        // The lifecycle owner lets the binding follow this activity's lifecycle when it refreshes
        // observable data.
        bindingView.lifecycleOwner = this
    }
}
