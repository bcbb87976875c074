package com.valdevik.joblib.core.extension

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ToastUtils
import com.valdevik.joblib.core.Initial

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/**
 * Runs block on the main thread after delayTime ms, unless the owner (an Activity or Fragment)
 * is gone by then.
 */
fun uiThread(owner: Any, delayTime: Long, block: () -> Unit) {
    mainHandler.postDelayed({
        val gone = when (owner) {
            is Activity -> owner.isFinishing || owner.isDestroyed
            is Fragment -> !owner.isAdded
            else -> false
        }
        if (!gone) block()
    }, delayTime)
}

fun uiThread(delayTime: Long, block: () -> Unit) {
    mainHandler.postDelayed(block, delayTime)
}

/**
 * Null (after a toast of emptyMsg) when the string is empty, else the string.
 */
fun String.access(emptyMsg: String): String? {
    if (isEmpty()) {
        ToastUtils.showShort(emptyMsg)
        return null
    }
    return this
}

fun getStringRes(resId: Int): String = Initial.app.getString(resId)

@JvmName("getStringResOf")
fun Int.getStringRes(): String = getStringRes(this)
