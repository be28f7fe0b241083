/*
 * Shows one pager fragment per tab category in a ViewPager2 tied to a TabLayout, and asks for a
 * password before a category that has passwords is shown. getIntentData loads the category list
 * and starting position from the intent extras into the view model, and initWidget then relies on
 * that list to build the title bar and tabs. viewModel.selectCategoryPosition drives the title
 * text and the refresh action, while mLastTimeTab holds the last tab the user was allowed onto so
 * that a cancelled password can return there. Subclasses supply each page through
 * createPagerFragment.
 */
package com.draradex.regerabusinesskit.view

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.draradex.regerabusinesskit.RegeraKitResources
import com.draradex.regerabusinesskit.databinding.RegerakitActivityItemListBinding
import com.draradex.regerabusinesskit.view.widget.PasswordDialog
import com.draradex.regerabusinesskit.viewModel.ItemListViewModel
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.AppSettings
import com.draradex.regerakit.manager.DebugLogger2
import toast.ToastHelper
import java.util.ArrayList

/**
 * Abstract base class for Item List activities.
 * Handles the common logic for tabs and pagers.
 */
abstract class AbsItemListActivity<VM : ItemListViewModel, F : AbsItemListPagerFragment<VM>> :
    AbsBaseActivity<RegerakitActivityItemListBinding, VM>() {

    /**
     * One fragment per category, kept at the same index as categoryListResData; the adapter
     * returns these instead of building new ones.
     */
    private val mItemListPagers: ArrayList<F> = ArrayList()
    /**
     * Only set for tabs that need no password or after a correct password, so cancelling the
     * dialog can return to this tab.
     */
    private lateinit var mLastTimeTab: TabLayout.Tab
    private var pendingTab: TabLayout.Tab? = null

    override fun layoutId(): Int = RegeraKitResources.layout.regerakit_activity_item_list

    override fun observeLiveData() {
        // No live data observation needed by default
    }

    override fun getIntentData() {
        super.getIntentData()
        // Extras must be present, or the !! throws; a missing position reads as 0.
        val bundle = intent.extras!!
        viewModel.categoryListResData = bundle.getSerializable("categoryList") as ArrayList<TabCategory>
        viewModel.selectCategoryPosition = bundle.getInt("selectCategoryPosition")
        // The position must be a valid index into the list, or this throws.
        viewModel.selectCategory = viewModel.categoryListResData[viewModel.selectCategoryPosition]
    }

    override fun initWidget() {
        super.initWidget()
        bindingView.titlebar.btnBack.setOnClickListener {
            finishActivity(it)
        }
        bindingView.titlebar.showBack = true
        bindingView.titlebar.showTitle = true

        // Tapping backIcon reloads the current page rather than going back.
        bindingView.titlebar.backIcon.setOnClickListener { onRefreshClick(it) }
        val appSettings = AppSettings.instance
        bindingView.titlebar.showLog = appSettings.isLoggedIn

        // Logging and the log button in the title bar both follow the logged-in state.
        DebugLogger2.instance.setEnabled(appSettings.isLoggedIn)

        bindingView.titlebar.logText.setOnClickListener { copyLogToClipboard(it) }

        updateTitleBar()
        setupTabs()
    }

    private fun setupTabs() {
        for (i in 0 until viewModel.categoryListResData.size) {
            // After recreation the adapter keeps the fragments it restored, so reuse those.
            @Suppress("UNCHECKED_CAST")
            val restored = supportFragmentManager.findFragmentByTag("f$i") as? F
            mItemListPagers.add(restored ?: createPagerFragment(viewModel.categoryListResData[i]))
        }

        // FragmentStateAdapter tags its fragments "f" plus the item id, which defaults to the
        // position, matching the lookup above.
        bindingView.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): F {
                return mItemListPagers[position]
            }

            override fun getItemCount(): Int {
                return mItemListPagers.size
            }
        }
        // Swiping is off, so pages change only through tab selection, which always goes through
        // the password check below.
        bindingView.viewPager.isUserInputEnabled = false

        TabLayoutMediator(
            bindingView.tabLayout, bindingView.viewPager, false, false
        ) { tab, position ->
            val title = viewModel.categoryListResData[position].title
            tab.text = title?.txt
        }.attach()

        bindingView.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Position and title switch at once, but mLastTimeTab stays on the previous tab
                // until the password is confirmed.
                if (viewModel.categoryListResData[tab.position].passwords.isNotEmpty()) {
                    viewModel.selectCategoryPosition = tab.position
                    updateTitleBar()
                    showPasswordDialog(viewModel.categoryListResData[tab.position], tab)
                } else {
                    mLastTimeTab = tab
                    viewModel.selectCategoryPosition = tab.position
                    updateTitleBar()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // The listener is already attached, so selecting the starting tab runs through the same
        // check, except for the first tab, which the mediator has selected already (select() only
        // reselects it); the starting tab is the one a cancelled password goes back to.
        val tab = bindingView.tabLayout.getTabAt(viewModel.selectCategoryPosition)
        tab?.let { mLastTimeTab = it }
        tab?.select()
    }

    private fun showPasswordDialog(category: TabCategory, tab: TabLayout.Tab) {
        val dialog = PasswordDialog(this, object : PasswordDialog.PasswordDialogListener {
            override fun onConfirm(password: String) {
                // Clears the passwords of every category that contains the entered one. For
                // example, with A = ["x"] and B = ["x", "y"], entering "x" unlocks both.
                for (category in viewModel.categoryListResData) {
                    for (i in category.passwords) {
                        if (i == password) {
                            category.passwords.clear()
                            break
                        }
                    }
                }
                // Tells the launching screen that at least one category was unlocked.
                setResult(RESULT_OK)
                mLastTimeTab = tab
                // Loads the page of the tab that was just unlocked.
                mItemListPagers[mLastTimeTab.position].loadItemsIfNeeded()
            }

            override fun onCancel() {
                // Reselecting fires onTabSelected for that tab, which restores the position and
                // title to it.
                bindingView.tabLayout.selectTab(mLastTimeTab)
            }
        }, category.passwords)
        dialog.show()
    }

    private fun updateTitleBar() {
        bindingView.titlebar.titleText.text =
            viewModel.categoryListResData[viewModel.selectCategoryPosition].title?.txt

        // The left text always shows the current user name.
        bindingView.titlebar.leftText.text = AppSettings.instance.userName
    }

    private fun onRefreshClick(view: View) {
        // Refreshes the page at selectCategoryPosition, the one the title bar names.
        mItemListPagers[viewModel.selectCategoryPosition].loadItemsIfNeeded()
    }

    private fun finishActivity(view: View) {
        finish()
    }

    private fun copyLogToClipboard(view: View) {
        val logText = DebugLogger2.instance.getLocalLogText()
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // The label "local_log" is only the clip's description; the log text is the content.
        val clipData = ClipData.newPlainText("local_log", logText)
        clipboard.setPrimaryClip(clipData)

        // The toast is posted to the main thread.
        runOnUiThread {
            ToastHelper.show(applicationContext, "Copied！")
        }
    }

    /**
     * Called once for each category whose fragment was not restored, in category order.
     */
    protected abstract fun createPagerFragment(category: TabCategory): F
}
