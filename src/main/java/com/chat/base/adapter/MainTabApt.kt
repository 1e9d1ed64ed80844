/*
 * Feeds a ViewPager2 from a fixed list of fragment instances and identifies each page by its
 * fragment's hashCode, so containsItem and getItemId agree. Before returning a page,
 * createFragment writes the matching data string and tab name into that fragment's arguments. Only
 * the list-taking constructor fills the list; the two-argument one leaves zero pages.
 */
package com.chat.base.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class MainTabApt : FragmentStateAdapter {
    var datas: List<String>? = null

    private var fragments: List<Fragment> = ArrayList()
    var tabNames: List<String>? = null

    constructor(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle
    ) : super(fragmentManager, lifecycle)

    constructor(
        fragment: Fragment,
        fragments: List<Fragment>,
        datas: List<String>?
    ) : this(fragment.childFragmentManager, fragment.lifecycle) {
        this.datas = datas
        this.fragments = fragments
    }

    override fun containsItem(itemId: Long): Boolean {
        var flag = false
        for (i in fragments.indices) {
            // The loop has no break, so scanning continues after a match; the result is true if
            // any fragment's hash equals the id.
            if (fragments[i].hashCode().toLong() == itemId) {
                flag = true
            }
        }
        return flag
    }

    override fun createFragment(position: Int): Fragment {
        val fragment = fragments[position]
        if (!datas.isNullOrEmpty()) {
            // An existing arguments bundle is reused; otherwise a new one is attached first.
            val bundle = fragment.arguments ?: Bundle().apply { fragment.arguments = this }
            bundle.putString("data", datas!![position])
            // A null tabNames stores a null tab name. Any lists that are present must be at least
            // as long as fragments, or indexing throws.
            bundle.putString("tabName", tabNames?.let { it[position] })
            fragment.arguments = bundle
        }
        return fragment
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun getItemId(position: Int): Long {
        // This must use the same hash as containsItem so the adapter recognises pages it already
        // holds.
        return fragments[position].hashCode().toLong()
    }
}
