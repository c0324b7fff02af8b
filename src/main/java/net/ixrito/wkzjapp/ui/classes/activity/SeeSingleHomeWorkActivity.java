/*
 * Shows one homework item passed in the intent as an IQuestion: a video lesson, a choice or
 * written question, or an online question rendered in a web page. initView reads the item, sets up
 * the title bar, video size and web view, then showSubject picks a layout by getType and
 * getQuesttype and fills it. Choice options are built as checkboxes in mAnswer, pre-checked from
 * getCorrect, while online questions are sent to the page as JSON through the bridge. The
 * title-bar back button and the analysis buttons send event 99 to the video player before leaving,
 * and onDestroy releases the player and tears down the web view.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.StringUtils;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.OnlineQuestionInfo;
import net.ixrito.wkzjapp.bean.PublishHomeWork;
import net.ixrito.wkzjapp.bean.UnPublishHomeWork;
import net.ixrito.wkzjapp.bean.base.IQuestion;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.ui.homework.activity.QuestionImageDetailActivity;
import net.ixrito.wkzjapp.ui.homework.activity.SeeAnalysisActivity;
import net.ixrito.wkzjapp.ui.homework.activity.SeeOnlineQuestionAnalysisActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.media.HVideoPlayer;

public class SeeSingleHomeWorkActivity extends BaseActivity {


    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.ll_question)
    LinearLayout ll_question;
    @Bind(R.id.ll_tiny_class)
    LinearLayout ll_tiny_class;
    @Bind(R.id.qstn_detail_title)
    TextView mQstnTitle;
    @Bind(R.id.qstn_detail_desc)
    AppCompatTextView mQstnDesc;
    @Bind(R.id.qstn_detail_images)
    LinearLayout mImages;
    @Bind(R.id.ll_answer)
    LinearLayout ll_answer;
    @Bind(R.id.tv_right_answer)
    TextView tv_right_answer;
    @Bind(R.id.tv_see_analysis)
    AppCompatTextView tv_see_analysis;
    @Bind(R.id.ll_choose)
    LinearLayout mAnswer;
    @Bind(R.id.video_player)
    HVideoPlayer mVideoPlayer;
    @Bind(R.id.qstn_webview)
    BridgeWebView quest_webview;
    @Bind(R.id.ll_online_question)
    LinearLayout ll_online_question;
    /**
     * The item being shown, read once in initView; most methods read it, so it must be set before
     * showSubject runs.
     */
    private IQuestion baseHomeWork;
    private String stem;
    private List<String> optioninfo;
    /**
     * Zero-based position of the item; the question title and the online page both show it plus
     * one.
     */
    private int index;

    @Override
    public int getLayoutId() {
        return R.layout.act_see_single_homework;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

        // If the extra is absent this is null, and showSubject then throws on getType.
        baseHomeWork = getIntent().getParcelableExtra("baseHomeWork");

        initHeader();
        MyUtils.suitVideoSize(this, mVideoPlayer);
        // initWebView runs before showSubject, so the bridge handler is set and the page is
        // loading before the online branch calls callHandler.
        initWebView();
        showSubject();

    }

    private void initWebView() {
        // Removes these named JavaScript interfaces, which some older system WebViews register, so
        // page scripts cannot call into them.
        quest_webview.removeJavascriptInterface("searchBoxJavaBridge_");
        quest_webview.removeJavascriptInterface("accessibility");
        quest_webview.removeJavascriptInterface("accessibilityTraversal");
        // Keeps the web view from offering to store passwords typed into the page.
        quest_webview.getSettings().setSavePassword(false);
        // DefaultHandler answers page messages that name no registered handler.
        quest_webview.setDefaultHandler(new DefaultHandler());
        // Plain-http pictures in a question still load; plain-http scripts do not.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            quest_webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The page gets its question content later through the updateData handler called in
        // showOnlineQuestDetail.
        quest_webview.loadUrl("https://static1.homework.example/App/AIPractice/page/questiondetail.html");

        quest_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                Log.d("eee", cm.message() + " -- From line "
                        + cm.lineNumber() + " of "
                        + cm.sourceId());
                return true;
            }
        });
    }

    private void showSubject() {
        // A null type string makes this switch throw NullPointerException; an unlisted type
        // changes no visibility and only the answer text below is filled.
        switch (baseHomeWork.getType()) {
            case "01"://微课
                ll_answer.setVisibility(View.GONE);
                tv_see_analysis.setVisibility(View.GONE);
                showTinyClassView();
                showTinyClassDetail(baseHomeWork);
                break;
            case "02"://题
                // Only quest types 01, 02 and 03 act here; any other value leaves the layout's
                // default visibilities.
                switch (baseHomeWork.getQuesttype()){
                    case "01"://单选题
                    case "02"://多选题
                        tv_see_analysis.setVisibility(View.VISIBLE);
                        ll_answer.setVisibility(View.VISIBLE);
                        // Choice types show the answer section and lettered options, with the
                        // correct letters pre-checked.
                        showChooseNum(baseHomeWork.getOptionnum(),baseHomeWork.getQuesttype());
                        showQuestionView();//显示题目的布局
                        showQuestionDetail(baseHomeWork);//题目答案布局
                        break;

                    case "03"://解答题
                        // Written answers have no options, so the answer section is hidden but the
                        // analysis link stays.
                        ll_answer.setVisibility(View.GONE);
                        tv_see_analysis.setVisibility(View.VISIBLE);
                        showQuestionView();//显示题目的布局
                        showQuestionDetail(baseHomeWork);//题目答案布局
                        break;
                }
                break;
            case "03"://在线题
                // Online questions also build option boxes, and they send stem and options to the
                // web page.
                showChooseNum(baseHomeWork.getOptionnum(),baseHomeWork.getQuesttype());
                showOnlineQuestDetail(baseHomeWork);
                showOnlineQuestionView();
                break;
        }

        //正确答案
        if (baseHomeWork.getCorrect() != null && baseHomeWork.getCorrect().size() != 0){
            StringBuilder sb=new StringBuilder();
            for (int i=0;i<baseHomeWork.getCorrect().size();i++){
                sb.append(baseHomeWork.getCorrect().get(i));
                if (i!=baseHomeWork.getCorrect().size()-1){
                    sb.append(" ");
                }
            }
            tv_right_answer.setText(sb.toString());
        }

    }

    private void showOnlineQuestDetail(IQuestion baseHomeWork) {
        String stem = "";
        List<String> options = null;
        // Only PublishHomeWork and UnPublishHomeWork carry a stem and options; any other IQuestion
        // sends an empty stem and an empty list.
        if (baseHomeWork instanceof PublishHomeWork) {
            stem = ((PublishHomeWork) baseHomeWork).getStem();
            options = ((PublishHomeWork) baseHomeWork).getOptioninfo();
        } else if (baseHomeWork instanceof UnPublishHomeWork) {
            stem = ((UnPublishHomeWork) baseHomeWork).getStem();
            options = ((UnPublishHomeWork) baseHomeWork).getOptioninfo();
        } else options = new ArrayList<>();

        OnlineQuestionInfo onlineQuestionInfo=new OnlineQuestionInfo();
        onlineQuestionInfo.setIndex(index+1);
        onlineQuestionInfo.setStem(stem);
        onlineQuestionInfo.setOptioninfo(options);
        // Sends the data as a JSON string to the page's updateData handler; the page's reply is
        // ignored.
        quest_webview.callHandler("updateData", new Gson().toJson(onlineQuestionInfo), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    //选项数目
    private void showChooseNum(int optionnum,String questionType) {//1,2,3,4 == A,B,C,D
        // Clearing first keeps repeated calls from stacking duplicate option rows.
        mAnswer.removeAllViews();
        for (int i = 0; i < optionnum; i++) {
            // Turns the zero-based position into a letter: 0 gives A and 3 gives D; an optionnum
            // of 0 or less adds nothing.
            char s = (char) ('A' + i);
            createRadioButton(String.valueOf(s), i,questionType);
        }
    }

    private void createRadioButton(String option, int i,String questionType) {
        // Inflated with no parent, so the layout params are set by hand below before the row is
        // added to mAnswer.
        LinearLayout checkboxLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_answer_checkbox, null);
        CheckBox checkBox = (CheckBox) checkboxLayout.findViewById(R.id.cb);
        checkBox.setText(option);
        // The tag keeps the zero-based option position alongside the letter shown.
        checkBox.setTag(R.id.tag_answer_idx, i);
        //布局参数
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every option gets weight 1, so the options share mAnswer's space equally.
        lp.weight = 1f;
        lp.gravity = Gravity.CENTER;
        checkboxLayout.setLayoutParams(lp);
        checkboxLayout.setPadding(0, DisplayUtil.dip2px(10), 0, DisplayUtil.dip2px(10));

        // The box starts checked when its letter is in getCorrect, for quest types 01, 02 and 10;
        // any other type starts unchecked.
        switch (baseHomeWork.getQuesttype()){
            case "01"://单选题
                if (baseHomeWork.getCorrect()!= null && baseHomeWork.getCorrect().contains(option)){
                    checkBox.setChecked(true);
                }
                break;
            case "02"://多选题
                if (baseHomeWork.getCorrect()!= null && baseHomeWork.getCorrect().contains(option)){
                    checkBox.setChecked(true);
                }
                break;
            case "10":
                if (baseHomeWork.getCorrect()!= null && baseHomeWork.getCorrect().contains(option)){
                    checkBox.setChecked(true);
                }
                break;
        }

        // A checked box gets the on background when isRightAnswer is true and the wrong background
        // otherwise; unchecked boxes look the same in both cases.
        if (isRightAnswer(baseHomeWork)){
            checkBox.setTextColor(checkBox.isChecked() ? getResources().getColor(R.color.white) : getResources().getColor(R.color.theme_main_basecolor));
            checkBox.setBackgroundResource(checkBox.isChecked() ? R.drawable.choose_background_on :R.drawable.choose_background_off);
        }else {
            checkBox.setTextColor(checkBox.isChecked() ? getResources().getColor(R.color.white) : getResources().getColor(R.color.theme_main_basecolor));
            checkBox.setBackgroundResource(checkBox.isChecked() ? R.drawable.choose_background_wrong :R.drawable.choose_background_off);
        }

        // Set after setChecked, so the starting state does not fire it; later toggles switch only
        // between the on and off backgrounds.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                compoundButton.setTextColor(b ? getResources().getColor(R.color.white) : getResources().getColor(R.color.theme_main_basecolor));
                compoundButton.setBackgroundResource(b ? R.drawable.choose_background_on :R.drawable.choose_background_off);
            }
        });
        mAnswer.addView(checkboxLayout);
    }

    /**
     * A null getCorrect() gives false, as in createRadioButton's null test.
     */
    private boolean isRightAnswer(IQuestion baseHomeWork){
        boolean isRightAnswer=false;
        if (baseHomeWork.getCorrect() != null && baseHomeWork.getCorrect().size()==baseHomeWork.getCorrect().size()){
            isRightAnswer=true;
            for (String answer:baseHomeWork.getCorrect()){
                if (baseHomeWork.getCorrect().contains(answer)){
                    isRightAnswer=true;
                }else {
                    isRightAnswer=false;
                    break;
                }
            }
        }else {
            isRightAnswer=false;
        }

        return isRightAnswer;
    }

    private void showQuestionDetail(IQuestion baseHomeWork) {
        // Stays empty for any type or quest type not listed below, leaving only the number in the
        // title.
        String question_type = "";
        switch (baseHomeWork.getType()){
            case "01"://微课
                question_type = " 微课";
                break;

            case "02"://题
                switch (baseHomeWork.getQuesttype()){
                    case "01"://单选题
                        question_type = " 单选";
                        break;
                    case "02"://多选题
                        question_type = " 多选";
                        break;
                    case "03"://解答题
                        question_type = " 解答题";
                        break;
                }
                break;

        }
        int index = 0;
        // Uses the field index, not the local one above; e.g. a field value of 0 with quest type
        // 01 gives "1 单选".
        mQstnTitle.setText((this.index + 1 + question_type));
        String desc = baseHomeWork.getQuestdesc();
        // An empty description hides the text view rather than leaving a blank line.
        if (StringUtils.isEmpty(desc)) {
            mQstnDesc.setVisibility(View.GONE);
        } else {
            mQstnDesc.setVisibility(View.VISIBLE);
            mQstnDesc.setText(desc);
        }
        //加载图片
        mImages.removeAllViews();

        // getImages must not be null, since the loop throws on a null list.
        for (MediaPic qstnImage : baseHomeWork.getImages()) {
            ImageView iv = new ImageView(mImages.getContext());
            // Each image's tag records its position, counted from 0 by the local index.
            iv.setTag(R.id.tag_answer_idx, index++);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            iv.setLayoutParams(lp);
            ImageLoaderUtils.display(mContext, iv, qstnImage.getUri());

            mImages.addView(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position from the tag rather than from the loop, so the detail
                    // screen opens at the tapped image.
                    int index = (int) v.getTag(R.id.tag_answer_idx);
                    QuestionImageDetailActivity.startAction(mContext, index, baseHomeWork);
                }
            });
        }
    }

    private void showQuestionView() {
        ll_question.setVisibility(View.VISIBLE);
        ll_tiny_class.setVisibility(View.GONE);
        ll_online_question.setVisibility(View.GONE);
    }

    private void showTinyClassView() {
        ll_question.setVisibility(View.GONE);
        ll_tiny_class.setVisibility(View.VISIBLE);
        ll_online_question.setVisibility(View.GONE);
    }

    private void showOnlineQuestionView() {
        ll_question.setVisibility(View.GONE);
        ll_tiny_class.setVisibility(View.GONE);
        ll_online_question.setVisibility(View.VISIBLE);
    }

    private void showTinyClassDetail(IQuestion baseHomeWork) {
        // Prepares the player with the item's video URI and title.
        mVideoPlayer.setUp(baseHomeWork.getUri(), 1, baseHomeWork.getTitle());
    }


    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText("作业详情");

        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends event 99 to the player before finish, the same signal click sends before
                // opening another screen.
                mVideoPlayer.onEvent(99);
                finish();
            }
        });
    }

    @OnClick({R.id.tv_see_analysis,R.id.tv_see_online_analysis})
    public void click(View v) {
        setConcurrenceView(v);
        // The player gets event 99 before another activity takes over the screen.
        mVideoPlayer.onEvent(99);
        switch (v.getId()) {
            case R.id.tv_see_analysis://查看解析
                Intent intent=new Intent(this,SeeAnalysisActivity.class);
                intent.putExtra("questid",baseHomeWork.getQuestid());
                startActivity(intent);
                break;
            case R.id.tv_see_online_analysis://查看解析
                toSeeOnlineQuestionAnalysis();
                break;
        }
    }

    private void toSeeOnlineQuestionAnalysis(){
        Intent intent = new Intent(this, SeeOnlineQuestionAnalysisActivity.class);
        intent.putExtra("questid", baseHomeWork.getQuestid());
        // The fixed type value "20" goes with the question id to the online analysis screen.
        intent.putExtra("type", "20");
        // Only the first answer is passed, and only when there is at least one.
        if (baseHomeWork.getCorrect() != null && !baseHomeWork.getCorrect().isEmpty()) {
            intent.putExtra("rightAnswer",baseHomeWork.getCorrect().get(0));
        }
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // When hbackPreess returns true, the player has taken the back press and the activity
        // stays open; otherwise normal back handling runs.
        if (mVideoPlayer != null && mVideoPlayer.hbackPreess()) {

        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases any video player that is still active.
        JZVideoPlayer.releaseAllVideos();
        if (quest_webview != null) {
            // The web view is removed from its parent before destroy, as WebView.destroy expects.
            ViewParent parent = quest_webview.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(quest_webview);
            }

            quest_webview.stopLoading();
            // JavaScript is turned off and the history and content cleared before destroy; the
            // field is then nulled so later code finds no web view.
            quest_webview.getSettings().setJavaScriptEnabled(false);
            quest_webview.clearHistory();
            quest_webview.clearView();
            quest_webview.removeAllViews();

            quest_webview.destroy();
            quest_webview = null;
        }
    }
}
