/*
 * Shows one category tab of the item list and replaces the base text-input handling with a
 * restricted-input dialog. When the view model's inputTxtDialog emits an item, showInputDialog
 * opens an InputDialog for it, and confirming passes the typed value to submitText with this tab's
 * category.
 */
package com.draradex.regerakit.sunwoda1015.view

import com.draradex.regerabusinesskit.view.AbsItemListPagerFragment
import com.draradex.regerabusinesskit.view.widget.InputDialog
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.sunwoda1015.viewModel.ItemListViewModel

class ItemListPagerFragment(category: TabCategory? = null) :
    AbsItemListPagerFragment<ItemListViewModel>(category) {

    override fun initContentView() {
        viewModel = ItemListViewModel(requireActivity().application)
        viewModel.selectCategory = category
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
    }

    override fun observeInputTxtDialog() {
        // Observed with viewLifecycleOwner, so the observer is removed when the fragment's view is
        // destroyed.
        viewModel.inputTxtDialog.observe(viewLifecycleOwner) {
            showInputDialog(this, it)
        }
    }

    companion object {

        /**
         * Takes the fragment as a parameter because the companion has no fragment instance of its
         * own.
         */
        private fun showInputDialog(fragment: ItemListPagerFragment, item: ExtensionItem) {
            val dialog = InputDialog(
                fragment.requireActivity(),
                item,
                object : InputDialog.InputDialogListener {
                    override fun onConfirm(inputValue: String) {
                        fragment.viewModel.submitText(fragment.category, item, inputValue)
                    }

                    // Cancelling submits nothing.
                    override fun onCancel() {
                    }
                }
            )
            // Only hexadecimal characters may be entered
            dialog.allowedChars = "ABCDEFabcdef0123456789"
            dialog.show()
        }
    }
}
