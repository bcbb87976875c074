package com.valdevik.joblib.main.activity.exam

import com.qmuiteam.qmui.widget.dialog.QMUIDialog

/**
 * Menu of the exam screen: bookmark the current question, open the answer sheet or hand in.
 */
class ExamMenuController(private val activity: ExamActivity) {

    fun showMenu() {
        QMUIDialog.MenuDialogBuilder(activity)
            .addItems(arrayOf("收藏本题", "答题卡", "交卷")) { dialog, which ->
                dialog.dismiss()
                when (which) {
                    0 -> activity.collectQuestion()
                    1 -> activity.showAnswerSheet()
                    2 -> activity.checkAndSubmit()
                }
            }
            .create().show()
    }
}
