/*
 * Real-time tab page. It relies on BaseItemListFragment for the item list and only supplies a
 * RealTimeViewModel scoped to this fragment.
 */
package com.draradex.local.module.kstar_1214.view

import androidx.lifecycle.ViewModelProvider
import com.draradex.local.module.kstar_1214.viewModel.RealTimeViewModel
import com.draradex.solar.baselib.view.BaseItemListFragment

class RealTimeFragment : BaseItemListFragment<RealTimeViewModel>() {

    override fun createViewModel(): RealTimeViewModel {
        return ViewModelProvider(this).get(RealTimeViewModel::class.java)
    }

}
