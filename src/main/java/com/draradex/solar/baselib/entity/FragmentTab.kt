/*
 * Pairs a fragment with the resource ids of its tab label, text color and selector image.
 */
package com.draradex.solar.baselib.entity

import androidx.fragment.app.Fragment
import com.draradex.solar.baselib.AppResources

data class FragmentTab(
    val fragment: Fragment,
    val textRes: Int,
    val textColorRes: Int = AppResources.color.local_control_selector_main_tab,
    val selectorImgRes: Int
)
