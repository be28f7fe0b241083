/*
 * Base view model for a main screen that exposes the serial number and debug flag as LiveData
 * seeded from Device at construction, leaving the tab list to subclasses.
 */
package com.draradex.solar.baselib.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.draradex.solar.baselib.entity.Device
import com.draradex.solar.baselib.entity.FragmentTab

abstract class AbsBaseMainViewModel : ViewModel() {

    var snLiveData: MutableLiveData<String?> = MutableLiveData(Device.sn)
    var debugEnableLiveData: MutableLiveData<Boolean> = MutableLiveData(Device.debugEnable)

    abstract fun getFragmentTabs(): ArrayList<FragmentTab>
}
