/*
 * A horizontal bar of equal-width text tabs linked to a ViewPager. addRadioButton appends a tab
 * with its fragment. setupWithViewPager builds the pager's adapter, which reads the tabs list live
 * for its count and pages. Taps set the pager's current page, and each page change redraws every
 * tab through check.
 */
package com.valdevik.joblib.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.valdevik.joblib.R

/**
 * Bottom tab bar. Each tab shows its icon above its label, the checked icon and blue text on the
 * checked tab, and is paired with the page of its fragment.
 */
class BottomTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * The icons are drawable resource ids, drawn above the label.
     */
    private class Tab(val view: TextView, val checkedIcon: Int, val normalIcon: Int, val fragment: Fragment)

    private val tabs = ArrayList<Tab>()
    /**
     * Null until setupWithViewPager, so taps before that do nothing.
     */
    private var pager: ViewPager? = null

    init {
        orientation = HORIZONTAL
    }

    fun addRadioButton(label: String, checkedIcon: Int, normalIcon: Int, fragment: Fragment): BottomTabView {
        val view = TextView(context)
        view.text = label
        view.gravity = Gravity.CENTER
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        // 6 dp in pixels: at density 2.0 this is 12 px above and below the label.
        val padding = (6 * resources.displayMetrics.density).toInt()
        view.setPadding(0, padding, 0, padding)
        // The tab's list position, captured now, is also its page index in the adapter.
        val index = tabs.size
        view.setOnClickListener { pager?.currentItem = index }
        // Width 0 with weight 1 splits the bar evenly among the tabs.
        addView(view, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        tabs.add(Tab(view, checkedIcon, normalIcon, fragment))
        return this
    }

    fun setupWithViewPager(pager: ViewPager, fm: FragmentManager) {
        this.pager = pager
        // With this behavior only the current page's fragment reaches the resumed state; the
        // others stay started.
        pager.adapter = object : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int) = tabs[position].fragment
            override fun getCount() = tabs.size
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                check(position)
            }
        })
        // Draws the first state, because onPageSelected does not fire for the page already
        // showing.
        check(pager.currentItem)
    }

    /** Draws tab [position] checked and the others normal. */
    private fun check(position: Int) {
        tabs.forEachIndexed { i, tab ->
            val checked = i == position
            // Resource id 0 leaves the left, right and bottom sides without a drawable.
            tab.view.setCompoundDrawablesWithIntrinsicBounds(0, if (checked) tab.checkedIcon else tab.normalIcon, 0, 0)
            tab.view.setTextColor(ContextCompat.getColor(context, if (checked) R.color.text_blue else R.color.text_black))
        }
    }
}
