package com.draradex.localmode.daqin_b50d.view.params

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import device.callbacks.ItemEditorCallbacks
import com.bigkoo.pickerview.TimePickerView
import com.draradex.localmode.daqin_b50d.R
import com.draradex.localmode.daqin_b50d.databinding.LocalDaqinFragmentItemListBinding
import com.draradex.localmode.daqin_b50d.entity.Category
import com.draradex.localmode.daqin_b50d.entity.Item
import com.draradex.localmode.daqin_b50d.entity.OptionRange
import com.draradex.localmode.daqin_b50d.presenter.BatteryPresenter
import com.draradex.localmode.daqin_b50d.view.adapter.ItemAdapter
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseAdapter
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseFragment
import com.draradex.localmode.daqin_b50d.widget.ItemInputDialog
import com.draradex.localmode.daqin_b50d.widget.OptionChoiceDialog
import com.draradex.localmode.daqin_b50d.widget.WeeksChoiceDialog
import com.draradex.localmodelibrary.view.widget.CustomToast
import com.draradex.localmodelibraryble.util.ByteCodec
import java.util.Calendar
import java.util.Date

/**
 * Shows one category's items in a refreshable list and hands every edit to a BatteryPresenter; the
 * presenter answers through viewCallback, which opens the matching editor dialog or updates the
 * list.
 */
class ParamsItemListFragment : AbsBaseFragment<LocalDaqinFragmentItemListBinding>() {

    private var itemAdapter: ItemAdapter? = null
    private var inputDialog: ItemInputDialog? = null
    private var singleChoiceDialog: OptionChoiceDialog? = null
    private var weekPickerDialog: WeeksChoiceDialog? = null
    private var timePicker: TimePickerView? = null
    private var presenter: BatteryPresenter? = null
    private var category: Category? = null
    /**
     * Stays 0 in this class, so the delayed reload posted by onBack and the check in handler
     * always agree on the same message code.
     */
    private var pendingWhat = 0

    @SuppressLint("HandlerLeak")
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == pendingWhat) {
                loadItems()
            }
        }
    }

    private val refreshListener = SwipeRefreshLayout.OnRefreshListener { handleRefresh() }

    private val itemClickListener = AbsBaseAdapter.OnItemClickListener { itemView, position ->
        handleItemClick(itemView, position)
    }

    /**
     * Attached to the presenter in initPresenter and detached in onDestroyView; every presenter
     * result reaches the screen through these overrides.
     */
    private val viewCallback: ItemEditorCallbacks.ItemDetailListener = object : ItemEditorCallbacks.ItemDetailListener {

        override fun setLoading(visible: Boolean) {}

        // Each list the presenter delivers is also written straight back for the current category
        // through saveItems, so a load is followed by a write of the same items.
        override fun showItems(items: List<Item>) {
            itemAdapter?.setItems(items)
            saveItems()
        }

        override fun setEditable(enabled: Boolean) {}

        override fun showItemDetail(item: Item) {
            if (itemAdapter == null) return
            // Uses item.index as the adapter position and passes the item as a payload, so only
            // that row is rebound; this relies on index matching the item's place in the adapter
            // list.
            itemAdapter!!.notifyItemChanged(item.index, item)
        }

        override fun showCategories(categories: List<Category>) {}

        override fun showSelectedCategories(categories: List<Category>) {}

        // A true flag opens a fresh input dialog for the item, and a false flag closes whichever
        // input dialog was opened last.
        override fun onItemToggled(checked: Boolean, item: Item) {
            if (checked) {
                inputDialog = ItemInputDialog(context, item)
                inputDialog!!.setOnConfirmListener { view ->
                    onInputConfirmed(item, view)
                }
                inputDialog!!.show()
            } else {
                inputDialog?.dismiss()
            }
        }

        // After a successful write, a reload is scheduled one second later through handler, which
        // calls loadItems when the message arrives.
        override fun onBack() {
            showToast(resources.getString(R.string.local_daqin_write_success))
            val msg = Message()
            msg.what = pendingWhat
            handler.sendMessageDelayed(msg, 1000)
        }

        // Reads the text from the most recently opened input dialog, lets the item turn it into
        // hex, and sends it; with no presenter the input is dropped silently.
        private fun onInputConfirmed(item: Item, confirmedView: View) {
            val inputValue = inputDialog!!.inputText
            val hexValue = item.getHexFromInputValue(inputValue)
            if (presenter == null) return
            presenter!!.writeItemValue(item, hexValue)
        }

        override fun onItemLongPressed(checked: Boolean, item: Item) {
            if (checked) {
                weekPickerDialog = WeeksChoiceDialog(context, item)
                // The selected weekdays arrive as a binary string and are converted with
                // ByteCodec.binaryToHex before being written to the item.
                weekPickerDialog!!.setOnConfirmListener { selectedWeeks ->
                    if (presenter == null) return@setOnConfirmListener
                    val hexValue = ByteCodec.binaryToHex(selectedWeeks)
                    presenter!!.writeItemValue(item, hexValue)
                }
                weekPickerDialog!!.show()
            } else {
                weekPickerDialog?.dismiss()
            }
        }

        override fun showMessage(message: String) {
            showToast(message)
        }

        // The title text is shown as a toast, not set on a toolbar.
        override fun showTitle(titleResId: String) {
            showToast(titleResId)
        }

        override fun showSelectedItems(items: List<Item>) {}

        override fun onItemSwiped(checked: Boolean, item: Item) {
            if (checked) {
                // 初始化时间选择器
                val builder = TimePickerView.Builder(context) { date, v ->
                    onTimeSelected(item, date, v)
                }
                builder.setType(item.getTimePickerViewType())
                // The six labels go with the year, month, day, hour, minute and second wheels, so
                // only the year and hour wheels show a separator.
                builder.setLabel("-", "", "", ":", "", "")
                builder.isCenterLabel(true)
                    .setDividerColor(resources.getColor(R.color.local_daqin_bg_divider))
                    .setTextColorCenter(resources.getColor(R.color.local_daqin_theme))
                    .setTextColorOut(resources.getColor(R.color.local_daqin_text_default))
                    .setContentSize(14)
                    .setDate(Calendar.getInstance())
                    .setLineSpacingMultiplier(4f)
                    .setCancelText(getString(R.string.local_daqin_cancel))
                    .setCancelColor(resources.getColor(R.color.local_daqin_text_default))
                    .setSubmitText(getString(R.string.local_daqin_confirm))
                    .setSubmitColor(resources.getColor(R.color.local_daqin_theme))
                    .setOutSideCancelable(false)
                timePicker = builder.build()
                // 显示时间选择器
                timePicker?.show()
            } else {
                timePicker?.dismiss()
            }
        }

        private fun onTimeSelected(item: Item, date: Date, v: View) {
            if (presenter == null) return
            val hexTime = item.getHexFromTimeValue(date)
            // The item's hex for the chosen date is forced non-null, so a null result throws here.
            presenter!!.writeItemValue(item, hexTime!!)
        }

        override fun onItemDeleted(checked: Boolean, item: Item) {
            if (checked) {
                singleChoiceDialog = OptionChoiceDialog(context, item)
                singleChoiceDialog!!.setOnOptionSelectListener { option ->
                    onSingleChoiceSelected(item, option)
                }
                singleChoiceDialog!!.show()
                // The item's current choice is marked only after show(), once the dialog has been
                // displayed.
                singleChoiceDialog!!.setSelectedOption(item.singleChoiceKeyIndex)
            } else {
                singleChoiceDialog?.dismiss()
            }
        }

        private fun onSingleChoiceSelected(item: Item, option: OptionRange) {
            val hexValue: String = item.getHexFromSingleChoiceValue(option)
            if (presenter == null) return
            presenter!!.writeItemValue(item, hexValue)
        }

        override fun onItemChecked(checked: Boolean, item: Item?) {
            // The loading overlay follows the flag: VISIBLE for true, GONE for false.
            binding.loadingLayout.visibility = if (checked) View.VISIBLE else View.GONE
        }

        override fun setEnabled(enabled: Boolean) {
            // Lets the presenter turn pull-to-refresh off while an operation runs.
            binding.swipeRefreshLayout.isEnabled = enabled
        }
    }

    override fun initArguments() {
        super.initArguments()
        val args = arguments
        if (args != null) {
            // If no arguments or no entry under CATALOG_KEY are present, category stays null, and
            // loadItems and saveItems will throw when they force it.
            category = args.getSerializable(CATALOG_KEY) as Category?
        }
    }

    override fun initListeners() {
        super.initListeners()
        binding.swipeRefreshLayout.setOnRefreshListener(refreshListener)
        // itemAdapter is created in initRecyclerView, so row clicks are wired only if that step
        // ran before this one.
        if (itemAdapter != null) {
            itemAdapter!!.setItemClickListener(itemClickListener)
        }
    }

    override fun initPresenter() {
        super.initPresenter()
        // Requires the fragment to be attached to a context, because context is forced non-null.
        presenter = BatteryPresenter(context!!)
        presenter!!.attachView(viewCallback)
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        binding!!.swipeRefreshLayout.setColorSchemeColors(resources.getColor(R.color.local_daqin_theme))
        binding!!.recyclerView.setLayoutManager(LinearLayoutManager(context))
        itemAdapter = ItemAdapter()
        binding!!.recyclerView.setAdapter(itemAdapter)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): LocalDaqinFragmentItemListBinding {
        return LocalDaqinFragmentItemListBinding.inflate(inflater, container, false)
    }

    private fun handleItemClick(itemView: View, position: Int) {
        if (presenter == null) return
        // Looks up the clicked row by adapter position and lets the presenter decide which editor,
        // if any, to open for it.
        val item = itemAdapter!!.items[position]
        presenter!!.updateInteractionState(item)
    }

    private fun handleRefresh() {
        // The spinner is stopped at once instead of waiting for the load; the list updates later,
        // when showItems arrives.
        binding!!.swipeRefreshLayout.isRefreshing = false
        this.loadItems()
    }

    private fun saveItems() {
        if (presenter == null) return
        // Sends the whole adapter list with the category, not only the edited item.
        presenter!!.writeCategory(category!!, itemAdapter!!.items)
    }

    private fun loadItems() {
        if (presenter == null) return
        presenter!!.loadCategory(category!!)
    }

    private fun showToast(message: String?) {
        // Null or empty messages show nothing.
        if (!TextUtils.isEmpty(message)) {
            CustomToast.Builder(context)
                .setMessage(message)
                .setDuration3(0)
                .build().show()
        }
    }

    override fun onDestroyView() {
        // Ends the pairing made in initPresenter before the base class tears down the view.
        presenter!!.detachView()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Each resume triggers a relayout and a fresh load from the presenter.
        binding.root.requestLayout()
        this.loadItems()
    }

    companion object {
        /**
         * Argument key under which the caller must place the Category this fragment lists.
         */
        const val CATALOG_KEY: String = "catalog"
    }
}
