/*
 * Page fragment for one tab category of the item list, binding its layout to a view model of its
 * own.
 */
package com.draradex.regerakit.megarevo840b.view

import com.draradex.regerabusinesskit.view.AbsItemListPagerFragment
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.megarevo840b.viewModel.ItemListViewModel

class ItemListPagerFragment(category: TabCategory? = null) :
    AbsItemListPagerFragment<com.draradex.regerakit.megarevo840b.viewModel.ItemListViewModel>(category) {

    override fun initContentView() {
        // Constructed directly, so each page holds its own instance, apart from the activity's.
        viewModel = ItemListViewModel(requireActivity().application)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
    }
}
