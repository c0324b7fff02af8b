/*
 * Shows a four-column, paged grid of members that the user can tick, keeping each item's select
 * flag in step with the selectList shared by the host NewSelectStudentActivity. The type argument
 * picks the endpoint: 2 loads getMyMember, and any other value loads getMyLiveFan. Each page is
 * added both to the adapter and to data, then re-marked against selectList; the same re-marking
 * happens when visibility changes. Item clicks edit selectList directly and update the activity's
 * count, while the DEFAULT_STU_LIVE event resets the flags from the list it carries.
 */
package net.ixrito.wkzjapp.newui.newlive.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseLazyFragment;
import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.newlive.ISelectInterface;
import net.ixrito.wkzjapp.bean.newlive.MyMemberInfo;
import net.ixrito.wkzjapp.newui.newlive.activity.NewSelectStudentActivity;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;
import net.ixrito.wkzjapp.widegt.pulltorefresh.LoadMutilStateFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class LiveSelelctStudentFragment extends BaseLazyFragment<BasePresenter,BaseModel> implements OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;

    /**
     * Offset of the next page; each page adds its size and onRefresh resets it to 0.
     */
    private int start=0;
    /**
     * Only chooses the endpoint in getData; it is never put in the request body.
     */
    private int type;
    private CommonRecycleViewAdapter adapter;

    /**
     * Null until the first response arrives, which is why both selection-sync paths check it
     * first.
     */
    private List<MyMemberInfo> data;


    /**
     * Taken from xr in lazyLoad; paging and footer code use it, so it must be set before the first
     * response.
     */
    private ClassicLoadMoreFooter classicLoadMoreFooter;

    public static Fragment newInstance(int type){
        LiveSelelctStudentFragment fragment = new LiveSelelctStudentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Order matters: type and the footer must be in place before initRecyclerView, which ends by
     * calling autoRfresh.
     */
    @Override
    protected void lazyLoad() {
        onMsg();
        getIntentData();
        initLoadMoreFooter();
        initRecyclerView();
    }

    /**
     * This can run before lazyLoad or with no activity attached; setCheckData checks the activity,
     * data and adapter for null before using them.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //页面可见性变化时同步选中状态
        setCheckData();
    }

    /**
     * Sets each loaded item's flag to whether its id appears in selectList. The inner loop writes
     * false on every mismatch and writes true then breaks on a match, so the last write decides:
     * with selectList ids [a, b], item b ends true and item c ends false. An empty selectList
     * clears every flag. The host must be a NewSelectStudentActivity for the cast to succeed.
     */
    private void setCheckData() {
        NewSelectStudentActivity activity = (NewSelectStudentActivity) getActivity();
        if(activity != null){
            ArrayList<ISelectInterface> selectList = activity.selectList;
            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    MyMemberInfo myMemberInfo = data.get(i);
                    String id = myMemberInfo.getId();
                    if(selectList.size()>0){
                        for (int j = 0; j < selectList.size(); j++) {
                            ISelectInterface iSelectInterface = selectList.get(j);
                            if (id.equals(iSelectInterface.getId())) {
                                myMemberInfo.setSelect(true);
                                break;
                            } else {
                                myMemberInfo.setSelect(false);
                            }
                        }
                    }else{
                        myMemberInfo.setSelect(false);
                    }

                }
                // The adapter is still null before initRecyclerView, for example when visibility
                // changes before lazyLoad.
                if(adapter != null){
                    adapter.notifyDataSetChanged();
                }
            }

        }
    }

    /**
     * Uses the same matching rule as setCheckData, but against the list carried by the event; a
     * null or empty list clears every flag.
     */
    private void onMsg(){
        mRxManager.on("DEFAULT_STU_LIVE", new Action1<ArrayList<ISelectInterface>>() {
            @Override
            public void call(ArrayList<ISelectInterface> list) {
                if(data == null){
                    return;
                }
                for (int i = 0; i < data.size(); i++) {
                    MyMemberInfo myMemberInfo = data.get(i);
                    String id = myMemberInfo.getId();
                    if(list!=null&&list.size()>0){
                        for (int j = 0; j < list.size(); j++) {
                            ISelectInterface iSelectInterface = list.get(j);
                            if (id.equals(iSelectInterface.getId())) {
                                myMemberInfo.setSelect(true);
                                break;
                            } else {
                                myMemberInfo.setSelect(false);
                            }
                        }
                    }else{
                        myMemberInfo.setSelect(false);
                    }
                }
                // The adapter exists here: data becomes non-null only in setListData, which runs
                // after initRecyclerView has created the adapter.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void getIntentData() {
        type = getArguments().getInt("type");
    }

    private void initRecyclerView(){
        // Every bind sets the check box from the model flag, so flags changed by setCheckData
        // appear after notifyDataSetChanged.
        adapter = new CommonRecycleViewAdapter<MyMemberInfo>(getActivity(),R.layout.classmember_item_edit_group_member) {
            @Override
            public void convert(final ViewHolderHelper helper, final MyMemberInfo myMemberInfo) {
                helper.setVisible(R.id.tv_desc,false);
                helper.setText(R.id.tv_name,myMemberInfo.getUsername());
                final CheckBox cb = (CheckBox) helper.getView(R.id.cb);
                ImageView iv_logo = (ImageView) helper.getView(R.id.iv_logo);
                cb.setChecked(myMemberInfo.isSelect());
                ImageLoaderUtils.display(getActivity(),iv_logo,myMemberInfo.getThumbsmall());
                // Toggles the flag and mirrors it on the check box, then edits the activity's
                // selectList: selecting appends the item, and deselecting removes the first entry
                // with the same id. The activity's right text then shows the new count.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CheckBox checkBox = (CheckBox) helper.getView(R.id.cb);
                        NewSelectStudentActivity activity = (NewSelectStudentActivity) getActivity();
                        myMemberInfo.setSelect(!myMemberInfo.isSelect());
                        checkBox.setChecked(myMemberInfo.isSelect());
                        if(myMemberInfo.isSelect()){
                           activity.selectList.add(myMemberInfo);
                        }else{
                            String id = myMemberInfo.getId();
                            for (int i = 0; i < activity.selectList.size(); i++) {
                                ISelectInterface iSelectInterface = activity.selectList.get(i);
                                String selectId = iSelectInterface.getId();
                                if(id.equals(selectId)){
                                    activity.selectList.remove(iSelectInterface);
                                    break;
                                }
                            }
                        }
                        activity.setRightText(activity.selectList.size());
                    }
                });
            }
        };

        // Four columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),4);
        xr.setLayoutManager(gridLayoutManager);
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);
        xr.setIAdapter(adapter);

        autoRfresh();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.live_select_student_frag;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Resets paging and flags the next response as a refresh, so setListData rebuilds data and
     * replaces the adapter rows.
     */
    @Override
    public void onRefresh() {
       start=0;
       adapter.getPageBean().setRefresh(true);
       getData();
    }

    /**
     * Only start goes into the request body; type just picks the call below.
     */
    private void getData() {
        Map<String,Object> map = new HashMap<>();
        map.put("start",start);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        if(type==2){
            Api.getDefault(1000).getMyMember(body)
                    .compose(RxSchedulers.<BaseRespose<List<MyMemberInfo>>>io_main())
                    .subscribe(new RxSubscriber<BaseRespose<List<MyMemberInfo>>>(getActivity(),false) {


                        @Override
                        protected void _onNext(BaseRespose<List<MyMemberInfo>> listBaseRespose) {
                           setListData(listBaseRespose);
                        }
                    });
        }else{

            Api.getDefault(1000).getMyLiveFan(body)
                    .compose(RxSchedulers.<BaseRespose<List<MyMemberInfo>>>io_main())
                    .subscribe(new RxSubscriber<BaseRespose<List<MyMemberInfo>>>(getActivity(),false) {


                        @Override
                        protected void _onNext(BaseRespose<List<MyMemberInfo>> listBaseRespose) {
                            setListData(listBaseRespose);
                        }
                    });
        }

    }

    private void setListData(BaseRespose<List<MyMemberInfo>> listBaseRespose) {
        // data holds every loaded page, so the selection sync below and DEFAULT_STU_LIVE touch
        // all loaded items.
        List<MyMemberInfo> page = listBaseRespose.getData();
        if (page !=null && page.size()>0){
            removeEmptyFooter();
            start += page.size();
            // A refresh recreates data before the addAll below, so it then holds only this page.
            // With itemCount 30 and pages of 24 and 6, start becomes 24 (footer GONE) and then 30
            // (THE_END).
            if(adapter.getPageBean().isRefresh()){
                xr.setRefreshing(false);
                adapter.getPageBean().setRefresh(false);
                data = new ArrayList<>();
                adapter.replaceAll(page);
            }else {
                adapter.addAll(page);
            }
            data.addAll(page);
            if(start>=listBaseRespose.getItemCount()){
                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
            }else{
                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
            }
            // Re-marks every loaded item, new ones included, against the activity's current
            // selectList.
            setCheckData();
        }else{
            // For a null or empty page, a refresh empties data and the rows and shows the empty
            // footer, while a load-more keeps the rows and marks the end. Both paths then stop the
            // spinner and clear the refresh flag.
            if(adapter.getPageBean().isRefresh()){
                data = new ArrayList<>();
                adapter.clear();
                addEmptyFooter();
            }else{
                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
            }
            xr.setRefreshing(false);
            adapter.getPageBean().setRefresh(false);
        }
    }

    /**
     * Only sets the list's refreshing state; the fetch itself is done in onRefresh, the listener
     * registered in initRecyclerView.
     */
    private void autoRfresh(){
        xr.setRefreshing(true);
    }

    /**
     * Removes every view in the footer container, not only the empty-state one, then makes the
     * load-more footer visible again.
     */
    protected void removeEmptyFooter() {
        LinearLayout footerContainer = xr.getFooterContainer();
        footerContainer.removeAllViews();
        if(classicLoadMoreFooter.getVisibility()!=View.VISIBLE){
            classicLoadMoreFooter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the footers with an empty-state view whose height is the screen height minus the
     * px600 dimension, and hides the load-more footer.
     */
    protected void addEmptyFooter() {
        removeEmptyFooter();
        LoadMutilStateFooter loadMutilStateFooter = new LoadMutilStateFooter(getActivity());
        xr.addFooterView(loadMutilStateFooter);
        loadMutilStateFooter.setTips("暂无数据");
        loadMutilStateFooter.setImageView(R.drawable.common_empty);
        loadMutilStateFooter.setHeight(DisplayUtil.getScreenHeight(getActivity()) - getResources().getDimensionPixelSize(R.dimen.px600));
        if(classicLoadMoreFooter.getVisibility()== View.VISIBLE){
            classicLoadMoreFooter.setVisibility(View.GONE);
        }
    }

    private void initLoadMoreFooter(){
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

    /**
     * Does nothing once the footer reports it cannot load more; otherwise it shows the loading
     * state and fetches the page at start.
     */
    @Override
    public void onLoadMore(View view) {
        if(classicLoadMoreFooter.canLoadMore()){
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }
}
