/*
 * Supplies the demo view pager with seven fixed tabs, creating each tab fragment from its page
 * position.
 */
package ru.renretro.cai.trails.presentation.screens.dev.hrv

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class HrvDemoPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = 7

    override fun createFragment(position: Int): Fragment = HrvDemoTabFragment.newInstance(position)
}
