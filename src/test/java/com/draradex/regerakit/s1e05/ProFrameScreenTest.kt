package com.draradex.regerakit.s1e05

import com.draradex.regerakit.s1e05.pro.view.ItemListActivity
import com.draradex.regerakit.s1e05.pro.view.MainActivity
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.ProScreenTest

/** Pro model 1E05 over the logger's Wi-Fi (its escaped 02..03 frames in A5 frames). */
@RunWith(RobolectricTestRunner::class)
class ProFrameScreenTest : ProScreenTest("1E05", MainActivity::class.java, ItemListActivity::class.java,
    // register 07 = 7B x0.1 V; 08 = 03: both fault bits
    shown = { t -> t.contains("12.3") && t.any { "Over-voltage" in it } && t.any { "Under-voltage" in it } },
    // 3 is sent escaped (1BE8) in the frame
    category = 1, row = 0, ready = "20", value = "3", register = 0xE50B)
