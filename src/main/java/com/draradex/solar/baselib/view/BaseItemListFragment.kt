/*
 * Provides an abstract fragment that shows item parameters grouped by classification, one tab and
 * ViewPager page per classification, and turns item clicks into edit dialogs whose results are
 * written back through the view model. onCreateView inflates the binding and gets the view model
 * from the subclass. onViewCreated then sets up refresh, hands the context to the view model,
 * registers every LiveData observer, and only then requests classifications, so no emission is
 * missed. Arriving classifications build the tabs and pager adapter. Selecting a tab or pulling to
 * refresh selects that classification, and the parameter list and single-parameter updates that
 * follow are pushed into the adapter. Loading state toggles refresh and is broadcast on EventBus,
 * while writing state shows or hides a loading dialog.
 */
package com.draradex.solar.baselib.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bigkoo.pickerview.TimePickerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.draradex.solar.baselib.AppResources
import com.draradex.solar.baselib.constant.Interaction
import com.draradex.solar.baselib.databinding.LocalControlFragmentItemListBinding
import com.draradex.solar.baselib.entity.LoadingEvent
import com.draradex.solar.baselib.entity.item.Classification
import com.draradex.solar.baselib.entity.item.OptionRange
import com.draradex.solar.baselib.entity.item.Parameter
import com.draradex.solar.baselib.view.adapter.ItemListViewPagerAdapter
import com.draradex.solar.baselib.view.adapter.OnItemClickListener
import com.draradex.solar.baselib.view.widget.InputDialog
import com.draradex.solar.baselib.view.widget.LoadingDialog2
import com.draradex.solar.baselib.view.widget.OptionDialog2
import com.draradex.solar.baselib.view.widget.OptionPickerDialog
import com.draradex.solar.baselib.viewModel.AbsItemListViewModel
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * 本地控制通用的ItemList Fragment，子类实现[createViewModel]方法提供对应的ViewModel
 *
 * 主要完成的功能
 * 1）tab的绑定与切换，item项的更新，EventBus发送加载状态，参数设置的弹窗
 */
abstract class BaseItemListFragment<VM : AbsItemListViewModel> : Fragment(), OnItemClickListener {
    /**
     * Set in onCreateView. Every helper below reads it, so none may run before the view is
     * created.
     */
    private lateinit var binding: LocalControlFragmentItemListBinding
    lateinit var viewModel: VM
        private set
    /**
     * Created only in bindTabs when classifications first arrive. onItemClick, onDataListChanged
     * and onParameterChanged all use it, so classifications must be observed before parameters or
     * clicks come in.
     */
    private lateinit var viewPagerAdapter: ItemListViewPagerAdapter
    /**
     * Created in setupRefresh, before the observers that show or dismiss it are registered.
     */
    private lateinit var loadingDialog: LoadingDialog2

    private fun loadData() {
        viewModel.postClassifications()
    }

    /**
     * 按当前选中的tab选择分类，触发刷新
     */
    private fun selectClassification() {
        // Does nothing while no classifications have been posted. The selected tab index is used
        // directly as a list index, which holds because bindTabs builds the tabs from this same
        // list in order; for example, the third tab selects element 2.
        viewModel.getClassificationsLiveData().value?.let {
            viewModel.selectClassification(it[binding.tabLayout.selectedTabPosition])
        }
    }

    private fun updateParameters(list: ArrayList<Parameter>) {
        viewModel.loadItemValues(list)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        binding = LocalControlFragmentItemListBinding.inflate(inflater, container, false)
        viewModel = createViewModel()
        binding.viewModel = viewModel
        // Lets LiveData-bound expressions in the layout update while this fragment is alive.
        binding.lifecycleOwner = this
        return binding.root
    }

    /**
     * 创建对应的[AbsItemListViewModel]
     */
    abstract fun createViewModel(): VM

    override fun onItemClick(view: View, position: Int) {
        // position indexes the adapter's flat allParameters list, not a single page. Each
        // interaction and its _WRITE variant open the same dialog, and anything else goes to
        // onUnsupportedParameter.
        viewPagerAdapter.allParameters[position].run {
            when (this.interaction) {
                Interaction.NORMAL, Interaction.NORMAL_WRITE -> showInputDialog(
                    this
                )
                Interaction.SINGLE_CHOICE, Interaction.SINGLE_CHOICE_WRITE -> showSingleChoiceDialog(
                    this
                )
                Interaction.MULTIPLE_CHOICE, Interaction.MULTIPLE_CHOICE_WRITE -> showMultipleChoiceDialog(
                    this
                )
                Interaction.TIME, Interaction.TIME_WRITE -> showTimePicker(this)
                else -> {
                    onUnsupportedParameter(this)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupRefresh must run before initObservers because observeLoading uses loadingDialog.
        // loadData comes last so every observer is already attached when classifications are
        // posted.
        setupRefresh()
        bindContext()
        initObservers()

        loadData()

    }

    private fun bindContext() {
        viewModel.loadClassifications(requireContext())
    }

    private fun setupRefresh() {
        loadingDialog = LoadingDialog2(requireContext())
        binding.refreshLayout.setOnRefreshListener {
            // The spinner is hidden at once; progress is shown instead by the loading LiveData,
            // which disables this layout and covers the host screen.
            binding.refreshLayout.isRefreshing = false
            selectClassification()
        }
    }

    private fun observeClassifications() {
        viewModel.getClassificationsLiveData().observe(viewLifecycleOwner) { tabs ->
            bindTabs(tabs)
        }
    }

    private fun bindTabs(tabs: ArrayList<Classification>) {
        // A tab change re-selects the classification for the new position, which refreshes its
        // parameters.
        binding.tabLayout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) = selectClassification()
                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
        viewPagerAdapter = ItemListViewPagerAdapter(this@BaseItemListFragment).apply {
            dataList = tabs
        }
        binding.viewPager.adapter = viewPagerAdapter
        // Creates one tab per adapter page and titles each from the classification at the same
        // index.
        TabLayoutMediator(
            binding.tabLayout, binding.viewPager
        ) { tab, position -> bindTabTitle(tabs, tab, position) }.attach()
    }

    private fun bindTabTitle(tabs: ArrayList<Classification>, tab: TabLayout.Tab, position: Int) {
        tab.setText(tabs[position].title.txt)
    }

    private fun observeDataList() {
        viewModel.getParametersLiveData().observe(viewLifecycleOwner) { list ->
            onDataListChanged(list)
        }
    }

    private fun onDataListChanged(list: ArrayList<Parameter>) {
        // The adapter receives the new list first. The same list is then passed to loadItemValues,
        // and per-item results come back through getParameterLiveData.
        viewPagerAdapter.setParameters(list)
        updateParameters(list)
    }

    private fun observeParameters() {
        viewModel.getParameterLiveData().observe(viewLifecycleOwner) { parameter ->
            onParameterChanged(
                parameter
            )
        }
    }

    private fun onParameterChanged(parameter: Parameter) {
        viewPagerAdapter.notifyParameterChanged(parameter)
    }

    private fun initObservers() {
        // All observers use viewLifecycleOwner, so they are removed when the view is destroyed and
        // re-added for a new view.
        observeRefreshEnabled()
        observeClassifications()
        observeDataList()
        observeParameters()
        observeToast()
        observeLoading()
    }

    private fun observeLoading() {
        viewModel.getWritingLiveData().observe(viewLifecycleOwner) {
            onLoadingChanged(it)
        }
    }

    private fun onLoadingChanged(loading: Boolean) {
        // Driven by the writing LiveData: true while a value is being written, false when done.
        if (loading) {
            loadingDialog.show()
        } else {
            loadingDialog.dismiss()
        }
    }

    private fun observeRefreshEnabled() {
        viewModel.getLoadingLiveData().observe(viewLifecycleOwner) { enabled ->
            onRefreshEnabledChanged(enabled)
        }
    }

    private fun onRefreshEnabledChanged(enabled: Boolean) {
        // enabled and loading are opposites. For example, false disables pull-to-refresh and posts
        // LoadingEvent(true), which makes the host activity show its click-blocking cover.
        binding.refreshLayout.isEnabled = enabled
        EventBus.getDefault().post(LoadingEvent(!enabled))
    }

    private fun observeToast() {
        viewModel.getToastLiveData().observe(viewLifecycleOwner) { message ->
            showToast(
                message
            )
        }
    }

    private fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    private fun onTimeSelected(format: SimpleDateFormat, date: Date?, view: View) {
        // The picker may deliver no date; in that case nothing is shown. Otherwise the chosen time
        // is only shown as a toast in the given pattern.
        if (date != null) {
            Toast.makeText(requireContext(), format.format(date), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 弹窗输入
     */
    open fun showInputDialog(parameter: Parameter) {
        InputDialog(requireContext(), parameter, object : InputDialog.InputListener {
            override fun onConfirm(inputValue: String) {
                // Converts the typed string with the parameter's own function, which is given all
                // registers of the current classification. The result is handed to writeValue.
                // Cancelling writes nothing.
                val value =
                    parameter.parsingHexByNormalFun.invoke(
                        viewModel.currentClassification.allRegisters, parameter,
                        inputValue
                    )
                viewModel.writeValue(parameter, value)
            }

            override fun onCancel() {
            }

        }).show()
    }

    /**
     * 多选
     */
    open fun showMultipleChoiceDialog(parameter: Parameter) {
        OptionDialog2(requireActivity(), parameter, object : OptionDialog2.OptionListener {
            override fun onConfirm(selectOptions: ArrayList<OptionRange>) {
                // Same write path as the input dialog, but the parameter's multiple-choice
                // function turns the selected options into the value.
                val value =
                    parameter.parsingHexByMultipleChoiceFun.invoke(
                        viewModel.currentClassification.allRegisters, parameter,
                        selectOptions
                    )
                viewModel.writeValue(parameter, value)
            }

            override fun onCancel() {
            }

        }).show()
    }

    /**
     * 时间选择
     */
    open fun showTimePicker(parameter: Parameter) {
        // One format instance is created per picker and captured by its callback, so each picker
        // formats with the locale current when it was opened.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        TimePickerView.Builder(context) { date, view -> onTimeSelected(format, date, view) }.run {
            setCancelText(getString(AppResources.string.local_control_cancel))
            setSubmitText(getString(AppResources.string.local_control_confirm))
            setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
            // One empty string for each of the picker's six label slots, so no unit text is drawn
            // beside the wheels.
            setLabel("", "", "", "", "", "")
            isCenterLabel(true)
            setDividerColor(ContextCompat.getColor(requireContext(), AppResources.color.local_control_text_secondary))
            build().show()
        }
    }

    /**
     * 处理未实现交互的item点击事件
     */
    open fun onUnsupportedParameter(parameter: Parameter) {
    }

    /**
     * 单选
     */
    open fun showSingleChoiceDialog(parameter: Parameter) {
        OptionPickerDialog(
            requireActivity(),
            parameter, object : OptionPickerDialog.OptionSelectListener {
                override fun onOptionSelected(selectOption: OptionRange) {
                    // A single selected option is converted by the parameter's single-choice
                    // function against the current classification's registers, then written.
                    val value =
                        parameter.parsingHexBySingleChoiceFun.invoke(
                            viewModel.currentClassification.allRegisters,
                            parameter,
                            selectOption
                        )
                    viewModel.writeValue(parameter, value)
                }

                override fun onCancel() {
                }
            }).show()
    }
}
