// Stand-in for the IRecyclerView library's (com.aspsine.irecyclerview) load-more callback.
package com.aspsine.irecyclerview;

import android.view.View;

/** Called when the list is scrolled to its last row; the argument is the load-more footer view. */
public interface OnLoadMoreListener {
    void onLoadMore(View loadMoreView);
}
