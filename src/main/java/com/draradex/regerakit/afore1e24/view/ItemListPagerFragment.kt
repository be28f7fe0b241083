/*
 * Shows the items of one TabCategory: the fragment creates its own ItemListViewModel and sets its
 * selectCategory to the category given at construction.
 */
package com.draradex.regerakit.afore1e24.view

import com.draradex.regerabusinesskit.view.AbsItemListPagerFragment
import com.draradex.regerakit.afore1e24.viewModel.ItemListViewModel
import com.draradex.regerakit.entity.item.TabCategory

class ItemListPagerFragment(category: TabCategory? = null) :
    AbsItemListPagerFragment<ItemListViewModel>(category) {

    val tabCategory: TabCategory get() = category

    override fun initContentView() {
        // Each fragment gets its own view model instead of sharing the activity's, so each page
        // keeps its own selected category.
        viewModel = ItemListViewModel(requireActivity().application)
        viewModel.selectCategory = tabCategory
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
    }
}
