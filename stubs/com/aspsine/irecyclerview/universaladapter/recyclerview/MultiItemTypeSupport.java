// Stand-in for the IRecyclerView library's multi-layout support
// (com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport).
package com.aspsine.irecyclerview.universaladapter.recyclerview;

public interface MultiItemTypeSupport<T> {
    /** The layout of rows of this view type. */
    int getLayoutId(int itemType);

    /** The view type of the row at position (index in the data) holding t. */
    int getItemViewType(int position, T t);
}
