/*
 * Lists the user's own questions with pull-to-refresh and paging, and offers an edit mode where
 * rows can be checked, then deleted or moved to a sort. Refresh and load-more both ask the
 * presenter for data at offset start. showQuestionList and showErrorTip handle the answer and use
 * the adapter page bean's refresh flag to tell which kind of request it was. Selection is kept in
 * three places that must agree: each MyQuestion's choose flag, chooseList and chooseResIdList. The
 * mode field decides which bars show and whether convert draws row checkboxes, so every mode
 * change re-binds all rows.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.StringUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.MyQuestion;
import net.ixrito.wkzjapp.bean.Question;
import net.ixrito.wkzjapp.bean.base.IQuestion;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.ui.homework.activity.MakeQuestionActivity;
import net.ixrito.wkzjapp.ui.homework.activity.QuestionDetailActivity;
import net.ixrito.wkzjapp.ui.mine.contract.MyQuestionContract;
import net.ixrito.wkzjapp.ui.mine.model.MyQuestionModel;
import net.ixrito.wkzjapp.ui.mine.presenter.MyQuestionPresenter;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;
import net.ixrito.wkzjapp.widegt.recyclerview.CommonItemDecoration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class MyQuestionActivity extends BaseActivity<MyQuestionPresenter, MyQuestionModel> implements MyQuestionContract.View, OnLoadMoreListener, OnRefreshListener {

    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.rl_edit_top)
    RelativeLayout rl_edit_top;
    @Bind(R.id.ll_edit_bottom)
    LinearLayout ll_edit_bottom;
    @Bind(R.id.cb_choose_all)
    CheckBox cb_choose_all;
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;
    @Bind(R.id.tv_empty_tips)
    AppCompatTextView tv_empty_tips;

    /**
     * Holds every loaded question; the paging and selection code read and change the list through
     * getAll, replaceAll, addAll and removeAll.
     */
    private CommonRecycleViewAdapter<MyQuestion> adapter;
    /**
     * Read in convert on every bind, so changing it needs notifyDataSetChanged, which changeMode
     * does.
     */
    private Mode mode = Mode.NORMAL;//正常模式，选择模式
    /**
     * Ids of the checked questions, kept parallel to chooseList. The delete and move requests send
     * this list, and checkChooseAll compares its size with the item count.
     */
    private List<Integer> chooseResIdList = new ArrayList<>();
    private List<MyQuestion> chooseList = new ArrayList<>();
    private int offset;
    /**
     * Offset for the next page request. It is reset to 0 on refresh, raised by each page's size,
     * and lowered by the number of rows deleted or moved, so it tracks the rows currently loaded.
     */
    private int start = 0;
    private String questkind = "";
    private String keyword="";

    @Override
    public int getLayoutId() {
        return R.layout.act_my_question;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // getStringExtra yields null when the extra is absent, replacing the empty-string
        // defaults; both values go unchanged to every connectVM call.
        questkind = intent.getStringExtra("questkind");
        keyword = intent.getStringExtra("keyword");
        // The event subscription and header are set up before the list. initRecyclerView comes
        // last because it ends by putting the list into its refreshing state.
        onMsg();
        initHeader();
        rl_edit_top.setVisibility(View.GONE);
        ll_edit_bottom.setVisibility(View.GONE);
        ntb.setVisibility(View.VISIBLE);
        initRecyclerView();
    }

    private void onMsg() {
        mRxManager.on("homework_question_saved", new Action1<Question>() {
            @Override
            public void call(Question msg) {
                // A saved question sets the list back to refreshing, the same call
                // initRecyclerView makes at start-up.
                ir.setRefreshing(true);
            }
        });
    }

    /**
     * Both branches store the mode and swap the edit bars against the title bar. The final notify
     * re-runs convert so the row checkboxes appear or vanish.
     */
    private void changeMode(Mode mode) {
        if (mode == Mode.EDIT) {
            this.mode = mode;
            rl_edit_top.setVisibility(View.VISIBLE);
            ll_edit_bottom.setVisibility(View.VISIBLE);
            ntb.setVisibility(View.GONE);
        } else {
            this.mode = mode;
            rl_edit_top.setVisibility(View.GONE);
            ll_edit_bottom.setVisibility(View.GONE);
            ntb.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<MyQuestion>(mContext, R.layout.item_my_question) {

            @Override
            public void convert(ViewHolderHelper helper, final MyQuestion myQuestion) {
                if (mode == Mode.EDIT) {
                    // Rows are recycled, so the checkbox state is restored from the model flag and
                    // its listener is set again on every bind.
                    helper.getView(R.id.cb_choose).setVisibility(View.VISIBLE);
                    final CheckBox cb_choose = helper.getView(R.id.cb_choose);
                    cb_choose.setChecked(myQuestion.isChoose());
                    cb_choose.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Runs after the click has toggled the box, so isChecked already gives
                            // the new state; the select-all box is re-synced afterwards.
                            if (cb_choose.isChecked()) {
                                myQuestion.setChoose(true);
                                chooseResIdList.add(myQuestion.getQuestid());
                                chooseList.add(myQuestion);
                            } else {
                                myQuestion.setChoose(false);
                                // Integer.valueOf makes this List.remove(Object). Passing the int
                                // questid, say 5, would call remove(int) and drop the element at
                                // index 5 instead.
                                chooseResIdList.remove(Integer.valueOf(myQuestion.getQuestid()));
                                chooseList.remove(myQuestion);
                            }
                            checkChooseAll();
                        }
                    });
                } else {
                    helper.getView(R.id.cb_choose).setVisibility(View.GONE);
                }
                // The layout position less one is both shown and passed to the detail screen; for
                // example, layout position 3 gives idx 2.
                final int idx = helper.getLayoutPosition() - 1;

                // The label is idx followed by a type word: type "01" gives, for example, "2 单选",
                // and any other type gives "2 多选".
                helper.setText(R.id.tv_type, idx + (myQuestion.getType().equals("01") ? " 单选" : " 多选"));

                if (StringUtils.isEmpty(myQuestion.getQuestdesc())) {
                    helper.setVisible(R.id.qstn_desc, false);
                } else {
                    helper.setVisible(R.id.qstn_desc, true);
                    helper.setText(R.id.qstn_desc, myQuestion.getQuestdesc());
                }
                ImageView qstnImages = helper.getView(R.id.iv_cover);
                // Only the first image is shown, as the cover.
                if (myQuestion.getImages() != null && myQuestion.getImages().size() != 0) {
                    MediaPic questionImage = myQuestion.getImages().get(0);
                    String thumbPath = questionImage.getUri();
                    int height = questionImage.getHeight();
                    int dh = (int) getResources().getDimension(R.dimen.px80);
                    // Caps the load height at the px80 dimension. A taller image is cropped to
                    // that height.
                    if (height > dh) {
                        height = dh;
                    }
                    // Setting resource 0 clears the image, so a recycled row without a usable uri
                    // does not keep a previous row's cover.
                    if (!TextUtils.isEmpty(thumbPath)) {
                        ImageLoaderUtils.loadImageLeftCrop(qstnImages, thumbPath, mContext, height, -1, -1);
                    } else {
                        qstnImages.setImageResource(0);
                    }
                } else {
                    qstnImages.setImageResource(0);
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDetail(idx, myQuestion);
                    }
                });

            }
        };
        // Both refresh and load-more gestures are routed to this activity's onRefresh and
        // onLoadMore.
        ir.setLoadMoreEnabled(true);
        ir.setRefreshEnabled(true);
        ir.setOnLoadMoreListener(this);
        ir.setOnRefreshListener(this);
        ir.setLayoutManager(new LinearLayoutManager(mContext));
        ir.addItemDecoration(new CommonItemDecoration(this));
        ir.setAdapter(adapter);
        ir.setRefreshing(true);
    }

    private void checkChooseAll() {
        // offset counts loaded items that are not chosen. With 10 items and 7 chosen ids it is 3,
        // which clears select-all; 10 with 10 gives 0 and checks it. An empty list with nothing
        // chosen also gives 0 and checks it.
        offset = adapter.getAll().size() - chooseResIdList.size();
        if (offset > 0) {
            cb_choose_all.setChecked(false);
        } else {
            cb_choose_all.setChecked(true);
        }
    }

    /**
     * Both arg1 codes only refresh the whole list; chooseRunnable sends 10003 after changing
     * choose flags.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {

                case 10002:
                    adapter.notifyDataSetChanged();
                    break;

                case 10003:
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };


    private void showDetail(int idx, IQuestion question) {
        QuestionDetailActivity.startAction(mContext, idx, question);
    }

    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.my_question));
        ntb.setRightImagSrc(R.drawable.modify_all);
        /**
         * 标题栏左侧监听
         */
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /**
         * 标题栏右侧监听 修改
         */
        ntb.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                // The right image toggles the mode exactly as the tv_complete button does in
                // click.
                if (mode == Mode.NORMAL) {
                    changeMode(Mode.EDIT);
                } else {
                    changeMode(Mode.NORMAL);
                }
            }
        });
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // The refresh flag tells whether the failed request was a refresh, which only stops the
        // spinner, or a load-more, which shows the footer's error state.
        if (adapter.getPageBean().isRefresh()) {
            ir.setRefreshing(false);
        } else {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    @Override
    public void showQuestionList(BaseRespose<List<MyQuestion>> baseRespose) {
        List<MyQuestion> myQuestionList = baseRespose.getData();
        if (myQuestionList != null) {
            // start grows by the page size before anything else, so a later load-more asks for the
            // rows after these.
            start += myQuestionList.size();
            // A refresh answer replaces the list and clears the flag that onRefresh set. An empty
            // first page swaps the list for the coloured hint text.
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                if (myQuestionList.size() == 0) {
                    showEmptyView(SpannableStringUtils.getBuilder("还没有微课,赶紧\"")
                            .setForegroundColor(getResources().getColor(R.color.common_gray))
                            .with(mContext)
                            .append("出题")
                            .setForegroundColor(getResources().getColor(R.color.theme_main_basecolor))
                            .append("\"吧!")
                            .setForegroundColor(getResources().getColor(R.color.common_gray))
                            .create());
                    ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                } else {
                    hideEmptyView();
                    ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                }
                adapter.replaceAll(myQuestionList);

                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            } else {
                adapter.addAll(myQuestionList);
                // Paging ends once start reaches the server's item count. With itemCount 25, start
                // 20 keeps the footer hidden; a further page of 5 makes start 25 and shows
                // THE_END.
                ir.setLoadMoreStatus(start < baseRespose.getItemCount() ? LoadMoreFooterView.Status.GONE : LoadMoreFooterView.Status.THE_END);
            }
        } else if (!adapter.getPageBean().isRefresh()) {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        } else {
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }
        // New rows arrive unchosen, so in edit mode the select-all box is recomputed against the
        // larger list.
        if (mode == Mode.EDIT) {
            checkChooseAll();
        }
    }

    /**
     * The empty hint and the list replace each other; hideEmptyView undoes this on the next
     * non-empty refresh.
     */
    public void showEmptyView(CharSequence tips) {
        ll_empty.setVisibility(View.VISIBLE);
        ir.setVisibility(View.GONE);
        tv_empty_tips.setText(tips);
    }

    public void hideEmptyView() {
        ll_empty.setVisibility(View.GONE);
        ir.setVisibility(View.VISIBLE);
    }

    @Override
    public void deleteQuestionSuccess(BaseRespose baseRespose) {
        // Removes the chosen rows locally instead of reloading, and lowers start by the same count
        // so the next page offset matches the shorter list. The lists are cleared only after their
        // size is read.
        adapter.removeAll(chooseList);
        start -= chooseList.size();
        chooseResIdList.clear();
        chooseList.clear();

        mRxManager.post("delete_sort_q_success","");
    }

    @Override
    public void onRefresh() {
        // Resets the offset and the selection lists, and marks the page bean as refreshing before
        // the request, so showQuestionList treats the answer as a replacement.
        start = 0;
        chooseResIdList.clear();
        chooseList.clear();
        adapter.getPageBean().setRefresh(true);
        mPresenter.connectVM(start, questkind, keyword);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Requests only while the footer allows more. LOADING is set before the request, so a
        // later answer or error replaces it.
        if (ir.canLoadMore()) {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            mPresenter.connectVM(start, questkind, keyword);
        }
    }

    @OnClick({R.id.tv_complete, R.id.tv_delete, R.id.cb_choose_all, R.id.class_float_btn, R.id.tv_remove})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_remove:
                putQuestionToSort(chooseResIdList,"",chooseList);
                break;
            case R.id.tv_complete:
                if (mode == Mode.NORMAL) {
                    changeMode(Mode.EDIT);
                } else {
                    changeMode(Mode.NORMAL);
                }
                break;
            case R.id.cb_choose_all:
                // The checkbox has already toggled when click runs, so chooseRunnable reads its
                // new state; it is posted to the handler rather than run inline.
                handler.post(chooseRunnable);
                break;
            case R.id.tv_delete:
                if (chooseResIdList.size() == 0) {
                    showShortToast("请选择题目");
                } else {
                    mPresenter.deleteQuestion(chooseResIdList);
                }
                break;
            case R.id.class_float_btn:
                startActivity(MakeQuestionActivity.class);
                break;
        }
    }

    /**
     * Sends the chosen ids with a tag text as a JSON body, such as {"questid":[3,7],"tagtext":""}
     * for two ids and an empty tag. The caller passes chooseResIdList and chooseList themselves,
     * so on success the rows are removed and start is lowered before those lists are cleared;
     * clearing first would remove nothing and subtract zero.
     */
    private void putQuestionToSort(List<Integer> questids, String tagtext, final List<MyQuestion> myQuestions) {
        Map<String, Object> map = new HashMap<>();
        map.put("questid", questids);
        map.put("tagtext", tagtext);
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, new Gson().toJson(map));
        Api.getDefault(1000).putQuestionToSort(body).compose(RxSchedulers.<BaseRespose>io_main()).subscribe(new RxSubscriber<BaseRespose>(mContext) {
            @Override
            protected void _onNext(BaseRespose baseRespose) {
                ToastUitl.showShort(baseRespose.getMsg());
                mRxManager.post("put_tiny_question_to_sort_success", "");

                adapter.removeAll(myQuestions);
                start = start-myQuestions.size();
                chooseResIdList.clear();
                chooseList.clear();

                // If every row has been moved away, the screen closes.
                if(adapter.getAll().size()==0){
                    finish();
                }

            }
        });
    }

    private Runnable chooseRunnable = new Runnable() {
        @Override
        public void run() {
            //按全选框的状态同步每道题的选中状态
            List<MyQuestion> all = adapter.getAll();
            // Only items whose flag differs from the box are changed, so pressing select-all again
            // adds no duplicates and never removes an item twice.
            for (MyQuestion myQuestion : all) {
                if (cb_choose_all.isChecked()) {
                    if (!myQuestion.isChoose()) {
                        myQuestion.setChoose(true);
                        chooseList.add(myQuestion);
                        chooseResIdList.add(myQuestion.getQuestid());
                    }
                } else {
                    if (myQuestion.isChoose()) {
                        myQuestion.setChoose(false);
                        chooseList.remove(myQuestion);
                        chooseResIdList.remove(Integer.valueOf(myQuestion.getQuestid()));
                    }
                }
            }

            // The list is re-bound through a handler message so every visible checkbox shows the
            // new flags.
            Message message = Message.obtain();
            message.arg1 = 10003;
            handler.sendMessage(message);
        }
    };




    /**
     * NORMAL hides the row checkboxes and edit bars; EDIT shows them.
     */
    private enum Mode {
        NORMAL, EDIT
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a chooseRunnable that is still queued, so it cannot run after the activity is
        // destroyed.
        handler.removeCallbacks(chooseRunnable);
    }
}
