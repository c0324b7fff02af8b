/*
 * Shows one shared-homework folder's files as a paged, refreshable list with a check box on each
 * item and a select-all box in the header. The parent activity calls notifyDataChange with a
 * folder and a type, which starts a refresh. onRefresh and onLoadMore call getData, which asks the
 * presenter for files from the current start offset, and the presenter answers through
 * showFolderFiles or showErrorTip. Check state is kept both on the items and in the parent's
 * global holder: binding reads the holder, clicks write to it, and each change calls the parent's
 * updateNum and notifyCheck. checkIsAllChecked keeps the select-all box in step with the items.
 */
package net.ixrito.wkzjapp.newui.assign.frgment.assign;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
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

import java.util.List;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.StringUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.base.IHomeWork;
import net.ixrito.wkzjapp.bean.group.GroupQuestion;
import net.ixrito.wkzjapp.bean.group.GroupTinyClass;
import net.ixrito.wkzjapp.bean.group.IGroupAllItem;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.newui.assign.activity.AssignHomeWorkActivity;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IFileData;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IOuterFrg;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IParent;
import net.ixrito.wkzjapp.ui.group.contract.GroupFolderFilesContract;
import net.ixrito.wkzjapp.ui.group.model.GroupFolderFilesModel;
import net.ixrito.wkzjapp.ui.group.presenter.GroupFolderFilesPresenter;
import net.ixrito.wkzjapp.utils.MyUtils;

import rx.Observable;
import rx.Subscriber;

/**
 * 共享作业二级目录
 */

public class OuterSecondFilesFragment extends BaseFragment<GroupFolderFilesPresenter, GroupFolderFilesModel> implements
        IOuterFrg, GroupFolderFilesContract.View, OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.ir)
    IRecyclerView ir;


    /**
     * Paging offset sent with each request. onRefresh resets it to 0 and each non-empty page adds
     * its size, so it equals the number of items loaded.
     */
    private int start = 0;
    /**
     * Set by notifyDataChange. getData sends a request only for 10, through openTinyClassFolder,
     * and for 11, through openQuestionFolder; any other value sends nothing.
     */
    private int type = 10;
    // number of shown items that are currently checked
    private int offset = 0;

    /**
     * Holds the loaded items and a page bean whose refresh flag tells showFolderFiles whether to
     * replace the list or append to it.
     */
    private MultiItemRecycleViewAdapter<IGroupAllItem> adapter;
    /**
     * Folder set by notifyDataChange. getData and getPreFrgType read it, so both need that call
     * first.
     */
    private IFileData iFileData;

    /**
     * Views from the list header inflated in initRecyclerView: the total-count label, the
     * select-all box and the area that contains the box.
     */
    private AppCompatTextView tv_left;
    private CheckBox cb_choose_all;
    private LinearLayout ll_right;


    @Override
    protected int getLayoutResource() {
        return R.layout.assign_frg_outer_second_files;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }


    @Override
    protected void initView() {
        initHeader();
        initRecyclerView();
    }


    /**
     * Clears the old folder's rows and stores the new folder and type before refreshing starts, so
     * the next getData asks for the new folder.
     */
    @Override
    public void notifyDataChange(int type, IFileData bean) {
        adapter.clear();
        this.type = type;
        iFileData = bean;
        ntb.setTitleText(bean.getFoldername());
        ir.setRefreshing(true);
    }

    @Override
    public int getType() {
        // Passed with every add or remove on the global holder, and compared by notifyCheck
        // against the type of the fragment that made a change.
        return 1;
    }

    @Override
    public IParent getParent() {
        return (AssignHomeWorkActivity) getActivity();
    }

    @Override
    public void notifyCheck(int type, int currentFrgType) {
        // Does nothing before initRecyclerView creates the adapter. Only a change made in another
        // fragment resets the count and rebinds the rows, which rereads each item's check state
        // from the holder.
        if (adapter != null) {
            if (currentFrgType != getType()) {
                offset = 0;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getPreFrgType() {
        // iFileData is null until notifyDataChange has run.
        return iFileData.getPrefrgtype();
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // Clears the refresh flag, stops the spinner and shows the error footer. Items that were
        // already loaded stay in the list.
        adapter.getPageBean().setRefresh(false);
        ir.setRefreshing(false);
        ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    /**
     * An empty or null page ends paging; on the first page it also clears the list and hides the
     * select-all area.
     */
    @Override
    public void showFolderFiles(List<IGroupAllItem> workList, int allCount) {
        if (workList == null || workList.size() <= 0) {
            if (start == 0) {
                ll_right.setVisibility(View.INVISIBLE);
                adapter.clear();
            }
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        } else {
            // The label shows the server's total count, not the number of items loaded so far.
            tv_left.setText(getString(R.string.all) + "(" + allCount + ")");
            ll_right.setVisibility(View.VISIBLE);
            start += workList.size();

            // A refresh replaces the list with page one, and load-more pages are appended.
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                adapter.replaceAll(workList);
            } else {
                adapter.addAll(workList);
            }
            // Example: allCount 25 with pages of 10 gives start values of 10, 20 and 25. The
            // footer stays hidden after the first two pages and shows the end after the third,
            // because 25 >= 25.
            if (start >= allCount) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }
        }
        // Runs in both branches so the select-all box matches the list, including right after the
        // list was cleared.
        checkIsAllChecked();
    }

    @Override
    public void onRefresh() {
        // Resets paging and flags the page bean so the reply replaces the list instead of
        // appending to it.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // canLoadMore gates the request. LOADING is set before the call so the footer shows
        // progress until the reply sets END, GONE or ERROR.
        if (ir.canLoadMore()) {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            getData();
        }
    }

    private void initHeader() {
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back on the title bar goes through the parent, which decides which fragment to
                // show.
                getParent().showProperFrg(0, true);
            }
        });
    }

    private void initRecyclerView() {
        // Each item's getFileType gives its view type. 201 and 203 get their own layouts; any
        // other type falls back to item_default, and convert binds nothing for it.
        MultiItemTypeSupport<IGroupAllItem> support = new MultiItemTypeSupport<IGroupAllItem>() {
            @Override
            public int getLayoutId(int itemType) {
                int id = R.layout.item_default;
                switch (itemType) {
                    case 201:
                        id = R.layout.item_outer_first_files_tiny_class;
                        break;
                    case 203:
                        id = R.layout.item_outer_first_files_question;
                        break;
                }
                return id;
            }

            @Override
            public int getItemViewType(int position, IGroupAllItem itemType) {
                return itemType.getFileType();
            }
        };
        adapter = new MultiItemRecycleViewAdapter<IGroupAllItem>(getActivity(), support) {
            @Override
            public void convert(ViewHolderHelper helper, final IGroupAllItem item) {
                int itemViewType = helper.getItemViewType();
                switch (itemViewType) {
                    case 201:
                        // Items of type 201 are cast to GroupTinyClass, so that type must only
                        // come from such items.
                        final GroupTinyClass groupTinyClass = (GroupTinyClass) item;
                        helper.setText(R.id.tv_file_name, groupTinyClass.getTitle());

                        AppCompatTextView tvFileDesc = (AppCompatTextView) helper.getView(R.id.tv_file_desc);
                        // The description reads the "from" string followed by the uploader's name
                        // in the base color.
                        Spanny spanny = new Spanny(getString(R.string.from));
                        spanny.append(groupTinyClass.getUsername(), new ForegroundColorSpan(getResources().getColor(R.color.basecolor)));
                        tvFileDesc.setText(spanny);

                        String addTime = groupTinyClass.getCreatetime();
                        setTime(helper, addTime);
                        helper.setImageResource(R.id.iv_file, R.drawable.g_file_tiny_class);
                        final CheckBox cb_choose = (CheckBox) helper.getView(R.id.cb_choose);
                        // The holder decides the check state, and choose is rewritten on every
                        // bind, so a selection made elsewhere appears here after a rebind.
                        if (getParent().getGlobalVariableHolder().containsThis(groupTinyClass)) {
                            groupTinyClass.setChoose(true);
                            offset += 1;
                        } else {
                            groupTinyClass.setChoose(false);
                        }

                        cb_choose.setChecked(groupTinyClass.isChoose());

                        // The box has already toggled when onClick runs, so isChecked is the new
                        // state. It is copied to the item and the item is added to or removed from
                        // the holder under its real type and this fragment's type. Then the parent
                        // updates its count and is notified.
                        helper.getView(R.id.cb_choose).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                groupTinyClass.setChoose(cb_choose.isChecked());
                                if (cb_choose.isChecked()) {
                                    offset += 1;
                                    getParent().getGlobalVariableHolder().add(item.getRealType(), getType(), groupTinyClass);
                                } else {
                                    offset -= 1;
                                    getParent().getGlobalVariableHolder().remove(item.getRealType(), getType(), groupTinyClass);
                                }
                                getParent().updateNum();
                                getParent().notifyCheck(type, getType());
                                checkIsAllChecked();
                            }
                        });
                        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getParent().toSeeTinyClass(groupTinyClass);
                            }
                        });
                        break;
                    case 203:
                        final GroupQuestion groupQuestion = (GroupQuestion) item;
                        String q_type = "";
                        // Maps question type codes 01, 02 and 03 to labels; any other code leaves
                        // the label empty.
                        switch (groupQuestion.getType()) {
                            case "01":
                                q_type = "单选";
                                break;
                            case "02":
                                q_type = "多选";
                                break;
                            case "03":
                                q_type = "解答题";
                                break;
                        }
                        helper.setText(R.id.tv_type, q_type);
                        helper.setText(R.id.tv_name, groupQuestion.getUsername());
                        helper.setText(R.id.tv_title, groupQuestion.getQuestdesc());
                        // With no images the cover collapses to zero height. Rows are reused, so
                        // the height is set on both paths.
                        if (groupQuestion.getImages() == null || groupQuestion.getImages().size() == 0) {
                            ImageView qstnImages = (ImageView) helper.getView(R.id.iv_cover);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) qstnImages.getLayoutParams();
                            layoutParams.height = 0;
                            qstnImages.setLayoutParams(layoutParams);
                        } else {
                            diaPlayImg(helper, groupQuestion);
                        }

                        final CheckBox cbChooseQuestion = (CheckBox) helper.getView(R.id.cb_choose);
                        if (getParent().getGlobalVariableHolder().containsThis(groupQuestion)) {
                            groupQuestion.setChoose(true);
                            offset += 1;
                        } else {
                            groupQuestion.setChoose(false);
                        }

                        cbChooseQuestion.setChecked(groupQuestion.isChoose());

                        helper.getView(R.id.cb_choose).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                groupQuestion.setChoose(cbChooseQuestion.isChecked());
                                if (cbChooseQuestion.isChecked()) {
                                    offset += 1;
                                    getParent().getGlobalVariableHolder().add(item.getRealType(), getType(), groupQuestion);
                                } else {
                                    offset -= 1;
                                    getParent().getGlobalVariableHolder().remove(item.getRealType(), getType(), groupQuestion);
                                }
                                getParent().updateNum();
                                getParent().notifyCheck(type, getType());
                                checkIsAllChecked();
                            }
                        });
                        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes the item's index in the full list along with the
                                // question.
                                getParent().toSeeQuestion(getAll().indexOf(item), groupQuestion);
                            }
                        });
                        break;
                }

                // Rechecks the select-all box once the last item in the list has been bound.
                if (getAll().indexOf(item) == getAll().size() - 1) {
                    checkIsAllChecked();
                }
            }
        };
        View headerView = View.inflate(getActivity(), R.layout.header_outer_second, null);

        tv_left = (AppCompatTextView) headerView.findViewById(R.id.tv_left);
        ll_right = (LinearLayout) headerView.findViewById(R.id.ll_right);
        cb_choose_all = (CheckBox) headerView.findViewById(R.id.cb_choose_all);

        cb_choose_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled, so checked means select every loaded item and
                // unchecked means clear them all.
                CheckBox checkBox = (CheckBox) v;
                if (checkBox.isChecked()) {
                    checkAll();
                } else {
                    unCheckAll();
                }
            }
        });

        ir.addHeaderView(headerView);
        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);
        ir.setOnLoadMoreListener(this);
        ir.setOnRefreshListener(this);
    }

    /**
     * Recounts offset from each item's choose flag. The select-all box ends up checked only when
     * that count equals the list size, so an empty list counts as all chosen. Example: 3 items
     * with 2 chosen gives 2 ≠ 3, so the box is unchecked. setChecked is skipped when the box
     * already has the wanted state.
     */
    private void checkIsAllChecked() {
        offset = 0;
        for (IGroupAllItem item : adapter.getAll()) {
            if ((item instanceof GroupTinyClass && ((GroupTinyClass) item).isChoose())
                    || (item instanceof GroupQuestion && ((GroupQuestion) item).isChoose())) {
                offset += 1;
            }
        }
        if (offset == adapter.getAll().size()) {
            if (!cb_choose_all.isChecked()) {
                cb_choose_all.setChecked(true);
            }
        } else {
            if (cb_choose_all.isChecked()) {
                cb_choose_all.setChecked(false);
            }
        }
    }

    private void unCheckAll() {
        // Observable.from without a scheduler emits synchronously, so onNext runs for every item
        // and onCompleted rebinds the rows before updateNum and notifyCheck below run with the
        // holder already updated.
        Observable.from(adapter.getAll()).subscribe(new Subscriber<IGroupAllItem>() {
            @Override
            public void onCompleted() {
                offset = 0;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(IGroupAllItem workFile) {
                // Each item is cast to IHomeWork to get the real type the holder is keyed by.
                IHomeWork iHomeWork = (IHomeWork) workFile;
                workFile.setChoose(false);
                getParent().getGlobalVariableHolder().remove(iHomeWork.getRealType(), getType(), iHomeWork);
            }
        });
        getParent().updateNum();
        getParent().notifyCheck(type, getType());
    }

    /**
     * Works like unCheckAll, except that it marks every loaded item chosen and adds it to the
     * holder. offset is recomputed by checkIsAllChecked when the rebind reaches the last row.
     */
    private void checkAll() {
        Observable.from(adapter.getAll()).subscribe(new Subscriber<IGroupAllItem>() {
            @Override
            public void onCompleted() {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(IGroupAllItem workFile) {
                IHomeWork iHomeWork = (IHomeWork) workFile;
                workFile.setChoose(true);
                getParent().getGlobalVariableHolder().add(iHomeWork.getRealType(), getType(), iHomeWork);
            }
        });
        getParent().updateNum();
        getParent().notifyCheck(type, getType());
    }

    /**
     * Picks the format by how recent the time is: hours and minutes for today, month and day for
     * earlier this year, and the full date otherwise.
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
     * Uses only the first image. Its height is capped at the px80 dimension, so if px80 resolves
     * to 120 px, a 300 px image gets 120. That capped height is also given to the image loader.
     */
    private void diaPlayImg(ViewHolderHelper helper, GroupQuestion item) {
        ImageView qstnImages = (ImageView) helper.getView(R.id.iv_cover);
        int height;
        String url;
        float maxHeightPx80 = getResources().getDimension(R.dimen.px80);
        int maxHeight = (int) maxHeightPx80;
        MediaPic mediaPic = item.getImages().get(0);
        url = mediaPic.getUri();
        height = mediaPic.getHeight();
        if (height > maxHeight) {
            height = maxHeight;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) qstnImages.getLayoutParams();
        layoutParams.height = height;
        qstnImages.setLayoutParams(layoutParams);
        if (item.getImages() == null || item.getImages().size() == 0) {
            qstnImages.setImageResource(0);
        } else {
            // An empty URI clears the image so a reused row does not keep an earlier picture.
            if (!StringUtils.isEmpty(url)) {
                ImageLoaderUtils.loadImageLeftCrop(qstnImages, url, getActivity(), height, -1, -1);
            } else {
                qstnImages.setImageResource(0);
            }
        }
    }

    private void getData() {
        // The checked count is rebuilt as the new rows are bound and by checkIsAllChecked, so it
        // starts again from zero here.
        offset = 0;
        switch (type) {
            case 10:
                mPresenter.openTinyClassFolder(iFileData.getTgid(), iFileData.getFolderid(), start, "10");
                break;
            case 11:
                mPresenter.openQuestionFolder(iFileData.getTgid(), iFileData.getFolderid(), start, "30");
                break;
        }
    }
}
