/*
 * Shows a horizontal strip of categories above a ViewPager2 that holds one
 * RealtimeItemListFragment per category. Both are filled once the presenter reports its selected
 * categories, after loadData runs in initOthers. A tap on a category and a swipe of the pager both
 * end in selectPage, so the strip and the pager stay on the same index. The fragment also listens
 * on the default EventBus for FlagHolder events and uses their enabled flag to switch the category
 * strip on or off; it registers in initRecyclerView and unregisters in onDestroyView.
 */
package com.draradex.localmode.daqin_b50d.view.realTime

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.state.FlagHolder
import com.draradex.localmode.daqin_b50d.databinding.LocalDaqinFragmentRealtimeBinding
import com.draradex.localmode.daqin_b50d.entity.Category
import com.draradex.localmode.daqin_b50d.entity.Item
import com.draradex.localmode.daqin_b50d.presenter.InverterPresenter
import com.draradex.localmode.daqin_b50d.view.adapter.CategoryAdapter
import com.draradex.localmode.daqin_b50d.view.adapter.ViewPagerAdapter
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseAdapter
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseFragment
import com.draradex.localmodelibrary.view.widget.CustomToast
import device.callbacks.ItemViewCallbacks
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class RealtimeFragment : AbsBaseFragment<LocalDaqinFragmentRealtimeBinding>() {
    private var categoryAdapter: CategoryAdapter? = null
    private var viewPagerAdapter: ViewPagerAdapter? = null
    private var presenter: InverterPresenter? = null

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
     * Presenter callbacks for this screen. Only showMessage and showSelectedCategories do
     * anything; the others are left empty.
     */
    private val listener: ItemViewCallbacks.ItemView = object : ItemViewCallbacks.ItemView {
        override fun showMessage(msg: String) {
            showToast(msg)
        }

        override fun showItemDetail(item: Item) {}
        override fun showItems(items: List<Item>) {
        }

        override fun showSelectedItems(items: List<Item>) {

        }

        override fun showCategories(categories: List<Category>) {

        }

        // Replaces both adapters' contents together, so tab i and page i always refer to the same
        // category. Both adapters must already exist from initRecyclerView, or the !! throws.
        override fun showSelectedCategories(categories: List<Category>) {
            categoryAdapter!!.items = categories
            viewPagerAdapter!!.fragments = createItemFragments(categories)
        }

        override fun setLoading(v: Boolean) {
        }

        override fun setEnabled(v: Boolean) {
        }
        override fun setEditable(v: Boolean) {}
    }

    private val itemClickListener = AbsBaseAdapter.OnItemClickListener { _, position -> selectPage(position) }
    private val pageChangeCallback: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        // Fires for user swipes and for programmatic page changes alike. Routing it through
        // selectPage keeps the strip's highlight on the pager's page.
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            selectPage(position)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): LocalDaqinFragmentRealtimeBinding {
        return LocalDaqinFragmentRealtimeBinding.inflate(inflater, parent, false)
    }

    override fun initRecyclerView() {
        // Registration happens before categoryAdapter is assigned below, so onConnectEvent can run
        // while the adapter is still null; that is why it checks for null.
        EventBus.getDefault().register(this)
        super.initRecyclerView()
        val layoutManager: LinearLayoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.recyclerView.layoutManager = layoutManager
        categoryAdapter = CategoryAdapter()
        binding.recyclerView.adapter = categoryAdapter
        viewPagerAdapter = ViewPagerAdapter(activity)
        binding.viewPager.adapter = viewPagerAdapter
    }

    /**
     * Builds one RealtimeItemListFragment per category, in list order, and stores each Category
     * under the "catalog" key read back through RealtimeItemListFragment.CATALOG_KEY. For example,
     * three categories give pages 0, 1 and 2, matching tabs 0, 1 and 2. An empty list gives no
     * pages.
     */
    private fun createItemFragments(categories: List<Category>): List<Fragment?> {
        val fragments: MutableList<Fragment?> = ArrayList()
        for (i in categories.indices) {
            val args = Bundle()
            args.putSerializable("catalog", categories[i])
            val fragment: Fragment = RealtimeItemListFragment()
            fragment.arguments = args
            fragments.add(fragment)
        }
        return fragments
    }

    override fun initPresenter() {
        super.initPresenter()
        // context!! requires the fragment to be attached when this runs.
        presenter = InverterPresenter(context!!)
        presenter!!.attachView(listener)
    }

    override fun initListeners() {
        super.initListeners()
        // Both the tab click and the page callback lead to selectPage. categoryAdapter must
        // already be set by initRecyclerView.
        categoryAdapter!!.itemClickListener = itemClickListener
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    override fun initOthers() {
        super.initOthers()
        loadData()
    }

    private fun loadData() {
        presenter!!.loadInverterData()
    }

    /**
     * Marks the tab, scrolls the strip so that tab is visible, then moves the pager. position must
     * be a valid index into the current category list.
     */
    private fun selectPage(position: Int) {
        categoryAdapter!!.selectedPosition = position
        binding.recyclerView.scrollToPosition(position)
        binding.viewPager.currentItem = position
    }

    override fun onDestroyView() {
        // The presenter is detached and EventBus unregistered before the view is torn down, so
        // neither calls back into a destroyed binding.
        presenter!!.detachView()
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    //连接状态
    @Subscribe
    fun onConnectEvent(connectStatusChangeEvent: FlagHolder) {
        if (categoryAdapter == null) {
            return
        }
        // Passes the event's enabled flag straight to the category strip.
        categoryAdapter!!.setEnabled(connectStatusChangeEvent.enabled)
    }
}
