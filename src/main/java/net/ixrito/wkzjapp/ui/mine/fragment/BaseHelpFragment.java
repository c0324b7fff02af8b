/*
 * Builds a paged help list the first time its page is both inflated and visible. finishInflate
 * marks the view ready and calls lazyLoad. lazyLoad sets up the list, its adapter and the refresh
 * and load-more listeners, then starts a refresh. Subclasses supply onRefresh and onLoadMore to
 * fetch their kind of help page into adapter.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.LazyFragment;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.HelpInfo;
import net.ixrito.wkzjapp.manager.jump.JumpManager;

/**
 * A paged list of help entries; a row opens its page. The list is built and refreshed once the
 * page is first shown; subclasses load the pages of their kind in onRefresh and onLoadMore.
 */
public abstract class BaseHelpFragment<T extends BasePresenter, E extends BaseModel> extends LazyFragment<T, E>
        implements OnRefreshListener, OnLoadMoreListener {

    protected IRecyclerView ir;
    protected CommonRecycleViewAdapter<HelpInfo> adapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_help;
    }

    @Override
    protected void finishInflate() {
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Until the view is ready and the page is visible, this returns without setting anything
        // up, leaving the work to a later lazyLoad call.
        if (!isPrepared || !isVisible) {
            return;
        }
        // Clearing the flag first makes the setup run only once, even when lazyLoad is called
        // again.
        isPrepared = false;
        ir = (IRecyclerView) rootView.findViewById(R.id.ir);
        adapter = new CommonRecycleViewAdapter<HelpInfo>(getActivity(), R.layout.item_help) {
            @Override
            public void convert(ViewHolderHelper helper, final HelpInfo helpInfo) {
                helper.setText(R.id.tv_title, helpInfo.getTitle());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap opens the entry's url in a web view titled with the entry's title.
                        JumpManager.getInstance().toWebViewActivity(getActivity(), helpInfo.getTitle(), helpInfo.getUrl());
                    }
                });
            }
        };
        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        ir.setAdapter(adapter);
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        // The listeners are attached before refreshing is turned on, so the refresh started here
        // reaches this fragment.
        ir.setRefreshing(true);
    }
}
