/*
 * Hosts one page of a tabbed item list for a single TabCategory and turns view-model events into
 * dialogs. The category comes in through the constructor and is kept in the fragment arguments.
 * onCreateView lets the subclass set up its content, then onViewCreated builds the list adapter
 * and registers the observers. When an item list arrives, values are read for the category. A tap
 * or emission opens the matching editor, and a confirm calls a submit method with the category.
 * When the write result dialog closes, the values are read again.
 */
package com.draradex.regerabusinesskit.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.draradex.regerabusinesskit.RegeraKitResources
import com.draradex.regerabusinesskit.databinding.RegerakitFragmentItemListPagerBinding
import com.draradex.regerabusinesskit.view.adapter.ItemListAdapter
import com.draradex.regerabusinesskit.view.adapter.MenuListAdapter
import com.draradex.regerabusinesskit.view.widget.InputDialog
import com.draradex.regerabusinesskit.view.widget.InputNumDialog2
import com.draradex.regerabusinesskit.view.widget.LoadingDialog2
import com.draradex.regerabusinesskit.view.widget.OptionDialog2
import com.draradex.regerabusinesskit.view.widget.OptionDialog3
import com.draradex.regerabusinesskit.view.widget.SliderDialog2
import com.draradex.regerabusinesskit.view.widget.TimePickerHelper
import com.draradex.regerabusinesskit.view.widget.TimeRangePicker
import com.draradex.regerabusinesskit.view.widget.WriteSuccessDialog
import com.draradex.regerabusinesskit.viewModel.ItemListViewModel
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.ExtensionItemOption
import com.draradex.regerakit.entity.item.TabCategory
import java.util.Date

/**
 * A null pageCategory leaves the arguments unset here, so category then relies on arguments set
 * elsewhere; requireArguments throws if there are none.
 */
abstract class AbsItemListPagerFragment<VM : ItemListViewModel>(pageCategory: TabCategory?) : Fragment(){
    // Kept in the arguments: after a rotation or a restart of the process the framework makes the
    // page again with no category, and hands the arguments back.
    internal val category: TabCategory get() = requireArguments().getSerializable("category") as TabCategory
    init {
        if (pageCategory != null) arguments = Bundle().apply { putSerializable("category", pageCategory) }
    }
    /**
     * Must be assigned before onViewCreated calls observeAll, since every observer and listener
     * dereferences it; initContentView, run earlier from onCreateView, is the subclass hook shown
     * before that point.
     */
    lateinit var viewModel: VM
    /**
     * A row tap asks the view model to open an editor, the settings button goes through a confirm
     * slider first, and a switch toggle submits straight away with no dialog.
     */
    private val itemListener = object :ItemListAdapter.ItemActionListener{
        override fun onItemClick(view: View, position: Int, selectItem: ExtensionItem) {
            viewModel.showInputDialog(selectItem)
        }

        override fun onSettingClick(item: ExtensionItem) {
            showConfirmDialog(item)
        }

        override fun onSwitchChanged(item: ExtensionItem, checked: Boolean) {
            viewModel.submitSwitch(category, item, checked)
        }

    }

    /**
     * Only onConfirm submits; cancelling the slider leaves the item as it was.
     */
    private fun showConfirmDialog(item: ExtensionItem) {
        SliderDialog2(requireActivity(),item,object : SliderDialog2.SliderDialogListener{
            override fun onConfirm() {
                viewModel.submitDefaultOption(category, item)
            }

            override fun onCancel() {
            }
        }).show()
    }

    private fun observeWriteSuccess() {
        // Every observer is tied to viewLifecycleOwner, so it is removed when the view is
        // destroyed and the next onViewCreated registers a single fresh copy.
        viewModel.writeSuccessLiveData.observe(viewLifecycleOwner) {
            showWriteSuccessDialog(it)
        }
    }

    private fun observeDatePicker() {
        viewModel.dateTimeDialog.observe(viewLifecycleOwner) {
            showDatePicker(it)
        }
    }


    open fun observeInputTxtDialog() {
        viewModel.inputTxtDialog.observe(viewLifecycleOwner) {
            showTextInputDialog(it)
        }

    }

    private fun observeInputNumDialog() {
        viewModel.inputNumDialog.observe(viewLifecycleOwner) {
            showInputNumDialog(it)
        }
    }

    /**
     * A new item list refreshes the rows and then starts reading the values for this page's
     * category.
     */
    private fun onItemListChanged(it: ArrayList<TabCategory>) {
        menuListAdapter.setDataList(it)
        viewModel.startGetValues(category)
    }

    /**
     * Only refreshes the rows and starts no read, so a value update does not set off another read.
     */
    private fun onItemListValueChanged(it: ArrayList<TabCategory>) {
        menuListAdapter.setDataList(it)
    }

    private fun observeItemList() {
        viewModel.itemListLiveData.observe(viewLifecycleOwner){
            onItemListChanged(it)
        }
    }

    private fun observeItemListValue() {
        viewModel.itemListValueLiveData.observe(viewLifecycleOwner){
            onItemListValueChanged(it)
        }
    }

    private fun observeTimeRange() {
        viewModel.timeQuantumDialog.observe(viewLifecycleOwner) {
            showTimeRangeDialog(it)
        }
    }

    private fun observeOptionSelect() {
        viewModel.multipleChoiceDialog.observe(viewLifecycleOwner) {
            showOptionSelectDialog(it)
        }
    }

    private fun observeSingleSelect() {
        viewModel.singleChoiceDialog.observe(viewLifecycleOwner) {
            showSingleSelectDialog(it)
        }
    }

    private fun observeLoadingDismiss() {
        viewModel.hideLoading.observe(viewLifecycleOwner){
            dismissLoading(it)
        }
    }

    /**
     * Holds the most recently shown loading dialog; showLoading replaces it each time and
     * dismissLoading closes only the one held here.
     */
    private var loadingDialog: LoadingDialog2? = null

    /**
     * Does nothing while no loading dialog has been shown.
     */
    private fun dismissLoading(i:Int) {
        loadingDialog?.let {
            it.dismiss()
        }
    }

    private fun observeLoading() {
        viewModel.showLoading.observe(viewLifecycleOwner){
            showLoading(it)
        }
    }

    /**
     * i is a string resource id, resolved with getString for the dialog's message.
     */
    private fun showLoading(i:Int) {
        loadingDialog = LoadingDialog2(requireActivity(), getString(i))
        loadingDialog!!.show()
    }

    /**
     * Open so subclasses can add observers; an override that skips super leaves the list and
     * dialogs unobserved.
     */
    open fun observeAll() {
        observeLoading()
        observeLoadingDismiss()
        observeItemList()
        observeItemListValue()
        observeInputNumDialog()
        observeInputTxtDialog()
        observeSingleSelect()
        observeOptionSelect()
        observeDatePicker()
        observeTimeRange()
        observeWriteSuccess()

    }

    /**
     * Each editor below builds its dialog for the item and, on confirm, passes category, item and
     * the picked value to the matching submit method; the empty onCancel bodies mean a cancel
     * sends nothing.
     */
    private fun showTimeRangeDialog(item: ExtensionItem) {
        val listener = object :TimeRangePicker.OnPickerListener{
            override fun onConfirm(startTime: Date, endTime: Date) {
                viewModel.submitTimeQuantum(category,item, startTime,endTime)
            }
        }
        TimeRangePicker(requireActivity(),item,listener).buildPicker().show()
    }

    private fun showOptionSelectDialog(item: ExtensionItem) {
        val listener = object :OptionDialog2.OptionDialogListener{
            override fun onConfirm(selectOptions: ArrayList<ExtensionItemOption>) {
                viewModel.submitMultiChoice(category,item,selectOptions)
            }

            override fun onCancel() {
            }
        }
        OptionDialog2(requireActivity(),item,listener).show()

    }

    private fun showSingleSelectDialog(item: ExtensionItem) {
        val listener = object : OptionDialog3.OptionDialogListener{
            override fun onSelect(selectOption: ExtensionItemOption) {
                viewModel.submitSingleChoice(category,item,selectOption)
            }

            override fun onCancel() {

            }

        }
        OptionDialog3(requireActivity(),item,listener).show()
    }

    private fun showInputNumDialog(item: ExtensionItem) {
        val listener = object : InputNumDialog2.DialogListener {

            override fun onConfirm(inputValue: String) {
                viewModel.submitNumber(category,item,inputValue)
            }

            override fun onCancel() {
            }

        }

        val dialog = InputNumDialog2(requireActivity(), item, listener)
        dialog.show()
    }

    private fun showDatePicker(item: ExtensionItem) {
        val listener = object : TimePickerHelper.OnPickerListener{
            override fun onConfirm(date: Date) {
                viewModel.submitDate(category,item, date)
            }
        }

        val timePicker = TimePickerHelper(requireActivity(), item, listener)
        timePicker.createPicker().show()
    }

    private fun showTextInputDialog(item: ExtensionItem) {
        val listener = object : InputDialog.InputDialogListener{
            override fun onConfirm(inputValue: String) {
                viewModel.submitText(category,item,inputValue)
            }

            override fun onCancel() {
            }

        }
        val dialog = InputDialog(requireActivity(), item, listener)
        dialog.show()
    }

    private fun showWriteSuccessDialog(b:Boolean) {
        val dialog = WriteSuccessDialog(requireActivity(),b)
        // After a write, values are read again once the result dialog closes, whether b is true or
        // false, while this page is still there: the dialog closes itself a second later, and a
        // page already gone would send its read over the link the next screen is using.
        dialog.setOnDismissListener {
            if (isAdded) viewModel.startGetValues(category)
        }
        dialog.show()
    }

    lateinit var menuListAdapter : MenuListAdapter
    lateinit var binding: RegerakitFragmentItemListPagerBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater,
            RegeraKitResources.layout.regerakit_fragment_item_list_pager,
            container,
            false
        )

        // 初始化ContentView
        initContentView()
        return binding.root
    }

    /**
     * Runs from onCreateView once binding is set, so an implementation can use binding.
     */
    protected abstract fun initContentView()

    /**
     * Called on every resume: an empty passwords list makes the view model load the category, and
     * a non-empty one is left alone.
     */
    fun loadItemsIfNeeded() {
        if (category.passwords.isEmpty()){
            viewModel.onCategorySelected(category)
        }
    }

    override fun onResume() {
        super.onResume()
        loadItemsIfNeeded()
    }

    /**
     * Must assign menuListAdapter, because the list observers call setDataList on it.
     */
    protected open fun setupRecyclerView() {
        binding.itemListView.layoutManager = LinearLayoutManager(context)
        menuListAdapter = MenuListAdapter(itemListener)
        binding.itemListView.adapter = menuListAdapter
    }

    /**
     * setupRecyclerView runs before observeAll because the list observers write into
     * menuListAdapter, which is lateinit until then.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 设置RecyclerView
        setupRecyclerView()

        // 添加观察者（使用viewLifecycleOwner）
        observeAll()
    }
}
