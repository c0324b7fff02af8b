/*
 * Shows the user's own questions in a paged list with pull-to-refresh and load-more, a search bar,
 * an edit mode for choosing rows to delete or file under a sort, and a bottom dialog listing
 * sorts. Loading starts only once the view is both inflated and visible. Refresh and load-more
 * call the presenter with start, questkind and keyword, and the presenter answers through
 * showQuestionList or showErrorTip, which advance start and set the footer state. Selection lives
 * in each MyQuestion's choose flag plus two parallel lists of ids and rows, kept in step by the
 * row checkbox, chooseAll and deleteQuestionSuccess. The host activity must be a
 * ReMyQuestionActivity, which is told whether every row is chosen.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.StringUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.Mode;
import net.ixrito.wkzjapp.bean.MyQuestion;
import net.ixrito.wkzjapp.bean.Question;
import net.ixrito.wkzjapp.bean.Sort;
import net.ixrito.wkzjapp.bean.base.IQuestion;
import net.ixrito.wkzjapp.bean.event.QuestionModifyEven;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.ui.homework.activity.MakeQuestionActivity;
import net.ixrito.wkzjapp.ui.homework.activity.ModifyQuestionActivity;
import net.ixrito.wkzjapp.ui.homework.activity.QuestionDetailActivity;
import net.ixrito.wkzjapp.ui.mine.activity.CreateSortActivity;
import net.ixrito.wkzjapp.ui.mine.activity.ReMyQuestionActivity;
import net.ixrito.wkzjapp.ui.mine.activity.SearchActivity;
import net.ixrito.wkzjapp.ui.mine.contract.MyQuestionContract;
import net.ixrito.wkzjapp.ui.mine.model.MyQuestionModel;
import net.ixrito.wkzjapp.ui.mine.presenter.MyQuestionPresenter;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.dialog.BottomSlideUpClickListener;
import net.ixrito.wkzjapp.widegt.dialog.BottomSlideUpDialog;
import net.ixrito.wkzjapp.widegt.recyclerview.NoTopItemDecoration;
import net.ixrito.wkzjapp.widegt.search.WkzjSearchView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 * 我的资源--试题
 */

public class MyQFragment extends LazyFragment<MyQuestionPresenter, MyQuestionModel> implements MyQuestionContract.View, OnLoadMoreListener, OnRefreshListener {

    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;
    @Bind(R.id.tv_empty_tips)
    AppCompatTextView tv_empty_tips;
    private CommonRecycleViewAdapter<MyQuestion> adapter;
    private static final String DEFAULT_SEARCH_HINT = "搜试题";//默认搜索提示

    /**
     * Decides how convert draws each row, with checkboxes in EDIT and swipe actions in NORMAL;
     * changeMode flips it and redraws the list.
     */
    private Mode mode = Mode.NORMAL;
    @Bind(R.id.ll_edit_bottom)
    LinearLayout ll_edit_bottom;
    @Bind(R.id.tv_sort)
    AppCompatTextView tv_sort;
    @Bind(R.id.tv_delete)
    AppCompatTextView tv_delete;

    private List<Integer> list = new ArrayList<>();
    /**
     * Question ids that tv_delete and a sort tap send to the server; chooseList holds the matching
     * rows, and entries are added to and removed from both lists together.
     */
    private List<Integer> chooseResIdList = new ArrayList<>();
    private List<MyQuestion> chooseList = new ArrayList<>();
    /**
     * Static, so one value is shared by every instance of this fragment; it lets onActivityResult
     * reopen the sort dialog in the same mode after a new sort is saved.
     */
    private static int currentEditMode;
    private BottomSlideUpDialog<Sort> bottomSlideUpDialog;
    @Bind(R.id.search)
    WkzjSearchView searchView;
    /**
     * One value shared by the touch listeners of all rows: set on ACTION_DOWN and read on the
     * following ACTION_UP.
     */
    private float downX;
    /**
     * Number of rows received so far, sent as the paging offset; it goes back to 0 on refresh and
     * on a new search, and goes down when rows are deleted.
     */
    private int start = 0;
    /**
     * Search filters sent with every request; the clear button empties both, and a result from
     * SearchActivity replaces them.
     */
    private String questkind = "";
    /**
     * Count of rows not chosen, as computed by checkChooseAll.
     */
    private int offset;
    private String keyword = "";

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        initView();
        loadData();
        // Clearing isPrepared means the views are set up and the first load starts only once, even
        // if lazyLoad runs again on later visibility changes.
        isPrepared = false;
    }

    private void initView() {
        onMsg();
        initRecyclerView();
        initSearchView();
    }

    @Override
    protected void finishInflate() {
        // Inflation alone does not load; lazyLoad still waits until isVisible is also true.
        isPrepared = true;
        lazyLoad();
    }

    private void initSearchView() {
        searchView.setOnClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword = "";
                questkind = "";
                // Showing the refresh indicator leads to onRefresh, which reloads from offset 0
                // with both filters now empty.
                ir.setRefreshing(true);
            }
        });
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                intent.putExtra("type", 506);
                // Request code 10005 is handled in onActivityResult, where a result code of 10001
                // carries the keyword and kind to search for.
                startActivityForResult(intent, 10005);
            }
        });
        searchView.setHint(DEFAULT_SEARCH_HINT);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_my_q;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    private void loadData() {
        ir.setRefreshing(true);
    }


    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<MyQuestion>(getContext(), R.layout.item_my_question) {

            @Override
            public void convert(final ViewHolderHelper helper, final MyQuestion myQuestion) {
                // In edit mode the checkbox mirrors the row's choose flag, and swiping is turned
                // off so the modify button cannot be reached.
                if (mode == Mode.EDIT) {
                    helper.getView(R.id.cb_choose).setVisibility(View.VISIBLE);
                    CheckBox cb_choose = helper.getView(R.id.cb_choose);
                    cb_choose.setChecked(myQuestion.isChoose());
                    cb_choose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CheckBox checkBox = (CheckBox) view;
                            // The checkbox has already toggled when onClick runs, so isChecked is
                            // the new state to record.
                            if (checkBox.isChecked()) {
                                myQuestion.setChoose(true);
                                chooseResIdList.add(myQuestion.getQuestid());
                                chooseList.add(myQuestion);
                            } else {
                                myQuestion.setChoose(false);
                                // The Integer cast picks remove(Object); without it the id would
                                // be taken as a list index.
                                chooseResIdList.remove((Integer) myQuestion.getQuestid());
                                chooseList.remove(myQuestion);
                            }
                            // Each toggle tells the host activity whether every row is now chosen.
                            checkChooseAll();
                        }
                    });
                    SwipeMenuView sm = (SwipeMenuView) helper.getView(R.id.sm);
                    sm.setSwipeEnable(false);
                } else {
                    helper.getView(R.id.cb_choose).setVisibility(View.GONE);
                    SwipeMenuView sm = (SwipeMenuView) helper.getView(R.id.sm);
                    sm.setSwipeEnable(true);
                    sm.setLeftSwipe(true);
                    helper.getView(R.id.btnModify).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), ModifyQuestionActivity.class);
                            intent.putExtra("tag_question", myQuestion);
                            startActivity(intent);
                        }
                    });
                }
                // The row number is the layout position minus one, e.g. layout position 4 with
                // type "02" shows "3多选"; an unknown type code leaves only the number.
                final int idx = helper.getLayoutPosition() - 1;
                String type = "";
                switch (myQuestion.getType()) {
                    case "01":
                        type = "单选";
                        break;
                    case "02":
                        type = "多选";
                        break;
                    case "03":
                        type = "解答题";
                        break;
                }
                helper.setText(R.id.tv_type, idx + type);

                if (StringUtils.isEmpty(myQuestion.getQuestdesc())) {
                    helper.setVisible(R.id.qstn_desc, false);
                } else {
                    helper.setVisible(R.id.qstn_desc, true);
                    helper.setText(R.id.qstn_desc, myQuestion.getQuestdesc());
                }
                ImageView qstnImages = helper.getView(R.id.iv_cover);
                if (myQuestion.getImages() != null && myQuestion.getImages().size() != 0) {
                    MediaPic questionImage = myQuestion.getImages().get(0);
                    String thumbPath = questionImage.getUri();
                    int height = questionImage.getHeight();
                    // The thumbnail height is capped at the px80 dimension: if that resolves to 80
                    // px, an image 200 px high shows at 80, and one 50 px high keeps 50.
                    int dh = (int) getResources().getDimension(R.dimen.px80);
                    if (height > dh) {
                        height = dh;
                    }
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) qstnImages.getLayoutParams();
                    layoutParams.height = height;
                    qstnImages.setLayoutParams(layoutParams);
                    if (!StringUtils.isEmpty(thumbPath)) {
                        ImageLoaderUtils.loadImageLeftCrop(qstnImages, thumbPath, mContext, height, -1, -1);
                    } else {
                        // A recycled row may still show an earlier image, so an empty uri clears
                        // it.
                        qstnImages.setImageResource(0);
                    }
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) qstnImages.getLayoutParams();
                    // With no images the view is given height 0, so it takes up no space.
                    layoutParams.height = 0;
                    qstnImages.setLayoutParams(layoutParams);
                }

                helper.getView(R.id.root).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                downX = event.getX();
                                break;
                            case MotionEvent.ACTION_UP:
                                float lastX = event.getX();
                                float offset = lastX - downX;
                                // a touch that barely moved counts as a tap
                                if (Math.abs(offset) < DisplayUtil.dip2px(3)) {
                                    showDetail(idx, myQuestion);
                                    return true;
                                }
                                break;
                        }
                        // Returning false for every other event leaves it to the other touch
                        // handling, such as the swipe menu.
                        return false;
                    }
                });
            }
        };
        // The fragment itself listens for refresh and load-more, so onRefresh and onLoadMore start
        // every fetch.
        ir.setLoadMoreEnabled(true);
        ir.setRefreshEnabled(true);
        ir.setOnLoadMoreListener(this);
        ir.setOnRefreshListener(this);
        ir.setLayoutManager(new LinearLayoutManager(getContext()));
        ir.addItemDecoration(new NoTopItemDecoration(getActivity()));
        ir.setAdapter(adapter);
    }

    private void showDetail(int idx, IQuestion question) {
        QuestionDetailActivity.startAction(getContext(), idx, question);
    }

    private void checkChooseAll() {
        // Example: 10 rows with 10 chosen gives 0, so select-all is set; with 9 chosen it gives 1
        // and select-all is cleared.
        offset = adapter.getAll().size() - chooseResIdList.size();
        if (offset > 0) {
            ((ReMyQuestionActivity) getActivity()).setAllCheck(false);
        } else {
            ((ReMyQuestionActivity) getActivity()).setAllCheck(true);
        }

    }

    private void onMsg() {
        // When a question is saved, edited or deleted elsewhere, one of these events reloads the
        // list from the first page.
        mRxManager.on("homework_question_saved", new Action1<Question>() {
            @Override
            public void call(Question question) {
                ir.setRefreshing(true);
            }
        });
        mRxManager.on("delete_sort_q_success", new Action1<String>() {
            @Override
            public void call(String s) {
                ir.setRefreshing(true);
            }
        });
        mRxManager.on("homework_question_edit_success", new Action1<QuestionModifyEven>() {
            @Override
            public void call(QuestionModifyEven questionModifyEven) {
                ir.setRefreshing(true);
            }
        });
    }


    @Override
    public void onRefresh() {
        start = 0;
        // Only the text shown in the search bar is cleared; keyword and questkind keep their
        // values, so a refresh keeps the last search filter.
        defaultSearchStr();
        // Rows will be replaced, so any earlier selection is dropped.
        chooseResIdList.clear();
        chooseList.clear();
        // The refresh flag tells showQuestionList to replace the rows and stop the indicator
        // instead of appending.
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    private void defaultSearchStr() {
        searchView.setKeyWord("");
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // canLoadMore guards against starting a second fetch while the footer is already busy or
        // paging has ended.
        if (ir.canLoadMore()) {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            getData();
        }
    }

    private void getData() {
        mPresenter.connectVM(start, questkind, keyword);
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // A failed refresh still has to stop the pull indicator and clear the refresh flag, or the
        // next load-more would be taken as a refresh.
        if (adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }
        ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    @Override
    public void showQuestionList(BaseRespose<List<MyQuestion>> baseRespose) {
        List<MyQuestion> data = baseRespose.getData();
        if (data != null) {
            // Paging example: after 20 rows of an itemCount of 45, the footer hides and more can
            // load; at 45 of 45 it shows THE_END. When data is null, start and rows stay
            // unchanged, a load-more ends paging and a refresh just stops.
            start += data.size();
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                adapter.replaceAll(data);
            } else {
                adapter.addAll(data);
            }
            if (start < baseRespose.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
        } else if (!adapter.getPageBean().isRefresh()) {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        } else {
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }

        // New or replaced rows change the count checked against the selection, so the select-all
        // state is worked out again.
        if (mode == Mode.EDIT)
            checkChooseAll();
    }

    @Override
    public void deleteQuestionSuccess(BaseRespose baseRespose) {
        // The deleted rows are removed locally, and start goes down by the same count so the next
        // page lines up, e.g. start 40 with 3 deleted becomes 37.
        adapter.removeAll(chooseList);
        start -= chooseList.size();
        chooseResIdList.clear();
        chooseList.clear();
        // Other screens can react to the deletion through this event.
        mRxManager.post("delete_question_success", "");
    }

    public void showEmptyView(CharSequence tips) {
        ll_empty.setVisibility(View.VISIBLE);
        ir.setVisibility(View.GONE);
        tv_empty_tips.setText(tips);
    }

    public void hideEmptyView() {
        ll_empty.setVisibility(View.GONE);
        ir.setVisibility(View.VISIBLE);
    }

    /**
     * A Handler built without a Looper binds to the thread that creates the fragment, so
     * ChooseAllRunnable and notifyDataSetChanged run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // All three codes only redraw the list, and in this class only 10003 is ever sent, by
            // ChooseAllRunnable.
            switch (msg.arg1) {
                case 10002:
                    adapter.notifyDataSetChanged();
                    break;
                case 10003:
                    adapter.notifyDataSetChanged();
                    break;
                case 10004:
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    @OnClick({R.id.tv_delete, R.id.class_float_btn, R.id.tv_sort, R.id.rl_search})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.class_float_btn:
                startActivity(MakeQuestionActivity.class);
                break;
            case R.id.rl_search:
                Intent intent = new Intent(getContext(), SearchActivity.class);
                intent.putExtra("type", 507);
                startActivityForResult(intent, 10005);
                break;
            case R.id.tv_sort:
                addToSort(EDIT_MORE);
                break;
            case R.id.tv_delete:
                // With nothing chosen the user gets a hint and no request goes out; otherwise the
                // result arrives in deleteQuestionSuccess.
                if (chooseResIdList.size() == 0) {
                    showShortToast("请选择题目");
                    return;
                }
                mPresenter.deleteQuestion(chooseResIdList);
                break;
        }
    }

    private static final int EDIT_MORE = 1;
    private static final int EDOT_ONE = 0;

    private void addToSort(final int editMode) {
        // Stored so that a sort created from the dialog can reopen it in the same mode.
        currentEditMode = editMode;
        // The sort list is fetched fresh each time and passed to showSortDialog when it arrives.
        Api.getDefault(1000).getQSort()
                .compose(RxSchedulers.<BaseRespose<List<Sort>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<Sort>>>(getActivity()) {
                    @Override
                    protected void _onNext(BaseRespose<List<Sort>> listBaseRespose) {
                        showSortDialog(listBaseRespose, editMode);
                    }
                });
    }

    private void showSortDialog(BaseRespose<List<Sort>> listBaseRespose, final int editMode) {
        // When the response has no data, nothing happens and no dialog is shown.
        if (listBaseRespose.getData() != null)
            if (bottomSlideUpDialog != null && bottomSlideUpDialog.isShow()) {
                bottomSlideUpDialog.replaceAll(listBaseRespose.getData());
            } else {
                bottomSlideUpDialog = new BottomSlideUpDialog<>(getActivity(), R.layout.desgin_bottom_slide_up_dialog, R.layout.item_bottom_slide_up, new BottomSlideUpClickListener<Sort>() {

                    @Override
                    public void covert(ViewHolderHelper helper, final Sort iItem) {
                        helper.setText(R.id.tv_sort, iItem.getTagtext());
                        helper.setText(R.id.tv_num, iItem.getTagnum() + "个");
                        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Only EDIT_MORE files the chosen questions; in any other mode a
                                // tap on a sort does nothing.
                                if (editMode == EDIT_MORE) {
                                    if (chooseResIdList.size() > 0) {
                                        putQuestionToSort(chooseResIdList, iItem.getTagtext());
                                    } else {
                                        ToastUitl.showShort("请选择试题");
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onAdd(View view) {
                        Intent intent = new Intent(getContext(), CreateSortActivity.class);
                        intent.putExtra("content", "");
                        intent.putExtra("type", 505);
                        // Request code 10000 is handled in onActivityResult, which fetches the
                        // sorts again once the new sort is saved.
                        startActivityForResult(intent, 10000);
                    }

                    @Override
                    public void onExit(View view) {
                        resetDialog();
                    }
                }, listBaseRespose.getData());
                // Keeps the dialog's show flag false however the dialog is closed, so the next
                // addToSort builds a new one.
                bottomSlideUpDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        bottomSlideUpDialog.setShow(false);
                    }
                });
                showDialog();
            }
    }

    private void putQuestionToSort(List<Integer> questids, String tagtext) {
        Map<String, Object> map = new HashMap<>();
        // The body is JSON with the list of chosen ids under "questid" and the sort's text under
        // "tagtext".
        map.put("questid", questids);
        map.put("tagtext", tagtext);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).putQuestionToSort(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(getContext()) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(baseRespose.getMsg());
                        mRxManager.post("put_tiny_question_to_sort_success", "");
                        // The dialog closes only on success; after a failure it stays open.
                        resetDialog();
                    }
                });
    }

    private void showDialog() {
        bottomSlideUpDialog.setShow(true);
        bottomSlideUpDialog.show();
    }

    private void resetDialog() {
        bottomSlideUpDialog.setShow(false);
        bottomSlideUpDialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fetching the sorts again while the dialog is open takes the replaceAll path, so the new
        // sort appears in the list that is already shown.
        if (requestCode == 10000 && resultCode == CreateSortActivity.RESULT_SORT_SAVED) {//刷新列表
            addToSort(currentEditMode);
        }
        if (requestCode == 10005 && resultCode == 10001) {
            // This branch reads extras from data, so it relies on SearchActivity always returning
            // an Intent with result 10001.
            String keyword = data.getStringExtra("keyword");
            String reskind = data.getStringExtra("reskind");
            // The qualified this is needed because the local keyword hides the field.
            MyQFragment.this.keyword = keyword;
            questkind = reskind;
            start = 0;
            // The refresh flag is set directly, without the pull indicator, so showQuestionList
            // replaces the rows; unlike onRefresh, the selection lists are not cleared here.
            adapter.getPageBean().setRefresh(true);
            if (TextUtils.isEmpty(keyword)) {
                defaultSearchStr();
            } else {
                searchView.setKeyWord(keyword);
            }
            mPresenter.connectVM(start,questkind,keyword);
        }
    }

    public void changeMode() {

        if (mode == Mode.NORMAL) {
            ll_edit_bottom.setVisibility(View.VISIBLE);
            searchView.setVisibility(View.GONE);
            mode = Mode.EDIT;
        } else {
            ll_edit_bottom.setVisibility(View.GONE);
            searchView.setVisibility(View.VISIBLE);
            mode = Mode.NORMAL;
        }
        // The redraw makes convert run again for every row, so checkboxes and swiping match the
        // new mode.
        adapter.notifyDataSetChanged();
    }

    public Mode getMode() {
        return mode;
    }

    public void setOnEditClickListener(View.OnClickListener onEditClickListener) {
        // This replaces the debouncing listeners that the view binder put on these two views, so
        // their taps go to the given listener and no longer to click.
        tv_sort.setOnClickListener(onEditClickListener);
        tv_delete.setOnClickListener(onEditClickListener);
    }

    public void chooseAll(boolean isChooseAll) {
        // Selection runs on the Handler's thread; the list is redrawn once the Handler receives
        // arg1 10003.
        handler.post(new ChooseAllRunnable(isChooseAll, handler));
    }

    /**
     * Marks every row as chosen or not chosen, updates both selection lists, and then asks the
     * Handler to redraw the list.
     */
    public class ChooseAllRunnable implements Runnable {
        private boolean isChecked;
        private Handler handler;

        public ChooseAllRunnable(boolean isChecked, Handler handler) {
            this.isChecked = isChecked;
            this.handler = handler;
        }

        @Override
        public void run() {
            List<MyQuestion> all = adapter.getAll();
            for (MyQuestion myQuestion : all) {
                if (isChecked) {
                    // Rows already in the wanted state are skipped, so neither list gets a
                    // duplicate and no entry is removed twice.
                    if (!myQuestion.isChoose()) {
                        myQuestion.setChoose(true);
                        chooseList.add(myQuestion);
                        chooseResIdList.add(myQuestion.getQuestid());
                    }
                } else {
                    if (myQuestion.isChoose()) {
                        myQuestion.setChoose(false);
                        chooseList.remove(myQuestion);
                        chooseResIdList.remove((Integer) myQuestion.getQuestid());
                    }
                }
            }
            // Message.obtain takes a Message from the shared pool instead of allocating a new one.
            Message message = Message.obtain();
            message.arg1 = 10003;
            handler.sendMessage(message);
        }
    }
}
