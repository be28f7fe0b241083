/*
 * One tab of the item list: initContentView makes a new ItemListViewModel, gives it the tab's
 * category and binds it to the fragment layout.
 */
package com.draradex.regerakit.soruide0140.view

import com.draradex.regerabusinesskit.view.AbsItemListPagerFragment
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.soruide0140.viewModel.ItemListViewModel

class ItemListPagerFragment(category: TabCategory? = null) :
    AbsItemListPagerFragment<ItemListViewModel>(category) {

    override fun initContentView() {
        viewModel = ItemListViewModel(requireActivity().application)
        viewModel.selectCategory = category
        binding.setViewModel(viewModel)
        // Uses the fragment as lifecycle owner so LiveData bindings follow it.
        binding.lifecycleOwner = this
    }
}
