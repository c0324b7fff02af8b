// Stand-in for the IRecyclerView library's (com.aspsine.irecyclerview) refresh callback.
package com.aspsine.irecyclerview;

/** Called when the list is pulled down past its header, or when setRefreshing(true) is called. */
public interface OnRefreshListener {
    void onRefresh();
}
