/*
 * Shows one tab of the item list; each fragment builds its own sc701 ItemListViewModel, not the
 * activity's, and sets its selectCategory before binding it to the layout.
 */
package com.draradex.regerakit.sc701.view

import com.draradex.regerabusinesskit.view.AbsItemListPagerFragment
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.sc701.viewModel.ItemListViewModel

class ItemListPagerFragment(tabCategory: TabCategory? = null) :
    AbsItemListPagerFragment<ItemListViewModel>(tabCategory) {

    override fun initContentView() {
        viewModel = ItemListViewModel(requireActivity().application)
        viewModel.selectCategory = category
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
    }
}
