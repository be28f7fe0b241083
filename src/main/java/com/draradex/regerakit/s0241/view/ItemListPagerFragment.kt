/*
 * Renders one tab's items. The fragment creates a view model of its own, sets the selected
 * category from its tab and binds that model to the layout.
 */
package com.draradex.regerakit.s0241.view

import com.draradex.regerabusinesskit.view.AbsItemListPagerFragment
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.s0241.viewModel.ItemListViewModel

class ItemListPagerFragment(tabCategory: TabCategory? = null): AbsItemListPagerFragment<ItemListViewModel>(tabCategory) {
    override fun initContentView() {
        // This is a fresh instance per fragment, separate from the activity's view model.
        viewModel = ItemListViewModel(requireActivity().application)
        viewModel.selectCategory = category
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
    }
}
