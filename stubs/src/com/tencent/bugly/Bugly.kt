// Stand-in for Tencent Bugly (crash reporting and upgrades), an outside service that reports to
// its own servers: only the member this app calls. It sends nothing.
package com.tencent.bugly

import android.content.Context

object Bugly {
    @JvmStatic
    fun init(context: Context, appId: String, debug: Boolean) {
    }
}
