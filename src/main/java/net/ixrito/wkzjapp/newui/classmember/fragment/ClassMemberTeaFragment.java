/*
 * Shows a class's teacher list in a four-column paged grid with pull-to-refresh and load-more.
 * Loading is lazy: lazyLoad subscribes to bus events, reads the class from the arguments, then
 * builds the grid and starts a refresh. Each refresh resets start to 0 and calls getData, which
 * posts the class id, offset and keyword as JSON and puts pending applicants ahead of members.
 * Load-more reuses start as the next offset. Member-change events and search events for this tab
 * trigger a new refresh, and an empty first page swaps the load-more footer for an invite
 * placeholder.
 */
package net.ixrito.wkzjapp.newui.classmember.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseLazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.bean.classmember.ClassMember;
import net.ixrito.wkzjapp.bean.classmember.Members;
import net.ixrito.wkzjapp.bean.event.ClassMemberOperateEven;
import net.ixrito.wkzjapp.bean.event.SearchEven;
import net.ixrito.wkzjapp.manager.ShareManager;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.classmember.adater.ClassMemberAdapter;
import net.ixrito.wkzjapp.newui.classmember.interf.ITabFrg;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;
import net.ixrito.wkzjapp.widegt.pulltorefresh.LoadMutilStateFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 * Also acts as a tab through ITabFrg, reporting type 1, the current keyword and the server's total
 * count.
 */
public class ClassMemberTeaFragment extends BaseLazyFragment implements
        OnRefreshListener,
        OnLoadMoreListener,
        ITabFrg{

    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;

    private ClassicLoadMoreFooter classicLoadMoreFooter;
    private ClassMemberAdapter classMemberAdapter;
    /**
     * Total count from the last successful response; getItemCount returns it.
     */
    private int itemCount = 0;
    /**
     * Offset of the next page. A refresh resets it to 0 and each page adds its size, so 0 marks a
     * response to a refresh.
     */
    private int start = 0;
    /**
     * Search filter sent with every request; it stays empty until a search event for this tab
     * arrives and is kept across refreshes.
     */
    private String keyword = "";

    private SimpleClassInfo simpleClassInfo;
    /**
     * Backing list shared with the adapter; it is changed in place so that notifyDataSetChanged
     * picks up the changes.
     */
    private List<Members> members;

    /**
     * The class info goes through the arguments bundle under tag_bean, where getIntentData reads
     * it back.
     */
    public static ITabFrg newInstance(SimpleClassInfo simpleClassInfo) {
        ClassMemberTeaFragment frg = new ClassMemberTeaFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("tag_bean", simpleClassInfo);
        frg.setArguments(bundle);
        return frg;
    }

    @Override
    protected void lazyLoad() {

        // Order matters: the class info, footer and list must exist before initRecyclerView starts
        // the first refresh, because getData uses all of them.
        pl.showLoading();
        onMsg();
        getIntentData();
        initLoadMoreFooter();
        initRecyclerView();
    }

    private void onMsg() {
        // Each handler refreshes only for events tagged 1, matching getType. The search handler
        // stores the keyword first so that the refresh sends it.
        mRxManager.on("class_member_operat_success", new Action1<ClassMemberOperateEven>() {
            @Override
            public void call(ClassMemberOperateEven classMemberOperateEven) {
                if (classMemberOperateEven.getType() == 1) {
                    autoRfresh();
                }

            }
        });

        mRxManager.on("remover_member_success", new Action1<Integer>() {
            @Override
            public void call(Integer type) {
                if (type == 1) {
                    autoRfresh();
                }
            }
        });

        mRxManager.on("search_class_member_success", new Action1<SearchEven>() {
            @Override
            public void call(SearchEven searchEven) {
                if (searchEven.getType() == getType()) {
                    keyword = searchEven.getKeyword();
                    autoRfresh();
                }
            }
        });
    }

    private void getIntentData() {
        simpleClassInfo = getArguments().getParcelable("tag_bean");
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        // start is an item offset, not a page number; usertype is sent as the string 60.
        map.put("clsid", simpleClassInfo.getClsid());
        map.put("start", start);
        map.put("keyword", keyword);
        map.put("usertype", "60");

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).getClassMembers(body)
                .compose(RxSchedulers.<BaseRespose<ClassMember>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<ClassMember>>(getActivity(),false) {
                    @Override
                    protected void _onNext(BaseRespose<ClassMember> respose) {
                        ClassMember data=respose.getData();
                        itemCount=respose.getItemCount();
                        List<Members>apply=data.getApply();
                        List<Members>membr=data.getMember();

                        // Applicants go in front of members, so 3 applicants and 5 members give 8
                        // items with the applicants first, and start then advances by 8.
                        if(apply!=null&&apply.size()>0){
                            membr.addAll(0,apply);
                        }

                        if(membr.size()>0){
                            removeEmptyFooter();
                            // start 0 means this response answers a refresh, so the list is
                            // replaced rather than appended to.
                            if(start==0){
                                stopRefresh();
                                members.clear();
                                members.addAll(membr);
                            }else {
                                members.addAll(membr);
                            }
                            classMemberAdapter.notifyDataSetChanged();
                            start+=membr.size();
                            // Example: with a total of 20 and pages of 12 then 8, start becomes 12
                            // (footer hidden), then 20, which reaches the total and shows the end
                            // marker.
                            if(start>=respose.getItemCount()){
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                            }else {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                            }
                        }else {
                            // An empty page on a load-more keeps the list and marks the end; on a
                            // refresh it clears the list and shows the invite placeholder.
                            if(start>0){
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                            }else {
                                stopRefresh();
                                members.clear();
                                addEmptyFooter();
                                classMemberAdapter.notifyDataSetChanged();
                            }
                        }
                        pl.showContent();

                    }

                    @Override
                    protected void _onError(String message) {
                        // A failed refresh or load-more stops the spinner and sets the footer to
                        // ERROR. start is unchanged, so a retry asks for the same offset.
                        super._onError(message);
                        stopRefresh();
                        classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.ERROR);
                    }
                });
    }

    /**
     * 移除空布局
     */
    protected void removeEmptyFooter(){
        // Clearing the footer container drops any invite placeholder; the load-more footer is then
        // made visible again.
        LinearLayout footerContainer = xr.getFooterContainer();
        footerContainer.removeAllViews();
        if(classicLoadMoreFooter.getVisibility()!= View.VISIBLE){
            classicLoadMoreFooter.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 增加空布局
     */
    protected void addEmptyFooter(){
        removeEmptyFooter();//增加前 移除之前的布局
        LoadMutilStateFooter footerView = new LoadMutilStateFooter(getActivity());
        footerView.setBtnDisplay(true);
        footerView.setBtnText("邀请老师");
        footerView.setImageView(R.drawable.bjcy_yqxs_emp);
        footerView.setOnBtnTextClick(new LoadMutilStateFooter.OnBtnTextClick() {
            @Override
            public void onBtnClick() {
                JumpManager.getInstance().toClassMemberQrCode(getActivity(), 0,simpleClassInfo);
            }
        });
        xr.addFooterView(footerView);
        // The placeholder is sized to the screen height minus the px270 dimension.
        footerView.setHeight(DisplayUtil.getScreenHeight(getActivity())-getResources().getDimensionPixelSize(R.dimen.px270));
        //隐藏加载更多的footer
        if(classicLoadMoreFooter.getVisibility()==View.VISIBLE){
            classicLoadMoreFooter.setVisibility(View.GONE);
        }
    }

    private void stopRefresh() {
        xr.setRefreshing(false);
    }

    private void initLoadMoreFooter() {
        // The cast expects the recycler's load-more footer to be a ClassicLoadMoreFooter, and
        // every setStatus call relies on that.
        classicLoadMoreFooter= (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.classmember_frg_class_member;
    }

    @Override
    public void initPresenter() {

    }


    private void initRecyclerView() {
        members = new ArrayList<>();
        classMemberAdapter = new ClassMemberAdapter(getActivity(),members, 1);
        classMemberAdapter.setOnItemClickListener(new ClassMemberAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The last adapter position acts as the invite cell and opens the QR page. Every
                // other position indexes members directly.
                if(position!=classMemberAdapter.getItemCount()-1){
                    Members member=members.get(position);
                    // Routing depends only on applyid: an empty one opens the user detail with
                    // usertype 60, a non-empty one opens verification with that apply id.
                    if(TextUtils.isEmpty(member.getApplyid())){
                        //老师
                        JumpManager.getInstance().toUserDetail(getActivity(),member.getUserid(),member.getUseravatar(),member.getUsername(),simpleClassInfo.getCreateflag(),simpleClassInfo.getClsid(),member.getMemid(),1,"60",member.getSubjectdesc(),"");
                    }else {
                        //待审核
                        JumpManager.getInstance().toClassMemberVerify(getActivity(),member.getApplyid(),member.getUseravatar(),member.getUsername(),member.getAuditinfo(),simpleClassInfo.getClsid(),member.getUserid(),1);
                    }
                }else {
                    JumpManager.getInstance().toClassMemberQrCode(getActivity(), 0,simpleClassInfo);
                }
            }
        });
        // Four columns. Both listeners and the adapter are set before the first autoRfresh, so the
        // initial load has everything it needs.
        xr.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);
        xr.setIAdapter(classMemberAdapter);
        autoRfresh();
    }

    private void showInviteTea() {
        // Builds a share payload from the class info: an invite link carrying the class id, and
        // text naming the creator and the class.
        String url = "https://www.classapp.example/mobile/html/classinviteteacher?classid=" + simpleClassInfo.getClassid();
        String title = "邀请加入班级";
        String txt = "小伙伴们，老师（" + simpleClassInfo.getUsername() + "）在示例课堂创建了班级(" + simpleClassInfo.getClassname() + " - " + simpleClassInfo.getClassid() + ")，学习互动有得玩儿，大家快来加入吧~";
        String imgUrl = simpleClassInfo.getThumbsmall();
        String comment = "赞！";
        String sitename = "示例课堂";
        ShareManager.getInstance().commonShare(getActivity(),url,title,txt,imgUrl,comment,sitename);
    }
    /**
     * 设置下拉刷新时loading状态
     */
    private void autoRfresh() {
        // Every reload in this fragment, whether at start or on an event, goes through this call
        // instead of calling getData directly.
        xr.setRefreshing(true);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The footer's own state decides whether another page is fetched; getData later sets it to
        // THE_END, GONE or ERROR.
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting the offset makes getData replace the list instead of appending to it.
        start = 0;
        getData();
    }

    @Override
    public int getType() {
        // Search events carrying this type are the only ones this fragment applies.
        return 1;
    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    @Override
    public int getItemCount() {
        // Total from the last response; it is 0 before any load succeeds.
        return itemCount;
    }
}
