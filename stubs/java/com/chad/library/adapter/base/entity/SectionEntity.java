/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.9.x's entity.SectionEntity: only what this app
 * calls. Written from this project's callers; not the library's code.
 */
package com.chad.library.adapter.base.entity;

/**
 * A list entry that is either a section header (isHeader, header) or an item (t).
 */
public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.t = t;
    }
}
