/*
 * Shows one folder of a class's resources as a paged, pull-to-refresh list of subfolders (item
 * type 200) and resources (item type 202), and renders each page in showClassRescource. initView
 * shows the loading state, subscribes to bus events, reads the arguments, builds the list and its
 * footer, and then starts a refresh. Each refresh sets the offset start back to 0, and each page
 * adds its size to start. Swipe menus lead to the delete, move and edit flows. Resource checkboxes
 * mirror a selection kept in the application's global variable holder, and the host activity,
 * reached through getParent, is told to update its count.
 */
package net.ixrito.wkzjapp.newui.classrefile.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Bind;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.base.IMyFile;
import net.ixrito.wkzjapp.bean.event.ClassFolderEven;
import net.ixrito.wkzjapp.bean.event.MoveFileEven;
import net.ixrito.wkzjapp.bean.event.ReleaseEven;
import net.ixrito.wkzjapp.bean.event.SearchEven;
import net.ixrito.wkzjapp.bean.file.Folder;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.bean.interf.ITinyClass;
import net.ixrito.wkzjapp.bean.interf.ITinyFrag;
import net.ixrito.wkzjapp.manager.ItemClickManager;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.classrefile.contract.ClassResourceContract;
import net.ixrito.wkzjapp.newui.classrefile.model.ClassRescourceModel;
import net.ixrito.wkzjapp.newui.classrefile.presenter.ClassRescourcePresenter;
import net.ixrito.wkzjapp.utils.MaterialDialogUtils;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.itemdecoration.CommonItemDecorationThinLineProvider;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;

import rx.functions.Action1;

/**
 * The host activity must implement ITinyClass, because getParent casts to it and the checkbox
 * handler calls it.
 */
public class ClassRescourceFragment extends BaseFragment<ClassRescourcePresenter, ClassRescourceModel>
        implements ClassResourceContract.View, OnRefreshListener, OnLoadMoreListener, ITinyFrag {

    @Bind(R.id.pfl)
    ProgressFrameLayout pfl;

    @Bind(R.id.xr)
    XRecyclerView xr;

    /**
     * Class id, folder id, depth level and create flag are read from the arguments in
     * getArgumentData. They are then passed to every request and every navigation.
     */
    private int clsid;
    private int folderid;
    private int preLevel;
    /**
     * Search keyword sent with each page request. Only search events of type 521 replace it, and
     * it stays in effect for later refreshes and pages.
     */
    private String keyword = "";
    /**
     * Offset of the next page. It is reset to 0 on refresh, raised by each page's size, and
     * lowered by one for each deleted resource.
     */
    private int start = 0;
    private ClassicLoadMoreFooter classicLoadMoreFooter;
    private String createFlag;

    private MultiItemRecycleViewAdapter<IMyFile> adapter;
    /**
     * File whose delete or option button was pressed last. deleteFileSuccess removes this item
     * from the adapter, so it must be set before a delete is requested.
     */
    private IMyFile currentOptionFile;

    /**
     * true 显示复选框
     * false 隐藏复选框
     */
    private boolean showDeleCb;

    /**
     * Buffers for checkbox mode: allList keeps the full list, and rescourceList holds only the
     * resources shown while checkboxes are visible.
     */
    private List<IMyFile> rescourceList;
    private List<IMyFile> allList;

    /**
     * Both lists are created here so notifyCheck can clear them even before the view or the
     * adapter exists.
     */
    public ClassRescourceFragment() {
        rescourceList = new ArrayList<>();
        allList = new ArrayList<>();
    }

    /**
     * These argument keys must match the ones read in getArgumentData. A createFlag of "1" widens
     * the swipe permissions in both item renderers.
     */
    public static ClassRescourceFragment newInstance(int clsid, int folderid, int preLevel,
                                                     String createFlag) {
        ClassRescourceFragment fragment = new ClassRescourceFragment();
        Bundle args = new Bundle();
        args.putInt("tag_clsid", clsid);
        args.putInt("folderid", folderid);
        args.putInt("tag_level", preLevel);
        args.putString("tag_string", createFlag);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.resource_frg_class_rescource;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {

        // initLoadMoreFooter must run before the first page arrives, because showClassRescource
        // sets the footer status without a null check. autoRefresh comes last because the request
        // reads the arguments and uses xr and the adapter.
        pfl.showLoading();
        onMsg();
        getArgumentData();
        initRecyclerView();
        initLoadMoreFooter();

        //立即获取该文件夹下资源
        autoRefresh();
    }

    private void initLoadMoreFooter() {
        // The cast assumes the layout gives xr a ClassicLoadMoreFooter as its load-more footer.
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

    /**
     * Subscribes to bus events through mRxManager. Each matching event reloads the list from the
     * first page.
     */
    private void onMsg() {
        //新建文件夹成功
        mRxManager.on("create_class_tiny_class_folder_success", new Action1<ClassFolderEven>() {
            @Override
            public void call(ClassFolderEven o) {
                autoRefresh();
            }
        });

        //更新文件夹名称成功
        mRxManager.on("edit_class_tiny_class_folder_name_success", new Action1<ClassFolderEven>() {
            @Override
            public void call(ClassFolderEven o) {
                autoRefresh();
            }
        });


        //上传资源成功
        mRxManager.on("release_resource_success", new Action1<ReleaseEven>() {
            @Override
            public void call(ReleaseEven o) {
                // An upload triggers a reload only when it went into the folder this fragment
                // shows.
                if (folderid == o.getFolderid()) {
                    autoRefresh();
                }
            }
        });

        //搜索通知
        mRxManager.on("on_search", new Action1<SearchEven>() {
            @Override
            public void call(SearchEven o) {
                // Search events of any other type are ignored, so the keyword and the list stay
                // unchanged.
                if (o.getType() == 521) {
                    keyword = o.getKeyword();
                    autoRefresh();
                }
            }
        });

        //移动文件夹成功或移动文件成功之后
        mRxManager.on("move_class_file_success", new Action1<MoveFileEven>() {
            @Override
            public void call(MoveFileEven o) {
                autoRefresh();
            }
        });
    }

    /**
     * Missing int arguments default to 0. preLevel falls back to its own current value, which is 0
     * on a new instance.
     */
    private void getArgumentData() {
        Bundle bundle = getArguments();
        clsid = bundle.getInt("tag_clsid", 0);
        folderid = bundle.getInt("folderid", 0);
        preLevel = bundle.getInt("tag_level", preLevel);
        createFlag = bundle.getString("tag_string");
    }

    private void getData() {
        // Requests one page from offset start, with the current keyword, for this class and
        // folder.
        mPresenter.getClassResourceWithFolder(clsid, start, folderid, keyword);
    }

    private void initRecyclerView() {
        // The view type is IMyFile.getFileType. Type 200 maps to the folder layout, 202 to the
        // resource layout, and any other value to a default layout.
        MultiItemTypeSupport<IMyFile> multiItemTypeSupport = new MultiItemTypeSupport<IMyFile>() {
            @Override
            public int getLayoutId(int itemType) {
                switch (itemType) {
                    case 200:
                        return R.layout.rescource_item_rescource_folder;
                    case 202:
                        return R.layout.rescource_item_recource;
                    default:
                        return R.layout.item_default;
                }
            }

            @Override
            public int getItemViewType(int position, IMyFile iMyFile) {
                return iMyFile.getFileType();
            }
        };

        adapter = new MultiItemRecycleViewAdapter<IMyFile>(getActivity(), multiItemTypeSupport) {
            @Override
            public void convert(ViewHolderHelper holder, IMyFile iMyFile) {
                // Items of any other type get no data bound, so their default layout stays as
                // inflated.
                switch (holder.getItemViewType()) {
                    case 200:
                        showFolderDetail(holder, iMyFile);
                        break;
                    case 202:
                        showResDetail(holder, iMyFile);
                        break;
                }
            }
        };

        // Registering this fragment as both listeners ties pull-to-refresh to onRefresh and
        // reaching the list end to onLoadMore.
        xr.setIAdapter(adapter);
        xr.setLayoutManager(new LinearLayoutManager(getActivity()));
        xr.addItemDecoration(CommonItemDecorationThinLineProvider.create(getActivity(), 0, 0));
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);
    }

    private void showResDetail(ViewHolderHelper holder, final IMyFile iMyFile) {
        // The cast relies on the view type: only type 202 items are passed here, so each one must
        // be a Resource.
        final Resource resource = (Resource) iMyFile;
        holder.setText(R.id.tv_name, resource.getTitle());
        holder.setText(R.id.tv_desc, resource.getUsername() + " | " + resource.getVisitnum()
                + getString(R.string.tiny_class_visit_num));
        // createtime is converted to a date by TimeUtil and shown in year-month-day format.
        holder.setText(R.id.tv_time, TimeUtil.getStringByFormat(TimeUtil.toDate(resource.getCreatetime()).getTime(), TimeUtil.dateFormatYMD));
        ImageView iv_logo = (ImageView) holder.getView(R.id.iv_logo);
        // The icon is chosen by extension prefix, so "docx" and "pptx" also match. Any extension
        // not starting with doc, ppt or mp3 gets the pdf icon.
        if (resource.getExtension().startsWith("doc")) {
            iv_logo.setImageResource(R.drawable.classfile_word);
        } else if (resource.getExtension().startsWith("ppt")) {
            iv_logo.setImageResource(R.drawable.classfile_ppt);
        } else if (resource.getExtension().startsWith("mp3")) {
            iv_logo.setImageResource(R.drawable.classfile_mp3);
        } else {
            iv_logo.setImageResource(R.drawable.classfile_pdf);
        }
        final CheckBox cb = (CheckBox) holder.getView(R.id.cb);
        //本人的资源、createFlag 为 "1" 或自己添加的资源，可以删除和移动
        if ((AppApplication.getLoginUserBean().isLogin() && AppApplication.getLoginUserBean().getUserid() == resource.getUserid())
                || "1".equals(createFlag) || (resource.getAdduserid() == AppApplication.getLoginUserBean().getUserid())) {
            ((SwipeMenuView) holder.itemView).setSwipeEnable(true);
            ((SwipeMenuView) holder.itemView).setLeftSwipe(true);

            //显示删除checkbox
            if (showDeleCb) {
                cb.setVisibility(View.VISIBLE);
            } else {
                cb.setVisibility(View.GONE);
            }


            // The checked state comes from the resource ids in the global holder, not from the
            // item. This keeps a selection across rebinding and across list replacement in
            // notifyCheck.
            if (((AppApplication) getActivity().getApplication()).getGlobalVariableHolder().getResourceIds().contains(iMyFile.getId())) {
                iMyFile.setChoose(true);
            } else {
                iMyFile.setChoose(false);
            }

            cb.setChecked(iMyFile.isChoose());

            holder.getView(R.id.click_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the cover view toggles the checkbox and copies the new state to the
                    // item and to the global holder, then the activity recounts the selection.
                    final boolean checked = cb.isChecked();
                    cb.setChecked(!checked);
                    iMyFile.setChoose(cb.isChecked());

                    if (cb.isChecked()) {
                        // Entries in the holder are keyed by the item's real type and this
                        // fragment's type from getType.
                        getParent().getGlobalVariableHolder().add(iMyFile.getRealType(), ClassRescourceFragment.this.getType(), iMyFile);
                    } else {
                        getParent().getGlobalVariableHolder().remove(iMyFile.getRealType(), ClassRescourceFragment.this.getType(), iMyFile);
                    }

                    getParent().updateNum();
                }
            });

            holder.getView(R.id.bt_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The target is recorded first because deleteFileSuccess later removes
                    // currentOptionFile from the adapter.
                    updateCurOptionFile(iMyFile);
                    deleteRes(resource);
                }
            });

            holder.getView(R.id.bt_option).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateCurOptionFile(iMyFile);
                    moveRes(resource);
                }
            });
        } else {
            // Resources that fail the rule above get no checkbox and no swipe menu. They can still
            // be opened through the root click below.
            cb.setVisibility(View.GONE);
            ((SwipeMenuView) holder.itemView).setSwipeEnable(false);
        }

        holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);

                /**
                 * 打开资源之前先申请存储权限
                 */
                RxPermissions rxPermissions = new RxPermissions(getActivity());
                // The detail screen opens only when storage write permission is granted. A refusal
                // shows a toast and nothing else.
                rxPermissions.request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if(aBoolean){
                            ItemClickManager.getInstance().getResourceDetail(getActivity(), resource);
                        }else {
                            ToastUitl.showShort(getString(R.string.permission_storage_refuse));
                        }
                    }
                });
            }
        });
    }

    private void moveRes(Resource resource) {
        // Opens the move screen for this resource with the class, the resource id, the current
        // folder, the depth level and a fixed "20" argument.
        JumpManager.getInstance().toMoveClassFile(getActivity(), clsid, resource.getResid(), folderid, preLevel, "20");
    }

    private void deleteRes(final Resource resource) {
        MaterialDialogUtils.warn(getActivity(), getString(R.string.delete_resource),
                getString(R.string.ensure_to_delete_this_resource), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        // The delete call takes a list, which here holds one id. That id is
                        // getCresid, while moving uses getResid.
                        List<Integer> cresidList = new ArrayList<Integer>();
                        cresidList.add(resource.getCresid());
                        // The list is not reloaded after a single resource is deleted.
                        // deleteFileSuccess only removes the item and adjusts the offset.
                        mPresenter.deleteFile(clsid, cresidList, folderid);
                        materialDialog.dismiss();
                    }
                });
    }

    private void showFolderDetail(ViewHolderHelper holder, final IMyFile iMyFile) {
        // Only type 200 items reach this method, so the cast to Folder holds.
        final Folder folder = (Folder) iMyFile;
        holder.setText(R.id.tv_folder_name, folder.getFoldername());
        holder.setText(R.id.tv_desc, folder.getItemnum()
                + getString(R.string.class_resource_folder_contanin_num));
        holder.setText(R.id.tv_time, TimeUtil.getStringByFormat(TimeUtil.toDate(folder.getAddtime()).getTime(), TimeUtil.dateFormatYMD));

        holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                // Opens the same kind of screen one level deeper for the subfolder, passing
                // createFlag on unchanged.
                JumpManager.getInstance().toClassRescource(getActivity(), clsid,
                        folder.getFolderid(), preLevel + 1, folder.getFoldername(), createFlag);
            }
        });

        //已登录或 createFlag 为 "1" 时，可以删除和修改
        if (AppApplication.getLoginUserBean().isLogin() || "1".equals(createFlag)) {
            ((SwipeMenuView) holder.itemView).setSwipeEnable(true);
            ((SwipeMenuView) holder.itemView).setLeftSwipe(true);

            holder.getView(R.id.bt_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateCurOptionFile(iMyFile);
                    deleteFolder(folder);
                }
            });

            holder.getView(R.id.bt_option).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateCurOptionFile(iMyFile);
                    editFolder(folder);
                }
            });
        } else {
            ((SwipeMenuView) holder.itemView).setSwipeEnable(false);
        }


    }

    /**
     * 更新当前操作的file
     *
     * @param iMyFile
     */
    private void updateCurOptionFile(IMyFile iMyFile) {
        this.currentOptionFile = iMyFile;
    }

    private void editFolder(Folder folder) {
        // Opens the edit screen with the folder's id and current name prefilled.
        JumpManager.getInstance().toEditClassFileFolder(getActivity(), getString(R.string.edit_folder),
                getString(R.string.please_input_folder_name), clsid, folder.getFolderid(), folder.getFoldername());
    }

    private void autoRefresh() {
        // Shows the refresh indicator. The refresh listener set in initRecyclerView is onRefresh,
        // which resets the offset and loads the first page.
        xr.setRefreshing(true);
    }

    private void deleteFolder(final Folder folder) {
        MaterialDialogUtils.warn(getActivity(), getString(R.string.delete_folder),
                getString(R.string.ensure_to_delete_this_folder), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        // After a folder is deleted, deleteFolderSuccess reloads the whole list
                        // instead of removing one item.
                        mPresenter.deleteFolder(clsid, folder.getFolderid());
                        materialDialog.dismiss();
                    }
                });
    }

    @Override
    public void showClassRescource(int itemCount, List<IMyFile> files) {
        // pfl is null after unbind, so a response that arrives after the view is gone is dropped.
        if (pfl == null) {
            return;
        }
        pfl.showContent();
        // For example, with start at 20 and a page of 10 files, start becomes 30, and hasMore then
        // checks that value.
        start = start + files.size();

        // The refresh flag set in onRefresh decides whether the page replaces the list or is
        // appended to it. Clearing the flag here makes the next page append.
        if (adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(false);
            xr.setRefreshing(false);
            adapter.replaceAll(files);
        } else {
            adapter.addAll(files);
        }

        // THE_END ends paging, because onLoadMore sends a request only when the footer reports
        // that it can load more. GONE hides the footer and leaves loading possible.
        if (!mPresenter.hasMore(start)) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
        } else {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
        }

        // Whether the list is empty comes from the presenter's state, not from the size of this
        // page.
        if (mPresenter.isEmpty()) {
            showEmpty();
        }
    }

    private void showEmpty() {
        if (pfl != null) {
            pfl.showEmpty(getResources().getDrawable(R.drawable.common_empty), getString(R.string.no_content),
                    getString(R.string.no_class_file_rescource_tips));
        }
    }

    @Override
    public void createFolderSuccess(IMyFile file) {
    }

    @Override
    public void deleteFolderSuccess() {
        autoRefresh();
    }

    @Override
    public void moveFileSuccess() {
        autoRefresh();
    }

    @Override
    public void deleteFileSuccess() {
        // Keeps the offset in step with the shortened list. With 30 items loaded and one deleted,
        // the next page starts at 29.
        start--;
        adapter.remove(currentOptionFile);
    }

    @Override
    public void editFolderSuccess() {
        autoRefresh();
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        showError(msg);
    }

    private void showError(String msg) {
        if (pfl != null) {
            // Clears the refresh flag and the spinner so a later page is not taken for a refresh.
            // The retry button starts a full refresh again.
            adapter.getPageBean().setRefresh(false);
            xr.setRefreshing(false);
            pfl.showError(getResources().getDrawable(R.drawable.common_load_fail), "", msg,
                    getString(R.string.click_to_retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            xr.setRefreshing(true);
                        }
                    });
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Nothing is loaded until the footer has been fetched in initView.
        if (classicLoadMoreFooter == null) {
            return;
        }

        if (classicLoadMoreFooter.canLoadMore()) {
            // The footer is set to LOADING before the request, so it shows as busy while the page
            // loads.
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    @Override
    public void onRefresh() {
        // Marks the next result as a refresh and restarts paging at offset 0 with the current
        // keyword.
        adapter.getPageBean().setRefresh(true);
        start = 0;
        getData();
    }

    @Override
    public ITinyClass getParent() {
        // Throws ClassCastException if the host activity does not implement ITinyClass.
        return (ITinyClass) getActivity();
    }

    /**
     * Turning checkbox mode on copies the full list into allList and shows only resources (type
     * 202). Turning it off restores that copy and reloads the list. rescourceList is rebuilt on every call.
     */
    @Override
    public void notifyCheck(boolean b) {
        showDeleCb = b;
        rescourceList.clear();
        if (adapter != null) {
            if (showDeleCb) {
                allList.clear();

                // For example, with 2 folders and 3 resources loaded, checkbox mode shows only the
                // 3 resources, and allList keeps all 5 for the way back.
                List<IMyFile> all = adapter.getAll();
                allList.addAll(all);
                if (all != null && all.size() > 0) {
                    for (int i = 0; i < all.size(); i++) {
                        if (all.get(i).getFileType() == 202) {
                            rescourceList.add(all.get(i));
                        }
                    }
                }

                adapter.replaceAll(rescourceList);
            } else {
                // Puts the saved list back at once, then also reloads from the first page when xr
                // exists.
                adapter.replaceAll(allList);
                if (xr != null) {
                    autoRefresh();
                }
            }

            adapter.notifyDataSetChanged();
        }

    }


    @Override
    public int getType() {
        // This value is passed to the global holder with each selection change made in this
        // fragment.
        return 107;
    }
}
