/*
 * Shows a list of categories as tabs, with one pager fragment per category in a ViewPager2 whose
 * swiping is turned off, so only tab taps change the page. getIntentData fills the view model's
 * category list and starting position before initWidget builds the title bar and the tabs.
 * Selecting a tab whose category still has passwords opens a PasswordDialog. Cancel or a wrong
 * password goes back to the last tab that was opened, while a right password unlocks the category
 * and reloads that page. The title bar shows the selected category's title and the device id.
 */
package com.draradex.regerabusinesspro.view

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.draradex.regerabusinesskit.RegeraKitResources
import com.draradex.regerabusinesskit.databinding.RegerakitProActivityItemListBinding
import com.draradex.regerabusinesskit.view.AbsBaseActivity
import com.draradex.regerabusinesskit.view.widget.PasswordDialog
import com.draradex.regerabusinesspro.viewModel.ItemListProViewModel
import com.draradex.regerakit.manager.DebugLogger2
import com.draradex.regerakit.manager.AppSettings as KitSettings
import com.draradex.regerakitpro.entity.CategoryEntity
import com.draradex.regerakitpro.manager.AppSettings
import toast.ToastHelper

abstract class AbsItemListProActivity<VM : ItemListProViewModel, F : AbsItemListPagerProFragment<VM>> :
    AbsBaseActivity<RegerakitProActivityItemListBinding, VM>() {

    /**
     * One fragment per category, at the same index as categoryListResData. The adapter, refresh
     * and password confirm all index into it with a tab position.
     */
    private val itemListPagers = ArrayList<F>()

    /**
     * The last tab that was opened without a pending password check. Cancel and a wrong password
     * select this tab again.
     */
    private lateinit var mLastTimeTab: TabLayout.Tab

    override fun getIntentData() {
        super.getIntentData()
        // The intent must carry extras with "categoryList" and "selectCategoryPosition", or the !!
        // throws.
        val bundle = intent.extras!!
        viewModel.categoryListResData =
            bundle.getSerializable("categoryList") as ArrayList<CategoryEntity>
        viewModel.selectCategoryPosition = bundle.getInt("selectCategoryPosition")
        // The position must be inside the list's range, or this lookup throws.
        viewModel.selectCategory = viewModel.categoryListResData[viewModel.selectCategoryPosition]

    }

    override fun layoutId(): Int {
        return RegeraKitResources.layout.regerakit_pro_activity_item_list
    }

    protected abstract fun createPagerFragment(category: CategoryEntity): F

    override fun initWidget() {
        super.initWidget()
        bindingView.titlebarBinding.btnBack.setOnClickListener { onBackClicked(it) }
        bindingView.titlebarBinding.showBack = true
        bindingView.titlebarBinding.showTitle = true
        // A tap on backIcon reloads the current page's data, while btnBack closes the activity.
        bindingView.titlebarBinding.backIcon.setOnClickListener {
            onRefreshClicked(it)
        }
        bindingView.titlebarBinding.showLog = KitSettings.isLoggedIn
        // Local logging and the log control both follow the login state.
        DebugLogger2.setEnabled(KitSettings.isLoggedIn)
        bindingView.titlebarBinding.leftText.setOnClickListener { it ->
            copyLogToClipboard(it)
        }
        updateTitleBar()
        initTabs()
    }

    override fun observeLiveData() {

    }

    private fun initTabs() {
        for (i in 0 until viewModel.categoryListResData.size) {
            // After recreation the adapter keeps the fragments it restored, so reuse those.
            @Suppress("UNCHECKED_CAST")
            val restored = supportFragmentManager.findFragmentByTag("f$i") as? F
            itemListPagers.add(restored ?: createPagerFragment(viewModel.categoryListResData[i]))
        }
        bindingView.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): F {
                return itemListPagers[position]
            }

            override fun getItemCount(): Int {
                return itemListPagers.size
            }
        }
        bindingView.viewPager.isUserInputEnabled = false  // Disable user swipe
        // Tab titles come from bindTabTitle. The two false flags turn off automatic refresh and
        // smooth scrolling.
        TabLayoutMediator(bindingView.tabLayout, bindingView.viewPager, false, false) { tab, position ->
            bindTabTitle(tab, position)
        }.attach()
        bindingView.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // A locked tab updates the position and title at once, but mLastTimeTab changes
                // only after a right password.
                if (!viewModel.categoryListResData[tab.position].passwordList.isEmpty()) {
                    viewModel.selectCategoryPosition = tab.position
                    updateTitleBar()
                    showPasswordDialog(viewModel.categoryListResData[tab.position], tab)
                } else {
                    mLastTimeTab = tab
                    viewModel.selectCategoryPosition = tab.position
                    updateTitleBar()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
        // This runs after the listener is added, and the current tab is cleared first, so the
        // starting tab always goes through the password check and updates the title.
        bindingView.tabLayout.selectTab(null)
        bindingView.tabLayout.getTabAt(viewModel.selectCategoryPosition)?.select()
    }

    private fun bindTabTitle(tab: TabLayout.Tab, position: Int) {
        tab.text = viewModel.categoryListResData[position].title.txt
    }


    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onRefreshClicked(view: View) {
        // Reloads the fragment for whichever position is currently selected.
        itemListPagers[viewModel.selectCategoryPosition].loadCategoryData()
    }

    private fun copyLogToClipboard(view: View) {
        val localLog = DebugLogger2.getLocalLogText()
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("local_log", localLog)
        clipboard.setPrimaryClip(clip)
        // The toast is shown after the clip has been set.
        runOnUiThread { showCopiedToast() }
    }

    private fun showCopiedToast() {
        ToastHelper.show(applicationContext, "Copied！")
    }

    private fun updateTitleBar() {
        bindingView.titlebarBinding.titleText.text =
            viewModel.categoryListResData[viewModel.selectCategoryPosition].title.txt
        // logText shows the device id, not the log.
        bindingView.titlebarBinding.logText.text = AppSettings.deviceId
    }

    private fun showPasswordDialog(category: CategoryEntity, selectTab: TabLayout.Tab) {
        val dialog = PasswordDialog(this, object : PasswordDialog.PasswordDialogListener {
            override fun onCancel() {
                // Selecting the previous tab calls onTabSelected again, which restores the
                // position and title.
                bindingView.tabLayout.selectTab(mLastTimeTab)
            }

            override fun onConfirm(password: String) {
                // A wrong password is handled the same way as cancel.
                if (!category.passwordList.contains(password)) {
                    bindingView.tabLayout.selectTab(mLastTimeTab)
                    return
                }
                // Every category whose list holds the typed password has its whole list cleared,
                // so those tabs open without the dialog from now on. For example, two categories
                // that share one password are both unlocked by a single entry.
                viewModel.categoryListResData.forEach {
                    for (passwordEntity in it.passwordList) {
                        if (passwordEntity == password) {
                            it.passwordList.clear()
                            break
                        }
                    }
                }
                // Tells the calling screen that a password was accepted.
                setResult(Activity.RESULT_OK)
                mLastTimeTab = selectTab
                // Loads the data of the newly unlocked page, which becomes the tab to fall back
                // to.
                itemListPagers[mLastTimeTab.position].loadCategoryData()
            }
        }, category.passwordList)
        dialog.show()
    }
}
