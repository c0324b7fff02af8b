/*
 * Shows a paged, refreshable list of tiny classes in which rows can be ticked for assignment to a
 * group, with every row carrying the logged-in user's name and avatar. Setup runs once, after
 * finishInflate marks the fragment prepared and lazyLoad finds it visible: the search box is
 * wired, the adapter is built and a refresh is started. Refresh and load-more ask the presenter
 * for a page at offset start, filtered by reskind and keyword. showMyTinyClass either replaces or
 * appends the rows and sets the footer status. Ticked rows live in two static lists on
 * AssignGroupTinyClassActivity, and each bound row rebuilds its checkbox from them.
 */
package net.ixrito.wkzjapp.ui.group.fragment;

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

import java.util.List;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.DeleteTinyClassResponse;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.group.activity.AssignGroupTinyClassActivity;
import net.ixrito.wkzjapp.ui.mine.activity.SearchActivity;
import net.ixrito.wkzjapp.ui.mine.contract.MyTinyClassContract;
import net.ixrito.wkzjapp.ui.mine.model.MyTinyClassModel;
import net.ixrito.wkzjapp.ui.mine.presenter.MyTinyClassPresenter;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.search.WkzjSearchView;

public class AssignGroupTinyClassFragment extends LazyFragment<MyTinyClassPresenter, MyTinyClassModel> implements MyTinyClassContract.View, OnLoadMoreListener, OnRefreshListener {


    /**
     * Placeholder text that initSearchView puts in the search box.
     */
    private static final String DEFAULT_SEARCH_HINT = "搜微课";
    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.search)
    WkzjSearchView searchView;
    private CommonRecycleViewAdapter<MyTinyClass> adapter;
    /**
     * Offset of the next page to request. It is reset to 0 on refresh and on a new search, and
     * grows by each page's size in showMyTinyClass.
     */
    private int start = 0;
    /**
     * Host activity, set in initView. The choose handler reports the selection count to it, and
     * lazyLoad calls initView before any row exists.
     */
    private AssignGroupTinyClassActivity assignTinyClassActivity;
    /**
     * reskind and keyword are the filters sent with every request, where empty means no filter. A
     * search result sets them and the clear button empties them.
     */
    private String reskind = "";
    private String keyword = "";

    @Override
    protected void lazyLoad() {
        // isPrepared is set in finishInflate. Clearing it after setup keeps the adapter and
        // listeners from being rebuilt on later visibility changes.
        if (isPrepared && isVisible) {
            initView();
            loadData();
            isPrepared = false;
        }
    }

    private void loadData() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Each bind fills the row's text, subject colour and the logged-in user's avatar, then
        // wires the choose area and the row body.
        adapter = new CommonRecycleViewAdapter<MyTinyClass>(getContext(), R.layout.item_release_tiny_class) {
            @Override
            public void convert(ViewHolderHelper helper, final MyTinyClass myTinyClass) {
                helper.setText(R.id.tv_title, myTinyClass.getTitle());
                helper.setText(R.id.tv_subject, myTinyClass.getSubjectdesc());
                helper.setText(R.id.tv_desc, myTinyClass.getGradedesc() + " " + myTinyClass.getBookletdesc());
                helper.setText(R.id.tv_tea_name, AppApplication.getLoginUserBean().getUsername());
                helper.setText(R.id.tv_see_num, myTinyClass.getVisitnum() + "人观看");
                helper.setBackgroundRes(R.id.tv_subject, MyUtils.getSubjectBackgroundRes(myTinyClass.getSubjectdesc()));

                ImageView iv_logo = helper.getView(R.id.iv_logo);
                ImageLoaderUtils.displayWithSignature(mContext, iv_logo, AppApplication.getLoginUserBean().getUseravatar(), R.drawable.class_default_logo, R.drawable.class_default_logo, AppApplication.get("user_portrait", ""));

                final CheckBox cb_choose = helper.getView(R.id.cb_choose);


                // The checked state is taken from the static id list, not from the recycled row.
                // The row's own flag is overwritten to match it, so a selection survives scrolling
                // and refreshes.
                if (AssignGroupTinyClassActivity.chooseTinyClassIdList.contains(myTinyClass.getResid())) {
                    cb_choose.setChecked(true);
                    myTinyClass.setChoose(true);
                } else {
                    cb_choose.setChecked(false);
                    myTinyClass.setChoose(false);
                }

                cb_choose.setChecked(myTinyClass.isChoose());

                helper.getView(R.id.rl_choose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The box is flipped and mirrored into the item. The item is then added to
                        // or removed from both lists, and the activity gets the new list size.
                        cb_choose.setChecked(!cb_choose.isChecked());
                        myTinyClass.setChoose(cb_choose.isChecked());
                        if (cb_choose.isChecked()) {
                            addElement(myTinyClass);
                        } else {
                            removeElement(myTinyClass);
                        }
                        assignTinyClassActivity.updateTinyClassNum(AssignGroupTinyClassActivity.chooseTinyClassList.size());
                    }
                });

                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The item is filled with the logged-in user's avatar and name before
                        // JumpManager opens its detail screen.
                        myTinyClass.setUseravatar(AppApplication.getLoginUserBean().getUseravatar());
                        myTinyClass.setUsername(AppApplication.getLoginUserBean().getUsername());
                        JumpManager.getInstance().toTinyClassDetailWithSummaryWithIntentFlag(getActivity(),myTinyClass);
                    }
                });
            }
        };
        ir.setAdapter(adapter);
        // A one-column grid lays the rows out as a plain vertical list.
        ir.setLayoutManager(new GridLayoutManager(getContext(), 1));
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        // Entering the refresh state makes the list call its refresh listener, this fragment's
        // onRefresh, which sends the first request.
        ir.setRefreshing(true);
    }


    // The id list and the class list are kept in the same order, so the id's index addresses the class entry
    private void removeElement(MyTinyClass myTinyClass) {
        int position = AssignGroupTinyClassActivity.chooseTinyClassIdList.indexOf(myTinyClass.getResid());
        // Boxing the id makes this List.remove(Object), which removes the id value and not the
        // entry at that index. With ids [7, 3], removing 3 finds position 1 and then drops class
        // entry 1.
        AssignGroupTinyClassActivity.chooseTinyClassIdList.remove(new Integer(myTinyClass.getResid()));
        AssignGroupTinyClassActivity.chooseTinyClassList.remove(position);
    }

    private void addElement(MyTinyClass myTinyClass) {
        // Both lists are appended together so that their indexes stay aligned for removeElement.
        AssignGroupTinyClassActivity.chooseTinyClassList.add(myTinyClass);
        AssignGroupTinyClassActivity.chooseTinyClassIdList.add(myTinyClass.getResid());
    }

    private void initView() {
        assignTinyClassActivity = (AssignGroupTinyClassActivity) getActivity();
        initSearchView();
    }

    private void initSearchView() {
        // Clearing empties both filters and reloads from offset 0 by entering the refresh state.
        searchView.setOnClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword = "";
                reskind = "";
                ir.setRefreshing(true);
            }
        });

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search runs in SearchActivity, and its answer comes back to onActivityResult
                // under request code 10005.
                Intent intent = new Intent(getContext(), SearchActivity.class);
                intent.putExtra("type", 506);
                startActivityForResult(intent, 10005);
            }
        });

        searchView.setHint(DEFAULT_SEARCH_HINT);
    }

    @Override
    protected void finishInflate() {
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_assign_tiny_class;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void onRefresh() {
        // With the refresh flag set, the next response replaces the rows and does not append them.
        adapter.getPageBean().setRefresh(true);
        start = 0;
        mPresenter.connectVM(0, reskind, keyword);
    }

    private void defaultSearchStr() {
        searchView.setKeyWord("");
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The footer shows loading, and the cleared refresh flag makes showMyTinyClass append the
        // page fetched at the current offset.
        if (ir.canLoadMore()) {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            adapter.getPageBean().setRefresh(false);
            mPresenter.connectVM(start, reskind, keyword);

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
        // On any error the loaded rows are kept and the footer shows the error state.
        ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    @Override
    public void showMyTinyClass(BaseRespose<List<MyTinyClass>> myTinyClassList) {
        List<MyTinyClass> data = myTinyClassList.getData();
        if (data != null) {
            // The offset grows by each page's size. After pages of 20 and 20, start is 40. A null
            // page changes neither the rows nor start, and ends paging.
            start += data.size();
            // The refresh response clears the flag, stops the spinner and replaces every row. An
            // empty first page marks the end, so load-more stops.
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                if (data.size() == 0 && TextUtils.isEmpty(keyword) && TextUtils.isEmpty(reskind)) {
                }
                adapter.replaceAll(data);
                if (data.size() == 0) {
                    ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                } else {
                    ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                }

            } else {
                adapter.addAll(data);
                // Paging continues while the offset is below the server's item count. With 45
                // items, pages of 20 and 20 leave start at 40, which is below 45, so the footer
                // hides. A last page of 5 brings start to 45 and marks the end.
                if (start < myTinyClassList.getItemCount()) {

                    ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                } else {
                    ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }

            }

        } else {
            // A response with no data list ends paging and leaves the rows unchanged.
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    @Override
    public void deleteTinyClassSuccess(DeleteTinyClassResponse deleteTinyClassResponse) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a SearchActivity answer with result code 10001 changes the filters. Any other
        // result leaves the list as it is.
        if (requestCode == 10005 && resultCode == 10001) {
            String keyword = data.getStringExtra("keyword");
            String reskind = data.getStringExtra("reskind");
            this.keyword = keyword;
            this.reskind = reskind;
            start = 0;
            // The request is sent directly, not through setRefreshing. The refresh flag still
            // makes its response replace the rows from offset 0.
            adapter.getPageBean().setRefresh(true);
            if (TextUtils.isEmpty(keyword)) {
                // An empty keyword also empties the text shown in the search box.
                defaultSearchStr();
            } else {
                searchView.setKeyWord(keyword);
            }

            mPresenter.connectVM(start, reskind, keyword);
        }
    }
}
