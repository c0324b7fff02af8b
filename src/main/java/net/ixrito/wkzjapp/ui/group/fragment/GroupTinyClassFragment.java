/*
 * Shows a group's folders and tiny-class files in one paged list with pull-to-refresh and
 * load-more, and builds the list the first time the fragment is both inflated and visible. A
 * refresh and a load-more both ask the presenter for rows from the group id and the running offset
 * start. The adapter's page-bean refresh flag tells showTinyClass and showErrorTip whether a
 * result replaces the list or is appended to it. Bus events, successful deletes and renames, and
 * changes to the group data all ask for a new refresh through ir.setRefreshing(true).
 * reloadPending makes the response that is in flight be dropped so that a new refresh starts with
 * the latest group data.
 */
package net.ixrito.wkzjapp.ui.group.fragment;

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
import net.ixrito.wkzjapp.bean.group.GroupTinyClass;
import net.ixrito.wkzjapp.bean.group.GroupTinyClassAll;
import net.ixrito.wkzjapp.bean.group.IGroupAllItem;
import net.ixrito.wkzjapp.bean.interf.IGroupData;
import net.ixrito.wkzjapp.bean.interf.IGroupItem;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.group.activity.MoveFileActivity;
import net.ixrito.wkzjapp.ui.group.contract.GroupTinyClassContract;
import net.ixrito.wkzjapp.ui.group.manager.GroupFileManager;
import net.ixrito.wkzjapp.ui.group.manager.OnFileManageListener;
import net.ixrito.wkzjapp.ui.group.model.GroupTinyClassModel;
import net.ixrito.wkzjapp.ui.group.presenter.GroupTinyClassPresenter;
import net.ixrito.wkzjapp.ui.other.activity.EditNameActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.recyclerview.LinearItemDecoration;

import rx.functions.Action1;

public class GroupTinyClassFragment extends LazyFragment<GroupTinyClassPresenter, GroupTinyClassModel>
        implements IGroupItem, OnRefreshListener, OnLoadMoreListener, GroupTinyClassContract.View {

    /**
     * Holds folder rows (type 200) and file rows (type 201) together. Its page bean's refresh flag
     * marks whether the request in flight is a refresh.
     */
    private MultiItemRecycleViewAdapter<IGroupAllItem> adapter;
    private IGroupData iGroupData;
    /**
     * Offset sent with each request. It is reset to 0 on refresh and advanced only by the number
     * of videos in each response, so folders never count toward it.
     */
    private int start = 0;
    /**
     * X position of the last ACTION_DOWN on any row. All rows share it, which works because only
     * one touch sequence is handled at a time.
     */
    private float downX;
    /**
     * Scratch list that passes each batch to the adapter. It is cleared before every fill, so no
     * rows are carried over from an earlier batch.
     */
    List<IGroupAllItem> tempList = new ArrayList<>();
    /**
     * Folders from the last refresh. They decide whether file rows show a move button, and they
     * are passed to MoveFileActivity and openFolder.
     */
    ArrayList<IGroupAllItem> folderList = new ArrayList<>();
    @Bind(R.id.ir)
    IRecyclerView ir;
    /**
     * Folder whose rename is in progress. onActivityResult reads it back once the new name is
     * returned.
     */
    private IGroupAllItem modifyFroupAllItem;
    private boolean reloadPending;


    /**
     * Puts the group data in the arguments under "group_request_data". initView reads it from
     * there only if notifyItemDataChange has not already set iGroupData.
     */
    public static GroupTinyClassFragment getInstance(IGroupData iGroupData) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("group_request_data", iGroupData);
        GroupTinyClassFragment groupTinyClassFragment = new GroupTinyClassFragment();
        groupTinyClassFragment.setArguments(bundle);
        return groupTinyClassFragment;
    }

    @Override
    protected void lazyLoad() {
        // Builds the view only once, when it is both inflated and visible. Clearing isPrepared
        // afterwards makes later calls return early, and it also marks the view as initialised for
        // isLoad and notifyItemDataChange.
        if (!isPrepared || !isVisible) {
            return;
        } else {
            initView();
            isPrepared = false;
        }
    }

    @Override
    protected void finishInflate() {
        // If the fragment is not visible yet, the lazyLoad call here does nothing and the view
        // stays unbuilt.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.g_frg_group_tiny_class;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public boolean isLoad() {
        // True only once initView has run. Before finishInflate isPrepared is also false, but ir
        // is still null, and that is what separates the two states.
        return (!isPrepared && null != ir) ? true : false;
    }

    @Override
    public void notifyItemDataChange(IGroupData iGroupData) {
        // Stored even before the view exists, and in that case initView keeps this value instead
        // of the copy in the arguments.
        this.iGroupData = iGroupData;
        // If a refresh is already running, its response is dropped when it arrives and a fresh
        // load with the new group data starts then. Otherwise setRefreshing(true) starts it now.
        if (!isPrepared && null != ir) {
            if (null != adapter && adapter.getPageBean().isRefresh()) {
                reloadPending = true;
            } else {
                ir.setRefreshing(true);
            }
        }
    }

    @Override
    public int getCount(int position) {
        return 0;
    }

    @Override
    public void setCanRefresh(boolean canRefresh) {
        // Ignored until ir is bound, and a later initRecyclerView turns refresh back on.
        if (null != ir) {
            ir.setRefreshEnabled(canRefresh);
        }
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public void onRefresh() {
        // Needs the adapter built by initRecyclerView. Setting the flag makes showTinyClass
        // replace the list and update the counts instead of appending.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getGroupTinyClasses();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The refresh flag stays false here, so the result is appended after the rows already
        // shown, starting at the current offset.
        if (ir.canLoadMore()) {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            getGroupTinyClasses();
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
        // A pending reload takes priority. The error is discarded and a fresh refresh starts with
        // the new group data.
        if (reloadPending) {
            reloadPending = false;
            onRefresh();
            return;
        }
        if (adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }
        // The error footer shows for both failed refreshes and failed load-mores.
        ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    @Override
    public void showTinyClass(BaseRespose<GroupTinyClassAll> baseRespose) {
        // The arriving result was asked for with the old group data, so it is dropped and a new
        // request is sent.
        if (reloadPending) {
            reloadPending = false;
            onRefresh();
            return;
        }
        GroupTinyClassAll tinyClassAll = baseRespose.getData();
        if (null != tinyClassAll) {
            // Counts only the videos, on both refresh and load-more. For example, a refresh with 3
            // folders and 10 videos sets start to 10, and a load-more with 10 more videos sets it
            // to 20.
            start = start + tinyClassAll.getVideos().size();
            if (adapter.getPageBean().isRefresh()) {
                // The total only changes on a refresh, so the group's video count and the parent's
                // details are updated only then.
                onNumChange(baseRespose);
                tempList.clear();
                folderList.clear();
                // The folder list is replaced only on refresh, because load-more responses add
                // videos only.
                folderList.addAll(tinyClassAll.getFolder());
                tempList.addAll(tinyClassAll.getFolder());
                tempList.addAll(tinyClassAll.getVideos());
                // Folders come first and videos after them, so that appended pages continue the
                // video part of the list.
                adapter.replaceAll(tempList);
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
            } else {
                tempList.clear();
                tempList.addAll(tinyClassAll.getVideos());
                adapter.addAll(tempList);
            }
            // getItemCount is the total the response reports. For example, with a total of 25,
            // start values of 10 and 20 leave the footer GONE, and the page that brings start to
            // 25 shows THE_END.
            if (start >= baseRespose.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }
        } else {
            // A response with no data empties the list on a refresh and keeps the loaded rows on
            // load-more. Either way paging ends.
            if (adapter.getPageBean().isRefresh()) {
                adapter.clear();
            }
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    /**
     * Needs iGroupData to be a Group and the parent fragment to be a GroupFragment, or the casts
     * throw ClassCastException. The count is stored as text.
     */
    private void onNumChange(BaseRespose baseRespose) {
        ((Group) iGroupData).setVideonum("" + baseRespose.getItemCount());
        ((GroupFragment) getParentFragment()).showDetail();
    }

    private void initView() {
        // Data set earlier through notifyItemDataChange wins over the argument copy.
        if (null == iGroupData) {
            iGroupData = getArguments().getParcelable("group_request_data");
        }
        onMsg();
        // The recycler view is set up after the subscriptions, and it ends by starting the first
        // refresh.
        initRecyclerView();
    }

    private void onMsg() {
        // Any release of a tiny class to the group reloads the list from the start.
        mRxManager.on("release_tiny_class_to_group_success", new Action1<ReleaseEven>() {
            @Override
            public void call(ReleaseEven o) {
                ir.setRefreshing(true);
            }
        });
        mRxManager.on("move_file_success", new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                // The three Integer events reload only when the payload is 201, the same value
                // this list uses as the file row type.
                if(integer == 201) {
                    ir.setRefreshing(true);
                }
            }
        });
        mRxManager.on("release_file_to_folder_success", new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                if(integer == 201) {
                    ir.setRefreshing(true);
                }
            }
        });
        mRxManager.on("delete_file_success", new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                if(integer == 201) {
                    ir.setRefreshing(true);
                }
            }
        });
    }

    private void initRecyclerView() {
        // The row type is the item's getFileType(). Type 200 uses the folder layout, 201 the file
        // layout, and anything else the default layout.
        MultiItemTypeSupport<IGroupAllItem> multiItemTypeSupport = new MultiItemTypeSupport<IGroupAllItem>() {

            @Override
            public int getLayoutId(int itemType) {
                int layoutid;
                switch (itemType) {
                    case 200:
                        layoutid = R.layout.g_item_group_folder;
                        break;
                    case 201:
                        layoutid = R.layout.g_item_group_files;
                        break;
                    default:
                        layoutid = R.layout.item_default;
                        break;
                }
                return layoutid;
            }

            @Override
            public int getItemViewType(int position, IGroupAllItem iGroupTinyClassItem) {
                return iGroupTinyClassItem.getFileType();
            }
        };

        adapter = new MultiItemRecycleViewAdapter<IGroupAllItem>(getActivity(), multiItemTypeSupport) {
            @Override
            public void convert(final ViewHolderHelper helper, final IGroupAllItem iGroupAllItem) {
                switch (helper.getItemViewType()) {
                    case 200:
                        final GroupFolder groupFolder = (GroupFolder) iGroupAllItem;
                        helper.setText(R.id.tv_folder_name, groupFolder.getFoldername());
                        // Builds the folder description as the "all_have" text, then the item
                        // count in the base color, then the "file_num" text.
                        Spanny spanny = new Spanny(getString(R.string.all_have)).append
                                ("" + groupFolder.getItemnum(),
                                        new ForegroundColorSpan(getResources().getColor(R.color.basecolor)))
                                .append(getString(R.string.file_num));
                        AppCompatTextView tv_folder_desc = helper.getView(R.id.tv_folder_desc);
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
                    case 201:
                        // The move button shows only when at least one folder exists and
                        // GroupFileManager allows moving in this group. Both branches set
                        // visibility because rows are recycled.
                        if (folderList.size() == 0 || !GroupFileManager.getInstance().canMove(iGroupData)) {
                            helper.getView(R.id.btn_move).setVisibility(View.GONE);
                        } else {
                            helper.getView(R.id.btn_move).setVisibility(View.VISIBLE);
                        }

                        final GroupTinyClass groupTinyClass = (GroupTinyClass) iGroupAllItem;
                        helper.setText(R.id.tv_file_name, groupTinyClass.getTitle());

                        Spanny spanny1 = new Spanny(getString(R.string.from)).append(groupTinyClass.getUsername(),
                                new ForegroundColorSpan(getResources().getColor(R.color.basecolor)));
                        AppCompatTextView tv_file_desc = helper.getView(R.id.tv_file_desc);
                        tv_file_desc.setText(spanny1);
                        String createtime = groupTinyClass.getCreatetime();
                        setTime(helper, createtime);
                        helper.setImageResource(R.id.iv_file, R.drawable.g_file_tiny_class);
                        helper.getView(R.id.btn_move).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sends the current folders, group id, item id and type, together
                                // with the fixed values "outer_folder" and folder id "0", to
                                // MoveFileActivity.
                                Intent intent = new Intent(getActivity(), MoveFileActivity.class);
                                intent.putParcelableArrayListExtra("tag_folder_list", folderList);
                                intent.putExtra("tag_tagid", iGroupData.getTgid());
                                intent.putExtra("tag_item_id", groupTinyClass.getResid());
                                intent.putExtra("from_where", "outer_folder");
                                intent.putExtra("folderid", "0");
                                intent.putExtra("type", iGroupAllItem.getFileType());
                                startActivity(intent);
                            }
                        });
                        break;
                    default:
                        break;
                }

                // Both branches set the swipe flag because a recycled row would otherwise keep the
                // setting of the item it showed before.
                if (GroupFileManager.getInstance().canDelete(iGroupData, iGroupAllItem)) {
                    ((SwipeMenuView) helper.itemView).setSwipeEnable(true);
                    ((SwipeMenuView) helper.itemView).setLeftSwipe(true);
                    helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // getGroupFileManager registers the listener that shows the server
                            // message and refreshes the list once the delete succeeds.
                            getGroupFileManager().deleteFile(getActivity(), iGroupData, iGroupAllItem, "0");
                        }
                    });
                } else {
                    ((SwipeMenuView) helper.itemView).setSwipeEnable(false);
                }


                // A release with almost no horizontal movement counts as a click, so swiping doesn't open the item
                helper.getView(R.id.root).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                downX = event.getX();
                                break;
                            case MotionEvent.ACTION_UP:
                                // Distance moved between press and release. The limit is 3 dp
                                // converted to pixels, so on a screen with density 2 it is about 6
                                // px, and a release 5 px from the press opens the item.
                                float moveX = event.getX() - downX;
                                if (Math.abs(moveX) < DisplayUtil.dip2px(3.0F)) {
                                    switch (helper.getItemViewType()) {
                                        case 200:
                                            openFolder(iGroupAllItem);
                                            break;
                                        case 201:
                                            goToTinyClassDetail(iGroupAllItem);
                                            break;
                                        default:
                                            break;
                                    }
                                    // Only a tap consumes the release. Any other event returns
                                    // false, so the view's own handling still runs.
                                    return true;
                                }
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                });
            }
        };

        // A gray line is added as the header above the rows.
        View header = View.inflate(getContext(), R.layout.header_gray_line, null);
        ir.addHeaderView(header);
        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        ir.addItemDecoration(new LinearItemDecoration(getActivity()));
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        // Called after both listeners are attached, so this first load goes through onRefresh like
        // every later refresh.
        ir.setRefreshing(true);
    }

    private void setTime(ViewHolderHelper helper, String addTime) {
        // Picks the format from how recent the time is: hour and minute for today, month and day
        // for this year, and the full date otherwise.
        if (MyUtils.isToday(addTime)) {
            helper.setText(R.id.tv_time, TimeUtil.getStringByFormat(TimeUtil.toDate(addTime), TimeUtil.dateFormatHM));
        } else if (MyUtils.isThisYear(addTime)) {
            helper.setText(R.id.tv_time, TimeUtil.getStringByFormat(TimeUtil.toDate(addTime), TimeUtil.dateFormatM_D));
        } else {
            helper.setText(R.id.tv_time, TimeUtil.getStringByFormat(TimeUtil.toDate(addTime), TimeUtil.dateFormatYMD));
        }
    }

    private void goToTinyClassDetail(IGroupAllItem iGroupAllItem) {
        JumpManager.getInstance().toTinyClassDetailWithSummaryWithIntentFlag(getActivity(), iGroupAllItem);
    }

    private void openFolder(IGroupAllItem iGroupAllItem) {
        // Passes the file type 201 and the folders from the last refresh to the manager, which
        // opens the folder.
        GroupFileManager.getInstance().openFolder(getActivity(), iGroupData, iGroupAllItem, 201, folderList);
    }

    private GroupFileManager getGroupFileManager() {
        // Puts a new listener on the shared manager at each call and returns the manager for
        // chaining. On a successful delete or rename it shows the server message and refreshes the
        // list.
        return GroupFileManager.getInstance().setOnFileManageListener(new OnFileManageListener() {
            @Override
            public void onDeleteSuccess(BaseRespose baseRespose, IGroupAllItem iGroupAllItem) {
                ToastUitl.showShort(baseRespose.getMsg());
                ir.setRefreshing(true);
            }

            @Override
            public void onModifySuccess(BaseRespose baseRespose, IGroupAllItem iGroupAllItem) {
                ToastUitl.showShort(baseRespose.getMsg());
                ir.setRefreshing(true);
            }
        });
    }

    private void modifyFolder(IGroupAllItem iGroupAllItem) {
        // Remembered here because the result only comes back later through onActivityResult.
        this.modifyFroupAllItem = iGroupAllItem;
        Intent intent = new Intent(getActivity(), EditNameActivity.class);
        intent.putExtra("name", ((GroupFolder) iGroupAllItem).getFoldername());
        intent.putExtra("type", "type_ediy_folder");
        startActivityForResult(intent, 10000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing result or any other request or result code leaves the folder unchanged. Only
        // request 10000 with result 10001 renames the remembered folder.
        if (null == data) {
            return;
        }
        if (requestCode == 10000 && resultCode == 10001) {
            String name = data.getStringExtra("name");
            getGroupFileManager().modifyFolder(getActivity(), iGroupData, modifyFroupAllItem, name);

        }
    }


    /**
     * Refresh and load-more send the same request. They differ only in start and in the adapter's
     * refresh flag.
     */
    private void getGroupTinyClasses() {
        mPresenter.connectVM(iGroupData.getTgid(), start);
    }
}
