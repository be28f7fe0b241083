/*
 * A pager page for one tab category: each fragment builds its own s5412 ItemListViewModel, sets
 * that model's category and binds it to the layout.
 */
package com.draradex.regerakit.s5412.view

import com.draradex.regerabusinesskit.view.AbsItemListPagerFragment
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.s5412.viewModel.ItemListViewModel

class ItemListPagerFragment(category: TabCategory? = null) :
    AbsItemListPagerFragment<ItemListViewModel>(category) {

    override fun initContentView() {
        // The model is built directly, so each page has its own instance, separate from the
        // activity's model.
        viewModel = ItemListViewModel(requireActivity().application)
        viewModel.selectCategory = category

        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
    }
}
