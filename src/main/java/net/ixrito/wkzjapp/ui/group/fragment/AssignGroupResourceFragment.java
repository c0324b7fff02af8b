/*
 * Shows a paged, searchable list of Resource items and lets the user tick rows to build a
 * selection held in static lists on AssignGroupResourceActivity. Setup waits for lazyLoad, which
 * needs both an inflated view and a visible fragment. Every load goes through
 * mPresenter.connectVM(start, reskind, keyword), and the view callbacks showMyResource and
 * showErrorTip take the outcome. Refresh, load-more and a search result all share the start,
 * reskind and keyword fields, so a refresh or a new search resets start to 0 before it asks.
 * Ticking a row updates both selection lists and reports the new count to the host activity.
 */
package net.ixrito.wkzjapp.ui.group.fragment;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.manager.ItemClickManager;
import net.ixrito.wkzjapp.ui.group.activity.AssignGroupResourceActivity;
import net.ixrito.wkzjapp.ui.mine.activity.SearchActivity;
import net.ixrito.wkzjapp.ui.mine.contract.MyResourceContract;
import net.ixrito.wkzjapp.ui.mine.model.MyResourceModel;
import net.ixrito.wkzjapp.ui.mine.presenter.MyResourcePresenter;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;
import net.ixrito.wkzjapp.widegt.search.WkzjSearchView;

public class AssignGroupResourceFragment extends LazyFragment<MyResourcePresenter, MyResourceModel> implements MyResourceContract.View, OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.ir)
    IRecyclerView ir;

    /**
     * Offset of the next page: the number of items received since the last reset to 0. It is sent
     * with every connectVM call.
     */
    private int start = 0;
    /**
     * Current search filter. Both values start empty, the clear button empties them again, and a
     * search result sets them.
     */
    private String reskind = "";
    private String keyword = "";

    private static final String DEFAULT_SEARCH_HINT = "搜资源";
    @Bind(R.id.search)
    WkzjSearchView searchView;

    @Override
    public void onRefresh() {
        // Resetting start and flagging the page bean as a refresh makes showMyResource replace the
        // adapter contents instead of appending to them.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        mPresenter.connectVM(start, reskind, keyword);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Asks for the next page only when the widget allows loading more. The footer shows
        // LOADING until showMyResource or showErrorTip sets another status.
        if (ir.canLoadMore()) {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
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
        // A failed refresh must also stop the spinner and clear the refresh flag; otherwise the
        // next successful page would still count as a refresh and replace the whole list.
        if (adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }
        ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    @Override
    protected void finishInflate() {
        // Marks the view as ready and tries lazyLoad, which still waits until the fragment is
        // visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_resource;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void showMyResource(BaseRespose<List<Resource>> baseRespose) {
        List<Resource> data = baseRespose.getData();
        if (data != null && data.size() > 0) {
            // start grows by the rows actually returned, so the next request continues right after
            // them.
            start += data.size();
            if (adapter.getPageBean().isRefresh()) {
                ir.setRefreshing(false);
                adapter.getPageBean().setRefresh(false);
                adapter.replaceAll(data);
            } else {
                adapter.addAll(data);
            }
            // Example with getItemCount 25 and pages of 10: start goes 10, 20, 25. The footer is
            // GONE after the first two pages and THE_END once start reaches 25.
            if (start >= baseRespose.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }
        } else {
            // Null or empty data clears the adapter only on a refresh. A load-more keeps the
            // items already shown.
            if (adapter.getPageBean().isRefresh()) {
                adapter.clear();
            }
            ir.setRefreshing(false);
            adapter.getPageBean().setRefresh(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    @Override
    protected void lazyLoad() {
        // isVisible comes from the LazyFragment base. Clearing isPrepared afterwards keeps a later
        // lazyLoad call from repeating the setup.
        if (!isPrepared || !isVisible) {
            return;
        }
        initView();
        loadData();
        isPrepared = false;
    }

    private void loadData() {
        onMsg();
        initRecyclerView();

    }

    private MultiItemRecycleViewAdapter<Resource> adapter;

    private void initRecyclerView() {
        // Restype "20" maps to type 0 and "40" to type 1, and both use item_release_resource. Any
        // other restype gets type 100 and item_default, which convert leaves unfilled.
        MultiItemTypeSupport<Resource> multiItemTypeSupport = new MultiItemTypeSupport<Resource>() {
            @Override
            public int getLayoutId(int itemType) {
                int layoutId = R.layout.item_default;
                switch (itemType) {
                    case 0:
                    case 1:
                        layoutId = R.layout.item_release_resource;
                        break;
                    default:
                        break;
                }
                return layoutId;
            }

            @Override
            public int getItemViewType(int position, Resource resource) {
                int type = 100;
                switch (resource.getRestype()) {
                    case "20":
                        type = 0;
                        break;
                    case "40":
                        type = 1;
                    default:
                        break;
                }
                return type;
            }
        };

        adapter = new MultiItemRecycleViewAdapter<Resource>(getActivity(), multiItemTypeSupport) {
            @Override
            public void convert(ViewHolderHelper helper, Resource resource) {
                switch (resource.getRestype()) {
                    case "20":
                    case "40":
                        showResourceDetail(helper, resource);
                        break;
                    default:
                        break;
                }
            }
        };

        // No connectVM call is made here; as the comment below says, the first page comes from the
        // refresh started at the end of this method.
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        //首次进来,开启刷新加载数据
        ir.setRefreshing(true);
    }

    private void showResourceDetail(ViewHolderHelper helper, final Resource resource) {
        final CheckBox cb_choose = helper.getView(R.id.cb_choose);
        // Rows are reused, so every bind works out the checkbox and the Resource's choose flag
        // again from the shared id list instead of keeping them in the view.
        if(AssignGroupResourceActivity.chooseResourceIdList.contains(resource.getResid())){
            cb_choose.setChecked(true);
            resource.setChoose(true);
        }else {
            cb_choose.setChecked(false);
            resource.setChoose(false);
        }
       cb_choose.setChecked(resource.isChoose());
        // Tapping the choose area flips the checkbox, adds the resource to both shared lists or
        // removes it from them, then sends the new selection size to the host activity.
        helper.getView(R.id.rl_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_choose.setChecked(!cb_choose.isChecked());
                if (cb_choose.isChecked()) {
                    addElement(resource);
                } else {
                    removeElement(resource);
                }
                assignResourceActivity.updateResourceNum(AssignGroupResourceActivity.chooseResourceList.size());
            }
        });
        helper.setText(R.id.tv_title, resource.getTitle());
        AppCompatTextView tv_desc = helper.getView(R.id.tv_desc);
        SpannableStringBuilder spannableStringBuilder = SpannableStringUtils.getBuilder(getString(R.string.upload_time) + "  ")
                .with(getActivity()).append(resource.getCreatetime()).setForegroundColor(getResources().getColor(R.color.common_black))
                .append(" " + getString(R.string.collect) + " ").setForegroundColor(getResources().getColor(R.color.common_gray))
                .append(resource.getCollectnum() + "").setForegroundColor(getResources().getColor(R.color.common_black)).create();
        tv_desc.setText(spannableStringBuilder);
        String permittype;
        // Permit type "90" shows the authrity_primary label; every other value, unknown ones
        // included, shows authrity_open.
        switch (resource.getPermittype()) {
            case "90":
                permittype = getString(R.string.authrity_primary);
                break;
            default:
                permittype = getString(R.string.authrity_open);
        }
        helper.setText(R.id.tv_authority, permittype);

        AppCompatTextView tv_title = helper.getView(R.id.tv_title);
        // Icons go by extension prefix, so "docx" and "pptx" match too. Anything not starting with
        // doc, ppt or mp3 gets the PDF icon.
        if (resource.getExtension().startsWith("doc")) {
            tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_word), null, null, null);
        } else if (resource.getExtension().startsWith("ppt")) {
            tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_ppt), null, null, null);
        } else if (resource.getExtension().startsWith("mp3")) {
            tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_music), null, null, null);
        } else {
            tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_pdf), null, null, null);
        }
        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped resource is kept in a field for the permission callback, which runs
                // later and opens that row's details. Without storage permission the user sees
                // only a toast.
                tappedResource = resource;
                RxPermissions rxPermissions = new RxPermissions(getActivity());
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            ItemClickManager.getInstance().getResourceDetail(getActivity(), tappedResource);
                        } else {
                            ToastUitl.showShort(getString(R.string.permission_storage_refuse));
                        }
                    }
                });
            }
        });

    }

    private Resource tappedResource;
    /**
     * chooseResourceIdList and chooseResourceList are parallel: addElement appends to both, so an
     * id's index in the first is its resource's index in the second. That is why the index is read
     * before the id is removed.
     */
    private void removeElement(Resource resource) {
        int pos = AssignGroupResourceActivity.chooseResourceIdList.indexOf(resource.getResid());
        AssignGroupResourceActivity.chooseResourceIdList.remove(Integer.valueOf(resource.getResid()));
        AssignGroupResourceActivity.chooseResourceList.remove(pos);
    }

    /**
     * Setting the choose flag keeps the resource in step with the ticked checkbox until the next
     * bind works it out again.
     */
    private void addElement(Resource resource) {
        AssignGroupResourceActivity.chooseResourceIdList.add(resource.getResid());
        AssignGroupResourceActivity.chooseResourceList.add(resource);
        resource.setChoose(true);
    }

    private void onMsg() {

    }


    private AssignGroupResourceActivity assignResourceActivity;
    private void initView() {
        // The host must be an AssignGroupResourceActivity, or this cast throws ClassCastException.
        // The row click handler calls updateResourceNum through this reference.
        assignResourceActivity = (AssignGroupResourceActivity) getActivity();
        initSearchView();
    }

    private void initSearchView() {
        // Clearing empties both filters, then starts a refresh, just as on first entry.
        searchView.setOnClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //刷新
                keyword = "";
                reskind = "";
                ir.setRefreshing(true);
            }
        });
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens SearchActivity with type 515 under request code 10005, the code that
                // onActivityResult checks for.
                Intent searchIntent = new Intent(getContext(), SearchActivity.class);
                searchIntent.putExtra("type", 515);
                startActivityForResult(searchIntent, 10005);
            }
        });
        searchView.setHint(DEFAULT_SEARCH_HINT);
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is null until lazyLoad has run. Rebinding the rows works out each checkbox again
        // from the shared id list, so selections changed while the fragment was paused are shown.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10001 for request 10005 carries a new search. The returned keyword and
        // kind replace the current filter, paging restarts at 0, and the request goes to the
        // presenter directly, flagged as a refresh so its results replace the list.
        if (requestCode == 10005 && resultCode == 10001) {
            String keyword = data.getStringExtra("keyword");
            String reskind = data.getStringExtra("reskind");
            this.keyword = keyword;
            this.reskind = reskind;
            start = 0;
            adapter.getPageBean().setRefresh(true);

            // An empty keyword clears the search box text; otherwise the box shows the returned
            // keyword.
            if (TextUtils.isEmpty(keyword)) {
                defaultSearchStr();
            } else {
                searchView.setKeyWord(keyword);
            }
            mPresenter.connectVM(start, reskind, keyword);

        }
    }
    private void defaultSearchStr() {
        searchView.setKeyWord("");
    }
}
