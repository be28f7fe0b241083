/*
 * Each pager page builds its own ItemListViewModel, a new instance rather than the activity's. The
 * page's category is set on it before it is bound to the layout, with the fragment as lifecycle
 * owner.
 */
package com.draradex.regerakit.s1032.view

import com.draradex.regerabusinesskit.view.AbsItemListPagerFragment
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.s1032.viewModel.ItemListViewModel

class ItemListPagerFragment(category: TabCategory? = null) : AbsItemListPagerFragment<ItemListViewModel>(category) {

    override fun initContentView() {
        viewModel = ItemListViewModel(requireActivity().application)
        viewModel.selectCategory = category
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
    }
}
