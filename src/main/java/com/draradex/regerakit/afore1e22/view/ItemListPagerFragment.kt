/*
 * Each page builds its own ItemListViewModel, separate from the activity's instance, gives it this
 * page's tab category and binds it to the layout.
 */
package com.draradex.regerakit.afore1e22.view

import com.draradex.regerabusinesskit.view.AbsItemListPagerFragment
import com.draradex.regerakit.afore1e22.viewModel.ItemListViewModel
import com.draradex.regerakit.entity.item.TabCategory

class ItemListPagerFragment(category: TabCategory? = null) : AbsItemListPagerFragment<ItemListViewModel>(category) {
    override fun initContentView() {
        viewModel = ItemListViewModel(requireActivity().application)
        // The category is null when the fragment is built without one, since the constructor
        // defaults it to null.
        viewModel.selectCategory = category
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
    }
}
