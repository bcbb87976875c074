/*
 * Pager adapter that keeps every inflated page view in mViewSets and reuses it instead of
 * inflating again. The view tag under key -2345 marks a view as in use, and setData fills it for
 * each position.
 */
package com.valdevik.joblib.core.base

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.valdevik.joblib.core.glide.GlideApp

abstract class BasePageAdapter<T>(val mContext: Context, val mImageUrls: List<T>, val resourceId: Int) : PagerAdapter() {
    protected val mViewSets = mutableSetOf<View>()


    private fun findFreeView(container: ViewGroup, position: Int): View {
        // reuse a view that is not in use, otherwise inflate a new one
        var result = mViewSets.firstOrNull {
            // Every view in the set has this tag, because it is written before the view is
            // returned.
            it.getTag(-2345) as Boolean == false
        }
        if (result == null) {
            result = View.inflate(mContext, resourceId, null)!!
            // Only new views are added to the container, and destroyItem never removes them, so
            // reused views stay attached.
            container.addView(result)
            mViewSets.add(result)
        }
        result.setTag(-2345, true)
        setData(result, getItem(position),position)
        return result
    }

    private fun releaseView(view: View) {
        // This cancels the view's Glide load before the view is marked free.
        GlideApp.with(mContext).clear(view)
        view.setTag(-2345, false)
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        releaseView(obj as View)
    }

    override fun getCount(): Int {
        return mImageUrls.size
    }

    protected fun getItem(position: Int): T {
        return mImageUrls[position]
    }

    public override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return findFreeView(container, position)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }


    abstract fun setData(resultView: View, data: T,position: Int)
}
