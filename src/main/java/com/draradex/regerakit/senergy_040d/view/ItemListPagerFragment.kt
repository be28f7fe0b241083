/*
 * Renders one category tab, creating a new ItemListViewModel for each fragment rather than sharing
 * the activity's instance.
 */
package com.draradex.regerakit.senergy_040d.view

import com.draradex.regerabusinesskit.view.AbsItemListPagerFragment
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.senergy_040d.viewModel.ItemListViewModel

class ItemListPagerFragment(category: TabCategory? = null) :
    AbsItemListPagerFragment<ItemListViewModel>(category) {

    override fun initContentView() {
        viewModel = ItemListViewModel(requireActivity().application)
        // Tells the view model which tab it serves; category is null if none was passed in.
        viewModel.selectCategory = category
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
    }
}
