/*
 * Lists the user's tiny classes inside the assign-homework screen, with paging, a search box and a
 * checkbox per row for picking lessons. Loading is lazy: finishInflate and lazyLoad set up search
 * and the list once the view is inflated and visible. Paging state is the offset start plus the
 * keyword and reskind filters. onRefresh and searchTinyCls reset start to 0 and raise the page
 * bean's refresh flag, while onLoadMore fetches from the current start. showTinyClass replaces
 * rows on a refresh and appends them otherwise. Checking a row updates the parent's shared
 * selection holder and tells the other fragments, whose notifyCheck redraws their rows.
 */
package net.ixrito.wkzjapp.newui.assign.frgment.assign;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.List;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.base.IMyFile;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.bean.interf.IInnerFrg;
import net.ixrito.wkzjapp.newui.assign.activity.AssignHomeWorkActivity;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IParent;
import net.ixrito.wkzjapp.ui.homework.contract.TinyClassContact;
import net.ixrito.wkzjapp.ui.homework.model.TinyClassModel;
import net.ixrito.wkzjapp.ui.homework.presenter.TinyClassPresenter;
import net.ixrito.wkzjapp.ui.mine.activity.SearchActivity;
import net.ixrito.wkzjapp.ui.other.activity.WeikePlayerActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.recyclerview.NoTopItemDecoration;
import net.ixrito.wkzjapp.widegt.search.WkzjSearchView;

public class InnerMyTinyClassFragment extends LazyFragment<TinyClassPresenter, TinyClassModel> implements IInnerFrg, TinyClassContact.View,
        OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;
    @Bind(R.id.search)
    WkzjSearchView search;

    /**
     * Header label for the total count. It is set in initRecyclerView and updated only by refresh
     * replies.
     */
    private TextView tv_all_num;
    /**
     * The next request's offset, equal to the rows received since the last reset. At 0 it also
     * tells showTinyClass that an empty reply means an empty list rather than the end.
     */
    private int start = 0;
    /**
     * Filters sent with every request; the search box's clear button sets both back to empty.
     */
    private String reskind = "";
    private String keyword = "";
    /**
     * Stays null until initRecyclerView runs.
     */
    private MultiItemRecycleViewAdapter<IMyFile> adapter;

    @Override
    protected void lazyLoad() {
        // Returns unless the view is inflated and visible. Clearing isPrepared afterwards keeps
        // search and the list from being set up twice.
        if (!isPrepared || !isVisible) {
            return;
        }
        loadData();
        isPrepared = false;
    }

    @Override
    protected void finishInflate() {
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.assign_frg_inner_my_tiny_class;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getType() {
        // Type id 100 identifies this fragment in check notifications and in the shared selection
        // holder.
        return 100;
    }

    @Override
    public IParent getParent() {
        return (AssignHomeWorkActivity) getActivity();
    }

    @Override
    public void notifyCheck(int type, int frgType) {
        // Redraws rows so their checkboxes reflect picks made in other fragments. Changes raised
        // by this fragment (frgType 100) are skipped.
        if (adapter != null && frgType != getType()) {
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
        // A failure ends the refresh and shows the footer's error state.
        adapter.getPageBean().setRefresh(false);
        ir.setRefreshing(false);
        ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    @Override
    public void showTinyClass(BaseRespose<List<IMyFile>> listBaseRespose) {
        // A null response, null data or an empty first page go to showEmpty, which clears the
        // list; an empty later page keeps the rows shown and ends load-more.
        if (listBaseRespose != null && listBaseRespose.getData() != null && listBaseRespose.getData().size() > 0) {
            showContent();
            List<IMyFile> tinyClassList = listBaseRespose.getData();
            // Advances the offset by the rows just received, before the end test below.
            start += tinyClassList.size();

            // A refresh reply replaces all rows and updates the header total; later pages are
            // appended.
            if (adapter.getPageBean().isRefresh()) {
                tv_all_num.setText("全部微课(" + listBaseRespose.getItemCount() + ")");
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                adapter.replaceAll(tinyClassList);
            } else {
                adapter.addAll(tinyClassList);
            }

            // For example, with itemCount 25 and pages of 10, 10 and 5, start becomes 10 and then
            // 20 (footer GONE), and then 25 (footer THE_END).
            if (start >= listBaseRespose.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }
        } else if (start == 0) {
            showEmpty();
        } else {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    private void showEmpty() {
        adapter.clear();
        // The refresh state is stopped only if a refresh was running.
        if (adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }
        // The adapter was cleared above, so the retry's rows are appended to an empty list and the
        // header count is not updated.
        pl.showError(R.drawable.none_stu, getString(R.string.list_is_empty), "",
                getString(R.string.click_to_refresh), new View.OnClickListener() {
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

    @Override
    public void onRefresh() {
        // Resets the offset so the refresh fetches the first page, which replaces all rows.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The footer shows LOADING while the next page is in flight.
        if (ir.canLoadMore()) {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            getData();
        }
    }

    private void getData() {
        // Note the argument order: the offset, then reskind, then keyword.
        mPresenter.connectVM(start, reskind, keyword);
    }

    private void loadData() {
        initSearch();
        //初始化默认搜索字符
        defaultSearchStr();
        //初始化滚动控件
        initRecyclerView();
    }

    private void initSearch() {
        search.setHint(getString(R.string.search_question));
        search.setOnClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both filters and turns on the refresh indicator; it neither resets start
                // nor requests data itself.
                keyword = "";
                reskind = "";
                ir.setRefreshing(true);
            }
        });

        search.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                // Request code 10005 is the one onActivityResult matches; type 508 is passed to
                // SearchActivity unchanged.
                intent.putExtra("type", 508);
                startActivityForResult(intent, 10005);
            }
        });


    }

    private void initRecyclerView() {
        MultiItemTypeSupport<IMyFile> myFileMultiItemTypeSupport = new MultiItemTypeSupport<IMyFile>() {
            @Override
            public int getLayoutId(int itemType) {
                int layoutId;
                switch (itemType) {
                    // View types 200 to 203 pick a layout, and anything else uses item_default.
                    // convert fills only type 201, so other rows are left unfilled.
                    case 200:
                        layoutId = R.layout.item_my_file_folder;
                        break;
                    case 201:
                        layoutId = R.layout.item_my_tiny_class;
                        break;
                    case 202:
                        layoutId = R.layout.item_my_resource;
                        break;
                    case 203:
                        layoutId = R.layout.item_my_question;
                        break;
                    default:
                        layoutId = R.layout.item_default;
                        break;
                }
                return layoutId;
            }

            @Override
            public int getItemViewType(int position, IMyFile iMyFile) {
                // An item's view type is its file type.
                return iMyFile.getFileType();
            }
        };
        adapter = new MultiItemRecycleViewAdapter<IMyFile>(getContext(), myFileMultiItemTypeSupport) {
            @Override
            public void convert(ViewHolderHelper helper, IMyFile tinyClass) {
                switch (helper.getItemViewType()) {
                    case 201:
                        showMyFileTinyClass(helper, tinyClass);
                        break;
                    default:
                        break;
                }
            }
        };

        // The header is inflated without a parent, and its count label is kept for showTinyClass.
        View header = View.inflate(getContext(), R.layout.header_tiny_class_num, null);
        tv_all_num = (TextView) header.findViewById(R.id.tv_all_num);
        ir.addHeaderView(header);
        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(getContext()));
        ir.addItemDecoration(new NoTopItemDecoration(getActivity()));
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        ir.setRefreshing(true);
    }


    private void showMyFileTinyClass(ViewHolderHelper helper, IMyFile mytinyClass) {
        // The cast requires every type-201 item to be a MyTinyClass.
        final MyTinyClass tinyClass = (MyTinyClass) mytinyClass;
        // The row number is the layout position minus one, so a row at position 3 reads "2. " plus
        // the title.
        helper.setText(R.id.tv_title, (helper.getLayoutPosition() - 1) + ". " + tinyClass.getTitle());
        helper.setText(R.id.tv_subject, tinyClass.getSubjectdesc());
        helper.setText(R.id.tv_desc, tinyClass.getGradedesc() + "·" + tinyClass.getBookletdesc());
        helper.setBackgroundRes(R.id.tv_subject, MyUtils.getSubjectBackgroundRes(tinyClass.getSubjectdesc()));
        final CheckBox cb_choose = (CheckBox) helper.getView(R.id.cb_choose);
        // The choose flag is rebuilt from the shared holder on every bind, so recycled rows and
        // picks made elsewhere show correctly.
        if (getParent().getGlobalVariableHolder().containsThis(tinyClass)) {
            tinyClass.setChoose(true);
        } else {
            tinyClass.setChoose(false);
        }
        cb_choose.setChecked(tinyClass.isChoose());
        helper.getView(R.id.cb_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the checkbox after it toggles, so the flag and the holder follow the new
                // state.
                tinyClass.setChoose(cb_choose.isChecked());
                if (cb_choose.isChecked()) {
                    getParent().getGlobalVariableHolder().add(-1, getType(), tinyClass);
                } else {
                    getParent().getGlobalVariableHolder().remove(-1, getType(), tinyClass);
                }
                getParent().updateNum();
                // Sends 10 as the type and 100 as the sender, so this fragment's own notifyCheck
                // skips the redraw.
                getParent().notifyCheck(10, getType());

            }
        });

        helper.setOnClickListener(R.id.tv_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo(tinyClass);
            }
        });
    }


    private void playVideo(MyTinyClass tinyClass) {
        // A null or empty uri shows a toast instead of opening the player.
        if (TextUtils.isEmpty(tinyClass.getUri())) {
            showShortToast("缺少播放地址");
        } else {
            WeikePlayerActivity.startAction(getContext(), tinyClass.getTitle(), tinyClass.getUri());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to a search result with result code 10001. The local keyword and reskind
        // shadow the fields until searchTinyCls stores them.
        if (requestCode == 10005 && resultCode == 10001) {
            String keyword = data.getStringExtra("keyword");
            String reskind = data.getStringExtra("reskind");
            // An empty keyword blanks the search box; otherwise the box shows the chosen keyword.
            if (TextUtils.isEmpty(keyword)) {
                defaultSearchStr();
            } else {
                search.setKeyWord(keyword);
            }
            searchTinyCls(keyword, reskind);
        }
    }

    public void searchTinyCls(String keyword, String reskind) {
        // Resets the offset and raises the refresh flag, so the reply replaces the rows and
        // updates the header total.
        start = 0;
        this.keyword = keyword;
        this.reskind = reskind;
        adapter.getPageBean().setRefresh(true);
        mPresenter.connectVM(start, reskind, keyword);
    }

    /**
     * 设置默认提示词
     */
    private void defaultSearchStr() {
        search.setKeyWord("");
    }
}
