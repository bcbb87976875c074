package com.valdevik.joblib.main.activity.exam

import android.os.CountDownTimer
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.valdevik.joblib.R

/**
 * Exam countdown: shows the time left in the title's tv_time and hands the paper in when time
 * runs out.
 */
class ExamTimerHelper(private val activity: ExamActivity) {

    /** Creates and starts a countdown of [millis] milliseconds, ticking every second. */
    fun createCountDown(millis: Long): CountDownTimer {
        return object : CountDownTimer(millis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = millisUntilFinished / 1000
                activity.findViewById<TextView?>(R.id.tv_time)?.text =
                    String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
            }

            override fun onFinish() {
                activity.findViewById<TextView?>(R.id.tv_time)?.text = "00:00:00"
                ToastUtils.showShort("考试时间到，自动交卷")
                activity.submitExam()
            }
        }.start()
    }
}
