/*
 * Shows, for one homework id, how students did: a header with five praise counts, a list of videos
 * with watch counts, and a footer list of per-question results, where taps open a detail activity.
 * lazyLoad reads the id from the arguments, captures the load-more footer, then builds xr with its
 * adapter, header and footer; the response handler later writes to views that the header and
 * footer create, and the empty-footer helpers use classicLoadMoreFooter. A pull-to-refresh reaches
 * onRefresh, which posts the id and lets the response handler replace or append rows, toggle
 * sections, or swap in an empty-state footer. Each non-empty response rebuilds the question footer
 * and its adapter over the shared qesList, and the stored praise and hwid feed the click handlers
 * that launch detail screens.
 */
package net.ixrito.wkzjapp.newui.newwork.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseLazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.NewCompletionInfo;
import net.ixrito.wkzjapp.bean.PraiseBean;
import net.ixrito.wkzjapp.bean.PublishHomeWork;
import net.ixrito.wkzjapp.bean.PublishHomeWorkUserInfo;
import net.ixrito.wkzjapp.ui.classes.activity.PerQuestionCompletionActivity;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;
import net.ixrito.wkzjapp.widegt.pulltorefresh.LoadMutilStateFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Acts as xr's refresh listener, so each pull-down reloads the whole page with one request; no
 * paging is done.
 */
public class NewCompleteFragment extends BaseLazyFragment implements OnRefreshListener{

    /**
     * Bound by ButterKnife; every list, header and footer on this screen is attached to it.
     */
    @Bind(R.id.xr)
    XRecyclerView xr;

    /**
     * Video rows shown directly in xr; its page bean's refresh flag decides whether a response
     * replaces or appends rows.
     */
    private CommonRecycleViewAdapter<PublishHomeWork> adapter;
    /**
     * Question rows in the footer's nested list; a new instance is created with each new footer,
     * always backed by qesList.
     */
    private CommonRecycleViewAdapter<PublishHomeWork> questionAdapter;
    private List<PublishHomeWork> list = new ArrayList<>();
    /**
     * Backing list shared by every question adapter instance that addFooterView creates.
     */
    private List<PublishHomeWork> qesList = new ArrayList<>();

    /**
     * The library's load-more footer; hidden while the empty-state footer shows and made visible
     * again when that footer is removed.
     */
    private ClassicLoadMoreFooter classicLoadMoreFooter;
    private LinearLayout ll_wk_root;
    private LinearLayout ll_wk_watch;
    private LinearLayout ll_star;
    /**
     * Header labels that show the size of each of the five praise lists.
     */
    private AppCompatTextView praise1,praise2,praise3,praise4,praise5;

    private RecyclerView rcy_question;
    /**
     * Wrapper around the question section, hidden when a response has no questions.
     */
    private View ll_footer_item;

    /**
     * Homework id from the arguments, 0 when none were given; sent with every request and passed
     * to each detail activity.
     */
    private int hwid;
    /**
     * Praise data from the last response with non-null data; while it is null, tapping the star
     * row does nothing.
     */
    private PraiseBean praise;

    /**
     * Stores the id under "tag_hwid", the key getIntentData reads back when the fragment is first
     * lazily loaded.
     */
    public static NewCompleteFragment getInstance(int hwid){
        NewCompleteFragment fragment = new NewCompleteFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tag_hwid", hwid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        getIntentData();
        initLoadMoreFooter();
        initRecyclerView();
    }

    /**
     * Without arguments hwid keeps its default of 0; getInt also returns 0 when the key is absent.
     */
    private void getIntentData(){
        Bundle bundle = getArguments();
        if (null != bundle){
            hwid = bundle.getInt("tag_hwid");
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frag_complete_layout;
    }


    /**
     * Builds the video adapter and sets xr up for pull-to-refresh only, with load-more off. Header
     * and footer are added here, before any response arrives, because the response handler writes
     * to their views.
     */
    private void initRecyclerView(){
        adapter = new CommonRecycleViewAdapter<PublishHomeWork>(getActivity(),R.layout.frag_complete_item,list) {
            @Override
            public void convert(final ViewHolderHelper helper, PublishHomeWork bean) {
                //设置为视频
                bean.setType("01");
                helper.setText(R.id.tv_title, bean.getTitle());
                // Counts become strings by concatenation, so a count of 7 shows as "7".
                helper.setText(R.id.tv_through, bean.getWatchedNum() + "");
                helper.setText(R.id.tv_no_through, bean.getWatchingNum() + "");
                helper.setText(R.id.tv_no_see, bean.getNotwatchNum() + "");
                helper.getView(R.id.video_item_complete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes 1 so showCompletion sends the video list with a header-adjusted
                        // index.
                        showCompletion(helper, 1);
                    }
                });
            }
        };
        xr.setRefreshEnabled(true);
        xr.setLoadMoreEnabled(false);
        xr.setOnRefreshListener(this);
        xr.setLayoutManager(new LinearLayoutManager(getActivity()));
        xr.setIAdapter(adapter);
        xr.setRefreshing(true);
        addHeaderView();
        addFooterView();
    }

    @Override
    public void onRefresh() {
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    /**
     * Posts {"hwid": n} as a UTF-8 JSON body, e.g. hwid 42 becomes {"hwid":42}, and routes the
     * reply through RxSchedulers.io_main to _onNext, which updates the views.
     */
    private void getData() {

        Map<String, Object> map = new HashMap<>();
        map.put("hwid", hwid);
        String json = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(1000).homeWorkCompletion(requestBody)
                .compose(RxSchedulers.<BaseRespose<NewCompletionInfo>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<NewCompletionInfo>>(getActivity(), false){
                    @Override
                    protected void _onNext(BaseRespose<NewCompletionInfo> baseRespose) {
                        NewCompletionInfo data = baseRespose.getData();
                        // When data is null, only the refresh indicator is stopped.
                        if (data != null) {
                            // Null lists become empty lists so the size checks below need no null
                            // tests.
                            List<PublishHomeWork> videos = orEmpty(data.getVideos());
                            List<PublishHomeWork> questions = orEmpty(data.getQuestions());
                            // A missing praise object or list is treated as an empty list.
                            praise = data.getPraise();
                            List<PublishHomeWorkUserInfo> lisPraise1 = orEmpty(praise == null ? null : praise.getPraise1());
                            List<PublishHomeWorkUserInfo> lisPraise2 = orEmpty(praise == null ? null : praise.getPraise2());
                            List<PublishHomeWorkUserInfo> lisPraise3 = orEmpty(praise == null ? null : praise.getPraise3());
                            List<PublishHomeWorkUserInfo> lisPraise4 = orEmpty(praise == null ? null : praise.getPraise4());
                            List<PublishHomeWorkUserInfo> lisPraise5 = orEmpty(praise == null ? null : praise.getPraise5());

                            // All seven lists empty: rows are cleared, both header sections are
                            // hidden, and the empty-state footer replaces the question footer.
                            if (videos.size()==0 && questions.size()==0 &&
                                    lisPraise1.size() == 0 && lisPraise2.size() == 0 &&
                                    lisPraise3.size() == 0 && lisPraise4.size() == 0 && lisPraise5.size() == 0 ){
                                xr.setRefreshing(false);
                                adapter.getPageBean().setRefresh(false);
                                adapter.clear();
                                ll_wk_watch.setVisibility(View.GONE);
                                ll_wk_root.setVisibility(View.GONE);
                                addEmptyFooter();
                            } else {
                                // Any content removes every footer view, including the old
                                // question footer, and adds a fresh one, which also rebuilds
                                // questionAdapter and rcy_question before they are filled below.
                                removeEmptyFooter();
                                addFooterView();
                                // Each label shows its list's size; three entries in the first
                                // list show "3".
                                praise1.setText(lisPraise1 == null ? "0" : lisPraise1.size()+"");
                                praise2.setText(lisPraise2 == null ? "0" : lisPraise2.size()+"");
                                praise3.setText(lisPraise3 == null ? "0" : lisPraise3.size()+"");
                                praise4.setText(lisPraise4 == null ? "0" : lisPraise4.size()+"");
                                praise5.setText(lisPraise5 == null ? "0" : lisPraise5.size()+"");
                                // The flag set in onRefresh selects replacing rows; it is cleared
                                // here, so a later response that no pull started appends instead.
                                if (adapter.getPageBean().isRefresh()) {
                                    xr.setRefreshing(false);
                                    adapter.getPageBean().setRefresh(false);

                                    // The praise section shows when at least one of the five lists
                                    // has entries.
                                    if (lisPraise1 .size()==0 && lisPraise2 .size()==0 && lisPraise3 .size()==0 && lisPraise4 .size()==0 && lisPraise5 .size()==0 ){
                                        ll_wk_watch.setVisibility(View.GONE);
                                    } else {
                                        ll_wk_watch.setVisibility(View.VISIBLE);
                                    }

                                    if (videos != null && videos.size() > 0) {
                                        ll_wk_root.setVisibility(View.VISIBLE);
                                        // replaceAll drops the old rows, so a refresh with two
                                        // videos leaves exactly two rows.
                                        adapter.replaceAll(videos);
                                    }else{
                                        ll_wk_root.setVisibility(View.GONE);
                                        adapter.clear();
                                    }

                                    if (questions != null && questions.size() > 0) {
                                        ll_footer_item.setVisibility(View.VISIBLE);
                                        // This is the adapter just created by addFooterView above,
                                        // so the new footer's list receives the rows.
                                        questionAdapter.replaceAll(questions);
                                    }else{
                                        ll_footer_item.setVisibility(View.GONE);
                                        questionAdapter.clear();
                                    }

                                } else {
                                    // Append path: the same visibility rules apply, but new rows
                                    // go after existing ones, while an empty list in the response
                                    // still clears that section.
                                    if (lisPraise1 .size()==0 && lisPraise2 .size()==0 && lisPraise3 .size()==0 && lisPraise4 .size()==0 && lisPraise5 .size()==0 ) {
                                        ll_wk_watch.setVisibility(View.GONE);
                                    } else {
                                        ll_wk_watch.setVisibility(View.VISIBLE);
                                    }

                                    if (videos != null && videos.size() >0){
                                        ll_wk_root.setVisibility(View.VISIBLE);
                                        adapter.addAll(videos);
                                    } else {
                                        adapter.clear();
                                        ll_wk_root.setVisibility(View.GONE);
                                    }

                                    if (questions != null && questions.size()>0){
                                        ll_footer_item.setVisibility(View.VISIBLE);
                                        questionAdapter.addAll(questions);
                                    } else {
                                        ll_footer_item.setVisibility(View.GONE);
                                        questionAdapter.clear();
                                    }
                                }

                            }
                        } else {
                            xr.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Returns the given list itself when it is non-null, and a new empty list for null.
     */
    private static <T> List<T> orEmpty(List<T> items) {
        return items == null ? new ArrayList<T>() : items;
    }

    /**
     * Empties the whole footer container, removing the empty-state footer and any question footer,
     * then shows the load-more footer again.
     */
    private void removeEmptyFooter(){
        LinearLayout footerContainer = xr.getFooterContainer();
        footerContainer.removeAllViews();
        if (classicLoadMoreFooter.getVisibility() != View.VISIBLE){
            classicLoadMoreFooter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears all footers first so only one empty-state footer exists at a time.
     */
    private void addEmptyFooter(){
        removeEmptyFooter();
        LoadMutilStateFooter emptyFooter = new LoadMutilStateFooter(getActivity());
        xr.addFooterView(emptyFooter);
        emptyFooter.setTips("暂无内容哦！");
        // Height is the screen height minus the px300 dimension; a 1920 px screen with a 300 px
        // dimension gives a 1620 px footer.
        emptyFooter.setHeight(DisplayUtil.getScreenHeight(getActivity()) - getResources().getDimensionPixelSize(R.dimen.px300));
        if (classicLoadMoreFooter.getVisibility() == View.VISIBLE){
            classicLoadMoreFooter.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the header and keeps its sections and praise labels in fields for the response
     * handler to update.
     */
    private void addHeaderView(){
        View headerView = View.inflate(getActivity(), R.layout.header_complete_layout,null);
        AppCompatTextView tv_wk_title = (AppCompatTextView) headerView.findViewById(R.id.tv_wk_title);
        ll_wk_root = (LinearLayout) headerView.findViewById(R.id.ll_wk_root);
        ll_wk_watch = (LinearLayout) headerView.findViewById(R.id.ll_wk_watch);
        ll_star = (LinearLayout) headerView.findViewById(R.id.ll_star);
        praise1 = (AppCompatTextView) headerView.findViewById(R.id.praise1);
        praise2 = (AppCompatTextView) headerView.findViewById(R.id.praise2);
        praise3 = (AppCompatTextView) headerView.findViewById(R.id.praise3);
        praise4 = (AppCompatTextView) headerView.findViewById(R.id.praise4);
        praise5 = (AppCompatTextView) headerView.findViewById(R.id.praise5);

        tv_wk_title.setText("微课学习情况");
        xr.addHeaderView(headerView);
        // Opens the detail activity with a one-item list holding a new item of type "05" that
        // carries praise, at index 0; before praise is loaded the tap is ignored.
        ll_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (praise != null){
                    Intent intent = new Intent(getActivity(), PerQuestionCompletionActivity.class);
                    intent.putExtra("hwid", hwid);
                    ArrayList<PublishHomeWork> starList = new ArrayList<>();
                    PublishHomeWork starItem = new PublishHomeWork();
                    starItem.setType("05");
                    starItem.setPraise(praise);
                    starList.add(starItem);
                    intent.putParcelableArrayListExtra("publishHomeWork", starList);
                    intent.putExtra("index", 0);
                    intent.putExtra("title", "评星情况");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Each call inflates a new footer and points ll_footer_item, rcy_question and questionAdapter
     * at it; in the response path the old footer is removed first.
     */
    private void addFooterView(){
        View footerView = View.inflate(getActivity(), R.layout.footer_complete_layout, null);
        AppCompatTextView tv_wk_title = (AppCompatTextView) footerView.findViewById(R.id.tv_wk_title);
        ll_footer_item = footerView.findViewById(R.id.ll_footer_item);
        rcy_question = (RecyclerView) footerView.findViewById(R.id.rcy_question);
        initRcyQuestion();
        tv_wk_title.setText("试题正确率");
        xr.addFooterView(footerView);
    }

    private void initRcyQuestion(){

        questionAdapter = new CommonRecycleViewAdapter<PublishHomeWork>(getActivity(), R.layout.frag_complete_qes_item, qesList) {
            @Override
            public void convert(final ViewHolderHelper helper, PublishHomeWork bean) {
                // Type "10" shows correct and wrong counts, any other type shows audited and
                // unaudited counts. The unused pair is set to empty text because rows are recycled
                // and would otherwise keep text from an earlier item.
                String type = bean.getType();
                // The number is the 1-based row position, so row 0 shows "1".
                helper.setText(R.id.tv_question_num,helper.getLayoutPosition() + 1+"");
                if ("10".equals(type)){
                    helper.setText(R.id.tv_no_correct_num, bean.getCorrectNum() + "");
                    helper.setText(R.id.tv_wrong_num, bean.getWrongNum() + "");
                    helper.setText(R.id.tv_audited_num, "");
                    helper.setText(R.id.tv_unaudited_num, "");
                }else{
                    helper.setText(R.id.tv_audited_num, bean.getAuditedNum() + "");
                    helper.setText(R.id.tv_unaudited_num, bean.getUnauditedNum() + "");
                    helper.setText(R.id.tv_no_correct_num, "");
                    helper.setText(R.id.tv_wrong_num, "");
                }
                helper.getView(R.id.item_qes_complete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes 0 so showCompletion sends the question list and uses the row
                        // position as is.
                        showCompletion(helper, 0);
                    }
                });
            }
        };
        rcy_question.setNestedScrollingEnabled(false);
        rcy_question.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcy_question.setAdapter(questionAdapter);
    }


    /**
     * Collects each question's option-user lists in question order, then starts the detail
     * activity with them as JSON, plus hwid, the list for the chosen section and the tapped row's
     * index. The option data always comes from the questions, even when a video row was tapped.
     */
    private void showCompletion(final ViewHolderHelper helper, final int type){
        // Filled in onNext; entry i belongs to question i of questionAdapter.getAll().
        final List<List<List<PublishHomeWorkUserInfo>>> optionuser = new ArrayList<>();
        Observable.from(questionAdapter.getAll())
                .map(new Func1<PublishHomeWork, List<List<PublishHomeWorkUserInfo>>>() {
                    @Override
                    public List<List<PublishHomeWorkUserInfo>> call(PublishHomeWork bean) {
                        List<List<PublishHomeWorkUserInfo>> opotionuser = null;
                        // A question without option users gets a one-entry list holding an empty
                        // list, so each question adds exactly one entry and the indexes stay
                        // aligned.
                        if (bean.getOpotionUser() == null) {
                            opotionuser = new ArrayList<>();
                            List<PublishHomeWorkUserInfo> list = new ArrayList<PublishHomeWorkUserInfo>();
                            opotionuser.add(list);
                        } else {
                            opotionuser = bean.getOpotionUser();
                        }
                        return opotionuser;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<List<PublishHomeWorkUserInfo>>>() {
                    @Override
                    public void onCompleted() {
                        Intent intent = new Intent(getActivity(), PerQuestionCompletionActivity.class);
                        Gson gson = new Gson();
                        String optionUser = gson.toJson(optionuser);
                        intent.putExtra("optionuser", optionUser);
                        intent.putExtra("hwid", hwid);
                        if (type == 1) {
                            //设置 当前界面是观看情况
                            intent.putParcelableArrayListExtra("publishHomeWork", (ArrayList<? extends Parcelable>) adapter.getAll());
                            // Subtracting 2 turns the row's position in xr, which counts the rows
                            // ahead of the first video, into an index into adapter.getAll();
                            // position 2 gives index 0.
                            intent.putExtra("index", helper.getAdapterPosition()-2);
                            intent.putExtra("title", "学生观看情况");
                        } else {
                            intent.putParcelableArrayListExtra("publishHomeWork", (ArrayList<? extends Parcelable>) questionAdapter.getAll());
                            // The nested question list has no rows ahead of its items, so its
                            // position is already the index.
                            intent.putExtra("index", helper.getAdapterPosition());
                        }
                        startActivity(intent);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<List<PublishHomeWorkUserInfo>> lists) {
                        // map never yields null here, so every question's entry is added and the
                        // order is kept.
                        if (lists != null) {
                            optionuser.add(lists);
                        }
                    }
                });
    }


    /**
     * Must run before any response is handled, because removeEmptyFooter and addEmptyFooter read
     * classicLoadMoreFooter.
     */
    private void initLoadMoreFooter() {
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }
}
