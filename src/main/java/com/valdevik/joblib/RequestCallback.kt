/*
 * Base callback for requests that dismisses the optional dialog and finishes the optional refresh
 * layout on completion, shows error toasts according to showToast, and passes each result to
 * handleData.
 */
package com.valdevik.joblib

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.valdevik.joblib.core.exception.RequestException
import com.valdevik.joblib.core.extension.BaseCallback
import com.valdevik.joblib.main.activity.login.LoginActivity
import org.jetbrains.anko.startActivity

abstract class RequestCallback<T>
constructor(
        private val showToast: Boolean = true,
        private val dialog: QMUITipDialog? = null,
        private val refreshLayout: SmartRefreshLayout? = null)
    : BaseCallback<T>() {

    override fun onComplete() {
        dialog?.dismiss()
        refreshLayout?.finishRefresh()
    }

    override fun onError(e: RequestException) {
       // Code -100 shows its message here only when showToast is false, because the general toast
       // below covers the other case.
       if(e.code==-100 && !showToast){
           ToastUtils.showShort(e.message)
       }

        // Code 9 also opens LoginActivity from the top activity. When showToast is true, e.message
        // is toasted as well.
        if(e.code==9){
            ToastUtils.showShort("登录账号异常，请重新登录！")
             ActivityUtils.getTopActivity().startActivity<LoginActivity>()
        }

        if (showToast)  ToastUtils.showShort(e.message)
    }

    override fun onNext(data: T) = handleData(data)

    abstract fun handleData(data: T)
}
