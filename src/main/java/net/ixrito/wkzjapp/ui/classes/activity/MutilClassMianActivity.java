/*
 * Shows one class: a header with name, id, member count and homework count, above a paged,
 * sectioned list of teachers and students that can be refreshed, paged, audited and trimmed.
 * initView takes the class from the launching intent, either directly or by asking the presenter
 * for the class detail, which arrives in showClassDetail. Either path then requests page one of
 * members through the presenter, whose replies land in returnMembersListData. The first non-null
 * reply builds the SectionAdapter and stores the teacher and student counts, and later replies
 * replace or append rows. Join answers, removals and profile taps call the API directly, and bus
 * events from other screens patch the header or rows in place.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.aspsine.irecyclerview.universaladapter.recyclerview.support.SectionAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.support.SectionMixSupport;
import com.aspsine.irecyclerview.universaladapter.recyclerview.support.SectionSupport;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.LoadingDialog;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.helper.LoginSampleHelper;
import net.ixrito.wkzjapp.alichat.model.SystemNotice;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.ClassMainResponse;
import net.ixrito.wkzjapp.bean.ClassPreview;
import net.ixrito.wkzjapp.bean.JPushMessage;
import net.ixrito.wkzjapp.bean.SimpleUserInfo;
import net.ixrito.wkzjapp.bean.classmember.Members;
import net.ixrito.wkzjapp.bean.event.ModifySubjectEven;
import net.ixrito.wkzjapp.bean.event.UpdateClassThumbEven;
import net.ixrito.wkzjapp.manager.ShareManager;
import net.ixrito.wkzjapp.newui.classes.activity.EditClassActivity;
import net.ixrito.wkzjapp.ui.classes.contract.MembersListContract;
import net.ixrito.wkzjapp.ui.classes.model.MembersListModel;
import net.ixrito.wkzjapp.ui.classes.presenter.MembersListPresenter;
import net.ixrito.wkzjapp.ui.mine.activity.StuSpaceActivity;
import net.ixrito.wkzjapp.ui.mine.activity.TeaSpaceActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;
import net.ixrito.wkzjapp.widegt.CircleImageView;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.recyclerview.DividerGridItemDecoration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;
import rx.functions.Func1;

public class MutilClassMianActivity extends BaseActivity<MembersListPresenter,MembersListModel >
        implements MembersListContract.View,OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.clsdetail_header_leftbtn)
    ImageView mLeftBtn;
    @Bind(R.id.clsdetail_header_logo)
    CircleImageView mClassLogoView;
    @Bind(R.id.clsdetail_header_cname)
    TextView mClassNameView;
    @Bind(R.id.clsdetail_header_cid)
    TextView mClassIdView;
    @Bind(R.id.clsdetail_header_mcount)
    TextView mMemberCountView;
    @Bind(R.id.clsdetail_header_hcount)
    TextView mHwkCountView;
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;
    @Bind(R.id.tv_empty_tips)
    AppCompatTextView tv_empty_tips;
    @Bind(R.id.classdetail_members_icr)
    IRecyclerView irc;

    /**
     * Created on the first reply with a non-null data list and null before that, which is how
     * showLoading and stopLoading tell the first load from later ones.
     */
    private SectionAdapter<Members> membersAdapter;
    /**
     * Compared as a string with Members.getUsertype and also used as the adapter's item view type,
     * so a row's type value and its layout choice share this number.
     */
    public static final int TYPE_STUDENT = 50;
    /**
     * Null until the intent bean or showClassDetail sets it; isInit checks it before the actions
     * that need the class.
     */
    private ClassPreview classPreview;
    public static final int TYPE_TEACHER = 60;
    /**
     * Page size sent with every members request.
     */
    private static int SIZE = 20;
    /**
     * Next page to request. onRefresh resets it to 1, and each reply with a non-null data list
     * adds one: a refresh asks for page 1, its reply moves it to 2, and the next load-more asks
     * for page 2.
     */
    private int mStartPage = 1;
    /**
     * Set when an audit succeeds; postToFreshHome reads it so that leaving the screen tells
     * listeners that membership changed.
     */
    private boolean isSomeOutOrIn =false;

    @Override
    public void onRefresh() {
        // The refresh flag is set before the request so that returnMembersListData replaces the
        // rows instead of appending them.
        membersAdapter.getPageBean().setRefresh(true);
        mStartPage = 1;
        mPresenter.getMembersListDataRequest(classPreview.getClsid(), mStartPage, SIZE);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Requests only when the list reports it can load more; the footer stays in the loading
        // state until a reply or an error changes it.
        if (irc.canLoadMore()) {
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            // Clearing the flag makes the reply append its rows.
            membersAdapter.getPageBean().setRefresh(false);
            mPresenter.getMembersListDataRequest(classPreview.getClsid(), mStartPage, SIZE);
        }
    }

    @Override
    public void showLoading(String title) {
        // The blocking dialog is used only while no adapter exists, that is for the first load;
        // later loads rely on the list's own refresh and footer indicators.
        if (membersAdapter == null) {
            LoadingDialog.showDialogForLoading(this);
        }
    }

    @Override
    public void stopLoading() {
        if (membersAdapter == null) {
            LoadingDialog.cancelDialogForLoading();
        }

    }

    @Override
    public void showErrorTip(String msg) {
        // Both indicators are reset because the error can come from either a refresh or a
        // load-more.
        irc.setRefreshing(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    /**
     * Teacher and student counts taken from the first reply only; they label the section headers,
     * offset the student numbering and are decremented on removal.
     */
    private int teaNum;
    private int stuNum;

    @Override
    public void returnMembersListData(ClassMainResponse<List<Members>> memberses) {
        // A null data list keeps the rows and the page; after a load-more it ends paging.
        if (memberses.getData() != null) {
            mStartPage++;
            if (membersAdapter == null) {
                // Counts are stored before initRecyclerView because the section and row callbacks
                // it creates read them.
                teaNum = memberses.getTeachernum();
                stuNum = memberses.getStudentnum();
                initRecyclerView(memberses.getData());
            } else {
                // Refresh reply: an empty list marks the end of paging, otherwise the footer is
                // hidden so paging can continue.
                if (membersAdapter.getPageBean().isRefresh()) {
                    irc.setRefreshing(false);
                    membersAdapter.replaceAll(memberses.getData());
                    if(memberses.getData().size()==0){
                        irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                    }else{
                        irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    }
                } else {
                    // Load-more reply: an empty page ends paging, and a non-empty one is appended.
                    if (memberses.getData().size() > 0) {
                        irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                        membersAdapter.addAll(memberses.getData());
                    } else {
                        irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                    }
                }
            }
        } else if (membersAdapter != null && !membersAdapter.getPageBean().isRefresh()) {
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    @Override
    public void showClassDetail(ClassPreview classPreview) {
        // Reached on the jpush and ali launch paths after getClassDetail; the member request waits
        // until now because it needs the class id.
        this.classPreview = classPreview;
        initHeader(classPreview);
        mPresenter.getMembersListDataRequest(classPreview.getClsid(), mStartPage, SIZE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_class_main;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.theme_main_basecolor;
    }

    @Override
    public void initView() {
        onMsg();
        Intent intent = getIntent();
        String from_where = intent.getStringExtra("from_where");
        // from_where selects where the class comes from: main_frg carries the ClassPreview itself,
        // while jpush and ali carry a message whose extra holds only the class id, so the full
        // detail is fetched first. Any other value requests nothing.
        switch (from_where) {
            case "main_frg":
                classPreview = intent.getParcelableExtra("bean");
                mPresenter.getMembersListDataRequest(classPreview.getClsid(), mStartPage, SIZE);
                initHeader(classPreview);
                break;
            case "jpush":
                JPushMessage jPushMessage = intent.getParcelableExtra("extra");
                // Without an extra there is no class id, so a short toast is shown and nothing is
                // requested.
                if(jPushMessage.getExtra()!=null){
                    mPresenter.getClassDetail(Integer.valueOf(jPushMessage.getExtra().getClsid()));
                }else{
                    ToastUitl.showShort("无效的消息");
                }
                break;
            case "ali":
                SystemNotice aliMessage = intent.getParcelableExtra("extra");
                if(aliMessage.getExtra()!=null){
                    mPresenter.getClassDetail(Integer.valueOf(aliMessage.getExtra().getClsid()));
                }else{
                    ToastUitl.showShort("无效的消息");
                }
                break;
        }
    }

    private void onMsg() {
        // The event carries the new class name; both the header and the cached ClassPreview are
        // updated, so later edits and shares use the new name.
        mRxManager.on("update_class_success", new Action1<String>() {
            @Override
            public void call(String s) {
                mClassNameView.setText(s);
                classPreview.setClassname(s);
            }
        });
        mRxManager.on("delete_class_success", new Action1<String>() {
            @Override
            public void call(String s) {
                finish();
            }
        });
        // The event's own fields are not read; the logo is redisplayed from classPreview's thumb
        // URL through the signature-based loader.
        mRxManager.on("update_class_thumb_success", new Action1<UpdateClassThumbEven>() {
            @Override
            public void call(UpdateClassThumbEven updateClassThumbEven) {
                MyUtils.displayWithSignature(mContext, mClassLogoView, classPreview.getThumbsmall(), R.drawable.class_default_logo, R.drawable.class_default_logo, "class_portrait");
            }
        });
        mRxManager.on("modify_subject_success", new Action1<ModifySubjectEven>() {
            @Override
            public void call(ModifySubjectEven modifySubjectEven) {
                classPreview.setSubjectdesc(modifySubjectEven.getSubjectname());
                // Only the first teaNum adapter entries are scanned, which relies on teachers
                // coming before students; the row whose userid matches the logged-in user gets the
                // new subject, and the loop stops at the first match.
                for (int i = 0; i < teaNum; i++) {
                    if (membersAdapter.getAll().get(i).getUserid() == (int) AppApplication.get("user.userid",0)) {
                        membersAdapter.getAll().get(i).setSubjectdesc(modifySubjectEven.getSubjectname());
                        membersAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        });
        mRxManager.on("jpush_fresh_member", new Action1<String>() {
            @Override
            public void call(String s) {
                // Puts the list into its refreshing state when a member-related push event
                // arrives.
                irc.setRefreshing(true);
            }
        });
    }

    /**
     * Builds the sectioned adapter from the first page and attaches it along with the divider,
     * listeners and layout manager; returnMembersListData calls it only while membersAdapter is
     * null.
     */
    private void initRecyclerView(List<Members> data) {
        SectionSupport<Members> sectionSupport = new SectionSupport<Members>() {
            @Override
            public int sectionHeaderLayoutId() {
                return R.layout.item_class_member_header;
            }

            @Override
            public int sectionTitleTextViewId() {
                return R.id.tv_type;
            }

            @Override
            public String getTitle(Members members) {
                // Usertype "60" gets the teacher title, and any other value gets the student
                // title.
                return (TYPE_TEACHER + "").equals(members.getUsertype()) ? "老师" : "学生";
            }
        };
        SectionMixSupport<Members> sectionMixSupport = new SectionMixSupport<Members>() {
            @Override
            public int[] sectionTypeArray() {
                return new int[]{1, 0, 0};
            }
            @Override
            public String[] sectionReference(Members obj) {
                // The three strings fill the views of sectionIdArray by index (icon, type label,
                // count text). For example, a teacher row with teaNum 3 yields the teacher label
                // and "3人".
                String[] sectionRef;
                // the first entry is the drawable resource id of the section icon
                switch (obj.getUsertype()) {
                    case TYPE_STUDENT + "":
                        sectionRef = new String[]{"2130838277","学生",stuNum+"人"};
                        break;
                    case TYPE_TEACHER + "":
                        sectionRef = new String[]{"2130838278","老师",teaNum+"人"};
                        break;
                    // Unknown user types are grouped under the student header.
                    default:
                        sectionRef = new String[]{"2130838277","学生",stuNum+"人"};
                        break;
                }
                return sectionRef;
            }
            @Override
            public int[] sectionIdArray() {
                return new int[]{R.id.iv_logo,R.id.tv_type,R.id.tv_num};
            }
        };
        MultiItemTypeSupport<Members> multiItemTypeSupport = new MultiItemTypeSupport<Members>() {
            @Override
            public int getLayoutId(int itemType) {
                // The student layout is the default for any type other than teacher.
                int id = R.layout.item_class_student;
                switch (itemType) {
                    case TYPE_STUDENT:
                        id = R.layout.item_class_student;
                        break;
                    case TYPE_TEACHER:
                        id = R.layout.item_class_teacher;
                        break;
                }
                return id;
            }

            @Override
            public int getItemViewType(int position, Members members) {
                int type = TYPE_STUDENT;
                if ((TYPE_TEACHER + "").equals(members.getUsertype())) {
                    type = TYPE_TEACHER;
                }
                return type;
            }
        };
        membersAdapter = new SectionAdapter<Members>(mContext, -1, multiItemTypeSupport, data, sectionSupport, sectionMixSupport) {
            @Override
            public void convert(ViewHolderHelper helper, final Members members) {
                CircleImageView logoImageView = helper.getView(R.id.iv_logo);
                switch (helper.getItemViewType()) {
                    case TYPE_STUDENT:
                        TextView tv_sort = helper.getView(R.id.tv_sort);
                        // Student rank: the adapter position minus the non-member rows
                        // (getItemCount minus the data size), minus the teachers, plus one. For
                        // example, position 5 with 10 items, 8 members and teaNum 2 gives 5 - 2 -
                        // 2 + 1 = 2.
                        int realPos = getPosition(helper)  - (getItemCount()-getAll().size() )-teaNum+1;
                        KLog.d(helper.getAdapterPosition()+"==="+getPosition(helper)+"=="+(getItemCount()-getAll().size())+"=="+teaNum);
                        tv_sort.setText(""+realPos);
                        // The first-ranked student gets the small background, and all others get
                        // the big one.
                        if(realPos==1){
                            tv_sort.setBackgroundResource(R.drawable.stu_rang_background_small);
                        }else{
                            tv_sort.setBackgroundResource(R.drawable.stu_rang_background_big);
                        }
                        // The logged-in user's own avatar goes through the signature-based loader,
                        // and every other avatar goes through the plain image loader.
                        if(MyUtils.isCurrentUser(members.getUserid())){
                            MyUtils.displayWithSignature(mContext, logoImageView, members.getThumbsmall(), R.drawable.class_default_stu_logo, R.drawable.class_default_stu_logo, "user_portrait");
                        }else{
                            ImageLoaderUtils.display(mContext, logoImageView, members.getThumbsmall(), R.drawable.class_default_stu_logo, R.drawable.class_default_stu_logo);
                        }
                        // Status "01" shows the pending-join panel; "10" shows the in-class panel
                        // with submit and correct rates as percentages.
                        switch (members.getStatus()) {
                            case "01":
                                notInClass(helper);
                                break;
                            case "10":
                                hasInClass(helper);
                                TextView tv_assign_rate = helper.getView(R.id.tv_assign_rate);
                                TextView tv_right_rate = helper.getView(R.id.tv_right_rate);
                                tv_assign_rate.setText(SpannableStringUtils.getBuilder("提交率 : ").with(mContext).setForegroundColor(getResources().getColor(R.color.common_gray)).append(members.getSubmitrate() + "%").setForegroundColor(getResources().getColor(R.color.text_color)).create());
                                tv_right_rate.setText(SpannableStringUtils.getBuilder("正确率 : ").with(mContext).setForegroundColor(getResources().getColor(R.color.common_gray)).append(members.getCorrectrate() + "%").setForegroundColor(getResources().getColor(R.color.text_color)).create());
                                break;

                        }
                        break;
                    case TYPE_TEACHER:
                        if(MyUtils.isCurrentUser(members.getUserid())){
                            MyUtils.displayWithSignature(mContext, logoImageView, members.getThumbsmall(), R.drawable.class_default_tea_logo, R.drawable.class_default_tea_logo, "user_portrait");
                        }else{
                            ImageLoaderUtils.display(mContext, logoImageView, members.getThumbsmall(), R.drawable.class_default_tea_logo, R.drawable.class_default_tea_logo);
                        }

                        switch (members.getStatus()) {
                            case "01":
                                notInClass(helper);
                                break;
                            case "10":
                                hasInClass(helper);
                                CircleTextImageView subject = helper.getView(R.id.cti_subject);
                                // The fill color is chosen from the subject text; the badge shows
                                // only its first character and is hidden when there is no subject.
                                subject.setFillColor(getResources().getColor(MyUtils.getSubjectBackgroundColor(members.getSubjectdesc())));
                                if (!TextUtils.isEmpty(members.getSubjectdesc())) {
                                    subject.setVisibility(View.VISIBLE);
                                    subject.setText(members.getSubjectdesc().substring(0, 1));
                                } else {
                                    subject.setVisibility(View.GONE);
                                }
                                break;
                            // Teachers with any other status are shown as in class.
                            default:
                                hasInClass(helper);
                                break;
                        }
                        break;
                }
                helper.setText(R.id.tv_name, members.getUsername());
                // Accepting sends optype "1" with the row's applyid; the refuse button below sends
                // "2".
                helper.setOnClickListener(R.id.members_join_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        audit(members.getApplyid(), "1");
                    }
                });
                // Tap detection: a touch whose horizontal travel between down and up is under 3dp
                // opens the member's profile and consumes the up event. A larger move returns
                // false and leaves the gesture to the swipe menu. downX is a single activity field
                // shared by every row.
                helper.getView(R.id.root).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()){
                            case MotionEvent.ACTION_DOWN:
                                downX = event.getX();
                                break;
                            case MotionEvent.ACTION_UP:
                                float diff = event.getX()-downX;
                                if(Math.abs(diff)< DisplayUtil.dip2px(3)){
                                    getUserInfo(members.getUserid());
                                    return true;
                                }
                                break;
                        }
                        return false;
                    }
                });
                helper.setOnClickListener(R.id.members_refuse_join__btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        audit(members.getApplyid(), "2");
                    }
                });

                // Swipe-to-delete is enabled only when createflag is "1", the row is not the
                // logged-in user, and the member is not pending ("01"). Otherwise swiping is
                // switched off explicitly, because RecyclerView reuses row views that may have
                // been enabled before.
                if ("1".equals(classPreview.getCreateflag()) && (int) AppApplication.get("user.userid",0) != members.getUserid() && !"01".equals(members.getStatus())) {
                        ((SwipeMenuView) helper.itemView).setSwipeEnable(true);
                        ((SwipeMenuView) helper.itemView).setLeftSwipe(true);
                    ((SwipeMenuView) helper.itemView).requestDisallowInterceptTouchEvent(true);
                        helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                removeFromCls(members);
                            }
                        });
                } else {
                    ((SwipeMenuView) helper.itemView).setSwipeEnable(false);
                    ((SwipeMenuView) helper.itemView).requestDisallowInterceptTouchEvent(false);
                }
            }
        };


        irc.setAdapter(membersAdapter);
        DividerGridItemDecoration itemDecoration = new DividerGridItemDecoration(mContext);
        irc.addItemDecoration(itemDecoration);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
        // A single-span vertical staggered grid, so the list shows as one column.
        irc.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
    }

    private float downX;
    /**
     * Posts {"userid": id} as JSON, unwraps the response's data and opens the student or teacher
     * space for usertype "50" or "60"; any other type opens nothing.
     */
    private void getUserInfo(final int userId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", userId);
        Gson gson = new Gson();
        String s = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        Api.getDefault(1000).getSimpleUserInfo(requestBody)
                .compose(RxSchedulers.<BaseRespose<SimpleUserInfo>>io_main())
                .map(new Func1<BaseRespose<SimpleUserInfo>, SimpleUserInfo>() {
                    @Override
                    public SimpleUserInfo call(BaseRespose<SimpleUserInfo> simpleUserInfoBaseRespose) {
                        return simpleUserInfoBaseRespose.getData();
                    }
                }).subscribe(new RxSubscriber<SimpleUserInfo>(mContext) {
            @Override
            protected void _onNext(SimpleUserInfo simpleUserInfo) {
                switch (simpleUserInfo.getUsertype()){
                    case "50":
                        Intent intentStu = new Intent(mContext, StuSpaceActivity.class);
                        intentStu.putExtra("simple_user_info",simpleUserInfo);
                        intentStu.putExtra("user_id",userId);
                        startActivity(intentStu);
                        break;
                    case "60":
                        Intent intentTea = new Intent(mContext, TeaSpaceActivity.class);
                        intentTea.putExtra("simple_user_info",simpleUserInfo);
                        intentTea.putExtra("user_id",userId);
                        startActivity(intentTea);
                        break;
                }
            }
        });
    }

    /**
     * Deletes the member on the server by clsid and memid. On success it removes the row, sets the
     * header count to the number of rows the adapter now holds, decrements the matching section
     * count (unknown types count as students) and posts remover_member_success.
     */
    private void removeFromCls(final Members members) {
        Map<String, Object> map = new HashMap<>();
        map.put("clsid", classPreview.getClsid());
        map.put("memid", members.getMemid());
        Gson gson = new Gson();
        String s = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);

        Api.getDefault(1000).removeFromCls(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose returnInfo) {
                        membersAdapter.remove(members);
                        mMemberCountView.setText(membersAdapter.getAll().size()+"人");
                        switch (members.getUsertype()){
                            case TYPE_TEACHER+"":
                                teaNum--;
                                break;
                            case TYPE_STUDENT+"":
                                stuNum--;
                                break;
                            default:
                                stuNum--;
                                break;

                        }
                        mRxManager.post("remover_member_success","");
                    }
                });
    }

    /**
     * Answers a join request, with optype "1" to accept or "2" to refuse and an empty auditinfo. A
     * progress dialog covers the call and is closed on both success and error. Success reloads
     * page one and marks membership as changed.
     */
    private void audit(String applyid, String optype) {
        Map<String, Object> params = new HashMap<>();
        params.put("clsid", classPreview.getClsid());
        params.put("applyid", applyid);
        params.put("optype", optype);
        params.put("auditinfo", "");
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);
        startProgressDialog(getString(R.string.submit_loading));
        Api.getDefault(1000).auditJoinClass(body).compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext,false) {
                    @Override
                    protected void _onNext(BaseRespose returnInfo) {
                        stopProgressDialog();
                        onRefresh();
                        isSomeOutOrIn = true;
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.show(message, 1000);
                    }
                });
    }



    /**
     * Exactly one of the two panels is visible per row; convert picks which one from the member
     * status.
     */
    private void hasInClass(ViewHolderHelper helper) {
        helper.getView(R.id.rl_not_in).setVisibility(View.GONE);
        helper.getView(R.id.rl_has_in).setVisibility(View.VISIBLE);
    }

    private void notInClass(ViewHolderHelper helper) {
        helper.getView(R.id.rl_not_in).setVisibility(View.VISIBLE);
        helper.getView(R.id.rl_has_in).setVisibility(View.GONE);
    }

    /**
     * Fills the header: the member count gets a "人" suffix, the homework count is wrapped as
     * "共…题", and the logo uses the same signature-based loader as the thumb-update handler.
     */
    private void initHeader(ClassPreview classPreview) {
        mClassNameView.setText(classPreview.getClassname());
        mClassIdView.setText(classPreview.getClassid());
        mMemberCountView.setText(classPreview.getMemcount() + "人");
        mHwkCountView.setText("共" + classPreview.getHomeworkcount() + "题");
        MyUtils.displayWithSignature(mContext, mClassLogoView, classPreview.getThumbsmall(), R.drawable.class_default_logo, R.drawable.class_default_logo, "class_portrait");
    }

    /**
     * Launch helper that sets the two extras initView reads; from_where must be one of the values
     * initView switches on, and the bean is used only for "main_frg".
     */
    public static void startAction(Context context, ClassPreview classPreview, String from_where) {
        Intent intent = new Intent(context, MutilClassMianActivity.class);
        intent.putExtra("bean", classPreview);
        intent.putExtra("from_where", from_where);
        context.startActivity(intent);
    }

    @OnClick({R.id.clsdetail_header_leftbtn, R.id.clsdetail_header_rightbtn, R.id.classdetail_invite_btn,R.id.tv_group_chat})
    public void doBack(View view) {
        setConcurrenceView(view);
        // The left button always works. The other three need classPreview, which jpush and ali
        // launches load asynchronously, so taps before it arrives do nothing.
        switch (view.getId()) {
            case R.id.clsdetail_header_leftbtn:
                postToFreshHome();
                finish();
                break;
            case R.id.clsdetail_header_rightbtn:
                if(isInit()){
                    EditClassActivity.startAction(mContext, classPreview);
                }
                break;
            case R.id.classdetail_invite_btn:
                if(isInit()){
                    showShare();
                }
                break;
            case R.id.tv_group_chat:
                if(isInit()){
                    tribeChat();
                }
                break;
        }
    }

    private boolean isInit(){
        return classPreview!=null;
    }

    private void tribeChat() {
        // The tribe id string is parsed as a long to obtain the IM kit's group chat intent for
        // this class.
        Intent intent = LoginSampleHelper.getInstance().getIMKit().getTribeChattingActivityIntent(Long.valueOf(classPreview.getTribeid()));
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The system back path and the header back button both notify listeners before the screen
        // closes.
        postToFreshHome();
        super.onBackPressed();
    }

    private void postToFreshHome() {
        if (isSomeOutOrIn) {
            mRxManager.post("join_or_out_class","");
        }
    }

    /**
     * Builds an invite share: a link keyed by the class id, text naming the creator, the class
     * name and the id, and the class thumbnail as the image.
     */
    private void showShare() {
        String url = "https://www.classinvite.example/mobile/html/classinvite?classid="+classPreview.getClassid();
        String title = "邀请加入班级";
        String txt = "小伙伴们，老师（"+classPreview.getUsername()+"）在示例课堂创建了班级("+classPreview.getClassname()+" - "+classPreview.getClassid()+")，学习互动有得玩儿，大家快来加入吧~";
        String imgUrl = classPreview.getThumbsmall();
        String comment = "赞！";
        String sitename = "示例课堂";
        ShareManager.getInstance().commonShare(this,url ,title ,txt,imgUrl,comment,sitename);
    }
}
