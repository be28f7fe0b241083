/*
 * A single tab page of the item list: it builds a view model of its own, sets this page's category
 * on it and binds it to the page layout.
 */
package com.draradex.regerakit.s1068.view

import com.draradex.regerabusinesskit.view.AbsItemListPagerFragment
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.s1068.viewModel.ItemListViewModel

/**
 * The null default gives a no-argument constructor, which the framework needs when it recreates
 * the fragment.
 */
class ItemListPagerFragment(category: TabCategory? = null) :
    AbsItemListPagerFragment<ItemListViewModel>(category) {
    fun getCategory(): TabCategory {
        return category
    }

    override fun initContentView() {
        viewModel = ItemListViewModel(requireActivity().application)
        viewModel.selectCategory = category
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
    }
}
