/*
 * Hosts the tab pages and puts the second tab behind a password dialog. Selecting position 1 while
 * Device.paramsPassword is empty shows the dialog. An accepted entry is stored in
 * Device.paramsPassword and the ParamsFragment's view model is asked to post its classifications.
 * Cancelling moves back to tab 0. The stored value lives in shared Device state until finish()
 * clears it, so the dialog does not appear again before then.
 */
package com.draradex.local.module.kstar_1214.view

import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.draradex.local.module.kstar_1214.AppResources
import com.draradex.local.module.kstar_1214.viewModel.MainViewModel
import com.draradex.solar.baselib.entity.Device
import com.draradex.solar.baselib.view.BaseMainActivity
import com.draradex.solar.baselib.view.widget.PasswordDialog

class MainActivity : BaseMainActivity<MainViewModel>() {

    private lateinit var mPWDDialog: PasswordDialog

    override fun setupViews() {
        super.setupViews()

        mPWDDialog = PasswordDialog(this, object : PasswordDialog.PasswordListener {
            override fun onCancel() {
                // Both the tab indicator and the pager are reset, so the params page is not left
                // open after a cancelled entry.
                binding.layoutTab.setScrollPosition(0,0f,false)
                binding.vpFragment.setCurrentItem(0,true)
            }

            override fun onConfirm(password: String) {
                if(password == "888888" || password == "999999"){
                    Device.paramsPassword = password
                    mPWDDialog.dismiss()
                    // This relies on position 1 holding ParamsFragment, which follows the order in
                    // MainViewModel.getFragmentTabs. If that order changes, the post is silently
                    // skipped.
                    if(tabs[1].fragment !is ParamsFragment) return
                    (tabs[1].fragment as ParamsFragment).viewModel.postClassifications()
                }else{
                    Toast.makeText(baseContext, getString(AppResources.string.local_control_pwd_wrong), Toast.LENGTH_SHORT).show()
                }
            }
        })
        binding.layoutTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if(tab!=null && tab.position == 1 && Device.paramsPassword.isEmpty()){
                    mPWDDialog.show()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
    }

    override fun createViewModel() : MainViewModel {
        return ViewModelProvider(this).get(MainViewModel::class.java)
    }

    override fun initData() {
        viewModel.loadResources(this)
    }

    override fun finish() {
        // Clearing here makes the next launch ask for the password again.
        Device.paramsPassword = ""
        super.finish()
    }

}
