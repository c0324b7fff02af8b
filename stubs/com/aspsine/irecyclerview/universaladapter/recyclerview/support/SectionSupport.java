// Stand-in for the IRecyclerView library's section support
// (com.aspsine.irecyclerview.universaladapter.recyclerview.support.SectionSupport): rows with the same
// title are grouped under one header row.
package com.aspsine.irecyclerview.universaladapter.recyclerview.support;

public interface SectionSupport<T> {
    int sectionHeaderLayoutId();

    int sectionTitleTextViewId();

    String getTitle(T t);
}
