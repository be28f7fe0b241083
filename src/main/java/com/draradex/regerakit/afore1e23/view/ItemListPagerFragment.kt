/*
 * Each pager page builds its own ItemListViewModel, a separate instance from the activity's, and
 * sets it to the page's tab category before binding it to the layout.
 */
package com.draradex.regerakit.afore1e23.view

import com.draradex.regerabusinesskit.view.AbsItemListPagerFragment
import com.draradex.regerakit.afore1e23.viewModel.ItemListViewModel
import com.draradex.regerakit.entity.item.TabCategory

class ItemListPagerFragment(category: TabCategory? = null) :
    AbsItemListPagerFragment<ItemListViewModel>(category) {
    override fun initContentView() {
        viewModel = ItemListViewModel(requireActivity().application)
        // If the page was built without a category, this stays null.
        viewModel.selectCategory = category
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
    }
}
