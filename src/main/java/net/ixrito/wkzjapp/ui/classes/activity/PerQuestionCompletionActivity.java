/*
 * Shows, one item at a time, how a class of students did on a published homework. It picks one of
 * four stacked RecyclerViews from the item's type and question type. initView reads the homework
 * list, starting index, a JSON string of per-option users, the homework id and the title from the
 * intent. It then builds every adapter and calls showData, which clears the shared row lists,
 * refills one from publishHomeWorkList.get(index) and hands it to the chosen adapter. The previous
 * and next buttons move index and redraw. An Rx event for a submitted correction moves a student
 * between the current item's lists and redraws.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.abslistview.CommonAblistViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.binaryfork.spanny.Spanny;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.util.TimeUtil;
import net.ixrito.wkzjapp.bean.PraiseBean;
import net.ixrito.wkzjapp.bean.PublishHomeWork;
import net.ixrito.wkzjapp.bean.PublishHomeWorkUserInfo;
import net.ixrito.wkzjapp.bean.event.CorrectEven;
import net.ixrito.wkzjapp.widegt.MeasuredGridView;
import net.ixrito.wkzjapp.widegt.MeasuredListView;

import rx.functions.Action1;

/**
 * index is the one piece of state that decides which item every renderer, counter and click
 * handler reads. Adapters are built once and refilled on each redraw rather than recreated.
 */
public class PerQuestionCompletionActivity extends BaseActivity {
    /**
     * Items supplied by the caller. onMsg changes these entries in place, so a correction stays
     * visible while paging back and forth within this screen.
     */
    private List<PublishHomeWork> publishHomeWorkList;
    /**
     * Position of the shown item. click keeps it within 0 to size-1 because showPreAndNext hides
     * whichever arrow would step outside that range.
     */
    private int index;
    @Bind(R.id.rv_01)
    RecyclerView rv_01;
    @Bind(R.id.rv_0102)
    RecyclerView rv_0102;
    @Bind(R.id.rv_03)
    RecyclerView rv_03;
    @Bind(R.id.rv_04)
    RecyclerView rv_04;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.ll_pre)
    LinearLayout ll_pre;
    @Bind(R.id.ll_next)
    LinearLayout ll_next;
    @Bind(R.id.tv_num)
    AppCompatTextView tv_num;
    @Bind(R.id.tv_next)
    AppCompatTextView tv_next;
    @Bind(R.id.tv_pre)
    AppCompatTextView tv_pre;

    /**
     * Title bar text. initHeader uses a fixed heading instead when this is empty or absent.
     */
    private String title;
    private CommonRecycleViewAdapter<List<PublishHomeWorkUserInfo>> adapter_01;
    /**
     * Rows shared by adapter_01, adapter_05 and adapter_03. resetData clears it before each fill.
     * Its size is also sent as pagesize to the corrected-homework screen.
     */
    private List<List<PublishHomeWorkUserInfo>> allUser = new ArrayList<>();
    private MultiItemRecycleViewAdapter<List<PublishHomeWorkUserInfo>> adapter_0102;
    /**
     * Parsed from optionuser: one entry per item, each a list of user groups with one group per
     * option. Only the entry at index is shown.
     */
    private List<List<List<PublishHomeWorkUserInfo>>> optionUserList;
    /**
     * Correct answers joined by spaces. The header row of adapter_0102 reads it, so it must be
     * built before that adapter is refilled.
     */
    private StringBuilder builder;
    private MultiItemRecycleViewAdapter<List<PublishHomeWorkUserInfo>> adapter_03;
    private CommonRecycleViewAdapter<List<PublishHomeWorkUserInfo>> adapter_04;
    /**
     * Five rows for rv_04, from five stars down to one, matching positions 0 to 4 in adapter_04.
     */
    private List<List<PublishHomeWorkUserInfo>> allStar = new ArrayList<>();
    /**
     * Raw JSON from the intent. It is kept as text and parsed again on every call to
     * updateShowQuestion.
     */
    private String optionuser;
    /**
     * Homework id, forwarded to both correction screens.
     */
    private int hwid;
    /**
     * View types shared by both multi-type adapters. TYPE_NULL is mapped only by
     * initShowQuestionAnswer.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_BODY = 1;
    private static final int TYPE_NULL = 2;
    /**
     * Two-row adapter, corrected then uncorrected, that initNewShowQuestion places on rv_03.
     */
    private CommonRecycleViewAdapter<List<PublishHomeWorkUserInfo>> adapter_05;

    @Override
    public int getLayoutId() {
        return R.layout.act_per_question_completion;
    }

    /**
     * No presenter is set up; all data comes from the intent and from the Rx event.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The extras are read first because every later step indexes publishHomeWorkList with
        // index.
        Intent intent = getIntent();
        // The caller must supply this list, because showPreAndNext and showData call methods on it
        // straight away.
        publishHomeWorkList = intent.getParcelableArrayListExtra("publishHomeWork");
        // Starts at the first item when the extra is absent.
        index = intent.getIntExtra("index", 0);
        optionuser = intent.getStringExtra("optionuser");
        hwid = intent.getIntExtra("hwid",0);
        title = intent.getStringExtra("title");

        initHeader();

        // Registered before the first draw, so any later event targets whatever item index points
        // to when it fires.
        onMsg();

        // Sets the counter and the arrow visibility for the starting index.
        showPreAndNext();

        // All four adapters must exist before showData runs, since it calls replaceAll on
        // whichever adapter the item's type selects.
        initShowStar();
        initShowTinyCls();
        initShowQuestion();
        initNewShowQuestion();

        // First draw. click and the Rx handler call this again after changing index or the data.
        showData();

    }

    /**
     * Listens for "submit_audit_success" for as long as the activity's RxManager lives. It moves
     * the student from the unaudited list of the question now on screen into the list of its
     * stars (praise 1 to 5) or unpraised. It then shifts one from the unaudited count to the audited count and redraws.
     */
    private void onMsg() {
        mRxManager.on("submit_audit_success", new Action1<CorrectEven>() {
            @Override
            public void call(CorrectEven correctEven) {
                // index is read when the event fires, so the student is looked up in the item on
                // screen at that moment, not the item shown when the listener was registered.
                PublishHomeWork publishHomeWork = publishHomeWorkList.get(index);
                List<PublishHomeWorkUserInfo> unAudit = publishHomeWork.getUnaudituser();
                for (int i = 0; i < unAudit.size(); i++) {
                    if (unAudit.get(i).getUserid() == correctEven.getUserid()) {

                        // Praise is cast to int. Values 5 to 1 go to their own star list, any
                        // other positive value goes to the praised list, and zero or less goes to
                        // unpraised.
                        if (correctEven.getPraise() > 0) {
                            // A new entry is built from the event's user id and the existing name,
                            // so the name survives the move between lists.
                            PublishHomeWorkUserInfo praisedUser = new PublishHomeWorkUserInfo(correctEven.getUserid(), unAudit.get(i).getUsername());
                            switch ((int) correctEven.getPraise()) {
                                case 5:
                                    publishHomeWork.getAudituser().getPraise5().add(praisedUser);
                                    break;
                                case 4:
                                    publishHomeWork.getAudituser().getPraise4().add(praisedUser);
                                    break;
                                case 3:
                                    publishHomeWork.getAudituser().getPraise3().add(praisedUser);
                                    break;
                                case 2:
                                    publishHomeWork.getAudituser().getPraise2().add(praisedUser);
                                    break;
                                case 1:
                                    publishHomeWork.getAudituser().getPraise1().add(praisedUser);
                                    break;
                                default:
                                    publishHomeWork.getAudituser().getPraised().add(praisedUser);
                                    break;
                            }
                        } else {
                            publishHomeWork.getAudituser().getUnpraised().add(new PublishHomeWorkUserInfo(correctEven.getUserid(), unAudit.get(i).getUsername()));
                        }
                        // The student leaves the unaudited list only after being copied into an
                        // audited bucket.
                        unAudit.remove(i);
                    }

                }
                // The counts are adjusted once per event, after the loop. showData then rebuilds
                // the rows of the current view from the updated lists.
                publishHomeWork.setAuditnum(publishHomeWork.getAuditnum()+1);
                publishHomeWork.setUnauditnum(publishHomeWork.getUnauditnum()-1);
                showData();
            }
        });
    }

    private void showData() {
        // Each update method below appends to the shared lists, so without this clear a redraw
        // would show the old rows followed by the new ones.
        resetData();
        // With an empty or null type no showOrHide call is made, and the lists keep the visibility
        // from the last draw.
        if (!TextUtils.isEmpty(publishHomeWorkList.get(index).getType())) {
            switch (publishHomeWorkList.get(index).getType()) {
                // Type '01' uses the three watch-state rows in rv_01.
                case "01":
                    showOrHide(true, false, false, false);
                    updateShowTinyCls();
                    break;
                // For these three types the question type decides the view. '01', '02' and '10'
                // show per-option choices in rv_0102, and '03' shows corrected and uncorrected
                // groups in rv_03. Any other question type leaves the screen unchanged.
                case "02":
                case "10":
                case "03":
                    switch (publishHomeWorkList.get(index).getQuestionType()) {
                        case "01":
                        case "02":
                        case "10":
                            showOrHide(false, true, false, false);
                            updateShowQuestion();
                            break;

                        case "03":
                            showOrHide(false, false, true, false);
                            updataNewShowQuestion();
                            break;
                        default:
                            break;
                    }
                    break;
                // Type '05' shows the five star rows in rv_04.
                case "05":
                    showOrHide(false, false, false, true);
                    updateShowStar();
                    break;
                // Type '20' uses the same corrected and uncorrected rows as question type '03'.
                case "20":

                    showOrHide(false, false, true, false);
                    updataNewShowQuestion();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Adds exactly two rows, audited users then unaudited users, to match positions 0 and 1 in
     * adapter_05. A null list becomes an empty one, so its row still appears with no names.
     */
    private void updataNewShowQuestion() {
        PublishHomeWork publishHomeWork = publishHomeWorkList.get(index);
        allUser.add(publishHomeWork.getAuditedUser() == null ? new ArrayList<PublishHomeWorkUserInfo>() : publishHomeWork.getAuditedUser());
        allUser.add(publishHomeWork.getUnauditedUser() == null ? new ArrayList<PublishHomeWorkUserInfo>() : publishHomeWork.getUnauditedUser());
        adapter_05.replaceAll(allUser);

    }

    /**
     * Builds adapter_05 on rv_03. Each row has a state label, a head count and a grid of names,
     * and the adapter position alone decides the label. This is why updataNewShowQuestion must add
     * the audited list first.
     */
    private void initNewShowQuestion() {
        adapter_05 = new CommonRecycleViewAdapter<List<PublishHomeWorkUserInfo>>(mContext, R.layout.item_tiny_class_see) {
            @Override
            public void convert(ViewHolderHelper helper, List<PublishHomeWorkUserInfo> publishHomeWorkUserInfoList) {

                MeasuredGridView gv = helper.getView(R.id.gv);
                MeasuredListView lv = helper.getView(R.id.lv);
                // Any position past 1 hides both the grid and the list.
                switch (helper.getAdapterPosition()) {
                    case 0:
                        helper.setText(R.id.tv_state, "已批改");
                        helper.setTextColor(R.id.tv_state,getResources().getColor(R.color.white));
                        // The count shown is the item's audited-number field, not the size of the
                        // list in this row.
                        helper.setText(R.id.tv_num, publishHomeWorkList.get(index).getAuditedNum() + "人");
                        helper.setBackgroundRes(R.id.tv_state, R.drawable.shape_fill_base_color);


                        // The shared row layout has both a grid and a list. This screen uses only
                        // the grid, so the list is hidden.
                        lv.setVisibility(View.GONE);
                        gv.setVisibility(View.VISIBLE);
                        gv.setAdapter(new CommonAblistViewAdapter<PublishHomeWorkUserInfo>(mContext, R.layout.item_question_correct_name, publishHomeWorkUserInfoList) {
                            @Override
                            public void convert(ViewHolderHelper holder, PublishHomeWorkUserInfo publishHomeWorkUserInfo) {
                                holder.setText(R.id.tv_name, publishHomeWorkUserInfo.getUsername());
                                holder.setTextColor(R.id.tv_name,getResources().getColor(R.color.darkgrey));
                            }
                        });
                        break;
                    case 1:
                        helper.setText(R.id.tv_state, "未批改");
                        // The count comes from the item's unaudited-number field, just as row 0
                        // uses the audited field.
                        helper.setText(R.id.tv_num, publishHomeWorkList.get(index).getUnauditedNum() + "人");
                        lv.setVisibility(View.GONE);
                        gv.setVisibility(View.VISIBLE);
                        gv.setAdapter(new CommonAblistViewAdapter<PublishHomeWorkUserInfo>(mContext, R.layout.item_question_correct_name, publishHomeWorkUserInfoList) {
                            @Override
                            public void convert(ViewHolderHelper holder, PublishHomeWorkUserInfo publishHomeWorkUserInfo) {
                                holder.setText(R.id.tv_name, publishHomeWorkUserInfo.getUsername());
                                holder.setTextColor(R.id.tv_name,getResources().getColor(R.color.darkgrey));
                            }
                        });
                        helper.setTextColor(R.id.tv_state,getResources().getColor(R.color.white));
                        helper.setBackgroundRes(R.id.tv_state, R.drawable.shape_fill_base_color);
                        break;
                    default:
                        lv.setVisibility(View.GONE);
                        gv.setVisibility(View.GONE);
                        break;
                }
            }
        };
        rv_03.setLayoutManager(new LinearLayoutManager(mContext));
        rv_03.setAdapter(adapter_05);
    }

    /**
     * Adds praise5 down to praise1, so position 0 in adapter_04 is five stars. Nothing is added
     * when getPraise() returns null.
     */
    private void updateShowStar() {
        if (publishHomeWorkList != null && publishHomeWorkList.size() > 0) {
            PublishHomeWork publishHomeWork=publishHomeWorkList.get(index);
                PraiseBean praiseBean = publishHomeWork.getPraise();
                if (praiseBean!=null) {
                    allStar.add(praiseBean.getPraise5());
                    allStar.add(praiseBean.getPraise4());
                    allStar.add(praiseBean.getPraise3());
                    allStar.add(praiseBean.getPraise2());
                    allStar.add(praiseBean.getPraise1());
                    adapter_04.replaceAll(allStar);
                }

        }
    }

    /**
     * Builds seven rows for adapter_03: unaudited users first, then praise 5 to 1, then unpraised.
     * initShowQuestionAnswer maps position 0 to the header, positions 1 to 5 to that many fewer
     * stars, and later positions to the unpraised icon. Each null bucket becomes an empty list, so
     * no position shifts.
     */
    private void updateShowQuestionAnswer() {
        PublishHomeWork publishHomeWork = publishHomeWorkList.get(index);

        allUser.add(publishHomeWork.getUnaudituser() == null ? new ArrayList<PublishHomeWorkUserInfo>() : publishHomeWork.getUnaudituser());
        allUser.add(publishHomeWork.getAudituser().getPraise5() == null ? new ArrayList<PublishHomeWorkUserInfo>() : publishHomeWork.getAudituser().getPraise5());
        allUser.add(publishHomeWork.getAudituser().getPraise4() == null ? new ArrayList<PublishHomeWorkUserInfo>() : publishHomeWork.getAudituser().getPraise4());
        allUser.add(publishHomeWork.getAudituser().getPraise3() == null ? new ArrayList<PublishHomeWorkUserInfo>() : publishHomeWork.getAudituser().getPraise3());
        allUser.add(publishHomeWork.getAudituser().getPraise2() == null ? new ArrayList<PublishHomeWorkUserInfo>() : publishHomeWork.getAudituser().getPraise2());
        allUser.add(publishHomeWork.getAudituser().getPraise1() == null ? new ArrayList<PublishHomeWorkUserInfo>() : publishHomeWork.getAudituser().getPraise1());
        allUser.add(publishHomeWork.getAudituser().getUnpraised() == null ? new ArrayList<PublishHomeWorkUserInfo>() : publishHomeWork.getAudituser().getUnpraised());
        adapter_03.replaceAll(allUser);
    }

    /**
     * Resets the arrow labels, then adds three rows in the order not watched, watching and
     * watched. This order matches positions 0, 1 and 2 in adapter_01. The lists are added as
     * returned, with no empty-list fallback.
     */
    private void updateShowTinyCls() {
        tv_pre.setText("上一个");
        tv_next.setText("下一个");
        PublishHomeWork publishHomeWork = publishHomeWorkList.get(index);
        allUser.add(publishHomeWork.getNotwatchUser());
        allUser.add(publishHomeWork.getWatchingUser());
        allUser.add(publishHomeWork.getWatchedUser());
        adapter_01.replaceAll(allUser);

    }

    private void updateShowQuestion() {
        if (publishHomeWorkList != null) {
            if (publishHomeWorkList.get(index) != null) {

                // Joins the correct answers with single spaces, so [A, C] becomes "A C", for the
                // header row of adapter_0102.
                builder = new StringBuilder();
                for (int i = 0; i < publishHomeWorkList.get(index).getCorrect().size(); i++) {
                    builder.append(publishHomeWorkList.get(index).getCorrect().get(i));
                    if (i != publishHomeWorkList.get(index).getCorrect().size() - 1) {
                        builder.append(" ");
                    }
                }
                // Each call parses a new list. The correct-user group inserted at position 0
                // therefore appears once; reusing the earlier parse would add it again on every
                // redraw.
                Gson gson = new Gson();
                optionUserList = gson.fromJson(optionuser, new TypeToken<List<List<List<PublishHomeWorkUserInfo>>>>() {
                }.getType());
                // Position 0 holds the users who answered correctly and becomes the header row.
                // The option groups then sit at positions 1, 2 and onward, which the body rows
                // turn into the letters A, B and so on.
                optionUserList.get(index).add(0, publishHomeWorkList.get(index).getCorrectUser());
                adapter_0102.replaceAll(optionUserList.get(index));
            }
        }

    }

    /**
     * Every call in showData passes exactly one true flag, so exactly one of the four lists is
     * visible after it runs.
     */
    private void showOrHide(boolean isTinyclsShow, boolean isQuestionShow, boolean isQuestionAnswerShow, boolean isStar) {
        rv_01.setVisibility(isTinyclsShow ? View.VISIBLE : View.GONE);
        rv_0102.setVisibility(isQuestionShow ? View.VISIBLE : View.GONE);
        rv_03.setVisibility(isQuestionAnswerShow ? View.VISIBLE : View.GONE);
        rv_04.setVisibility(isStar ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds adapter_04 for rv_04. The row position alone picks the star label and the praise list
     * used for the head count, so updateShowStar must add five rows from five stars down to one.
     */
    private void initShowStar() {
        adapter_04 = new CommonRecycleViewAdapter<List<PublishHomeWorkUserInfo>>(mContext, R.layout.item_tiny_class_see) {
            @Override
            public void convert(ViewHolderHelper helper, List<PublishHomeWorkUserInfo> publishHomeWorkUserInfoList) {
                MeasuredGridView gv = helper.getView(R.id.gv);
                MeasuredListView lv = helper.getView(R.id.lv);
                // The label style is set before the switch, so every star row looks the same
                // whatever its position.
                helper.setBackgroundRes(R.id.tv_state, R.drawable.shape_fill_base_color);
                helper.setTextColor(R.id.tv_state,getResources().getColor(R.color.white));
                helper.setTextColor(R.id.tv_num,getResources().getColor(R.color.darkgrey));

                switch (helper.getAdapterPosition()) {
                    case 0:
                        helper.setText(R.id.tv_state, "5星");
                        // This reads praise5 from the current item again. updateShowStar added the
                        // same list object at position 0, so the count matches the names in this
                        // row.
                        helper.setText(R.id.tv_num, publishHomeWorkList.get(index).getPraise().getPraise5().size()+"人");

                        lv.setVisibility(View.GONE);
                        gv.setVisibility(View.VISIBLE);
                        gv.setAdapter(new CommonAblistViewAdapter<PublishHomeWorkUserInfo>(mContext, R.layout.item_question_correct_name, publishHomeWorkUserInfoList) {
                            @Override
                            public void convert(ViewHolderHelper holder, PublishHomeWorkUserInfo publishHomeWorkUserInfo) {
                                holder.setText(R.id.tv_name, publishHomeWorkUserInfo.getUsername());
                                holder.setTextColor(R.id.tv_name,getResources().getColor(R.color.darkgrey));

                            }
                        });
                        break;
                    case 1:
                        helper.setText(R.id.tv_state, "4星");
                        helper.setText(R.id.tv_num,  publishHomeWorkList.get(index).getPraise().getPraise4().size() + "人");

                        lv.setVisibility(View.GONE);
                        gv.setVisibility(View.VISIBLE);
                        gv.setAdapter(new CommonAblistViewAdapter<PublishHomeWorkUserInfo>(mContext, R.layout.item_question_correct_name, publishHomeWorkUserInfoList) {
                            @Override
                            public void convert(ViewHolderHelper holder, PublishHomeWorkUserInfo publishHomeWorkUserInfo) {
                                holder.setText(R.id.tv_name, publishHomeWorkUserInfo.getUsername());
                                holder.setTextColor(R.id.tv_name,getResources().getColor(R.color.darkgrey));

                            }
                        });
                        break;
                    case 2:
                        helper.setText(R.id.tv_state, "3星");
                        helper.setText(R.id.tv_num,  publishHomeWorkList.get(index).getPraise().getPraise3().size() +"人");

                        lv.setVisibility(View.GONE);
                        gv.setVisibility(View.VISIBLE);
                        gv.setAdapter(new CommonAblistViewAdapter<PublishHomeWorkUserInfo>(mContext, R.layout.item_question_correct_name, publishHomeWorkUserInfoList) {
                            @Override
                            public void convert(ViewHolderHelper holder, PublishHomeWorkUserInfo publishHomeWorkUserInfo) {
                                holder.setText(R.id.tv_name, publishHomeWorkUserInfo.getUsername());
                                holder.setTextColor(R.id.tv_name,getResources().getColor(R.color.darkgrey));

                            }
                        });
                        break;
                    case 3:
                        helper.setText(R.id.tv_state, "2星");
                        helper.setText(R.id.tv_num, publishHomeWorkList.get(index).getPraise().getPraise2().size() +"人");

                        lv.setVisibility(View.GONE);
                        gv.setVisibility(View.VISIBLE);
                        gv.setAdapter(new CommonAblistViewAdapter<PublishHomeWorkUserInfo>(mContext, R.layout.item_question_correct_name, publishHomeWorkUserInfoList) {
                            @Override
                            public void convert(ViewHolderHelper holder, PublishHomeWorkUserInfo publishHomeWorkUserInfo) {
                                holder.setText(R.id.tv_name, publishHomeWorkUserInfo.getUsername());
                                holder.setTextColor(R.id.tv_name,getResources().getColor(R.color.darkgrey));
                            }
                        });
                        break;
                    case 4:
                        helper.setText(R.id.tv_state, "1星");
                        helper.setText(R.id.tv_num, publishHomeWorkList.get(index).getPraise().getPraise1().size() +"人");

                        lv.setVisibility(View.GONE);
                        gv.setVisibility(View.VISIBLE);
                        gv.setAdapter(new CommonAblistViewAdapter<PublishHomeWorkUserInfo>(mContext, R.layout.item_question_correct_name, publishHomeWorkUserInfoList) {
                            @Override
                            public void convert(ViewHolderHelper holder, PublishHomeWorkUserInfo publishHomeWorkUserInfo) {
                                holder.setText(R.id.tv_name, publishHomeWorkUserInfo.getUsername());
                                holder.setTextColor(R.id.tv_name,getResources().getColor(R.color.darkgrey));
                            }
                        });
                        break;

                    // Positions past 4 hide both name views.
                    default:
                        lv.setVisibility(View.GONE);
                        gv.setVisibility(View.GONE);
                        break;
                }
            }
        };
        rv_04.setLayoutManager(new LinearLayoutManager(mContext));
        rv_04.setAdapter(adapter_04);
    }

    /**
     * Builds adapter_01 for rv_01. Position 0 shows not-watched names in a grid. Positions 1 and 2
     * show one detailed line per student in a list and hide the grid.
     */
    private void initShowTinyCls() {

        adapter_01 = new CommonRecycleViewAdapter<List<PublishHomeWorkUserInfo>>(mContext, R.layout.item_tiny_class_see) {
            @Override
            public void convert(ViewHolderHelper helper, List<PublishHomeWorkUserInfo> publishHomeWorkUserInfoList) {
                MeasuredGridView gv = helper.getView(R.id.gv);
                MeasuredListView lv = helper.getView(R.id.lv);
                switch (helper.getAdapterPosition()) {
                    case 0:
                        helper.setText(R.id.tv_state, "未观看");
                        helper.setTextColor(R.id.tv_state,getResources().getColor(R.color.white));

                        helper.setText(R.id.tv_num, publishHomeWorkList.get(index).getNotwatchNum() + "人");
                        helper.setBackgroundRes(R.id.tv_state, R.drawable.shape_fill_base_color);

                        lv.setVisibility(View.GONE);
                        gv.setVisibility(View.VISIBLE);
                        gv.setAdapter(new CommonAblistViewAdapter<PublishHomeWorkUserInfo>(mContext, R.layout.item_question_correct_name, publishHomeWorkUserInfoList) {
                            @Override
                            public void convert(ViewHolderHelper holder, PublishHomeWorkUserInfo publishHomeWorkUserInfo) {
                                holder.setText(R.id.tv_name, publishHomeWorkUserInfo.getUsername());
                            }
                        });
                        break;
                    case 1:
                        helper.setText(R.id.tv_state, "未看完");
                        helper.setText(R.id.tv_num, publishHomeWorkList.get(index).getWatchingNum() + "人");
                        lv.setAdapter(new CommonAblistViewAdapter<PublishHomeWorkUserInfo>(mContext, R.layout.item_tiny_class_saw, publishHomeWorkUserInfoList) {
                            @Override
                            public void convert(ViewHolderHelper holder, PublishHomeWorkUserInfo publishHomeWorkUserInfo) {
                                // A student listed as still watching counts as finished when their
                                // furthest play time reaches the video length. For example, 120 of
                                // length 120 gets the fixed 100 progress, while 90 of 120 gets the
                                // computed percent.
                                boolean isEnd = publishHomeWorkUserInfo.getMaxPlayTime() >= publishHomeWorkList.get(index).getLength();
                                showDetail(holder, publishHomeWorkUserInfo, isEnd);
                            }
                        });
                        // The in-progress row uses the base color on an outlined background,
                        // unlike the filled labels of the other rows.
                        helper.setTextColor(R.id.tv_state,getResources().getColor(R.color.app_base_color));
                        helper.setBackgroundRes(R.id.tv_state, R.drawable.shape_tiny_class);
                        lv.setVisibility(View.VISIBLE);
                        gv.setVisibility(View.GONE);
                        break;
                    case 2:
                        helper.setText(R.id.tv_state, "已看完");
                        helper.setText(R.id.tv_num, publishHomeWorkList.get(index).getWatchedNum() + "人");
                        lv.setAdapter(new CommonAblistViewAdapter<PublishHomeWorkUserInfo>(mContext, R.layout.item_tiny_class_saw, publishHomeWorkUserInfoList) {
                            @Override
                            public void convert(ViewHolderHelper holder, PublishHomeWorkUserInfo publishHomeWorkUserInfo) {
                                // Everyone in the watched row is drawn as finished, whatever their
                                // play time.
                                showDetail(holder, publishHomeWorkUserInfo, true);
                            }
                        });
                        helper.setTextColor(R.id.tv_state,getResources().getColor(R.color.common_gray));
                        helper.setBackgroundRes(R.id.tv_state, R.drawable.shape_fill_gray);
                        lv.setVisibility(View.VISIBLE);
                        gv.setVisibility(View.GONE);
                        break;
                    default:
                        lv.setVisibility(View.GONE);
                        gv.setVisibility(View.GONE);
                        break;
                }

            }
        };
        rv_01.setLayoutManager(new LinearLayoutManager(mContext));
        rv_01.setAdapter(adapter_01);
    }

    /**
     * Writes one styled line per student: name, start time, watch time, play count and progress.
     * Numbers are in the base color and labels in gray.
     */
    private void showDetail(ViewHolderHelper holder, PublishHomeWorkUserInfo publishHomeWorkUserInfo, boolean isEnd) {
        AppCompatTextView tv_desc = (AppCompatTextView) holder.getView(R.id.tv_desc);
        Spanny spanny = new Spanny();
        // Split into [hours, minutes, seconds] by getSawTime.
        int[] sawTime = getSawTime(publishHomeWorkUserInfo.getWatchlen());// 观看时长

        if (isEnd) {
            // Names longer than four characters are cut, so "ABCDEF" becomes "ABCD...". A missing
            // start time leaves only the spaces; otherwise characters 5 to 15 of the formatted
            // time are kept. Each time unit is added only when it is nonzero, so 125 seconds
            // prints as 2 minutes 5 seconds with no hours. When all three units are zero, the
            // watch label is replaced by plain spaces.
            spanny.append(publishHomeWorkUserInfo.getUsername().length() > 4 ? publishHomeWorkUserInfo.getUsername().substring(0, 4) + "..." : publishHomeWorkUserInfo.getUsername())
                    .append("   " + (TextUtils.isEmpty(publishHomeWorkUserInfo.getStarttime()) ? "" :
                                    TimeUtil.getStringByFormat(publishHomeWorkUserInfo.getStarttime(), TimeUtil.dateFormat).substring(5, 16)),
                            new ForegroundColorSpan(getResources().getColor(R.color.common_gray)))
                    .append((sawTime[0] == 0 && sawTime[1] == 0 && sawTime[2] == 0) ? "   " : "   观看", new ForegroundColorSpan(getResources().getColor(R.color.common_gray)))
                    .append(sawTime[0] == 0 ? "" : " " + sawTime[0] + " ", new ForegroundColorSpan(getResources().getColor(R.color.basecolor)))
                    .append(sawTime[0] == 0 ? "" : "时", new ForegroundColorSpan(getResources().getColor(R.color.common_gray)))
                    .append(sawTime[1] == 0 ? "" : " " + sawTime[1] + " ", new ForegroundColorSpan(getResources().getColor(R.color.basecolor)))
                    .append(sawTime[1] == 0 ? "" : "分", new ForegroundColorSpan(getResources().getColor(R.color.common_gray)))
                    .append(sawTime[2] == 0 ? "" : " " + sawTime[2] + " ", new ForegroundColorSpan(getResources().getColor(R.color.basecolor)))
                    .append(sawTime[2] == 0 ? "" : "秒", new ForegroundColorSpan(getResources().getColor(R.color.common_gray)))
                    .append("   播放", new ForegroundColorSpan(getResources().getColor(R.color.common_gray)))
                    .append(" " + publishHomeWorkUserInfo.getWatchtimes() + " ", new ForegroundColorSpan(getResources().getColor(R.color.basecolor)))
                    .append("次", new ForegroundColorSpan(getResources().getColor(R.color.common_gray)))
                    .append("  进度", new ForegroundColorSpan(getResources().getColor(R.color.common_gray)))
                    .append(" 100 ", new ForegroundColorSpan(getResources().getColor(R.color.basecolor)))
                    .append("%", new ForegroundColorSpan(getResources().getColor(R.color.common_gray)));

        } else {
            // Builds the same line as the finished branch except for the progress number, which
            // comes from getPrecent.
            spanny.append(publishHomeWorkUserInfo.getUsername().length() > 4 ? publishHomeWorkUserInfo.getUsername().substring(0, 4) + "..." : publishHomeWorkUserInfo.getUsername())
                    .append("   " + (TextUtils.isEmpty(publishHomeWorkUserInfo.getStarttime()) ? "" :
                                    TimeUtil.getStringByFormat(publishHomeWorkUserInfo.getStarttime(), TimeUtil.dateFormat).substring(5, 16)),
                            new ForegroundColorSpan(getResources().getColor(R.color.common_gray)))
                    .append((sawTime[0] == 0 && sawTime[1] == 0 && sawTime[2] == 0) ? "   " : "   观看", new ForegroundColorSpan(getResources().getColor(R.color.common_gray)))
                    .append(sawTime[0] == 0 ? "" : " " + sawTime[0] + " ", new ForegroundColorSpan(getResources().getColor(R.color.basecolor)))
                    .append(sawTime[0] == 0 ? "" : "时", new ForegroundColorSpan(getResources().getColor(R.color.common_gray)))
                    .append(sawTime[1] == 0 ? "" : " " + sawTime[1] + " ", new ForegroundColorSpan(getResources().getColor(R.color.basecolor)))
                    .append(sawTime[1] == 0 ? "" : "分", new ForegroundColorSpan(getResources().getColor(R.color.common_gray)))
                    .append(sawTime[2] == 0 ? "" : " " + sawTime[2] + " ", new ForegroundColorSpan(getResources().getColor(R.color.basecolor)))
                    .append(sawTime[2] == 0 ? "" : "秒", new ForegroundColorSpan(getResources().getColor(R.color.common_gray)))
                    .append("   播放", new ForegroundColorSpan(getResources().getColor(R.color.common_gray)))
                    .append(" " + publishHomeWorkUserInfo.getWatchtimes() + " ", new ForegroundColorSpan(getResources().getColor(R.color.basecolor)))
                    .append("次", new ForegroundColorSpan(getResources().getColor(R.color.common_gray)))
                    .append("  进度", new ForegroundColorSpan(getResources().getColor(R.color.common_gray)))
                    .append(" " +getPrecent(publishHomeWorkUserInfo)+" ", new ForegroundColorSpan(getResources().getColor(R.color.basecolor)))
                    .append("%", new ForegroundColorSpan(getResources().getColor(R.color.common_gray)));
        }

        // Spanny keeps each appended color span on its own segment of the text.
        tv_desc.setText(spanny);

    }
    /**
     * 计算百分比
     * @param publishHomeWorkUserInfo
     * @return
     */
    private String getPrecent(PublishHomeWorkUserInfo publishHomeWorkUserInfo) {
        NumberFormat numberFormat = NumberFormat.getInstance();
        // The result has at most one decimal place. For example, maxPlayTime 45 of length 120
        // gives 37.5, and 60 of 120 gives 50. NumberFormat.getInstance follows the default locale,
        // so the decimal separator follows the device setting.
        numberFormat.setMaximumFractionDigits(1);

        String result = numberFormat.format( (float) publishHomeWorkUserInfo.getMaxPlayTime()/ (float) publishHomeWorkList.get(index).getLength() * 100);
        // Used only if formatting returns an empty string.
        if (TextUtils.isEmpty(result)) {
            result="0";
        }
        return result;
    }
    /**
     * 计算观看时间
     *
     * @param watchlen
     * @return
     */
    private int[] getSawTime(int watchlen) {
        int[] time = {0, 0, 0};
        // Below one minute the value is all seconds, so 45 gives [0, 0, 45].
        if (watchlen < 60) {
            time[2] = watchlen;
        } else if (watchlen >= 60 && watchlen < 3600) {
            // For 125: 125 % 60 = 5, and (125 - 5) / 60 = 2, giving [0, 2, 5].
            time[1] = (watchlen - watchlen % 60) / 60;
            time[2] = watchlen % 60;
        } else if (watchlen >= 3600) {
            // For 3725: 3725 % 3600 = 125, so hours are (3725 - 125) / 3600 = 1. Then minutes are
            // (125 - 5) / 60 = 2 and seconds are 5, giving [1, 2, 5].
            time[0] = (watchlen - watchlen % 3600) / 3600;
            time[1] = (watchlen % 3600 - watchlen % 3600 % 60) / 60;
            time[2] = watchlen % 3600 % 60;
        }
        return time;
    }

    /**
     * Builds adapter_03 and places it on rv_03, the same view that initNewShowQuestion gives
     * adapter_05. Whichever of the two runs last owns rv_03.
     */
    private void initShowQuestionAnswer() {

        MultiItemTypeSupport<List<PublishHomeWorkUserInfo>> multiItemTypeSupport = new MultiItemTypeSupport<List<PublishHomeWorkUserInfo>>() {
            @Override
            public int getLayoutId(int itemType) {
                int resId = 0;
                switch (itemType) {
                    case TYPE_HEADER:
                        resId = R.layout.item_question_not_correct;
                        break;
                    case TYPE_BODY:
                        resId = R.layout.item_question_correct;
                        break;
                    case TYPE_NULL:
                        resId = R.layout.item_null;
                        break;
                }
                return resId;
            }

            @Override
            public int getItemViewType(int position, List<PublishHomeWorkUserInfo> publishHomeWorkUserInfo) {
                // An empty group gets the blank layout at any position. Otherwise position 0 is
                // the unaudited header and every later position is a praise row.
                if (publishHomeWorkUserInfo.size() == 0) {
                    return TYPE_NULL;
                } else {
                    return position == 0 && publishHomeWorkUserInfo.size() > 0 ? TYPE_HEADER : TYPE_BODY;
                }

            }
        };
        adapter_03 = new MultiItemRecycleViewAdapter<List<PublishHomeWorkUserInfo>>(mContext, multiItemTypeSupport) {
            @Override
            public void convert(ViewHolderHelper helper, List<PublishHomeWorkUserInfo> publishHomeWorkUserInfo) {

                switch (helper.getItemViewType()) {

                    case TYPE_HEADER:
                        if (publishHomeWorkUserInfo.size() == 0) {
                            helper.itemView.setVisibility(View.GONE);
                        } else {
                            helper.itemView.setVisibility(View.VISIBLE);
                            MeasuredGridView gv_un_correct = ((MeasuredGridView) helper.getView(R.id.gv_un_correct));
                            gv_un_correct.setAdapter(new CommonAblistViewAdapter<PublishHomeWorkUserInfo>(mContext, R.layout.item_question_not_correct_name, publishHomeWorkUserInfo) {
                                @Override
                                public void convert(ViewHolderHelper holder, final PublishHomeWorkUserInfo publishHomeWorkUserInfo) {
                                    holder.setText(R.id.tv_name, publishHomeWorkUserInfo.getUsername());
                                    holder.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Passes the tapped student's position within this
                                            // grid's list to the correction screen, found with
                                            // indexOf on the grid adapter's data.
                                            correctHomeWork(getAll().indexOf(publishHomeWorkUserInfo));
                                        }
                                    });
                                }
                            });
                            helper.getView(R.id.tv_correct).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The header's button starts correcting at the first unaudited
                                    // student.
                                    correctHomeWork(0);
                                }
                            });
                        }
                        break;
                    case TYPE_BODY:
                        LinearLayout ll_praise = ((LinearLayout) helper.getView(R.id.ll_praise));
                        int adapterPosition = helper.getAdapterPosition();
                        // Positions follow updateShowQuestionAnswer: position 1 shows five icons,
                        // down to position 5 showing one. Any later position, such as 6, shows the
                        // unpraised icon.
                        switch (adapterPosition) {
                            case 1:
                                showPraise(ll_praise, 5);
                                break;
                            case 2:
                                showPraise(ll_praise, 4);
                                break;
                            case 3:
                                showPraise(ll_praise, 3);
                                break;
                            case 4:
                                showPraise(ll_praise, 2);
                                break;
                            case 5:
                                showPraise(ll_praise, 1);
                                break;
                            default:
                                showUnpraise(ll_praise);
                                break;
                        }
                        // The count is this group's own size, unlike adapter_05, which shows the
                        // item's count fields.
                        helper.setText(R.id.tv_num, publishHomeWorkUserInfo.size() + "人");

                        MeasuredGridView gv = helper.getView(R.id.gv);
                        if (publishHomeWorkUserInfo.size() > 0) {
                            gv.setVisibility(View.VISIBLE);
                            gv.setAdapter(new CommonAblistViewAdapter<PublishHomeWorkUserInfo>(mContext, R.layout.item_question_correct_name, publishHomeWorkUserInfo) {
                                @Override
                                public void convert(ViewHolderHelper holder, final PublishHomeWorkUserInfo publishHomeWorkUserInfo) {
                                    holder.setText(R.id.tv_name, publishHomeWorkUserInfo.getUsername());
                                    holder.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // indexOf gives the student's position within this
                                            // star group, not across all audited users.
                                            toCorrectedHomeWork(getAll().indexOf( publishHomeWorkUserInfo),publishHomeWorkUserInfo);
                                        }
                                    });
                                }
                            });
                        } else {
                            gv.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        };
        rv_03.setLayoutManager(new LinearLayoutManager(mContext));
        rv_03.setAdapter(adapter_03);
    }

    /**
     * Clears the old icons first, because RecyclerView reuses row views and a reused row would
     * otherwise keep the icons of the row it last showed.
     */
    private void showUnpraise(LinearLayout ll_praise) {
        ll_praise.removeAllViews();
        ImageView iv = new ImageView(this);
        iv.setImageResource(R.drawable.good_not_fill);
        ll_praise.addView(iv);
    }

    /**
     * Draws num filled icons, each with a right margin of px10. removeAllViews stops a reused row
     * from keeping icons from another star count.
     */
    private void showPraise(LinearLayout ll_praise, int num) {
        ll_praise.removeAllViews();
        for (int i = 0; i < num; i++) {
            ImageView iv = new ImageView(this);
            iv.setImageResource(R.drawable.good_fill);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.px10);
            iv.setLayoutParams(layoutParams);
            ll_praise.addView(iv);
        }

    }

    /**
     * Opens the corrected-homework screen at indexs within the tapped group. It passes the item
     * id, homework id, user id and the size of allUser as pagesize. When the item's audited count
     * is zero it shows a toast and returns instead.
     */
    private void toCorrectedHomeWork(int indexs,PublishHomeWorkUserInfo publishHomeWorkUserInfo) {
        PublishHomeWork publishHomeWork = publishHomeWorkList.get(index);
        if (publishHomeWork.getAuditnum() == 0) {
            showShortToast("暂无已批改学生");
            return;
        }
        Intent intent = new Intent(this, CorrectedHomeWorkActivity.class);
        intent.putExtra("index", indexs);
        intent.putExtra("itemid", publishHomeWork.getItemid());
        intent.putExtra("hwid",hwid);
        intent.putExtra("userid",publishHomeWorkUserInfo.getUserid());
        intent.putExtra("pagesize",allUser.size());
        startActivity(intent);
    }

    /**
     * Opens the correction screen starting at indexs with the item and homework ids. When the
     * item's unaudited count is zero it shows a toast and returns instead.
     */
    private void correctHomeWork(int indexs) {
        PublishHomeWork publishHomeWork = publishHomeWorkList.get(index);
        if (publishHomeWork.getUnauditnum() == 0) {
            showShortToast("暂无待批改学生");
            return;
        }
        Intent intent = new Intent(this, CorrectHomeWorkActivity.class);
        intent.putExtra("index", indexs);
        intent.putExtra("itemid", publishHomeWork.getItemid());
        intent.putExtra("hwid",hwid);
        startActivity(intent);
    }

    private void showPreAndNext() {
        // index + 1 is added as numbers before the string is joined, so index 2 of five items
        // shows "3/5".
        tv_num.setText(index + 1 + "/" + publishHomeWorkList.size());
        // A single item hides both arrows. Otherwise the first item hides previous and the last
        // hides next, which keeps click from moving index out of range.
        if (publishHomeWorkList.size() == 1) {
            ll_pre.setVisibility(View.GONE);
            ll_next.setVisibility(View.GONE);
        } else {
            if (index == 0) {
                ll_pre.setVisibility(View.GONE);
                ll_next.setVisibility(View.VISIBLE);
            } else if (index == publishHomeWorkList.size() - 1) {
                ll_pre.setVisibility(View.VISIBLE);
                ll_next.setVisibility(View.GONE);

            } else {
                ll_pre.setVisibility(View.VISIBLE);
                ll_next.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Only the two shared row lists are cleared here. optionUserList and builder are rebuilt
     * inside updateShowQuestion instead.
     */
    private void resetData() {
        allUser.clear();
        allStar.clear();
    }

    /**
     * Builds adapter_0102 for rv_0102. Position 0 is the correct-answer header, and every later
     * position is one option.
     */
    private void initShowQuestion() {

        MultiItemTypeSupport<List<PublishHomeWorkUserInfo>> multiItemTypeSupport = new MultiItemTypeSupport<List<PublishHomeWorkUserInfo>>() {
            @Override
            public int getLayoutId(int itemType) {
                int resId = 0;
                switch (itemType) {
                    case TYPE_HEADER:
                        resId = R.layout.item_per_question_completion_header;
                        break;
                    case TYPE_BODY:
                        resId = R.layout.item_per_question_completion_body;
                        break;
                }
                return resId;
            }

            @Override
            public int getItemViewType(int position, List<PublishHomeWorkUserInfo> publishHomeWorkUserInfo) {
                // There is no empty-row type here, so an option nobody picked still gets a body
                // row showing a count of zero.
                return position == 0 ? TYPE_HEADER : TYPE_BODY;
            }
        };
        adapter_0102 = new MultiItemRecycleViewAdapter<List<PublishHomeWorkUserInfo>>(mContext, multiItemTypeSupport) {
            @Override
            public void convert(ViewHolderHelper helper, List<PublishHomeWorkUserInfo> publishHomeWorkUserInfo) {
                switch (helper.getItemViewType()) {
                    case TYPE_HEADER:
                        // builder already holds the joined answers, because updateShowQuestion
                        // sets it before calling replaceAll.
                        helper.setText(R.id.tv_correct, builder.toString());
                        TextView textView = ((TextView) helper.getView(R.id.tv_correct));
                        textView.setTextColor(getResources().getColor(R.color.white));
                        helper.setText(R.id.tv_right_num, publishHomeWorkList.get(index).getCorrectNum() + "人答对");
                        showHeaderList(helper, publishHomeWorkUserInfo);
                        break;
                    case TYPE_BODY:

                        // Only the first option row shows tv_top, so that view appears once above
                        // the options.
                        if (helper.getAdapterPosition() == 1) {
                            helper.getView(R.id.tv_top).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.tv_top).setVisibility(View.GONE);
                        }
                        TextView tv_choose = ((TextView) helper.getView(R.id.tv_choose));
                        // Option letter: position 1 -> "A", 2 -> "B", ...
                        String s = String.valueOf((char) (helper.getAdapterPosition() + 64));
                        tv_choose.setText(s);
                     // Question types '01', '10' and '02' all show the pick count and highlight
                     // the letter when getCorrect() contains it. For example, correct answers [A,
                     // C] highlight rows 1 and 3.
                     switch (publishHomeWorkList.get(index).getQuestionType()){

                         case "01":
                         case "10":
                             helper.setText(R.id.tv_has_choose_num, publishHomeWorkUserInfo.size() + "人已选");
                             if (publishHomeWorkList.get(index).getCorrect().contains(s)) {
                                 tv_choose.setBackgroundResource(R.drawable.choose_background_on);
                                 tv_choose.setTextColor(getResources().getColor(R.color.white));
                             } else {
                                 tv_choose.setBackgroundResource(R.drawable.choose_background_off);
                                 tv_choose.setTextColor(getResources().getColor(R.color.common_gray));
                             }
                             break;
                         case "02":

                             if (publishHomeWorkList.get(index).getCorrect().contains(s)) {
                                 tv_choose.setBackgroundResource(R.drawable.choose_background_on);
                                 tv_choose.setTextColor(getResources().getColor(R.color.white));
                                 helper.setText(R.id.tv_has_choose_num, publishHomeWorkUserInfo.size() + "人已选");
                             } else {
                                 tv_choose.setBackgroundResource(R.drawable.choose_background_off);
                                 helper.setText(R.id.tv_has_choose_num, publishHomeWorkUserInfo.size() + "人已选");
                                 tv_choose.setTextColor(getResources().getColor(R.color.common_gray));
                             }
                             break;
                     }

                        showBodyList(helper, publishHomeWorkUserInfo);
                        break;
                }
            }
        };
        rv_0102.setLayoutManager(new LinearLayoutManager(mContext));
        rv_0102.setAdapter(adapter_0102);
    }

    /**
     * Fills the header grid with the names of users who answered correctly, from the group
     * inserted at position 0.
     */
    private void showHeaderList(ViewHolderHelper helper, List<PublishHomeWorkUserInfo> publishHomeWorkUserInfo) {
        GridView gv_header = helper.getView(R.id.gv_header);
        CommonAblistViewAdapter<PublishHomeWorkUserInfo> headerAdapter = new CommonAblistViewAdapter<PublishHomeWorkUserInfo>(mContext, R.layout.item_per_question_completion_name, publishHomeWorkUserInfo) {
            @Override
            public void convert(ViewHolderHelper holder, PublishHomeWorkUserInfo publishHomeWorkUserInfo) {
                holder.setText(R.id.tv_name, publishHomeWorkUserInfo.getUsername());
            }
        };
        gv_header.setAdapter(headerAdapter);
    }

    /**
     * Fills an option row's grid with the names of users who chose that option.
     */
    private void showBodyList(ViewHolderHelper helper, List<PublishHomeWorkUserInfo> publishHomeWorkUserInfo) {
        GridView gv_body = helper.getView(R.id.gv_body);
        CommonAblistViewAdapter<PublishHomeWorkUserInfo> bodyAdapter = new CommonAblistViewAdapter<PublishHomeWorkUserInfo>(mContext, R.layout.item_per_question_completion_name, publishHomeWorkUserInfo) {
            @Override
            public void convert(ViewHolderHelper holder, PublishHomeWorkUserInfo publishHomeWorkUserInfo) {
                holder.setText(R.id.tv_name, publishHomeWorkUserInfo.getUsername());
            }
        };
        gv_body.setAdapter(bodyAdapter);
    }

    /**
     * Sets a back arrow that finishes the activity. The title comes from the intent, or is a fixed
     * heading when none was given.
     */
    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        if (TextUtils.isEmpty(title)){
            ntb.setTitleText("学生答题情况");

        }else{
            ntb.setTitleText(title);
        }
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Handles both arrows, which are wired through the ViewBinder. setConcurrenceView is called
     * with the tapped view before anything else.
     */
    @OnClick({R.id.ll_pre, R.id.ll_next})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.ll_pre:
                // index changes before showPreAndNext and showData, so the counter, the arrows and
                // the lists all read the new position.
                index--;
                showPreAndNext();
                showData();
                break;
            case R.id.ll_next:
                index++;
                showPreAndNext();
                showData();
                break;

        }
    }

}
