/*
 * Shows the user's tiny classes in a paged, pull-to-refresh list. A row can be deleted, removed
 * from its sort, edited or inspected from its swipe menu, and edit mode allows bulk delete, sort
 * removal and permission change. onRefresh and onLoadMore ask the presenter for a page starting at
 * the offset start; results come back through showMyTinyClass, showErrorTip and
 * deleteTinyClassSuccess. A selection lives in three places that are updated together: each row's
 * choose flag, the resid list chooseResIdList and the row list deleteList. Events from other
 * screens patch rows in place through mRxManager.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.binaryfork.spanny.Spanny;
import com.google.gson.Gson;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalSelectionDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DialogHelper;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.DeleteTinyClassResponse;
import net.ixrito.wkzjapp.bean.event.ModifyOneTinyClassEvent;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.contract.MyTinyClassContract;
import net.ixrito.wkzjapp.ui.mine.model.MyTinyClassModel;
import net.ixrito.wkzjapp.ui.mine.presenter.MyTinyClassPresenter;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.recyclerview.CommonItemDecoration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class MyTinyClassActivity extends BaseActivity<MyTinyClassPresenter, MyTinyClassModel>
        implements MyTinyClassContract.View, OnLoadMoreListener, OnRefreshListener {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.rl_edit_top)
    RelativeLayout rl_edit_top;
    @Bind(R.id.ll_edit_bottom)
    LinearLayout ll_edit_bottom;
    @Bind(R.id.cb_choose_all)
    CheckBox cb_choose_all;
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;
    @Bind(R.id.tv_empty_tips)
    AppCompatTextView tv_empty_tips;
    /**
     * Built in initRecyclerView. Every callback below reads it, so initView must have run before
     * any result or event arrives.
     */
    private CommonRecycleViewAdapter<MyTinyClass> adapter;
    /**
     * Ids for single-row deletes from the swipe menu. Emptied before each delete request and by
     * deleteTinyClassSuccess, so it stays empty for a bulk delete.
     */
    List<Integer> list = new ArrayList<Integer>();
    /**
     * Resids of the rows checked in edit mode, kept parallel to deleteList. It is sent as the
     * request list for bulk delete, permission change and sort removal.
     */
    private List<Integer> chooseResIdList = new ArrayList<>();
    /**
     * The chosen row objects. Bulk delete, sort removal and both permission updates use it to find
     * which adapter rows to change.
     */
    List<MyTinyClass> deleteList = new ArrayList<>();
    /**
     * Row last acted on from the swipe menu or delete dialog. The modify_one_success handler finds
     * it by indexOf, and a single delete removes it.
     */
    private MyTinyClass modifyTinyClass;
    /**
     * Rows not yet chosen, recomputed by checkChooseAll.
     */
    private int offset;
    /**
     * Count of server rows currently loaded, sent as the paging offset. Removals lower it so the
     * next page does not skip rows. For example, after 20 loaded and 2 deleted it is 18, and the
     * next page starts at 18.
     */
    private int start = 0;
    /**
     * Search filters from the launching intent, passed unchanged with every page request. They are
     * null when the extra is absent.
     */
    private String reskind = "";
    private String keyword = "";

    private enum Mode {
        NORMAL, EDIT
    }

    /**
     * convert reads this for every bound row, so a mode change needs a full rebind.
     */
    private Mode mode = Mode.NORMAL;

    @Override
    public int getLayoutId() {
        return R.layout.act_my_tiny_class;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // The extras are read before the list is built, so they are already set for any request
        // the list starts.
        Intent intent = getIntent();
        reskind = intent.getStringExtra("reskind");
        keyword = intent.getStringExtra("keyword");
        onMsg();
        initHeader();
        // The edit bars stay hidden until changeMode switches to EDIT.
        rl_edit_top.setVisibility(View.GONE);
        ll_edit_bottom.setVisibility(View.GONE);
        initRecyclerView();
    }

    private void onMsg() {
        // After a bulk permission change on another screen, each row in deleteList is found by
        // equality and given permittype "80". The list then redraws.
        mRxManager.on("modify_authority_some_success", new Action1<String>() {
            @Override
            public void call(String s) {
                List<MyTinyClass> all = adapter.getAll();
                for (MyTinyClass myTinyClass : deleteList) {
                    all.get(all.indexOf(myTinyClass)).setPermittype("80");
                }
                adapter.notifyDataSetChanged();
            }
        });
        // After a single edit returns, six fields are copied onto the adapter row equal to
        // modifyTinyClass. If no row was marked, the event is ignored.
        mRxManager.on("modify_one_success", new Action1<ModifyOneTinyClassEvent>() {
            @Override
            public void call(ModifyOneTinyClassEvent classEvent) {
                if (modifyTinyClass != null) {
                    MyTinyClass myTinyClass = adapter.getAll().get(adapter.getAll().indexOf(modifyTinyClass));
                    myTinyClass.setPermittype(classEvent.getPermittype());
                    myTinyClass.setBookletdesc(classEvent.getBookletdesc());
                    myTinyClass.setGradedesc(classEvent.getGradedesc());
                    myTinyClass.setTitle(classEvent.getTitle());
                    myTinyClass.setSubjectdesc(classEvent.getSubjectdesc());
                    myTinyClass.setResdesc(classEvent.getResdesc());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initRecyclerView() {
        // Holders are reused, so both branches set visibility, swipe state and listeners again on
        // every bind.
        adapter = new CommonRecycleViewAdapter<MyTinyClass>(mContext, R.layout.item_my_tiny_class) {

            @Override
            public void convert(ViewHolderHelper holder, final MyTinyClass myTinyClass) {

                if (mode == Mode.EDIT) {
                    holder.getView(R.id.cb_choose).setVisibility(View.VISIBLE);
                    CheckBox cb_choose = holder.getView(R.id.cb_choose);
                    // Clicks do not fire when setChecked below restores the box, so restoring a
                    // row's state never touches the selection lists.
                    cb_choose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CheckBox checkBox = (CheckBox) view;
                            // By the time the click arrives the box has already toggled, so
                            // isChecked is the new state. The row flag and both lists follow it,
                            // and the select-all box is then rechecked.
                            if (checkBox.isChecked()) {
                                chooseResIdList.add(myTinyClass.getResid());
                                deleteList.add(myTinyClass);
                                myTinyClass.setChoose(true);
                            } else {
                                // Integer.valueOf makes this remove(Object), which drops the id
                                // itself. remove(int) would drop the element at that index.
                                chooseResIdList.remove(Integer.valueOf(myTinyClass.getResid()));
                                deleteList.remove(myTinyClass);
                                myTinyClass.setChoose(false);
                            }
                            checkChooseAll();
                        }
                    });
                    // The row's own flag restores the box, because the holder may have shown
                    // another row before.
                    cb_choose.setChecked(myTinyClass.isChoose());
                    ((SwipeMenuView) holder.getView(R.id.sm)).setSwipeEnable(false);
                } else {
                    // Normal mode hides the checkbox and turns on left swipe, which exposes the
                    // Delete and More buttons.
                    holder.getView(R.id.cb_choose).setVisibility(View.GONE);
                    ((SwipeMenuView) holder.getView(R.id.sm)).setSwipeEnable(true);
                    ((SwipeMenuView) holder.getView(R.id.sm)).setLeftSwipe(true);

                    holder.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteMyTinyClass(myTinyClass);
                        }
                    });

                    holder.getView(R.id.btnMore).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showMore(myTinyClass);
                        }
                    });
                }

                //封面宽为屏宽的三分之一，比例 16:9
                int screenWidth = DisplayUtil.getScreenWidth(MyTinyClassActivity.this);
                // The cover is a third of (screen width minus 40) px wide, with a 16:9 height.
                // Integer steps run left to right: with a 1080 px screen, 1040 / 3 = 346 wide and
                // 346 * 9 / 16 = 194 high.
                int height = (screenWidth - 40) / 3 * 9 / 16;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.getView(R.id.iv_cover).getLayoutParams();
                layoutParams.height = height;
                layoutParams.width = (screenWidth - 40) / 3;
                holder.getView(R.id.iv_cover).setLayoutParams(layoutParams);
                ImageView iv_cover = holder.getView(R.id.iv_cover);
                ImageLoaderUtils.display(MyTinyClassActivity.this, iv_cover, myTinyClass.getThumbsmall());
                holder.setText(R.id.tv_title, myTinyClass.getTitle());
                holder.setBackgroundRes(R.id.tv_subject, MyUtils.getSubjectBackgroundRes(myTinyClass
                        .getSubjectdesc()));
                holder.setText(R.id.tv_subject, myTinyClass.getSubjectdesc());
                holder.setText(R.id.tv_desc, myTinyClass.getGradedesc() + " " + myTinyClass.getBookletdesc());
                AppCompatTextView tv_time = holder.getView(R.id.tv_time);

                Spanny spanny = new Spanny(getString(R.string.upload_time));
                // Characters 5 to 15 of createtime are shown, so createtime must be at least 16
                // characters long.
                spanny.append(myTinyClass.getCreatetime().substring(5, 16), new
                        ForegroundColorSpan(getResources().getColor(R.color.common_black)));
                tv_time.setText(spanny);
                TextView tv_detail = holder.getView(R.id.tv_detail);
                // One line is built holding the upload time and the collect, watch and comment
                // counts.
                tv_detail.setText(SpannableStringUtils.getBuilder("上传时间: ").with(mContext)
                        .append(myTinyClass.getCreatetime().substring(5, 16)
                                + " ")
                        .setForegroundColor(getResources().getColor(R.color.black))
                        .append("收藏: ")
                        .append(myTinyClass.getCollectnum() + " ")
                        .setForegroundColor(getResources().getColor(R.color.black))
                        .append("观看: ")
                        .append(myTinyClass.getNotenum() + " ")
                        .setForegroundColor(getResources().getColor(R.color.black))
                        .append("评论: ")
                        .append(myTinyClass.getCommentnum() + " ")
                        .setForegroundColor(getResources().getColor(R.color.black))
                        .create());
                // Only the content area opens the detail screen, so swipes and checkbox taps do
                // not open it.
                holder.getView(R.id.tv_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpManager.getInstance().toTinyClassDetailWithSummaryWithIntentFlag
                                (MyTinyClassActivity.this, myTinyClass);
                    }
                });
            }
        };

        ir.setLayoutManager(new LinearLayoutManager(mContext));
        ir.addItemDecoration(new CommonItemDecoration(this));
        ir.setAdapter(adapter);
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);
        ir.setOnLoadMoreListener(this);
        ir.setOnRefreshListener(this);
        // The list opens in the refreshing state. The page bean's refresh flag decides how
        // showMyTinyClass treats the result.
        ir.setRefreshing(true);
    }

    private void deleteMyTinyClass(final MyTinyClass myTinyClass) {
        // Nothing is sent unless the user confirms.
        new SweetAlertDialog(MyTinyClassActivity.this, SweetAlertDialog.NORMAL_TYPE)
                .setCancelText(getString(R.string.cancel))
                .setConfirmText(getString(R.string.confirm))
                .setTitleText(getString(R.string.ensure_to_delete_this_tiny_class))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Kept in modifyTinyClass so deleteTinyClassSuccess removes only this
                        // row from the adapter.
                        modifyTinyClass = myTinyClass;
                        // list carries exactly this resid. A non-empty list is how
                        // deleteTinyClassSuccess tells a single delete from a bulk one.
                        list.clear();
                        list.add(myTinyClass.getResid());
                        mPresenter.deleteTinyClass(list);
                        sweetAlertDialog.cancel();
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                    }
                })
                .show();
    }

    private void showMore(final MyTinyClass myTinyClass) {
        // The switch below matches on these positions, so the order of the entries must stay in
        // step with it.
        ArrayList<String> menuItems = new ArrayList<>();
        menuItems.add(getString(R.string.modify));
        menuItems.add(getString(R.string.remove_from_sort));
        menuItems.add(getString(R.string.learning_statistics));
        new NormalSelectionDialog.Builder(this)
                .setlTitleVisible(false)
                .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                    @Override
                    public void onItemClick(final NormalSelectionDialog dialog,
                                            View button, int position) {
                        switch (position) {
                            case 0:
                                // Marking the row lets modify_one_success find it when the edit
                                // screen reports back.
                                modifyTinyClass = myTinyClass;
                                Intent intent = new Intent(MyTinyClassActivity.this, NewModifyTinyClassActivity.class);
                                intent.putExtra("from_where", "from_singe_tc_modify");
                                intent.putExtra("mytinyclass", myTinyClass);
                                startActivity(intent);
                                break;
                            case 1:
                                modifyTinyClass = myTinyClass;
                                removeFromSort(myTinyClass);
                                break;
                            case 2:
                                modifyTinyClass = myTinyClass;
                                Intent intent1 = new Intent(MyTinyClassActivity.this, TinyClassLookingRecordActivity.class);
                                intent1.putExtra("mytinyclass", myTinyClass);
                                startActivity(intent1);
                                break;
                        }
                        // The dialog is dismissed after any position, even one the switch does not
                        // handle.
                        dialog.dismiss();
                    }
                }).build()
                .setDatas(menuItems)
                .show();
    }

    /**
     * Wraps one row in one-element lists and sends an empty tagtext, the same call that bulk
     * remove makes with all chosen rows.
     */
    private void removeFromSort(MyTinyClass myTinyClass) {
        List<Integer> list = new ArrayList<>();
        list.add(myTinyClass.getResid());
        List<MyTinyClass> myTinyClassList = new ArrayList<>();
        myTinyClassList.add(myTinyClass);
        putTinyClsToSort(list, "", myTinyClassList);
    }

    /**
     * Sends JSON {"resid":[ids],"tagtext":text}. On success it shows the server message, posts
     * put_tiny_class_to_sort_success, lowers start, drops the rows from the adapter and from the
     * selection, and closes the screen when the list is left empty.
     */
    private void putTinyClsToSort(List<Integer> resids, String tagtext, final List<MyTinyClass> myTinyClass) {
        Map<String, Object> map = new HashMap<>();
        map.put("resid", resids);
        map.put("tagtext", tagtext);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000)
                .putTinyClsToSort(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(baseRespose.getMsg());
                        mRxManager.post("put_tiny_class_to_sort_success", "");
                        // Removed rows no longer count toward the offset. For example, 20 loaded
                        // minus 3 removed gives 17.
                        start = start - myTinyClass.size();
                        adapter.removeAll(myTinyClass);
                        // A copy is iterated because remove() passes deleteList itself here.
                        // Removing from the list being walked would throw
                        // ConcurrentModificationException.
                        for (MyTinyClass removed : new ArrayList<MyTinyClass>(myTinyClass)) {
                            deleteList.remove(removed);
                            chooseResIdList.remove(Integer.valueOf(removed.getResid()));
                        }
                        // Nothing is left to show, so the activity finishes.
                        if (adapter.getAll().size() == 0) {
                            finish();
                        }
                    }
                });
    }

    private void checkChooseAll() {
        // Select-all is checked only when every row is chosen. With 10 rows and 9 ids, offset is 1
        // and the box clears; with 10 and 10 it is 0 and the box checks. An empty list gives 0 and
        // a checked box.
        offset = adapter.getAll().size() - chooseResIdList.size();
        if (offset > 0) {
            cb_choose_all.setChecked(false);
        } else {
            cb_choose_all.setChecked(true);
        }
    }

    /**
     * Swaps the title bar for the two edit bars. Chosen rows and both lists are kept across the
     * switch.
     */
    private void changeMode(Mode mode) {
        if (mode == Mode.EDIT) {
            this.mode = mode;
            rl_edit_top.setVisibility(View.VISIBLE);
            ll_edit_bottom.setVisibility(View.VISIBLE);
            ntb.setVisibility(View.GONE);
        } else {
            this.mode = mode;
            rl_edit_top.setVisibility(View.GONE);
            ll_edit_bottom.setVisibility(View.GONE);
            ntb.setVisibility(View.VISIBLE);
        }
        // Rebinding all rows lets convert show or hide the checkboxes and change swipe.
        adapter.notifyDataSetChanged();
    }

    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.my_tiny_class));
        ntb.setOnBackListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {
    }

    /**
     * A failed refresh only stops the spinner, and a failed load-more shows the error footer.
     * Which case applies comes from the flag set by onRefresh or onLoadMore.
     */
    @Override
    public void showErrorTip(String msg) {
        if (adapter.getPageBean().isRefresh()) {
            ir.setRefreshing(false);
        } else {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    @Override
    public void showMyTinyClass(BaseRespose<List<MyTinyClass>> myTinyClassList) {
        List<MyTinyClass> data = myTinyClassList.getData();
        // A null data field changes neither the list nor the paging offset; a refresh just stops.
        if (data != null) {
            // start grows by the page size before branching, so the end check below already counts
            // this page.
            start += data.size();
            // A refresh replaces the whole list. An empty first page shows the empty view, hides
            // the edit button and ends paging.
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                if (data.size() == 0) {
                    ntb.setRightVisibility(false);
                    showEmptyView(SpannableStringUtils.getBuilder("还没有微课,赶紧\"")
                            .setForegroundColor(getResources().getColor(R.color.common_gray))
                            .with(mContext)
                            .append("录课")
                            .setForegroundColor(getResources().getColor(R.color.theme_main_basecolor))
                            .append("\"吧!")
                            .setForegroundColor(getResources().getColor(R.color.common_gray))
                            .create());
                    ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                } else {
                    ntb.setRightVisibility(true);
                    ntb.setRightImagSrc(R.drawable.modify_all);
                    // The right image toggles between NORMAL and EDIT.
                    ntb.setOnRightImagListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setConcurrenceView(view);
                            if (mode == Mode.NORMAL) {
                                changeMode(Mode.EDIT);
                            } else {
                                changeMode(Mode.NORMAL);
                            }
                        }
                    });
                    hideEmptyView();
                    adapter.replaceAll(data);
                    ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                }
            } else {
                // start already includes this page. Rows are appended, and the list is marked
                // ended once start reaches the server's item count.
                adapter.addAll(data);
                // Example: getItemCount 25 with start 20 leaves paging open. A last page of 5
                // brings start to 25, which ends it.
                if (start < myTinyClassList.getItemCount()) {
                    ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                } else {
                    ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            }
        } else if (!adapter.getPageBean().isRefresh()) {
            // Null data during load-more ends paging.
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        } else {
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }
        if (mode == Mode.EDIT) {
            // Newly appended rows are unchosen, so the select-all box is recomputed.
            checkChooseAll();
        }
    }

    @Override
    public void deleteTinyClassSuccess(DeleteTinyClassResponse deleteTinyClassResponse) {
        showShortToast(deleteTinyClassResponse.getMsg());
        // An empty list means the bulk path, because tv_delete clears list before sending.
        if (list.isEmpty()) {
            adapter.removeAll(deleteList);
            // Every deleted row leaves the offset. For example, 20 loaded with 4 deleted gives 16.
            start -= deleteList.size();
            deleteList.clear();
            chooseResIdList.clear();
        } else {
            // Single-row path: list is cleared so the next response is not mistaken for another
            // single delete, and the row is dropped from the selection, the adapter and the
            // offset.
            list.clear();
            deleteList.remove(modifyTinyClass);
            chooseResIdList.remove(Integer.valueOf(modifyTinyClass.getResid()));
            adapter.removeAll(Collections.singletonList(modifyTinyClass));
            start--;
        }
        // The event tells other screens that rows were deleted.
        mRxManager.post("delete_sort_t_success", "");
    }

    @Override
    public void onRefresh() {
        // The flag makes showMyTinyClass replace rather than append. The offset restarts at 0, and
        // both selection lists are emptied so they hold no rows from before.
        adapter.getPageBean().setRefresh(true);
        start = 0;
        chooseResIdList.clear();
        deleteList.clear();
        mPresenter.connectVM(start, reskind, keyword);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Only one page is requested while the footer allows it. The refresh flag is cleared so
        // the result is appended.
        if (ir.canLoadMore()) {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            adapter.getPageBean().setRefresh(false);
            mPresenter.connectVM(start, reskind, keyword);
        }
    }

    /**
     * Posted to the main thread from the select-all click. The checkbox has already toggled,
     * so its state says whether to choose or clear every row. Only rows whose state changes touch
     * the two lists, which keeps them free of duplicates.
     */
    private Runnable chooseRunnable = new Runnable() {
        @Override
        public void run() {
            List<MyTinyClass> all = adapter.getAll();
            for (MyTinyClass myTinyClass : all) {
                if (cb_choose_all.isChecked()) {
                    if (!myTinyClass.isChoose()) {
                        myTinyClass.setChoose(true);
                        deleteList.add(myTinyClass);
                        chooseResIdList.add(myTinyClass.getResid());
                    }
                } else {
                    if (myTinyClass.isChoose()) {
                        myTinyClass.setChoose(false);
                        deleteList.remove(myTinyClass);
                        chooseResIdList.remove(Integer.valueOf(myTinyClass.getResid()));
                    }
                }
            }
            // The message makes handler rebind the list, since 10003 is one of the arg1 codes it
            // acts on.
            Message message = Message.obtain();
            message.arg1 = 10003;
            handler.sendMessage(message);
        }
    };

    /**
     * Created without a Looper, so it runs on the thread that builds the activity, its main
     * thread. Messages whose arg1 is 10002, 10003 or 10004 rebind the list, and any other arg1 is
     * ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 10002:
                case 10003:
                case 10004:
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @OnClick({R.id.tv_complete, R.id.cb_choose_all, R.id.tv_delete, R.id.tv_modify_authority, R.id.class_float_btn,
            R.id.tv_remove})
    public void click(View v) {
        setConcurrenceView(v);
        // All six ids from the annotation land here and are told apart by view id.
        switch (v.getId()) {
            case R.id.tv_complete:
                changeMode(Mode.NORMAL);
                break;
            case R.id.cb_choose_all:
                // The select-all pass runs later on handler's thread and reads the box's already
                // toggled state.
                handler.post(chooseRunnable);
                break;
            case R.id.tv_delete:
                if (chooseResIdList.size() == 0) {
                    showShortToast("请选择微课");
                } else {
                    // Clearing list sends the response down the bulk branch of
                    // deleteTinyClassSuccess.
                    list.clear();
                    mPresenter.deleteTinyClass(chooseResIdList);
                }
                break;
            case R.id.tv_modify_authority:
                if (chooseResIdList.size() == 0) {
                    showShortToast("请选择微课");
                } else {
                    AuthorityModify();
                }
                break;
            case R.id.class_float_btn:
                startWkbApp();
                break;
            case R.id.tv_remove:
                remove();
                break;
        }
    }

    private void remove() {
        if (chooseResIdList.size() == 0) {
            showShortToast("请选择微课");
        } else {
            // deleteList itself is passed as the rows to remove, which is why putTinyClsToSort
            // iterates over a copy.
            putTinyClsToSort(chooseResIdList, "", deleteList);
        }
    }

    private void startWkbApp() {
        // A missing package leads to a confirm dialog that opens a download page in a browser. An
        // installed one is launched, and any exception during launch shows a toast.
        PackageInfo packageInfo = getPackageInfo("com.junheng.wkb");
        if (packageInfo == null) {
            DialogHelper.getConfirmDialog(mContext, "您没有安装微课宝录课工具，是否下载安装？", new android.content.DialogInterface.OnClickListener() {

                @Override
                public void onClick(android.content.DialogInterface dialogInterface, int which) {
                    openExternalBrowser(mContext, "https://download.example/service/product/downloadandroid");
                }
            }).show();
        } else {
            try {
                doStartApplicationWithPackageInfo(packageInfo);
            } catch (Exception e) {
                showShortToast("启动微课宝APP失败，请重试。");
            }
        }
    }

    /**
     * Returns null when the package is not installed, because the lookup throws
     * NameNotFoundException in that case.
     */
    private PackageInfo getPackageInfo(String packagename) {
        PackageInfo packageinfo = null;
        try {
            packageinfo = getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return packageinfo;
    }

    /**
     * Finds the package's launcher activities and starts the first one with an explicit component.
     */
    private void doStartApplicationWithPackageInfo(PackageInfo packageinfo) {
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageinfo.packageName);
        List<ResolveInfo> resolveinfoList = getPackageManager().queryIntentActivities(
                resolveIntent, 0);
        ResolveInfo resolveinfo = resolveinfoList.iterator().next();
        if (resolveinfo != null) {
            String packageName = resolveinfo.activityInfo.packageName;
            String className = resolveinfo.activityInfo.name;
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(packageName, className);
            intent.setComponent(cn);
            startActivity(intent);
        }
    }

    public static void openExternalBrowser(Context context, String url) {
        Uri uri = Uri.parse(url);
        // A chooser lets the user pick which app opens the link.
        context.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri),
                "选择打开的应用"));
    }

    /**
     * The empty view and the list are shown alternately, never together.
     */
    public void showEmptyView(CharSequence tips) {
        ll_empty.setVisibility(View.VISIBLE);
        ir.setVisibility(View.GONE);
        tv_empty_tips.setText(tips);
    }

    public void hideEmptyView() {
        ll_empty.setVisibility(View.GONE);
        ir.setVisibility(View.VISIBLE);
    }

    private void AuthorityModify() {
        // The first and third entries send a permission at once with an empty class list. The
        // second opens a screen that receives the chosen resids as a JSON array.
        ArrayList<String> menuItems = new ArrayList<>();
        menuItems.add("公开");
        menuItems.add("仅班级公开");
        menuItems.add("私有");
        new NormalSelectionDialog.Builder(mContext)
                .setlTitleVisible(false)
                .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                    @Override
                    public void onItemClick(final NormalSelectionDialog dialog,
                                            View button, int position) {
                        switch (position) {
                            case 0:
                                List<Integer> classIdList = new ArrayList<>();
                                requestAuthorityModify("10", classIdList);
                                break;
                            case 1:
                                Intent intent = new Intent(MyTinyClassActivity.this, ModifyTinyClassAuthorityActivity.class);
                                intent.putExtra("chooselist", new Gson().toJson(chooseResIdList));
                                intent.putExtra("type", "changesome");
                                startActivity(intent);
                                break;
                            case 2:
                                List<Integer> otherClassIdList = new ArrayList<>();
                                requestAuthorityModify("90", otherClassIdList);
                                break;
                        }
                        dialog.dismiss();
                    }
                }).build()
                .setDatas(menuItems)
                .show();
    }

    private void requestAuthorityModify(final String permittype, List<Integer> classIdList) {
        Map<String, Object> map = new HashMap<>();
        // The body is JSON: {"resid":[chosen ids],"permittype":permittype,"clsid":[class ids]}.
        map.put("resid", chooseResIdList);
        map.put("permittype", permittype);
        map.put("clsid", classIdList);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(1000)
                .modifyTinyClassAutority(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        showShortToast(baseRespose.getMsg());
                        // The rows are updated through handler once the server has confirmed.
                        handler.post(new AuthorityModifyRunnable(permittype));
                    }
                });
    }

    /**
     * On the main thread, copies the new permission onto every chosen row, then asks handler to
     * refresh the list.
     */
    public class AuthorityModifyRunnable implements Runnable {

        private String authority;

        public AuthorityModifyRunnable(String authority) {
            this.authority = authority;
        }

        /**
         * Rows in deleteList that are no longer in the adapter are skipped, and the 10004 message
         * then rebinds the list.
         */
        @Override
        public void run() {
            List<MyTinyClass> all = adapter.getAll();
            for (MyTinyClass myTinyClass : deleteList) {
                if (all.contains(myTinyClass)) {
                    all.get(all.indexOf(myTinyClass)).setPermittype(authority);
                }
            }
            Message obtain = Message.obtain();
            obtain.arg1 = 10004;
            handler.sendMessage(obtain);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a select-all pass that is still pending so it cannot run after the views are gone.
        handler.removeCallbacks(chooseRunnable);
    }
}
