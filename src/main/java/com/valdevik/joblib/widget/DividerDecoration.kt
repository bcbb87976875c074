/*
 * A RecyclerView decoration that reserves height pixels below each item in getItemOffsets and
 * paints a rectangle into that gap in onDraw. Both call hasDivider, so the space and the line
 * always agree. setDrawLastItem(false) leaves the last item without either.
 */
package com.valdevik.joblib.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a line of the given colour and height under each item, indented by insetStart and
 * insetEnd pixels.
 */
class DividerDecoration(
    color: Int,
    private val height: Int,
    private val insetStart: Int,
    private val insetEnd: Int
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { this.color = color }
    private var drawLastItem = true

    fun setDrawLastItem(drawLastItem: Boolean) {
        this.drawLastItem = drawLastItem
    }

    private fun hasDivider(parent: RecyclerView, view: View, state: RecyclerView.State): Boolean {
        // With 5 items and drawLastItem false, positions 0 to 3 get a divider and position 4 does
        // not.
        return drawLastItem || parent.getChildAdapterPosition(view) < state.itemCount - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, if (hasDivider(parent, view, state)) height else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Both ends respect the list's padding plus the insets: width 1080, no padding and insets
        // 32 and 0 draw from 32 to 1080.
        val left = (parent.paddingLeft + insetStart).toFloat()
        val right = (parent.width - parent.paddingRight - insetEnd).toFloat()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(parent, child, state)) continue
            // translationY is added so the line moves with an item while it animates.
            val top = (child.bottom + child.translationY).toFloat()
            c.drawRect(left, top, right, top + height, paint)
        }
    }
}
