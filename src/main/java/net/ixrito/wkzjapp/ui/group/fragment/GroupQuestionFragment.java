/*
 * Shows one group's folders and questions in a list with pull-to-refresh and load-more, and keeps
 * it current after edits. The first load waits until the view is inflated and the fragment is
 * visible. Then initView reads the group data, subscribes to bus events, builds the adapter and
 * starts a refresh. Every fetch sends the group id and a start offset to the presenter, and
 * showQuestion or showErrorTip then update the list, the offset and the footer. A refresh replaces
 * folders and questions together, while load-more appends questions only.
 */
package net.ixrito.wkzjapp.ui.group.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.StringUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.event.ReleaseEven;
import net.ixrito.wkzjapp.bean.group.Group;
import net.ixrito.wkzjapp.bean.group.GroupFolder;
import net.ixrito.wkzjapp.bean.group.GroupQuestion;
import net.ixrito.wkzjapp.bean.group.GroupQuestionAll;
import net.ixrito.wkzjapp.bean.group.IGroupAllItem;
import net.ixrito.wkzjapp.bean.interf.IGroupData;
import net.ixrito.wkzjapp.bean.interf.IGroupItem;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.ui.group.activity.MoveFileActivity;
import net.ixrito.wkzjapp.ui.group.contract.GroupQuestionContract;
import net.ixrito.wkzjapp.ui.group.manager.GroupFileManager;
import net.ixrito.wkzjapp.ui.group.manager.OnFileManageListener;
import net.ixrito.wkzjapp.ui.group.model.GroupQuestionModel;
import net.ixrito.wkzjapp.ui.group.presenter.GroupQuestionPresenter;
import net.ixrito.wkzjapp.ui.homework.activity.QuestionDetailActivity;
import net.ixrito.wkzjapp.ui.other.activity.EditNameActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.recyclerview.LinearItemDecoration;

import rx.functions.Action1;

/**
 *  机构提问
 */

public class GroupQuestionFragment extends LazyFragment<GroupQuestionPresenter, GroupQuestionModel>
        implements IGroupItem, OnRefreshListener, OnLoadMoreListener, GroupQuestionContract.View {

    /**
     * Offset of the next page, counted in questions only. onRefresh resets it to 0, and
     * showQuestion adds each page's question count.
     */
    private int start = 0;

    @Bind(R.id.ir)
    IRecyclerView ir;
    /**
     * Set when the group data changes while a refresh is in flight. The next response, success or
     * failure, is then dropped and a new refresh starts.
     */
    private boolean reloadPending;

    private MultiItemRecycleViewAdapter<IGroupAllItem> adapter;

    private IGroupData iGroupData;
    /**
     * Scratch list reused for each response before it goes to the adapter. It is cleared every
     * time, so it holds only the latest page.
     */
    List<IGroupAllItem> tempList = new ArrayList<>();

    /**
     * Folders from the latest refresh. They decide whether the move button shows and are passed to
     * MoveFileActivity and openFolder. Load-more never changes this list.
     */
    ArrayList<IGroupAllItem> folderList = new ArrayList<>();

    /**
     * Stores the group data under group_request_data. initView reads it back from there unless
     * notifyItemDataChange has already supplied newer data.
     */
    public static GroupQuestionFragment getInstance(IGroupData iGroupData) {

        Bundle args = new Bundle();

        args.putParcelable("group_request_data", iGroupData);
        GroupQuestionFragment fragment = new GroupQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Builds the list at most once per prepare. It needs both a finished inflate and visibility,
     * and clearing isPrepared afterwards stops later calls from building it again.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }

        initView();

        isPrepared = false;
    }

    /**
     * Marks the view ready and tries the load at once, so a fragment that is already visible loads
     * now.
     */
    @Override
    protected void finishInflate() {
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.g_frg_group_question;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * True once the first load has cleared isPrepared and the list view is bound.
     * notifyItemDataChange uses the same test.
     */
    @Override
    public boolean isLoad() {
        return !isPrepared && ir != null;
    }

    @Override
    public void notifyItemDataChange(IGroupData iGroupData) {
        this.iGroupData = iGroupData;
        // Acts only once the first load has run. A refresh already in flight has its response
        // dropped when it arrives, and a new one with the new group data starts then. Otherwise
        // setRefreshing(true) starts it now.
        if (!isPrepared && ir != null) {
            if (adapter != null && adapter.getPageBean().isRefresh()) {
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

    /**
     * Does nothing while ir is unbound, so the call is harmless before the view exists.
     */
    @Override
    public void setCanRefresh(boolean canRefresh) {
        if (ir != null) {
            ir.setRefreshEnabled(canRefresh);
        }
    }


    @Override
    public int getItemType() {
        return 2;
    }

    /**
     * Marks the page bean as a refresh and fetches from offset 0. That flag makes showQuestion
     * replace the list instead of appending, and makes showErrorTip reset the spinner. The adapter
     * must already exist, so this depends on initRecyclerView having run.
     */
    @Override
    public void onRefresh() {
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getGroupQuestions();
    }


    /**
     * Requests the next page at the current offset, but only while the list reports that it can
     * load more.
     */
    @Override
    public void onLoadMore(View loadMoreView) {
        if(ir.canLoadMore()){
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            getGroupQuestions();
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
        // A failure that arrives after the group changed is ignored, and a refresh for the new
        // group starts instead.
        if (reloadPending) {
            reloadPending = false;
            onRefresh();
            return;
        }
        // Only a failed refresh resets the spinner. Any failure shows the error footer.
        if (adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }
        ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    @Override
    public void showQuestion(BaseRespose<GroupQuestionAll> baseRespose) {
        // A response for the previous group is discarded unread, and a refresh with the new group
        // data replaces it.
        if (reloadPending) {
            reloadPending = false;
            onRefresh();
            return;
        }

        GroupQuestionAll groupQuestionAll = baseRespose.getData();

        if (groupQuestionAll != null) {
            // Only questions count toward the offset. Example: a refresh with 3 folders and 10
            // questions sets start to 10. With an item count of 25 the footer hides, and pages of
            // 10 and then 5 bring start to 25, which shows THE_END.
            start += groupQuestionAll.getQuestion().size();

            // A refresh rebuilds the list as all folders followed by the first questions, and it
            // updates the count shown by the parent. Later pages contain questions only.
            if (adapter.getPageBean().isRefresh()) {

                onNumChange(baseRespose);

                tempList.clear();

                folderList.clear();
                folderList.addAll(groupQuestionAll.getFolder());

                tempList.addAll(groupQuestionAll.getFolder());
                tempList.addAll(groupQuestionAll.getQuestion());

                adapter.replaceAll(tempList);

                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
            } else {
                tempList.clear();

                tempList.addAll(groupQuestionAll.getQuestion());

                adapter.addAll(tempList);
            }

            // The item count is compared with the questions loaded so far. Reaching it ends
            // paging.
            if (start >= baseRespose.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }
        } else {
            // No data on a refresh empties the list, so stale rows from an earlier group are not
            // left showing; on load-more the loaded rows stay. Either way paging ends.
            if (adapter.getPageBean().isRefresh()) {
                adapter.clear();
            }
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);

        }

    }

    /**
     * Writes the item count into the group data as questionnum and asks the parent to redraw its
     * details. The group data must be a Group and the parent fragment a GroupFragment, or the
     * casts throw ClassCastException.
     */
    private void onNumChange(BaseRespose baseRespose) {
        ((Group) iGroupData).setQuestionnum("" + baseRespose.getItemCount());
        ((GroupFragment) getParentFragment()).showDetail();
    }


    /**
     * The arguments are read only when notifyItemDataChange has not already set newer group data.
     */
    private void initView() {

        if (iGroupData == null) {
            iGroupData = getArguments().getParcelable("group_request_data");
        }

        onMsg();
        initRecyclerView();

    }

    /**
     * Subscribes to bus events, and each one restarts the list through setRefreshing(true). A
     * released question always triggers it. Moves, releases into a folder and deletions trigger it
     * only when the event carries 203, the type code the adapter renders as a question row.
     */
    private void onMsg() {

        mRxManager.on("release_question_to_group_success", new Action1<ReleaseEven>() {
            @Override
            public void call(ReleaseEven o) {
                ir.setRefreshing(true);
            }
        });
        mRxManager.on("move_file_success", new Action1<Integer>() {
            @Override
            public void call(Integer o) {
                if (o == 203) {

                    ir.setRefreshing(true);
                }
            }
        });

        mRxManager.on("release_file_to_folder_success", new Action1<Integer>() {
            @Override
            public void call(Integer o) {
                if (o == 203) {

                    ir.setRefreshing(true);
                }
            }
        });

        mRxManager.on("delete_file_success", new Action1<Integer>() {
            @Override
            public void call(Integer o) {
                if (o == 203) {

                    ir.setRefreshing(true);
                }
            }
        });

    }

    private void initRecyclerView() {
        // Maps the item type from getFileType to a layout: 200 gets the folder row, 203 the
        // question row, and any other value a default layout.
        MultiItemTypeSupport<IGroupAllItem> support = new MultiItemTypeSupport<IGroupAllItem>() {
            @Override
            public int getLayoutId(int itemType) {
                switch (itemType) {

                    case 200:
                        return R.layout.g_item_group_folder;

                    case 203:
                        return R.layout.g_item_group_question;

                    default:
                        return R.layout.item_default;


                }
            }

            @Override
            public int getItemViewType(int position, IGroupAllItem item) {
                return item.getFileType();
            }
        };

        adapter = new MultiItemRecycleViewAdapter<IGroupAllItem>(getActivity(), support) {
            @Override
            public void convert(final ViewHolderHelper helper, final IGroupAllItem iGroupAllItem) {


                // Dispatches on the view type chosen by the support above. The casts to
                // GroupFolder and GroupQuestion therefore rely on items of type 200 and 203 being
                // those classes.
                int view = helper.getItemViewType();

                switch (view) {

                    case 200: {
                        final GroupFolder groupFolder = (GroupFolder) iGroupAllItem;
                        helper.setText(R.id.tv_folder_name, groupFolder.getFoldername());
                        // Builds the folder summary from the all_have text, the item count tinted
                        // with basecolor, and the file_num text.
                        Spanny spanny = new Spanny(getString(R.string.all_have))
                                .append("" + groupFolder.getItemnum(), new ForegroundColorSpan(getResources().getColor(R.color.basecolor)))
                                .append(getString(R.string.file_num));
                        AppCompatTextView desc = helper.getView(R.id.tv_folder_desc);
                        desc.setText(spanny);
                        String time = groupFolder.getAddtime();
                        setTime(helper, time);
                        helper.getView(R.id.btn_modify).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                modifyFolder(iGroupAllItem);
                            }
                        });
                    }
                    break;


                    case 203:
                        // Moving is offered only when the latest refresh returned at least one
                        // folder and GroupFileManager allows moving in this group.
                        if (folderList.size() == 0 || !GroupFileManager.getInstance().canMove(iGroupData)) {
                            helper.getView(R.id.btn_move).setVisibility(View.GONE);
                        } else {
                            helper.getView(R.id.btn_move).setVisibility(View.VISIBLE);
                        }


                        // indexOf searches the whole list, folders included. Only a question that
                        // is the very first row loses its top padding, so whenever a folder is
                        // present every question gets it.
                        if (getAll().indexOf(iGroupAllItem) == 0) {
                            helper.getView(R.id.sm).setPadding(DisplayUtil.dip2px(6), 0, DisplayUtil.dip2px(6), 0);
                        } else {// 第一个不设padding
                            helper.getView(R.id.sm).setPadding(DisplayUtil.dip2px(6), DisplayUtil.dip2px(10), DisplayUtil.dip2px(6), 0);
                        }
                        final GroupQuestion groupQuestion = (GroupQuestion) iGroupAllItem;
                        final String type = groupQuestion.getType();
                        String name = "";
                        // Maps type codes 01, 02 and 03 to their labels. Any other code leaves the
                        // label empty.
                        switch (type) {
                            case "01":
                                name = "单选";
                                break;
                            case "02":
                                name = "多选";
                                break;
                            case "03":
                                name = "解答题";
                                break;
                        }

                        helper.setText(R.id.tv_type, name);

                        helper.setText(R.id.tv_name, groupQuestion.getUsername());

                        helper.setText(R.id.tv_title, groupQuestion.getQuestdesc());

                        // With no images the cover collapses to zero height. This also undoes a
                        // height left over from a recycled row that showed an image.
                        if (groupQuestion.getImages() == null || groupQuestion.getImages().size() == 0) {
                            ImageView imageView = helper.getView(R.id.iv_cover);
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                            lp.height = 0;
                            imageView.setLayoutParams(lp);
                        } else {
                            diaPlayImg(helper, groupQuestion);
                        }
                        helper.getView(R.id.btn_move).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), MoveFileActivity.class);
                                intent.putParcelableArrayListExtra("tag_folder_list", folderList);
                                intent.putExtra("tag_tagid", iGroupData.getTgid());//机构id
                                intent.putExtra("tag_item_id", groupQuestion.getQuestid());//问题id
                                intent.putExtra("from_where", "outer_folder");//outer_folder代表从外部移动
                                intent.putExtra("folderid", "0");//问题移动到外部
                                intent.putExtra("type", iGroupAllItem.getFileType());
                                startActivity(intent);
                            }
                        });


                        break;
                }

                // Swipe-to-delete is enabled only for items GroupFileManager allows deleting in
                // this group. The delete goes through getGroupFileManager, so its success
                // refreshes this list.
                if (GroupFileManager.getInstance().canDelete(iGroupData, iGroupAllItem)) {
                    ((SwipeMenuView) helper.getView(R.id.sm)).setSwipeEnable(true);
                    ((SwipeMenuView) helper.getView(R.id.sm)).setLeftSwipe(true);
                    helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getGroupFileManager().deleteFile(getActivity(), iGroupData, iGroupAllItem, "0");
                        }
                    });
                } else {
                    ((SwipeMenuView) helper.getView(R.id.sm)).setSwipeEnable(false);
                }


                // Tells a tap from a swipe by comparing only the horizontal distance between down
                // and up. Movement under the 3dp threshold opens the folder or the question detail
                // and consumes the event. Larger movement returns false without acting.
                helper.getView(R.id.root).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        boolean consume = false;
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                downX = event.getX();
                                break;
                            case MotionEvent.ACTION_UP:

                                float upX = event.getX();
                                if (Math.abs(upX - downX) < DisplayUtil.dip2px(3))
                                    consume = true;
                                else
                                    return consume;

                                switch (helper.getItemViewType()) {
                                    case 200:
                                        openFolder(iGroupAllItem);
                                        break;

                                    case 203:
                                        showDetail(0, iGroupAllItem);
                                        break;
                                }
                                break;
                        }

                        return consume;

                    }
                });
            }
        };
        View header = View.inflate(getContext(), R.layout.header_gray_line, null);
        ir.addHeaderView(header);
        ir.setAdapter(adapter);

        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        ir.addItemDecoration(new LinearItemDecoration(getActivity()));
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);

        // Called after the refresh listener is attached, so it reaches onRefresh and loads the
        // first page.
        ir.setRefreshing(true);


    }

    /**
     * Picks a shorter format for recent times: hour and minute for today, month and day for
     * earlier this year, and the full date otherwise.
     */
    private void setTime(ViewHolderHelper helper, String time) {
        if (MyUtils.isToday(time)) {
            helper.setText(R.id.tv_time, TimeUtil.getStringByFormat(TimeUtil.toDate(time), TimeUtil.dateFormatHM));
        } else if (MyUtils.isThisYear(time)) {
            helper.setText(R.id.tv_time, TimeUtil.getStringByFormat(TimeUtil.toDate(time), TimeUtil.dateFormatM_D));
        } else {
            helper.setText(R.id.tv_time, TimeUtil.getStringByFormat(TimeUtil.toDate(time), TimeUtil.dateFormatYMD));
        }
    }

    /**
     * Every tap passes index 0 along with the tapped question.
     */
    private void showDetail(int index, IGroupAllItem iGroupAllItem) {
        QuestionDetailActivity.startAction(getContext(), index, (GroupQuestion) iGroupAllItem);

    }

    /**
     * Hands the 203 type code and the current folders to the manager along with the tapped folder.
     */
    private void openFolder(IGroupAllItem iGroupAllItem) {
        GroupFileManager.getInstance().openFolder(getActivity(), iGroupData, iGroupAllItem, 203, folderList);
    }

    /**
     * Installs a fresh listener on the shared manager before each delete or rename. Its success
     * toast and refresh therefore reach this fragment.
     */
    private GroupFileManager getGroupFileManager() {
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

    /**
     * Folder being renamed, kept across the EditNameActivity round trip because onActivityResult
     * reads only the new name from the result.
     */
    private IGroupAllItem modifyFroupAllItem;

    /**
     * Opens the rename screen with request code 10000, which onActivityResult matches.
     */
    private void modifyFolder(IGroupAllItem iGroupAllItem) {
        modifyFroupAllItem = iGroupAllItem;
        Intent intent = new Intent(getActivity(), EditNameActivity.class);
        intent.putExtra("name", ((GroupFolder) iGroupAllItem).getFoldername());
        intent.putExtra("type", "type_ediy_folder");
        startActivityForResult(intent, 10000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when request 10000 returns result code 10001 with data. Any other result,
        // including a cancel, is ignored.
        if (null != data && requestCode == 10000 && resultCode == 10001) {
            String name = data.getStringExtra("name");
            getGroupFileManager().modifyFolder(getActivity(), iGroupData, modifyFroupAllItem, name);
        }
    }

    /**
     * The only fetch path: sends the group id and the current offset to the presenter.
     */
    private void getGroupQuestions() {
        mPresenter.connectVM(iGroupData.getTgid(), start);
    }

    /**
     * X position of the last ACTION_DOWN on any row, read on ACTION_UP to tell a tap from a swipe.
     */
    private float downX;

    /**
     * Sizes the cover from the first image only and caps its height at the px80 dimension. Under a
     * limit of 120 px, an image 300 high shows 120 high and one 90 high keeps 90. The same height
     * goes to the loader.
     */
    private void diaPlayImg(ViewHolderHelper helper, GroupQuestion groupQuestion) {

        ImageView qstnImages = helper.getView(R.id.iv_cover);

        MediaPic mediaPic = groupQuestion.getImages().get(0);
        String path = mediaPic.getUri();
        int imageH = mediaPic.getHeight();

        int MaxH = getResources().getDimensionPixelSize(R.dimen.px80);
        if (imageH > MaxH) {
            imageH = MaxH;
        }

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) qstnImages.getLayoutParams();
        lp.height = imageH;
        qstnImages.setLayoutParams(lp);


        if (groupQuestion.getImages() == null || groupQuestion.getImages().size() == 0) {
            qstnImages.setImageResource(0);
        } else {
            // An image with an empty uri leaves the cover blank at the computed height.
            if (!StringUtils.isEmpty(path)) {
                ImageLoaderUtils.loadImageLeftCrop(qstnImages, path, getActivity(), imageH, -1,-1);
            } else {
                qstnImages.setImageResource(0);
            }
        }

    }

}
