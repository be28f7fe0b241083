package com.draradex.regerakit.s3202

import com.draradex.regerakit.s3202.pro.view.ItemListActivity
import com.draradex.regerakit.s3202.pro.view.MainActivity
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Pro model 3202 over the logger's Wi-Fi (A5 frames carrying Modbus). */
@RunWith(RobolectricTestRunner::class)
class ProScreenTest : testsupport.ProScreenTest("3202", MainActivity::class.java, ItemListActivity::class.java,
    // 000C=1388 x0.01 Hz, 000D=08FC x0.1 V
    shown = { it.containsAll(listOf("50.00", "230.0")) },
    category = 1, row = 0, ready = "50", value = "42", register = 0x000E)
