/*
 * Pager page for one TabCategory that builds its own ItemListViewModel instead of using the
 * activity's instance.
 */
package com.draradex.regerakit.aux2a02.view

import com.draradex.regerabusinesskit.view.AbsItemListPagerFragment
import com.draradex.regerakit.itemlist.viewModel.ItemListViewModel
import com.draradex.regerakit.entity.item.TabCategory

class ItemListPagerFragment(category: TabCategory? = null) :
    AbsItemListPagerFragment<ItemListViewModel>(category) {

    override fun initContentView() {
        viewModel = ItemListViewModel(requireActivity().application)
        // selectCategory is set before binding, so the layout first binds with the page's category
        // already in place. The category may be null through the default argument.
        viewModel.selectCategory = category
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
    }
}
