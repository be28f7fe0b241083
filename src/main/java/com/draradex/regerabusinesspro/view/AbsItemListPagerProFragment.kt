/*
 * Shows one category's items as a list page and turns the user's taps into writes through an
 * ItemListProViewModel subclass. onCreateView inflates the binding and runs the subclass's
 * initViews, then onViewCreated picks one of two adapters and subscribes to the view model's
 * LiveData. List updates fill the adapter and start a read of the category's values. Interaction
 * events open an input, option, date or slider dialog, whose confirm builds the payload with the
 * item's parsingHexValueFun and calls writeItem. A write result shows a dialog, and the category
 * is read again when it closes. onResume loads the category each time the page returns.
 */
package com.draradex.regerabusinesspro.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.databinding.RegerakitProFragmentItemListPagerBinding
import com.draradex.regerabusinesskit.view.widget.LoadingDialog2
import com.draradex.regerabusinesskit.view.widget.WriteSuccessDialog
import com.draradex.regerabusinesspro.view.adapter.ItemProListAdapter
import com.draradex.regerabusinesspro.view.adapter.MenuProListAdapter
import com.draradex.regerabusinesspro.view.widget.DateTimePicker2
import com.draradex.regerabusinesspro.view.widget.InputNumDialog2
import com.draradex.regerabusinesspro.view.widget.OptionDialog
import com.draradex.regerabusinesspro.view.widget.SliderDialog2
import com.draradex.regerabusinesspro.viewModel.ItemListProViewModel
import com.draradex.regerakitpro.entity.CategoryEntity
import com.draradex.regerakitpro.entity.ItemEntity
import com.draradex.regerakitpro.entity.OptionRangeEntity
import java.util.Date

/**
 * pageCategory is null when the framework recreates the page, so the category is read back from
 * the arguments instead.
 */
abstract class AbsItemListPagerProFragment<VM : ItemListProViewModel>(pageCategory: CategoryEntity?) :
    Fragment() {
    // Kept in the arguments: after a rotation or a restart of the process the framework makes the
    // page again with no category, and hands the arguments back.
    internal val category: CategoryEntity get() = requireArguments().getSerializable("category") as CategoryEntity
    init {
        // Arguments are set only for a non-null category, so a recreated page keeps the arguments
        // restored by the framework rather than losing them.
        if (pageCategory != null) arguments = Bundle().apply { putSerializable("category", pageCategory) }
    }

    /**
     * Assigned in onCreateView before initViews runs, so subclasses can use it there; any earlier
     * read throws.
     */
    lateinit var bindingView: RegerakitProFragmentItemListPagerBinding
    /**
     * After setupRecyclerView exactly one of the two adapters is set, picked by
     * category.isSingleList; the observers use ?. so updates meant for the other adapter are
     * dropped.
     */
    private var menuListAdapter: MenuProListAdapter? = null
    private var itemListAdapter: ItemProListAdapter? = null
    /**
     * Kept so a new loading dialog can first close the previous one, so at most one is showing.
     */
    private var loadingDialog: LoadingDialog2? = null

    /**
     * Must be assigned before onViewCreated, because observeViewModel reads it there and would
     * throw otherwise.
     */
    lateinit var viewModel: VM

    /**
     * One listener shared by both adapters; each callback ends in a dispatch or a write on the
     * view model.
     */
    private val itemClickListener = object : ItemProListAdapter.OnItemActionListener {
        override fun onItemClick(view: View, position: Int, selectItem: ItemEntity) {
            viewModel.dispatchItemByInteraction(selectItem)
        }

        override fun onTriggerClick(item: ItemEntity) {
            showConfirmDialog(item)
        }

        override fun onSwitchChanged(item: ItemEntity, checked: Boolean) {
            // parsingHexValueFun takes the item, then input text, options, switch state and date;
            // each caller fills only its own slot and passes null for the rest.
            val sendContent = item.parsingHexValueFun.invoke(item, null, null, checked, null)
            viewModel.writeItem(item, sendContent)
        }
    }

    private fun showConfirmDialog(entity: ItemEntity) {
        SliderDialog2(requireActivity(), entity, ItemOptionListener(entity, this)).show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = DataBindingUtil.inflate<RegerakitProFragmentItemListPagerBinding>(
            inflater,
            R.layout.regerakit_pro_fragment_item_list_pager, container, false
        ).also {
            bindingView = it
            initViews()
        }
        return view.root
    }

    open protected fun setupRecyclerView() {
        bindingView.lvItemList.layoutManager = LinearLayoutManager(context)

        if (category.isSingleList) {
            itemListAdapter = ItemProListAdapter(itemClickListener)
            bindingView.lvItemList.adapter = itemListAdapter
        } else {
            menuListAdapter = MenuProListAdapter(itemClickListener)
            bindingView.lvItemList.adapter = menuListAdapter
        }
    }

    protected abstract fun initViews()

    open fun observeViewModel() {
        // Show loading animation
        viewModel.showLoading.observe(viewLifecycleOwner) { stringResId ->
            loadingDialog?.dismiss()
            loadingDialog = LoadingDialog2(requireActivity(), getString(stringResId)).also {
                it.show()
            }
        }

        viewModel.loadingState.observe(viewLifecycleOwner) {
            loadingDialog?.dismiss()
        }

        viewModel.itemListLiveData.observe(viewLifecycleOwner) {
            menuListAdapter?.setDataList(it)
            // The read runs only after the list structure arrives; itemListValueLiveData below
            // refreshes the same adapter without starting another read.
            viewModel.readCategory(category)
        }

        viewModel.itemListValueLiveData.observe(viewLifecycleOwner) {
            menuListAdapter?.setDataList(it)
        }

        viewModel.itemEntityListLiveData.observe(viewLifecycleOwner) {
            // Hidden items are left out of a new list, so 5 items with 2 hidden give the adapter 3
            // rows.
            itemListAdapter?.setDataList(it.filterTo(ArrayList()) { item -> !item.hide })
            viewModel.readCategory(category)
        }

        viewModel.secondaryItemListLiveData.observe(viewLifecycleOwner) {
            itemListAdapter?.setDataList(it.filterTo(ArrayList()) { item -> !item.hide })
        }

        viewModel.inputItemLiveData.observe(viewLifecycleOwner) { entity ->
            InputNumDialog2(
                requireActivity(),
                entity,
                object : InputNumDialog2.DialogListener {
                    override fun onConfirm(inputValue: String) {
                        val sendContent = entity.parsingHexValueFun.invoke(
                            entity,
                            inputValue,
                            null,
                            null,
                            null
                        )
                        viewModel.writeItem(entity, sendContent)
                    }

                    // Cancelling writes nothing.
                    override fun onCancel() {
                    }
                }).show()
        }

        viewModel.singleItemLiveData.observe(viewLifecycleOwner) { entity ->
            OptionDialog(
                requireActivity(),
                entity,
                object : OptionDialog.Listener {
                    // A single choice is wrapped in a one-element list, so parsingHexValueFun gets
                    // options in the same form as the multiple-choice path.
                    override fun onSingleConfirm(selectOption: OptionRangeEntity) {
                        val sendContent = entity.parsingHexValueFun.invoke(
                            entity,
                            null,
                            arrayListOf(selectOption),
                            null,
                            null
                        )
                        viewModel.writeItem(entity, sendContent)
                    }

                    override fun onConfirm(selectOptions: ArrayList<OptionRangeEntity>) {
                        val sendContent = entity.parsingHexValueFun.invoke(
                            entity,
                            null,
                            selectOptions,
                            null,
                            null
                        )
                        viewModel.writeItem(entity, sendContent)
                    }

                    override fun onCancel() {
                    }
                }).show()
        }

        viewModel.dataItemLiveData.observe(viewLifecycleOwner) { entity ->
            DateTimePicker2(requireActivity(), entity, object : DateTimePicker2.DateListener {
                override fun onConfirm(date: Date) {
                    val sendContent = entity.parsingHexValueFun.invoke(entity, null, null, null, date)
                    viewModel.writeItem(entity, sendContent)
                }
            }).createPickerView().show()
        }

        viewModel.writeSuccessLiveData.observe(viewLifecycleOwner) { success ->
            // prompt write result
            val dialog = WriteSuccessDialog(requireActivity(), success)
            // The category is re-read on dismiss, whether the write succeeded or not, so the list
            // shows the values read back from the device; not once the page is gone (the dialog
            // closes itself a second later), as the read would go over the next screen's link.
            dialog.setOnDismissListener {
                if (isAdded) viewModel.readCategory(category)
            }
            dialog.show()
        }
    }

    // Only categories without a password are loaded automatically
    fun loadCategoryData() {
        // Runs on every onResume, so coming back to the page loads the category again. A category
        // with passwords has to be loaded by some other call.
        if (category.passwordList.isEmpty()) {
            viewModel.loadCategory(category)
        }
    }

    override fun onResume() {
        super.onResume()
        loadCategoryData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Adapters are created before observers are attached, so the first delivered list finds
        // its adapter already in place.
        setupRecyclerView()
        observeViewModel()
    }
}
