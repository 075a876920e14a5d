// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): a list item that is either a section
// header (isHeader, header) or a row carrying t.
package com.chad.library.adapter.base.entity;

public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t) {
        this.t = t;
    }
}
