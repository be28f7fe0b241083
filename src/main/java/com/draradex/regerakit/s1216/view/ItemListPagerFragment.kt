/*
 * Item list page: each instance makes its own ItemListViewModel with its category, which defaults
 * to null, and binds it to its layout.
 */
package com.draradex.regerakit.s1216.view

import com.draradex.regerabusinesskit.view.AbsItemListPagerFragment
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.s1216.viewModel.ItemListViewModel

class ItemListPagerFragment(category: TabCategory? = null) : AbsItemListPagerFragment<ItemListViewModel>(category) {
    override fun initContentView() {
        viewModel = ItemListViewModel(requireActivity().application)
        viewModel.selectCategory = category
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
    }
}
