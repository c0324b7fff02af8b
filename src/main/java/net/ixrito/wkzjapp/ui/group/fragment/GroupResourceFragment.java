/*
 * Shows a group's folders and files in a pull-to-refresh, paged list and keeps it in step with
 * file operations made elsewhere. The list is set up once, on the first lazyLoad that finds the
 * fragment both prepared and visible, and putting it into the refreshing state is what loads the
 * first page. Requests go through the presenter with the group id and the running offset start.
 * Results come back in showResource or showErrorTip, which replace the list on a refresh and
 * append to it on load-more. Bus events, file manager callbacks and notifyItemDataChange reload by
 * setting the list refreshing, and reloadPending delays a reload until an in-flight response
 * arrives.
 */
package net.ixrito.wkzjapp.ui.group.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.binaryfork.spanny.Spanny;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.event.ReleaseEven;
import net.ixrito.wkzjapp.bean.group.Group;
import net.ixrito.wkzjapp.bean.group.GroupFolder;
import net.ixrito.wkzjapp.bean.group.GroupResource;
import net.ixrito.wkzjapp.bean.group.GroupResourceAll;
import net.ixrito.wkzjapp.bean.group.IGroupAllItem;
import net.ixrito.wkzjapp.bean.interf.IGroupData;
import net.ixrito.wkzjapp.bean.interf.IGroupItem;
import net.ixrito.wkzjapp.manager.ItemClickManager;
import net.ixrito.wkzjapp.ui.group.activity.MoveFileActivity;
import net.ixrito.wkzjapp.ui.group.contract.GroupResourceContract;
import net.ixrito.wkzjapp.ui.group.manager.GroupFileManager;
import net.ixrito.wkzjapp.ui.group.manager.OnFileManageListener;
import net.ixrito.wkzjapp.ui.group.model.GroupResourceModel;
import net.ixrito.wkzjapp.ui.group.presenter.GroupResourcePresenter;
import net.ixrito.wkzjapp.ui.other.activity.EditNameActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.recyclerview.LinearItemDecoration;

import rx.functions.Action1;

/**
 * 功能描述：群资源
 */

public class GroupResourceFragment extends LazyFragment<GroupResourcePresenter, GroupResourceModel> implements IGroupItem
        ,OnRefreshListener,OnLoadMoreListener,GroupResourceContract.View{

    @Bind(R.id.ir)
    IRecyclerView ir;
    /**
     * Set when new group data arrives during a request. The next showResource or showErrorTip call
     * then discards its response and starts a fresh refresh.
     */
    private boolean reloadPending;

    /**
     * Group whose resources are listed. It comes from the fragment arguments or from
     * notifyItemDataChange. It is also passed to the file manager to decide whether moving and
     * deleting are allowed.
     */
    private IGroupData iGroupData;

    private MultiItemRecycleViewAdapter<IGroupAllItem> adapter;

    /**
     * X position of the last ACTION_DOWN. It is shared by every row's touch listener, which
     * compares the ACTION_UP position against it.
     */
    private float downX;
    private IGroupAllItem iGroupAllItem;
    /**
     * Folder chosen for renaming, kept here because the result from EditNameActivity carries only
     * the new name.
     */
    private IGroupAllItem modifyFroupAllItem;

    /**
     * Number of file resources loaded so far, sent as the offset of the next page. Folders are not
     * counted.
     */
    private int start = 0;

    /**
     * Scratch list that is cleared and refilled for each page before it is handed to the adapter.
     */
    List<IGroupAllItem> tempList = new ArrayList<>();
    /**
     * Folders from the latest refresh. They control whether move buttons are shown and are passed
     * to the move and open-folder screens.
     */
    ArrayList<IGroupAllItem> folderList = new ArrayList<>();

    /**
     * The group data travels in the arguments under "group_request_data", which initView reads
     * back if notifyItemDataChange has not already supplied newer data.
     */
    public static GroupResourceFragment getInstance(IGroupData iGroupData){
        Bundle b = new Bundle();
        b.putParcelable("group_request_data", iGroupData);
        GroupResourceFragment fragment = new GroupResourceFragment();
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * 在这里实现Fragment数据的缓加载.
     */
    @Override
    protected void lazyLoad() {
        // isPrepared and isVisible are inherited. Both must be true, so a fragment inflated while
        // hidden waits for a later lazyLoad call.
        if(!isPrepared || !isVisible) {
            return;
        }
        initView();
        // Clearing the flag makes any further lazyLoad return early, so initView and its bus
        // registrations run only once.
        isPrepared = false;
    }
    @Override
    protected void finishInflate() {
        // Marks the view as inflated before trying the lazy load, which then depends only on
        // visibility.
        isPrepared = true;
        lazyLoad();
    }
    @Override
    protected int getLayoutResource() {
        return R.layout.g_frg_group_resource;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public boolean isLoad() {
        // True once initView has run and cleared isPrepared while the list view is bound.
        return !isPrepared && ir != null;
    }

    @Override
    public void notifyItemDataChange(IGroupData iGroupData) {
        this.iGroupData = iGroupData;
        // Runs only after initView has bound the list. A refresh or next page in flight has its
        // response dropped when it arrives, and the new refresh with the new group data starts then.
        if (!isPrepared && ir != null) {
            // A request counts as in flight if the page bean still has its refresh flag set or the
            // load-more footer is showing LOADING.
            if (adapter != null && (adapter.getPageBean().isRefresh()
                    || ((LoadMoreFooterView) ir.getLoadMoreFooterView()).getStatus() == LoadMoreFooterView.Status.LOADING)) {
                reloadPending = true;
            } else {
                ir.setRefreshing(true);
            }
        }
    }

    @Override
    public int getCount(int type) {
        return 0;
    }

    @Override
    public void setCanRefresh(boolean canRefresh) {
        // Callers may arrive before the view is bound, when ir is still null.
        if(ir!=null){
            ir.setRefreshEnabled(canRefresh);
        }
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public void onRefresh() {
        // Resetting the offset and setting the refresh flag makes showResource replace the list
        // instead of appending to it.
        start = 0;
        // Requires the adapter, which exists only after initRecyclerView, the place where this
        // listener is attached.
        adapter.getPageBean().setRefresh(true);
        getGroupResources();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Setting LOADING lets notifyItemDataChange detect the request in flight. start is kept,
        // so the request continues from the current offset.
        if(ir.canLoadMore()){
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            getGroupResources();
        }
    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // The failure belongs to a request made for the old group data, so it is ignored and a new
        // refresh begins.
        if (reloadPending) {
            reloadPending = false;
            onRefresh();
            return;
        }
        // Only a failed refresh resets the refresh state. Any failure marks the footer as ERROR.
        if(adapter.getPageBean().isRefresh()){
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }
        ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    @Override
    public void showResource(BaseRespose<GroupResourceAll> baseRespose) {
        // This response was requested with the old group data, so it is dropped and reloaded from
        // offset 0.
        if (reloadPending) {
            reloadPending = false;
            onRefresh();
            return;
        }

        GroupResourceAll resourceAll=baseRespose.getData();

        if (resourceAll != null) {

            // Only resources advance the offset. For example, with an item count of 25 and pages
            // of 10, 10 and 5 resources, start goes 10, 20, 25, and only the last page sets
            // THE_END.
            start+= resourceAll.getResource().size();

            if(adapter.getPageBean().isRefresh()){
                // Pushes the total item count into the group as its resource number and asks the
                // parent fragment to redraw the group details. This requires the group data to be
                // a Group and the parent to be a GroupFragment.
                onNumChange(baseRespose);

                tempList.clear();
                folderList.clear();
                // Folders are taken only from refresh responses and placed before the resources.
                // Load-more pages append resources only.
                folderList.addAll(resourceAll.getFolder());
                tempList.addAll(resourceAll.getFolder());
                tempList.addAll(resourceAll.getResource());
                adapter.replaceAll(tempList);
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
            }else{
                tempList.clear();
                tempList.addAll(resourceAll.getResource());
                adapter.addAll(tempList);
            }

            // Once the offset reaches the server's item count, no further pages are requested.
            // Otherwise the footer is hidden so scrolling can load more.
            if(start>=baseRespose.getItemCount()){
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }else{
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }
        }else{

            // A response without data empties the list on a refresh and keeps the loaded rows on
            // load-more. Either way paging ends.
            if(adapter.getPageBean().isRefresh()){
                adapter.clear();
            }
            adapter. getPageBean().setRefresh(false);
            ir.setRefreshing(false);

            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }


    /**
     * The count is stored as a string because the setter takes text.
     */
    private void onNumChange(BaseRespose baseRespose) {
        ((Group)iGroupData).setResourcenum(baseRespose.getItemCount()+"");
        ((GroupFragment) getParentFragment()).showDetail();
    }

    private void initView() {
        // Data set by notifyItemDataChange before the first load takes precedence over the
        // arguments.
        if (iGroupData == null) {
            iGroupData = getArguments().getParcelable("group_request_data");
        }

        onMsg();

        initRecyclerView();
    }

    private void onMsg() {
        // Each event reloads from the first page by putting the list into the refreshing state.
        mRxManager.on("release_resource_to_group_success", new Action1<ReleaseEven>() {
            @Override
            public void call(ReleaseEven releaseEven) {
                ir.setRefreshing(true);
            }
        });
        mRxManager.on("move_file_success", new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                // Only reacts when the event carries 202, the same value the adapter uses for file
                // rows.
                if(integer== 202){
                    ir.setRefreshing(true);
                }
            }
        });
        mRxManager.on("release_file_to_folder_success", new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                if(integer== 202){
                    ir.setRefreshing(true);
                }
            }
        });
        mRxManager.on("delete_file_success", new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                if(integer== 202){
                    ir.setRefreshing(true);
                }
            }
        });
    }


    private void initRecyclerView() {

        // The row type is each item's file type: 200 gives a folder row, 202 a file row, and any
        // other value the default layout.
        MultiItemTypeSupport<IGroupAllItem> multiItemTypeSupport=new MultiItemTypeSupport<IGroupAllItem>() {
            @Override
            public int getLayoutId(int itemType) {
                int resId;
                switch (itemType) {
                    case 200:
                        resId=R.layout.g_item_group_folder;
                        break;
                    case 202:
                        resId=R.layout.g_item_group_files;
                        break;
                    default:
                        resId=R.layout.item_default;
                }
                return resId;
            }

            @Override
            public int getItemViewType(int position, IGroupAllItem o) {
                return o.getFileType();
            }
        };

        adapter = new MultiItemRecycleViewAdapter<IGroupAllItem>(getActivity(),multiItemTypeSupport){
            @Override
            public void convert(final ViewHolderHelper helper, final IGroupAllItem iGroupAllItem) {

                switch (helper.getItemViewType()){
                    case 202:
                        // Moving needs at least one folder from the latest refresh and the
                        // manager's permission for this group.
                        if (folderList.size() == 0 || !GroupFileManager.getInstance().canMove(iGroupData)) {
                            helper.getView(R.id.btn_move).setVisibility(View.GONE);
                        } else {
                            helper.getView(R.id.btn_move).setVisibility(View.VISIBLE);
                        }


                        final GroupResource groupResource = (GroupResource) iGroupAllItem;
                        helper.setText(R.id.tv_file_name, groupResource.getTitle());

                        Spanny spanny1 = new Spanny(getString(R.string.from));
                        spanny1.append(groupResource.getUsername(),new ForegroundColorSpan(getResources().getColor(R.color.basecolor)));

                        AppCompatTextView tv_file_desc  = helper.getView(R.id.tv_file_desc);
                        tv_file_desc.setText(spanny1);

                        String addTime1 = groupResource.getCreatetime();

                        setTime(helper, addTime1);

                        // The icon is chosen by extension prefix, so "docx" gets the Word icon.
                        // Any extension that is not doc, ppt or mp3 falls back to the PDF icon.
                        if (groupResource.getExtension().startsWith("doc")) {
                            helper.setImageResource(R.id.iv_file, R.drawable.g_file_word);
                        } else if (groupResource.getExtension().startsWith("ppt")) {
                            helper.setImageResource(R.id.iv_file, R.drawable.g_file_ppt);
                        } else if (groupResource.getExtension().startsWith("mp3")) {
                            helper.setImageResource(R.id.iv_file, R.drawable.g_file_music);
                        } else {
                            helper.setImageResource(R.id.iv_file, R.drawable.g_file_pdf);
                        }

                        helper.getView(R.id.btn_move).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), MoveFileActivity.class);
                                // The move screen receives the known folders, the group id, the
                                // resource id and the source location, given as folder "0" outside
                                // any folder.
                                intent.putParcelableArrayListExtra("tag_folder_list",folderList);
                                intent.putExtra("tag_tagid", iGroupData.getTgid());
                                intent.putExtra("tag_item_id", groupResource.getResid());
                                intent.putExtra("from_where", "outer_folder");
                                intent.putExtra("folderid", "0");
                                intent.putExtra("type", iGroupAllItem.getFileType());
                                startActivity(intent);
                            }
                        });

                        break;

                    case 200:
                        GroupFolder groupFolder = (GroupFolder) iGroupAllItem;

                        helper.setText(R.id.tv_folder_name, groupFolder.getFoldername());

                        // The text is built from the "all_have" string, the item count in the base
                        // colour and the "file_num" string.
                        Spanny spanny = new Spanny(getString(R.string.all_have));
                        spanny.append(groupFolder.getItemnum() + "",new ForegroundColorSpan(getResources().getColor(R.color.basecolor)));
                        spanny.append(getString(R.string.file_num));
                        AppCompatTextView tv_folder_desc  = helper.getView(R.id.tv_folder_desc);
                        tv_folder_desc.setText(spanny);

                        String addTime = groupFolder.getAddtime();

                        setTime(helper, addTime);

                        helper.getView(R.id.btn_modify).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                modifyFolder(iGroupAllItem);
                            }
                        });
                        break;
                }

                // This part runs for every row type. Each layout returned by getLayoutId therefore
                // needs a SwipeMenuView root and views with ids btnDelete and root.
                if (GroupFileManager.getInstance().canDelete(iGroupData, iGroupAllItem)) {
                    ((SwipeMenuView) helper.itemView).setSwipeEnable(true);
                    ((SwipeMenuView) helper.itemView).setLeftSwipe(true);
                    helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deletion is sent with folder id "0", matching the top level that
                            // this list shows.
                            getGroupFileManager().deleteFile(getActivity(), iGroupData, iGroupAllItem, "0");
                        }
                    });
                } else {
                    ((SwipeMenuView) helper.itemView).setSwipeEnable(false);
                }

                // Taps are detected by hand so that a horizontal swipe on the delete menu does not
                // also open the item.
                helper.getView(R.id.root).setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                downX = event.getX();
                                break;
                            case MotionEvent.ACTION_UP:
                                float dx = event.getX() - downX;
                                // a short movement counts as a click rather than a swipe
                                if (Math.abs(dx) < DisplayUtil.dip2px(3)) {

                                    switch (helper.getItemViewType()) {
                                        case 200:
                                            openFolder(iGroupAllItem);
                                            break;
                                        case 202:
                                            GoToSeeResource(iGroupAllItem);
                                            break;
                                    }

                                    // Consuming the release stops it from reaching other handlers
                                    // after the item has been opened. Returning false otherwise
                                    // leaves the gesture to the swipe menu.
                                    return true;

                                }
                                break;
                        }

                        return false;
                    }
                });

            }

        };

        // A gray line header is added before the adapter is attached, so it sits above the first
        // row.
        final View header=View.inflate(getActivity(), R.layout.header_gray_line,null);
        ir.addHeaderView(header);

        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        ir.addItemDecoration(new LinearItemDecoration(getActivity()));

        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);

        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);

        // getGroupResources is reached only from onRefresh and onLoadMore, so starting in the
        // refreshing state is what loads the first page.
        ir.setRefreshing(true);
    }

    private void setTime(ViewHolderHelper helper, String addTime) {
        // Times from today show hour and minute, other dates this year show month and day, and
        // older dates show the full date.
        if (MyUtils.isToday(addTime)) {
            helper.setText(R.id.tv_time, TimeUtil.getStringByFormat(TimeUtil.toDate(addTime), TimeUtil.dateFormatHM));
        } else if (MyUtils.isThisYear(addTime)) {
            helper.setText(R.id.tv_time, TimeUtil.getStringByFormat(TimeUtil.toDate(addTime), TimeUtil.dateFormatM_D));
        } else {
            helper.setText(R.id.tv_time, TimeUtil.getStringByFormat(TimeUtil.toDate(addTime), TimeUtil.dateFormatYMD));
        }
    }

    private void GoToSeeResource(final IGroupAllItem iGroupAllItem) {
        this.iGroupAllItem = iGroupAllItem;

        final RxPermissions rxPermissions = new RxPermissions(getActivity());

        // Files open only after write access to external storage is granted. If it is refused,
        // only a toast is shown.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            ItemClickManager.getInstance().getResourceDetail(getActivity(), (GroupResource) iGroupAllItem);
                        } else {
                            ToastUitl.showShort(getString(R.string.permission_storage_refuse));
                        }
                    }
                });


    }

    private void openFolder(IGroupAllItem iGroupAllItem) {
        // Passes 202 as the type along with the current folder list, so the folder screen has the
        // folders for moves.
        GroupFileManager.getInstance().openFolder(getActivity(), iGroupData, iGroupAllItem, 202, this.folderList);
    }

    private GroupFileManager getGroupFileManager() {
        // The manager is a shared instance, so each call replaces its listener. Callbacks go to
        // the listener set most recently.
        return GroupFileManager.getInstance().setOnFileManageListener(new OnFileManageListener() {
            @Override
            public void onDeleteSuccess(BaseRespose baseRespose, IGroupAllItem iGroupAllItem) {
                ToastUitl.showShort(baseRespose.getMsg());
                ir.setRefreshing(true);
            }

            @Override
            public void onModifySuccess(BaseRespose baseRespose, IGroupAllItem modifyIGroupAllItem) {
                ToastUitl.showShort(baseRespose.getMsg());
                ir.setRefreshing(true);
            }
        });
    }

    private void modifyFolder(IGroupAllItem iGroupAllItem) {
        modifyFroupAllItem = iGroupAllItem;
        Intent intent = new Intent(getActivity(), EditNameActivity.class);
        intent.putExtra("name", ((GroupFolder) iGroupAllItem).getFoldername());
        intent.putExtra("type", "type_ediy_folder");
        // Request code 10000 is matched in onActivityResult, which renames the folder stored just
        // above.
        startActivityForResult(intent, 10000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A rename happens only with returned data, request code 10000 and result code 10001. The
        // new name is read from the "name" extra.
        if(data!=null && requestCode==10000 && resultCode==10001){
            String name = data.getStringExtra("name");
            getGroupFileManager().modifyFolder(getActivity(), iGroupData, modifyFroupAllItem, name);
        }
    }


    private void getGroupResources(){
        // Sends the group id and the current offset. onRefresh resets the offset to 0 before
        // calling this.
        mPresenter.connectVM(iGroupData.getTgid(),start);
    }


}
