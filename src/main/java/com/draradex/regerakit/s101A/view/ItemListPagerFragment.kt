/*
 * One page of the item list, with its own new ItemListViewModel, separate from the activity's.
 */
package com.draradex.regerakit.s101A.view

import com.draradex.regerabusinesskit.view.AbsItemListPagerFragment
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.s101A.viewModel.ItemListViewModel

class ItemListPagerFragment(category: TabCategory? = null) : AbsItemListPagerFragment<ItemListViewModel>(category) {
    override fun initContentView() {
        // requireActivity throws if the fragment is not attached.
        val appInstance = this.requireActivity().application
        viewModel = ItemListViewModel(appInstance)
        // A null category is allowed and is passed on as is.
        viewModel.selectCategory = category
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
    }
}
