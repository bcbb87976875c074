// Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.SmartRefreshLayout: the served 2.x kernel under the 1.x name.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet

/** The 2.x SmartRefreshLayout, given its 1.x name so layouts and code can use that name. */
open class SmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    com.scwang.smart.refresh.layout.SmartRefreshLayout(context, attrs)
