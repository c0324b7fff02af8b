// Stand-in for the IRecyclerView library's XRecyclerView (com.aspsine.irecyclerview.XRecyclerView):
// the same list as IRecyclerView, whose callers drive its load-more footer themselves. Its refresh
// header and load-more footer come from the layout attributes refreshHeaderLayout /
// loadMoreFooterLayout; when the layout names none, it uses the app's classic pull-to-refresh views
// (found by class name, as its callers cast to them), else IRecyclerView's built-in ones.
package com.aspsine.irecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class XRecyclerView extends IRecyclerView {
    static final String CLASSIC_FOOTER = "net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter";
    static final String CLASSIC_HEADER = "net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicPullToRefreshHeader";

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected View createDefaultLoadMoreFooter(Context context) {
        View v = newView(CLASSIC_FOOTER, context);
        return v != null ? v : super.createDefaultLoadMoreFooter(context);
    }

    @Override
    protected View createDefaultRefreshHeader(Context context) {
        View v = newView(CLASSIC_HEADER, context);
        return v != null ? v : super.createDefaultRefreshHeader(context);
    }

    private static View newView(String className, Context context) {
        try {
            return (View) Class.forName(className).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }
}
