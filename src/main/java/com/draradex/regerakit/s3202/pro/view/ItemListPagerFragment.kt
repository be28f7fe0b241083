/*
 * Builds the page for one category. Each page creates its own view model from the activity's
 * application, gives it a category command model and the selected category, and then binds it to
 * the layout.
 */
package com.draradex.regerakit.s3202.pro.view

import com.draradex.regerakit.s3202.pro.model.CategoryCommandModel
import com.draradex.regerakit.s3202.pro.viewModel.ItemListViewModel
import com.draradex.regerabusinesspro.view.AbsItemListPagerProFragment
import com.draradex.regerakitpro.entity.CategoryEntity

class ItemListPagerFragment(category: CategoryEntity? = null) : AbsItemListPagerProFragment<ItemListViewModel>(category) {

    override fun initViews() {
        // A new instance is made for each page, so pages do not share list state.
        viewModel = ItemListViewModel(requireActivity().application)
        viewModel.itemListModel = CategoryCommandModel(category)
        viewModel.selectCategory = category
        // The model and selection are set before binding, so the first bind already sees them.
        bindingView.viewModel = viewModel
        bindingView.lifecycleOwner = this
    }
}
