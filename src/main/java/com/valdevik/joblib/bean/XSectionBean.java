package com.valdevik.joblib.bean;

import com.chad.library.adapter.base.entity.JSectionEntity;

/**
 * Row of a BaseSectionQuickAdapter: a header row carries header, a content row carries entity.
 * Java, so Kotlin callers see entity with a platform type: header rows hold null there, and
 * content rows are read without null checks.
 */
public class XSectionBean<T> extends JSectionEntity {
    private final boolean isHeader;
    public String header;
    public T entity;

    /** Header row; the int is not used. */
    public XSectionBean(boolean isHeader, String header, int index) {
        this.isHeader = isHeader;
        this.header = header;
    }

    /** Content row */
    public XSectionBean(T entity) {
        this.isHeader = false;
        this.entity = entity;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }
}
