/*
 * Lets a user create a praise rule (type 1) or an improvement rule (any other type) for a class by
 * picking an icon, entering a name and choosing a score from five radio buttons, then sends it to
 * the server. getLaunchIntent packs the class id, type and ruletype; initView reads them, labels
 * the screen and the score buttons as positive or negative values, and listens to the radio group
 * so score holds the chosen button's text. Tapping the icon area opens
 * ClassMemberSelectIconActivity, whose result fills url. Tapping the button validates url, name
 * and score in that order before posting JSON; on success it posts a "creator_praise_success"
 * event through mRxManager and closes.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bilibili.annotation.annotation.Explain;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.event.ClassCreatorPraiseEven;
import net.ixrito.wkzjapp.widegt.CircleImageView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@Explain(createtime = "18/8/22", creator = "LinWei", desc = "创建表扬类型")
public class ClassMemberCreatorPraiseActivity extends BaseActivity {


    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.iv_logo)
    CircleImageView ivLogo;
    @Bind(R.id.tv_click_edit)
    TextView tvClickEdit;
    @Bind(R.id.rl_icon)
    RelativeLayout rlIcon;
    @Bind(R.id.et_intput_text)
    EditText etIntputText;
    @Bind(R.id.rb_one)
    RadioButton rbOne;
    @Bind(R.id.rb_two)
    RadioButton rbTwo;
    @Bind(R.id.rb_three)
    RadioButton rbThree;
    @Bind(R.id.rb_four)
    RadioButton rbFour;
    @Bind(R.id.rb_five)
    RadioButton rbFive;
    @Bind(R.id.tv_btn_text)
    TextView tvBtnText;

    /**
     * 1 selects praise labels and positive scores; every other value selects improvement labels
     * and negative scores.
     */
    private int type;
    @Bind(R.id.rg_score)
    RadioGroup rg_score;
    /**
     * Text of the checked radio button, for example "-3"; null until the user picks one, which
     * blocks submission.
     */
    private String score;
    int clsid;
    /**
     * Icon address returned by the icon picker; empty until a pick comes back, which blocks
     * submission.
     */
    private String url;
    /**
     * Request code for the icon picker, matched again in onActivityResult.
     */
    private static final int REQUESTCODE = 1001;
    /**
     * Overwritten in getIntentData, where a missing extra gives 10 rather than this 0.
     */
    private int ruletype = 0;
    /**
     * Absolute score value sent to the server.
     */
    private int intScore = 0;

    @Bind(R.id.tv_score_type)
    TextView tv_score_type;

    /**
     * The extra keys must match those read in getIntentData.
     */
    public static Intent getLaunchIntent(Context context, int clsid, int type, int ruletype) {
        Intent intent = new Intent(context, ClassMemberCreatorPraiseActivity.class);
        intent.putExtra("tag_clsid", clsid);
        intent.putExtra("type", type);
        intent.putExtra("ruletype", ruletype);

        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_creator_praise;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        getIntentData();
        initHeader();
        rg_score.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) findViewById(group.getCheckedRadioButtonId());
                rb.setChecked(true);
                // The score is taken from the button's label, so it relies on initHeader having
                // set the texts; in improvement mode the third button yields "-3".
                score = (String) rb.getText();
                Log.i("linW", "checkedId=" + checkedId + "score=" + score);

            }
        });
    }


    @OnClick({R.id.rl_icon, R.id.tv_btn_text})
    public void onViewClicked(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.rl_icon:
                Intent intent = new Intent(this, ClassMemberSelectIconActivity.class);
                startActivityForResult(intent, REQUESTCODE);
                break;
            case R.id.tv_btn_text:
                // The name is read at tap time, so edits up to the tap are included.
                String et_intput_text = etIntputText.getText().toString();
                initData(et_intput_text);
                break;
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        clsid = intent.getIntExtra("tag_clsid", 0);
        ruletype = intent.getIntExtra("ruletype", 10);
    }


    private void initHeader() {

        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tb.setRightVisibility(false);

        // The labels differ only in sign; the server receives the absolute value and the type to
        // tell praise from deduction.
        if (type == 1) {
            tb.setTitleText(getString(R.string.creator_praise_type));
            tv_score_type.setText("奖励分值");
            rbOne.setText("1");
            rbTwo.setText("2");
            rbThree.setText("3");
            rbFour.setText("4");
            rbFive.setText("5");
        } else {
            tb.setTitleText(getString(R.string.creator_improve_type));
            tv_score_type.setText("扣分值");
            rbOne.setText("-1");
            rbTwo.setText("-2");
            rbThree.setText("-3");
            rbFour.setText("-4");
            rbFive.setText("-5");


        }


    }


    private void initData(String et_intput_text) {

        // Checks run in the order icon, name, score; the first one missing shows its toast and
        // stops the request.
        if (TextUtils.isEmpty(url)) {
            ToastUitl.showShort(getString(R.string.please_choose_praise_icon));
            return;
        } else if (TextUtils.isEmpty(et_intput_text)) {
            ToastUitl.showShort(getString(R.string.please_input_praise_desc));
            return;
        } else if (TextUtils.isEmpty(score)) {
            ToastUitl.showShort(getString(R.string.please_choose_right_praise_score));
            return;
        }
        // For example "-3" becomes 3; the labels set in initHeader are all integers, so the parse
        // gets digits with an optional minus sign.
        intScore = Math.abs(Integer.parseInt(score));
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("rulename", et_intput_text);
        paramsMap.put("score", intScore);
        paramsMap.put("type", type);
        paramsMap.put("clsid", clsid);
        paramsMap.put("icon", url);
        paramsMap.put("ruletype", ruletype);

        // Gson turns the parameter map into the JSON request body, sent with a UTF-8 JSON media
        // type.
        RequestBody requestBody = RequestBody.create(MediaType
                .parse("application/json;charset=utf-8"), new Gson().toJson(paramsMap));
        mRxManager.add(Api.getDefault(1000).createRule(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose listBaseRespose) {

                        showShortToast(getString(R.string.create_success));
                        // The event name must match what subscribers listen for;
                        // ClassMemberCreatorRemarkActivity posts the same name when it closes.
                        mRxManager.post("creator_praise_success", new ClassCreatorPraiseEven());
                        finish();

                    }
                }));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 for this request code is accepted; the chosen icon's address comes
        // back under the "url" extra.
        if (resultCode == 2 && requestCode == REQUESTCODE) {
            url = data.getStringExtra("url");
            ImageLoaderUtils.display(this, ivLogo, url);

        }
    }
}
