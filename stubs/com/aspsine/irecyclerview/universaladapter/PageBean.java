// Part of the stand-in for the IRecyclerView library's universal adapters: the paging state an
// adapter carries (whether the next answer refreshes the list or adds a page to it).
package com.aspsine.irecyclerview.universaladapter;

public class PageBean {
    /**
     * A new adapter is not refreshing: callers flag a refresh themselves (setRefresh(true) before
     * they ask for the first page), and an auto refresh starts only while none is flagged.
     */
    private boolean refresh = false;

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
