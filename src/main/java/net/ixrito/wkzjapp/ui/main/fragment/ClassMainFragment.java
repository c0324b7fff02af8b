/*
 * Shows the signed-in user's classes as a refreshable list, each row carrying a member count, a
 * homework count and a nested list of homework previews. Each preview's status and click target
 * follow its publish and audit flags. Loading is lazy: finishInflate marks the fragment prepared,
 * and lazyLoad builds the views and starts loading only once it is also visible. Requests go
 * through the presenter, and each answer comes back in returnClassPreviewListData. There, and in
 * the loading and error callbacks, the adapter's page-bean refresh flag set before a request
 * decides whether rows are replaced or appended. Named bus events from other screens trigger a
 * reload of page 0.
 */
package net.ixrito.wkzjapp.ui.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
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
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalSelectionDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.StringUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonwidget.LoadingTip;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.helper.LoginSampleHelper;
import net.ixrito.wkzjapp.alichat.helper.UserProfileSampleHelper;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.ClassPreview;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.bean.UnReadMessage;
import net.ixrito.wkzjapp.bean.classes.HomeworkPreview;
import net.ixrito.wkzjapp.bean.event.UpdateClassThumbEven;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.assign.activity.AssignHomeWorkActivity;
import net.ixrito.wkzjapp.newui.classes.activity.CreateClassActivity;
import net.ixrito.wkzjapp.newui.classes.activity.ReJoinClassActivity;
import net.ixrito.wkzjapp.ui.classes.activity.ClassHomeWorkActivity;
import net.ixrito.wkzjapp.ui.classes.activity.MutilClassMianActivity;
import net.ixrito.wkzjapp.ui.classes.activity.PublishedHomeWorkGeneralActivity;
import net.ixrito.wkzjapp.ui.classes.activity.UnPublishHomeWorkGeneralActivity;
import net.ixrito.wkzjapp.ui.main.contract.ClassPreviewListContract;
import net.ixrito.wkzjapp.ui.main.model.ClassPreviewListModel;
import net.ixrito.wkzjapp.ui.main.presenter.ClassPreviewListPresenter;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.SoundPlayer;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;
import net.ixrito.wkzjapp.widegt.CircleImageView;
import net.ixrito.wkzjapp.widegt.HwkPreviewView;

import rx.functions.Action1;

/**
 * Acts as the presenter's view and as the list's refresh and load-more listener, so the
 * IRecyclerView calls back into onRefresh and onLoadMore here.
 */
public class ClassMainFragment extends LazyFragment<ClassPreviewListPresenter,ClassPreviewListModel> implements ClassPreviewListContract.View, OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.class_irc)
    IRecyclerView irc;
    @Bind(R.id.class_ntb)
    NormalTitleBar ntb;
    @Bind(R.id.class_loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.class_empty_arrow)
    ImageView classEmptyArrow;
    @Bind(R.id.class_empty_tip_join)
    TextView classEmptyTipJoin;
    @Bind(R.id.class_empty_center_img)
    ImageView classEmptyCenterImg;
    @Bind(R.id.class_empty_tip_join2)
    TextView classEmptyTipJoin2;
    /**
     * Holds the class rows. Its page bean's refresh flag is shared state read by
     * returnClassPreviewListData, showLoading and showErrorTip. The bus reloads in registe never
     * set that flag, so their answers follow whatever mode the last refresh or load-more left.
     */
    private CommonRecycleViewAdapter<ClassPreview> classPreviewAdapter;

    private Context mContext;
    private SoundPlayer soundPlayer;
    /**
     * Page index for the next request. onRefresh resets it to 0, and every non-null answer
     * increments it, including answers to bus-triggered reloads.
     */
    private int mStartPage = 0;
    /**
     * Page size sent with every request, both from the list callbacks and from the bus handlers.
     */
    private static int SIZE = 20;




    @Override
    protected void lazyLoad() {
        // Proceeds only when both flags hold. Clearing isPrepared afterwards keeps a later
        // visibility change from recreating the adapter and registering the bus handlers a second
        // time.
        if (isPrepared && isVisible) {
            initView();
            loadData();
            isPrepared=false;
        }
    }

    private void loadData() {
        LoginInfo loginInfo = AppApplication.getLoginUserBean();
        // initView has just created the adapter, so its size is 0 on the call from lazyLoad. Only
        // a signed-in user with no rows enters the refreshing state. Any other case hides the list
        // and shows the empty-state views.
        if(loginInfo != null && loginInfo.isLogin() && classPreviewAdapter.getSize() <= 0){
            irc.setRefreshing(true);
        }else{
            irc.setVisibility(View.GONE);
            showEmptyView(true);
        }
    }

    @Override
    protected void finishInflate() {
        // Records that the layout is inflated, then retries lazyLoad in case the fragment is
        // already visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fra_class_main;
    }

    @Override
    public void  initPresenter(){
        // Connects the presenter to this view and the model, so that answers and loading or error
        // states reach the callbacks below.
        mPresenter.setVM(this, mModel);
    }

    protected void initView() {
        // The order matters: handlers and header come first. initRecyclerView must run before
        // loadData, which reads the adapter's size and would fail on a null adapter.
        registe();
        mContext = getContext();
        soundPlayer = new SoundPlayer(getContext());
        initHeader();
        initRecyclerView();
    }


    private void initRecyclerView() {
        // convert runs for every bound row. Any view state it sets depends only on the given
        // classPreview, because rows are recycled.
        classPreviewAdapter = new CommonRecycleViewAdapter<ClassPreview>(getContext(), R.layout.item_classpreview_list) {
            @Override
            public void convert(final ViewHolderHelper helper, final ClassPreview classPreview) {
                helper.setText(R.id.item_clsprv_cname, classPreview.getClassname());
                helper.setText(R.id.item_clsprv_memcount, classPreview.getMemcount() + "人");

                LinearLayout hwklistView = (LinearLayout) helper.getConvertView().findViewById(R.id.item_clsprv_hwklist);
                // A recycled row still holds the previous class's homework views, so the container
                // is emptied before new previews are added; otherwise entries would pile up.
                hwklistView.removeAllViewsInLayout();
                ArrayList<HomeworkPreview> homeworkPreviews = classPreview.getHomeworks();
                helper.setText(R.id.item_clsprv_homeworkscount,String.format("全部作业(%s)题",classPreview.getHomeworkcount()));
                helper.getView(R.id.ll_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClassHomeWorkActivity.startAction(mContext,classPreview.getClassname(),classPreview.getClsid());
                    }
                });

                // A null or empty homework list hides the nested container, though the "more" link
                // and the counts above it are still set.
                if (homeworkPreviews == null || homeworkPreviews.size() == 0) {
                    hwklistView.setVisibility(View.GONE);
                } else {
                    hwklistView.setVisibility(View.VISIBLE);
                    for (final HomeworkPreview homeworkPreview : homeworkPreviews) {
                        // A new HwkPreviewView is created for every homework each time the row is
                        // bound; none are reused.
                        HwkPreviewView hwkPreviewView = new HwkPreviewView(hwklistView.getContext());

                        // The count is appended to the title in gray at 0.8 of the size. For
                        // example, a title with itemnum 5 shows the title, then " 5题" in the
                        // smaller gray style.
                        hwkPreviewView.setmTtitle(SpannableStringUtils.getBuilder(homeworkPreview.getTitle()).with(mContext).append(" " + homeworkPreview.getItemnum() + "题")
                                .setProportion(0.8f)
                                .setForegroundColor(getResources().getColor(R.color.common_gray))
                                .create());
                        // The time range is set only when both times are non-empty. substring(5,
                        // 16) keeps 11 characters of each time and turns dashes into slashes. Any
                        // non-empty time shorter than 16 characters throws here.
                        if (!StringUtils.isEmpty(homeworkPreview.getStarttime()) && !StringUtils.isEmpty(homeworkPreview.getEndtime())) {
                            hwkPreviewView.setmTime(String.format("%s - %s",
                                    homeworkPreview.getStarttime().substring(5, 16).replace("-", "/"),
                                    homeworkPreview.getEndtime().substring(5, 16).replace("-", "/")));
                        }

                        // Shared by every status below. For example, commitnum 3 and appointnum 10
                        // give "3/10 已提交".
                        String tmpCount = String.format("%s/%s 已提交", homeworkPreview.getCommitnum(), homeworkPreview.getAppointnum());

                        // 是否显示题目状态

                        if ("0".equals(homeworkPreview.getCorrectdisplay())) {
                            // 0=不显示   1=显示
                        }
                        // Only the exact string "0" means no audit state. Any other value,
                        // including null or an empty string, counts as having one.
                        boolean hasAuditState;
                        if ("0".equals(homeworkPreview.getAuditdisplay())) {
                            // 是否有主服贯通批改   0 没有主服贯通批改
                            hasAuditState = false;
                        } else {
                            hasAuditState = true;
                        }
                        // A string switch throws on a null flag. Status codes: "01" stays "01";
                        // "10" becomes "10" when past its end, otherwise "11" or "12" by audit
                        // status when audited, or "" when not; every other flag gets "".
                        switch (homeworkPreview.getPublishflag()) {
                            case "01":
                                // 草稿作业
                                hwkPreviewView.setmStatus("01", tmpCount, homeworkPreview.getEndtime());
                                break;
                            case "10":
                                // 已经发布的作业
                                Date endDateTime = TimeUtil.getDateByFormat(homeworkPreview.getEndtime(), TimeUtil.dateFormatYMDHMS);
                                if (endDateTime != null && new Date().after(endDateTime)) {
                                    // 已过截止时间
                                    hwkPreviewView.setmStatus("10", tmpCount, homeworkPreview.getEndtime());
                                } else {

                                    // 如果有主服贯通的班级
                                    if (hasAuditState) {
                                        // 审核状态
                                        switch (homeworkPreview.getAuditstatus()) {
                                            // Audit status "01" maps to display code "11"; any
                                            // other audit value maps to "12".
                                            case "01":
                                                hwkPreviewView.setmStatus("11", tmpCount, homeworkPreview.getEndtime());
                                                break;
                                            default:
                                                hwkPreviewView.setmStatus("12", tmpCount, homeworkPreview.getEndtime());
                                                break;
                                        }
                                    } else {
                                        // 只显示我的学生提交情况
                                        hwkPreviewView.setmStatus("", tmpCount, homeworkPreview.getEndtime());
                                    }
                                }
                                break;
                            default:
                                // 普通状态
                                hwkPreviewView.setmStatus("", tmpCount, homeworkPreview.getEndtime());
                                break;
                        }
                        // Draft ("01") and published ("10") homework open different screens with
                        // the same six extras. Any other flag makes the click do nothing.
                        hwkPreviewView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (homeworkPreview.getPublishflag()) {
                                    // 草稿作业
                                    case "01":
                                        Intent intent = new Intent(getContext(), UnPublishHomeWorkGeneralActivity.class);
                                        intent.putExtra("hwid", homeworkPreview.getHwid());
                                        intent.putExtra("hwtitle", homeworkPreview.getTitle());
                                        intent.putExtra("starttime", homeworkPreview.getStarttime());
                                        intent.putExtra("endtime", homeworkPreview.getEndtime());
                                        intent.putExtra("commitnum", homeworkPreview.getCommitnum());
                                        intent.putExtra("appointnum", homeworkPreview.getAppointnum());
                                        startActivity(intent);
                                        break;
                                    // 已经发布的作业
                                    case "10":
                                        Intent intent1 = new Intent(getContext(), PublishedHomeWorkGeneralActivity.class);
                                        intent1.putExtra("hwid", homeworkPreview.getHwid());
                                        intent1.putExtra("hwtitle", homeworkPreview.getTitle());
                                        intent1.putExtra("starttime", homeworkPreview.getStarttime());
                                        intent1.putExtra("endtime", homeworkPreview.getEndtime());
                                        intent1.putExtra("commitnum", homeworkPreview.getCommitnum());
                                        intent1.putExtra("appointnum", homeworkPreview.getAppointnum());
                                        startActivity(intent1);
                                        break;
                                    default:
                                        break;
                                }

                            }
                        });

                        hwklistView.addView(hwkPreviewView);
                    }
                }

                CircleImageView logoImageView = helper.getView(R.id.item_clsprv_logo);
                MyUtils.displayWithSignature(mContext,logoImageView,classPreview.getThumbsmall(),
                        R.drawable.class_default_logo,
                        R.drawable.class_default_logo,
                        "class_portrait");

                // The row's right-hand area gets its own click target, separate from the "more"
                // link and the homework entries.
                seeClassDetail(helper, classPreview);
            }
        };
        // Both callbacks land in this fragment. A one-column GridLayoutManager lays the rows out
        // as a plain vertical list.
        irc.setAdapter(classPreviewAdapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
        irc.setRefreshEnabled(true);
        irc.setLoadMoreEnabled(true);
        irc.setLayoutManager(new GridLayoutManager(mContext,1));
    }

    /**
     * Runs only for a signed-in user. It asks the server for the unread total and swaps the title
     * bar's left icon. ntb is checked because the answer arrives asynchronously and unbind may
     * already have set it to null.
     */
    public void getAllMsg()
    {
        if(isLogin()){
            Api.getDefault(1000).getUnReadMsg()
                    .compose(RxSchedulers.<BaseRespose<UnReadMessage>>io_main())
                    .subscribe(new RxSubscriber<BaseRespose<UnReadMessage>>(mContext,false)
                    {

                        @Override
                        protected void _onNext(BaseRespose<UnReadMessage> unReadMessageBaseRespose) {
                            UnReadMessage unReadMessage = unReadMessageBaseRespose.getData();
                            // A total above 0 shows the has-messages icon; 0 or below shows the
                            // empty one.
                            if(unReadMessage.getTotal() > 0){
                                if(ntb != null)
                                ntb.setLeftImagSrc(R.drawable.message_have);
                            }
                            else{
                                if(ntb != null)
                                ntb.setLeftImagSrc(R.drawable.message_none);
                            }
                        }


                    });
        }
    }

    private void initHeader() {

        // The left icon starts in the no-messages state until getAllMsg reports a total.
        ntb.setLeftImagSrc(R.drawable.message_none);
        ntb.setBackVisibility(true);
        ntb.setRightImagSrc(R.drawable.ic_add);
        ntb.setRightVisibility(true);
        ntb.setTitleText(getString(R.string.class_title));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button acts only when signed out, by opening account input; a tap from
                // a signed-in user does nothing.
                if(!isLogin())
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
            }
        });
        ntb.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                if(!isLogin())
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                else{
                    // Position 0 creates a class and position 1 joins one. Both start with request
                    // code 1001, and the dialog is dismissed after any item, including positions
                    // outside the switch.
                    final ArrayList<String> menuItems = new ArrayList<String>();
                    menuItems.add(getString(R.string.create_class));
                    menuItems.add(getString(R.string.class_join));
                    final NormalSelectionDialog dialog = new NormalSelectionDialog.Builder(mContext)
                            .setlTitleVisible(false)
                            .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>()
                            {
                                @Override
                                public void onItemClick(NormalSelectionDialog dialog, View button, int position)
                                {
                                    switch (position)
                                    {
                                        case 0:
                                            Intent intent = new Intent(mContext, CreateClassActivity.class);
                                            startActivityForResult(intent, 1001);
                                            break;
                                        case 1:
                                            Intent intent1 = new Intent(mContext, ReJoinClassActivity.class);
                                            startActivityForResult(intent1, 1001);
                                            break;
                                        default:
                                            break;
                                    }
                                    dialog.dismiss();
                                }
                            }).build();
                    dialog.setDatas(menuItems);
                    dialog.show();
                }
            }
        });
    }

    private void p2pChat(){
        LoginSampleHelper.getInstance().getIMKit().getIMCore().getLoginState();
        Intent intent = LoginSampleHelper.getInstance().getIMKit().getConversationActivityIntent();
        UserProfileSampleHelper.initProfileCallback();
        startActivity(intent);
    }

    /**
     * The row's ll_right area opens the class screen with the whole ClassPreview and the marker
     * "main_frg".
     */
    private void seeClassDetail(final ViewHolderHelper viewHolderHelper, final ClassPreview classPreview) {
        LinearLayout toClassDetail = (LinearLayout) viewHolderHelper.getConvertView().findViewById(R.id.ll_right);
        toClassDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MutilClassMianActivity.startAction(mContext,classPreview,"main_frg");
            }
        });

    }

    /**
     * "login" shows the list and refreshes. "logout" acts only on true. Every other event requests
     * page 0 without touching mStartPage or the refresh flag, so its answer raises mStartPage and
     * is handled in the last mode set.
     */
    private void registe() {
        mRxManager.on("login", new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                irc.setVisibility(View.VISIBLE);
                showEmptyView(false);
                onRefresh();
            }
        });
        mRxManager.on("logout", new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // A false logout value leaves the list and the empty state as they are.
                if(aBoolean){
                    irc.setVisibility(View.GONE);
                    showEmptyView(true);
                }
            }
        });
        mRxManager.on("add_class_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                    // Reloads page 0, so the list shows the current first page once the answer
                    // arrives.
                    mPresenter.getClassPreviewListDataRequest(0, SIZE);
            }
        });
        mRxManager.on("update_class_success", new Action1<String>() {
            @Override
            public void call(String s) {
                    mPresenter.getClassPreviewListDataRequest(0, SIZE);
            }
        });
        mRxManager.on("update_class_thumb_success", new Action1<UpdateClassThumbEven>() {
            @Override
            public void call(UpdateClassThumbEven classThumbEven) {
                    mPresenter.getClassPreviewListDataRequest(0, SIZE);
            }
        });

        mRxManager.on("delete_class_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                    mPresenter.getClassPreviewListDataRequest(0, SIZE);
            }
        });

        mRxManager.on("release_homework_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                    mPresenter.getClassPreviewListDataRequest(0, SIZE);
            }
        });
        mRxManager.on("modify_subject_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                mPresenter.getClassPreviewListDataRequest(0, SIZE);

            }
        });
        mRxManager.on("release_homework_success_continue_assign", new Action1<Object>() {
            @Override
            public void call(Object o) {
                mPresenter.getClassPreviewListDataRequest(0, SIZE);

            }
        });
        mRxManager.on("join_or_out_class", new Action1<String>() {
            @Override
            public void call(String s) {
                mPresenter.getClassPreviewListDataRequest(0, SIZE);

            }
        });
        mRxManager.on("edit_homework_desc_success", new Action1<String>() {
            @Override
            public void call(String s) {
                mPresenter.getClassPreviewListDataRequest(0, SIZE);
            }
        });
        mRxManager.on("remover_member_success", new Action1<String>() {
            @Override
            public void call(String s) {
                mPresenter.getClassPreviewListDataRequest(0, SIZE);
            }
        });
        mRxManager.on("delete_unpublished_homework_success", new Action1<String>() {
            @Override
            public void call(String s) {
                mPresenter.getClassPreviewListDataRequest(0, SIZE);
            }
        });
    }

    /**
     * Keeps the four empty-state views in step; each branch sets all four.
     */
    private void showEmptyView(boolean bln){
        if(bln){
            classEmptyArrow.setVisibility(View.VISIBLE);
            classEmptyTipJoin.setVisibility(View.VISIBLE);
            classEmptyCenterImg.setVisibility(View.VISIBLE);
            classEmptyTipJoin2.setVisibility(View.VISIBLE);
        }else{
            classEmptyArrow.setVisibility(View.GONE);
            classEmptyTipJoin.setVisibility(View.GONE);
            classEmptyCenterImg.setVisibility(View.GONE);
            classEmptyTipJoin2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private boolean isAliInit(){
        return LoginSampleHelper.getInstance().getIMKit()==null?false:true;
    }

    @Override
    public void returnClassPreviewListData(List<ClassPreview> classPreviews) {
        // A null answer changes nothing: the refreshing indicator, mStartPage and the rows all
        // stay as they were.
        if (classPreviews != null) {
            // An empty answer shows the empty-state views but leaves the list's own visibility
            // unchanged.
            if (classPreviews.size() > 0) {
                irc.setVisibility(View.VISIBLE);
                showEmptyView(false);
            } else {
                showEmptyView(true);
            }
            // Counts answers received. For example, a refresh resets to 0 and its answer makes 1,
            // which later blocks onLoadMore.
            mStartPage++;
            // Refresh mode stops the spinner and replaces all rows. Otherwise a non-empty page is
            // appended with the footer hidden, while an empty page marks the footer THE_END and
            // keeps the rows.
            if (classPreviewAdapter.getPageBean().isRefresh()) {
                irc.setRefreshing(false);
                classPreviewAdapter.replaceAll(classPreviews);
            } else {
                if (classPreviews.size() > 0) {
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    classPreviewAdapter.addAll(classPreviews);
                } else {
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            }
        }
    }

    @Override
    public void showLoading(String title) {
        // Only refresh mode shows the loading tip; load-more relies on the list footer.
        if(classPreviewAdapter.getPageBean().isRefresh()){
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        }
    }

    @Override
    public void stopLoading() {
        // Finishes the tip in both modes, even though showLoading only started it for refreshes.
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showErrorTip(String msg) {
        // In refresh mode the tip shows the error message and the spinner stops. In load-more mode
        // the footer shows ERROR and the empty-state views are hidden.
        if(classPreviewAdapter.getPageBean().isRefresh()){
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setTips(msg);
            irc.setRefreshing(false);
        }else{
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
            classEmptyArrow.setVisibility(View.GONE);
            classEmptyTipJoin.setVisibility(View.GONE);
            classEmptyCenterImg.setVisibility(View.GONE);
            classEmptyTipJoin2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // The flag is set before the request so the answer replaces the rows instead of appending
        // them.
        classPreviewAdapter.getPageBean().setRefresh(true);
        mStartPage = 0;
        mPresenter.getClassPreviewListDataRequest(mStartPage,SIZE);
    }

    /**
     * Every answer raises mStartPage to at least 1, so this passes only before the first answer
     * after start or a refresh; later load-more calls send nothing. When it does pass, the refresh
     * flag is cleared first so the answer is appended.
     */
    @Override
    public void onLoadMore(View loadMoreView) {
        // only the first page is requested through load-more
        if(mStartPage <= 0){
            classPreviewAdapter.getPageBean().setRefresh(false);
            mPresenter.getClassPreviewListDataRequest(mStartPage, SIZE);
        }
    }

    /**
     * Signed out, this goes to account input. Signed in with classes, it checks that each class
     * has a subject before opening assignment with the full class list. With no classes it shows a
     * toast instead.
     */
    @OnClick(R.id.class_float_btn)
    public void createHomework() {
        if(!isLogin()){
            JumpManager.getInstance().toAccountInput(getActivity(), "");
        }else{
            ArrayList<ClassPreview> classList = (ArrayList<ClassPreview>) classPreviewAdapter.getAll();
            if (classList.size() > 0) {
                StringBuffer classnames = new StringBuffer();
                // Collects the name of every class with an empty subject, each followed by a
                // comma. For example, classes A (no subject), B and C (no subject) give "A,C,".
                for (int i = 0; i < classList.size(); i++) {
                    ClassPreview classPreview = classList.get(i);
                    if(TextUtils.isEmpty(classPreview.getSubjectdesc())){
                        classnames.append(classPreview.getClassname()+",");
                    }
                }
                if(classnames.length()>0){
                    // Drops the trailing comma, so "A,C," becomes "A,C" in the toast.
                    classnames.deleteCharAt(classnames.length()-1);
                    showShortToast("班级“"+classnames.toString()+"”未设置科目，请设置科目后再布置作业。操作路径“查看详情->编辑->我的科目”");
                }else{
                    Intent intent = new Intent(mContext, AssignHomeWorkActivity.class);
                    intent.putParcelableArrayListExtra("classList", classList);
                    startActivity(intent);
                }
            } else {
                showShortToast("您还没有班级，请创建班级后再布置作业！");
            }
        }
    }

    /**
     * Signed in means a login bean exists and reports itself logged in; a null bean counts as
     * signed out.
     */
    private boolean isLogin(){
        LoginInfo loginInfo = AppApplication.getLoginUserBean();
        return loginInfo != null && loginInfo.isLogin();
    }


}
