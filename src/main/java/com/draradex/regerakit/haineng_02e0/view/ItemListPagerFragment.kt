/*
 * Shows one tab's page of the item list, with its own view model set to that tab's category and
 * bound to the layout. All other behaviour comes from the base fragment.
 */
package com.draradex.regerakit.haineng_02e0.view

import com.draradex.regerabusinesskit.view.AbsItemListPagerFragment
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.haineng_02e0.viewModel.ItemListViewModel

class ItemListPagerFragment(tabCategory: TabCategory? = null)
	: AbsItemListPagerFragment<ItemListViewModel>(tabCategory)
{
	override fun initContentView()
	{
		viewModel = ItemListViewModel(requireActivity().application)
		viewModel.selectCategory = category

		binding.viewModel = viewModel
		binding.lifecycleOwner = this
	}
}
