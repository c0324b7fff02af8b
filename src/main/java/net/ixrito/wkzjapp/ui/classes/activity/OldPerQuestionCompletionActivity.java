/*
 * Shows how students did on one question of a published homework and lets the teacher step between
 * the questions. initView reads the question list, starting position, option-user JSON and
 * homework id from the intent, builds three RecyclerView adapters, then calls showData. showData
 * clears the shared allUser list and fills one adapter according to the current item's type: watch
 * progress for a video, per-option choosers for choice questions, or correction tiers for
 * short-answer questions. The field index picks the current item everywhere; the previous and next
 * buttons change it and redraw, and a submit_audit_success event moves a corrected student into a
 * tier before redrawing.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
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

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.util.TimeUtil;
import net.ixrito.wkzjapp.bean.PublishHomeWork;
import net.ixrito.wkzjapp.bean.PublishHomeWorkUserInfo;
import net.ixrito.wkzjapp.bean.event.CorrectEven;
import net.ixrito.wkzjapp.widegt.MeasuredGridView;
import net.ixrito.wkzjapp.widegt.MeasuredListView;

import rx.functions.Action1;

public class OldPerQuestionCompletionActivity extends BaseActivity {

    /**
     * Row view types shared by the two multi-type adapters; TYPE_NULL is produced only by the
     * short-answer adapter, for an empty group.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_BODY = 1;
    private static final int TYPE_NULL = 2;
    @Bind(R.id.rv_01)
    RecyclerView rv_01;
    @Bind(R.id.rv_0102)
    RecyclerView rv_0102;
    @Bind(R.id.rv_03)
    RecyclerView rv_03;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.ll_pre)
    LinearLayout ll_pre;
    @Bind(R.id.ll_next)
    LinearLayout ll_next;
    @Bind(R.id.tv_num)
    AppCompatTextView tv_num;
    /**
     * Groups of students for the list on screen, one group per row, so a row's adapter position
     * fixes its meaning (watch state or praise tier). resetData empties it at the start of every
     * showData, otherwise groups from the previous question would pile up.
     */
    private List<List<PublishHomeWorkUserInfo>> allUser = new ArrayList<>();
    private CommonRecycleViewAdapter<List<PublishHomeWorkUserInfo>> adapter_01;
    private MultiItemRecycleViewAdapter<List<PublishHomeWorkUserInfo>> adapter_0102;
    private MultiItemRecycleViewAdapter<List<PublishHomeWorkUserInfo>> adapter_03;
    private List<PublishHomeWork> publishHomeWorkList;
    /**
     * Position of the current question in publishHomeWorkList. Every method reads the current item
     * through it, and click moves it by one.
     */
    private int index;
    /**
     * Correct answers of the current choice question joined by single spaces; rebuilt by
     * updateShowQuestion and read by the header row of adapter_0102.
     */
    private StringBuilder builder;
    private List<List<List<PublishHomeWorkUserInfo>>> optionUserList;
    /**
     * JSON from the intent holding, for each question, one list of students per option. It is
     * parsed again on every updateShowQuestion, so the insertion made there does not carry over to
     * the next draw.
     */
    private String optionuser;
    /**
     * Homework id passed on unchanged to both correction activities.
     */
    private int hwid;

    @Override
    public int getLayoutId() {
        return R.layout.act_per_question_completion;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The intent extras must be read first, since every call below uses publishHomeWorkList
        // and index.
        Intent intent = getIntent();
        publishHomeWorkList = intent.getParcelableArrayListExtra("publishHomeWork");
        index = intent.getIntExtra("index", 0);
        optionuser = intent.getStringExtra("optionuser");
        hwid = intent.getIntExtra("hwid", 0);
        initHeader();
        onMsg();
        showPreAndNext();

        // The three adapters have to exist before showData, which hands data to one of them
        // through replaceAll.
        initShowTinyCls();
        initShowQuestion();
        initShowQuestionAnswer();

        showData();
    }

    private void onMsg() {
        // When a single correction is submitted, the matching student leaves the current item's
        // unaudited list and joins the audited group picked by the praise value; the counts change
        // and the page redraws.
        mRxManager.on("submit_audit_success", new Action1<CorrectEven>() {
            @Override
            public void call(CorrectEven o) {
//                单批改完成，将此人移动
                PublishHomeWork publishHomeWork = publishHomeWorkList.get(index);
                // The same list object also feeds adapter_03 through allUser, so removing from it
                // here changes the data that showData then reloads.
                List<PublishHomeWorkUserInfo> unAudit = publishHomeWork.getUnaudituser();
                for (int i = 0; i < unAudit.size(); i++) {
                    if (unAudit.get(i).getUserid() == o.getUserid()) {//找到这个人
                        // The praise value is cast to int to pick a tier: for example 3.0 goes to
                        // praise3. A positive value outside 1 to 5 goes to the praised list, and
                        // zero or less to unpraised.
                        if (o.getPraise() > 0) {//有奖
                            PublishHomeWorkUserInfo praisedUser = new PublishHomeWorkUserInfo(o.getUserid(), unAudit.get(i).getUsername());
                            switch ((int) o.getPraise()) {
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
                            publishHomeWork.getAudituser().getUnpraised().add(new PublishHomeWorkUserInfo(o.getUserid(), unAudit.get(i).getUsername()));
                        }
                        // Removes the student by position once the copy has been placed in its
                        // tier.
                        unAudit.remove(i);
//                        根据索引，删除此人
                    }
                }

                // Audit counts move by one per event; toCorrectedHomeWork and correctHomeWork
                // check these counts before opening a correction screen.
                publishHomeWork.setAuditnum(publishHomeWork.getAuditnum() + 1);
                publishHomeWork.setUnauditnum(publishHomeWork.getUnauditnum() - 1);

                // Redraw from scratch so the moved student shows in the new tier.
                showData();
            }
        });
    }

    private void showData() {
        // allUser is cleared even when the method then returns early, so an item with no type
        // leaves the lists with no fresh groups.
        resetData();
        if (TextUtils.isEmpty(publishHomeWorkList.get(index).getType())) {
            return;
        }
        // Type "01" is a video; "02" and "03" are questions that branch on the question type. A
        // value matched by no case changes nothing, and the lists keep their previous visibility.
        switch (publishHomeWorkList.get(index).getType()) {
            case "01":
//                显示观看情况
                showOrHide(true, false, false);
                updateShowTinyCls();
                break;
            case "02":
            case "03":
//                显示题目
                switch (publishHomeWorkList.get(index).getQuesttype()) {
                    case "01":
                    case "02":
                    case "10"://选择题
                        showOrHide(false, true, false);
                        updateShowQuestion();
                        break;
                    case "03"://简答题
                        showOrHide(false, false, true);
                        updateShowQuestionAnswer();
                        break;
                }
                break;
        }
    }

    private void updateShowQuestionAnswer() {
        PublishHomeWork publishHomeWork = publishHomeWorkList.get(index);
        // Seven groups in a fixed order: unaudited, praise 5 down to 1, then unpraised. A null
        // group becomes an empty list so the positions that adapter_03 maps to tiers stay in
        // place.
        allUser.add(publishHomeWork.getUnaudituser() == null ? new ArrayList<PublishHomeWorkUserInfo>() : publishHomeWork.getUnaudituser());
        allUser.add(publishHomeWork.getAudituser().getPraise5() == null ? new ArrayList<PublishHomeWorkUserInfo>() : publishHomeWork.getAudituser().getPraise5());
        allUser.add(publishHomeWork.getAudituser().getPraise4() == null ? new ArrayList<PublishHomeWorkUserInfo>() : publishHomeWork.getAudituser().getPraise4());
        allUser.add(publishHomeWork.getAudituser().getPraise3() == null ? new ArrayList<PublishHomeWorkUserInfo>() : publishHomeWork.getAudituser().getPraise3());
        allUser.add(publishHomeWork.getAudituser().getPraise2() == null ? new ArrayList<PublishHomeWorkUserInfo>() : publishHomeWork.getAudituser().getPraise2());
        allUser.add(publishHomeWork.getAudituser().getPraise1() == null ? new ArrayList<PublishHomeWorkUserInfo>() : publishHomeWork.getAudituser().getPraise1());
        allUser.add(publishHomeWork.getAudituser().getUnpraised() == null ? new ArrayList<PublishHomeWorkUserInfo>() : publishHomeWork.getAudituser().getUnpraised());
        adapter_03.replaceAll(allUser);
    }

    private void updateShowTinyCls() {
        PublishHomeWork publishHomeWork = publishHomeWorkList.get(index);
        // Row 0 is not watched, row 1 is still watching, row 2 is watched; adapter_01 labels rows
        // by these positions.
        allUser.add(publishHomeWork.getNotwatch());
        allUser.add(publishHomeWork.getWatching());
        allUser.add(publishHomeWork.getWatched());

        adapter_01.replaceAll(allUser);
    }

    private void updateShowQuestion() {
        if (publishHomeWorkList == null || publishHomeWorkList.get(index) == null) {
            return;
        }

        // Builds the correct-answer text, for example ["A","C"] becomes "A C", with no trailing
        // space after the last entry.
        builder = new StringBuilder();
        for (int i = 0; i < publishHomeWorkList.get(index).getCorrect().size(); i++) {
            builder.append(publishHomeWorkList.get(index).getCorrect().get(i));
            if (i != publishHomeWorkList.get(index).getCorrect().size() - 1) {
                builder.append(" ");
            }
        }

        Gson gson = new Gson();
        // Parses the whole nested list each time: one entry per question, each holding one list of
        // students per option.
        List<List<List<PublishHomeWorkUserInfo>>> optionuserList = gson.fromJson(optionuser, new TypeToken<List<List<List<PublishHomeWorkUserInfo>>>>() {
        }.getType());
        // The students who answered correctly are inserted at position 0, so they fill the header
        // row and the option lists shift to positions 1 and up, matching the letters worked out in
        // the body rows.
        optionuserList.get(index).add(0, publishHomeWorkList.get(index).getCorrectuser());
        adapter_0102.replaceAll(optionuserList.get(index));
    }

    /**
     * Exactly the requested list is shown and the other two are removed from layout.
     */
    private void showOrHide(boolean isTinyclsShow, boolean isQuestionShow, boolean isQuestionAnswerShow) {
        rv_01.setVisibility(isTinyclsShow ? View.VISIBLE : View.GONE);
        rv_0102.setVisibility(isQuestionShow ? View.VISIBLE : View.GONE);
        rv_03.setVisibility(isQuestionAnswerShow ? View.VISIBLE : View.GONE);
    }

    private void initShowTinyCls() {
        // Rows are the three watch groups from updateShowTinyCls. Not-watched students appear as a
        // name grid; the other two groups appear as a detail list with watch time, play count and
        // progress.
        adapter_01 = new CommonRecycleViewAdapter<List<PublishHomeWorkUserInfo>>(mContext, R.layout.item_tiny_class_see) {
            @Override
            public void convert(ViewHolderHelper helper, List<PublishHomeWorkUserInfo> publishHomeWorkUserInfos) {
                final MeasuredGridView gv = helper.getView(R.id.gv);
                MeasuredListView lv = helper.getView(R.id.lv);
                // The adapter position decides the label and style, so it must match the order in
                // which updateShowTinyCls adds the groups.
                switch (helper.getAdapterPosition()) {
                    case 0:
                        helper.setText(R.id.tv_state, "未观看");
                        helper.setTextColor(R.id.tv_state, getResources().getColor(R.color.white));
                        helper.setText(R.id.tv_num, publishHomeWorkList.get(index).getNotwatch().size() + "人");
                        helper.setBackgroundRes(R.id.tv_state, R.drawable.shape_fill_base_color);
                        lv.setVisibility(View.GONE);
                        gv.setVisibility(View.VISIBLE);
                        gv.setAdapter(new CommonAblistViewAdapter<PublishHomeWorkUserInfo>(mContext, R.layout.item_question_correct_name, publishHomeWorkUserInfos) {
                            @Override
                            public void convert(ViewHolderHelper holder, PublishHomeWorkUserInfo publishHomeWorkUserInfo) {
                                holder.setText(R.id.tv_name, publishHomeWorkUserInfo.getUsername());
                            }
                        });
                        break;
                    case 1:
                        helper.setText(R.id.tv_state, "未看完");
                        helper.setText(R.id.tv_num, publishHomeWorkList.get(index).getWatching().size() + "人");
                        lv.setAdapter(new CommonAblistViewAdapter<PublishHomeWorkUserInfo>(mContext, R.layout.item_tiny_class_saw, publishHomeWorkUserInfos) {
                            @Override
                            public void convert(ViewHolderHelper holder, PublishHomeWorkUserInfo publishHomeWorkUserInfo) {
                                // A student counts as finished when the seconds watched reach the
                                // video length; showDetail then shows 100 percent instead of a
                                // computed value.
                                showDetail(holder, publishHomeWorkUserInfo, publishHomeWorkUserInfo.getWatchlen() >= publishHomeWorkList.get(index).getVideolength());
                            }
                        });
                        helper.setTextColor(R.id.tv_state, getResources().getColor(R.color.app_base_color));
                        helper.setBackgroundRes(R.id.tv_state, R.drawable.shape_tiny_class);
                        lv.setVisibility(View.VISIBLE);
                        gv.setVisibility(View.GONE);
                        break;
                    case 2:
                        helper.setText(R.id.tv_state, "已看完");
                        helper.setText(R.id.tv_num, publishHomeWorkList.get(index).getWatched().size() + "人");
                        lv.setAdapter(new CommonAblistViewAdapter<PublishHomeWorkUserInfo>(mContext, R.layout.item_tiny_class_saw, publishHomeWorkUserInfos) {
                            @Override
                            public void convert(ViewHolderHelper holder, PublishHomeWorkUserInfo publishHomeWorkUserInfo) {
                                showDetail(holder, publishHomeWorkUserInfo, publishHomeWorkUserInfo.getWatchlen() >= publishHomeWorkList.get(index).getVideolength());
                            }
                        });
                        helper.setTextColor(R.id.tv_state, getResources().getColor(R.color.common_gray));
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
     * Builds one styled line per student: the name, cut to four characters plus "..." when longer,
     * the start time, the watch time in hours, minutes and seconds with each zero part left out,
     * the play count, and the progress. Numbers take the base color and the labels take gray.
     */
    private void showDetail(ViewHolderHelper holder, PublishHomeWorkUserInfo publishHomeWorkUserInfo, boolean isEnd) {
        AppCompatTextView tv_desc = holder.getView(R.id.tv_desc);
        Spanny spanny = new Spanny();
        // Split of the watched seconds into hours, minutes and seconds; if all three are zero, the
        // watch label is replaced by spaces.
        int[] sawTime = getSawTime(publishHomeWorkUserInfo.getWatchlen());
        if (isEnd) {
            // Finished students always show a progress of 100.
            spanny.append(publishHomeWorkUserInfo.getUsername().length() > 4 ? publishHomeWorkUserInfo.getUsername().substring(0, 4) + "..." : publishHomeWorkUserInfo.getUsername())
                    .append("   " + (TextUtils.isEmpty(publishHomeWorkUserInfo.getStarttime()) ? "" : TimeUtil.getStringByFormat(publishHomeWorkUserInfo.getStarttime(), TimeUtil.dateFormat).substring(5, 16)), new ForegroundColorSpan(getResources().getColor(R.color.common_gray)))
                    .append(sawTime[0] == 0 && sawTime[1] == 0 && sawTime[2] == 0 ? "   " : "   观看", new ForegroundColorSpan(getResources().getColor(R.color.common_gray)))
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
            // Students still watching show the ratio from getPrecent.
            spanny.append(publishHomeWorkUserInfo.getUsername().length() > 4 ? publishHomeWorkUserInfo.getUsername().substring(0, 4) + "..." : publishHomeWorkUserInfo.getUsername())
                    .append("   " + (TextUtils.isEmpty(publishHomeWorkUserInfo.getStarttime()) ? "" : TimeUtil.getStringByFormat(publishHomeWorkUserInfo.getStarttime(), TimeUtil.dateFormat).substring(5, 16)), new ForegroundColorSpan(getResources().getColor(R.color.common_gray)))
                    .append(sawTime[0] == 0 && sawTime[1] == 0 && sawTime[2] == 0 ? "   " : "   观看", new ForegroundColorSpan(getResources().getColor(R.color.common_gray)))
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
                    .append(" " + getPrecent(publishHomeWorkUserInfo) + " ", new ForegroundColorSpan(getResources().getColor(R.color.basecolor)))
                    .append("%", new ForegroundColorSpan(getResources().getColor(R.color.common_gray)));
        }
        // The spans set per segment are kept when the Spanny is set as the text.
        tv_desc.setText(spanny);
    }

    /**
     * Returns progress as a percentage string. For example, 45 seconds watched of a 60 second
     * video gives 0.75, formatted "0.75", and then "75.0". The ratio is rounded to two decimals
     * first, so 1 of 3 gives "0.33" and then "33.0".
     */
    private String getPrecent(PublishHomeWorkUserInfo publishHomeWorkUserInfo) {
        // Locale.US fixes the decimal separator as a dot, which Float.parseFloat below needs; a
        // comma from some default locales would fail to parse.
        DecimalFormat df = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
        String precent = df.format((float) publishHomeWorkUserInfo.getWatchlen() / publishHomeWorkList.get(index).getVideolength());
        String result;
        // An empty formatted string gives "0" instead of reaching parseFloat.
        if (!TextUtils.isEmpty(precent)) {
            result = "" + 100.0F * Float.parseFloat(precent);
        } else {
            result = "0";
        }

        return result;
    }

    /**
     * Splits seconds into {hours, minutes, seconds}. For example, 3725 gives 3725 % 3600 = 125, so
     * hours 1, minutes (125 - 5) / 60 = 2 and seconds 5, i.e. {1, 2, 5}. Below 60 only the seconds
     * slot is set, and a negative value lands there as well.
     */
    private int[] getSawTime(int watchlen) {
        int[] time = new int[]{0, 0, 0};
        if (watchlen < 60) {
            time[2] = watchlen;
        } else if (watchlen >= 60 && watchlen < 3600) {
//            分
            time[1] = (watchlen - watchlen % 60) / 60;
            // For 125 seconds: minutes (125 - 5) / 60 = 2, seconds 5.
            time[2] = watchlen % 60;
        } else if (watchlen >= 3600) {
            // Subtracting the remainder before dividing gives the same result as integer division
            // alone.
            time[0] = (watchlen - watchlen % 3600) / 3600;
            time[1] = ((watchlen % 3600) - (watchlen % 3600) % 60) / 60;
            time[2] = (watchlen % 3600) % 60;
        }
        return time;
    }

    /**
     * Sets up the short-answer list: row 0 holds students still to be corrected, and rows 1 to 6
     * hold the praise tiers and the unpraised group in the order set by updateShowQuestionAnswer.
     */
    private void initShowQuestionAnswer() {
        MultiItemTypeSupport<List<PublishHomeWorkUserInfo>> multiItemTypeSupport = new MultiItemTypeSupport<List<PublishHomeWorkUserInfo>>() {
            @Override
            public int getLayoutId(int viewType) {
                int layout = 0;
                switch (viewType) {
                    case TYPE_HEADER:
                        layout = R.layout.item_question_not_correct;
                        break;
                    case TYPE_BODY:
                        layout = R.layout.item_question_correct;
                        break;
                    case TYPE_NULL:
                        layout = R.layout.item_null;
                        break;
                }
                return layout;
            }

            @Override
            public int getItemViewType(int position, List<PublishHomeWorkUserInfo> publishHomeWorkUserInfos) {
                // Any empty group, at any position, becomes the null layout; otherwise row 0 is
                // the header and every other row is a body row.
                return publishHomeWorkUserInfos.size() == 0 ? TYPE_NULL : (position == 0 && publishHomeWorkUserInfos.size() > 0 ? TYPE_HEADER : TYPE_BODY);//size>0的时候才显示未批改
            }
        };

        // Header rows let the teacher start correcting; body rows show the tier's star count and
        // names that open the corrected work.
        adapter_03 = new MultiItemRecycleViewAdapter<List<PublishHomeWorkUserInfo>>(mContext, multiItemTypeSupport) {
            @Override
            public void convert(ViewHolderHelper helper, List<PublishHomeWorkUserInfo> publishHomeWorkUserInfos) {
                switch (helper.getItemViewType()) {

                    case TYPE_HEADER:
                        if (publishHomeWorkUserInfos.size() == 0) {
                            helper.itemView.setVisibility(View.GONE);
                        } else {
                            helper.itemView.setVisibility(View.VISIBLE);
                            MeasuredGridView gv_un_correct = helper.getView(R.id.gv_un_correct);
                            gv_un_correct.setAdapter(new CommonAblistViewAdapter<PublishHomeWorkUserInfo>(mContext, R.layout.item_question_not_correct_name, publishHomeWorkUserInfos) {
                                @Override
                                public void convert(ViewHolderHelper holder, final PublishHomeWorkUserInfo publishHomeWorkUserInfo) {
                                    holder.setText(R.id.tv_name, publishHomeWorkUserInfo.getUsername());
                                    holder.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Starts the correction screen at this student's
                                            // position within the unaudited list.
                                            correctHomeWork(getAll().indexOf(publishHomeWorkUserInfo));
                                        }
                                    });
                                }
                            });

                            helper.getView(R.id.tv_correct).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The button starts correction at the first unaudited student.
                                    correctHomeWork(0);
                                }
                            });
                        }
                        break;
                    case TYPE_BODY:
                        LinearLayout ll_praise = helper.getView(R.id.ll_praise);
                        int adapterPosition = helper.getAdapterPosition();
                        // Positions 1 to 5 map to 5 down to 1 stars, for example position 2 shows
                        // four stars; position 6, the unpraised group, gets the single empty icon.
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
                        // The count label is set even when the grid below is hidden for an empty
                        // group.
                        helper.setText(R.id.tv_num, publishHomeWorkUserInfos.size() + "人");
                        MeasuredGridView gv = helper.getView(R.id.gv);
                        if (publishHomeWorkUserInfos.size() > 0) {
                            gv.setVisibility(View.VISIBLE);
                            gv.setAdapter(new CommonAblistViewAdapter<PublishHomeWorkUserInfo>(mContext, R.layout.item_question_correct_name, publishHomeWorkUserInfos) {
                                @Override
                                public void convert(ViewHolderHelper holder, final PublishHomeWorkUserInfo publishHomeWorkUserInfo) {
                                    holder.setText(R.id.tv_name, publishHomeWorkUserInfo.getUsername());
                                    holder.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Passes the student's position within this tier's
                                            // list together with the student record.
                                            toCorrectedHomeWork(getAll().indexOf(publishHomeWorkUserInfo), publishHomeWorkUserInfo);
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
     * Clears first so a recycled row does not keep icons from its previous binding.
     */
    private void showUnpraise(LinearLayout ll_praise) {
        ll_praise.removeAllViews();
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.good_not_fill);
        ll_praise.addView(imageView);
    }

    /**
     * Draws num filled icons in a row; clearing first keeps the count right when the row view is
     * reused.
     */
    private void showPraise(LinearLayout ll_praise, int num) {
        ll_praise.removeAllViews();

        for (int i = 0; i < num; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.good_fill);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each icon gets the px10 dimension as right margin to space the stars.
            layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.px10);
            imageView.setLayoutParams(layoutParams);
            ll_praise.addView(imageView);
        }

    }

    /**
     * Opens the corrected-work screen unless the current item has no audited students, in which
     * case only a toast is shown.
     */
    private void toCorrectedHomeWork(int itemIndex, PublishHomeWorkUserInfo publishHomeWorkUserInfo) {
        PublishHomeWork publishHomeWork = publishHomeWorkList.get(index);
        if (publishHomeWork.getAuditnum() == 0) {//没有批改完成的同学
            showShortToast("暂无已批改学生");
        } else {
            Intent intent = new Intent(this, CorrectedHomeWorkActivity.class);
            intent.putExtra("index", itemIndex);//点击的位置
            intent.putExtra("itemid", publishHomeWork.getItemid());
            intent.putExtra("hwid", hwid);
            intent.putExtra("userid", publishHomeWorkUserInfo.getUserid());
            // allUser.size() is the number of groups on screen, seven for a short-answer question.
            intent.putExtra("pagesize", allUser.size());
            startActivity(intent);
        }
    }

    /**
     * Opens the correction screen at itemIndex unless the current item has no unaudited students.
     */
    private void correctHomeWork(int itemIndex) {
        PublishHomeWork publishHomeWork = publishHomeWorkList.get(index);
        if (publishHomeWork.getUnauditnum() == 0) {//没有未批改的同学
            showShortToast("暂无待批改学生");
        } else {
            Intent intent = new Intent(this, CorrectHomeWorkActivity.class);
            intent.putExtra("index", itemIndex);//点击的位置
            intent.putExtra("itemid", publishHomeWork.getItemid());
            intent.putExtra("hwid", hwid);
            startActivity(intent);
        }
    }

    /**
     * Shows "position/total", for example index 0 of 3 gives "1/3". The previous button is hidden
     * on the first item and the next button on the last, which keeps click from moving index out
     * of range. A single item hides both.
     */
    private void showPreAndNext() {
        tv_num.setText(index + 1 + "/" + publishHomeWorkList.size());
        if (publishHomeWorkList.size() == 1) {
            ll_pre.setVisibility(View.GONE);
            ll_next.setVisibility(View.GONE);
        } else if (index == 0) {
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

    /**
     * Only allUser is reset; the adapters keep their old rows until replaceAll is called.
     */
    private void resetData() {
        allUser.clear();
    }

    /**
     * Sets up the choice-question list: row 0 lists students who answered correctly, and each
     * later row is one option with the students who picked it.
     */
    private void initShowQuestion() {
        MultiItemTypeSupport<List<PublishHomeWorkUserInfo>> multiItemTypeSupport = new MultiItemTypeSupport<List<PublishHomeWorkUserInfo>>() {
            @Override
            public int getLayoutId(int viewType) {
                int layout = 0;
                switch (viewType) {
                    case TYPE_HEADER:
                        layout = R.layout.item_per_question_completion_header;
                        break;
                    case TYPE_BODY:
                        layout = R.layout.item_per_question_completion_body;
                        break;
                }
                return layout;
            }

            @Override
            public int getItemViewType(int position, List<PublishHomeWorkUserInfo> publishHomeWorkUserInfos) {
                // Only position 0 is the header, so the inserted correct-user list is always the
                // header.
                return position == 0 ? TYPE_HEADER : TYPE_BODY;
            }
        };

        adapter_0102 = new MultiItemRecycleViewAdapter<List<PublishHomeWorkUserInfo>>(mContext, multiItemTypeSupport) {
            @Override
            public void convert(ViewHolderHelper helper, List<PublishHomeWorkUserInfo> publishHomeWorkUserInfos) {
                switch (helper.getItemViewType()) {
                    case TYPE_HEADER:
                        // builder must already hold the answer text, which updateShowQuestion
                        // builds before calling replaceAll.
                        helper.setText(R.id.tv_correct, builder.toString());
                        ((TextView) helper.getView(R.id.tv_correct)).setTextColor(getResources().getColor(R.color.white));
                        helper.setText(R.id.tv_right_num, publishHomeWorkList.get(index).getCorrectuser().size() + "人答对");
                        showHeaderList(helper, publishHomeWorkUserInfos);
                        break;
                    case TYPE_BODY:
                        // The top label is shown only above the first option row.
                        if (helper.getAdapterPosition() == 1) {
                            helper.getView(R.id.tv_top).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.tv_top).setVisibility(View.GONE);
                        }

                        TextView tv_choose = helper.getView(R.id.tv_choose);
                        // The row position gives the option letter: 64 + 1 = 65 is 'A', position 2
                        // is 'B', and so on. It is then compared with the entries of getCorrect.
                        String s = String.valueOf((char) (64 + helper.getAdapterPosition()));
                        tv_choose.setText(s);

                        // The question type sets the style of the letter and the count text for
                        // that option; other types leave both as they were.
                        switch (publishHomeWorkList.get(index).getQuesttype()) {
                            case "02"://判断题
                                // For type "02" the correct option uses the gap background with
                                // the main theme color, and the other options use the off style.
                                if (publishHomeWorkList.get(index).getCorrect().contains(s)) {
                                    tv_choose.setBackgroundResource(R.drawable.choose_background_with_gap);//圈圈
                                    helper.setText(R.id.tv_has_choose_num, publishHomeWorkUserInfos.size() + "人未选");
                                    tv_choose.setTextColor(getResources().getColor(R.color.theme_main_basecolor));
                                } else {
                                    tv_choose.setBackgroundResource(R.drawable.choose_background_off);
                                    helper.setText(R.id.tv_has_choose_num, publishHomeWorkUserInfos.size() + "人已选");
                                    tv_choose.setTextColor(getResources().getColor(R.color.common_gray));
                                }
                                break;
                            case "01":
                            case "10"://选择题
                                // For types "01" and "10" each correct option gets the filled
                                // background with white text, and the rest get the gray off style.
                                helper.setText(R.id.tv_has_choose_num, publishHomeWorkUserInfos.size() + "人已选");
                                if (publishHomeWorkList.get(index).getCorrect().contains(s)) {
                                    tv_choose.setBackgroundResource(R.drawable.choose_background_on);
                                    tv_choose.setTextColor(getResources().getColor(R.color.white));
                                } else {
                                    tv_choose.setBackgroundResource(R.drawable.choose_background_off);
                                    tv_choose.setTextColor(getResources().getColor(R.color.common_gray));
                                }
                                break;
                        }

                        showBodyList(helper, publishHomeWorkUserInfos);
                        break;
                }
            }
        };

        rv_0102.setLayoutManager(new LinearLayoutManager(mContext));
        rv_0102.setAdapter(adapter_0102);
    }

    /**
     * Fills the header grid with the names of students who answered correctly.
     */
    private void showHeaderList(ViewHolderHelper helper, List<PublishHomeWorkUserInfo> publishHomeWorkUserInfos) {
        GridView gv_header = helper.getView(R.id.gv_header);
        CommonAblistViewAdapter<PublishHomeWorkUserInfo> headerAdapter = new CommonAblistViewAdapter<PublishHomeWorkUserInfo>(mContext, R.layout.item_per_question_completion_name, publishHomeWorkUserInfos) {
            @Override
            public void convert(ViewHolderHelper holder, PublishHomeWorkUserInfo publishHomeWorkUserInfo) {
                holder.setText(R.id.tv_name, publishHomeWorkUserInfo.getUsername());
            }
        };
        gv_header.setAdapter(headerAdapter);
    }

    /**
     * Fills an option row's grid with the names of students who picked that option.
     */
    private void showBodyList(ViewHolderHelper helper, List<PublishHomeWorkUserInfo> publishHomeWorkUserInfos) {
        GridView gv_body = helper.getView(R.id.gv_body);
        CommonAblistViewAdapter<PublishHomeWorkUserInfo> bodyAdapter = new CommonAblistViewAdapter<PublishHomeWorkUserInfo>(mContext, R.layout.item_per_question_completion_name, publishHomeWorkUserInfos) {
            @Override
            public void convert(ViewHolderHelper holder, PublishHomeWorkUserInfo publishHomeWorkUserInfo) {
                holder.setText(R.id.tv_name, publishHomeWorkUserInfo.getUsername());
            }
        };
        gv_body.setAdapter(bodyAdapter);
    }

    /**
     * The right title opens the current item as a single homework view, and the back button closes
     * this screen.
     */
    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText("学生答题情况");
        ntb.setRightTitleVisibility(true);
        ntb.setRightTitle("查看原题");
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OldPerQuestionCompletionActivity.this, SeeSingleHomeWorkActivity.class);
                // The current item is passed as a Parcelable; it reflects index at tap time, not
                // at setup time.
                intent.putExtra("baseHomeWork", (Parcelable) publishHomeWorkList.get(index));
                startActivity(intent);
            }
        });
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Both buttons step index by one, then refresh the counter and the buttons before redrawing
     * the lists for the new item.
     */
    @OnClick({R.id.ll_pre, R.id.ll_next})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.ll_pre:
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
