/*
 * Feeds a ViewPager2 with one page per FragmentTab, handing back the fragment object stored in
 * each tab. The page count follows the size of the list given at construction.
 */
package com.draradex.solar.baselib.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.draradex.solar.baselib.entity.FragmentTab

class MainViewPagerAdapter(
    fragmentActivity: FragmentActivity,
    private val fragmentTabs: ArrayList<FragmentTab>)
    : FragmentStateAdapter(fragmentActivity)
{
    override fun getItemCount(): Int {
        return fragmentTabs.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragmentTabs[position].fragment
    }

}
