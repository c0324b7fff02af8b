// Stand-in for the IRecyclerView library's row click callback
// (com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener).
package com.aspsine.irecyclerview.universaladapter.recyclerview;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {
    /** position is the row's index in the adapter's data. */
    void onItemClick(ViewGroup parent, View view, T t, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T t, int position);
}
