/*
 * Shows a single tab of the item list. Each page creates its own ItemListViewModel, sets it to the
 * page's category and binds it to the layout.
 */
package com.draradex.regerakit.sC503.view

import com.draradex.regerabusinesskit.view.AbsItemListPagerFragment
import com.draradex.regerakit.sC503.viewModel.ItemListViewModel
import com.draradex.regerakit.entity.item.TabCategory

class ItemListPagerFragment(category: TabCategory? = null): AbsItemListPagerFragment<ItemListViewModel>(category) {

    val key: TabCategory get() = category

    override fun initContentView() {
        // Each page gets a separate model instance, so selection state is not shared with the
        // activity or other pages.
        viewModel = ItemListViewModel(requireActivity().application)
        viewModel.selectCategory = key
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
    }
}
