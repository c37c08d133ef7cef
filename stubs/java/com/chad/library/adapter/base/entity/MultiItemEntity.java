/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.9.x's entity.MultiItemEntity: only what this app
 * calls. Written from this project's callers; not the library's code.
 */
package com.chad.library.adapter.base.entity;

/**
 * An item of a BaseMultiItemQuickAdapter; its type picks the row layout.
 */
public interface MultiItemEntity {
    int getItemType();
}
