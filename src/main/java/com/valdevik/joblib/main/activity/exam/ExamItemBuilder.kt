package com.valdevik.joblib.main.activity.exam

import com.valdevik.joblib.bean.ExamBean
import com.valdevik.joblib.bean.XSectionBean

/**
 * Turns a paper into answer-sheet sections and the question list.
 */
class ExamItemBuilder {

    /**
     * Groups the questions by type in the order each type first appears: a header row per type,
     * then its questions. Questions are numbered from 0 in this order, so a number is also the
     * question's position in toQuestions.
     */
    fun buildSections(exam: ExamBean): List<XSectionBean<ExamBean.Children>> {
        val sections = ArrayList<XSectionBean<ExamBean.Children>>()
        var number = 0
        (exam.children ?: emptyList()).groupBy { it.ename ?: "" }.forEach { (type, questions) ->
            sections.add(XSectionBean(true, type, 0))
            questions.forEach {
                it.number = number++
                sections.add(XSectionBean(it))
            }
        }
        return sections
    }

    /** The questions of the content rows, in order */
    fun toQuestions(sections: List<XSectionBean<ExamBean.Children>>): List<ExamBean.Children> {
        return sections.filter { !it.isHeader }.map { it.entity }
    }
}
