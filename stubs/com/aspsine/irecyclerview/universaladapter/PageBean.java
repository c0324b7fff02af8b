// Part of the stand-in for the IRecyclerView library's universal adapters: the paging state an
// adapter carries (whether the next answer refreshes the list or adds a page to it).
package com.aspsine.irecyclerview.universaladapter;

public class PageBean {
    /** The first answer fills the list, so a new adapter starts as refreshing. */
    private boolean refresh = true;

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
