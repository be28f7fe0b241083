/*
 * Shows one tab's page of the item list, using a view model tied to that tab's category. When the
 * view model emits an item on its input-text stream, the fragment opens an input dialog. Confirmed
 * text goes back to the view model together with the same category and item.
 */
package com.draradex.regerakit.gospower_2411.view

import androidx.lifecycle.Observer
import com.draradex.regerabusinesskit.view.AbsItemListPagerFragment
import com.draradex.regerabusinesskit.view.widget.InputDialog
import com.draradex.regerabusinesskit.view.widget.InputDialog.InputDialogListener
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.gospower_2411.viewModel.ItemListViewModel

class ItemListPagerFragment(tabCategory: TabCategory? = null)
    : AbsItemListPagerFragment<ItemListViewModel>(tabCategory)
{

    override fun initContentView()
    {
        viewModel = ItemListViewModel(requireActivity().application)
        // Ties this page's view model to its tab, so later submissions target that category.
        viewModel.selectCategory = category

        binding.viewModel = viewModel
        binding.lifecycleOwner = this
    }

    override fun observeInputTxtDialog()
    {
        // Uses the view's lifecycle owner, so the observer is dropped when the view is destroyed.
        viewModel.inputTxtDialog.observe(viewLifecycleOwner,
                Observer<ExtensionItem> { extensionItem ->
                    showInputDialog(extensionItem)
                })
    }

    private fun showInputDialog(extensionItem: ExtensionItem)
    {
        val dialog = InputDialog(requireActivity(),
                    extensionItem,
                    object : InputDialogListener
                    {
                        override fun onConfirm(inputValue: String)
                        {
                            viewModel.submitText(category, extensionItem, inputValue)
                        }

                        override fun onCancel()
                        {

                        }
                    })
        // Limits entry to hexadecimal digits in either case.
        dialog.allowedChars = "ABCDEFabcdef0123456789"
        dialog.show()
    }
}
