/*
 * Wraps an innermost tree node as a QMUI section item.
 */
package com.valdevik.joblib.bean

import com.qmuiteam.qmui.widget.section.QMUISection

class ZyjxRightSectionBean(var content: ZyjxBean.Children.ChildrenX) : QMUISection.Model<ZyjxRightSectionBean> {

    override fun cloneForDiff(): ZyjxRightSectionBean {
        return ZyjxRightSectionBean(content)
    }

    override fun isSameItem(other: ZyjxRightSectionBean): Boolean {
        // Identity uses data-class equality of the wrapped node.
        return this.content == other.content
    }

    override fun isSameContent(other: ZyjxRightSectionBean?): Boolean {
        // Content never counts as changed.
        return true
    }
}
