// Stand-in for the IRecyclerView library's XRecyclerView (com.aspsine.irecyclerview.XRecyclerView):
// the same list as IRecyclerView, whose adapter is set with setIAdapter. Its refresh header and
// load-more footer usually come from the layout attributes refreshHeaderLayout/loadMoreFooterLayout.
package com.aspsine.irecyclerview;

import android.content.Context;
import android.util.AttributeSet;

public class XRecyclerView extends IRecyclerView {

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setIAdapter(Adapter adapter) {
        setAdapter(adapter);
    }
}
