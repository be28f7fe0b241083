/*
 * Supplies the item list activity base class with its concrete view model and one pager fragment
 * per tab category, binding the layout to that view model.
 */
package com.draradex.regerakit.gospower_2411.view

import com.draradex.regerabusinesskit.view.AbsItemListActivity
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.gospower_2411.viewModel.ItemListViewModel

class ItemListActivity : AbsItemListActivity<ItemListViewModel, ItemListPagerFragment>()
{

	override fun initViewModel()
	{
		viewModel = ItemListViewModel(application)
		bindingView.viewModel = viewModel
		// Lets the bound layout follow LiveData in the view model while this activity is active.
		bindingView.lifecycleOwner = this
	}

	override fun createPagerFragment(category: TabCategory): ItemListPagerFragment
	{
		return ItemListPagerFragment(category)
	}
}
