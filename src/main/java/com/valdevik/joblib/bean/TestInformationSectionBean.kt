/*
 * Item model for a QMUISection list. Two items count as the same when their text matches. Because
 * isSameContent always answers true, the text itself is both identity and content for diffing.
 */
package com.valdevik.joblib.bean

import com.qmuiteam.qmui.widget.section.QMUISection

/**
 * Section item holding one block of text.
 */
class TestInformationSectionBean(var content: String) : QMUISection.Model<TestInformationSectionBean> {

    override fun cloneForDiff(): TestInformationSectionBean {
        return TestInformationSectionBean(content)
    }

    override fun isSameItem(other: TestInformationSectionBean): Boolean {
        return content == other.content
    }

    override fun isSameContent(other: TestInformationSectionBean?): Boolean {
        return true
    }
}
