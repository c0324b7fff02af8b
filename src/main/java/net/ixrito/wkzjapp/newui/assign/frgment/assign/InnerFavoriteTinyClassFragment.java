/*
 * Shows the teacher's favorite tiny classes in a refreshable single-column list and lets them be
 * picked for an assignment through the host activity's shared selection holder. Setup runs once,
 * the first time the fragment is both inflated and visible: it wires the search bar and the list,
 * then starts refreshing. A refresh or a search result resets start and asks the presenter for
 * data with start and keyword. The answer arrives in showMyFavorite, which replaces or appends
 * rows depending on the page bean's refresh flag, while checkbox clicks update the holder and
 * notify the host.
 */
package net.ixrito.wkzjapp.newui.assign.frgment.assign;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.List;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.MyFavorite;
import net.ixrito.wkzjapp.bean.interf.IInnerFrg;
import net.ixrito.wkzjapp.newui.assign.activity.AssignHomeWorkActivity;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IParent;
import net.ixrito.wkzjapp.ui.homework.contract.AssignMyFavoriteContract;
import net.ixrito.wkzjapp.ui.homework.model.AssignFavoriteModel;
import net.ixrito.wkzjapp.ui.homework.presenter.AssignFavoritePresenter;
import net.ixrito.wkzjapp.ui.mine.activity.SearchActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.recyclerview.NoTopItemDecoration;
import net.ixrito.wkzjapp.widegt.search.WkzjSearchView;

public class InnerFavoriteTinyClassFragment extends LazyFragment<AssignFavoritePresenter, AssignFavoriteModel>
        implements IInnerFrg, AssignMyFavoriteContract.View,
        OnLoadMoreListener, OnRefreshListener {

    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;
    @Bind(R.id.search)
    WkzjSearchView search;

    /**
     * Offset of the next request, equal to the count of rows received since the last reset to 0;
     * it is sent to the presenter together with keyword.
     */
    private int start = 0;
    /**
     * Search text sent with every request; the clear button empties it and a search result
     * replaces it.
     */
    private String keyword = "";

    /**
     * Setup runs only when the view is both inflated and visible. Clearing isPrepared afterwards
     * keeps later visibility changes from building the list and the adapter again.
     */
    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisible) {
            loadData();
            isPrepared = false;
        }
    }

    @Override
    protected void finishInflate() {
        // Marks the view ready and tries lazyLoad at once, so setup can start right away when the
        // fragment is already visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.assign_frg_inner_favorite_tiny_class;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * Identifies this fragment in the shared selection holder and in notifyCheck calls.
     */
    @Override
    public int getType() {
        return 101;
    }

    /**
     * The host activity must be an AssignHomeWorkActivity, otherwise this cast throws
     * ClassCastException.
     */
    @Override
    public IParent getParent() {
        return (AssignHomeWorkActivity) getActivity();
    }

    @Override
    public void notifyCheck(int type, int frgType) {
        // Rebinds every row so that checkboxes follow the shared holder after another fragment
        // changed it. A call carrying this fragment's own type is skipped because its checkbox
        // already shows the click, and a null adapter means setup has not run, so there is nothing
        // to redraw.
        if (adapter != null
                && frgType != getType()) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // Ends the spinner and the refresh flag after a failed request, so the next pull starts a
        // fresh refresh; this assumes setup has already created the adapter.
        adapter.getPageBean().setRefresh(false);
        ir.setRefreshing(false);
    }

    /**
     * Created in initRecyclerView. Its page bean's refresh flag tells showMyFavorite whether the
     * answer replaces the list or extends it.
     */
    private CommonRecycleViewAdapter<MyFavorite> adapter;

    @Override
    public void showMyFavorite(BaseRespose<List<MyFavorite>> baseRespose) {
        // Example: after a refresh start is 0. A page of 20 rows with an item count of 45 makes
        // start 20 and hides the footer, while a page of 20 with a count of 20 reaches 20 and
        // shows the end footer.
        List<MyFavorite> data = baseRespose.getData();
        if (data != null
                && data.size() > 0) {
            showContent();
            start += data.size();
            // An answer to a refresh replaces all rows and stops the spinner; any other answer is
            // appended below the rows already shown.
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                adapter.replaceAll(data);
            } else {
                adapter.addAll(data);
            }
            if (start >= baseRespose.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }
        } else {
            // A null or empty page lands here even after earlier pages were shown, so the whole
            // list is cleared.
            showEmpty();
        }
    }

    private void showEmpty() {
        adapter.clear();
        if (adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }
        // The retry action reuses the current start and keyword and leaves the refresh flag as it
        // is, so its answer is appended instead of replacing the list.
        pl.showError(R.drawable.none_stu, getString(R.string.list_is_empty), "", getString(R.string.click_to_refresh), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                getData();
            }
        });
    }

    private void showContent() {
        pl.showContent();
    }

    /**
     * Every request from this fragment goes through here, and the presenter reports back through
     * showMyFavorite or showErrorTip.
     */
    private void getData() {
        mPresenter.connectVM(start, keyword);
    }

    private void loadData() {
        // The search bar is set up first, so its hint and text are in place before
        // initRecyclerView starts the first refresh.
        initSearch();
        defaultSearchFavoriteStr();
        initRecyclerView();
    }

    private void initSearch() {
        search.setHint(getString(R.string.search_tiny_class));
        search.setOnClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only keyword is reset here; start is reset by onRefresh when the refresh that
                // starts next runs.
                keyword = "";
                ir.setRefreshing(true);
            }
        });
        search.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back in onActivityResult under request code 10005.
                Intent intent = new Intent(getContext(), SearchActivity.class);
                intent.putExtra("type", 510);
                startActivityForResult(intent, 10005);
            }
        });
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<MyFavorite>(getContext(), R.layout.item_frg_my_favorite) {
            @Override
            public void convert(ViewHolderHelper helper, final MyFavorite myFavorite) {
                // Text, listeners and the check state are all set again on each bind, because rows
                // are reused for different items.
                helper.setText(R.id.tv_title, myFavorite.getTitle());
                helper.setText(R.id.tv_subject, myFavorite.getSubjectdesc());
                helper.setText(R.id.tv_desc, myFavorite.getGradedesc() + " " + myFavorite.getBookletdesc());
                helper.setText(R.id.tv_tea_name, myFavorite.getUsername());
                helper.setText(R.id.tv_see_num, myFavorite.getVisitnum() + "人观看");
                helper.setBackgroundRes(R.id.tv_subject, MyUtils.getSubjectBackgroundRes(myFavorite.getSubjectdesc()));

                ImageView iv_logo = helper.getView(R.id.iv_logo);
                //头像
                ImageLoaderUtils.displayWithSignature(mContext, iv_logo, myFavorite.getUseravatar(), R.drawable.class_default_logo, R.drawable.class_default_logo, AppApplication.get("user_portrait", ""));

                helper.getView(R.id.rl_video_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only an item whose deleteflag is "0" opens through the parent; any other
                        // value, null included, shows the deleted toast.
                        if ("0".equals(myFavorite.getDeleteflag())){
                            getParent().toSeeTinyClass( myFavorite);
                        }else {
                            showShortToast(getString(R.string.this_tiny_class_is_deleted));
                        }
                    }
                });
                helper.getView(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                helper.getView(R.id.tv_tea_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                final CheckBox cb_choose = helper.getView(R.id.cb_choose);
                if ("0".equals(myFavorite.getHaspermit())) {//是否开启小班从 开启则可选，不开启则不可选
                    // A disabled row gets a toast listener instead of a selection listener, so
                    // clicking it never reaches the holder.
                    cb_choose.setBackground(getResources().getDrawable(R.drawable.disabled));
                    helper.getView(R.id.cb_choose).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ToastUitl.showShort(getString(R.string.this_tiny_class_is_not_open));
                        }
                    });
                } else {
                    cb_choose.setBackground(getResources().getDrawable(R.drawable.selector_check_assign_homework));
                    // The holder decides the check state, so a row picked earlier still shows as
                    // checked after it is rebound.
                    if (getParent().getGlobalVariableHolder().containsThis(myFavorite)) {
                        myFavorite.setChoose(true);
                    } else {
                        myFavorite.setChoose(false);
                    }
                    cb_choose.setChecked(myFavorite.isChoose());
                    helper.getView(R.id.cb_choose).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The CheckBox has already toggled when onClick runs, so isChecked is
                            // the new state that is stored and sent to the holder.
                            myFavorite.setChoose(cb_choose.isChecked());
                            if (cb_choose.isChecked()) {
                                getParent().getGlobalVariableHolder().add(-1, getType(), myFavorite);
                            } else {
                                getParent().getGlobalVariableHolder().remove(-1, getType(), myFavorite);
                            }
                            // After the holder changes, the host recounts the selection and
                            // receives notifyCheck with this fragment's type, a type that this
                            // fragment's own notifyCheck ignores.
                            getParent().updateNum();
                            getParent().notifyCheck(10, getType());
                        }
                    });
                }
            }
        };
        ir.setAdapter(adapter);
        // A grid with a span count of 1 lays the rows out as a single column.
        ir.setLayoutManager(new GridLayoutManager(getContext(), 1));
        ir.addItemDecoration(new NoTopItemDecoration(getActivity()));
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        // Setup calls no request itself; the first fetch comes from onRefresh once the list starts
        // refreshing.
        ir.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        // Restarts from offset 0 and raises the refresh flag, so showMyFavorite replaces the list
        // instead of appending to it.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the search screen's answer with result code 10001 is handled; any other result is
        // ignored.
        if (requestCode == 10005 && resultCode == 10001) {
            String keyword = data.getStringExtra("keyword");
            // TextUtils.isEmpty is also true for null, so a missing extra resets the bar and
            // stores null as keyword.
            if (TextUtils.isEmpty(keyword)) {
                defaultSearchFavoriteStr();
            } else {
                search.setKeyWord(keyword);
            }
            this.keyword = keyword;
            // A new keyword starts a fresh listing: offset 0 and the refresh flag make the answer
            // replace the current rows.
            start = 0;
            adapter.getPageBean().setRefresh(true);
            getData();
        }
    }

    private void defaultSearchFavoriteStr() {
        search.setKeyWord("");
    }
}
