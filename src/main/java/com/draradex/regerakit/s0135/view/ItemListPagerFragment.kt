/*
 * Shows one tab category's page, bound to a new view model of its own rather than the activity's.
 */
package com.draradex.regerakit.s0135.view

import com.draradex.regerabusinesskit.view.AbsItemListPagerFragment
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.s0135.viewModel.ItemListViewModel

class ItemListPagerFragment(category: TabCategory? = null) : AbsItemListPagerFragment<ItemListViewModel>(category) {
    override fun initContentView() {
        viewModel = ItemListViewModel(requireActivity().application)
        // Made through the default constructor, category is null, so no category is selected.
        viewModel.selectCategory = category
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this@ItemListPagerFragment
    }
}
