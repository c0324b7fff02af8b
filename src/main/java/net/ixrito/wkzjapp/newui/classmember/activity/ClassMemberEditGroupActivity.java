/*
 * Screen for creating a class group or editing an existing one; a group id of zero from the launch
 * intent selects create mode. It loads the class's members through the presenter, in pages, into a
 * sectioned four-column grid, and tapping a member toggles it in selection lists that the
 * presenter holds. A header row holds the name field and the logo. A logo picked with the picture
 * selector is uploaded first, and the upload's finish callback then creates or edits the group
 * with the returned image URI. On success an event is posted on mRxManager and the screen closes.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.support.SectionAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.support.SectionSupport;
import com.bilibili.annotation.annotation.Explain;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.SaveImg;
import net.ixrito.wkzjapp.bean.classmember.Members;
import net.ixrito.wkzjapp.manager.upload.okupload.BaseOkUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.manager.upload.okupload.IOkUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.ISaveSuccessCallback;
import net.ixrito.wkzjapp.manager.upload.okupload.impl.GroupLogoUpload;
import net.ixrito.wkzjapp.newui.classmember.contract.GroupMemberOptionContract;
import net.ixrito.wkzjapp.newui.classmember.model.GroupMemberOptionModel;
import net.ixrito.wkzjapp.newui.classmember.presenter.GroupMemberOptionPresenter;
import net.ixrito.wkzjapp.utils.ChooseMediaUtils;
import net.ixrito.wkzjapp.utils.MaterialDialogUtils;
import net.ixrito.wkzjapp.widegt.dialog.UpLoadProgressDialog;
import net.ixrito.wkzjapp.widegt.edittext.ClearEditText;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Implements the contract's View, so the presenter can deliver member pages and create or edit
 * results here; the refresh and load-more callbacks come from the recycler.
 */
@Explain(createtime = "18/8/20",
        creator = "Alex",
        desc = "编辑小组")
public class ClassMemberEditGroupActivity extends BaseActivity<GroupMemberOptionPresenter, GroupMemberOptionModel> implements OnRefreshListener, OnLoadMoreListener, GroupMemberOptionContract.View {

    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.pfl)
    ProgressFrameLayout pfl;
    @Bind(R.id.tb)
    TitleBar tb;

    @Bind(R.id.tv_edit_group)
    TextView tv_edit_group;
    @Bind(R.id.tv_modify_group)
    AppCompatTextView tv_modify_group;

    private ImageView iv_group_logo;
    private ClearEditText et_name;
    private ClassicLoadMoreFooter classicLoadMoreFooter;
    /**
     * Counts the members received so far. showAllMember adds each page's size, hasMore is asked
     * with this total, and onRefresh resets it to 0.
     */
    private int start = 0;
    private SectionAdapter<Members> adapter;
    /**
     * Backing list given to the adapter; rows are then changed through the adapter's replaceAll,
     * addAll and clear.
     */
    private List<Members> membersList = new ArrayList<>();

    /**
     * These values are read in getIntentData. A groupid of 0 means create mode (see groupZero).
     */
    int clsid;
    private int groupid;
    private String groupName;
    /**
     * Current remote logo URL. A non-empty value satisfies the logo check in checkInfo, and it is
     * replaced with the uploaded URI after each successful upload.
     */
    private String logo;

    /**
     * Built lazily by getOkUpload, then reused for later uploads and for cancelling.
     */
    private GroupLogoUpload groupLogoUpload;
    /**
     * Image picked in onActivityResult but not yet uploaded; null until the user picks one.
     */
    private LocalMedia localMedia;
    private UpLoadProgressDialog upLoadProgressDialog;

    /**
     * Bound to the main looper, so progress updates reach the dialog on the main thread whatever
     * thread calls onProgress.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The extra keys must match the ones read in getIntentData. Pass groupid 0 to open the screen
     * in create mode.
     */
    public static Intent getLaunchIntent(Context context, int clsid, int groupid, String groupName, String logo) {
        Intent intent = new Intent(context, ClassMemberEditGroupActivity.class);
        intent.putExtra("tag_clsid", clsid);
        intent.putExtra("tag_group_id", groupid);
        intent.putExtra("name", groupName);
        intent.putExtra("tag_url", logo);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.class_member_edit_group_activity;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * Order matters: the intent data must be read before initHeader and initRvHeader use groupid,
     * groupName and logo, and the recycler must be set up before getData delivers rows.
     */
    @Override
    public void initView() {
        pfl.showLoading();
        getIntentData();
        initHeader();
        initLoadMoreFooter();
        initRecyclerView();
        getData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        clsid = intent.getIntExtra("tag_clsid", 0);
        groupid = intent.getIntExtra("tag_group_id", 0);
        groupName = intent.getStringExtra("name");
        logo = intent.getStringExtra("tag_url");
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    private void initHeader() {
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Create mode: tv_edit_group becomes the create action and loses its right margin, since
        // the modify button beside it is hidden.
        if (groupZero()) {
            tb.setTitleText(getString(R.string.creator_group));
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) tv_edit_group.getLayoutParams();
            ll.rightMargin = 0;
            tv_edit_group.setLayoutParams(ll);
            tv_edit_group.setText(getString(R.string.creator_group));
            tv_modify_group.setVisibility(View.GONE);
        } else {
            tb.setRightTitle(getString(R.string.ensure));
            tb.setRightTitleVisibility(false);
            tb.setTitleText(getString(R.string.edit_group));
            tv_edit_group.setText(getString(R.string.dissolve_group));
        }
    }


    /**
     * Runs before a create or save. A logo must exist, either as a remote URL or as a picked
     * image; the trimmed name must be non-empty; and at least one member must be in either
     * presenter list. Each failure shows a toast and returns false.
     */
    private boolean checkInfo() {
        if (TextUtils.isEmpty(logo) && localMedia == null) {
            ToastUitl.showShort(getString(R.string.please_choose_class_logo));//请选择小组头像
            return false;
        }
        String name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUitl.showShort(getString(R.string.please_input_group_name));//请输入小组名称
            return false;
        }
        if ((mPresenter.getNotDeleteUserList() == null || mPresenter.getNotDeleteUserList().size() == 0) && (mPresenter.getAddUserList() == null || mPresenter.getAddUserList().size() == 0)) {
            ToastUitl.showShort(getString(R.string.please_choose_group_member));//请选择组员
            return false;
        }
        return true;
    }

    private void getData() {
        mPresenter.getAllMember(clsid, groupid);
    }

    private void initLoadMoreFooter() {
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }


    private void initRecyclerView() {
        // Each section header is titled by looking up the member's group id in the presenter's
        // id-to-name map, so rows are grouped under their current group.
        SectionSupport<Members> groupName = new SectionSupport<Members>() {
            @Override
            public int sectionHeaderLayoutId() {
                return R.layout.class_member_edit_group_header;
            }

            @Override
            public int sectionTitleTextViewId() {
                return R.id.tv_group_name;
            }

            @Override
            public String getTitle(Members members) {
                return mPresenter.getGroupIdToNameMap().get(members.getGroupid());
            }
        };

        adapter = new SectionAdapter<Members>(this, R.layout.classmember_item_edit_group_member, membersList, groupName) {

            @Override
            public void convert(ViewHolderHelper helper, Members item) {
                ImageView iv_logo = helper.getView(R.id.iv_logo);

                ImageLoaderUtils.display(ClassMemberEditGroupActivity.this, iv_logo, item.getUseravatar());
                helper.setText(R.id.tv_name, item.getUsername());

                // A score of 0 hides the score label but keeps its space, because INVISIBLE is
                // used rather than GONE.
                if (item.getScore() == 0) {
                    helper.getView(R.id.tv_desc).setVisibility(View.INVISIBLE);
                } else {
                    helper.getView(R.id.tv_desc).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_desc, item.getScore() + "分");//分数
                }
                CheckBox cb = helper.getView(R.id.cb);
                // The checked state comes from the presenter, not from the view, so a recycled
                // cell shows the selection of the member it now holds.
                cb.setChecked(mPresenter.includeUser(item.getUserid()));
                // Members new to this group (create mode, or members of another group) go in the
                // add list, and members already in this group go in the keep list. A tap on a
                // checked cell removes the member from its list, a tap on an unchecked one adds
                // it, and then the box is flipped to match.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cb.isChecked()) {
                            if (groupZero() || groupid != item.getGroupid()) {
                                mPresenter.removeAdd(item.getUserid());
                            } else {
                                mPresenter.removeUnDelete(item.getUserid());
                            }
                        } else {
                            if (groupZero() || groupid != item.getGroupid()) {
                                mPresenter.addAdd(item.getUserid());
                            } else {
                                mPresenter.addUnDelete(item.getUserid());
                            }
                        }
                        cb.setChecked(!cb.isChecked());
                    }
                });
            }
        };
        xr.setRefreshEnabled(false); //不使用刷新更新数据
        xr.setOnLoadMoreListener(this);
        xr.setIAdapter(adapter);

        // The header row holds the name field and logo view that checkInfo, editGroup and the
        // upload callback read.
        initRvHeader();

        // Four columns: each member takes one cell, and the view types listed below take all four.
        GridLayoutManager layout = new GridLayoutManager(this, 4);
        layout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (xr.getAdapter().getItemViewType(position)) {
                    // 头部、尾部与分组标题占满整行
                    case Integer.MIN_VALUE:
                    case Integer.MIN_VALUE + 1:
                    case 0:
                    case Integer.MAX_VALUE - 1:
                    case Integer.MAX_VALUE:
                        return 4;
                    default:
                        return 1;
                }
            }
        });
        xr.setLayoutManager(layout);
    }

    /**
     * 列表头部：小组名称与头像
     */
    private void initRvHeader() {
        View header = View.inflate(this, R.layout.class_member_edit_group_member_header, null);
        et_name = (ClearEditText) header.findViewById(R.id.et_name);
        iv_group_logo = (ImageView) header.findViewById(R.id.iv_group_logo);
        if (!TextUtils.isEmpty(groupName)) {
            et_name.setText(groupName);
        }
        if (!TextUtils.isEmpty(logo)) {
            ImageLoaderUtils.display(this, iv_group_logo, logo);
        }
        iv_group_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMediaUtils.startProtraitImgSelector(ClassMemberEditGroupActivity.this);
            }
        });
        xr.addHeaderView(header);
    }


    /**
     * Asks for confirmation first. The request body is the group id as JSON, e.g. groupid 12 gives
     * {"groupid":12}. On success a toast is shown, the dissolve event is posted and the screen
     * closes.
     */
    private void dismissGroup() {
        MaterialDialogUtils.warn(this,
                getString(R.string.dissolve_group),
                getString(R.string.ensure_to_dissolve_this_group),
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("groupid", groupid);
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
                        Api.getDefault(1000).dismissGroup(requestBody)
                                .compose(RxSchedulers.<BaseRespose>io_main())
                                .subscribe(new RxSubscriber<BaseRespose>(ClassMemberEditGroupActivity.this) {
                                    @Override
                                    protected void _onNext(BaseRespose baseRespose) {
                                        ToastUitl.showShort(getString(R.string.dissolve_group_success));//解散成功
                                        mRxManager.post("dissolve_class_group_succee", "");
                                        finish();
                                    }
                                });
                    }
                });
    }

    private void stopRefresh() {
        xr.setRefreshing(false);
    }

    /**
     * Resets the count and flags the page bean, so the next showAllMember replaces the rows
     * instead of appending them.
     */
    @Override
    public void onRefresh() {
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    /**
     * Requests the next page only when the footer's canLoadMore allows it, and sets the footer to
     * LOADING before the request.
     */
    @Override
    public void onLoadMore(View loadMoreView) {
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }


    /*页面显示数据*/

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msgStr) {

    }

    /**
     * The count is advanced before the empty check. A non-empty page replaces the rows on refresh
     * and is appended otherwise, and hasMore(start) then picks THE_END or hides the footer. For
     * example, a first page of 20 members makes start 20, and if hasMore(20) is false the footer
     * shows THE_END. Content is shown in every case, which ends the loading state set in initView.
     */
    @Override
    public void showAllMember(List<Members> list) {
        start += list.size();
        stopRefresh();

        if (list != null && list.size() > 0) {
            if (adapter.getPageBean().isRefresh()) {
                adapter.replaceAll(list);
            } else {
                adapter.addAll(list);
            }
            if (!mPresenter.hasMore(start)) {
                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
            } else {
                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
            }
        } else {
            // An empty refresh clears every row shown; an empty load-more page ends the list.
            if (adapter.getPageBean().isRefresh()) {
                adapter.clear();
            }
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
        }
        pfl.showContent();
    }

    /**
     * Posts the create event for other screens to hear, then closes this one.
     */
    @Override
    public void createGroupSuccess() {
        ToastUitl.showShort(getString(R.string.create_success));//创建成功
        mRxManager.post("create_class_group_success", "");
        finish();
    }

    /**
     * Posts the modify event for other screens to hear, then closes this one.
     */
    @Override
    public void editGroupSuccess() {
        ToastUitl.showShort(getString(R.string.modify_success));//修改成功
        mRxManager.post("modify_class_group_success", "");
        finish();
    }

    /*点击*/

    @OnClick({R.id.tv_edit_group, R.id.tv_modify_group})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_edit_group:
                if (groupZero()) {
                    if (checkInfo()) {
                        // The compressed path is used when the selector produced one, else the
                        // cropped path.
                        if (localMedia.isCompressed()) {
                            upLoad(localMedia.getCompressPath(), true);
                        } else {
                            upLoad(localMedia.getCutPath(), true);
                        }
                    }
                } else {
                    //解散小组
                    dismissGroup();
                }
                break;
            case R.id.tv_modify_group:
                if (checkInfo()) {
                    if (localMedia != null) {
                        upLoad(localMedia.isCompressed() ? localMedia.getCompressPath() : localMedia.getCutPath(), false);
                    } else {
                        editGroup(logo);
                    }
                }
                break;
        }
    }

    /**
     * A group id of 0, which is also the default when the intent has no id, means create mode.
     */
    private boolean groupZero() {
        return groupid == 0;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picture selector's request is handled. The first selected item becomes the
        // pending logo, previewed from its compressed path when there is one, else its cropped path.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    localMedia = PictureSelector.obtainMultipleResult(data).get(0);
                    if (localMedia.isCompressed()) {
                        ImageLoaderUtils.display(this, iv_group_logo, localMedia.getCompressPath());
                    } else {
                        ImageLoaderUtils.display(this, iv_group_logo, localMedia.getCutPath());
                    }
                }
            }
        }
    }

    /**
     * The dialog is reset and shown before the upload starts; dismissing it cancels the upload
     * through its dismiss listener.
     */
    private void upLoad(String cutPath, boolean isCreate) {
        initUploadProgress();

        //显示进度框
        upLoadProgressDialog.show();
        IOkUpload okUpload = getOkUpload(isCreate);
        okUpload.upload(ClassMemberEditGroupActivity.this, new File(cutPath), FileType.GROUP_LOGO);
    }

    /**
     * The uploader and its listener are built on the first call only, and later calls return that
     * same instance unchanged.
     */
    private IOkUpload getOkUpload(final boolean isCreate) {
        if (groupLogoUpload != null) {
            return groupLogoUpload;
        }
        groupLogoUpload = new GroupLogoUpload();
        groupLogoUpload.setOnUploadListener(new BaseOkUpload.OnUploadListener() {
            @Override
            public void onGetSignature() {
                setUploadProgressTips(getString(R.string.upload_get_signature));//正在获取签名
            }

            @Override
            public void onUploading() {
                setUploadProgressTips(getString(R.string.upload_uploading));//正在上传
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize, float progress, long networkSpeed) {
                final String currentSize = Formatter.formatFileSize(getApplicationContext(), bytesWritten);
                final String totalSize1 = Formatter.formatFileSize(getApplicationContext(), totalSize);
                final String networkSpeed1 = Formatter.formatFileSize(getApplicationContext(), networkSpeed);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The progress is rounded to two decimals for the text and truncated for
                        // the bar. E.g. 0.12345 gives round(1234.5) = 1235, shown as "12.35%" with
                        // a bar value of 12.
                        upLoadProgressDialog.setUpLoadProgress(currentSize + "/" + totalSize1, networkSpeed1 + "/S", Math.round(progress * 10000) * 1.0f / 100 + "%", (int) (Math.round(progress * 10000) * 1.0f / 100));
                    }
                });
            }

            @Override
            public void onSaveFile() {
                setUploadProgressTips(getString(R.string.upload_save_file));//正在保存上传信息
            }

            // Dismisses the dialog, then creates the group with the add list or edits it with the
            // combined lists. The uploaded URI is stored as logo, so a later save with no new pick
            // reuses it, and it is shown in the header.
            @Override
            public void onSingleFinished(FileType fileType, ISaveSuccessCallback iSaveSuccessCallback) {
                final SaveImg saveImg = (SaveImg) iSaveSuccessCallback;
                if (upLoadProgressDialog != null) {
                    upLoadProgressDialog.dismiss();
                }
                if (isCreate) {
                    // Create sends only the add list, because in create mode every tap goes to the
                    // add list.
                    mPresenter.createGroup(clsid, et_name.getText().toString().trim(), mPresenter.getAddUserList(), saveImg.getUri());
                } else {
                    editGroup(saveImg.getUri());
                }
                logo = saveImg.getUri();
                ImageLoaderUtils.display(ClassMemberEditGroupActivity.this, iv_group_logo, saveImg.getUri());
            }

            @Override
            public void onUploaFail(Exception exception) {
                if (upLoadProgressDialog != null) {
                    upLoadProgressDialog.dismiss();
                }
                // The exception's message is appended to the upload-failed text.
                ToastUitl.showShort(getString(R.string.upload_fail) + exception.getMessage());//上传失败：xxx
            }
        });
        return groupLogoUpload;
    }

    /**
     * The member list is the kept members of this group followed by the newly added ones; e.g.
     * keep [3, 5] and add [8] gives [3, 5, 8].
     */
    private void editGroup(String logo) {
        List<Integer> members = new ArrayList<>();
        members.addAll(mPresenter.getNotDeleteUserList());
        members.addAll(mPresenter.getAddUserList());
        mPresenter.editGroup(groupid, et_name.getText().toString().trim(), members, logo);
    }

    /*上传等待对话框*/
    private UpLoadProgressDialog initUploadProgress() {
        if (this.upLoadProgressDialog != null) {
            resetUploadProgress();
        } else {
            this.upLoadProgressDialog = new UpLoadProgressDialog(this);
            this.upLoadProgressDialog
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            cacelUpload();
                        }
                    });
            resetUploadProgress();
        }
        return this.upLoadProgressDialog;
    }

    private void resetUploadProgress() {
        this.upLoadProgressDialog.reset();
    }

    /**
     * Tips are dropped when no dialog has been created yet.
     */
    private void setUploadProgressTips(String tips) {
        if (this.upLoadProgressDialog != null) {
            this.upLoadProgressDialog.setTips(tips);
        }
    }

    /**
     * Runs whenever the upload dialog is dismissed, including after a finished or failed upload.
     */
    private void cacelUpload() {
        getOkUpload(true).cancel();
    }

    /**
     * Cancels any upload in progress. If none was ever started, getOkUpload first builds an idle
     * uploader, which is then cancelled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        getOkUpload(true).cancel();
    }
}
