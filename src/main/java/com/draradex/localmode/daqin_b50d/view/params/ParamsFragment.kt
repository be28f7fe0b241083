/*
 * Shows a horizontal category strip above a ViewPager2 of item pages and keeps the two in step, so
 * choosing either one moves the other. A BatteryPresenter loads battery data and reports back
 * through presenterCallback; the selected categories fill the strip and become one
 * ParamsItemListFragment page each, in the same order. FlagHolder events from EventBus turn the
 * strip on or off. Registration with EventBus happens in initRecyclerView and is undone in
 * onDestroyView, together with detaching the presenter.
 */
package com.draradex.localmode.daqin_b50d.view.params

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.draradex.localmode.daqin_b50d.databinding.LocalDaqinFragmentRealtimeBinding
import com.draradex.localmode.daqin_b50d.entity.Category
import com.draradex.localmode.daqin_b50d.entity.Item
import com.draradex.localmode.daqin_b50d.presenter.BatteryPresenter
import com.draradex.localmode.daqin_b50d.view.adapter.CategoryAdapter
import com.draradex.localmode.daqin_b50d.view.adapter.ViewPagerAdapter
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseAdapter
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseFragment
import com.draradex.localmodelibrary.view.widget.CustomToast
import app.state.FlagHolder
import device.callbacks.ItemViewCallbacks
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ParamsFragment : AbsBaseFragment<LocalDaqinFragmentRealtimeBinding>() {
    /**
     * Stays null until initRecyclerView runs, so every use below is null-safe or returns early.
     */
    private var categoryAdapter: CategoryAdapter? = null
    private var viewPagerAdapter: ViewPagerAdapter? = null
    /**
     * Created in initPresenter and detached in onDestroyView.
     */
    private var presenter: BatteryPresenter? = null

    /**
     * A tap on strip position pos opens the page at the same index.
     */
    private val itemClickListener: AbsBaseAdapter.OnItemClickListener =
        AbsBaseAdapter.OnItemClickListener { _, pos -> selectPage(pos) }
    private val pageChangeCallback: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        // Drives the strip from swipes. Calling selectPage here again sets the page that is
        // already current.
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            selectPage(position)
        }
    }

    /**
     * Skips null or empty messages, so the presenter may report nothing without a blank toast.
     */
    private fun showToast(message: String?) {
        if (!TextUtils.isEmpty(message)) {
            CustomToast.Builder(getContext()).setMessage(message).setDuration3(0).build().show()
        }
    }

    // One item list page per category
    private fun buildItemFragments(catalogs: List<Category>): MutableList<Fragment> {
        // Page i holds category i, which keeps page indices equal to strip positions. An empty
        // list yields no pages.
        val fragments: MutableList<Fragment> = ArrayList<Fragment>()
        for (i in catalogs.indices) {
            val bundle = Bundle()
            // The page reads its category under the "catalog" key.
            bundle.putSerializable("catalog", catalogs[i])
            val fragment: Fragment = ParamsItemListFragment()
            fragment.setArguments(bundle)
            fragments.add(fragment)
        }
        return fragments
    }

    private fun loadData() {
        // Does nothing while the presenter has not been created.
        presenter?.loadBatteryData() ?: return
    }

    /**
     * Shared by strip taps and page swipes. For example, tapping position 2 highlights it, scrolls
     * the strip to it and shows page 2.
     */
    private fun selectPage(pos: Int) {
        categoryAdapter?.setSelectedPosition(pos)
        getBinding().recyclerView.scrollToPosition(pos)
        getBinding().viewPager.setCurrentItem(pos)
    }

    override fun initOthers() {
        super.initOthers()
        loadData()
    }

    override fun initListeners() {
        super.initListeners()
        // Only attaches if initRecyclerView has already created the adapter.
        categoryAdapter?.setItemClickListener(itemClickListener)
        getBinding().viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    override fun initPresenter() {
        super.initPresenter()
        // Throws if the fragment is not attached to a context.
        presenter = BatteryPresenter(context!!)
        presenter!!.attachView(presenterCallback)
    }

    override fun initRecyclerView() {
        // Registered here and unregistered in onDestroyView, so events only reach a live view.
        EventBus.getDefault().register(this)
        super.initRecyclerView()
        val linearLayoutManager = LinearLayoutManager(getContext())
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        getBinding().recyclerView.layoutManager = linearLayoutManager
        categoryAdapter = CategoryAdapter()
        getBinding().recyclerView.adapter = categoryAdapter
        // Pages are hosted by the activity, not by this fragment's child manager.
        viewPagerAdapter = ViewPagerAdapter(getActivity())
        getBinding().viewPager.adapter = viewPagerAdapter
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LocalDaqinFragmentRealtimeBinding {
        val binding: LocalDaqinFragmentRealtimeBinding =
            LocalDaqinFragmentRealtimeBinding.inflate(inflater, container, false)
        return binding
    }

    /**
     * Only showMessage and showSelectedCategories do anything. The other view calls are ignored.
     */
    private val presenterCallback: ItemViewCallbacks.ItemView = object : ItemViewCallbacks.ItemView {
        override fun showMessage(message: String) {
            showToast(message)
        }

        override fun setLoading(loading: Boolean) {}

        override fun setEnabled(enabled: Boolean) {}

        override fun setEditable(editable: Boolean) {}

        override fun showItems(items: List<Item>) {}

        override fun showCategories(categories: List<Category>) {}

        override fun showSelectedCategories(categories: List<Category>) {
            // The strip is filled even when the pager adapter is missing. The pages are rebuilt on
            // every call.
            categoryAdapter?.setItems(categories)
            viewPagerAdapter ?: return
            viewPagerAdapter!!.setFragments(buildItemFragments(categories))
        }

        override fun showItemDetail(item: Item) {}

        override fun showSelectedItems(items: List<Item>) {}
    }

    @Subscribe
    fun onConnectEvent(connect: FlagHolder) {
        // Greys out or enables the category strip when the connection flag changes.
        categoryAdapter?.setEnabled(connect.getEnabled()) ?: return
    }

    override fun onDestroyView() {
        // Pairs with attachView in initPresenter.
        presenter!!.detachView()
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }
}
