// Stand-in for Tencent Bugly (crash reporting and upgrades), an outside service that reports to
// its own servers: only the member this app calls. It keeps the settings and sends nothing.
package com.tencent.bugly

import android.content.Context

object Bugly {
    var appId: String? = null
        private set
    var debug = false
        private set

    @JvmStatic
    fun init(context: Context, appId: String, debug: Boolean) {
        this.appId = appId
        this.debug = debug
    }
}
