/*
 * Shows one item at a time from a homework list passed in the Intent and lets the user step back
 * and forth through it. initView reads the list and the starting index, sets up the title bar, the
 * video size, the grid list and the web view, and then showSubject renders the item at index.
 * showSubject picks the layout from the item's type: a video player for "01", grid sections plus
 * option boxes for "02", and a bridged web page for "03". The index field drives every step. click
 * moves the index and calls showSubject again, and exitNotNormal updates the current item's status
 * before the index changes.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.BaseHomeWork;
import net.ixrito.wkzjapp.bean.OnlineQuestionInfo;
import net.ixrito.wkzjapp.ui.classes.adapter.section.OldStuAnswerSection;
import net.ixrito.wkzjapp.ui.classes.adapter.section.QuestionDetailSection;
import net.ixrito.wkzjapp.ui.classes.adapter.section.TeaCorrectSection;
import net.ixrito.wkzjapp.ui.homework.activity.SeeOnlineQuestionAnalysisActivity;
import net.ixrito.wkzjapp.widegt.media.HVideoPlayer;
import net.ixrito.wkzjapp.widegt.sectioned.SectionedRecyclerViewAdapter;

public class OldReSeeHomeWorkActivity extends BaseActivity {

    private final String TAG = this.getClass().getSimpleName();

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.rv)
    RecyclerView rv;

    @Bind(R.id.ll_tiny_class)
    LinearLayout ll_tiny_class;

    @Bind(R.id.video_player)
    HVideoPlayer mVideoPlayer;

    @Bind(R.id.tv_pre)
    TextView tv_pre;
    @Bind(R.id.tv_next)
    TextView tv_next;
    @Bind(R.id.tv_num)
    TextView tv_num;

    @Bind(R.id.ll_pre)
    LinearLayout ll_pre;
    @Bind(R.id.ll_next)
    LinearLayout ll_next;

    @Bind(R.id.ll_answer)
    LinearLayout ll_answer;

    @Bind(R.id.ll_choose)
    LinearLayout mAnswer;

    @Bind(R.id.tv_right_answer)
    TextView tv_right_answer;

    @Bind(R.id.quest_webview)
    BridgeWebView quest_webview;

    @Bind(R.id.ll_online_question)
    LinearLayout ll_online_question;

    /**
     * Filled once from the Intent and never replaced; every show method reads the current item
     * from it through index.
     */
    private ArrayList<BaseHomeWork> baseHomeWorkList;

    /**
     * Position of the shown item. It stays within 0..size-1 because showPreAndNext hides the prev
     * button on the first item and the next button on the last.
     */
    private int index;
    private SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter;
    private int taskid;


    @Override
    public int getLayoutId() {
        return R.layout.act_re_see_homework;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

        // showPreAndNext and showSubject read this list directly, so the Intent must carry it. A
        // missing index extra starts at item 0.
        baseHomeWorkList = getIntent().getParcelableArrayListExtra("baseHomeWorkList");
        index = getIntent().getIntExtra("index", 0);
        taskid = getIntent().getIntExtra("taskid", 0);

        // The order matters: showSubject adds sections to the adapter built in initRecyclerView,
        // and for type "03" it calls into the web view set up in initWebView, so both must run
        // first.
        initHeader();
        suitVideoSize();
        initRecyclerView();
        initWebView();
        showSubject();
    }

    private void initWebView() {
        // Drops these named JavaScript interfaces from the web view before any page is loaded into
        // it.
        quest_webview.removeJavascriptInterface("searchBoxJavaBridge_");
        quest_webview.removeJavascriptInterface("accessibility");
        quest_webview.removeJavascriptInterface("accessibilityTraversal");
        quest_webview.getSettings().setSavePassword(false);
        // The bridge's default handler answers page messages that do not name a registered
        // handler.
        quest_webview.setDefaultHandler(new DefaultHandler());
        if (Build.VERSION.SDK_INT >= 21) {
            // Mixed-content mode only exists from API 21, hence the version check.
            quest_webview.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The question page is loaded once here. showOnlineQuestDetail later pushes each item's
        // data into this same page rather than reloading it.
        quest_webview.loadUrl("https://static1.example/App/AIPractice/page/questiondetail.html");


        quest_webview.setWebChromeClient(new WebChromeClient() {
            // Page console output goes to logcat under TAG; returning true marks the message as
            // handled.
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMess) {

                Log.d(TAG, String.format("%s -- From line %s of %s", consoleMess.message(), consoleMess.lineNumber(), consoleMess.sourceId()));
                return true;
            }
        });
    }

    private void suitVideoSize() {
        int width = DisplayUtil.getScreenWidth(this);
        ViewGroup.LayoutParams layoutParams = mVideoPlayer.getLayoutParams();
        layoutParams.width = width;
        // Gives the player a 16:9 box at full screen width; for a width of 1080 the height is 1080
        // * 9 / 16 = 607, because integer division drops the .5.
        layoutParams.height = width * 9 / 16;
        mVideoPlayer.setLayoutParams(layoutParams);
    }

    private void initRecyclerView() {
        sectionedRecyclerViewAdapter = new SectionedRecyclerViewAdapter();
        // Three columns per row; the span lookup below decides how many columns each cell takes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // Item types 0 and 1 span all 3 columns. Other items span all 3 when they belong
                // to a QuestionDetailSection and take 1 column otherwise, which puts three of them
                // side by side.
                int type = sectionedRecyclerViewAdapter.getSectionItemViewType(position);
                switch (type) {
                    case 0:
                    case 1:
                        return 3;

                    default:
                        if (sectionedRecyclerViewAdapter.getSectionForPosition(position) instanceof QuestionDetailSection) {
                            return 3;
                        }
                        return 1;
                }
            }
        });

        rv.setLayoutManager(gridLayoutManager);
        rv.setAdapter(sectionedRecyclerViewAdapter);

    }

    private void showSubject() {
        showPreAndNext();
        // get throws if index is outside the list, which showPreAndNext's button hiding prevents.
        BaseHomeWork baseHomeWork = baseHomeWorkList.get(index);
        String type = baseHomeWork.getType();
        // A switch on a null type string throws; an unlisted type changes nothing, so the previous
        // item's views stay on screen.
        switch (type) {
            case "01":  //微课
                showTinyClassView();
                showTinyClassDetail(baseHomeWork);
                break;
            case "02": //习题
                showQuestionView();
                String questtype = baseHomeWork.getQuesttype();
                switch (questtype) {
                    case "01": //单选
                    case "02": //多选
                        ll_answer.setVisibility(View.VISIBLE);
                        // The option boxes are rebuilt from the option count; createRadioButton
                        // checks and colours them from the student's answer.
                        showChooseNum(baseHomeWork.getOptionnum(), baseHomeWork.getQuesttype());

                        /*正确答案*/
                        showRinghtAnswer(baseHomeWork);
                        showQuestionDetail(baseHomeWork);
                        break;
                    case "03": //简答
                        // Short-answer items have no option boxes, so the row that
                        // showQuestionView just made visible is hidden again.
                        ll_answer.setVisibility(View.GONE);
                        String auditstatus = baseHomeWork.getAuditstatus();
                        // Only "01" and "10" add sections; any other status leaves the adapter as
                        // it was.
                        switch (auditstatus) {
                            case "01":  //未批改
                                showUnCorrectDetail(baseHomeWork);
                                break;
                            case "10":  //已批改
                                showCorrectedDetail(baseHomeWork);
                                break;
                        }
                        break;
                }
                break;
            case "03":  //智能题
                // Intelligent questions reuse the option row and the correct-answer text, and then
                // the item's data is sent to the web page before its container is shown.
                showChooseNum(baseHomeWork.getOptionnum(), baseHomeWork.getQuesttype());
                showRinghtAnswer(baseHomeWork);
                showOnlineQuestDetail(baseHomeWork);
                showOnlineQuestionView();
                break;
        }

    }

    private void showOnlineQuestDetail(BaseHomeWork baseHomeWork) {
        OnlineQuestionInfo onlineQuestionInfo = new OnlineQuestionInfo();
        // The displayed number is 1-based: index 0 is sent as 1.
        onlineQuestionInfo.setIndex(index + 1);
        onlineQuestionInfo.setStem(baseHomeWork.getStem());
        onlineQuestionInfo.setOptioninfo(baseHomeWork.getOptioninfo());
        // The item is serialised to JSON and passed to the page's "updateData" handler; the page's
        // reply is only logged.
        quest_webview.callHandler("updateData", new Gson().toJson(onlineQuestionInfo), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Log.i(TAG, "reponse data from js " + data);
            }
        });
    }

    private void showRinghtAnswer(BaseHomeWork baseHomeWork) {
        // Joins the correct options with single spaces, for example ["A", "C"] becomes "A C". An
        // empty list gives empty text, and getCorrect() must not be null.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < baseHomeWork.getCorrect().size(); i++) {
            stringBuilder.append(baseHomeWork.getCorrect().get(i));
            if (i != baseHomeWork.getCorrect().size() - 1) {
                stringBuilder.append(" ");
            }
        }
        tv_right_answer.setText(stringBuilder.toString());
    }

    /**
     * 显示已批改的详情
     *
     * @param baseHomeWork
     */
    private void showCorrectedDetail(BaseHomeWork baseHomeWork) {
        // Sections are cleared first so they do not pile up when the user moves between items.
        resetQuestionPage();
        // Sections appear in the order they are added: the question, then the student's answer,
        // then the teacher's correction.
        sectionedRecyclerViewAdapter.addSection(new QuestionDetailSection(mContext, baseHomeWork, index));
        sectionedRecyclerViewAdapter.addSection(new OldStuAnswerSection(mContext, baseHomeWork));
        sectionedRecyclerViewAdapter.addSection(new TeaCorrectSection(mContext, baseHomeWork));
        sectionedRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * 显示未批改的详情
     *
     * @param baseHomeWork
     */
    private void showUnCorrectDetail(BaseHomeWork baseHomeWork) {
        resetQuestionPage();
        sectionedRecyclerViewAdapter.addSection(new QuestionDetailSection(mContext, baseHomeWork, index));
        sectionedRecyclerViewAdapter.addSection(new OldStuAnswerSection(mContext, baseHomeWork));
        sectionedRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * 显示题的详情
     *
     * @param baseHomeWork
     */
    private void showQuestionDetail(BaseHomeWork baseHomeWork) {
        resetQuestionPage();
        sectionedRecyclerViewAdapter.addSection(new QuestionDetailSection(mContext, baseHomeWork, index));
        sectionedRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void resetQuestionPage() {
        // Clears only when at least one section is present.
        if (sectionedRecyclerViewAdapter.getSectionsMap().size() > 0) {
            sectionedRecyclerViewAdapter.removeAllSections();
        }
    }

    /**
     * 显示选择答案
     */
    private void showChooseNum(int optionnum, String questionType) {
        // Old option boxes are removed first; otherwise the new boxes would be added after the
        // previous item's.
        mAnswer.removeAllViews();
        for (int i = 0; i < optionnum; i++) {
            // Letters are built from the character code starting at 65, so options 0, 1 and 2
            // become "A", "B" and "C".
            createRadioButton(String.valueOf((char) (i + 65)), i, questionType);
        }
    }

    private void createRadioButton(String text, int idx, String questionType) {
        // Inflated without a parent, so the layout params must be set by hand before the view is
        // added to mAnswer.
        LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.view_checkbox, null);
        CheckBox radioButton = (CheckBox) view.findViewById(R.id.cb);

        /*当前index*/
        BaseHomeWork baseHomeWork = baseHomeWorkList.get(index);

        radioButton.setText(text);
        // Stores the 0-based option position, for example 2 for "C".
        radioButton.setTag(R.id.tag_answer_idx, idx);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1f;
        layoutParams.gravity = Gravity.CENTER;
        view.setLayoutParams(layoutParams);
        view.setPadding(0, DisplayUtil.dip2px(10), 0, DisplayUtil.dip2px(10));

        // Both cases do the same thing: a box is checked when the student's answer list contains
        // its letter. A null answer leaves every box unchecked, and a null question type throws.
        switch (baseHomeWork.getQuesttype()) {
            case "01": //单选

                /*学生答案*/
                if (baseHomeWork.getAnswer() != null) {
                    if (baseHomeWork.getAnswer().contains(text)) {  //选中
                        radioButton.setChecked(true);
                    }
                }
                break;

            case "02": //多选

                /*学生答案*/
                if (baseHomeWork.getAnswer() != null) {
                    if (baseHomeWork.getAnswer().contains(text)) {  //选中
                        radioButton.setChecked(true);
                    }
                }

                break;
        }

        // An unanswered question (null getAnswer()) counts as not right. Checked options show
        // the "on" background when the whole answer is right and the "wrong" background otherwise.
        // Unchecked options look the same in both cases.
        if (isRightAnswer(baseHomeWork)) {
            radioButton.setTextColor(radioButton.isChecked() ? getResources().getColor(R.color.white) : getResources().getColor(R.color.common_gray));
            radioButton.setBackgroundResource(radioButton.isChecked() ? R.drawable.choose_background_on : R.drawable.choose_background_off);
        } else {
            radioButton.setTextColor(radioButton.isChecked() ? getResources().getColor(R.color.white) : getResources().getColor(R.color.common_gray));
            radioButton.setBackgroundResource(radioButton.isChecked() ? R.drawable.choose_background_wrong : R.drawable.choose_background_off);
        }

        // The listener is attached after the initial setChecked, so the initial colouring above
        // stays. Later toggles always use the "on" background whether or not the answer is right.
        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                buttonView.setTextColor(isChecked ? getResources().getColor(R.color.white) : getResources().getColor(R.color.common_gray));
                buttonView.setBackgroundResource(isChecked ? R.drawable.choose_background_on : R.drawable.choose_background_off);
            }
        });

        mAnswer.addView(view);
    }

    /*是否是正确答案*/
    private boolean isRightAnswer(BaseHomeWork baseHomeWork) {
        // Right means the two lists have the same size and every correct option appears in the
        // answer, with order ignored: correct [A, C] and answer [C, A] is right, but answer [A]
        // fails on size.
        if (baseHomeWork.getAnswer() != null && baseHomeWork.getCorrect().size() == baseHomeWork.getAnswer().size()) {
            for (String correct : baseHomeWork.getCorrect()) {
                if (!baseHomeWork.getAnswer().contains(correct)) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * The three show*View methods toggle the same four containers, and each one leaves exactly one
     * of ll_tiny_class, rv and ll_online_question visible.
     */
    private void showTinyClassView() {
        ll_answer.setVisibility(View.GONE);
        rv.setVisibility(View.GONE);
        ll_online_question.setVisibility(View.GONE);

        ll_tiny_class.setVisibility(View.VISIBLE);
    }

    private void showQuestionView() {
        rv.setVisibility(View.VISIBLE);
        ll_tiny_class.setVisibility(View.GONE);
        ll_online_question.setVisibility(View.GONE);

        ll_answer.setVisibility(View.VISIBLE);
    }

    private void showOnlineQuestionView() {
        rv.setVisibility(View.GONE);
        ll_tiny_class.setVisibility(View.GONE);
        ll_online_question.setVisibility(View.VISIBLE);

        ll_answer.setVisibility(View.VISIBLE);
    }

    private void showTinyClassDetail(BaseHomeWork baseHomeWork) {
        // The player is given the item's URI and title; thumbImageView shows the small thumbnail
        // until playback starts.
        mVideoPlayer.setUp(baseHomeWork.getUri(), 0, baseHomeWork.getTitle());
        ImageLoaderUtils.display(OldReSeeHomeWorkActivity.this, mVideoPlayer.thumbImageView, baseHomeWork.getThumbsmall());
        // The player's own back button is hidden, and the title bar's back action is used instead.
        mVideoPlayer.backButton.setVisibility(View.INVISIBLE);
    }

    private void showPreAndNext() {
        // Shows position over total, for example "3/10" for index 2 in a list of 10.
        tv_num.setText((index + 1) + "/" + baseHomeWorkList.size());
        // With one item or none, both buttons are hidden, so click can never move the index.
        if (baseHomeWorkList.size() <= 1) {
            ll_pre.setVisibility(View.GONE);
            ll_next.setVisibility(View.GONE);
        } else {
            // Hiding prev on the first item and next on the last keeps click's index-- and index++
            // inside the list.
            if (index == 0) {
                ll_pre.setVisibility(View.GONE);
                ll_next.setVisibility(View.VISIBLE);
            } else if (index == baseHomeWorkList.size() - 1) {
                ll_next.setVisibility(View.GONE);
                ll_pre.setVisibility(View.VISIBLE);
            } else {
                ll_pre.setVisibility(View.VISIBLE);
                ll_next.setVisibility(View.VISIBLE);
                tv_next.setText("下一题");
            }
        }
    }


    private void initHeader() {
        ntb.setBackVisibility(true);
        ntb.setTitleText("作业详情");
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops video, updates the current item's status and closes the screen without
                // going through onBackPressed.
                JZVideoPlayer.releaseAllVideos();
                exitNotNormal();
                finish();
            }
        });
    }

    @OnClick({R.id.ll_pre, R.id.ll_next, R.id.tv_see_analysis})
    public void click(View view) {
        // Runs before the index changes, so the status update applies to the item being left, not
        // the one being opened.
        exitNotNormal();
        switch (view.getId()) {
            case R.id.ll_pre:
                // Releases any playing video before showSubject switches to another item.
                resetMediaplayer();
                index--;
                showSubject();
                break;
            case R.id.ll_next:
                resetMediaplayer();
                index++;
                showSubject();
                break;
            case R.id.tv_see_analysis:  //查看解析
                toSeeOnlineQuestionAnalysis();
                break;
        }
    }

    private void toSeeOnlineQuestionAnalysis() {
        Intent mIntent = new Intent(this, SeeOnlineQuestionAnalysisActivity.class);
        BaseHomeWork baseHomeWork = baseHomeWorkList.get(index);
        mIntent.putExtra("questid", baseHomeWork.getResid());
        mIntent.putExtra("type", "20");
        // Sends the first entry of getCorrect() as the right answer, or an empty string when there
        // is none.
        List<String> correct = baseHomeWork.getCorrect();
        // The analysis screen gets only the first correct option; lists with several correct
        // options pass just their first entry.
        mIntent.putExtra("rightAnswer", correct != null && !correct.isEmpty() ? correct.get(0) : "");
        startActivity(mIntent);
    }

    @Override
    public void onBackPressed() {
        // When the player reports that it handled the back press, the screen stays open and
        // nothing else runs.
        if (mVideoPlayer != null && mVideoPlayer.hbackPreess()) {
            return;
        }
        exitNotNormal();
        JZVideoPlayer.releaseAllVideos();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onBackPressed();
    }

    /**
     * 不正常的退出，比如未播放完退出, 更新状态
     */
    private void exitNotNormal() {
        // Only video items ("01") are changed: any status other than "10" becomes "05". The change
        // is made on the list object in memory.
        BaseHomeWork baseHomeWork = baseHomeWorkList.get(index);
        switch (baseHomeWork.getType()) {
            case "01":  //微课
                if (!"10".equals(baseHomeWork.getStatus())) {  //未学习完成
                    baseHomeWork.setStatus("05");
                }
                break;
            case "02": //习题
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the NicePlayer whenever the screen leaves the foreground, not only on back.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (quest_webview  != null) {
            // The web view is detached from its parent before it is destroyed.
            ViewParent parent = quest_webview.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(quest_webview);
            }

            quest_webview.stopLoading();
            quest_webview.getSettings().setJavaScriptEnabled(false);
            quest_webview.clearHistory();
            quest_webview.clearView();
            quest_webview.removeAllViews();
            quest_webview.destroy();

            // Nulled so that the null check above skips this cleanup if onDestroy runs again.
            quest_webview  = null;
        }
    }

    private void resetMediaplayer() {
        // Releases every JZ video player, which stops playback of the current video item.
        JZVideoPlayer.releaseAllVideos();
    }
}
