/*
 * Gives each category page its own ItemListViewModel, configured with a BaseItemListModelFor1E0B
 * and the page's category, then binds it to the page layout.
 */
package com.draradex.regerakit.s1e0b.pro.view

import com.draradex.regerabusinesspro.view.AbsItemListPagerProFragment
import com.draradex.regerakit.s1e0b.pro.model.BaseItemListModelFor1E0B
import com.draradex.regerakit.s1e0b.pro.viewModel.ItemListViewModel
import com.draradex.regerakitpro.entity.CategoryEntity

/**
 * category defaults to null, and that null is passed unchanged to the base class, the model and
 * selectCategory.
 */
class ItemListPagerFragment(category: CategoryEntity? = null) : AbsItemListPagerProFragment<ItemListViewModel>(category) {

    override fun initViews() {
        // This is a separate instance from the one the activity creates.
        viewModel = ItemListViewModel(requireActivity().application)
        // The model and selectCategory are set before setViewModel, so the bound view model
        // already carries them.
        viewModel.itemListModel = BaseItemListModelFor1E0B(category)
        viewModel.selectCategory = category
        bindingView.setViewModel(viewModel)
        bindingView.lifecycleOwner = this
    }

}
