/*
 * Shows one unpublished homework: a header with its name, start time, end time and item count,
 * above a list of its items (tiny classes, questions and AI questions). initView reads the
 * homework from the Intent, builds the header and list, and then asks the presenter to load the
 * items; the presenter answers through showUnPublishedHomeWork. When the viewer may edit, the
 * header fields open an edit screen or a time picker. Every edit goes through
 * requestModifyHomeWorkName, which sends all three header values together and updates the header
 * views only on success.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.UnPublishHomeWork;
import net.ixrito.wkzjapp.bean.UnPublishHomeWorkResponse;
import net.ixrito.wkzjapp.ui.classes.contract.UnPublishHomeWorkGeneralContract;
import net.ixrito.wkzjapp.ui.classes.model.UnPublishHomeWorkGeneralModel;
import net.ixrito.wkzjapp.ui.classes.presenter.UnPublishHomeWorkGeneralPresenter;
import net.ixrito.wkzjapp.ui.mine.activity.CommonEditActivity;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;
import net.ixrito.wkzjapp.widegt.CommonItemView;
import net.ixrito.wkzjapp.widegt.aidrill.HtmlParseUtils;
import net.ixrito.wkzjapp.widegt.aidrill.WrongStateOption;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UnPublishHomeWorkGeneralActivity extends BaseActivity<UnPublishHomeWorkGeneralPresenter, UnPublishHomeWorkGeneralModel>
        implements UnPublishHomeWorkGeneralContract.View {

    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;


    /**
     * Holds the homework items. It is filled only by showUnPublishedHomeWork and read by
     * seeHomeWork.
     */
    private MultiItemRecycleViewAdapter<UnPublishHomeWork> adapter;

    private CommonItemView ci_name;
    private CommonItemView ci_start_time;
    private CommonItemView ci_end_time;
    /**
     * Homework id from the Intent, 0 when the extra is missing. It is passed to the presenter for
     * loading and sent as "hwid" with every edit.
     */
    private int hwid;
    private AppCompatTextView tv_homework_num;
    /**
     * Id of the homework's owner, taken from the Intent. An empty value or a match with the
     * logged-in user's id makes the header editable.
     */
    private String userid;

    @Override
    public int getLayoutId() {
        return R.layout.act_unpublish_homework;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        hwid = intent.getIntExtra("hwid", 0);
        String hwtitle = intent.getStringExtra("hwtitle");
        String starttime = intent.getStringExtra("starttime");
        String endtime = intent.getStringExtra("endtime");
        userid = intent.getStringExtra("userid");

        // The title bar and the adapter must exist before connectVM, because the loaded data is
        // delivered to showUnPublishedHomeWork, which fills adapter and tv_homework_num.
        initHeader();
        initRecyclerView(hwtitle, starttime, endtime);
        mPresenter.connectVM(hwid);
    }

    /**
     * Sets up the row type mapping, the row binding, and the editable header. The adapter and
     * layout manager are attached last, after the header view has been added.
     */
    private void initRecyclerView(String hwtitle, String starttime, String endtime) {
        MultiItemTypeSupport<UnPublishHomeWork> multiItemTypeSupport = new MultiItemTypeSupport<UnPublishHomeWork>() {
            private static final int TYPE_TINY_CLASS = 0;
            private static final int TYPE_QUESTION = 1;
            private static final int TYPE_ANSWER_QUESTION = 2;
            private static final int TYPE_QUESTION_AI = 3;

            // Any item type outside the four constants keeps the plain question layout.
            @Override
            public int getLayoutId(int itemType) {
                int layoutId = R.layout.item_unpublish_question;
                switch (itemType) {
                    case TYPE_TINY_CLASS:
                        layoutId = R.layout.item_unpublish_tiny_class;
                        break;
                    case TYPE_QUESTION:
                        break;
                    case TYPE_ANSWER_QUESTION:
                        layoutId = R.layout.item_uppublish_answer_question;
                        break;
                    case TYPE_QUESTION_AI:
                        layoutId = R.layout.item_unpublish_ai;
                        break;
                }
                return layoutId;
            }

            // Example: type "02" with questtype "03" gives TYPE_ANSWER_QUESTION, and type "02"
            // with any questtype other than "01", "02" or "03" gives TYPE_QUESTION_AI. Type "03"
            // also maps to AI, and any unknown type falls back to TYPE_QUESTION.
            @Override
            public int getItemViewType(int position, UnPublishHomeWork unPublishHomeWork) {
                switch (unPublishHomeWork.getType()) {
                    case "01":
                        return TYPE_TINY_CLASS;
                    case "02":
                        String questtype = unPublishHomeWork.getQuesttype();
                        // -1 marks an unrecognised questtype, so it reaches the default branch
                        // below and is shown as an AI row.
                        int questtypeInt = -1;
                        switch (questtype) {
                            case "01"://单选题
                                questtypeInt = 0;
                                break;
                            case "02"://多选题
                                questtypeInt = 1;
                                break;
                            case "03"://解答题
                                questtypeInt = 2;
                                break;
                        }
                        switch (questtypeInt) {
                            case 0:
                            case 1:
                                return TYPE_QUESTION;
                            case 2:
                                return TYPE_ANSWER_QUESTION;
                            default:
                                return TYPE_QUESTION_AI;
                        }
                    case "03":
                        return TYPE_QUESTION_AI;
                    default:
                        return TYPE_QUESTION;
                }
            }
        };
        adapter = new MultiItemRecycleViewAdapter<UnPublishHomeWork>(mContext, multiItemTypeSupport) {


            // Binds one item into whichever layout getItemViewType chose. The number and the title
            // are set first for every row, and then the branch on bindType fills in the parts
            // specific to each layout.
            @Override
            public void convert(ViewHolderHelper helper, UnPublishHomeWork unPublishHomeWork) {
                // The row number is the adapter position minus one. For example, a row at adapter
                // position 3 shows "3 - 1" = 2. Any type other than "02" gets the last label in
                // this expression. For AI rows, the "03" branch below overwrites this text.
                helper.setText(R.id.tv_type,
                        (helper.getAdapterPosition() - 1) + " " + ("02".equals(unPublishHomeWork.getType()) ? ("01".equals(unPublishHomeWork.getQuesttype()) ? "单选题" : "02".equals(unPublishHomeWork.getQuesttype()) ? "多选题" : "解答题") : "微课"));
                final AppCompatTextView tv_title = helper.getView(R.id.tv_title);
                // Only questtype "03" shows questdesc at this point; other items show title.
                // Single and multiple choice rows overwrite it with questdesc further down.
                helper.setText(R.id.tv_title,
                        "03".equals(unPublishHomeWork.getQuesttype()) ? unPublishHomeWork.getQuestdesc() : unPublishHomeWork.getTitle());
                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The index handed to seeHomeWork is one less than the displayed number.
                        // It is read from the position at click time, so it still matches the row
                        // after rebinding.
                        seeHomeWork(helper.getAdapterPosition() - 2);
                    }
                });
                Drawable leftDrawable = null;
                // Type "02" items that getItemViewType maps to the AI layout are bound as AI rows.
                String bindType = "02".equals(unPublishHomeWork.getType()) && !"01".equals(unPublishHomeWork.getQuesttype()) && !"02".equals(unPublishHomeWork.getQuesttype()) && !"03".equals(unPublishHomeWork.getQuesttype()) ? "03" : unPublishHomeWork.getType();
                switch (bindType) {
                    case "01"://微课
                        leftDrawable = getResources().getDrawable(R.drawable.question_video_play);
                        tv_title.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
                        break;
                    case "02"://题目
                        switch (unPublishHomeWork.getQuesttype()) {
                            case "01"://单选题
                            case "02"://多选题
                            {
                                // The image icon appears only when the question has at least one
                                // image. The else branch clears any icon left by an earlier item
                                // that used this recycled view.
                                if (unPublishHomeWork.getImages() != null && unPublishHomeWork.getImages().size() != 0) {
                                    leftDrawable = getResources().getDrawable(R.drawable.question_img);
                                    tv_title.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
                                } else {
                                    tv_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                }
                                ((TextView) helper.getView(R.id.tv_title)).
                                        setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null,
                                                null, null);
                                helper.setText(R.id.tv_title, unPublishHomeWork.getQuestdesc());
                                LinearLayout ll_answer = helper.getView(R.id.ll_answer);

                                // Recycled rows still hold the buttons of the item they last
                                // showed. Without clearing them, buttons would pile up across
                                // bindings.
                                if (ll_answer.getChildCount() != 0) {
                                    ll_answer.removeAllViews();
                                }
                                // One button per option, labelled from 'A'. For example, optionnum
                                // 4 gives A, B, C and D, with indexes 0 to 3.
                                for (int i = 0; i < unPublishHomeWork.getOptionnum(); i++) {
                                    ll_answer.addView(createRadioButton(String.valueOf((char) ('A' + i)), i, unPublishHomeWork));
                                }
                            }
                            break;
                            case "03"://解答题
                                leftDrawable = getResources().getDrawable(R.drawable.question_img);
                                tv_title.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
                                break;
                        }
                        break;
                    case "03"://AI题目
                        final AppCompatTextView tvTitle_AI = helper.getView(R.id.tv_title);
                        LinearLayout ll_ai_answer = helper.getView(R.id.ll_ai_answer);
                        // AI rows label questtype "10" with the first label, and every other
                        // questtype with the second.
                        helper.setText(R.id.tv_type,
                                (helper.getAdapterPosition() - 1) + "  " + ("10".equals(unPublishHomeWork.getQuesttype()) ? "单选题" : "多选题"));
                        // An empty stem hides the title entirely. Otherwise the stem is formatted
                        // and parsed as HTML into the same tv_title view, which is made visible
                        // again in case a recycled row had hidden it.
                        if (TextUtils.isEmpty(unPublishHomeWork.getStem())) {
                            helper.getView(R.id.tv_title).setVisibility(View.GONE);
                        } else {
                            String aiTitle = unPublishHomeWork.getStem();
                            helper.getView(R.id.tv_title).setVisibility(View.VISIBLE);
                            tv_title.setText(HtmlParseUtils.parse(HtmlParseUtils.formatStr(aiTitle), tvTitle_AI));
                        }
                        ll_ai_answer.setVisibility(View.VISIBLE);
                        // Each option string from optioninfo becomes one WrongStateOption row, in
                        // list order, with its index. The container is cleared first so that
                        // rebinding does not repeat options.
                        ll_ai_answer.removeAllViews();
                        List<String> optioninfo = unPublishHomeWork.getOptioninfo();
                        for (int i = 0; i < optioninfo.size(); i++) {
                            WrongStateOption child = new WrongStateOption
                                    (UnPublishHomeWorkGeneralActivity.this);
                            child.setDesc(i, HtmlParseUtils.formatNullStr(optioninfo.get(i)));
                            ll_ai_answer.addView(child);
                        }

                        // AI rows also get the lettered answer buttons. Their count comes from
                        // optionnum, not from the length of optioninfo.
                        LinearLayout ll_answer = helper.getView(R.id.ll_answer);

                        if (ll_answer.getChildCount() != 0) {
                            ll_answer.removeAllViews();
                        }
                        for (int i = 0; i < unPublishHomeWork.getOptionnum(); i++) {
                            ll_answer.addView(createRadioButton(String.valueOf((char) ('A' + i)), i, unPublishHomeWork));
                        }
                        break;
                }
            }
        };

        // The header is inflated separately and added to the list, so it scrolls with the items.
        // Its three fields start with the values passed in the Intent.
        View header = View.inflate(mContext, R.layout.header_homework_general, null);
        ci_name = (CommonItemView) header.findViewById(R.id.ci_name);
        ci_start_time = (CommonItemView) header.findViewById(R.id.ci_start_time);
        ci_end_time = (CommonItemView) header.findViewById(R.id.ci_end_time);
        tv_homework_num = (AppCompatTextView) header.findViewById(R.id.tv_homework_num);

        ci_name.setRightText(hwtitle);
        ci_start_time.setRightText(starttime);
        ci_end_time.setRightText(endtime);

        ir.addHeaderView(header);

        // Editing is allowed when no owner id was passed, or when the owner id equals the
        // logged-in user's id. The right-hand icon shows only in that case.
        final String userId = String.valueOf(AppApplication.getLoginUserBean().getUserid());
        if (!TextUtils.isEmpty(userid) && !userId.equals(userid)) {
            ci_name.setRightPicShow(false);
            ci_start_time.setRightPicShow(false);
            ci_end_time.setRightPicShow(false);
        } else {
            ci_name.setRightPicShow(true);
            ci_start_time.setRightPicShow(true);
            ci_end_time.setRightPicShow(true);
        }
        ci_name.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click handlers repeat the owner check, so the fields stay read-only even
                // though their listeners are always set. Request code 10000 is matched in
                // onActivityResult.
                if (TextUtils.isEmpty(userid) || userId.equals(userid)) {
                    Intent intent = new Intent(UnPublishHomeWorkGeneralActivity.this, CommonEditActivity.class);
                    intent.putExtra("content", ci_name.getRightText());
                    startActivityForResult(intent, 10000);
                }
            }
        });

        ci_start_time.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(userid) || userId.equals(userid)) {
                    modifyTime(ci_start_time);
                }
            }
        });
        ci_end_time.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(userid) || userId.equals(userid)) {
                    modifyTime(ci_end_time);
                }
            }
        });
        // Pull-to-refresh is turned off; the list is filled only once, by the presenter's
        // response.
        ir.setAdapter(adapter);
        ir.setRefreshEnabled(false);
        ir.setLayoutManager(new LinearLayoutManager(mContext));
    }

    /**
     * Opens the detail screen with the whole item list and the position to start at, so that it
     * can page through all the items.
     */
    private void seeHomeWork(int index) {
        Intent intent = new Intent(this, SeeHomeWorkActivity.class);
        ArrayList<UnPublishHomeWork> unPublishHomeWorks = (ArrayList<UnPublishHomeWork>) adapter.getAll();
        intent.putExtra("HomeWorkList", unPublishHomeWorks);
        intent.putExtra("index", index);
        startActivity(intent);
    }

    private void modifyTime(final CommonItemView time) {
        // One picker is built per tap. Its wheels cover date, hour and minute without seconds,
        // which matches the separators given to setLabel, and each wheel wraps around. The picked
        // date is formatted with TimeUtil.dateFormat before it is sent.
        TimePickerView pvTime = new TimePickerBuilder(
                mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picked time is sent in place of the field it belongs to, and shown once the
                // server accepts it. The other two fields are sent as currently shown.
                String picked = TimeUtil.getStringByFormat(date, TimeUtil.dateFormat);
                // Only the field that was tapped changes. For example, tapping the end time sends
                // the current name and start time together with the picked end time.
                requestModifyHomeWorkName(ci_name.getRightText(), time == ci_start_time ? picked : ci_start_time.getRightText(), time == ci_end_time ? picked : ci_end_time.getRightText());
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("-", "-", " ", ":", " ", "")
                .isCyclic(true)
                .build();
        pvTime.show();

    }

    /**
     * Handles only the result of the name editor. Cancelling it, or getting any other request
     * code, sends nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
            String name = data.getStringExtra("content");
            // The new name is sent together with the start and end times currently shown, because
            // the edit request always carries all three values.
            requestModifyHomeWorkName(name,
                    ci_start_time.getRightText(),
                    ci_end_time.getRightText());
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a JSON body with hwid, title, starttime and endtime, and posts it as UTF-8 JSON. The
     * values are passed in final so that the success callback can show exactly what was sent.
     */
    private void requestModifyHomeWorkName(final String name, final String starttime, final String endtime) {
        Map<String, Object> map = new HashMap<>();
        map.put("hwid", hwid);
        map.put("title", name);
        map.put("starttime", starttime);
        map.put("endtime", endtime);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        // The call runs on the io scheduler and its result is delivered on the main thread, so
        // _onNext may touch the header views. If the request does not succeed, _onNext is not
        // called and the old values stay on screen.
        Api.getDefault(1000)
                .editHomeWorkInfo(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // Other listeners are told through mRxManager under this key. The name
                        // and times change on screen only after the server accepts them.
                        mRxManager.post("edit_homework_desc_success", "");
                        ci_name.setRightText(name);
                        ci_start_time.setRightText(starttime);
                        ci_end_time.setRightText(endtime);
                    }
                });
    }

    /**
     * Builds one answer button inside its own inflated wrapper. The option index is stored under
     * tag_answer_idx, and the button is pre-checked when it is a correct answer.
     */
    private LinearLayout createRadioButton(String label, int idx, UnPublishHomeWork unPublishHomeWork) {
        LinearLayout ll = (LinearLayout) getLayoutInflater().inflate(R.layout.view_checkbox_zero, null);
        CheckBox radioButton = (CheckBox) ll.findViewById(R.id.cb);
        radioButton.setText(label);
        radioButton.setTag(R.id.tag_answer_idx, idx);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.px6);
        layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.px6);
        // Weight 1 with zero margins apart from px6 on each side makes all the buttons in a row
        // share its width equally.
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER;
        ll.setLayoutParams(layoutParams);
        // The check is a substring match on correct. For example, correct "AC" checks both A and
        // C, which is how multiple correct answers show up. A null item leaves every button
        // unchecked.
        if (unPublishHomeWork != null && unPublishHomeWork.getCorrect().contains(label)) {
            radioButton.setChecked(true);
        }
        //设置背景
        radioButton.setTextColor(radioButton.isChecked() ? getResources().getColor(R.color.white) : getResources().getColor(R.color.common_gray));
        radioButton.setBackgroundResource(radioButton.isChecked() ? R.drawable.choose_background_on : R.drawable.choose_background_off);

        return ll;
    }

    /**
     * The loading and error callbacks from the presenter produce no visible change on this screen.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    /**
     * Receives the loaded items from the presenter. A response with null data leaves both the list
     * and the count unchanged.
     */
    @Override
    public void showUnPublishedHomeWork(UnPublishHomeWorkResponse<List<UnPublishHomeWork>> unPublishHomeWorkResponse) {
        if (unPublishHomeWorkResponse.getData() != null) {
            // Replaces the whole list, so repeated responses do not append. The count is the list
            // size. For example, 5 items show "(5" followed by the unit label in grey after the
            // heading.
            adapter.replaceAll(unPublishHomeWorkResponse.getData());
            tv_homework_num.setText(SpannableStringUtils
                    .getBuilder("作业统计")
                    .setForegroundColor(getResources().getColor(R.color.text_color))
                    .append("(" + unPublishHomeWorkResponse.getData().size() + "题)")
                    .setForegroundColor(getResources().getColor(R.color.common_gray))
                    .create());
        }
    }

    /**
     * Sets up the title bar. Its back button only finishes the activity, so edits already accepted
     * by the server are not undone.
     */
    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText("作业概况");
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


}
