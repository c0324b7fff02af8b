/*
 * Shows a teacher the overview of one published assignment: a header with its title, start and end
 * times, submission count and accuracy, then one row per item with its statistics. initView reads
 * the intent extras, builds the title bar, header and list, subscribes to bus events and then asks
 * the presenter to load. The presenter answers through showPublishedHomeWork or showErrorTip, and
 * pull-to-refresh and the bus events trigger further loads. The publisher can edit the title and
 * end time, which are always sent to the server with the start time. Row clicks open the item
 * viewer or a completion screen, using an item index derived from the row's adapter position.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnRefreshListener;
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
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.PublishHomeWork;
import net.ixrito.wkzjapp.bean.PublishHomeWorkUserInfo;
import net.ixrito.wkzjapp.bean.PublishedHomeWorkResponse;
import net.ixrito.wkzjapp.bean.ReDoEven;
import net.ixrito.wkzjapp.bean.event.CorrectEven;
import net.ixrito.wkzjapp.ui.classes.contract.PublishedHomeWorkGeneralContract;
import net.ixrito.wkzjapp.ui.classes.model.PublishedHomeWorkGeneralModel;
import net.ixrito.wkzjapp.ui.classes.presenter.PublishedHomeWorkGeneralPresenter;
import net.ixrito.wkzjapp.ui.mine.activity.CommonEditActivity;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;
import net.ixrito.wkzjapp.widegt.CommonItemView;
import net.ixrito.wkzjapp.widegt.aidrill.HtmlParseUtils;
import net.ixrito.wkzjapp.widegt.aidrill.WrongStateOption;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PublishedHomeWorkGeneralActivity extends BaseActivity<PublishedHomeWorkGeneralPresenter, PublishedHomeWorkGeneralModel> implements PublishedHomeWorkGeneralContract.View, OnRefreshListener {


    @Bind(R.id.ir)
    IRecyclerView ir;
    /**
     * Holds the item rows. seeHomeWork and showCompletion read its contents through getAll(), and
     * its page bean's refresh flag links onRefresh to the two result callbacks.
     */
    private MultiItemRecycleViewAdapter<PublishHomeWork> adapter;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;
    @Bind(R.id.tv_empty_tips)
    AppCompatTextView tv_empty_tips;
    private CommonItemView ci_name;
    private CommonItemView ci_start_time;
    private CommonItemView ci_end_time;
    private CommonItemView ci_completion;
    private TextView tv_all;
    private TextView tv_rate;
    /**
     * Assignment id from the intent, 0 when the extra is absent. It is used for every load, edit
     * request and screen launched from here.
     */
    private int hwid;
    /**
     * Submission count as the server returns it. It stays null until the first successful load,
     * and onBackPressed relies on that.
     */
    private String pubCommitnum;

    //已提交人数
    private int commitnum;
    /**
     * Number of students the assignment is assigned to, from the intent. It is shown only until
     * the first load replaces the header text.
     */
    private int appointnum;
    /**
     * Publisher's user id from the intent. An empty value is treated as the current user being the
     * publisher, which enables editing.
     */
    private String userid;

    @Override
    public int getLayoutId() {
        return R.layout.act_homework_general;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();

        // Missing extras default to 0 for the ints and null for the strings. The strings go into
        // the header unchanged.
        hwid = intent.getIntExtra("hwid", 0);
        final String hwtitle = intent.getStringExtra("hwtitle");
        final String starttime = intent.getStringExtra("starttime");
        final String endtime = intent.getStringExtra("endtime");
        commitnum = intent.getIntExtra("commitnum", 0);
        appointnum = intent.getIntExtra("appointnum", 0);
        userid = intent.getStringExtra("userid");

        initHeader();

        onMsg();

        initRecyclerView(hwid, hwtitle, starttime, endtime);

        // Loading comes last because showPublishedHomeWork writes into the adapter, ci_completion,
        // tv_all and tv_rate, which initRecyclerView creates.
        mPresenter.connectVM(hwid);
    }

    /**
     * Reacts to bus events that other screens post after changing this assignment's data. A
     * finished correction reloads through the presenter directly. The other two events put the
     * list into its refreshing state.
     */
    private void onMsg() {
        //批改成功
        mRxManager.on("submit_audit_success", new Action1<CorrectEven>() {
            @Override
            public void call(CorrectEven o) {
                mPresenter.connectVM(hwid);
            }
        });

        //批改作业
        mRxManager.on("homework_is_corrected", new Action1<String>() {
            @Override
            public void call(String o) {
                ir.setRefreshing(true);
            }
        });

        //重做作业
        mRxManager.on("to_re_do_success", new Action1<ReDoEven>() {
            @Override
            public void call(ReDoEven evenBus) {
                ir.setRefreshing(true);
            }
        });
    }

    /**
     * Builds the type mapping, the row binder, and the header with its owner-only edit handlers,
     * then attaches them all to ir. The parameters only fill the header; item data arrives later
     * through showPublishedHomeWork.
     */
    private void initRecyclerView(final int hwid, final String hwtitle, final String starttime, final String endtime) {
        // Row types come from two string codes: getType picks the kind, and for kind "02"
        // getQuesttype picks the question layout.
        MultiItemTypeSupport<PublishHomeWork> multiItemTypeSupport = new MultiItemTypeSupport<PublishHomeWork>() {
            static final int TYPE_TINY_CLASS = 0;
            static final int TYPE_QUESTION = 1;
            static final int TYPE_ANSWER_QUESTION = 2;
            static final int TYPE_QUESTION_AI = 3;

            @Override
            public int getLayoutId(int itemType) {
                int resId;
                // Unknown view types fall back to the plain question layout.
                switch (itemType) {
                    case TYPE_TINY_CLASS:
                        resId = R.layout.item_publish_tiny_class;
                        break;
                    case TYPE_QUESTION:
                        resId = R.layout.item_publish_question;
                        break;
                    case TYPE_ANSWER_QUESTION:
                        resId = R.layout.item_publish_answer_question;
                        break;
                    case TYPE_QUESTION_AI:
                        resId = R.layout.item_publish_ai;
                        break;
                    default:
                        resId = R.layout.item_publish_question;
                        break;
                }
                return resId;
            }

            @Override
            public int getItemViewType(int position, PublishHomeWork data) {
                final int res;
                // Example: type "02" with questtype "10" reaches the inner default, gets
                // TYPE_QUESTION_AI and so uses item_publish_ai. Type "04" would get TYPE_QUESTION.
                switch (data.getType()) {
                    //微课
                    case "01":
                        res = TYPE_TINY_CLASS;
                        break;
                    //其他题目
                    case "02":
                        //"10": 单选题  "01":单选题 02:多选题 "03":解答题
                        switch (data.getQuesttype()) {
                            case "01":
                            case "02":
                                res = TYPE_QUESTION;
                                break;

                            //解答题
                            case "03":
                                res = TYPE_ANSWER_QUESTION;
                                break;
                            default:
                                res = TYPE_QUESTION_AI;
                                break;
                        }
                        break;
                    //AI 题目
                    case "03":
                        res = TYPE_QUESTION_AI;
                        break;
                    default:
                        res = TYPE_QUESTION;
                        break;
                }
                return res;
            }
        };
        // Binds each row by kind. Click handlers are reattached on every bind and read the
        // position from the holder at click time, so recycled rows act on the item they currently
        // show.
        adapter = new MultiItemRecycleViewAdapter<PublishHomeWork>(mContext, multiItemTypeSupport) {
            // Caches the option views built for AI rows, keyed by adapter position, so that
            // rebinding the same position reuses them instead of creating new WrongStateOption
            // views.
            private SparseArray<List<View>> optionsHolder = new SparseArray<>();

            @Override
            public void convert(final ViewHolderHelper helper, final PublishHomeWork data) {
                //问题
                int position = helper.getAdapterPosition();
                // For kind "02", questtype "01" is labelled single choice, "02" multiple choice
                // and any other value an open question. Every other kind is labelled a
                // micro-lesson. AI rows overwrite this label further down.
                helper.setText(R.id.tv_type, (position - 1) + " " + ("02".equals(data.getType()) ? ("01".equals(data.getQuesttype()) ? "单选题" : ("02".equals(data.getQuesttype()) ? "多选题" : "解答题")) : "微课"));

                AppCompatTextView tv_title = (AppCompatTextView) helper.getView(R.id.tv_title);

                // Open questions (questtype "03") show their description and other rows their
                // title. Choice and AI rows replace this text again below.
                helper.setText(R.id.tv_title, "03".equals(data.getQuesttype()) ? data.getQuestdesc() : data.getTitle());
                Drawable leftDrawable;
                // Type "02" items that getItemViewType maps to the AI layout are bound as AI rows.
                String bindType = "02".equals(data.getType()) && !"01".equals(data.getQuesttype()) && !"02".equals(data.getQuesttype()) && !"03".equals(data.getQuesttype()) ? "03" : data.getType();
                switch (bindType) {
                    //微课
                    case "01":
                        // Micro-lesson rows: a play icon marks the title, the row opens the item
                        // viewer, and the watch area opens the completion screen.
                        leftDrawable = getResources().getDrawable(R.drawable.question_video_play);
                        tv_title.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);

                        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                seeHomeWork(helper.getAdapterPosition() - 2);
                            }
                        });

                        helper.getView(R.id.ll_see).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showCompletion(helper);
                            }
                        });

                        //未观看
                        helper.setText(R.id.tv_not_see_num, "" + data.getNotwatch().size());
                        //观看中
                        helper.setText(R.id.tv_is_seeing_num, "" + data.getWatching().size());
                        //已观看
                        helper.setText(R.id.tv_have_seen_num, "" + data.getWatched().size());
                        break;

                    //作业或考试，需要区分是什么题目
                    case "02":
                        // Only questtypes "01", "02" and "03" reach this switch, because bindType
                        // sends every other kind "02" item to the AI branch.
                        switch (data.getQuesttype()) {
                            //单选
                            //多选
                            case "01":
                            case "02":
                                //有图片
                                if (data.getImages() != null && data.getImages().size() != 0) {
                                    leftDrawable = getResources().getDrawable(R.drawable.question_img);
                                    tv_title.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);

                                } else {
                                    tv_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                }

                                helper.setText(R.id.tv_title, data.getQuestdesc());

                                helper.getView(R.id.ll_answer_all).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showCompletion(helper);
                                    }
                                });

                                helper.getView(R.id.ll_question_msg).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        seeHomeWork(helper.getAdapterPosition() - 2);
                                    }
                                });
                                LinearLayout ll_answer = helper.getView(R.id.ll_answer);
                                LinearLayout ll_choose_answer = helper.getView(R.id.ll_choose_answer);
                                // Option rows are rebuilt on every bind, and clearing first stops
                                // a recycled row from piling up options. ll_choose_answer only
                                // gains children together with ll_answer, so checking ll_answer
                                // covers both.
                                if (ll_answer.getChildCount() != 0) {
                                    ll_answer.removeAllViews();
                                    ll_choose_answer.removeAllViews();
                                }

                                // One option row per option, labelled by letter: (char) (65 + i)
                                // gives A for i = 0, B for 1, and so on.
                                for (int i = 0; i < data.getOptionnum(); i++) {
                                    createRadioButton(String.valueOf((char) (65 + i)), i, ll_answer, ll_choose_answer, data);
                                }
                                break;

                            //解答
                            case "03":
                                // Open questions: the two counters show students not yet corrected
                                // and already corrected, and each counter opens the matching
                                // correction list.
                                leftDrawable = getResources().getDrawable(R.drawable.question_img);
                                tv_title.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);

                                helper.setText(R.id.tv_not_correct_num, "" + data.getUnauditnum());
                                helper.setText(R.id.tv_correct_num, "" + data.getAuditnum());

                                helper.getView(R.id.iv_answer_summary).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showCompletion(helper);
                                    }
                                });
                                helper.getView(R.id.ll_question_answer).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        seeHomeWork(helper.getAdapterPosition() - 2);
                                    }
                                });

                                //未批改
                                helper.getView(R.id.ll_not_correct).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A zero count shows a toast instead of opening an empty
                                        // list. Otherwise the list opens at index 0 for this item
                                        // and assignment.
                                        if (data.getUnauditnum() == 0) {
                                            showShortToast("暂无待批改学生");
                                        } else {
                                            Intent intent = new Intent(PublishedHomeWorkGeneralActivity.this, CorrectHomeWorkActivity.class);
                                            intent.putExtra("index", 0);
                                            intent.putExtra("itemid", data.getItemid());
                                            intent.putExtra("hwid", hwid);
                                            startActivity(intent);

                                        }
                                    }
                                });

                                //已批改
                                helper.getView(R.id.ll_corrected).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (data.getAuditnum() == 0) {
                                            showShortToast("暂无已批改学生");
                                        } else {
                                            Intent intent = new Intent(PublishedHomeWorkGeneralActivity.this, CorrectedHomeWorkActivity.class);
                                            intent.putExtra("index", 0);
                                            intent.putExtra("itemid", data.getItemid());
                                            intent.putExtra("hwid", hwid);
                                            startActivity(intent);
                                        }
                                    }
                                });
                                break;
                        }
                        break;
                    //AI
                    case "03":

                        // AI rows render the HTML stem through HtmlParseUtils and show the option
                        // texts, the correct answer and the per-option counts.
                        AppCompatTextView tvTitle = (AppCompatTextView) helper.getView(R.id.tv_title);
                        LinearLayout ll_ai_answer = (LinearLayout) helper.getView(R.id.ll_ai_answer);

                        // The label is rebuilt here: questtype "10" reads as single choice and any
                        // other value as multiple choice.
                        helper.setText(R.id.tv_type, (position - 1) + "  " + ("10".equals(data.getQuesttype()) ? getString(R.string.single_choose) : getString(R.string.mutil_choose)));
                        // An empty stem hides the title completely rather than showing an empty
                        // line.
                        if (TextUtils.isEmpty(data.getStem())) {
                            helper.getView(R.id.tv_title).setVisibility(View.GONE);
                        } else {
                            String stem = data.getStem();
                            helper.getView(R.id.tv_title).setVisibility(View.VISIBLE);
                            tv_title.setText(HtmlParseUtils.parse(HtmlParseUtils.formatStr(stem), tvTitle));
                        }

                        //设置选项
                        ll_ai_answer.setVisibility(View.VISIBLE);
                        // The container is emptied before options are reattached, so options left
                        // by another row bound into this recycled view do not stay.
                        ll_ai_answer.removeAllViews();
                        List<String> optioninfo = data.getOptioninfo();

                        // On the first bind of a position, the option views are created and
                        // cached. Later binds detach each cached view from its current parent
                        // before adding it, since a view can have only one parent.
                        List<View> appCompatTextViews = optionsHolder.get(helper.getAdapterPosition());
                        if (appCompatTextViews == null) {
                            appCompatTextViews = new ArrayList<>();
                            for (int i = 0; i < optioninfo.size(); i++) {
                                WrongStateOption child = new WrongStateOption(PublishedHomeWorkGeneralActivity.this);
                                child.setDesc(i, HtmlParseUtils.formatNullStr(optioninfo.get(i)));

                                ll_ai_answer.addView(child);

                                appCompatTextViews.add(child);
                            }
                            optionsHolder.put(helper.getAdapterPosition(), appCompatTextViews);
                        } else {
                            for (int i = 0; i < appCompatTextViews.size(); i++) {
                                View child = appCompatTextViews.get(i);
                                ViewGroup parent = (ViewGroup) child.getParent();
                                if (parent != null) {
                                    parent.removeView(child);
                                }
                                ll_ai_answer.addView(child);
                            }
                        }

                        /**
                         * 填入答案 答案和选项同时出现
                         */
                        LinearLayout ll_answer = helper.getView(R.id.ll_answer);
                        LinearLayout ll_choose_answer = helper.getView(R.id.ll_choose_answer);
                        if (ll_answer.getChildCount() != 0) {
                            ll_answer.removeAllViews();
                            ll_choose_answer.removeAllViews();
                        }

                        // Same letter-labelled answer rows as the choice questions, built by
                        // createRadioButton.
                        for (int i = 0; i < data.getOptionnum(); i++) {
                            createRadioButton(String.valueOf((char) (65 + i)), i, ll_answer, ll_choose_answer, data);
                        }

                        helper.getView(R.id.ll_answer_all).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //完成情况
                                showCompletion(helper);
                            }
                        });

                        //题目信息
                        helper.getView(R.id.ll_question_msg).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                seeHomeWork(helper.getAdapterPosition() - 2);
                            }
                        });
                        break;
                }
            }
        };

        // The header is inflated once and its views are kept in fields, so showPublishedHomeWork
        // can later update the completion count, item count and accuracy.
        View header = View.inflate(mContext, R.layout.header_homework_general_published, null);
        ci_name = (CommonItemView) header.findViewById(R.id.ci_name);
        ci_start_time = (CommonItemView) header.findViewById(R.id.ci_start_time);
        ci_end_time = (CommonItemView) header.findViewById(R.id.ci_end_time);
        ci_completion = (CommonItemView) header.findViewById(R.id.ci_completion);
        tv_all = (TextView) header.findViewById(R.id.tv_all);
        tv_rate = (TextView) header.findViewById(R.id.tv_rate);

        ci_name.setRightText(hwtitle);
        ci_start_time.setRightText(starttime);
        ci_end_time.setRightText(endtime);
        //完成情况 提交/需要提交
        ci_completion.setRightText(commitnum + "/" + appointnum);

        //是否是老师本人
        final String userId = String.valueOf(AppApplication.getLoginUserBean().getUserid());

        //发布者本人才显示修改作业信息的入口
        if ((TextUtils.isEmpty(userid) || userId.equals(userid))) {
            ci_name.setRightPicShow(true);
            ci_end_time.setRightPicShow(true);
        } else {
            ci_name.setRightPicShow(false);
            ci_end_time.setRightPicShow(false);
        }

        // Both edit handlers check ownership again. They act only when the intent carried no
        // publisher id or it equals the logged-in user's id: userid "42" with login id 42 allows
        // edits, while "43" does not.
        ci_name.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(userid) || userId.equals(userid)) {
                    Intent intent = new Intent(PublishedHomeWorkGeneralActivity.this, CommonEditActivity.class);
                    intent.putExtra("content", ci_name.getRightText());
                    // Request code 10000 routes the edited title back through onActivityResult.
                    startActivityForResult(intent, 10000);
                }
            }
        });

        ci_end_time.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(userid) || userId.equals(userid)) {
                    //选择器修改时间
                    modifyTime(ci_end_time);
                }
            }
        });

        // The completion count opens the class completion screen for any viewer, not only the
        // publisher.
        ci_completion.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PublishedHomeWorkGeneralActivity.this, ClassCompletionActivity.class);
                intent.putExtra("hwid", hwid);
                startActivity(intent);
            }
        });

        // Pull-to-refresh is on and load-more is off. Each load calls connectVM with only hwid and
        // replaces the whole list.
        ir.addHeaderView(header);
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(false);
        ir.setOnRefreshListener(this);
        ir.setLayoutManager(new LinearLayoutManager(mContext));
        ir.setAdapter(adapter);
    }

    //通过时间选择器修改时间
    private void modifyTime(final CommonItemView time) {
        // The request carries the picked end time along with the current title and start time.
        TimePickerView pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date is formatted with TimeUtil.dateFormat and sent as the new end
                // time, next to the title and start time currently shown.
                requestModifyHomeWorkName(ci_name.getRightText(), ci_start_time.getRightText(), TimeUtil.getStringByFormat(date, TimeUtil.dateFormat));
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("-", "-", " ", ":", " ", "")
                .isCyclic(true)
                .build();
        // The picker set up above shows year, month, day, hour and minute columns with seconds
        // hidden, and each column wraps around.
        pvTime.show();
    }

    /**
     * Only the title editor's result (request 10000 with RESULT_OK) sends a request. The new title
     * goes out with the start and end times currently shown in the header.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10000 && resultCode == RESULT_OK) {
            String name = data.getStringExtra("content");
            requestModifyHomeWorkName(name, ci_start_time.getRightText(), ci_end_time.getRightText());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Title, start time and end time are always sent together, so unedited fields are read from
     * the header. The title and end time views are updated only after the server accepts the change.
     */
    private void requestModifyHomeWorkName(final String name, final String starttime, final String endtime) {
        // The four fields are serialised with Gson into a JSON body. hwid stays a number in the
        // JSON, while the other three are strings.
        Map<String, Object> map = new HashMap<>();
        map.put("hwid", hwid);
        map.put("title", name);
        map.put("starttime", starttime);
        map.put("endtime", endtime);
        Gson gson = new Gson();
        String s = gson.toJson(map);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        Api.getDefault(1000)
                .editHomeWorkInfo(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        //更新作业列表
                        mRxManager.post("edit_homework_desc_success", "");
                        //更改作业名称
                        ci_name.setRightText(name);
                        // The end time is written even after a title edit, where it equals the
                        // value already shown.
                        ci_end_time.setRightText(endtime);

                    }
                });
    }


    /**
     * 查看题目信息
     */
    private void seeHomeWork(int index) {
        Intent intent = new Intent(this, SeeHomeWorkActivity.class);
        // Passes the whole current item list plus the index, so the viewer can move through all
        // items starting from the clicked one.
        ArrayList<PublishHomeWork> publishHomeWorks = (ArrayList) adapter.getAll();
        intent.putExtra("HomeWorkList", publishHomeWorks);
        intent.putExtra("index", index);
        startActivity(intent);
    }


    /**
     * 查看完成情况
     */
    private void showCompletion(final ViewHolderHelper helper) {
        // Collects each item's per-option user lists in item order off the main thread, then opens
        // the completion screen once every item has been collected.
        final List<List<List<PublishHomeWorkUserInfo>>> optionUserList = new ArrayList<>();
        Observable.from(adapter.getAll())
                .map(new Func1<PublishHomeWork, List<List<PublishHomeWorkUserInfo>>>() {
                    @Override
                    public List<List<PublishHomeWorkUserInfo>> call(PublishHomeWork publishHomeWork) {
                        List<List<PublishHomeWorkUserInfo>> lists;
                        // An item without option users still adds one entry, a list holding one
                        // empty list, so entry i of optionUserList stays aligned with item i.
                        if (publishHomeWork.getOpotionuser() == null) {
                            lists = new ArrayList<>();
                            List<PublishHomeWorkUserInfo> userInfos = new ArrayList<>();
                            lists.add(userInfos);

                        } else {
                            lists = publishHomeWork.getOpotionuser();
                        }
                        return lists;
                    }
                }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<List<PublishHomeWorkUserInfo>>>() {
                    @Override
                    public void onCompleted() {
                        //旧版单题完成情况
                        Intent intent = new Intent(PublishedHomeWorkGeneralActivity.this, OldPerQuestionCompletionActivity.class);
                        Gson gson = new Gson();
                        // The nested lists travel as a JSON string and the items as a parcelable
                        // list. The clicked item's index is read from the holder at this moment.
                        String s = gson.toJson(optionUserList);
                        intent.putExtra("optionuser", s);
                        intent.putExtra("hwid", hwid);
                        intent.putParcelableArrayListExtra("publishHomeWork", (ArrayList) adapter.getAll());
                        intent.putExtra("index", helper.getAdapterPosition() - 2);
                        startActivity(intent);
                    }

                    // Errors are dropped, so no screen opens if collection fails.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<List<PublishHomeWorkUserInfo>> lists) {
                        if (lists != null)
                            optionUserList.add(lists);
                    }
                });
    }


    /**
     * 单选题，多选题 答案和CheckBox
     *
     * @param s
     * @param idx
     * @param ll_answer
     * @param ll_choose_answer
     */
    private void createRadioButton(String s, int idx, LinearLayout ll_answer, LinearLayout ll_choose_answer, PublishHomeWork publishHomeWork) {
        // Builds one option's views: a letter checkbox with its pick count goes into ll_answer.
        // For the first option only, the joined correct answer and a divider go into
        // ll_choose_answer.
        LinearLayout ll = (LinearLayout) getLayoutInflater().inflate(R.layout.view_published_checkbox, null);
        CheckBox radioButton = (CheckBox) ll.findViewById(R.id.cb);
        TextView tv_num = (TextView) ll.findViewById(R.id.tv_num);
        RelativeLayout ll_tv = (RelativeLayout) getLayoutInflater().inflate(R.layout.view_published_textview, null);
        TextView textView = (TextView) ll_tv.findViewById(R.id.tv_answer);
        TextView tv_num_right = (TextView) ll_tv.findViewById(R.id.tv_num_right);
        RelativeLayout ll_line = (RelativeLayout) getLayoutInflater().inflate(R.layout.view_vertical_line, null);

        // Joins the correct answers with single spaces, so [A, C] becomes "A C". More than one
        // correct answer selects the multi-answer background below.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < publishHomeWork.getCorrect().size(); i++) {
            builder.append(publishHomeWork.getCorrect().get(i));
            if (i != publishHomeWork.getCorrect().size() - 1) {
                builder.append(" ");
            }
        }
        textView.setText(builder.toString());


        if (publishHomeWork.getCorrect().size() > 1) {
            textView.setBackgroundResource(R.drawable.choose_answer_background);
        } else {
            textView.setBackgroundResource(R.drawable.choose_background_on);
        }
        radioButton.setText(s);
        radioButton.setTag(R.id.tag_answer_idx, idx);
        // ll and ll_tv share this params object, so setting weight afterwards still gives both a
        // weight of 1.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(layoutParams);
        ll_tv.setLayoutParams(layoutParams);

        //垂直间隔
        int gap = (int) getResources().getDimension(R.dimen.px20);
        layoutParams.weight = 1;
        ll.setPadding(0, gap, 0, gap);
        ll_tv.setPadding(0, gap, 0, gap);

        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(1), ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_line.setLayoutParams(layoutParams2);

        // Number of students who picked this option. getOpotionuser holds one user list per
        // option, indexed by idx, and an empty outer list shows 0.
        tv_num.setText(publishHomeWork.getOpotionuser().size() == 0 ? "0" : (publishHomeWork.getOpotionuser().get(idx)).size() + "");
        // The correct count is the size of getCorrectuser, so it is the same for every option of
        // the item.
        tv_num_right.setText(SpannableStringUtils.getBuilder("正确 : ")
                .setForegroundColor(getResources().getColor(R.color.text_color))
                .append(publishHomeWork.getCorrectuser().size() + "人")
                .setForegroundColor(getResources().getColor(R.color.theme_main_basecolor))
                .create());


        // Single choice ("10" or "01") and multiple choice ("02") style the checked state
        // differently. Any other questtype leaves the checkbox unchecked and unstyled, though it
        // is still added.
        switch (publishHomeWork.getQuesttype()) {
            case "10":
            case "01":
                if (publishHomeWork.getCorrect() != null) {
                    // An option is checked when its letter appears in the correct list: s = "B"
                    // with correct [B] checks it.
                    if (publishHomeWork.getCorrect().contains(s)) {
                        radioButton.setChecked(true);
                    }
                }
                radioButton.setTextColor(radioButton.isChecked() ? getResources().getColor(R.color.white) : getResources().getColor(R.color.common_gray));
                radioButton.setBackgroundResource(radioButton.isChecked() ? R.drawable.choose_background_on : R.drawable.choose_background_off);
                break;
            case "02":
                if (publishHomeWork.getCorrect() != null) {
                    if (publishHomeWork.getCorrect().contains(s)) {
                        radioButton.setChecked(true);
                    }
                }
                radioButton.setTextColor(radioButton.isChecked() ? getResources().getColor(R.color.common_gray) : getResources().getColor(R.color.common_gray));
                radioButton.setBackgroundResource(radioButton.isChecked() ? R.drawable.choose_background_with_gap : R.drawable.choose_background_off);
                break;
        }

        // Only the first option adds the answer text and divider, so ll_choose_answer holds one
        // answer display however many options there are.
        if (idx == 0) {
            ll_choose_answer.addView(ll_tv);
            ll_choose_answer.addView(ll_line);
            ll_answer.addView(ll);

        } else {
            ll_answer.addView(ll);
        }
    }

    /**
     * Sets up the title bar. Its back arrow goes through onBackPressed, so the submission-count
     * check there runs as well.
     */
    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText("作业概况");
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    /**
     * An error ends the refresh indicator only while a pull-to-refresh is in progress, as flagged
     * by onRefresh.
     */
    @Override
    public void showErrorTip(String msg) {
        if (adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }
    }

    @Override
    public void showPublishedHomeWork(PublishedHomeWorkResponse<List<PublishHomeWork>> publishedHomeWorkResponse) {

        // Refresh state ends first, so the indicator stops even for a null response. A null
        // response or null data leaves the current list and statistics unchanged.
        adapter.getPageBean().setRefresh(false);
        ir.setRefreshing(false);

        if (publishedHomeWorkResponse != null) {
            pubCommitnum = publishedHomeWorkResponse.getCommitnum();
            // The server counts replace the intent's commitnum/appointnum in the header: "5" and
            // 20 show as 5/20.
            ci_completion.setRightText(pubCommitnum + "/" + publishedHomeWorkResponse.getAppointnum());
        }

        if (publishedHomeWorkResponse != null && publishedHomeWorkResponse.getData() != null) {
            // replaceAll swaps the whole list. The header then shows the item count (12 items give
            // "(12题)") and the server's accuracy followed by %.
            adapter.replaceAll(publishedHomeWorkResponse.getData());
            tv_all.setText(SpannableStringUtils.getBuilder("作业统计")
                    .setForegroundColor(getResources().getColor(R.color.text_color))
                    .append("(" + publishedHomeWorkResponse.getData().size() + "题)")
                    .setForegroundColor(getResources().getColor(R.color.common_gray))
                    .create());

            tv_rate.setText("正确率:" + publishedHomeWorkResponse.getCorrectrate() + "%");
        }
    }

    /**
     * Swaps the list for the empty layout with the given tip. hideEmptyView reverses both
     * visibilities.
     */
    public void showEmptyView(String tips) {
        ll_empty.setVisibility(View.VISIBLE);
        ir.setVisibility(View.GONE);
        tv_empty_tips.setText(tips);
    }

    public void hideEmptyView() {
        ll_empty.setVisibility(View.GONE);
        ir.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // Marks the page bean as refreshing, so showErrorTip knows to stop the indicator, then
        // reloads the whole assignment.
        adapter.getPageBean().setRefresh(true);
        mPresenter.connectVM(hwid);
    }

    @Override
    public void onBackPressed() {
        // pubCommitnum is null before any successful load, so the comparison is skipped then.
        // Example: opened with commitnum 3 and a server count of "5", leaving posts
        // commitnum_homework_success.
        if (!TextUtils.isEmpty(pubCommitnum) && commitnum < Integer.parseInt(pubCommitnum)) {
            mRxManager.post("commitnum_homework_success", "");
        }
        super.onBackPressed();
    }
}
