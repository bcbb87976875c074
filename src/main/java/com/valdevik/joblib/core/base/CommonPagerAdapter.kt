/*
 * Pager adapter over two parallel lists. addData appends a fragment and its title together, and
 * returns the adapter so calls can be chained.
 */
package com.valdevik.joblib.core.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages of fragments with their tab titles, added in order with addData.
 */
@Suppress("DEPRECATION")
class CommonPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    private val fragments = mutableListOf<Fragment>()
    private val titles = mutableListOf<String>()

    fun addData(fragment: Fragment, title: String): CommonPagerAdapter {
        fragments.add(fragment)
        titles.add(title)
        return this
    }

    /**
     * The same index selects a fragment here and its title in getPageTitle, because addData always
     * grows both lists together.
     */
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
