/*
 * A pager fragment that builds its own ItemListViewModel from the activity's application and hands
 * it the fragment's category before binding.
 */
package com.draradex.regerakit.afore1e20.view

import com.draradex.regerabusinesskit.view.AbsItemListPagerFragment
import com.draradex.regerakit.afore1e20.viewModel.ItemListViewModel
import com.draradex.regerakit.entity.item.TabCategory

class ItemListPagerFragment(category: TabCategory? = null) :
        AbsItemListPagerFragment<ItemListViewModel>(category) {

    override fun initContentView() {
        viewModel = ItemListViewModel(requireActivity().application)
        // The category may be null because the constructor defaults to null, and a null is passed
        // on unchanged.
        viewModel.selectCategory = category
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this@ItemListPagerFragment
    }

}
