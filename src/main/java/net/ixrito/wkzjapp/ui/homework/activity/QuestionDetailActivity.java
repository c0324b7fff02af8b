/*
 * Shows one homework question, with the index and question arriving as intent extras. initView
 * fills a title bar, a title built from the index and type code, an optional description, an
 * analysis link, a row of correct answers and a column of images. Tapping an image opens
 * QuestionImageDetailActivity at that image's position, and tapping the analysis link opens
 * SeeAnalysisActivity with the question id. Each fill step clears its container first, so calling
 * showQuestion again does not duplicate views.
 */
package net.ixrito.wkzjapp.ui.homework.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.StringUtils;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.base.IQuestion;
import net.ixrito.wkzjapp.bean.media.MediaPic;

public class QuestionDetailActivity extends BaseActivity {

    @Bind(R.id.qstn_detail_title)
    TextView mQstnTitle;

    @Bind(R.id.qstn_detail_desc)
    TextView mQstnDesc;

    @Bind(R.id.qstn_detail_images)
    LinearLayout mImages;

    @Bind(R.id.qstn_detail_answer)
    RadioGroup mAnswer;

    @Bind(R.id.question_detail_titlebar)
    NormalTitleBar ntb;
    @Bind(R.id.tv_see_analysis)
    AppCompatTextView tv_see_analysis;

    /**
     * Read once in initView and used later by click, so click depends on initView having run.
     */
    private IQuestion question;
    private int index;
    @Bind(R.id.ll_choose_answer)
    LinearLayout ll_choose_answer;

    @Override
    public int getLayoutId() {
        return R.layout.act_question_detail;
    }

    @Override
    public void initPresenter() {


    }

    @Override
    public void initView() {
        initHeader();
        Intent intent = getIntent();
        // A missing index extra defaults to 1, not 0; 0 is the one value that blanks the title.
        index = intent.getIntExtra("index",1);
        question = intent.getParcelableExtra("bean");


        showQuestion(index, question);
    }

    /**
     * Type codes "01", "02" and "03" map to labels; any other code leaves the label empty, so the
     * title is just the index.
     */
    private void showQuestion(int index, final IQuestion question) {
        String type = "";
        switch (question.getType()) {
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
        // Example: index 3 with type "03" gives "3" followed by the "03" label, while index 0
        // gives an empty title whatever the type.
        mQstnTitle.setText(index == 0?"":index + type);
        String desc = question.getQuestdesc();
        // An empty description hides the view entirely rather than leaving a blank line.
        if (StringUtils.isEmpty(desc)) {
            mQstnDesc.setVisibility(View.GONE);
        } else {
            mQstnDesc.setVisibility(View.VISIBLE);
            mQstnDesc.setText(desc);
        }

        showSeeAnalysis(question);

        initAnswer(question.getCorrect());

        showImages(question);
    }

    /**
     * Builds one rounded, bordered, full-width image per MediaPic and tags each with its position,
     * so the click handler can tell which image was tapped.
     */
    private void showImages(final IQuestion question) {

        mImages.removeAllViews();
        int idx = 0;
        for (MediaPic qstnImage : question.getImages()) {
            RoundedImageView image = new RoundedImageView(mImages.getContext());
            // The tag holds the zero-based position. onClick reads it back as an int, which is the
            // start page startAction expects.
            image.setTag(R.id.tag_answer_idx, idx++);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = 10;

            // When scale is positive, the height becomes the image's height divided by scale; a
            // zero or negative scale keeps the WRAP_CONTENT height.
            double scale = qstnImage.getWidth() / DisplayUtil.getScreenWidth(mContext);
            if(scale > 0) {
                layoutParams.height = (int) (qstnImage.getHeight() / scale);
            }


            image.setLayoutParams(layoutParams);
            image.setBorderColor(getResources().getColor(R.color.common_gray));
            image.setBorderWidth(1f);
            image.setCornerRadius(6);
            ImageLoaderUtils.display(mContext, image, qstnImage.getUri());
            mImages.addView(image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int idx = (int) v.getTag(R.id.tag_answer_idx);
                    QuestionImageDetailActivity.startAction(mContext, idx, question);
                }
            });
        }
    }

    private void showSeeAnalysis(IQuestion question) {
        switch (question.getType()) {
            case "01":
                tv_see_analysis.setVisibility(View.GONE);

            case "02":
                tv_see_analysis.setVisibility(View.VISIBLE);
                ll_choose_answer.setVisibility(View.VISIBLE);
                break;
            // For type "03" the analysis link shows and the answer row is hidden. Codes not listed
            // leave both views as the layout set them.
            case "03":
                tv_see_analysis.setVisibility(View.VISIBLE);
                ll_choose_answer.setVisibility(View.GONE);


                break;

        }
    }


    private void initHeader() {
        ntb.setTitleText(getString(R.string.question_detail_title));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionDetailActivity.this.finish();
            }
        });
    }


    /**
     * Adds one radio button per string from getCorrect, in list order; an empty list leaves the
     * group empty.
     */
    private void initAnswer(List<String> answer) {
        mAnswer.removeAllViews();
        for (String as : answer) {
            mAnswer.addView(createRadioButton(as));
        }
    }

    private RadioButton createRadioButton(String s) {
        // The button is inflated without a parent, so the RadioGroup.LayoutParams set below are
        // the ones the group uses.
        RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.view_radiobutton, null);

        radioButton.setText(s);
        // Size and right margin come from dimension resources and are truncated to whole pixels.
        int width = (int) getResources().getDimension(R.dimen.px72);
        int height = (int) getResources().getDimension(R.dimen.px38);
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(width, height);
        layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.px34);

        radioButton.setLayoutParams(layoutParams);
        radioButton.setChecked(true);
        radioButton.setTextColor(getResources().getColor(R.color.white));



        return radioButton;
    }

    /**
     * Index and question travel as the "index" and "bean" extras, the keys initView reads back
     * with getIntExtra and getParcelableExtra.
     */
    public static void startAction(Context context, int idx, IQuestion question) {
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        intent.putExtra("index", idx);
        intent.putExtra("bean", question);
        context.startActivity(intent);
    }

    @OnClick(R.id.tv_see_analysis)
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_see_analysis:
                Intent intent = new Intent(this, SeeAnalysisActivity.class);
                // Only the question id is passed on, under "questid".
                intent.putExtra("questid", question.getQuestid());
                startActivity(intent);
                break;
        }

    }

}
