package com.valdevik.joblib.core.utils

import android.content.Context
import android.view.View

object StatusBarUtil {
    private fun statusBarHeight(ctx: Context): Int {
        val id = ctx.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) ctx.resources.getDimensionPixelSize(id) else 0
    }

    /**
     * Adds the status-bar height to the view's top padding, and to its height when that is fixed.
     */
    fun setPaddingSmart(ctx: Context, view: View) {
        val height = statusBarHeight(ctx)
        val lp = view.layoutParams
        if (lp != null && lp.height > 0) {
            lp.height += height
            view.layoutParams = lp
        }
        setPadding(view, height)
    }

    /**
     * Adds the status-bar height to the view's top padding.
     */
    fun setPadding(ctx: Context, view: View) = setPadding(view, statusBarHeight(ctx))

    private fun setPadding(view: View, top: Int) =
        view.setPadding(view.paddingLeft, view.paddingTop + top, view.paddingRight, view.paddingBottom)
}
