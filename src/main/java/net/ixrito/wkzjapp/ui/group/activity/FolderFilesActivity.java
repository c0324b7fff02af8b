/*
 * Shows the files in one group folder as a paged pull-to-refresh list. The integer type extra
 * picks the kind of file: 201 for micro-classes, 202 for resources and 203 for questions. initView
 * reads the intent extras, subscribes to bus events, sets up the title bar and builds the list.
 * The list's closing setRefreshing(true) leads to onRefresh and the first presenter request.
 * Paging state is the offset start plus the adapter page bean's refresh flag, which
 * showFolderFiles and showErrorTip consume. Row taps open detail screens, while the swipe delete
 * and the move button go through GroupFileManager or MoveFileActivity.
 */
package net.ixrito.wkzjapp.ui.group.activity;

import android.Manifest;
import android.content.Intent;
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
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wkzj.libimageloader.ImageLoaderUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.StringUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.group.GroupQuestion;
import net.ixrito.wkzjapp.bean.group.GroupResource;
import net.ixrito.wkzjapp.bean.group.GroupTinyClass;
import net.ixrito.wkzjapp.bean.group.IGroupAllItem;
import net.ixrito.wkzjapp.bean.interf.IGroupData;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.manager.ItemClickManager;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.group.contract.GroupFolderFilesContract;
import net.ixrito.wkzjapp.ui.group.manager.GroupFileManager;
import net.ixrito.wkzjapp.ui.group.manager.OnFileManageListener;
import net.ixrito.wkzjapp.ui.group.model.GroupFolderFilesModel;
import net.ixrito.wkzjapp.ui.group.presenter.GroupFolderFilesPresenter;
import net.ixrito.wkzjapp.ui.homework.activity.QuestionDetailActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.recyclerview.LinearItemDecoration;

import rx.functions.Action1;

/**
 * The generic arguments bind the base activity to this presenter and model. initPresenter hands
 * both to the presenter, and the activity itself acts as the contract view that receives results.
 */
public class FolderFilesActivity extends BaseActivity<GroupFolderFilesPresenter, GroupFolderFilesModel>
        implements OnRefreshListener, OnLoadMoreListener, GroupFolderFilesContract.View {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.ir)
    IRecyclerView ir;
    /**
     * Category code from the type extra. 201, 202 and 203 choose micro-class, resource or question
     * handling in initParams, getData and the add button. Any other value sends no request and
     * makes the add button do nothing.
     */
    private int intType;
    /**
     * Offset of the next page. A refresh sets it to zero and every page received adds its size, so
     * it equals the number of rows loaded so far.
     */
    private int start = 0;
    private String folderid;
    private String tgid;
    /**
     * Request code derived from intType in initParams: "10", "20" or "30", or empty for any other
     * category. getData passes it to each presenter call.
     */
    private String type;
    private MultiItemRecycleViewAdapter<IGroupAllItem> adapter;
    private String name;
    private IGroupData iGroupData;
    /**
     * Folder list passed in by the caller. An empty list hides the move button on every row, and
     * the list is forwarded unchanged to MoveFileActivity.
     */
    private ArrayList<IGroupAllItem> folderList;

    @Override
    public int getLayoutId() {
        return R.layout.g_act_folder_files;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // initParams must run first, because the header title, the add button and the row bindings
        // read name, intType, iGroupData and folderList.
        initParams();
        onMsg();
        initHeader();
        initRecyclerView();
    }

    private void onMsg() {
        // Both bus events reload from the first page by turning the refresh indicator on, the same
        // way the list starts its first load in initRecyclerView.
        mRxManager.on("release_file_to_folder_success", new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                ir.setRefreshing(true);
            }
        });
        mRxManager.on("move_file_success", new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                ir.setRefreshing(true);
            }
        });
    }

    private void initParams() {
        // The default value lies outside 201 to 203, so a missing extra leaves type empty and
        // getData makes no request.
        intType = getIntent().getIntExtra("type", 0x2710);
        folderid = getIntent().getStringExtra("folderid");
        tgid = getIntent().getStringExtra("tag_tagid");
        name = getIntent().getStringExtra("name");
        iGroupData = getIntent().getParcelableExtra("tag_igroup_data");
        folderList = getIntent().getParcelableArrayListExtra("tag_folder_list");
        // Example: a type extra of 202 gives type "20", which then goes with every resource folder
        // request.
        switch (intType) {
            case 201://微课
                type = "10";
                break;
            case 202://资源
                type = "20";
                break;
            case 203://问题
                type = "30";
                break;
            default:
                type = "";
                break;
        }
    }

    private void getData() {
        // Sends the current offset start and the type code to the presenter. Pages come back
        // through showFolderFiles and failures through showErrorTip.
        switch (intType) {
            case 201://微课
                mPresenter.openTinyClassFolder(tgid, folderid + "", start, type);
                break;
            case 202://资源
                mPresenter.openResourceFolder(tgid, folderid + "", start, type);
                break;
            case 203://问题
                mPresenter.openQuestionFolder(tgid, folderid + "", start, type);
                break;
        }
    }

    /**
     * Touch-down x position. It is one field shared by the touch listeners of every row: set on
     * ACTION_DOWN and read on the next ACTION_UP.
     */
    private float downX;

    private void initRecyclerView() {
        // The row type is the item's own getFileType value. Types 201 and 202 share the file
        // layout and 203 uses the question layout. Any other value gets the default layout, which
        // the type switch in convert leaves unfilled.
        MultiItemTypeSupport<IGroupAllItem> support = new MultiItemTypeSupport<IGroupAllItem>() {
            @Override
            public int getLayoutId(int itemType) {
                switch (itemType) {
                    case 201:
                    case 202:
                        return R.layout.g_item_group_files;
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
        adapter = new MultiItemRecycleViewAdapter<IGroupAllItem>(FolderFilesActivity.this, support) {
            @Override
            public void convert(final ViewHolderHelper helper, final IGroupAllItem item) {
                // Each case casts the item to the bean class for its type, so getFileType must
                // agree with the item's concrete class or the cast fails.
                switch (helper.getItemViewType()) {
                    case 201:
                        GroupTinyClass tinyClass = (GroupTinyClass) item;
                        helper.setText(R.id.tv_file_name, tinyClass.getTitle());
                        // The description is the "from" string followed by the uploader's name,
                        // colored with basecolor.
                        Spanny format = new Spanny(getString(R.string.from));
                        format.append(tinyClass.getUsername(),
                                new ForegroundColorSpan(getResources().getColor(R.color.basecolor)));
                        ((AppCompatTextView) helper.getView(R.id.tv_file_desc)).setText(format);

                        String addTime = tinyClass.getCreatetime();
                        setTime(helper, addTime);
                        helper.setImageResource(R.id.iv_file, R.drawable.g_file_tiny_class);
                        break;
                    case 202:
                        GroupResource groupResource = (GroupResource) item;
                        helper.setText(R.id.tv_file_name, groupResource.getTitle());
                        Spanny spanny = new Spanny(getString(R.string.from));
                        spanny.append(groupResource.getUsername(),
                                new ForegroundColorSpan(getResources().getColor(R.color.basecolor)));
                        ((AppCompatTextView) helper.getView(R.id.tv_file_desc)).setText(spanny);
                        String addTime1 = groupResource.getCreatetime();
                        setTime(helper, addTime1);
                        // Picks the icon by extension prefix, so "docx" and "pptx" match as well.
                        // Any extension not starting with doc, ppt or mp3 gets the PDF icon.
                        if (groupResource.getExtension().startsWith("doc")) {
                            helper.setImageResource(R.id.iv_file, R.drawable.g_file_word);
                        } else if (groupResource.getExtension().startsWith("ppt")) {
                            helper.setImageResource(R.id.iv_file, R.drawable.g_file_ppt);
                        } else if (groupResource.getExtension().startsWith("mp3")) {
                            helper.setImageResource(R.id.iv_file, R.drawable.g_file_music);
                        } else {
                            helper.setImageResource(R.id.iv_file, R.drawable.g_file_pdf);
                        }
                        break;
                    case 203:
                        GroupQuestion groupquestion = (GroupQuestion) item;
                        String type = "";
                        // Maps the question type code to a label. An unknown code leaves the label
                        // empty.
                        switch (groupquestion.getType()) {
                            case "01":
                                type = "单选";
                                break;
                            case "02":
                                type = "多选";
                                break;
                            case "03":
                                type = "解答题";
                                break;
                        }
                        helper.setText(R.id.tv_type, type);
                        helper.setText(R.id.tv_name, groupquestion.getUsername());
                        helper.setText(R.id.tv_title, groupquestion.getQuestdesc());
                        // With no images the cover height is set to zero, so a recycled row does
                        // not keep the space of a previous question's image.
                        if (groupquestion.getImages() == null || groupquestion.getImages().size() == 0) {
                            ImageView iv_cover = (ImageView) helper.getView(R.id.iv_cover);
                            LinearLayout.LayoutParams fl_paramsLLayoutQuestion = (LinearLayout.LayoutParams) iv_cover.getLayoutParams();
                            fl_paramsLLayoutQuestion.height = 0;
                            iv_cover.setLayoutParams(fl_paramsLLayoutQuestion);
                        } else {
                            diaPlayImg(helper, groupquestion);
                        }
                        break;
                }
                // Move is offered only when the folder list is not empty and GroupFileManager
                // allows moving for this group's data.
                if (folderList.size() != 0 && GroupFileManager.getInstance().canMove(iGroupData)) {
                    helper.getView(R.id.btn_move).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.btn_move).setVisibility(View.GONE);
                }
                // Swipe-to-delete is decided per item from the group data and the item itself. The
                // delete listener is attached only in this branch, and rows without permission
                // cannot swipe open.
                if (GroupFileManager.getInstance().canDelete(iGroupData, item)) {
                    ((SwipeMenuView) helper.getView(R.id.sm)).setSwipeEnable(true);
                    ((SwipeMenuView) helper.getView(R.id.sm)).setLeftSwipe(true);
                    helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // getGroupFileManager attaches this activity's listener to the shared
                            // manager before deleting, so the success callback reaches this list.
                            getGroupFileManager().deleteFile(FolderFilesActivity.this, iGroupData, item, folderid);
                        }
                    });
                } else {
                    ((SwipeMenuView) helper.getView(R.id.sm)).setSwipeEnable(false);
                }

                // Sends MoveFileActivity the folder list, the group id, the item id, the current
                // folder id and the file type. The item id is resid for micro-classes and
                // resources and questid for questions.
                helper.getView(R.id.btn_move).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(FolderFilesActivity.this, MoveFileActivity.class);
                        intent.putParcelableArrayListExtra("tag_folder_list", folderList);
                        intent.putExtra("tag_tagid", iGroupData.getTgid());
                        int itemId = 0;
                        switch (helper.getItemViewType()) {
                            case 201:
                                itemId = ((GroupTinyClass) item).getResid();
                                break;
                            case 202:
                                itemId = ((GroupResource) item).getResid();
                                break;
                            case 203:
                                itemId = ((GroupQuestion) item).getQuestid();
                                break;
                        }
                        intent.putExtra("tag_item_id", itemId);
                        intent.putExtra("from_where", "inner_folder");
                        intent.putExtra("folderid", folderid + "");
                        intent.putExtra("type", item.getFileType());
                        startActivity(intent);
                    }
                });
                // A gesture counts as a tap only when the finger moved less than 3 dp horizontally
                // between down and up. Swipes that open the delete menu therefore do not also open
                // the item.
                helper.getView(R.id.root).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        boolean flag = false;
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN: {
                                downX = event.getX();
                                break;
                            }
                            case MotionEvent.ACTION_UP: {
                                float upX = event.getX();
                                float distanceX = upX - downX;
                                //几乎没有横向滑动时视为点击
                                if (Math.abs(distanceX) < DisplayUtil.dip2px(3)) {
                                    switch (helper.getItemViewType()) {
                                        case 201:
                                            goToTinyClassDetail(item);
                                            break;
                                        case 202:
                                            GoToSeeResource(item);
                                            break;
                                        case 203:
                                            showDetail(0, item);
                                            break;
                                    }
                                    // Only a tap's up event is consumed. Every other event returns
                                    // false and falls through to the row's own touch handling.
                                    flag = true;
                                }
                                break;
                            }
                        }
                        return flag;
                    }
                });
            }
        };
        // The adapter and both listeners are set before refreshing is turned on, which starts the
        // first load from offset zero.
        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(FolderFilesActivity.this));
        ir.addItemDecoration(new LinearItemDecoration(FolderFilesActivity.this));
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);
        ir.setOnLoadMoreListener(this);
        ir.setOnRefreshListener(this);
        ir.setRefreshing(true);
    }

    /**
     * Formats the creation time by its age: hours and minutes for today, month and day within the
     * current year, and the full date otherwise.
     */
    private void setTime(ViewHolderHelper helper, String addTime) {
        if (MyUtils.isToday(addTime)) {
            helper.setText(R.id.tv_time, TimeUtil.getStringByFormat(TimeUtil.toDate(addTime), TimeUtil.dateFormatHM));
        } else if (MyUtils.isThisYear(addTime)) {
            helper.setText(R.id.tv_time, TimeUtil.getStringByFormat(TimeUtil.toDate(addTime), TimeUtil.dateFormatM_D));
        } else {
            helper.setText(R.id.tv_time, TimeUtil.getStringByFormat(TimeUtil.toDate(addTime), TimeUtil.dateFormatYMD));
        }
    }

    /**
     * Opens the micro-class detail through JumpManager, passing the item as it is.
     */
    private void goToTinyClassDetail(IGroupAllItem item) {
        JumpManager.getInstance().toTinyClassDetailWithSummaryWithIntentFlag(this, item);
    }

    private void showDetail(int index, IGroupAllItem item) {
        QuestionDetailActivity.startAction(this, index, (GroupQuestion) item);
    }

    private IGroupAllItem iGroupAllItem;

    /**
     * Stores the item in iGroupAllItem, then asks for storage write permission. The resource
     * detail opens only if the permission is granted; otherwise a toast reports the refusal.
     */
    private void GoToSeeResource(final IGroupAllItem item) {
        this.iGroupAllItem = item;
        final RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            ItemClickManager.getInstance().getResourceDetail(FolderFilesActivity.this, (GroupResource) item);
                        } else {
                            ToastUitl.showShort(getString(R.string.permission_storage_refuse));
                        }
                    }
                });
    }

    private GroupFileManager getGroupFileManager() {
        // Returns the singleton manager with a new listener bound to this activity. A successful
        // delete shows the server message, posts delete_file_success with the file type and
        // refreshes. A successful modify only shows the message and refreshes.
        return GroupFileManager.getInstance().setOnFileManageListener(new OnFileManageListener() {
            @Override
            public void onDeleteSuccess(BaseRespose baseRespose, IGroupAllItem item) {
                ToastUitl.showShort(baseRespose.getMsg());
                mRxManager.post("delete_file_success",item.getFileType());
                ir.setRefreshing(true);
            }

            @Override
            public void onModifySuccess(BaseRespose baseRespose, IGroupAllItem item) {
                ToastUitl.showShort(baseRespose.getMsg());
                ir.setRefreshing(true);
            }
        });
    }

    /**
     * Sizes the cover to the first image's height, then loads it left-cropped at that height.
     * Example: a 300 px image with px80 equal to 160 px gives a 160 px cover.
     */
    private void diaPlayImg(ViewHolderHelper helper, GroupQuestion item) {
        ImageView iv_cover = (ImageView) helper.getView(R.id.iv_cover);
        MediaPic mediaPic = item.getImages().get(0);
        String photoUriThumb = mediaPic.getUri();
        int fl_height = mediaPic.getHeight();
        // Caps the cover height at the R.dimen.px80 dimension in pixels. Taller images
        // are cropped to that height.
        int screenHeight = (int) getResources().getDimension(R.dimen.px80);
        if (fl_height > screenHeight) {
            fl_height = screenHeight;
        }
        LinearLayout.LayoutParams fl_paramsLLayoutQuestion = (LinearLayout.LayoutParams) iv_cover.getLayoutParams();
        fl_paramsLLayoutQuestion.height = fl_height;
        iv_cover.setLayoutParams(fl_paramsLLayoutQuestion);
        if (item.getImages() == null || item.getImages().size() == 0) {
            iv_cover.setImageResource(0);
        } else {
            // An empty uri leaves the cover sized but starts no image load.
            if (!StringUtils.isEmpty(photoUriThumb)) {
                ImageLoaderUtils.loadImageLeftCrop(iv_cover, photoUriThumb, mContext, fl_height, -1, -1);
            }
        }
    }

    /**
     * The right title "add" opens the share screen for the current category and passes folderid
     * and tgid to it. Back simply finishes the activity.
     */
    private void initHeader() {
        ntb.setBackVisibility(true);
        ntb.setTitleText(name);
        ntb.setRightTitle(getString(R.string.add));
        ntb.setRightTitleVisibility(true);
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (intType) {
                    case 201://微课
                        addTinyClass();
                        break;
                    case 202://资源
                        addResource();
                        break;
                    case 203://问题
                        addQuestion();
                        break;
                }
            }
        });
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FolderFilesActivity.this.finish();
            }
        });
    }

    /**
     * Each add method opens its share screen with the same two extras, so the item shared there is
     * tied to this folder and group.
     */
    private void addQuestion() {
        Intent intent = new Intent(FolderFilesActivity.this, ShareMyQuestionToGroupActivity.class);
        intent.putExtra("folderid", folderid);
        intent.putExtra("tag_tagid", tgid);
        startActivity(intent);
    }

    private void addResource() {
        Intent intent = new Intent(FolderFilesActivity.this, ShareMyResToGroupActivity.class);
        intent.putExtra("folderid", folderid);
        intent.putExtra("tag_tagid", tgid);
        startActivity(intent);
    }

    private void addTinyClass() {
        Intent intent = new Intent(FolderFilesActivity.this, ShareMyTinyClassToGroupActivity.class);
        intent.putExtra("folderid", folderid);
        intent.putExtra("tag_tagid", tgid);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Resets the offset and marks the page bean as refreshing, so showFolderFiles replaces the
        // rows instead of appending to them.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Requests only when the list reports it can load more. start keeps its value, so the next
        // page begins right after the rows already shown.
        if (ir.canLoadMore()) {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            getData();
        }
    }

    /**
     * Progress is shown by the list's own refresh and footer states, so this contract hook and
     * stopLoading do nothing.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * Example: a failed first load stops the refresh spinner and sets the footer to ERROR. A
     * failed later page only sets the footer and leaves start unchanged.
     */
    @Override
    public void showErrorTip(String msg) {
        // Only a failed refresh resets the refresh state. Any failure sets the footer to ERROR,
        // so loading more can be tried again.
        if (adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }
        ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    @Override
    public void showFolderFiles(List<IGroupAllItem> subBeans, int totalCount) {
        if (subBeans != null) {
            start += subBeans.size();
            // A refreshing page replaces all rows and stops the spinner. Any later page is
            // appended.
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                adapter.replaceAll(subBeans);
            } else {
                adapter.addAll(subBeans);
            }
            if (start >= totalCount) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }
        } else {
            // Null results clear the list and stop refreshing, leaving start and the footer status
            // as they were.
            adapter.clear();
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }
    }
}
