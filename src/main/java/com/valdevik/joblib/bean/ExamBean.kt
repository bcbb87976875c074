package com.valdevik.joblib.bean

import java.io.Serializable

/**
 * A paper. Its questions come as one flat list; ExamItemBuilder groups them into sections by
 * ename and numbers them. Every parameter has a default, so Gson builds it through the no-arg
 * constructor and the answer state in Children starts empty, not null.
 */
class ExamBean(
    val examName: String? = null,
    val examTypeCode: String? = null,
    val examstyle: String? = null,
    val count: Int = 0,
    var timelimit: Int = 0,
    val children: List<Children>? = null
) : Serializable {

    /**
     * One question. ename is its type ("单选题", "多选题", ...) and names its section; a question
     * without options is answered by typing into inputContent.
     */
    class Children(
        val questionCode: String? = null,
        val ename: String? = null,
        val primQuestion: String? = null,
        val primPic: String? = null,
        val audio: String? = null,
        val options: List<String>? = null,
        val refAnswer: String? = null,
        val grade: String? = null,
        val basic: String? = null
    ) : Serializable {
        /** Zero-based position in the paper, set by ExamItemBuilder */
        var number = 0
        var inputContent: String? = null
        var choosePositionList = ArrayList<Int>()
        /** 1 once the answer is revealed */
        var showAnswer = 0
    }
}
