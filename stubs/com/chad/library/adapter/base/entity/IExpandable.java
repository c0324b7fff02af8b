// Stand-in for BaseRecyclerViewAdapterHelper 2.x (JitPack only): an item of an expandable list, with its
// children and its depth (lower levels are parents of higher ones).
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
