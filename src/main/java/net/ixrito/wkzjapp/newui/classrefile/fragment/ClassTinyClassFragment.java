/*
 * Lists one folder of a class as a mix of folder rows (type 200) and tiny-class rows (type 201),
 * paged with pull-to-refresh and load-more. A reload starts in autoRefresh, which puts the
 * recycler into its refreshing state; onRefresh then resets the offset, marks the page bean as
 * refreshing and asks the presenter for a page. showClassTinyClass receives each page and either
 * replaces or appends rows, depending on that flag. Bus events from other screens, confirmed
 * dialogs and presenter success callbacks all lead back to this path. Tiny-class checkbox
 * selections live in the host activity's holder, reached through getParent, so they survive
 * rebinding and reloads.
 */
package net.ixrito.wkzjapp.newui.classrefile.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Bind;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.base.IMyFile;
import net.ixrito.wkzjapp.bean.event.ClassFolderEven;
import net.ixrito.wkzjapp.bean.event.MoveFileEven;
import net.ixrito.wkzjapp.bean.event.ReleaseEven;
import net.ixrito.wkzjapp.bean.event.SearchEven;
import net.ixrito.wkzjapp.bean.file.Folder;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.bean.interf.ITinyClass;
import net.ixrito.wkzjapp.bean.interf.ITinyFrag;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.classrefile.contract.ClassTinyClassContract;
import net.ixrito.wkzjapp.newui.classrefile.model.ClassTinyClassModel;
import net.ixrito.wkzjapp.newui.classrefile.presenter.ClassTinyClassPresenter;
import net.ixrito.wkzjapp.utils.MaterialDialogUtils;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.itemdecoration.CommonItemDecorationThinLineProvider;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;

import rx.functions.Action1;

public class ClassTinyClassFragment extends BaseFragment<ClassTinyClassPresenter, ClassTinyClassModel> implements ClassTinyClassContract.View, OnRefreshListener, OnLoadMoreListener
        ,ITinyFrag{

    @Bind(R.id.pfl)
    ProgressFrameLayout pfl;
    @Bind(R.id.xr)
    XRecyclerView xr;
    /**
     * Holds the rows; its page bean's refresh flag tells showClassTinyClass whether a response
     * replaces the list or is appended to it.
     */
    private MultiItemRecycleViewAdapter<IMyFile> adapter;
    private int clsid;
    private int folderid;
    private int preLevel;
    private String createFlag;
    private int addUserid;
    private String keyword = "";
    /**
     * Offset of the next page request: reset to 0 on refresh, advanced by each received page's
     * size, and lowered by one after a local delete.
     */
    private int start = 0;
    /**
     * Row whose swipe button was pressed last; deleteFileSuccess removes exactly this row, so it
     * is recorded before the delete request is sent.
     */
    private IMyFile currentOptionFile;
    private ClassicLoadMoreFooter classicLoadMoreFooter;

    /**
     * Whether editable tiny-class rows show a checkbox; first read from the arguments, later
     * switched by notifyCheck.
     */
    private boolean showDeleCb;
    private List<IMyFile> tinyList = new ArrayList<>();
    /**
     * allList keeps the full row list from when checkbox mode was switched on, so
     * notifyCheck(false) can put it back; tinyList holds only the filtered rows.
     */
    private List<IMyFile> allList = new ArrayList<>();

    /**
     * Packs the values that getArgumentData reads back, so the keys must match on both sides;
     * level becomes preLevel and creator becomes createFlag, where "1" enables the swipe actions.
     */
    public static ClassTinyClassFragment newInstance(int clsid, int folderid, int level, String creator, boolean showCb) {
        ClassTinyClassFragment fragment = new ClassTinyClassFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tag_clsid", clsid);
        bundle.putInt("folderid", folderid);
        bundle.putInt("tag_level", level);
        bundle.putString("tag_string", creator);
        bundle.putBoolean("tag_boolean", showCb);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.classtinyclass_frg_tiny_class;
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this view and the model; the presenter reports results through the
        // contract callbacks further down.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        // The order matters: subscriptions, arguments, adapter and footer must all exist before
        // autoRefresh, because that leads to onRefresh and then showClassTinyClass, which uses
        // every one of them.
        pfl.showLoading();
        onMsg();
        getArgumentData();
        initRecyclerView();
        initLoadMoreFooter();
        autoRefresh();
    }

    private void initLoadMoreFooter() {
        // The cast assumes the recycler's load-more footer is a ClassicLoadMoreFooter; any other
        // footer type throws here.
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

    /**
     * Each bus event starts a reload from the first page, with two filters: release events count
     * only for this folder, and search events only for type 522. A search keyword is stored and
     * used in every later request.
     */
    private void onMsg() {
        mRxManager.on("create_class_tiny_class_folder_success", new Action1<ClassFolderEven>() {
            @Override
            public void call(ClassFolderEven classFolderEven) {
                autoRefresh();
            }
        });
        mRxManager.on("edit_class_tiny_class_folder_name_success", new Action1<ClassFolderEven>() {
            @Override
            public void call(ClassFolderEven classFolderEven) {
                autoRefresh();
            }
        });
        mRxManager.on("delete_class_file_name_success", new Action1<ClassFolderEven>() {
            @Override
            public void call(ClassFolderEven classFolderEven) {
                autoRefresh();
            }
        });
        mRxManager.on("release_tiny_class_success", new Action1<ReleaseEven>() {
            @Override
            public void call(ReleaseEven releaseEven) {
                if (folderid == releaseEven.getFolderid()) {
                    autoRefresh();
                }
            }
        });
        mRxManager.on("on_search", new Action1<SearchEven>() {
            @Override
            public void call(SearchEven searchEven) {
                if (searchEven.getType() == 522) {
                    keyword = searchEven.getKeyword();
                    autoRefresh();
                }
            }
        });
        mRxManager.on("move_class_file_success", new Action1<MoveFileEven>() {
            @Override
            public void call(MoveFileEven moveFileEven) {
                autoRefresh();
            }
        });
    }

    private void getArgumentData() {
        Bundle bundle = getArguments();
        clsid = bundle.getInt("tag_clsid", 0);
        folderid = bundle.getInt("folderid", 0);
        // preLevel is still 0 at this point, so 0 is the level when none was passed.
        preLevel = bundle.getInt("tag_level", preLevel);
        createFlag = bundle.getString("tag_string");
        addUserid = bundle.getInt("user_id");
        showDeleCb = bundle.getBoolean("tag_boolean", false);

    }

    /**
     * Asks for one page at offset start, for this class and folder and the current keyword;
     * showClassTinyClass receives the result.
     */
    private void getData() {
        mPresenter.getClassTinyClass(clsid, start, folderid, keyword);
    }

    private void initRecyclerView() {
        // The layout follows the item's file type: 200 gets the folder layout, 201 the tiny-class
        // layout, and any other value the default layout, which convert leaves unbound.
        MultiItemTypeSupport<IMyFile> multiItemTypeSupport = new MultiItemTypeSupport<IMyFile>() {
            @Override
            public int getLayoutId(int itemType) {
                int res;
                switch (itemType) {
                    case 200:
                        res = R.layout.classtinyclass_item_tiny_class_folder;
                        break;
                    case 201:
                        res = R.layout.classtinyclass_item_tiny_class;
                        break;
                    default:
                        res = R.layout.item_default;
                        break;
                }
                return res;
            }

            @Override
            public int getItemViewType(int position, IMyFile iMyFile) {
                return iMyFile.getFileType();
            }
        };
        adapter = new MultiItemRecycleViewAdapter<IMyFile>(getActivity(), multiItemTypeSupport) {
            @Override
            public void convert(ViewHolderHelper helper, IMyFile data) {
                switch (helper.getItemViewType()) {
                    case 200:
                        showFolderDetail(helper, data);
                        break;
                    case 201:
                        showTinyClassDetail(helper, data);
                        break;
                }
            }
        };
        xr.setIAdapter(adapter);
        xr.setLayoutManager(new LinearLayoutManager(getActivity()));
        xr.addItemDecoration(CommonItemDecorationThinLineProvider.create(getActivity(), 0, 0));
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);
    }

    /**
     * Binds a type-201 row and assumes such an item is a MyTinyClass.
     */
    private void showTinyClassDetail(ViewHolderHelper helper, final IMyFile iMyFile) {
        final MyTinyClass tinyClass = (MyTinyClass) iMyFile;
        helper.setText(R.id.tv_name, tinyClass.getTitle());
        helper.setText(R.id.tv_desc, tinyClass.getUsername() + " | " + tinyClass.getVisitnum() + getString(R.string.tiny_class_visit_num));
        // createtime is parsed to a Date and reformatted as year-month-day.
        helper.setText(R.id.tv_time, TimeUtil.getStringByFormat(TimeUtil.toDate(tinyClass.getCreatetime()).getTime(), TimeUtil.dateFormatYMD));
        final CheckBox cb = helper.getView(R.id.cb);
        // && binds tighter than ||, so any one of three cases makes the row editable: the
        // logged-in user's id matches the row's userid, createFlag is "1", or the row's adduserid
        // matches the current user id.
        if (AppApplication.getLoginUserBean().isLogin() && AppApplication.getLoginUserBean().getUserid() == tinyClass.getUserid()||
                "1".equals(createFlag) || tinyClass.getAdduserid() == AppApplication.getLoginUserBean().getUserid()) {
            ((SwipeMenuView) helper.itemView).setSwipeEnable(true);
            ((SwipeMenuView) helper.itemView).setLeftSwipe(true);
            if (showDeleCb) {
                cb.setVisibility(View.VISIBLE);
            } else {
                cb.setVisibility(View.GONE);
            }
            // The checked state is taken from the activity-wide id set rather than from the row
            // object, so a recycled or reloaded row shows the earlier selection.
            if (((AppApplication) getActivity().getApplication()).getGlobalVariableHolder().getTinyClassIds().contains(iMyFile.getId())) {
                iMyFile.setChoose(true);
            } else {
                iMyFile.setChoose(false);
            }
            cb.setChecked(iMyFile.isChoose());
            // Toggles the box and copies the state into the item. The item is added to or removed
            // from the parent's holder under this fragment's type, and then the parent updates its
            // count.
            helper.getView(R.id.click_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = cb.isChecked();
                    cb.setChecked(!isChecked);
                    iMyFile.setChoose(cb.isChecked());
                    if (cb.isChecked()) {
                        getParent().getGlobalVariableHolder().add(iMyFile.getRealType(), getType(), iMyFile);
                    } else {
                        getParent().getGlobalVariableHolder().remove(iMyFile.getRealType(), getType(), iMyFile);
                    }
                    getParent().updateNum();
                }
            });

            helper.getView(R.id.bt_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Must be set first, because deleteFileSuccess removes currentOptionFile from
                    // the adapter.
                    updateCurOptionFile(iMyFile);
                    deleteTinyClass(tinyClass);
                }
            });
            helper.getView(R.id.bt_option).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateCurOptionFile(iMyFile);
                    moveTinyClass(tinyClass);
                }
            });
        } else {
            // Rows the user can't edit lose both the checkbox and swiping.
            cb.setVisibility(View.GONE);
            ((SwipeMenuView) helper.itemView).setSwipeEnable(false);
        }

        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                JumpManager.getInstance().toTinyClassDetailWithSummary(getActivity(), tinyClass.getResid(), clsid);
            }
        });
    }

    private void moveTinyClass(final MyTinyClass tinyClass) {
        // Opens the move screen with the tiny class's resid, its current folder and the depth.
        JumpManager.getInstance().toMoveClassFile(getActivity(), clsid, tinyClass.getResid(), folderid, preLevel, "10");
    }

    private void deleteTinyClass(final MyTinyClass tinyClass) {
        // The request is sent only from the confirm callback; deleteFile takes a list, which here
        // holds just this tiny class's resid.
        MaterialDialogUtils.warn(getActivity(), getString(R.string.delete_tiny_class), getString(R.string.ensure_to_delete_this_tiny_class), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                List<Integer> ids = new ArrayList<Integer>();
                ids.add(tinyClass.getResid());
                mPresenter.deleteFile(clsid, ids, folderid);
                dialog.dismiss();
            }
        });
    }

    private void showFolderDetail(ViewHolderHelper helper, final IMyFile iMyFile) {
        final Folder folder = (Folder) iMyFile;
        helper.setText(R.id.tv_folder_name, folder.getFoldername());
        helper.setText(R.id.tv_desc, folder.getItemnum() + getString(R.string.class_tiny_class_folder_contanin_num));
        helper.setText(R.id.tv_time, TimeUtil.getStringByFormat(TimeUtil.toDate(folder.getAddtime()).getTime(), TimeUtil.dateFormatYMD));
        final View root = helper.getView(R.id.root);
        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(root);
                // Opens this same list one level deeper for the folder, passing createFlag and the
                // current checkbox mode so the child list behaves the same way.
                JumpManager.getInstance().toClassTinyClass(getActivity(), clsid, folder.getFolderid(), preLevel + 1, folder.getFoldername(), createFlag, showDeleCb);

            }
        });
        // Folders need only a login or createFlag "1", unlike the ownership check used for
        // tiny-class rows.
        if (AppApplication.getLoginUserBean().isLogin() || "1".equals(createFlag)) {
            ((SwipeMenuView) helper.itemView).setSwipeEnable(true);
            ((SwipeMenuView) helper.itemView).setLeftSwipe(true);
            helper.getView(R.id.bt_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateCurOptionFile(iMyFile);
                    deleteFolder(folder);
                }
            });
            helper.getView(R.id.bt_option).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateCurOptionFile(iMyFile);
                    editFolder(folder);
                }
            });
        } else {
            ((SwipeMenuView) helper.itemView).setSwipeEnable(false);
        }

    }

    private void updateCurOptionFile(IMyFile iMyFile) {
        currentOptionFile = iMyFile;
    }

    private void editFolder(Folder folder) {
        JumpManager.getInstance().toEditClassFileFolder(getActivity(), getString(R.string.edit_folder), getString(R.string.please_input_folder_name), clsid, folder.getFolderid(), folder.getFoldername());
    }

    private void autoRefresh(){
        xr.setRefreshing(true);
    }

    private void deleteFolder(final Folder folder) {
        MaterialDialogUtils.warn(getActivity(), getString(R.string.delete_folder), getString(R.string.ensure_to_delete_this_folder), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                mPresenter.deleteFolder(clsid, folder.getFolderid());
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showClassTinyClass(int total, List<IMyFile> l) {
        if (pfl == null) {
            return;
        }
        pfl.showContent();
        start += l.size();
        if (adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(false);
            xr.setRefreshing(false);
            adapter.replaceAll(l);
        } else {
            adapter.addAll(l);
        }
        if (!mPresenter.hasMore(start)) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
        } else {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
        }
        //没有内容
        if (mPresenter.isEmpty()) {
            showEmpty();
        }
    }

    private void showEmpty() {
        if (pfl != null) {
            pfl.showEmpty(getResources().getDrawable(R.drawable.common_empty), getString(R.string.no_content), getString(R.string.no_class_file_tiny_class_tips));
        }
    }

    @Override
    public void createFolderSuccess(IMyFile folder) {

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
        // The row is removed locally instead of reloading the list. start drops by one so the next
        // offset skips no row: with 20 loaded and one deleted, the next request asks for offset
        // 19.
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
            // Clears the refresh flag and the spinner so that a later load-more response is
            // appended rather than replacing the list; retry goes back through onRefresh.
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
        // Skipped when the footer reports it can't load more; showClassTinyClass sets the footer
        // again once the page arrives.
        if (classicLoadMoreFooter != null && classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();

        }

    }

    @Override
    public void onRefresh() {
        // The flag makes the next response replace the rows, and start goes back to 0 so the first
        // page is fetched.
        adapter.getPageBean().setRefresh(true);
        start = 0;
        getData();
    }

    @Override
    public ITinyClass getParent() {
        // Assumes the host activity implements ITinyClass; the cast fails otherwise.
        return (ITinyClass) getActivity();
    }

    @Override
    public void notifyCheck(boolean b) {
        this.showDeleCb = b;
        // With boxes on, the full list is saved and only type 201 rows are shown. With boxes off,
        // the list saved the last time they were switched on is put back and then reloaded from
        // the first page. Before initView the
        // adapter is null, so only the flag changes and row binding uses it later.
        tinyList.clear();
        if(adapter!=null){
            if(showDeleCb){
                allList.clear();
                List<IMyFile> all = adapter.getAll();
                allList.addAll(all);
                if(all!=null && all.size()>0){
                    int size = all.size();
                    for (int i = 0; i < size; i++) {
                        int fileType = all.get(i).getFileType();
                        if(fileType == 201){
                            tinyList.add(all.get(i));
                        }
                    }
                }
                // Example: rows [folder 200, class 201, class 201] become just the two 201 rows,
                // while allList still holds all three.
                adapter.replaceAll(tinyList);
            }else{
                adapter.replaceAll(allList);
                autoRefresh();
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getType() {
        // Key under which this fragment's selections are stored in the parent's holder.
        return 107;
    }
}
