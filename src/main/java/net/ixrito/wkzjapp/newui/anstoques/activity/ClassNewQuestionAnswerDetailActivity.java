/*
 * Shows one class question with a paged list of its answers, and lets a logged-in user go on to
 * write an answer. Loading runs as a fixed chain: initView reads the ids from the launch intent,
 * getQuestionData fetches the question, and only that reply builds the list adapter and header
 * before getData asks for the first page of answers. getData writes into both the adapter and the
 * header's count label, so it cannot run any earlier. The paging offset lives in start: onRefresh
 * resets it, onLoadMore continues from it, and an answer-submitted event triggers a refresh. The
 * shared video player is released whenever the screen pauses, backs out or is destroyed.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressFrameLayout;
import com.willy.ratingbar.ScaleRatingBar;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.AnswerListBean;
import net.ixrito.wkzjapp.bean.QuestionAnswerBean;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.bean.media.Media;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.anstoques.adapter.MediaAdapter;
import net.ixrito.wkzjapp.widegt.itemdecoration.CommonItemDecorationThinLineProvider;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;
import net.ixrito.wkzjapp.widegt.pulltorefresh.LoadMutilStateFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class ClassNewQuestionAnswerDetailActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {


    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.xr)
    XRecyclerView xr;


    private CommonRecycleViewAdapter adapter;
    /**
     * Question id from the launch intent, or 0 if the extra is missing. It is sent with both the
     * question and the answer-list requests and is passed to the write-answer screen.
     */
    private int questionid;
    /**
     * Offset of the next answer page: the number of answers received since the last refresh, sent
     * as the start parameter.
     */
    private int start;
    /**
     * Question detail from the first request. It stays null until that reply arrives, and the
     * header and every answer-list reply read it.
     */
    private QuestionAnswerBean questionAnswerBean;
    private RecyclerView header_rv;
    private CommonRecycleViewAdapter<MediaPic> picAdapter;
    @Bind(R.id.pfl)
    ProgressFrameLayout pfl;
    /**
     * Answer count label inside the list header. It is assigned in addHeader, so getData may only
     * run after the header has been built.
     */
    private AppCompatTextView tv_answer_num;
    private ClassicLoadMoreFooter classicLoadMoreFooter;
    private boolean isthesamesubject;
    @Bind(R.id.tv_answer)
    TextView tvAnswer;
    private int clsid;

    @Bind(R.id.ll_my_answer)
    LinearLayout ll_my_answer;

    /**
     * Builds the intent that opens this screen. Its two extra keys must match the ones read back
     * in getIntentData.
     */
    public static Intent getLaunchIntent(Context from, int questionid, int clsid) {
        Intent intent = new Intent(from, ClassNewQuestionAnswerDetailActivity.class);
        intent.putExtra("tag_clsid", clsid);
        intent.putExtra("tag_item_id", questionid);
        return intent;
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_new_question_answer_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The loading state stays until the first answer-list reply calls showContent. The event
        // subscription and the footer lookup are set up before the network chain starts.
        pfl.showLoading();
        initTitle();
        onMsg();
        initLoadMoreFooter();
        getIntentData();
        getQuestionData();

    }

    private void initTitle() {
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tb.setTitleText(getString(R.string.question_detail));
    }

    private void onMsg() {
        // When an answer is submitted, the list reloads from offset 0 so the new answer shows up.
        // The listener is registered through mRxManager.
        mRxManager.on("submit_answer_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                onRefresh();
            }
        });
    }

    private void initLoadMoreFooter() {
        // Keeps a typed handle to the list's load-more footer; getData and onLoadMore use it to
        // show the paging status.
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();

    }

    private void getIntentData() {
        Intent intent = getIntent();
        questionid = intent.getIntExtra("tag_item_id", 0);
        clsid = intent.getIntExtra("tag_clsid", 0);

    }


    private void getQuestionData() {
        Map<String, Object> map = new HashMap<>();
        map.put("questionid", questionid);
        // The question id is sent as a JSON object request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).getQuestionDetail(body)
                .compose(RxSchedulers.<BaseRespose<QuestionAnswerBean>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<QuestionAnswerBean>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<QuestionAnswerBean> questionAnswerBeanBaseRespose) {
                        questionAnswerBean = questionAnswerBeanBaseRespose.getData();
                        // The list is built only here, after the question arrives, because the
                        // header reads questionAnswerBean and getData needs the adapter and the
                        // count label that initRcy creates.
                        initRcy();
                        getData();
                    }
                });


    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("questionid", questionid);
        map.put("start", start);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).getAnswerList(body)
                .compose(RxSchedulers.<BaseRespose<List<AnswerListBean>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<AnswerListBean>>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<AnswerListBean>> listBaseRespose) {

                        List<AnswerListBean> data = listBaseRespose.getData();
                        // itemCount is the server's total number of answers, not the size of this
                        // page. It fills the header label and decides whether more pages remain.
                        int itemCount = listBaseRespose.getItemCount();
                        pfl.showContent();
                        tv_answer_num.setText("(" + itemCount + ")");
                        String resolved = questionAnswerBean.getResolved();
                        // When the question's resolved value is "1", the bottom answer bar is
                        // hidden. Any other value, including null, shows it.
                        if ("1".equals(resolved)) {
                            ll_my_answer.setVisibility(View.GONE);
                        } else {
                            ll_my_answer.setVisibility(View.VISIBLE);
                        }
                        // A null or empty first page clears the list and shows the empty footer in
                        // place of the load-more footer; a later one ends load-more.
                        if (data != null && data.size() > 0) {
                            removeEmptyFooter();
                            // The offset advances by the size of the page actually received and is
                            // then compared with the total. Example: with a total of 25 and pages
                            // of 10, start is 10 after the first page and 25 > 10 keeps load-more
                            // available; after the third page start is 25 and the footer turns to
                            // THE_END.
                            start += data.size();
                            // A refresh replaces the whole list and ends the pull indicator; a
                            // load-more appends to it.
                            if (adapter.getPageBean().isRefresh()) {
                                stopRefreshing();
                                adapter.replaceAll(data);
                            } else {
                                adapter.addAll(data);
                            }

                            if (itemCount > start) {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                            } else {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                            }
                        } else if (start == 0) {
                            adapter.clear();
                            stopRefreshing();
                            addEmptyFooter();
                        } else {
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // On failure only the refresh indicator is cleared. start and the list
                        // stay as they were, so the same page can be requested again.
                        super._onError(message);
                        stopRefreshing();
                    }
                });


    }

    private void addEmptyFooter() {
        // The footer container is cleared first so that repeated empty replies do not add another
        // empty footer. The empty footer's height is the screen height minus a fixed dimension so
        // that it fills the space below the header, and the load-more footer is hidden while it
        // shows.
        removeEmptyFooter();
        LoadMutilStateFooter loadMutilStateFooter = new LoadMutilStateFooter(this);
        xr.addFooterView(loadMutilStateFooter);
        loadMutilStateFooter.setTips(getString(R.string.no_question_answer_to_publish));
        loadMutilStateFooter.setHeight(DisplayUtil.getScreenHeight(this) - getResources().getDimensionPixelSize(R.dimen.px720));

        if (classicLoadMoreFooter.getVisibility() == View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.GONE);
        }
    }

    private void removeEmptyFooter() {
        // Removes every view from the list's footer container, including the empty-state footer,
        // and makes the load-more footer visible again for a non-empty page.
        LinearLayout footerContainer = xr.getFooterContainer();
        footerContainer.removeAllViews();
        if (classicLoadMoreFooter.getVisibility() != View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.VISIBLE);
        }
    }

    private void stopRefreshing() {
        // Acts only while the page bean is in refresh mode, so a call from a load-more reply
        // leaves the list untouched. The null checks let it be called before the list exists.
        if (xr != null && adapter != null && adapter.getPageBean().isRefresh()) {
            xr.setRefreshing(false);
            adapter.getPageBean().setRefresh(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each way of leaving the screen stops and releases the shared video player, so no video
        // started here keeps playing in the background.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    private void initRcy() {

        // Each answer row shows the author, the time, the avatar, a tag, optional text and a grid
        // of media.
        adapter = new CommonRecycleViewAdapter<AnswerListBean>(this, R.layout.class_new_question_detail) {
            @Override
            public void convert(ViewHolderHelper helper, final AnswerListBean answerListBean) {
                helper.setText(R.id.tv_name, answerListBean.getUsername());
                helper.setText(R.id.tv_time, TimeUtil.getStringByFormat(answerListBean.getCreatetime(), TimeUtil.dateFormatYMDHMS));
                ImageView iv_logo = helper.getView(R.id.iv_logo);
                ImageLoaderUtils.display(ClassNewQuestionAnswerDetailActivity.this, iv_logo, answerListBean.getUseravatar());
                helper.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArrayList<Integer> list = new ArrayList<Integer>();
                        list.add(answerListBean.getUserid());
                    }
                });

                // A usertype of "50" gets the first tag text and background. Every other value,
                // including null, gets the second.
                String usertype = answerListBean.getUsertype();
                if ("50".equals(usertype)) {
                    helper.setText(R.id.tv_answer_ques_tag, "问");
                    helper.setBackgroundRes(R.id.tv_answer_ques_tag, R.drawable.shape_bg_answer_wen);
                } else {
                    helper.setText(R.id.tv_answer_ques_tag, "答");
                    helper.setBackgroundRes(R.id.tv_answer_ques_tag, R.drawable.shape_bg_answer_tag);
                }
                String description = answerListBean.getDescription();
                // TextUtils.isEmpty treats null and "" alike. Setting visibility in both branches
                // keeps a recycled row from showing the previous answer's text.
                if (TextUtils.isEmpty(description)) {
                    helper.setVisible(R.id.tv_desc, false);
                } else {
                    helper.setVisible(R.id.tv_desc, true);
                    helper.setText(R.id.tv_desc, description);
                }

                List<Media> medias = answerListBean.getData();
                RecyclerView rv_media = helper.getView(R.id.rv_media);
                // A new media adapter is built on every bind, so a recycled row never keeps the
                // previous answer's media.
                initMediaRc(medias, rv_media);


            }

        };
        // The header holding the question and the answer count is added after the adapter is set.
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);
        xr.setIAdapter(adapter);
        xr.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        xr.addItemDecoration(CommonItemDecorationThinLineProvider.create(this, 0, 0));
        xr.addHeaderView(addHeader());
    }

    private void initMediaRc(List<Media> medias, RecyclerView rv_media) {

        MediaAdapter mediaAdapter = new MediaAdapter(this);
        // The media grid shows three items per row.
        rv_media.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_media.setAdapter(mediaAdapter);
        rv_media.setNestedScrollingEnabled(false);
        rv_media.setFocusable(false);
        // A text-only answer comes without its data list (the answer list of ClassQuestionAnswerActivity
        // reads the same reply the same way).
        if (medias != null) {
            mediaAdapter.replaceAll(medias);
        }
    }

    private View addHeader() {
        // The header is inflated without a parent and filled once from questionAnswerBean. A later
        // refresh therefore updates only the count label, not the question itself.
        View view = getLayoutInflater().inflate(R.layout.qa_header_detail, null);
        AppCompatTextView tv_detail = (AppCompatTextView) view.findViewById(R.id.tv_detail);
        header_rv = (RecyclerView) view.findViewById(R.id.rv);
        AppCompatTextView tv_class_name = (AppCompatTextView) view.findViewById(R.id.tv_class_name);
        AppCompatTextView tv_name = (AppCompatTextView) view.findViewById(R.id.tv_name);
        AppCompatTextView tv_end_time = (AppCompatTextView) view.findViewById(R.id.tv_end_time);
        LinearLayout ll_answer_marking = (LinearLayout) view.findViewById(R.id.ll_answer_marking);
        ScaleRatingBar scaleRatingBar = (ScaleRatingBar) view.findViewById(R.id.scaleRatingBar);
        AppCompatImageView iv_answer_icon = (AppCompatImageView) view.findViewById(R.id.iv_answer_icon);
        tv_answer_num = (AppCompatTextView) view.findViewById(R.id.tv_answer_num);
        String resolved = questionAnswerBean.getResolved();
        int score = questionAnswerBean.getScore();

        tv_class_name.setText(questionAnswerBean.getClassname());
        // The class name view is hidden when the name is null or empty.
        tv_class_name.setVisibility(TextUtils.isEmpty(questionAnswerBean.getClassname()) ? View.GONE : View.VISIBLE);
        if ("1".equals(resolved)) {
            iv_answer_icon.setVisibility(View.VISIBLE);
        } else {
            iv_answer_icon.setVisibility(View.GONE);
        }
        // A score of 0 hides the rating row. Any other score is shown on a read-only rating bar.
        if (score == 0) {
            ll_answer_marking.setVisibility(View.GONE);
        } else {
            ll_answer_marking.setVisibility(View.VISIBLE);
            scaleRatingBar.setRating(score);
            scaleRatingBar.setIsIndicator(true);
        }

        tv_detail.setText(questionAnswerBean.getDescription());
        tv_name.setText(questionAnswerBean.getUsername());
        tv_end_time.setText(TimeUtil.getStringByFormat(questionAnswerBean.getCreatetime(), TimeUtil.dateFormatMDHM1));

        suitRv();

        return view;
    }


    private void suitRv() {
        // Each header picture is a square one third of the screen width, so a 1080 px wide screen
        // gives 360 x 360 px, laid out in a horizontal strip.
        final int screenWidth = DisplayUtil.getScreenWidth(this);
        picAdapter = new CommonRecycleViewAdapter<MediaPic>(this, R.layout.desgin_item_micro_lesson_detail_desc_img) {
            @Override
            public void convert(ViewHolderHelper helper, final MediaPic mediaPic) {
                ImageView iv_img = helper.getView(R.id.iv_img);
                ViewGroup.LayoutParams layoutParams = iv_img.getLayoutParams();
                layoutParams.height = screenWidth / 3;
                layoutParams.width = screenWidth / 3;
                iv_img.setLayoutParams(layoutParams);

                ImageLoaderUtils.display(ClassNewQuestionAnswerDetailActivity.this, iv_img, mediaPic.getUri());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap opens the media viewer on the full list of pictures, starting at
                        // the tapped picture's index in the adapter.
                        List<MediaPic> mediaPics = getAll();
                        List<IMedia> iMedias = new ArrayList<IMedia>();
                        iMedias.addAll(mediaPics);
                        JumpManager.getInstance().toSeeMedia(ClassNewQuestionAnswerDetailActivity.this, (ArrayList<IMedia>) iMedias, getAll().indexOf(mediaPic));
                    }
                });
            }
        };
        header_rv.setAdapter(picAdapter);
        header_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        setImageData(questionAnswerBean.getImages());

    }

    /**
     * Replaces the header pictures, and does nothing if called before suitRv has created the
     * picture adapter.
     */
    public void setImageData(List<MediaPic> strings) {
        if (picAdapter != null)
            picAdapter.replaceAll(strings);
    }


    @OnClick(R.id.tv_answer)
    public void onViewClicked() {
        // A user who is not logged in goes to the login screen instead of the answer editor.
        if (!AppApplication.getLoginUserBean().isLogin()) {
            JumpManager.getInstance().toLogin(this);
        } else {
            answerThisQues();
        }
    }

    private void answerThisQues() {
        JumpManager.getInstance().toWriteAnswer(this, questionid);
    }

    @Override
    public void onRefresh() {
        // Paging restarts from the first page, and the refresh flag makes getData replace the list
        // instead of appending to it.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Asks for the next page from the current start only when the footer allows it, and marks
        // the footer as loading while the request runs.
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();

        }
    }
}
