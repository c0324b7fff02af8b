/*
 * Shows a list of homework items, received in the intent, one at a time, and picks the layout from
 * each item's type: a video player, a native question panel with images and lettered answer boxes,
 * or a web page filled through a JavaScript bridge. initView reads the list and the starting
 * position, sets up the title bar, the video size and the web view, and then draws the first item
 * with showSubject. The previous and next controls change the shared index and call showSubject
 * again. The analysis buttons open other activities with the current question id. onDestroy
 * releases the video players and tears down the web view.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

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

import rx.functions.Action1;

public class SeeHomeWorkActivity extends BaseActivity {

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
    @Bind(R.id.tv_right_answer)
    TextView tv_right_answer;
    @Bind(R.id.tv_see_analysis)
    AppCompatTextView tv_see_analysis;
    @Bind(R.id.quest_webview)
    BridgeWebView quest_webview;
    @Bind(R.id.ll_online_question)
    LinearLayout ll_online_question;
    @Bind(R.id.ll_choose)
    LinearLayout mAnswer;
    @Bind(R.id.video_player)
    HVideoPlayer mVideoPlayer;

    /**
     * Items to page through, read from the "HomeWorkList" extra. index is the zero-based position
     * of the item on screen, and every display and click method reads the current item through it.
     */
    private ArrayList<IQuestion> baseHomeWorkList;
    private int index;


    @Override
    public int getLayoutId() {
        return R.layout.act_see_homework;
    }

    @Override
    public void initPresenter() {
    }

    /**
     * initWebView runs before showSubject because an item of type "03" pushes data into
     * quest_webview straight away. When the "index" extra is absent, paging starts at the first
     * item.
     */
    @Override
    public void initView() {
        baseHomeWorkList = getIntent().getParcelableArrayListExtra("HomeWorkList");
        index = getIntent().getIntExtra("index",0);
        onMsg();
        initHeader();
        MyUtils.suitVideoSize(this,mVideoPlayer);
        initWebView();
        showSubject();
    }

    private void initWebView(){
        quest_webview.removeJavascriptInterface("searchBoxJavaBridge_");
        quest_webview.removeJavascriptInterface("accessibility");
        quest_webview.removeJavascriptInterface("accessibilityTraversal");
        quest_webview.getSettings().setSavePassword(false);
        quest_webview.setDefaultHandler(new DefaultHandler());
        // setMixedContentMode exists only from API level 21, so older devices keep the web view's
        // default handling.
        if (Build.VERSION.SDK_INT >= 21) {
            quest_webview.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        quest_webview.loadUrl("https://static1.homework.example/App/AIPractice/page/questiondetail.html");
        // Forwards page console output to logcat along with its line and source. Returning true
        // marks the message as handled.
        quest_webview.setWebChromeClient(new WebChromeClient() {
            public boolean onConsoleMessage(ConsoleMessage cm) {
                Log.d("eee", cm.message() + " -- From line "
                        + cm.lineNumber() + " of "
                        + cm.sourceId());
                return true;
            }

        });
    }

    /**
     * Registers a callback under the key "homework_is_corrected" with mRxManager. When that
     * callback is invoked, the activity closes.
     */
    private void onMsg(){
        mRxManager.post("homework_is_corrected", new Action1<String>() {
            @Override
            public void call(String s) {
                finish();
            }
        });
    }

    /**
     * Sets the "n/total" counter and shows only the paging arrows that have somewhere to go. For
     * example, with 5 items: index 0 shows "1/5" with next only, index 4 shows "5/5" with previous
     * only, and index 2 shows both and also sets the next label's text. A list of one item hides
     * both arrows.
     */
    private void showSubject() {
        final int questionKind;
        tv_num.setText((index + 1) + "/" + baseHomeWorkList.size());
        if (baseHomeWorkList.size() <= 1){
            ll_pre.setVisibility(View.GONE);
            ll_next.setVisibility(View.GONE);
        }else{
            if (index == 0){
                ll_pre.setVisibility(View.GONE);
                ll_next.setVisibility(View.VISIBLE);
            }else if(index == baseHomeWorkList.size() - 1){
                ll_next.setVisibility(View.GONE);
                ll_pre.setVisibility(View.VISIBLE);
            }else{
                ll_pre.setVisibility(View.VISIBLE);
                ll_next.setVisibility(View.VISIBLE);
                tv_next.setText("下一题");
            }
        }

        // Type "01" plays the item as a video. Type "02" draws it as a native question. Type "03"
        // shows the web view. Any other type changes only the counter and the answer text, so the
        // panels from the previous item stay on screen.
        IQuestion baseHomeWork = baseHomeWorkList.get(index);
        switch (baseHomeWork.getType()) {
            //微课
            case "01":
                ll_answer.setVisibility(View.GONE);
                tv_see_analysis.setVisibility(View.GONE);
                showTinyClassView();
                showTinyClassDetail(baseHomeWork);
                break;
            case "02":
                // questionKind folds the three question sub-types into two layouts: choice
                // questions also show the answer row, while "03" hides it. An unrecognised
                // questtype maps to -1, and no case in the next switch handles it.
                switch (baseHomeWork.getQuesttype()) {
                    case "01":
                        //单选
                        questionKind = 0;
                        break;
                    case "02":
                        //多选
                        questionKind = 1;
                        break;
                    case "03":
                        //解答
                        questionKind = 2;

                        break;
                    default:
                        questionKind = -1;
                        break;
                }
                switch (questionKind) {
                    case 0:
                    case 1:
                        tv_see_analysis.setVisibility(View.VISIBLE);
                        ll_answer.setVisibility(View.VISIBLE);
                        showChooseNum(baseHomeWork.getOptionnum(),baseHomeWork.getQuesttype());
                        showQuestionView();
                        showQuestionDetail(baseHomeWork);
                        break;
                    case 2:
                        ll_answer.setVisibility(View.GONE);
                        tv_see_analysis.setVisibility(View.VISIBLE);
                        showQuestionView();
                        showQuestionDetail(baseHomeWork);
                        break;
                }
                break;
            // This branch builds the answer boxes and fills the web page, but it does not set
            // ll_answer or tv_see_analysis, so their visibility carries over from the previous
            // item.
            case "03":
                showChooseNum(baseHomeWork.getOptionnum(),baseHomeWork.getQuesttype());
                showOnlineQuestDetail(baseHomeWork);
                showOnlineQuestionView();
                break;
        }
        // With no correct answers the answer text is cleared for this item and the method stops
        // here.
        if (baseHomeWork.getCorrect() == null || baseHomeWork.getCorrect().size() == 0){
            tv_right_answer.setText("");
            return;
        }
        // Joins the correct answers with single spaces and no trailing space. For example,
        // ["A","C"] becomes "A C".
        StringBuilder answer = new StringBuilder();

        for (int i = 0; i < baseHomeWork.getCorrect().size(); i++) {
            answer.append(baseHomeWork.getCorrect().get(i));
            if (i != baseHomeWork.getCorrect().size() -1){
                answer.append(" ");
            }
        }
        tv_right_answer.setText(answer.toString());
    }

    /**
     * Only PublishHomeWork and UnPublishHomeWork supply a stem and options. Any other item sends
     * an empty stem and an empty option list. The index sent is one-based so that it matches the
     * on-screen counter. The data travels as Gson JSON to the page's "updateData" handler, and any
     * reply is ignored.
     */
    private void showOnlineQuestDetail(IQuestion baseHomeWork){
        String content = "";
        List<String> options;
        if(baseHomeWork instanceof PublishHomeWork){
            PublishHomeWork onlineQuestion = (PublishHomeWork) baseHomeWork;
            content = onlineQuestion.getStem();
            options = onlineQuestion.getOptioninfo();
        }else if(baseHomeWork instanceof UnPublishHomeWork){
            UnPublishHomeWork onlineQuestion = (UnPublishHomeWork) baseHomeWork;
            content = onlineQuestion.getStem();
            options = onlineQuestion.getOptioninfo();
        }else{
            options = new ArrayList<>();
        }

        final OnlineQuestionInfo onlineQuestionInfo = new OnlineQuestionInfo();
        onlineQuestionInfo.setIndex(index + 1);
        onlineQuestionInfo.setStem(content);
        onlineQuestionInfo.setOptioninfo(options);
        quest_webview.callHandler("updateData", new Gson().toJson(onlineQuestionInfo), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    /**
     * Clears the previous item's boxes, then adds one box per option, lettered from 'A'. For
     * example, num 3 gives A, B, C. A num of 0 or less leaves the row empty, and a num above 26
     * continues into the characters that follow 'Z'.
     */
    private void showChooseNum(int num, String type) {
        mAnswer.removeAllViews();
        for (int i = 0; i < num; i++) {
            String a = String.valueOf((char) ('A' + i));
            createRadioButton(a,i,type);
        }
    }

    /**
     * 创建答案
     *
     * @param answer 答案
     */
    private void createRadioButton(String answer, int idx, String type) {
        // The checked state and the colours come from the current item, read through index, not
        // from the type argument.
        LinearLayout ll_item = (LinearLayout) getLayoutInflater().inflate(R.layout.view_answer_checkbox, null);
        CheckBox checkBox = (CheckBox) ll_item.findViewById(R.id.cb);
        IQuestion baseHomeWork = baseHomeWorkList.get(index);
        checkBox.setText(answer);
        // Stores the zero-based option position on the box, so box C carries 2.
        checkBox.setTag(R.id.tag_answer_idx,idx);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        params.gravity = Gravity.CENTER;
        ll_item.setLayoutParams(params);
        // The 10dp top and bottom padding is converted to pixels for the device's density.
        ll_item.setPadding(0, DisplayUtil.dip2px(10), 0, DisplayUtil.dip2px(10));

        // A box starts checked when its letter is in the correct list, for questtypes "10", "01"
        // and "02". Any other questtype leaves every box unchecked.
        switch (baseHomeWork.getQuesttype()) {
            case "10":
                if (baseHomeWork.getCorrect() != null && baseHomeWork.getCorrect().contains(answer)){
                    checkBox.setChecked(true);
                }
            case "01":
            case "02":
                if (baseHomeWork.getCorrect() != null && baseHomeWork.getCorrect().contains(answer)) {
                    checkBox.setChecked(true);
                }
                break;
        }
        // Picks the colour scheme from the correct list: the first branch uses the normal checked
        // background with grey unchecked text, and the second uses the wrong-answer background for
        // checked boxes.
        if (baseHomeWork.getCorrect() == null || isRightAnswer(baseHomeWork)){
            checkBox.setTextColor(checkBox.isChecked() ? getResources().getColor(R.color.white) : getResources().getColor(R.color.common_gray));
            checkBox.setBackgroundResource(checkBox.isChecked() ? R.drawable.choose_background_on : R.drawable.choose_background_off);
        }else{
            checkBox.setTextColor(checkBox.isChecked() ? getResources().getColor(R.color.white) : getResources().getColor(R.color.theme_main_basecolor));
            checkBox.setBackgroundResource(checkBox.isChecked() ? R.drawable.choose_background_wrong : R.drawable.choose_background_off);
        }

        // After the user toggles a box, its style follows the new state, and the normal checked
        // background is used even on boxes that started with the wrong-answer style.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                compoundButton.setTextColor(b ? getResources().getColor(R.color.white) : getResources().getColor(R.color.theme_main_basecolor));
                compoundButton.setBackgroundResource(b ? R.drawable.choose_background_on : R.drawable.choose_background_off);
            }
        });
        mAnswer.addView(ll_item);
    }

    private boolean isRightAnswer(IQuestion baseHomeWork){
        boolean same = false;
        if (baseHomeWork.getCorrect().size() == baseHomeWork.getCorrect().size()){
            for(String str : baseHomeWork.getCorrect()){
                if (! baseHomeWork.getCorrect().contains(str))return same;
            }
            same = true;
        }
        return same;
    }

    /**
     * Builds the title from the one-based position plus a type label. For example, index 2 with
     * type "02" and questtype "01" gives "3" followed by the single-choice label. An unmatched
     * type leaves only the number.
     */
    private void showQuestionDetail(final IQuestion baseHomeWork){
        String type = "";
        switch (baseHomeWork.getType()) {
            case "01":
                //微课
                type = " 微课";

                break;
            case "02":
                switch (baseHomeWork.getQuesttype()) {
                    case "01":
                        //单选
                        type = " 单选";
                        break;
                    case "02":
                        //多选
                        type = " 多选";
                        break;
                    case "03":
                        //解答
                        type = " 解答题";

                        break;
                }
                break;

        }
        mQstnTitle.setText((index + 1) + (type));
        String qstdesc = baseHomeWork.getQuestdesc();
        // A null or empty description hides the text view rather than showing a blank line.
        if (StringUtils.isEmpty(qstdesc)) {
            mQstnDesc.setVisibility(View.GONE);
        } else {
            mQstnDesc.setVisibility(View.VISIBLE);
            mQstnDesc.setText(qstdesc);
        }
        // This local index hides the field of the same name and only counts images. Each image is
        // tagged 0, 1, 2 and so on, so a tap opens QuestionImageDetailActivity at that image with
        // the whole question.
        int index = 0;
        mImages.removeAllViews();
        for (MediaPic qstnImage : baseHomeWork.getImages()) {
            RoundedImageView imageView = new RoundedImageView(mImages.getContext());
            imageView.setTag(R.id.tag_answer_idx,index++);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = 10;
            // Scales each image to the screen width while keeping its aspect ratio. For example, a
            // 540×300 image on a 1080-pixel-wide screen gives a scale of 0.5 and a height of 600.
            double scale = qstnImage.getWidth() * 1.0 / DisplayUtil.getScreenWidth(mContext) * 1.0;
            params.height = (int) (qstnImage.getHeight() / scale);
            imageView.setLayoutParams(params);
            imageView.setBorderColor(getResources().getColor(R.color.common_gray));
            imageView.setBorderWidth(1f);
            imageView.setCornerRadius(6f);
            ImageLoaderUtils.displayNoCropOptions(mContext, imageView, qstnImage.getUri());
            mImages.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int idx = (int) view.getTag(R.id.tag_answer_idx);
                    QuestionImageDetailActivity.startAction(mContext, idx, baseHomeWork);
                }
            });
        }
    }

    /**
     * This method and the two after it each leave exactly one of the three content panels visible.
     */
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

    /**
     * Hands the item's uri and title to the video player.
     */
    private void showTinyClassDetail(IQuestion baseHomeWork) {
        mVideoPlayer.setUp(baseHomeWork.getUri(),
                1, baseHomeWork.getTitle());
    }

    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText("作业详情");
        // Sends event 99 to the video player before closing, the same event that click sends
        // before changing items.
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mVideoPlayer.onEvent(99);
                finish();
            }
        });
    }

    /**
     * Previous and next move index by one and redraw. They stay in range only because showSubject
     * hides ll_pre on the first item and ll_next on the last. The analysis button passes the
     * current item's questid.
     */
    @OnClick({R.id.ll_pre,R.id.ll_next,R.id.tv_see_analysis,R.id.tv_see_online_analysis})
    public void click(View view) {
        this.setConcurrenceView(view);
        mVideoPlayer.onEvent(99);
        switch (view.getId()) {
            case R.id.ll_pre:
                index--;
                showSubject();
                break;
            case R.id.ll_next:
                index++;
                showSubject();
                break;
            case R.id.tv_see_analysis:
                Intent intent = new Intent(this, SeeAnalysisActivity.class);
                intent.putExtra("questid",baseHomeWorkList.get(index).getQuestid());
                startActivity(intent);
                break;
            case R.id.tv_see_online_analysis:
                toSeeOnlineQuestionAnalysis();
                break;
        }
    }

    /**
     * Only the first correct answer is passed on, and only when the correct list has one.
     */
    private void toSeeOnlineQuestionAnalysis(){
        // Unlike the analysis button in click, this also sends the fixed type "20".
        Intent intent = new Intent(SeeHomeWorkActivity.this, SeeOnlineQuestionAnalysisActivity.class);
        IQuestion onlineQuestion = baseHomeWorkList.get(index);
        intent.putExtra("questid", onlineQuestion.getQuestid());
        intent.putExtra("type", "20");
        if (onlineQuestion.getCorrect() != null && onlineQuestion.getCorrect().size() > 0) {
            intent.putExtra("rightAnswer", onlineQuestion.getCorrect().get(0));
        }
        startActivity(intent);
    }



    /**
     * The video player handles back first. The activity closes only when the player is null or
     * hbackPreess returns false.
     */
    @Override
    public void onBackPressed() {
        if (mVideoPlayer == null || !mVideoPlayer.hbackPreess()) {
            super.onBackPressed();
        }
    }

    /**
     * Releases every JZVideoPlayer instance, then dismantles the web view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        JZVideoPlayer.releaseAllVideos();
        if (quest_webview != null) {
            //先从父布局移除，再销毁
            ViewParent parent = quest_webview.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(quest_webview);
            }
            // Stops loading, disables JavaScript and clears history and children before destroy.
            // Nulling the field afterwards makes the null check above skip this block on any later
            // call.
            quest_webview.stopLoading();
            quest_webview.getSettings().setJavaScriptEnabled(false);
            quest_webview.clearHistory();
            quest_webview.clearView();
            quest_webview.removeAllViews();
            quest_webview.destroy();
            quest_webview = null;
        }
    }


}
