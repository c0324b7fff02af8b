/*
 * Shows a class's student members in a four-column pull-to-refresh grid that pages by offset.
 * lazyLoad sets things up once: it subscribes to bus events, reads the class info from the
 * arguments, caches the load-more footer and builds the adapter over the shared members list.
 * onRefresh resets the offset and onLoadMore continues from it. Both go through getData, whose
 * response handler puts apply entries first, replaces or extends the list and sets the footer
 * status. Bus events from other screens force a reload, switch the search keyword or patch a
 * member's note name.
 */
package net.ixrito.wkzjapp.newui.classmember.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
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
import net.ixrito.wkzjapp.bean.ToRemarkData;
import net.ixrito.wkzjapp.bean.classmember.ClassMember;
import net.ixrito.wkzjapp.bean.classmember.Members;
import net.ixrito.wkzjapp.bean.event.ClassMemberOperateEven;
import net.ixrito.wkzjapp.bean.event.ReMarkEven;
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
 * Reports type 2 through ITabFrg; the same 2 is passed to the adapter and is the value several bus
 * handlers compare against.
 */
public class ClassMemberStuFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener, ITabFrg {
    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;
    private ClassMemberAdapter classMemberAdapter;
    private List<Members> members;
    private SimpleClassInfo simpleClassInfo;

    private ClassicLoadMoreFooter classicLoadMoreFooter;
    /**
     * Total reported by the server in the last response, exposed through getItemCount; it stays 0
     * until a response arrives.
     */
    private int itemCount = 0;
    /**
     * Offset sent as start: onRefresh resets it to 0, and each non-empty page advances it by its
     * size, apply entries included.
     */
    private int start = 0;
    /**
     * Search filter sent with every request; it persists across refreshes until a matching search
     * event replaces it.
     */
    private String keyword = "";
    private DialogFragment dialogFragment;

    /**
     * The class info is stored as a parcelable under tag_bean so getIntentData can restore it when
     * lazyLoad runs.
     */
    public static ITabFrg newInstance(SimpleClassInfo simpleClassInfo) {

        ClassMemberStuFragment fragment = new ClassMemberStuFragment();
        Bundle args = new Bundle();
        args.putParcelable("tag_bean", simpleClassInfo);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Order matters: simpleClassInfo must be read before getData or the click handler use it, and
     * the footer must be cached before getData sets its status. The list is not fetched here
     * directly; initRecyclerView ends with autoRfresh, which only sets the refreshing state.
     */
    @Override
    protected void lazyLoad() {
        pl.showLoading();
        onMsg();
        getIntentData();
        initLoadMoreFooter();
        initRecyclerView();
    }

    private void onMsg() {
        // Only type 2, the value this fragment reports from getType, triggers a reload.
        mRxManager.on("class_member_operat_success", new Action1<ClassMemberOperateEven>() {
            @Override
            public void call(ClassMemberOperateEven even) {
                if (even.getType() == 2) {
                    autoRfresh();
                }
            }
        });

        mRxManager.on("remover_member_success", new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                if (integer == 2) {
                    autoRfresh();
                }
            }
        });

        // The keyword is stored before the refresh so the request that follows sends it with start
        // 0.
        mRxManager.on("search_class_member_success", new Action1<SearchEven>() {
            @Override
            public void call(SearchEven searchEven) {
                if (searchEven.getType() == getType()) {
                    keyword = searchEven.getKeyword();
                    autoRfresh();
                }
            }
        });

        mRxManager.on("remark_stu_success", new Action1<ReMarkEven>() {
            @Override
            public void call(ReMarkEven reMarkEven) {
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
            }
        });

        // Only the string "1" triggers a reload; any other payload is ignored.
        mRxManager.on("remark_member_stu_success", new Action1<String>() {
            @Override
            public void call(String o) {
                if ("1".equals(o)) {
                    autoRfresh();
                }
            }
        });

        // Besides reloading, it copies the new note name onto every loaded entry with the same
        // memid so the grid shows it at once; the loop variable shadows the members field.
        mRxManager.on("updata_member_success", new Action1<Members>() {
            @Override
            public void call(Members o) {
                autoRfresh();
                if (o != null) {
                    int memid = o.getMemid();
                    for (Members members : members) {
                        int memid1 = members.getMemid();
                        if (memid1 == memid) {
                            members.setNotename(o.getNotename());
                        }
                    }

                    if (classMemberAdapter != null) {
                        classMemberAdapter.notifyDataSetChanged();
                    }
                }

            }
        });


    }

    private void getIntentData() {
        simpleClassInfo = getArguments().getParcelable("tag_bean");
    }

    /**
     * Posts clsid, start, keyword and usertype as a JSON body; the response decides between
     * replacing and appending and sets the footer status.
     */
    private void getData() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("clsid", simpleClassInfo.getClsid());
        paramsMap.put("start", start);
        paramsMap.put("keyword", keyword);
        paramsMap.put("usertype", "50");

        Gson gs = new Gson();
        String gsonString = gs.toJson(paramsMap);
        okhttp3.RequestBody rBody = okhttp3.RequestBody.create(MediaType.parse("application/json;charset=utf-8"), gsonString);
        Api.getDefault(1000)
                .getClassMembers(rBody)
                .compose(RxSchedulers.<BaseRespose<ClassMember>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<ClassMember>>(getActivity(), false) {
                    @Override
                    protected void _onNext(BaseRespose<ClassMember> classMemberBaseRespose) {
                        ClassMember classMember = classMemberBaseRespose.getData();
                        itemCount = classMemberBaseRespose.getItemCount();
                        // Apply entries are inserted at index 0 of the member list returned by
                        // getMember, so they show ahead of regular members.
                        List<Members> stuApplyMembers = classMember.getApply();
                        List<Members> stuMembers = classMember.getMember();
                        if (stuApplyMembers != null && stuApplyMembers.size() > 0) {
                            stuMembers.addAll(0, stuApplyMembers);
                        }
                        // An empty first page clears the list and shows the invite footer instead
                        // of the load-more footer. An empty later page ends paging.
                        if (stuMembers.size() > 0) {
                            removeEmptyFooter();
                            // start 0 means this is a refresh, so the old list is replaced and the
                            // refresh spinner stopped.
                            if (start == 0) {
                                stopRefresh();
                                members.clear();
                                members.addAll(stuMembers);
                            } else {
                                members.addAll(stuMembers);
                            }
                            classMemberAdapter.notifyDataSetChanged();
                            // Example: with an item count of 25, a first page of 20 sets start to
                            // 20 and hides the footer so loading can continue; a next page of 5
                            // reaches 25 and marks THE_END.
                            start += stuMembers.size();
                            if (start >= classMemberBaseRespose.getItemCount()) {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                            } else {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                            }
                        } else if (start > 0) {
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                        } else {
                            stopRefresh();
                            members.clear();
                            addEmptyFooter();
                            classMemberAdapter.notifyDataSetChanged();
                        }

                        // Replaces the loading view that lazyLoad showed, whichever branch ran.
                        pl.showContent();

                    }

                    // The list is left as it was; the footer moves to ERROR.
                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        stopRefresh();
                        classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.ERROR);
                    }
                });
    }

    private void stopRefresh() {
        xr.setRefreshing(false);
    }

    private void initLoadMoreFooter() {
        // The recycler's own load-more footer is cast and cached so getData and onLoadMore can set
        // its status.
        ClassicLoadMoreFooter classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
        this.classicLoadMoreFooter = classicLoadMoreFooter;
    }

    /**
     * Clears every view in the footer container, the empty-state placeholder included, and makes
     * the load-more footer visible again.
     */
    protected void removeEmptyFooter() {
        LinearLayout linearLayout = xr.getFooterContainer();
        linearLayout.removeAllViews();
        if (classicLoadMoreFooter.getVisibility() != View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * removeEmptyFooter runs first so repeated empty results never stack placeholders; the
     * load-more footer is then hidden so only the invite prompt shows.
     */
    protected void addEmptyFooter() {
        removeEmptyFooter();

        LoadMutilStateFooter loadMutilStateFooter = new LoadMutilStateFooter(getActivity());
        loadMutilStateFooter.setBtnDisplay(true);
        String zqxs = "邀请学生";
        loadMutilStateFooter.setBtnText(zqxs);
        loadMutilStateFooter.setImageView(R.drawable.bjcy_yqxs_emp);
        loadMutilStateFooter.setTips("点击下方按钮邀请学生");
        xr.addFooterView(loadMutilStateFooter);
        loadMutilStateFooter.setOnBtnTextClick(new LoadMutilStateFooter.OnBtnTextClick() {
            @Override
            public void onBtnClick() {
                JumpManager.getInstance().toClassMemberQrCode(getActivity(), 0, simpleClassInfo);
            }
        });

        // Fills the screen below the header area: on a 1920-pixel screen with px270 resolving to
        // 270 pixels, the placeholder is 1650 pixels tall.
        int height = DisplayUtil.getScreenHeight(getActivity()) - getResources().getDimensionPixelSize(R.dimen.px270);
        loadMutilStateFooter.setHeight(height);

        if (classicLoadMoreFooter.getVisibility() == View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.classmember_frg_class_member;
    }

    @Override
    public void initPresenter() {

    }


    /**
     * The adapter is given this same list, so getData and the update handler edit members in place
     * and then notify the adapter.
     */
    private void initRecyclerView() {
        members = new ArrayList<>();
        classMemberAdapter = new ClassMemberAdapter(getActivity(), members, 2);
        classMemberAdapter.setOnItemClickListener(new ClassMemberAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                if (position == classMemberAdapter.getItemCount() - 1) {//邀请学生项
                    JumpManager.getInstance().toClassMemberQrCode(getActivity(), 0, simpleClassInfo);
                } else {
                    // Any position other than the last one indexes members directly.
                    Members members = ClassMemberStuFragment.this.members.get(position);
                    String applyId = members.getApplyid();
                    // An empty applyid marks a regular member and opens the remark screen filled
                    // from the member and class. Entries with an applyid open the verify screen
                    // instead.
                    if (TextUtils.isEmpty(applyId)) {
                        ArrayList<Integer> userIdList = new ArrayList<>();
                        userIdList.add(members.getUserid());
                        ToRemarkData toRemarkData = new ToRemarkData();
                        toRemarkData.setClsid(simpleClassInfo.getClsid());
                        toRemarkData.setTitle(getString(R.string.remark) + members.getUsername());
                        toRemarkData.setOptype("1");
                        toRemarkData.setUserIdList(userIdList);
                        toRemarkData.setGroupid(0);
                        toRemarkData.setSourceid(0);
                        toRemarkData.setSourcetype("0");
                        toRemarkData.setUsername(members.getUsername());
                        toRemarkData.setUseravatar(members.getUseravatar());
                        toRemarkData.setSubjectdesc(simpleClassInfo.getSubjectdesc());
                        toRemarkData.setMemberid(members.getMemid());
                        toRemarkData.setCreateflag(simpleClassInfo.getCreateflag());
                        toRemarkData.setUsertype("50");
                        toRemarkData.setNotename(members.getNotename());
                        JumpManager.getInstance().toClassMemberRemark(getActivity(), toRemarkData);
                    } else {
                        JumpManager.getInstance().toClassMemberVerify(getActivity(),
                                applyId, members.getUseravatar(), members.getUsername(), members.getAuditinfo(),
                                simpleClassInfo.getClsid(), members.getUserid(), 2);
                    }
                }
            }
        });
        // Four columns per row.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 4);
        xr.setLayoutManager(linearLayoutManager);
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);
        xr.setIAdapter(classMemberAdapter);
        autoRfresh();
    }


    private void showInviteStu() {
        String url = "https://www.app.example/mobile/html/classinvitestudent?classid=" + simpleClassInfo.getClassid();
        String title = "邀请加入班级";
        String txt = "小伙伴们，老师（" + simpleClassInfo.getUsername() + "）在学习乐园创建了班级(" + simpleClassInfo.getClassname() + " - " + simpleClassInfo.getClassid() + ")，学习互动有得玩儿，大家快来加入吧~";
        String imgUrl = simpleClassInfo.getThumbsmall();
        String comment = "赞！";
        String sitename = "学习乐园";
        ShareManager.getInstance().commonShare(getActivity(), url, title, txt, imgUrl, comment, sitename);
    }

    /**
     * Only sets the refreshing state on xr; getData runs from onRefresh, which is registered on xr
     * as its refresh listener.
     */
    private void autoRfresh() {
        xr.setRefreshing(true);
    }

    /**
     * Fetches the next page only when the footer allows it, marking it LOADING before the request
     * goes out.
     */
    @Override
    public void onLoadMore(View loadMoreView) {
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    /**
     * Restarting at offset 0 makes getData replace the list instead of appending to it.
     */
    @Override
    public void onRefresh() {
        start = 0;
        getData();
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }
}
