/*
 * A pager page for a single category. Each page builds its own ItemListViewModel, separate from
 * the activity's, and gives it a BaseItemListModelFor1E05 for that category before binding it to
 * the layout.
 */
package com.draradex.regerakit.s1e05.pro.view

import com.draradex.regerabusinesspro.view.AbsItemListPagerProFragment
import com.draradex.regerakit.s1e05.pro.model.BaseItemListModelFor1E05
import com.draradex.regerakit.s1e05.pro.viewModel.ItemListViewModel
import com.draradex.regerakitpro.entity.CategoryEntity

class ItemListPagerFragment(category: CategoryEntity? = null) : AbsItemListPagerProFragment<ItemListViewModel>(category) {
    override fun initViews() {
        viewModel = ItemListViewModel(requireActivity().application)
        // The item model and the selected category are both set before the view model is bound.
        // The category is passed through unchanged, even when it is null.
        viewModel.itemListModel = BaseItemListModelFor1E05(category)
        viewModel.selectCategory = category
        bindingView.setViewModel(this.viewModel)
        this.bindingView.setLifecycleOwner(this)
    }
}
