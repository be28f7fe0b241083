/*
 * Shows one page of the item list, where each fragment creates its own ItemListViewModel and
 * records its tab category before binding.
 */
package com.draradex.regerakit.sunwodade05.view

import com.draradex.regerabusinesskit.view.AbsItemListPagerFragment
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.sunwodade05.viewModel.ItemListViewModel

class ItemListPagerFragment(category: TabCategory? = null) : AbsItemListPagerFragment<ItemListViewModel>(category) {
    override fun initContentView() {
        // Each fragment gets a new view model instead of sharing the activity's, so selectCategory
        // is kept separately for every page.
        viewModel= ItemListViewModel(requireActivity().application)
        // The category is null when the fragment is built with the default constructor.
        viewModel.selectCategory = category
        binding.setViewModel(viewModel)
        binding.lifecycleOwner=this
    }
}
