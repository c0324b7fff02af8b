/*
 * Lets the user pick a target folder (a "sort") for the files passed in the intent, then files
 * them there. Loading runs through the list's refresh: onRefresh asks the presenter for the sort
 * tree that matches fileType, and showSort keeps the top-level list in tempSort and either shows
 * it or re-enters the open folder's children. inLevel and currentParentSort hold the navigation
 * state that is shared across the class: LEVEL_TWO shows the top-level sorts with no parent, and
 * LEVEL_THREE shows one parent's children. Back steps from three to two before it closes the
 * screen. Choosing a folder gathers the chosen file ids and calls the presenter, and any
 * add-success callback posts an event and finishes.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.binaryfork.spanny.Spanny;
import com.socks.library.KLog;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.Sort;
import net.ixrito.wkzjapp.bean.base.IMyFile;
import net.ixrito.wkzjapp.bean.event.AddMyFileEven;
import net.ixrito.wkzjapp.bean.event.CreateSortEven;
import net.ixrito.wkzjapp.bean.event.ModifyOneTinyClassEvent;
import net.ixrito.wkzjapp.ui.mine.contract.MyFileSortContract;
import net.ixrito.wkzjapp.ui.mine.model.MyFileSortModel;
import net.ixrito.wkzjapp.ui.mine.presenter.MyFileSortPresenter;
import net.ixrito.wkzjapp.widegt.recyclerview.CommonLineDecoration;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 文件 移动到目录
 */
public class MyFileAddToSortActivity extends BaseActivity<MyFileSortPresenter, MyFileSortModel> implements MyFileSortContract.View
        , OnRefreshListener, OnLoadMoreListener {

    private static final String TAG = "MyFileAddToSortActivity";
    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;

    private CommonRecycleViewAdapter<Sort> adapter;
    private Sort currentParentSort;
    /**
     * Starts on the top-level list. goToChildSort switches this to LEVEL_THREE and backToParent
     * switches it back, and the click, back and addSort paths all branch on it.
     */
    private int inLevel = IMyFile.LEVEL_TWO;
    /**
     * Read from the intent, and 0 when it is absent. It selects both the fetch call and the add
     * call, so a value outside the four handled types makes both of them do nothing.
     */
    private int fileType;
    /**
     * The files being placed. addToLevelOne sends only their ids.
     */
    private ArrayList<IMyFile> chooseMyFile;
    /**
     * The level the calling screen sent under tag_level. It is only carried back in the success
     * event, next to inLevel.
     */
    private int outLevel;
    /**
     * The last fetched top-level sorts, kept so that backToParent can restore them without a new
     * request.
     */
    private List<Sort> tempSort;

    @Override
    public int getLayoutId() {
        return R.layout.act_my_file_add_to_sort;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // Listeners are registered first. getIntentData must run before initRecyclerView, because
        // the refresh started there goes through onRefresh, which reads fileType.
        onMsg();
        initHeader();
        getIntentData();
        initRecyclerView();
    }

    private void onMsg() {
        // Every create, edit or modify event in this method leads to the same reload of the whole
        // sort tree, so a folder made through the add icon shows up here on return.
        mRxManager.on("create_q_sort_success", new Action1<CreateSortEven>() {
            @Override
            public void call(CreateSortEven event) {
                ifIsRightLevelFresh();
            }
        });

        mRxManager.on("create_sort_success", new Action1<CreateSortEven>() {
            @Override
            public void call(CreateSortEven event) {
                ifIsRightLevelFresh();
            }
        });


        mRxManager.on("create_resourse_sort_success", new Action1<CreateSortEven>() {
            @Override
            public void call(CreateSortEven event) {
                ifIsRightLevelFresh();
            }
        });

        mRxManager.on("edit_q_sort_success", new Action1<CreateSortEven>() {
            @Override
            public void call(CreateSortEven event) {
                ifIsRightLevelFresh();
            }
        });

        mRxManager.on("edit_t_sort_success", new Action1<CreateSortEven>() {
            @Override
            public void call(CreateSortEven event) {
                ifIsRightLevelFresh();
            }
        });

        mRxManager.on("edit_resourse_sort_success", new Action1<CreateSortEven>() {
            @Override
            public void call(CreateSortEven event) {
                ifIsRightLevelFresh();
            }
        });


        mRxManager.on("modify_one_success", new Action1<ModifyOneTinyClassEvent>() {
            @Override
            public void call(ModifyOneTinyClassEvent event) {
                ifIsRightLevelFresh();
            }
        });
    }

    /**
     * Reloads by putting the list into its refreshing state rather than calling the presenter
     * directly, so the spinner and onRefresh stay in step.
     */
    private void ifIsRightLevelFresh() {
        ir.setRefreshing(true);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        fileType = intent.getIntExtra("tag_my_file_type", 0);
        chooseMyFile = intent.getParcelableArrayListExtra("tag_choose_my_file");
        outLevel = intent.getIntExtra("tag_level", 0);
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // Ends a failed pull-to-refresh. The adapter's flag is cleared as well, so a later
        // showSort does not try to end a refresh that is already over.
        if (adapter.getPageBean().isRefresh()) {
            ir.setRefreshing(false);
            adapter.getPageBean().setRefresh(false);
        }
    }

    @Override
    public void showSort(BaseRespose<List<Sort>> response) {
        // Branches on where the user is. At the top level the new list replaces what is shown,
        // while inside a folder refreshTwoSort swaps in that folder's new children. For example,
        // when viewing the children of tagid 7 after making a subfolder, the refetched entry with
        // tagid 7 is found and its updated children are shown.
        tempSort = response.getData();
        if (isLevelTwo()) {
            backToParent();
        } else {
            refreshTwoSort();
        }

        // Only a refresh that onRefresh marked is wound down here.
        if (adapter.getPageBean().isRefresh()) {
            ir.setRefreshing(false);
            adapter.getPageBean().setRefresh(false);
        }
    }


    @Override
    public void addTinyClassToSortSuccess(BaseRespose response) {
        // Each of the four add callbacks ends the same way, whatever the response holds.
        closeAndNotify();
    }

    @Override
    public void addQuestionToSortSuccess(BaseRespose response) {
        closeAndNotify();
    }

    @Override
    public void addResourceToSortSuccess(BaseRespose response) {
        closeAndNotify();
    }


    @Override
    public void addCourseToSortSuccess(BaseRespose response) {
        closeAndNotify();
    }

    @Override
    public void onRefresh() {
        // The page is marked as refreshing before the request so that showSort or showErrorTip can
        // later stop the spinner.
        adapter.getPageBean().setRefresh(true);
        getDataByType();
    }

    /**
     * Left empty because the fetch calls take no page arguments and no load-more listener is set
     * on the list.
     */
    @Override
    public void onLoadMore(View loadMoreView) {

    }

    /**
     * Posts the caller's level and the level the folder was chosen at, then closes. inLevel is
     * sent as it stood when the tap happened.
     */
    private void closeAndNotify() {
        mRxManager.post("my_file_add_to_sort_success", new AddMyFileEven(outLevel, inLevel));//往文件目录里添加了文件， 文件目录界面本级刷新
        finish();
    }

    private void initRecyclerView() {
        // Each row shows the sort's tagtext in black and has two tap targets that behave
        // differently.
        adapter = new CommonRecycleViewAdapter<Sort>(this, R.layout.item_aa_to_sort) {
            @Override
            public void convert(ViewHolderHelper helper, final Sort sort) {
                Spanny spanny = new Spanny();
                spanny.append(sort.getTagtext(), new ForegroundColorSpan(getResources().getColor(R.color.common_black)));
                AppCompatTextView tv_desc = (AppCompatTextView) helper.getView(R.id.tv_desc);
                tv_desc.setText(spanny);


                // At the top level, tapping the name opens that folder's children. Inside a
                // folder, the same tap files the items into that child directly.
                tv_desc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(isLevelTwo()){
                            goToChildSort(sort);
                        }else{
                            addToLevelTwo(sort);
                        }
                    }
                });

                // The check icon files the items into the tapped sort at either level, so a
                // top-level folder can be chosen without opening it.
                helper.getView(R.id.iv_choose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(isLevelTwo()){
                            addToLevelOne(sort);
                        }else{
                            addToLevelTwo(sort);
                        }
                    }
                });
            }
        };
        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(this));
        ir.addItemDecoration(new CommonLineDecoration(this));
        ir.setOnRefreshListener(this);
        ir.setRefreshing(true);
    }

    private void initHeader() {
        ntb.setTitleText(getString(R.string.add_to_sort));
        ntb.setRightImagSrc(R.drawable.ic_add);
        // The add icon opens CreateSortActivity. The new folder appears once its success event
        // reaches a listener in onMsg and triggers a reload.
        ntb.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                addSort();
            }
        });
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar arrow follows the same rule as the system back key: it leaves the
                // folder first, then the screen.
                if (isLevelThree()) {
                    backToParent();
                } else {
                    finish();
                }
            }
        });

    }

    private boolean isLevelThree() {
        return inLevel == IMyFile.LEVEL_THREE;
    }

    private boolean isLevelTwo() {
        return inLevel == IMyFile.LEVEL_TWO;
    }

    private void refreshTwoSort() {
        // currentParentSort is always set here, because goToChildSort sets it together with
        // LEVEL_THREE. The scan goes on after a match, so if two entries share a tagid the last
        // one is shown. If none matches, the list keeps its earlier content.
        for (int i = 0; i < tempSort.size(); i++) {
            if (tempSort.get(i).getTagid() == currentParentSort.getTagid()) {
                currentParentSort = tempSort.get(i);
                goToChildSort(currentParentSort);
            }
        }
    }

    private void backToParent() {
        // Clearing the parent also makes addSort send no tagid extra.
        currentParentSort = null;
        inLevel = IMyFile.LEVEL_TWO;
        adapter.replaceAll(tempSort);
        showEmptyOrContent(tempSort);
    }

    private void goToChildSort(Sort currentParentSort) {
        this.currentParentSort = currentParentSort;
        inLevel = IMyFile.LEVEL_THREE;
        // getChildren may be null or empty. showEmptyOrContent shows the empty view in both cases.
        adapter.replaceAll(currentParentSort.getChildren());
        showEmptyOrContent(currentParentSort.getChildren());
    }

    private void showEmptyOrContent(List<Sort> sort) {
        if (sort == null || sort.size() == 0) {
            pl.showEmpty(R.drawable.none, getString(R.string.no_folders), "");
        } else {
            pl.showContent();
        }
    }


    @Override
    public void onBackPressed() {
        if (isLevelThree()) {
            backToParent();
        } else {
            super.onBackPressed();
        }
    }

    private void addSort() {
        Intent intent = new Intent(this, CreateSortActivity.class);
        // At the top level no tagid is sent. Inside a folder, the open parent's tagid is sent.
        if (currentParentSort != null) {
            intent.putExtra("tagid", currentParentSort.getTagid());
        }
        // Each of the four file types maps to its own numeric type code for CreateSortActivity.
        // Any other fileType leaves the extra out.
        switch (fileType) {
            case IMyFile.MY_FILE_TYPE_TINY_CLASS:
                intent.putExtra("type", 503);
                break;
            case IMyFile.MY_FILE_TYPE_RES:
                intent.putExtra("type", 514);
                break;
            case IMyFile.MY_FILE_TYPE_QUESTION:
                intent.putExtra("type", 505);
                break;
            case IMyFile.MY_FILE_TYPE_COURSE:
                intent.putExtra("type", 519);
                break;
            default:
                break;
        }
        // inLevel is sent under tag_level, the same key this screen reads into outLevel.
        intent.putExtra("tag_level", inLevel);
        startActivity(intent);
    }


    private void getDataByType() {
        // Uses the same four fileType cases as addSort and addToLevelOne. Any other value starts
        // no request, so the spinner set by onRefresh stays on.
        switch (fileType) {
            case IMyFile.MY_FILE_TYPE_TINY_CLASS:
                mPresenter.getMyTinyClassSort();
                break;
            case IMyFile.MY_FILE_TYPE_RES:
                mPresenter.getMyResourceSort();
                break;
            case IMyFile.MY_FILE_TYPE_QUESTION:
                mPresenter.getMyQuestionSort();
                break;
            case IMyFile.MY_FILE_TYPE_COURSE:
                mPresenter.getMyCourseSort();
                break;
            default:
                break;
        }
    }

    /**
     * Ids are collected as chooseMyFile streams by and are sent only in onCompleted, after the
     * whole list has passed. An empty chooseMyFile still reaches onCompleted and sends an empty id
     * list.
     */
    private void addToLevelOne(final Sort sort) {
        KLog.i(TAG, "addToLevelOne");
        final List<Integer> ids = new ArrayList<>();
        Observable.from(chooseMyFile)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IMyFile>() {
                    @Override
                    public void onCompleted() {
                        // The tapped sort's tagid and all collected ids go to the add call for the
                        // current fileType. The third argument is "1" no matter which level called
                        // this.
                        switch (fileType) {
                            case IMyFile.MY_FILE_TYPE_TINY_CLASS:
                                mPresenter.addTinyClassToSort(sort.getTagid(), ids, "1");
                                break;
                            case IMyFile.MY_FILE_TYPE_RES:
                                mPresenter.addResourceToSort(sort.getTagid(), ids, "1");
                                break;
                            case IMyFile.MY_FILE_TYPE_QUESTION:
                                mPresenter.addQuestionToSort(sort.getTagid(), ids, "1");
                                break;
                            case IMyFile.MY_FILE_TYPE_COURSE:
                                mPresenter.addCourseToSort(sort.getTagid(), ids, "1");
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(IMyFile iMyFile) {
                        // Runs once per chosen file before onCompleted, and on the main thread
                        // because of observeOn.
                        ids.add(iMyFile.getId());
                    }
                });
    }

    private void addToLevelTwo(Sort sort) {
        KLog.i(TAG, "addToLevelTwo");

        // Delegates unchanged, so filing inside a folder sends the same request as filing at the
        // top level.
        addToLevelOne(sort);
    }
}
