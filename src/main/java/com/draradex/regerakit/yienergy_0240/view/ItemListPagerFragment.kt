/*
 * Shows one tab's item list and opens a text entry dialog when the view model asks for one. Each
 * page creates its own view model and tags it with the page's category. Confirmed dialog input
 * goes back to that view model along with the same category.
 */
package com.draradex.regerakit.yienergy_0240.view

import com.draradex.regerabusinesskit.view.AbsItemListPagerFragment
import com.draradex.regerabusinesskit.view.widget.InputDialog
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.yienergy_0240.viewModel.ItemListViewModel

class ItemListPagerFragment(category: TabCategory? = null) :
    AbsItemListPagerFragment<ItemListViewModel>(category) {
    /**
     * The page's category, as the base keeps it in the arguments.
     */
    val tabCategory: TabCategory get() = category

    override fun initContentView() {
        viewModel = ItemListViewModel(requireActivity().application)
        // The category is set before the view model is handed to the binding.
        viewModel.selectCategory = tabCategory
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
    }

    override fun observeInputTxtDialog() {
        viewModel.inputTxtDialog.observe(viewLifecycleOwner) { item ->
            // Input is restricted to hexadecimal characters
            InputDialog(requireActivity(), item, object : InputDialog.InputDialogListener {
                override fun onConfirm(inputValue: String) {
                    // Sends the text with this page's category and the item that opened the
                    // dialog, while cancelling does nothing.
                    viewModel.submitText(tabCategory, item, inputValue)
                }

                override fun onCancel() {}
            }).apply {
                allowedChars = "ABCDEFabcdef0123456789"
                show()
            }
        }
    }
}
