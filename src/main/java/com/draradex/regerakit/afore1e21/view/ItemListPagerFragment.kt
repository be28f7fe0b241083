/*
 * Each tab page creates its own view model for its tab category and binds it to the page's layout.
 */
package com.draradex.regerakit.afore1e21.view

import com.draradex.regerabusinesskit.view.AbsItemListPagerFragment
import com.draradex.regerakit.afore1e21.viewModel.ItemListViewModel
import com.draradex.regerakit.entity.item.TabCategory

class ItemListPagerFragment(category: TabCategory? = null): AbsItemListPagerFragment<ItemListViewModel>(category) {
    override fun initContentView() {
        // Constructed directly, so not shared with the activity or other pages.
        viewModel = ItemListViewModel(requireActivity().application)
        viewModel.selectCategory = category
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
    }
}
