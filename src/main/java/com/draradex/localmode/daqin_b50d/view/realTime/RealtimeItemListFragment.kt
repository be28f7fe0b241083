/*
 * Lists the items of the one Category that RealtimeFragment passes in through the fragment
 * arguments. Each onResume and each swipe-to-refresh asks this fragment's own InverterPresenter to
 * load that category. The presenter answers through showItems, which stores the items in the
 * adapter and then hands the same list back with writeCategory. Single rows are later updated in
 * place through showItemDetail, and setEnabled turns the swipe gesture on or off.
 */
package com.draradex.localmode.daqin_b50d.view.realTime

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.draradex.localmode.daqin_b50d.R
import com.draradex.localmode.daqin_b50d.databinding.LocalDaqinFragmentItemListBinding
import com.draradex.localmode.daqin_b50d.entity.Category
import com.draradex.localmode.daqin_b50d.entity.Item
import com.draradex.localmode.daqin_b50d.presenter.InverterPresenter
import com.draradex.localmode.daqin_b50d.view.adapter.ItemAdapter
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseFragment
import com.draradex.localmodelibrary.view.widget.CustomToast
import device.callbacks.ItemViewCallbacks

class RealtimeItemListFragment : AbsBaseFragment<LocalDaqinFragmentItemListBinding>() {
    private var itemAdapter: ItemAdapter? = null
    companion object {
        const val CATALOG_KEY = "catalog"
    }


    private var presenter: InverterPresenter? = null

    //数据分类
    private var category: Category? = null

    private fun showToast(msg: String) {
        if (!TextUtils.isEmpty(msg)) {
            CustomToast.Builder(context)
                    .setMessage(msg)
                    .setDuration3(0)
                    .build()
                    .show()
        }
    }

    /**
     * Only showMessage, showItemDetail, showItems and setEnabled act here; the other callbacks are
     * empty.
     */
    private val listener: ItemViewCallbacks.ItemView = object : ItemViewCallbacks.ItemView {
        override fun showMessage(msg: String) {
            showToast(msg)
        }

        // item.index must equal the row's adapter position. The item is passed as the change
        // payload, which RecyclerView forwards to onBindViewHolder along with its payload list.
        override fun showItemDetail(item: Item) {
            itemAdapter!!.notifyItemChanged(item.index, item)
        }

        // The items are stored first, so loadItems below sends exactly this list with
        // writeCategory.
        override fun showItems(items: List<Item>) {
            if (itemAdapter != null) {
                itemAdapter!!.items = items
            }
            loadItems()
        }

        override fun showSelectedItems(items: List<Item>) {

        }

        override fun showCategories(categories: List<Category>) {

        }

        override fun showSelectedCategories(categories: List<Category>) {

        }

        override fun setLoading(v: Boolean) {
        }

        override fun setEnabled(v: Boolean) {
            binding.swipeRefreshLayout.isEnabled = v
        }
        override fun setEditable(editable: Boolean) {

        }
    }

    /**
     * Returns quietly only when no presenter exists yet. It also needs category from initArguments
     * and itemAdapter from initRecyclerView.
     */
    private fun loadItems() {
        if (presenter == null) return
        presenter!!.writeCategory(category!!, itemAdapter!!.items)
    }


    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): LocalDaqinFragmentItemListBinding {
        return LocalDaqinFragmentItemListBinding.inflate(inflater, parent, false)
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        binding.swipeRefreshLayout.setColorSchemeColors(resources.getColor(R.color.local_daqin_theme))
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        itemAdapter = ItemAdapter()
        binding.recyclerView.adapter = itemAdapter
    }

    override fun initArguments() {
        super.initArguments()
        val args = arguments
        if (args != null) {
            // If there are no arguments, category stays null, yet both refreshCategory and
            // loadItems need it set.
            category = args.getSerializable(CATALOG_KEY) as Category?
        }
    }

    /**
     * The spinner is cleared at once instead of waiting for the load. The results arrive later
     * through showItems.
     */
    private val refreshListener = SwipeRefreshLayout.OnRefreshListener {
        binding.swipeRefreshLayout.isRefreshing = false
        refreshCategory()
    }

    override fun initListeners() {
        super.initListeners()
        binding.swipeRefreshLayout.setOnRefreshListener(refreshListener)
    }

    override fun initPresenter() {
        super.initPresenter()
        presenter = InverterPresenter(context!!)
        presenter!!.attachView(listener)
    }




    /**
     * presenter!! requires that initPresenter ran for this view.
     */
    override fun onDestroyView() {
        presenter!!.detachView()
        super.onDestroyView()
    }


    /**
     * Does nothing if the presenter has not been created yet.
     */
    private fun refreshCategory() {
        if (presenter == null) {
            return
        }
        presenter!!.loadCategory(category!!)
    }

    override fun onResume() {
        super.onResume()
        // Requests a fresh layout of the page. Every resume then reloads this category in full.
        binding.root.requestLayout()
        refreshCategory()
    }

}
