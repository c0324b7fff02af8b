/*
 * Shows a homework list one item at a time, starting from the index given in the intent, with
 * previous and next buttons to move between items. The item's type string picks one of three
 * panels: "01" plays a video, "02" shows a question as sections in a three-column grid, and "03"
 * renders an online question in a bridged WebView. showSubject redraws the screen from
 * baseHomeWorkList and index; it runs once at start and again after every index change. The
 * picture-correction event handler and exitNotNormal work on the same current item. On leaving,
 * any unfinished video item is marked, the players are released and RESULT_OK is returned.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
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
import net.ixrito.wkzjapp.bean.media.Media;
import net.ixrito.wkzjapp.newui.newwork.event.CorrectPicEvent;
import net.ixrito.wkzjapp.newui.newwork.helper.CorrectOnPictureHelper;
import net.ixrito.wkzjapp.newui.newwork.helper.HomeworkHelper;
import net.ixrito.wkzjapp.ui.classes.adapter.section.QuestionDetailSection;
import net.ixrito.wkzjapp.ui.classes.adapter.section.StuAnswerSection;
import net.ixrito.wkzjapp.ui.homework.activity.SeeOnlineQuestionAnalysisActivity;
import net.ixrito.wkzjapp.widegt.media.HVideoPlayer;
import net.ixrito.wkzjapp.widegt.sectioned.SectionedRecyclerViewAdapter;

import rx.functions.Action1;

import wkb.core2.export.Wkb;

public class ReSeeHomeWorkActivity extends BaseActivity {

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
    /**
     * Container that showChooseNum empties and refills with one checkbox per answer option.
     */
    @Bind(R.id.ll_choose)
    LinearLayout mAnswer;
    @Bind(R.id.tv_right_answer)
    TextView tv_right_answer;
    @Bind(R.id.quest_webview)
    BridgeWebView quest_webview;
    @Bind(R.id.ll_online_question)
    LinearLayout ll_online_question;


    /**
     * Position of the shown item in baseHomeWorkList. showPreAndNext hides the buttons that would
     * move it past either end.
     */
    private int index;
    /**
     * Read from HomeworkHelper at start and written back to it after a state restore, so both
     * refer to the same list.
     */
    private ArrayList<BaseHomeWork> baseHomeWorkList;
    private SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter;
    private int taskid;
    /**
     * Taken from the intent. "10" makes every subjective item display as corrected; any other
     * value, or none, makes it display as uncorrected.
     */
    private String auditstatus;
    /**
     * When this is 1, the next button on the last item becomes a finish button that closes the
     * screen instead of advancing.
     */
    private  int type;


    @Override
    public int getLayoutId() {
        return R.layout.act_re_see_homework;
    }

    @Override
    public void initPresenter() {

    }


    /**
     * The event subscription and the helper are set up even when the list is missing. Everything
     * else is skipped then, so the screen stays unfilled.
     */
    @Override
    public void initView() {
        onMsg();
        initHelper();
        baseHomeWorkList = (ArrayList<BaseHomeWork>) HomeworkHelper.instance().getHomeworkList();
        if (baseHomeWorkList != null) {
            index = getIntent().getIntExtra("index", 0);
            taskid = getIntent().getIntExtra("taskid", 0);
            auditstatus = getIntent().getStringExtra("auditstatus");
            type = getIntent().getIntExtra("type", 0);

            // initRecyclerView must run before showSubject, because showSubject adds sections to
            // the adapter it creates.
            initHeader();
            suitVideoSize();
            initRecyclerView();
            initWebView();
            showSubject();
        }
    }


    /**
     * Listens for picture-correction results. For tag 1 it takes the current project JSON, has the
     * helper swap a local image path for the network URL, and stores the result as audit data on
     * the answer media at the event's position within the item now at index.
     */
    private void onMsg() {
        mRxManager.on("CORRECT_PIC_RESULT", new Action1<CorrectPicEvent>() {
            @Override
            public void call(CorrectPicEvent correctPicEvent) {
                // helper is assigned right after this subscription is made, so the check covers an
                // event that arrives before then.
                if (helper != null && correctPicEvent != null) {
                    if (correctPicEvent.getTag() == 1) {
                        BaseHomeWork baseHomeWork;
                        try {
                            baseHomeWork = baseHomeWorkList.get(index);
                            String wkdata = Wkb.project2Json();
                            String json = helper.replaceLocalPathToNetUrl(correctPicEvent.getResultid(), wkdata, correctPicEvent.getNetImgUrl());
                            if (baseHomeWork != null) {
                                List<Media> media = baseHomeWork.getAnswerdata();
                                if (media != null && media.size() > 0) {
                                    // An out-of-range position throws here; the catch below logs
                                    // it and leaves the media unchanged.
                                    Media me = media.get(correctPicEvent.getCruuPostion());
                                    me.setAuditdata(json);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Kept outside the try block so the list is redrawn even when the update
                        // failed.
                        sectionedRecyclerViewAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }


    /**
     * The list goes into the saved state so that it can be recovered after the activity is
     * recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (baseHomeWorkList != null) {
            outState.putParcelableArrayList("baseHomeWorkList", baseHomeWorkList);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        baseHomeWorkList = (ArrayList<BaseHomeWork>) savedInstanceState.get("baseHomeWorkList");
        // Puts the restored list back into HomeworkHelper so the helper and this screen share it
        // again.
        HomeworkHelper.instance().setHomeworList(baseHomeWorkList);
    }

    private CorrectOnPictureHelper helper;

    private void initHelper() {
        helper = CorrectOnPictureHelper.getInstance();
    }

    /**
     * Removes three JavaScript interface names that some older WebView versions add on their own,
     * disables password saving and routes unmatched bridge messages to DefaultHandler. The
     * question page is loaded only after that.
     */
    private void initWebView() {
        quest_webview.removeJavascriptInterface("searchBoxJavaBridge_");
        quest_webview.removeJavascriptInterface("accessibility");
        quest_webview.removeJavascriptInterface("accessibilityTraversal");
        quest_webview.getSettings().setSavePassword(false);
        quest_webview.setDefaultHandler(new DefaultHandler());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, compatibility mode lets the page load some plain-HTTP content from its
            // HTTPS origin.
            quest_webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        quest_webview.loadUrl("https://static.example/app/AIPractice/page/questiondetail.html");
        quest_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                Log.d(TAG, cm.message() + " -- From line "
                        + cm.lineNumber() + " of "
                        + cm.sourceId());
                // Returning true marks the console message as handled, so the WebView does not log
                // it again itself.
                return true;
            }
        });

    }


    /**
     * Sizes the player to the full screen width at a 16:9 ratio.
     */
    private void suitVideoSize() {
        int wid = DisplayUtil.getScreenWidth(this);
        ViewGroup.LayoutParams layoutParams = mVideoPlayer.getLayoutParams();
        layoutParams.width = wid;
        // Multiplying before dividing keeps precision: a width of 1080 gives 1080*9/16 = 607,
        // while 1080/16*9 would give 603.
        layoutParams.height = wid * 9 / 16;
        mVideoPlayer.setLayoutParams(layoutParams);
    }


    /**
     * The grid has three columns, so items that take one span sit three to a row.
     */
    private void initRecyclerView() {
        sectionedRecyclerViewAdapter = new SectionedRecyclerViewAdapter();
        final GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = sectionedRecyclerViewAdapter.getSectionItemViewType(position);
                switch (type) {
                    // header and footer span the full row
                    case 0:
                    case 1:
                        return 3;
                    default:
                        // Every item of a question-detail section fills the whole row. Items of
                        // any other section, such as the student's answers, take one cell each.
                        if (sectionedRecyclerViewAdapter.getSectionForPosition(position) instanceof QuestionDetailSection) {
                            return 3;
                        } else {
                            return 1;
                        }
                }
            }
        });
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(sectionedRecyclerViewAdapter);
    }

    /**
     * Refreshes the counter and buttons first, then draws the current item according to its type.
     * An item whose type matches no case leaves the panels as they were.
     */
    private void showSubject() {
        showPreAndNext();
        BaseHomeWork baseHomeWork = baseHomeWorkList.get(index);
        switch (baseHomeWork.getType()) {
            case "01":
                showTinyClassView();
                showTinyClassDetail(baseHomeWork);
                break;
            // showQuestionView makes the answer bar visible. Choice questions ("01", "02") keep
            // it, and subjective ones ("03") hide it again.
            case "02":
                showQuestionView();
                switch (baseHomeWork.getQuesttype()) {
                    case "01":
                    case "02":
                        ll_answer.setVisibility(View.VISIBLE);
                        showChooseNum(baseHomeWork.getOptionnum(), baseHomeWork.getQuesttype());
                        showRinghtAnswer(baseHomeWork);
                        showQuestionDetail(baseHomeWork);
                        break;
                    case "03":
                        ll_answer.setVisibility(View.GONE);

                        //已经订正成功
                        if (!TextUtils.isEmpty(auditstatus) && "10".equals(auditstatus)) {
                            baseHomeWork.setAuditstatus("10");
                        } else {
                            baseHomeWork.setAuditstatus("01");
                        }

                        // The status was just set to "01" or "10", so exactly one of these cases
                        // runs.
                        switch (baseHomeWork.getAuditstatus()) {
                            case "01":
                                showUnCorrectDetail(baseHomeWork);
                                break;
                            case "10":
                                showCorrectedDetail(baseHomeWork);
                                break;
                        }
                        break;
                }
                break;
            // An online question reuses the option boxes and the correct-answer text; its stem and
            // options are drawn by the web page.
            case "03":
                showChooseNum(baseHomeWork.getOptionnum(), baseHomeWork.getQuesttype());
                showRinghtAnswer(baseHomeWork);
                showOnlineQuestDetail(baseHomeWork);
                showOnlineQuestionView();

                break;
        }
    }

    /**
     * Sends the 1-based question number, the stem and the options as JSON to the page's
     * "updateData" handler. The page's reply is only logged.
     */
    private void showOnlineQuestDetail(BaseHomeWork baseHomeWork) {
        OnlineQuestionInfo questionInfo = new OnlineQuestionInfo();
        questionInfo.setIndex(index + 1);
        questionInfo.setStem(baseHomeWork.getStem());
        questionInfo.setOptioninfo(baseHomeWork.getOptioninfo());
        quest_webview.callHandler("updateData", new Gson().toJson(questionInfo), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Log.i(TAG, "reponse data from js " + data);

            }
        });

    }

    /**
     * Joins the correct answers with single spaces: ["A", "C"] gives "A C", and an empty list
     * gives empty text.
     */
    private void showRinghtAnswer(BaseHomeWork baseHomeWork) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < baseHomeWork.getCorrect().size(); i++) {
            sb.append(baseHomeWork.getCorrect().get(i));
            if (i != baseHomeWork.getCorrect().size() - 1) {
                sb.append(" ");
            }
        }
        tv_right_answer.setText(sb.toString());
    }


    /**
     * Clears any previous sections, then shows the question detail followed by the student's
     * answer section.
     */
    private void showCorrectedDetail(BaseHomeWork baseHomeWork) {
        resetQuestionPage();
        QuestionDetailSection questionDetailSection = new QuestionDetailSection(this, baseHomeWork, index);
        StuAnswerSection stuAnswerSection = new StuAnswerSection(this, baseHomeWork);

        sectionedRecyclerViewAdapter.addSection(questionDetailSection);
        sectionedRecyclerViewAdapter.addSection(stuAnswerSection);

        sectionedRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Same section order as showCorrectedDetail; the two are chosen by the item's audit status.
     */
    private void showUnCorrectDetail(BaseHomeWork baseHomeWork) {
        resetQuestionPage();
        QuestionDetailSection questionDetailSection = new QuestionDetailSection(mContext, baseHomeWork, index);
        StuAnswerSection stuAnswerSection = new StuAnswerSection(this, baseHomeWork);

        sectionedRecyclerViewAdapter.addSection(questionDetailSection);
        sectionedRecyclerViewAdapter.addSection(stuAnswerSection);

        sectionedRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void showQuestionDetail(BaseHomeWork baseHomeWork) {
        resetQuestionPage();
        QuestionDetailSection questionDetailSection = new QuestionDetailSection(mContext, baseHomeWork, index);
        sectionedRecyclerViewAdapter.addSection(questionDetailSection);
        sectionedRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Sections are removed only when there are some, so the first call on an empty adapter does
     * nothing here.
     */
    private void resetQuestionPage() {
        if (sectionedRecyclerViewAdapter.getSectionsMap().size() > 0) {
            sectionedRecyclerViewAdapter.removeAllSections();
        }
    }

    /**
     * The first parameter is the number of options: 4 creates boxes labeled A to D, and 0 or less
     * creates none.
     */
    private void showChooseNum(int type, String questType) {
        mAnswer.removeAllViews();

        int max = type;
        for (int i = 0; i < max; i++) {
            // Letters come from character arithmetic: 'A' + 2 gives 'C'.
            String txt = String.valueOf((char) ('A' + i));
            createRadioButton(txt, i, questType);

        }
    }

    /**
     * Builds one option box, checks it if the student's answer list contains its letter, and
     * colors it by whether the whole answer is right.
     */
    private void createRadioButton(String txt, int i, String questType) {
        LinearLayout header = (LinearLayout) getLayoutInflater().inflate(R.layout.view_checkbox, null);
        final CheckBox radioButton = (CheckBox) header.findViewById(R.id.cb);
        BaseHomeWork baseHomeWork = baseHomeWorkList.get(index);
        radioButton.setText(txt);
        // Stores the zero-based option index on the box under tag_answer_idx.
        radioButton.setTag(R.id.tag_answer_idx, i);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER;

        header.setLayoutParams(layoutParams);
        header.setPadding(0, DisplayUtil.dip2px(10), 0, DisplayUtil.dip2px(10));

        // Only choice questions ("01", "02") pre-check boxes, so for any other question type every
        // box starts unchecked.
        switch (baseHomeWork.getQuesttype()) {
            case "01":
                if (baseHomeWork.getAnswer() != null && baseHomeWork.getAnswer().contains(txt)) {
                    radioButton.setChecked(true);
                }
                break;
            case "02":
                if (baseHomeWork.getAnswer() != null && baseHomeWork.getAnswer().contains(txt)) {
                    radioButton.setChecked(true);
                }
                break;
        }


        // Checked boxes get the normal "on" background when the full answer is right and the wrong
        // background otherwise. Unchecked boxes look the same in both cases.
        if (isRightAnswer(baseHomeWork)) {
            radioButton.setTextColor(radioButton.isChecked() ? getResources().getColor(R.color.white) : getResources().getColor(R.color.common_gray));
            radioButton.setBackgroundResource(radioButton.isChecked() ? R.drawable.stu_choose_background_on : R.drawable.choose_background_off);
        } else {
            radioButton.setTextColor(radioButton.isChecked() ? getResources().getColor(R.color.white) : getResources().getColor(R.color.common_gray));
            radioButton.setBackgroundResource(radioButton.isChecked() ? R.drawable.choose_background_wrong : R.drawable.choose_background_off);
        }

        // Added after the initial setChecked, so the starting state does not trigger it. Any later
        // toggle uses the "on" style even when the answer is wrong.
        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                buttonView.setTextColor(isChecked ? getResources().getColor(R.color.white) : getResources().getColor(R.color.common_gray));
                buttonView.setBackgroundResource(isChecked ? R.drawable.stu_choose_background_on : R.drawable.choose_background_off);
            }
        });
        mAnswer.addView(header);
    }

    /**
     * True only when the answer has as many entries as the correct list and contains each correct
     * entry, so order does not matter.
     */
    private boolean isRightAnswer(BaseHomeWork baseHomeWork) {
        // For example, correct [A, C] with answer [C, A] is right, answer [A] fails the count
        // check, and a null answer is always wrong.
        if (baseHomeWork.getAnswer() != null && baseHomeWork.getCorrect().size() == baseHomeWork.getAnswer().size()) {//个数一样
            for (String s : baseHomeWork.getCorrect()) {//循环答案
                if (!baseHomeWork.getAnswer().contains(s)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }


    /**
     * Each of the three view methods sets the question grid, the video panel and the online panel,
     * so exactly one panel stays visible. The video panel also hides the answer bar.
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

    /**
     * Loads the video URI and title in screen mode 0, shows the small thumbnail and hides the
     * player's own back button.
     */
    private void showTinyClassDetail(BaseHomeWork homeWork) {
        mVideoPlayer.setUp(homeWork.getUri(), 0, homeWork.getTitle());
        ImageLoaderUtils.display(this, mVideoPlayer.thumbImageView, homeWork.getThumbsmall());
        mVideoPlayer.backButton.setVisibility(View.INVISIBLE);

    }


    private void showPreAndNext() {
        // The counter is 1-based: index 2 of 5 items shows "3/5".
        tv_num.setText((index + 1) + "/" + baseHomeWorkList.size());
        // A single item hides both buttons. The first item shows only next, a middle item shows
        // both, and the last item shows only previous unless type is 1.
        if (baseHomeWorkList.size() <= 1) {
            ll_pre.setVisibility(View.GONE);
            ll_next.setVisibility(View.GONE);
        } else {
            if (index == 0) {
                ll_pre.setVisibility(View.GONE);
                ll_next.setVisibility(View.VISIBLE);
                tv_next.setText("下一题");
            } else if (index == baseHomeWorkList.size() - 1) {
                // With type 1 the last item keeps next visible, relabels it "完成" and restyles it
                // as a filled button; clicking it then closes the screen.
                if(type == 1){
                    ll_next.setVisibility(View.VISIBLE);
                    ll_pre.setVisibility(View.VISIBLE);
                    tv_next.setText("完成");
                    ll_next.setBackgroundResource(R.drawable.shape_conner_base_color);
                    tv_next.setTextColor(Color.WHITE);
                    ll_next.setPadding(DisplayUtil.dip2px(20),DisplayUtil.dip2px(10),DisplayUtil.dip2px(20),DisplayUtil.dip2px(10));
                }else{
                    ll_next.setVisibility(View.GONE);
                    ll_pre.setVisibility(View.VISIBLE);
                }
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
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Shared handler for previous, next and the analysis link.
     */
    @OnClick({R.id.ll_pre, R.id.ll_next, R.id.tv_see_analysis})
    public void click(View view) {
        // Runs before index changes so that the item being left is the one marked.
        exitNotNormal();
        switch (view.getId()) {
            case R.id.ll_pre:
                resetMediaplayer();
                index--;
                showSubject();
                break;
            case R.id.ll_next:
                resetMediaplayer();
                // On the last item with type 1, next closes the screen; otherwise it advances the
                // index.
                if(type == 1 && index == baseHomeWorkList.size()-1){
                    onBackPressed();
                }else{
                    index++;
                    showSubject();
                }
                break;
            case R.id.tv_see_analysis:
                toSeeOnlineQuestionAnalysis();
                break;
        }
    }

    /**
     * Opens the analysis screen for the current item, passing its resource id as questid.
     */
    private void toSeeOnlineQuestionAnalysis() {
        Intent intent = new Intent(this, SeeOnlineQuestionAnalysisActivity.class);
        BaseHomeWork baseHomeWork = baseHomeWorkList.get(index);
        intent.putExtra("questid",baseHomeWork.getResid());
        intent.putExtra("type","20");
        // Sends the first element of getCorrect() under the key rightAnswer, or an empty string
        // when there is none.
        List<String> correct = baseHomeWork.getCorrect();
        intent.putExtra("rightAnswer", correct != null && !correct.isEmpty() ? correct.get(0) : "");
        startActivity(intent);
    }


    @Override
    public void onBackPressed() {
        // When the video player reports that it handled the back press itself, nothing else
        // happens.
        if (mVideoPlayer == null || !mVideoPlayer.hbackPreess()) {
            exitNotNormal();

            JZVideoPlayer.releaseAllVideos();
            NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();

            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

    }

    /**
     * Only video items ("01") are affected: any status other than "10" becomes "05". Items of
     * other types keep their status.
     */
    private void exitNotNormal() {
        BaseHomeWork baseHomeWork = baseHomeWorkList.get(index);
        switch (baseHomeWork.getType()) {
            case "01":
                if (!"10".equals(baseHomeWork.getStatus())) {
                    baseHomeWork.setStatus("05");
                }
                break;
        }
    }


    /**
     * Releases the NiceVideoPlayer whenever the screen is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    /**
     * The WebView is detached from its parent before destroy, because destroy is meant for a
     * WebView that is no longer in the view tree.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (quest_webview != null) {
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
            // Clearing the field keeps later code from reaching the destroyed WebView.
            quest_webview = null;
        }
    }

    /**
     * Stops every JZ video before the index changes, so playback from the previous item does not
     * continue.
     */
    private void resetMediaplayer() {
        JZVideoPlayer.releaseAllVideos();
    }

}
