/*
 * Shows one class's members as a sectioned, paged list of teachers and students inside a parent
 * detail fragment. It asks the presenter for pages and reloads on pull-to-refresh, a search
 * result, a push event or a change in the parent's class data. Setup runs once, after the layout
 * is inflated and the fragment is visible. The page offset `start` and the teacher and student
 * counters are shared by showClassMembers, the adapter's row binding and member removal, and
 * onRefresh resets `start` before each first page. Row actions approve or refuse join
 * applications, open a member's space, and, when the class's create flag is "1", let other joined
 * members be swiped away and removed.
 */
package net.ixrito.wkzjapp.ui.main.home.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import cn.pedant.SweetAlert.SweetAlertDialog;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.ClassMainResponse;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.bean.SimpleUserInfo;
import net.ixrito.wkzjapp.bean.classmember.Members;
import net.ixrito.wkzjapp.ui.main.contract.ClassMembersContract;
import net.ixrito.wkzjapp.ui.main.home.interf.IBottom;
import net.ixrito.wkzjapp.ui.main.home.interf.IClassData;
import net.ixrito.wkzjapp.ui.main.home.interf.IMiddle;
import net.ixrito.wkzjapp.ui.main.model.ClassMembersModel;
import net.ixrito.wkzjapp.ui.main.presenter.ClassMembersPresenter;
import net.ixrito.wkzjapp.ui.mine.activity.SearchActivity;
import net.ixrito.wkzjapp.ui.mine.activity.StuSpaceActivity;
import net.ixrito.wkzjapp.ui.mine.activity.TeaSpaceActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;
import net.ixrito.wkzjapp.widegt.CircleImageView;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.dialog.OnJoinClassClickListener;
import net.ixrito.wkzjapp.widegt.dialog.RefuseJoinDialog;
import net.ixrito.wkzjapp.widegt.recyclerview.ClassHomeworkHeaderMarginItemDecoration;
import net.ixrito.wkzjapp.widegt.recyclerview.ClassHomeworkLineItemDecoration;
import net.ixrito.wkzjapp.widegt.search.WkzjSearchView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 班级成员
 */
public class ClassMemberFragment extends LazyFragment<ClassMembersPresenter, ClassMembersModel>
        implements ClassMembersContract.View, OnRefreshListener, OnLoadMoreListener, IBottom {
    /**
     * Put back on the search view by each initSearchView call, including after notifyDataChanged
     * clears the keyword.
     */
    private static final String DEFAULT_SEARCH_HINT = "搜成员";
    @Bind(R.id.ir)
    IRecyclerView ir;

    /**
     * Offset of the next page request. onRefresh resets it to 0, each non-empty page adds its
     * size, and a removal subtracts one. showClassMembers compares it with the response's item
     * count to decide whether more pages remain.
     */
    private int start = 0;
    @Bind(R.id.search_view)
    WkzjSearchView searchView;
    private SectionAdapter<Members> membersAdapter;
    /**
     * Search filter sent with every page request. It is empty when there is no search, and only
     * then do student rows show a rank number.
     */
    private String keyword = "";
    /**
     * Initial backing list given to the adapter when it is built in initRecyclerView.
     */
    private List<Members> memberses = new ArrayList<Members>();
    /**
     * Row view types from getItemViewType: TYPE_TEACHER for usertype "60", TYPE_STUDENT for
     * anything else. getLayoutId picks the teacher layout only for TYPE_TEACHER.
     */
    public static final int TYPE_STUDENT = 50;
    public static final int TYPE_TEACHER = 60;
    /**
     * Server totals taken from a refresh page and shown in the section headers through
     * sectionReference. A removal lowers them.
     */
    private int teaNum;
    private int stuNum;
    /**
     * Number of teachers and students loaded so far, summed from each page's tealist and stulist
     * sizes. realTeaNum is subtracted when computing student rank numbers in convert.
     */
    private int realTeaNum;
    private int realStuNum;
    /**
     * X of the last ACTION_DOWN on any row. All rows' touch listeners share it and measure the tap
     * distance against it on ACTION_UP.
     */
    private float downX;

    /**
     * Stores the class info under the "arguments" key of the fragment's argument bundle.
     */
    public static ClassMemberFragment newInstance(SimpleClassInfo simpleClassInfo) {
        ClassMemberFragment fragment = new ClassMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("arguments", simpleClassInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        // Proceeds only when finishInflate has marked the layout ready and the fragment is
        // visible. Clearing isPrepared at the end makes the setup one-time, so later visibility
        // changes do not rebuild the list.
        if (!isPrepared || !isVisible) {
            return;
        }

        // initView subscribes to the push event. loadData builds the adapter and search view and
        // starts the first refresh if class data exists.
        initView();
        loadData();

        isPrepared = false;
    }


    @Override
    public void canRefresh(boolean canRefresh) {
        // The parent may call this before the view is bound, so a null list is ignored.
        if (ir != null) {
            ir.setRefreshEnabled(canRefresh);
        }
    }

    @Override
    public Handler getTopHandler() {
        // Each of these top accessors goes through getParent, which casts the parent fragment to
        // ClassDetailFragment. Any other parent type throws ClassCastException.
        return getParent().getTopHandler();
    }

    @Override
    public IClassData getTopIClassData() {
        return getParent().getTopIClassData();
    }

    @Override
    public List<String> getTopSubjects() {
        return getParent().getTopSubjects();
    }

    @Override
    public IMiddle getParent() {
        return (ClassDetailFragment) getParentFragment();
    }

    @Override
    public void notifyDataChanged() {
        // Drops any search so the reload shows the whole class. The search view is reset only once
        // it is bound.
        keyword = "";
        if (searchView != null) {
            searchView.setKeyWord("");
            initSearchView();
        }
        // isPrepared is false here with a bound list only after lazyLoad has run. A refresh still
        // in progress is stopped and its page flag cleared, then setRefreshing(true) is queued on
        // the top handler to start a new first-page load.
        if (!isPrepared && ir != null) {
            if (membersAdapter != null && membersAdapter.getPageBean().isRefresh()) {
                membersAdapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
            }
            getTopHandler().post(new Runnable() {
                @Override
                public void run() {
                    ir.setRefreshing(true);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the search screen opened with request 10005. Only result code 10001 with data
        // applies the returned keyword and reloads from the first page.
        if (data != null && requestCode == 10005 && resultCode == 10001) {
            keyword = data.getStringExtra("keyword");
            searchView.setKeyWord(keyword);
            ir.setRefreshing(true);
        }
    }

    private void initSearchView() {

        // Clearing the search resets the keyword and reloads unfiltered. Tapping the field opens
        // SearchActivity, and its result comes back through onActivityResult.
        searchView.setOnClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword = "";
                ir.setRefreshing(true);
            }
        });
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("type", 516);
                startActivityForResult(intent, 10005);
            }
        });


        searchView.setHint(DEFAULT_SEARCH_HINT);
    }

    private void loadData() {
        initRecyclerView();
        initSearchView();
    }

    private void initView() {
        onMsg();
    }


    private void onMsg() {
        // Reloads the list each time the "jpush_fresh_member" event is posted on the Rx manager.
        mRxManager.on("jpush_fresh_member", new Action1<String>() {
            @Override
            public void call(String s) {
                ir.setRefreshing(true);
            }
        });
    }

    @Override
    protected void finishInflate() {
        // Runs once the layout is inflated. It marks the fragment ready and tries lazyLoad, which
        // still waits until the fragment is visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_class_member;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at offset 0 and sets the page flag, so showClassMembers
        // replaces the rows instead of appending them. membersAdapter must already exist here.
        start = 0;
        membersAdapter.getPageBean().setRefresh(true);
        getData();
    }

    private void getData() {
        // Asks for the page starting at `start` for the current class id and keyword. The answer
        // arrives in showClassMembers, or in showErrorTip on failure.
        mPresenter.connectVM(String.valueOf(getTopIClassData().getClsid()), start, keyword);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Fetches only while the list reports that more can be loaded. The footer status set in
        // showClassMembers controls this.
        if (ir.canLoadMore()) {
            getData();
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // Ends an active refresh and shows the error footer. `start` is not changed, so the next
        // load-more asks for the same page again.
        if (membersAdapter != null && membersAdapter.getPageBean().isRefresh()) {
            membersAdapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }
        ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    @Override
    public void showClassMembers(ClassMainResponse<List<Members>> baseRespose) {
        // A page with data is handled here, and an empty or null data list falls to the else
        // branch.
        if (baseRespose.getData() != null && baseRespose.getData().size() > 0) {
            start += baseRespose.getData().size();
            // On a refresh page, the totals and loaded counts are reset from this response and the
            // rows are replaced. On a load-more page, the loaded counts grow and the rows are
            // appended.
            if (membersAdapter.getPageBean().isRefresh()) {
                teaNum = baseRespose.getTeachernum();
                stuNum = baseRespose.getStudentnum();
                realTeaNum = baseRespose.getTealist().size();
                realStuNum = baseRespose.getStulist().size();
                ir.setRefreshing(false);
                membersAdapter.getPageBean().setRefresh(false);
                membersAdapter.replaceAll(baseRespose.getData());
            } else {
                realTeaNum += baseRespose.getTealist().size();
                realStuNum += baseRespose.getStulist().size();

                membersAdapter.addAll(baseRespose.getData());
            }
            // Example with item count 25 and pages of 20: after the first page start is 20, which
            // is below 25, so the footer hides. The next page of 5 brings start to 25, and the
            // footer shows THE_END.
            if (start >= baseRespose.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }
        } else {
            // An empty page clears the rows only when it answers a refresh, such as a search with
            // no matches. Either way the refresh ends and the footer shows THE_END.
            if (membersAdapter.getPageBean().isRefresh()) {
                membersAdapter.clear();
            }
            membersAdapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    private void initRecyclerView() {
        // The header views iv_logo, tv_type and tv_num receive the three strings from
        // sectionReference, in that order. sectionTypeArray gives the first a type of 1 and the
        // other two 0.
        SectionMixSupport<Members> sectionMixSupport = new SectionMixSupport<Members>() {
            @Override
            public int[] sectionIdArray() {
                return new int[]{R.id.iv_logo, R.id.tv_type, R.id.tv_num};
            }

            @Override
            public String[] sectionReference(Members members) {
                String[] strings;
                // Usertype "60" yields the teacher header with teaNum. "50" and any other value
                // yield the student header with stuNum, so headers show server totals rather than
                // loaded row counts.
                switch (members.getUsertype()) {
                    case "50":
                        strings = new String[]{"2130838580", "学生", stuNum + "人"};
                        break;
                    case "60":
                        strings = new String[]{"2130838581", "老师", teaNum + "人"};
                        break;
                    default:
                        strings = new String[]{"2130838580", "学生", stuNum + "人"};
                        break;
                }
                return strings;
            }

            @Override
            public int[] sectionTypeArray() {
                return new int[]{
                        1,
                        0,
                        0
                };
            }
        };

        // Grouping title for each member, chosen from usertype the same way as getItemViewType:
        // "老师" for "60", otherwise "学生".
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
                return "60".equals(members.getUsertype()) ? "老师" : "学生";
            }
        };

        MultiItemTypeSupport<Members> multiItemTypeSupport = new MultiItemTypeSupport<Members>() {
            @Override
            public int getLayoutId(int itemType) {
                // Defaults to the student layout, so any type other than TYPE_TEACHER gets it.
                int layout = R.layout.item_class_student;
                switch (itemType) {
                    case TYPE_TEACHER:
                        layout = R.layout.item_class_teacher;
                        break;
                }
                return layout;
            }

            @Override
            public int getItemViewType(int position, Members members) {
                int type;
                type = "60".equals(members.getUsertype()) ? TYPE_TEACHER
                        : TYPE_STUDENT;
                return type;
            }
        };

        // Uses the backing list and the three strategies above. Row binding is overridden in
        // convert, and extra header styling in onBindViewHolder.
        membersAdapter = new SectionAdapter<Members>(getActivity(), -1,
                multiItemTypeSupport, memberses,
                sectionSupport, sectionMixSupport) {
            @Override
            public void convert(ViewHolderHelper helper, final Members members) {
                // Both row layouts need an iv_logo view, because it is fetched before the type
                // switch.
                final CircleImageView logoImageView = helper.getView(R.id.iv_logo);

                // Student rows get a rank, avatar and status panel. Teacher rows get an avatar,
                // status panel and subject badge. All rows then get a name, buttons, tap handling
                // and swipe setup.
                switch (helper.getItemViewType()) {
                    case TYPE_STUDENT:
                        TextView tv_sort = helper.getView(R.id.tv_sort);
                        if (TextUtils.isEmpty(keyword)) {
                            // Rank = getPosition(helper) minus the non-data rows (item count minus
                            // data size) minus the loaded teachers, plus one. This assumes teacher
                            // rows come before students. Example: header at 0, teachers at 1 to 3,
                            // header at 4, first student at 5; 5 − 2 − 3 + 1 = 1.
                            int realPos = getPosition(helper) - (getItemCount() - getAll().size())- realTeaNum;
                            realPos += 1;
                            KLog.d(helper.getAdapterPosition() + "===" + getPosition(helper) + "==" + (getItemCount() - getAll().size()) + "==" + realTeaNum);
                            tv_sort.setText(realPos + "");
                            // Rank 1 gets the small background and every other rank the big one.
                            if (realPos == 1) {
                                tv_sort.setBackgroundResource(R.drawable.stu_rang_background_small);
                            } else {
                                tv_sort.setBackgroundResource(R.drawable.stu_rang_background_big);
                            }
                            tv_sort.setVisibility(View.VISIBLE);
                        } else {
                            tv_sort.setVisibility(View.GONE);
                        }
                        // The logged-in user's avatar goes through displayWithSignature with the
                        // "user_portrait" key, and other avatars load plainly. Both fall back to
                        // the default student logo.
                        if (MyUtils.isCurrentUser(members.getUserid())) {
                            MyUtils.displayWithSignature(getActivity(),
                                    logoImageView,
                                    members.getThumbsmall(),
                                    R.drawable.class_default_stu_logo,
                                    R.drawable.class_default_stu_logo, "user_portrait");


                        } else {
                            ImageLoaderUtils.display(getActivity(),
                                    logoImageView,
                                    members.getThumbsmall(),
                                    R.drawable.class_default_stu_logo,
                                    R.drawable.class_default_stu_logo);
                        }
                        // Status "01" shows the pending panel with the application's audit text.
                        // "10" shows the joined panel with submit and correct rates as
                        // percentages. "00" leaves the panels as they are.
                        switch (members.getStatus()) {
                            case "01":
                                notInClass(helper);
                                helper.setText(R.id.tv_reason, members.getAuditinfo());
                                break;
                            case "10":
                                hasInClass(helper);
                                TextView tv_assign_rate = helper.getView(R.id.tv_assign_rate);
                                TextView tv_right_rate = helper.getView(R.id.tv_right_rate);
                                tv_assign_rate.setText(SpannableStringUtils.getBuilder("提交率 : ")
                                        .with(getActivity()).setForegroundColor(
                                                getResources().getColor(R.color.common_gray)).append(members.getSubmitrate() + "%").setForegroundColor(
                                                getResources().getColor(R.color.text_color)).create());
                                tv_right_rate.setText(SpannableStringUtils.getBuilder("正确率 : ")
                                        .with(getActivity()).setForegroundColor(
                                                getResources().getColor(R.color.common_gray)).append(members.getCorrectrate() + "%").setForegroundColor(
                                                getResources().getColor(R.color.text_color)).create());
                                break;
                            case "00":
                                break;
                        }
                        break;
                    case TYPE_TEACHER:
                        if (MyUtils.isCurrentUser(members.getUserid())) {
                            MyUtils.displayWithSignature(getActivity(),
                                    logoImageView,
                                    members.getThumbsmall(),
                                    R.drawable.class_default_tea_logo,
                                    R.drawable.class_default_tea_logo, "user_portrait");
                        } else {
                            ImageLoaderUtils.display(getActivity(),
                                    logoImageView,
                                    members.getThumbsmall(),
                                    R.drawable.class_default_tea_logo,
                                    R.drawable.class_default_tea_logo);
                        }

                        // Teachers use the same "01" handling. Any status other than "01" and "10"
                        // also shows the joined panel.
                        switch (members.getStatus()) {
                            case "01":
                                notInClass(helper);
                                helper.setText(R.id.tv_reason, members.getAuditinfo());
                                break;
                            case "10":
                                hasInClass(helper);
                                CircleTextImageView subject = helper.getView(R.id.cti_subject);
                                // The badge colour comes from the subject. The badge shows the
                                // subject's first character, or is hidden when the subject text is
                                // empty.
                                subject.setFillColor(getResources().getColor(MyUtils.getSubjectBackgroundColor(members.getSubjectdesc())));

                                if (!TextUtils.isEmpty(members.getSubjectdesc())) {

                                    subject.setText(members.getSubjectdesc().substring(0, 1));
                                    subject.setVisibility(View.VISIBLE);
                                } else {
                                    subject.setVisibility(View.GONE);
                                }

                                break;
                            default:
                                hasInClass(helper);
                                break;
                        }
                        break;
                }
                helper.setText(R.id.tv_name, members.getUsername());


                // Approve sends optype "1" with no dialog and an empty reason. Refuse below
                // collects a reason in RefuseJoinDialog, sends optype "2", and passes the dialog
                // so audit can close it on success.
                helper.setOnClickListener(R.id.members_join_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        audit(members.getApplyid(), "1", null, "");
                    }
                });
                // Watches every touch on the row. It returns false except for a tap, so other
                // handlers, such as the swipe menu, still receive the events.
                helper.getView(R.id.root).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                downX = event.getX();
                                break;
                            case MotionEvent.ACTION_UP:
                                float upX = event.getX();
                                float disX = upX - downX;
                                // a tap without horizontal movement opens the member's space
                                if (Math.abs(disX) < DisplayUtil.dip2px(3)) {
                                    // Consuming the up event stops the tap from also reaching
                                    // other handlers.
                                    getUserInfo(members.getUserid());
                                    return true;
                                }
                                break;
                            default:
                                break;

                        }
                        return false;

                    }
                });

                helper.setOnClickListener(R.id.members_refuse_join__btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final RefuseJoinDialog refuseJoinDialog = new RefuseJoinDialog(getActivity());
                        refuseJoinDialog.setOnJoinClassClickListener(new OnJoinClassClickListener() {
                            @Override
                            public void onConfirm(Dialog dialog, View view, String redoReason) {
                                audit(members.getApplyid(), "2", dialog, redoReason);
                            }

                            @Override
                            public void onCancel(Dialog dialog, View view) {
                                dialog.cancel();
                            }
                        });
                        refuseJoinDialog.show();
                    }
                });

                // Swipe-to-delete is enabled only when the class's create flag is "1", the row is
                // not the logged-in user (the "user.userid" setting, default 0) and the member is
                // not pending ("01"). Every other case turns swipe off explicitly because rows are
                // recycled, and both row layouts must have a SwipeMenuView root for these casts.
                if ("1".equals(getTopIClassData().getCreateflag())) {
                    if (AppApplication.get("user.userid", 0) != members.getUserid()
                            && !"01".equals(members.getStatus())) {
                        ((SwipeMenuView) helper.itemView).setSwipeEnable(true);
                        ((SwipeMenuView) helper.itemView).setLeftSwipe(true);
                        helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                removeFromCls(members);
                            }
                        });
                    } else {
                        ((SwipeMenuView) helper.itemView).setSwipeEnable(false);
                    }
                } else {
                    ((SwipeMenuView) helper.itemView).setSwipeEnable(false);
                }
            }

            @Override
            public void onBindViewHolder(ViewHolderHelper holder, int position) {
                // Rows of view type 0 get extra styling before the base binding runs.
                int viewType = holder.getItemViewType();
                switch (viewType) {
                    case 0:
                        View view_top = holder.getConvertView().findViewById(R.id.view_top);
                        // At position 0, view_top is hidden and the line is px1 high. At later
                        // positions, view_top is shown and the line is px30 high. Both branches
                        // set a height because rows are recycled.
                        if (position == 0) {
                            view_top.setVisibility(View.GONE);

                            View line = holder.getConvertView().findViewById(R.id.line);
                            ViewGroup.LayoutParams layoutParams = line.getLayoutParams();
                            layoutParams.height = (int) getResources().getDimension(R.dimen.px1);
                            line.setLayoutParams(layoutParams);
                        } else {
                            View line = holder.getConvertView().findViewById(R.id.line);
                            ViewGroup.LayoutParams layoutParams = line.getLayoutParams();
                            layoutParams.height = (int) getResources().getDimension(R.dimen.px30);
                            line.setLayoutParams(layoutParams);

                            view_top.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                // The base binding runs last, after the spacing above is adjusted.
                super.onBindViewHolder(holder, position);
            }
        };
        // The adapter and listeners must be set before the first setRefreshing, because onRefresh
        // uses membersAdapter.
        ir.setAdapter(membersAdapter);

        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        ir.addItemDecoration(new ClassHomeworkLineItemDecoration(getActivity()));
        ir.addItemDecoration(new ClassHomeworkHeaderMarginItemDecoration(getActivity()));

        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        // The first load starts only when class data exists, since getData reads the class id from
        // it.
        if (getTopIClassData() != null) {
            ir.setRefreshing(true);
        }
    }

    private void getUserInfo(final int userId) {
        // The user id is posted as a JSON body, and the response data is unwrapped before the
        // subscriber runs.
        Map<String, Object> map = new HashMap<>();
        map.put("userid", userId);
        Gson gson = new Gson();
        String s = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);

        Api.getDefault(1000).getSimpleUserInfo(body)
                .compose(RxSchedulers.<BaseRespose<SimpleUserInfo>>io_main())
                .map(new Func1<BaseRespose<SimpleUserInfo>, SimpleUserInfo>() {
                    @Override
                    public SimpleUserInfo call(BaseRespose<SimpleUserInfo> simpleUserInfoBaseRespose) {
                        return simpleUserInfoBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<SimpleUserInfo>(getActivity()) {
                    @Override
                    protected void _onNext(SimpleUserInfo simpleUserInfo) {
                        // Usertype "50" opens the student space and "60" the teacher space, each
                        // given the info and the id. Any other type opens nothing.
                        switch (simpleUserInfo.getUsertype()) {
                            case "50":
                                Intent intent1 = new Intent(getActivity(), StuSpaceActivity.class);
                                intent1.putExtra("simple_user_info", simpleUserInfo);
                                intent1.putExtra("user_id", userId);
                                startActivity(intent1);
                                break;
                            case "60":
                                Intent intent = new Intent(getActivity(), TeaSpaceActivity.class);
                                intent.putExtra("simple_user_info", simpleUserInfo);
                                intent.putExtra("user_id", userId);
                                startActivity(intent);
                                break;
                        }
                    }
                });

    }


    private void hasInClass(ViewHolderHelper helper) {
        // Joined state: the pending panel is made INVISIBLE, so it keeps its space, and the reason
        // is hidden.
        helper.getView(R.id.rl_not_in).setVisibility(View.INVISIBLE);
        helper.getView(R.id.rl_has_in).setVisibility(View.VISIBLE);
        helper.getView(R.id.tv_reason).setVisibility(View.GONE);
    }

    private void notInClass(ViewHolderHelper helper) {
        // Pending state: the joined panel is made GONE, so it takes no space, and the reason is
        // shown.
        helper.getView(R.id.rl_not_in).setVisibility(View.VISIBLE);
        helper.getView(R.id.rl_has_in).setVisibility(View.GONE);
        helper.getView(R.id.tv_reason).setVisibility(View.VISIBLE);

    }

    private void audit(String applyid, final String optype, final Dialog dialog, String redoReason) {
        // Posts the class id, application id, operation type and reason as JSON.
        Map<String, Object> params = new HashMap<>();
        params.put("clsid", getTopIClassData().getClsid());
        params.put("applyid", applyid);
        params.put("optype", optype);
        params.put("auditinfo", redoReason);

        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);

        Api.getDefault(1000).auditJoinClass(body)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose>(getActivity()) {
                    @Override
                    protected void _onNext(BaseRespose returnInfo) {
                        // On success, the refuse dialog (if any) is closed and the list reloads
                        // from page one through onRefresh, so the approved or refused row shows
                        // its new status. Errors only show a toast.
                        if (dialog != null) {
                            dialog.cancel();
                        }
                        onRefresh();
                    }


                    @Override
                    protected void _onError(String message) {
                        ToastUitl.show(message, 1000);
                    }
                });
    }

    private void removeFromCls(final Members members) {
        // Asks for confirmation first, and the request is sent only from the confirm button.
        final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE);
        sweetAlertDialog.setCancelText(getString(R.string.cancel))
                .setConfirmText(getString(R.string.confirm))
                .setTitleText(getString(R.string.ensure_to_remove_this_member_from_the_class))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(final SweetAlertDialog sweetAlertDialog) {
                        Map<String, Object> map = new HashMap<>();
                        // Posts the class id and the member's memid as JSON.
                        map.put("clsid", getTopIClassData().getClsid());
                        map.put("memid", members.getMemid());
                        Gson gson = new Gson();
                        String s = gson.toJson(map);
                        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);

                        Api.getDefault(1000).removeFromCls(body)
                                .compose(RxSchedulers.<BaseRespose>io_main())
                                .subscribe(new RxSubscriber<BaseRespose>(getActivity()) {
                                    @Override
                                    protected void _onNext(BaseRespose baseRespose) {
                                        // On success the row is removed locally instead of
                                        // reloading the list.
                                        membersAdapter.remove(members);
                                        // Lowering start keeps the next page's offset in line with
                                        // the removed row. Usertype "60" lowers the teacher
                                        // counters and any other value the student counters, which
                                        // keeps the header totals and rank numbers consistent.
                                        start--;
                                        switch (members.getUsertype()) {
                                            case "60":
                                                teaNum--;
                                                realTeaNum--;
                                                break;
                                            default:
                                                stuNum--;
                                                realStuNum--;
                                                break;
                                        }


                                        // Tells other listeners on the Rx manager about the
                                        // removal. The dialog is then closed, as it also is on
                                        // error.
                                        mRxManager.post("remover_member_success", "");
                                        sweetAlertDialog.cancel();
                                    }

                                    @Override
                                    protected void _onError(String message) {
                                        super._onError(message);
                                        sweetAlertDialog.cancel();
                                    }
                                });
                    }
                }).show();
    }
}
