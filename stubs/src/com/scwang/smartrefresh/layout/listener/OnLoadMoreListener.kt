// Stand-in for SmartRefreshLayout 1.x's listener.OnLoadMoreListener: the served 2.x interface under the 1.x name.
package com.scwang.smartrefresh.layout.listener

typealias OnLoadMoreListener = com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
