package com.draradex.regerakit.s1e0b

import com.draradex.regerakit.s1e0b.pro.view.ItemListActivity
import com.draradex.regerakit.s1e0b.pro.view.MainActivity
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.ProScreenTest

/** Pro model 1E0B over the logger's Wi-Fi (its 595A frames in A5 frames). */
@RunWith(RobolectricTestRunner::class)
class ProFrameScreenTest : ProScreenTest("1E0B", MainActivity::class.java, ItemListActivity::class.java,
    // block 01: register 00 = E6 x0.1 V, 01 = 32 %
    shown = { it.containsAll(listOf("23.0", "50")) },
    category = 0, row = 1, ready = "50", value = "42", register = 0xB101)
