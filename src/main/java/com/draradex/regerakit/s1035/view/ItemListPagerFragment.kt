/*
 * Shows one tab's item list, creating a separate ItemListViewModel per page rather than sharing
 * the activity's.
 */
package com.draradex.regerakit.s1035.view

import com.draradex.regerabusinesskit.view.AbsItemListPagerFragment
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.s1035.viewModel.ItemListViewModel

class ItemListPagerFragment(category: TabCategory? = null) :
    AbsItemListPagerFragment<ItemListViewModel>(category) {

    fun getCategory(): TabCategory {
        return category
    }

    override fun initContentView() {
        viewModel = ItemListViewModel(requireActivity().application)
        // Set before the binding receives the view model.
        viewModel.selectCategory = category
        binding.setViewModel(viewModel)
        // Ties binding LiveData updates to this fragment.
        binding.lifecycleOwner = this
    }

}
