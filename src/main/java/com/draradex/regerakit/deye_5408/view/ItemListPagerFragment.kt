/*
 * A page for one tab that builds its own ItemListViewModel from the host activity's Application
 * rather than sharing the activity's instance.
 */
package com.draradex.regerakit.deye_5408.view

import com.draradex.regerabusinesskit.view.AbsItemListPagerFragment
import com.draradex.regerakit.deye_5408.viewModel.ItemListViewModel
import com.draradex.regerakit.entity.item.TabCategory

class ItemListPagerFragment(category: TabCategory? = null) : AbsItemListPagerFragment<ItemListViewModel>(category) {

    override fun initContentView() {
        viewModel = ItemListViewModel(this.requireActivity().application)
        // The constructor's category, which is null when the default is used, is passed to the
        // view model as selectCategory.
        viewModel.selectCategory = category
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
    }

}
