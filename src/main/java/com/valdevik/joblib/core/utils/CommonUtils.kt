/*
 * Two small helpers: startTimer disables a TextView for a one-minute countdown that shows the
 * seconds left, then restores its text, and getVersionCode returns the installed package's version
 * code.
 */
package com.valdevik.joblib.core.utils

import android.content.Context
import android.os.CountDownTimer
import android.widget.TextView

object CommonUtils {
    /**
     * 60 s SMS countdown on tv: disabled and showing the seconds left, then text again.
     */
    fun startTimer(tv: TextView, text: String) {
        tv.isEnabled = false
        object : CountDownTimer(60_000, 1_000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division drops the remainder, so 59,400 ms left shows as "59s".
                tv.text = "${millisUntilFinished / 1000}s"
            }

            override fun onFinish() {
                tv.text = text
                tv.isEnabled = true
            }
        }.start()
    }

    /**
     * The Int versionCode field is deprecated on newer API levels, hence the suppression.
     */
    @Suppress("DEPRECATION")
    fun getVersionCode(ctx: Context): Int =
        ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionCode
}
