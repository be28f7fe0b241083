/*
 * Builds one tab page of the item list and binds its layout to its own view model, set to the
 * page's category.
 */
package com.draradex.regerakit.aux2a01.view

import com.draradex.regerabusinesskit.view.AbsItemListPagerFragment
import com.draradex.regerakit.aux2a01.viewModel.ItemListViewModel
import com.draradex.regerakit.entity.item.TabCategory

class ItemListPagerFragment(category: TabCategory? = null) : AbsItemListPagerFragment<ItemListViewModel>(category) {

    override fun initContentView() {
        // Each page constructs a new view model rather than sharing the activity's instance.
        viewModel = ItemListViewModel(requireActivity().application)
        // A null category, the constructor default, is passed through unchanged.
        viewModel.selectCategory = category
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
    }

}
