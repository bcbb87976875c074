// Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.SmartRefreshLayout: the served 2.x kernel under the 1.x name.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.Space
import com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper
import com.scwang.smart.refresh.layout.SmartRefreshLayout as Kernel

/** The 2.x SmartRefreshLayout, given its 1.x name so layouts and code can use that name. */
open class SmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    com.scwang.smart.refresh.layout.SmartRefreshLayout(context, attrs) {

    companion object {
        init {
            // 1.x gives every layout a default header and footer; the 2.x kernel has none, and
            // without them a refresh or load-more ends before it calls its listener. Blank ones here;
            // the footer takes no-more-data, as 1.x's did.
            Kernel.setDefaultRefreshHeaderCreator { c, _ -> RefreshHeaderWrapper(Space(c)) }
            Kernel.setDefaultRefreshFooterCreator { c, _ ->
                object : RefreshFooterWrapper(Space(c)) { override fun setNoMoreData(noMoreData: Boolean) = true }
            }
        }
    }
}
