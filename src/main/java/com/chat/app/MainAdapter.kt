/*
 * Supplies four main-screen pages to a ViewPager2. Each page is created once through the Flutter
 * provider and then reused from a cache keyed by position.
 */
package com.chat.app

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.chat.base.provider.ProviderUtil

class MainAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {

    companion object

    /**
     * Position-to-fragment cache. createFragment fills it and returns the stored instance on later
     * calls for the same position.
     */
    @JvmField
    val fragments = SparseArray<Fragment>()

    override fun getItemCount(): Int {
        return 4
    }

    override fun createFragment(position: Int): Fragment {
        if (fragments[position] != null) {
            return fragments[position]
        }

        val fragment = when (position) {
            0 -> {
                ProviderUtil.getFlutterProvider().providerHomeFragment()
            }
            1 -> {
                ProviderUtil.getFlutterProvider().providerDynamicFragment()
            }
            2 -> {
                ProviderUtil.getFlutterProvider().providerMsgListFragment()
            }
            3 -> {
                ProviderUtil.getFlutterProvider().providerMineFragment()
            }
            else -> {
                ProviderUtil.getFlutterProvider().providerHomeFragment()
            }
        }
        fragments.put(position, fragment)
        return fragment
    }

}
