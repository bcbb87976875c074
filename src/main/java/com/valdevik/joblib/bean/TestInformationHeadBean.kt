/*
 * Header model for a QMUISection list. Two headers count as the same item when their titles match.
 * isSameContent always answers true, so a title change is the only difference a diff can see.
 */
package com.valdevik.joblib.bean

import com.qmuiteam.qmui.widget.section.QMUISection

/**
 * Section header holding only its title.
 */
class TestInformationHeadBean(var title: String) : QMUISection.Model<TestInformationHeadBean> {

    override fun cloneForDiff(): TestInformationHeadBean {
        return TestInformationHeadBean(title)
    }

    override fun isSameItem(other: TestInformationHeadBean): Boolean {
        return title == other.title
    }

    override fun isSameContent(other: TestInformationHeadBean?): Boolean {
        return true
    }
}
