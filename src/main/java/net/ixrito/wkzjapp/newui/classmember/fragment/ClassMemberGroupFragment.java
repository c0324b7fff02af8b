/*
 * Shows a class's member groups in a four-column grid and reloads them from the server whenever a
 * refresh is requested. lazyLoad wires everything in order: it registers the event listeners,
 * reads the class info from the arguments, grabs the load-more footer and builds the list, and
 * then starts a refresh. The refresh calls getData, which posts the class id, refills the shared
 * members list in place and notifies whichever adapter was chosen. The class's createflag picks
 * one of two adapters, and updateUI repeats that same test. An empty result replaces the list
 * footer with a full-height prompt to add a group.
 */
package net.ixrito.wkzjapp.newui.classmember.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.bilibili.annotation.annotation.Explain;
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
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.bean.classmember.Members;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.classmember.activity.AbstractClassMemberActivity;
import net.ixrito.wkzjapp.newui.classmember.adater.ClassMemberAdapter;
import net.ixrito.wkzjapp.newui.classmember.interf.ITabFrg;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;
import net.ixrito.wkzjapp.widegt.pulltorefresh.LoadMutilStateFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

@Explain(createtime = "18/8/20",creator = "Alex Doe",desc = "成员tab小组")
public class ClassMemberGroupFragment extends BaseLazyFragment implements ITabFrg,OnRefreshListener{


    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;

    /**
     * One list instance is handed to whichever adapter is built, so later loads must clear and
     * refill it rather than assign a new list.
     */
    private List<Members> members;
    private ClassicLoadMoreFooter classicLoadMoreFooter;
    private SimpleClassInfo simpleClassInfo;
    private CommonRecycleViewAdapter<Members> adapter;
    private ClassMemberAdapter classMemberAdapter;
    /**
     * Item count from the last successful response, reported through getItemCount; it stays 0
     * until a load succeeds and keeps its old value after a failure.
     */
    private  int itemCount = 0;
    /**
     * The "tag_bean" key must match the one getIntentData reads back.
     */
    public static ITabFrg newInstance(SimpleClassInfo simpleClassInfo){
        ClassMemberGroupFragment classMemberGroupFragment = new ClassMemberGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("tag_bean",simpleClassInfo);
        classMemberGroupFragment.setArguments(bundle);
        return classMemberGroupFragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_class_member_group;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void lazyLoad() {
        // Order matters: getIntentData must run before initRecyclerView, which reads
        // simpleClassInfo, and initLoadMoreFooter before any load, because getData's success path
        // sets the footer's status.
        pl.showLoading();
        onMsg();
        getIntentData();
        initLoadMoreFooter();
        initRecyclerView();
    }

    private void onMsg() {
        // Each event name must match the publisher's string exactly, and each one triggers a full
        // reload through autoRfresh.
        mRxManager.on("create_class_group_success", new Action1<String>() {
            @Override
            public void call(String s) {
                autoRfresh();
            }
        });
        mRxManager.on("modify_class_group_success", new Action1<String>() {
            @Override
            public void call(String s) {
                autoRfresh();
            }
        });
        mRxManager.on("dissolve_class_group_succee", new Action1<String>() {
            @Override
            public void call(String s) {
                autoRfresh();
            }
        });
        mRxManager.on("remark_member_stu_success", new Action1<String>() {
            @Override
            public void call(String s) {
                // This event reloads only when its payload is "2"; any other payload is ignored.
                if ("2".equals(s)) {
                    autoRfresh();
                }
            }
        });
    }

    private void initRecyclerView() {
        members = new ArrayList<Members>();
        GridLayoutManager layout = new GridLayoutManager(getActivity(),4);
        xr.setLayoutManager(layout);
        xr.setOnRefreshListener(this);
        // A null or missing createflag counts as not creator, so these users get the plain
        // adapter.
        final boolean isCreator = "1".equals(simpleClassInfo.getCreateflag());
        if (!isCreator) {
            adapter = new CommonRecycleViewAdapter<Members>(getActivity(), R.layout.classmember_item_class_member, members) {
                @Override
                public void convert(final ViewHolderHelper helper, final Members members) {
                    ImageView iv_logo = helper.getView(R.id.iv_logo);
                    // An empty logo clears the image so a recycled row does not keep a previous
                    // member's logo.
                    if (!TextUtils.isEmpty(members.getLogo())) {
                        ImageLoaderUtils.display(getActivity(), iv_logo, members.getLogo());
                    } else {
                        iv_logo.setImageDrawable(null);
                    }
                    helper.setText(R.id.tv_name, members.getGroupname());
                    // The score is shown with the suffix 分, so a score of 12 is shown as "12分".
                    helper.setText(R.id.tv_desc, members.getScore() + "分");
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JumpManager.getInstance().toMemberSelect(getActivity(), members.getGroupid(), simpleClassInfo.getClsid(),
                                    members.getGroupname(), members.getLogo(), simpleClassInfo.getSubjectdesc(),isCreator);
                        }
                    });
                }
            };
            xr.setIAdapter(adapter);
        }else{
            classMemberAdapter = new ClassMemberAdapter(getActivity(),members,3);
            classMemberAdapter.setOnItemClickListener(new ClassMemberAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // the last item creates a new group
                    if(position != classMemberAdapter.getItemCount() - 1){
                        // Positions before the last one index straight into members, so the
                        // adapter's positions must line up with the list order.
                        Members member = members.get(position);
                        JumpManager.getInstance().toMemberSelect(getActivity(), member.getGroupid(),simpleClassInfo.getClsid(),
                                member.getGroupname(), member.getLogo(), simpleClassInfo.getSubjectdesc(),isCreator);
                    }else {
                        JumpManager.getInstance().toMemberGroupToDetail(getActivity(),simpleClassInfo.getClsid(),
                                0,"","");
                    }
                }
            });
            xr.setIAdapter(classMemberAdapter);
        }
        // Loading starts only through this refresh, which reaches onRefresh and then getData;
        // nothing else fetches data at startup.
        autoRfresh();
    }

    private void autoRfresh(){
        // Setting the refreshing state starts the list's refresh, and onRefresh, registered as its
        // listener, performs the actual load.
        xr.setRefreshing(true);
    }

    private void stopRefresh() {
        xr.setRefreshing(false);
    }

    @Override
    public int getType() {
        // Fixed tab type for this fragment in the ITabFrg contract; it has no keyword, so
        // getKeyword returns null.
        return 3;
    }

    @Override
    public String getKeyword() {
        return null;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }


    private void getIntentData() {
        simpleClassInfo = getArguments().getParcelable("tag_bean");

    }

    private void initLoadMoreFooter() {
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

    private void getData() {
        Map<String,Object> map = new HashMap<String,Object>();
        // The request body is a JSON object with a single clsid field taken from the class info.
        map.put("clsid",simpleClassInfo.getClsid());
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"),
                new Gson().toJson(map));
        Api.getDefault(1000).getClassGroupMembers(body)
                .compose(RxSchedulers.<BaseRespose<List<Members>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<Members>>>(getActivity(),false) {
                    @Override
                    protected void _onNext(BaseRespose<List<Members>> listBaseRespose) {
                        // The stored count comes from the response itself, not from the size of
                        // the returned list.
                        itemCount = listBaseRespose.getItemCount();
                        List<Members> member = listBaseRespose.getData();
                        // The refresh indicator is stopped before the data is applied, on both the
                        // empty and the non-empty path.
                        stopRefresh();
                        if(null != member && member.size() > 0){
                            removeEmptyFooter();
                            members.clear();
                            members.addAll(member);
                            // The whole group list comes back in one response, so the footer is
                            // set straight to the end state and no further pages are requested.
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                        }else {
                            members.clear();
                            // Null and empty data are handled the same way: the list is cleared
                            // and the add-group prompt is shown.
                            addEmptyFooter();
                        }
                        updateUI();
                        pl.showContent();
                    }

                    @Override
                    protected void _onError(String message) {
                        // On error the list keeps its previous contents and the progress layout
                        // still switches to content, so an earlier result stays visible.
                        super._onError(message);
                        stopRefresh();
                        pl.showContent();
                    }
                });
    }

    protected void removeEmptyFooter() {
        // Every view in the footer container is removed, which includes any empty-state footer
        // added earlier, and the load-more footer is made visible again.
        LinearLayout llParent = xr.getFooterContainer();
        llParent.removeAllViews();
        if (classicLoadMoreFooter.getVisibility() != View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.VISIBLE);
        }
    }

    protected void addEmptyFooter() {
        // Clearing first means repeated empty responses never stack more than one empty-state
        // footer.
        removeEmptyFooter();
        LoadMutilStateFooter loadMutilStateFooter = new LoadMutilStateFooter(getActivity());
        loadMutilStateFooter.setBtnDisplay(true);
        loadMutilStateFooter.setBtnText("添加分组");
        loadMutilStateFooter.setTips("点击下方按钮添加分组");
        loadMutilStateFooter.setImageView(R.drawable.bjcy_tjfz_group);
        loadMutilStateFooter.setOnBtnTextClick(new LoadMutilStateFooter.OnBtnTextClick() {
            @Override
            public void onBtnClick() {
                //创建分组
                JumpManager.getInstance().toMemberGroupToDetail(getActivity(),simpleClassInfo.getClsid(),
                        0,"","");
            }
        });
        xr.addFooterView(loadMutilStateFooter);
        // The footer fills the screen height minus the px270 dimension; a 1920 px screen and a 300
        // px dimension, for example, give a 1620 px footer.
        int h = DisplayUtil.getScreenHeight(getActivity()) - getResources().getDimensionPixelSize(R.dimen.px270);
        loadMutilStateFooter.setHeight(h);
        // removeEmptyFooter has just made the load-more footer visible, so it is hidden again here
        // while the prompt is showing.
        if (classicLoadMoreFooter.getVisibility() == View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.GONE);
        }
    }


    private void updateUI() {
        // This must use the same createflag test as initRecyclerView, because only the adapter
        // chosen there exists and the other field stays null.
        if (!"1".equals(simpleClassInfo.getCreateflag())) {
            adapter.notifyDataSetChanged();
        }else {
            classMemberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // Every refresh, whether pulled by the user or started by autoRfresh, reloads the full
        // group list.
        getData();
    }


    private AbstractClassMemberActivity getParent(){
        return (AbstractClassMemberActivity) getActivity();
    }

}
