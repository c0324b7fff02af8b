/*
 * Shows a group's folders, followed by either its tiny-class videos or its questions, in a list
 * that can be refreshed and paged, and lets the user tick videos and questions into a selection
 * kept by the parent. The parent calls notifyDataChange with a type and the group data. A refresh
 * then resets the offset start, and getData asks the presenter for videos (type 10) or questions
 * (type 11); the answers come back through showTinyClass or showQuestion. A refresh answer
 * replaces the rows with folders followed by items, while a load-more answer appends only items,
 * and start grows by the items received until it reaches the total the server reports. Ticks are
 * stored in the parent's global holder, and every bind reads them back from it, so recycled rows
 * show the current selection. Tapping a folder asks the parent to open it in another fragment.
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

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.StringUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.group.GroupFolder;
import net.ixrito.wkzjapp.bean.group.GroupQuestion;
import net.ixrito.wkzjapp.bean.group.GroupQuestionAll;
import net.ixrito.wkzjapp.bean.group.GroupTinyClass;
import net.ixrito.wkzjapp.bean.group.GroupTinyClassAll;
import net.ixrito.wkzjapp.bean.group.IGroupAllItem;
import net.ixrito.wkzjapp.bean.interf.FileDataBean;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.newui.assign.activity.AssignHomeWorkActivity;
import net.ixrito.wkzjapp.newui.assign.contract.OuterFirstFilesContract;
import net.ixrito.wkzjapp.newui.assign.model.OuterFirstFilesModel;
import net.ixrito.wkzjapp.newui.assign.presenter.OuterFirstFilesPresenter;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IFileData;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IOuterFrg;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IParent;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.recyclerview.LinearItemDecoration;

public class OuterFirstFilesFragment extends BaseFragment<OuterFirstFilesPresenter,OuterFirstFilesModel> implements
        IOuterFrg, OuterFirstFilesContract.View, OnLoadMoreListener, OnRefreshListener {


    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.ir)
    IRecyclerView ir;
    /**
     * Holds the mixed rows. The refresh flag of its page bean decides whether a response replaces
     * the rows or is appended to them.
     */
    private MultiItemRecycleViewAdapter<IGroupAllItem> adapter;
    /**
     * The current group, set by notifyDataChange. getData reads its tgid and so does the folder
     * click, so it must be set before the first fetch.
     */
    private IFileData iFileData;
    /**
     * Picks the request in getData: 10 fetches tiny classes and 11 fetches questions. Any other
     * value sends no request.
     */
    private int type=10;
    /**
     * Offset of the next page. It counts only the videos or questions received, never folders.
     */
    private int start=0;
    /**
     * Scratch list that each response clears and refills before passing it to the adapter.
     */
    List<IGroupAllItem> tempList=new ArrayList<>();
    /**
     * Folders from the most recent refresh response.
     */
    ArrayList<IGroupAllItem> folderList=new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.assign_frg_outer_first_files;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }

    @Override
    protected void initView() {
        initHeader();
        initRecyclerView();
    }

    @Override
    public void notifyDataChange(int type,IFileData iFileData) {
        // Old rows are cleared first, so the previous group's items are not shown while the new
        // group loads. type and iFileData are stored before the refresh starts because getData
        // reads both.
        adapter.clear();
        this.type=type;
        this.iFileData = iFileData;
        ntb.setTitleText(iFileData.getGroupname());
        ir.setRefreshing(true);
    }

    @Override
    public int getType() {
        // 0 identifies this fragment to the parent. It is sent as frgType and as prefrgtype in the
        // calls below.
        return 0;
    }

    @Override
    public IParent getParent() {
        return (AssignHomeWorkActivity) getActivity();
    }

    @Override
    public void notifyCheck(int type, int frgType) {
        // Guards against a call that arrives before initRecyclerView has built the adapter.
        if (adapter==null)
            return;
        // Rows are redrawn only when the tick change came from another fragment. Ticks made here
        // pass frgType 0, and their checkbox already shows the new state.
        if (frgType!=getType()) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getPreFrgType() {
        return 0;
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // Ends the refresh spinner and shows the error footer. Rows that are already shown stay in
        // place.
        adapter.getPageBean().setRefresh(false);
        ir.setRefreshing(false);
        ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    @Override
    public void showTinyClass(BaseRespose<GroupTinyClassAll> baseRespose) {
              GroupTinyClassAll tinyClassAll=baseRespose.getData();
                if (tinyClassAll!=null) {
                    // Example: the server reports 25 items in pages of 10, 10 and 5, so start
                    // becomes 10, then 20, then 25, and the third page sets THE_END.
                    start+=tinyClassAll.getVideos().size();
                    // On a refresh, folders go first and the videos follow. Clearing the flag
                    // makes the next page take the append path.
                    if (adapter.getPageBean().isRefresh()) {
                        tempList.clear();
                        folderList.clear();
                        folderList.addAll(tinyClassAll.getFolder());
                        tempList.addAll(tinyClassAll.getFolder());
                        tempList.addAll(tinyClassAll.getVideos());
                        adapter.replaceAll(tempList);
                        adapter.getPageBean().setRefresh(false);
                        ir.setRefreshing(false);
                    } else {
                        // Load-more pages append only their videos. Folders are not added again.
                        tempList.clear();
                        tempList.addAll(tinyClassAll.getVideos());
                        adapter.addAll(tempList);
                    }
                    // A total that start has not yet reached hides the footer, which leaves
                    // load-more available.
                    if (start>=baseRespose.getItemCount()) {
                        ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                    } else {
                        ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    }
                } else {
                    // A response with no data stops the spinner and marks the end, so no further
                    // pages are requested.
                    adapter.getPageBean().setRefresh(false);
                    ir.setRefreshing(false);
                    ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
      }

    @Override
    public void showQuestion(BaseRespose<GroupQuestionAll> baseRespose) {
        // Same paging as showTinyClass, with questions in place of videos.
        GroupQuestionAll groupQuestionAll=baseRespose.getData();
        if (groupQuestionAll!=null) {
            start+=groupQuestionAll.getQuestion().size();
            if (adapter.getPageBean().isRefresh()) {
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
            if (start>=baseRespose.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }
        } else {
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }


    @Override
    public void onRefresh() {
        // The flag and the offset are reset before getData, so the request starts at offset 0 and
        // its response replaces the rows instead of appending to them.
        adapter.getPageBean().setRefresh(true);
        start=0;
        getData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Skips the fetch when the list reports that it cannot load more, for example after
        // THE_END.
        if (ir.canLoadMore()) {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            getData();
        }
    }

    private void initHeader() {
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button returns the parent to its fragment 2.
                getParent().showProperFrg(2, true);
            }
        });
    }

    private void initRecyclerView() {
        MultiItemTypeSupport<IGroupAllItem> multiItemTypeSupport=new MultiItemTypeSupport<IGroupAllItem>() {
            @Override
            public int getLayoutId(int itemType) {
                // Item types other than 200, 201 and 203 fall back to the default layout.
                int i=R.layout.item_default;
                switch (itemType) {
                    case 200:
                        i=R.layout.item_outer_first_files_folder;
                        break;
                    case 201:
                        i=R.layout.item_outer_first_files_tiny_class;
                        break;
                    case 203:
                        i=R.layout.item_outer_first_files_question;
                        break;
                }
                return i;
            }

            @Override
            public int getItemViewType(int position, IGroupAllItem iGroupTinyClassItem) {
                // The view type is the item's file type, so folders, videos and questions must
                // report 200, 201 and 203 to get their own layouts.
                return iGroupTinyClassItem.getFileType();
            }
        };
        adapter=new MultiItemRecycleViewAdapter<IGroupAllItem>(getActivity(),multiItemTypeSupport) {
            @Override
            public void convert(ViewHolderHelper helper, IGroupAllItem iGroupAllItem) {
                // Each case casts the item to the class its view type stands for.
                switch (helper.getItemViewType()) {
                    case 200:
                        final GroupFolder groupFolder = (GroupFolder) iGroupAllItem;
                        helper.setText(R.id.tv_folder_name, groupFolder.getFoldername());
                        // The description reads all_have, then the item count in the base colour,
                        // then file_num.
                        Spanny spanny = new Spanny(getString(R.string.all_have)).append(groupFolder.getItemnum() + "", new ForegroundColorSpan(getResources().getColor(R.color.basecolor)))
                                .append(getString(R.string.file_num));
                        AppCompatTextView tv_folder_desc = helper.getView(R.id.tv_folder_desc);
                        tv_folder_desc.setText(spanny);
                        String addTime = groupFolder.getAddtime();
                        setTime(helper, addTime);
                        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Switches the parent to fragment 1 and passes the folder together
                                // with this group's tgid. prefrgtype 0 tells the child which
                                // fragment opened it.
                                getParent().showProperFrg(1, false);
                                FileDataBean b = new FileDataBean();
                                b.setFolderid(groupFolder.getFolderid());
                                b.setFoldername(groupFolder.getFoldername());
                                b.setTgid(iFileData.getTgid());
                                b.setPrefrgtype(getType());
                                getParent().notifyChildDataChange(type, getType(), b);
                            }
                        });
                        break;
                    case 201:
                        final GroupTinyClass groupTinyClass = (GroupTinyClass) iGroupAllItem;
                        helper.setText(R.id.tv_file_name, groupTinyClass.getTitle());
                        Spanny spanny1 = new Spanny(getString(R.string.from)).append(groupTinyClass.getUsername(), new ForegroundColorSpan(getResources().getColor(R.color.basecolor)));
                        AppCompatTextView tv_file_desc = helper.getView(R.id.tv_file_desc);
                        tv_file_desc.setText(spanny1);
                        String createtime = groupTinyClass.getCreatetime();
                        setTime(helper, createtime);
                        helper.setImageResource(R.id.iv_file, R.drawable.g_file_tiny_class);
                        final CheckBox cb_choose = helper.getView(R.id.cb_choose);
                        // The tick is read from the parent's holder on every bind, because a
                        // recycled checkbox would otherwise keep the state of an earlier row.
                        if (getParent().getGlobalVariableHolder().containsThis(groupTinyClass)) {
                            groupTinyClass.setChoose(true);
                        } else {
                            groupTinyClass.setChoose(false);
                        }
                        cb_choose.setChecked(groupTinyClass.isChoose());

                        helper.getView(R.id.cb_choose).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A CheckBox toggles itself before its click listener runs, so
                                // isChecked already holds the new state here.
                                groupTinyClass.setChoose(cb_choose.isChecked());
                                if (cb_choose.isChecked()) {
                                    // The holder entry is keyed by the item's real type and by
                                    // this fragment's type.
                                    getParent().getGlobalVariableHolder().add(iGroupAllItem.getRealType(), getType(), groupTinyClass);
                                } else {
                                    getParent().getGlobalVariableHolder().remove(iGroupAllItem.getRealType(), getType(), groupTinyClass);
                                }
                                // updateNum refreshes the parent's count. notifyCheck then lets
                                // the other fragments redraw, while this fragment ignores it
                                // because frgType is 0.
                                getParent().updateNum();
                                getParent().notifyCheck(type,getType());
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
                        final GroupQuestion groupQuestion = (GroupQuestion) iGroupAllItem;
                        String q_type="";
                        // Maps question type codes "01", "02" and "03" to their labels. Any other
                        // code leaves the label empty.
                        switch (groupQuestion.getType()) {
                            case "01":
                                q_type="单选";
                                break;
                            case "02":
                                q_type="多选";
                                break;
                            case "03":
                                q_type="解答题";
                                break;
                        }
                        helper.setText(R.id.tv_type,q_type);
                        helper.setText(R.id.tv_name,groupQuestion.getUsername());
                        helper.setText(R.id.tv_title,groupQuestion.getQuestdesc());
                        // A question without images has the cover height set to 0, so a recycled
                        // row does not keep the cover height of an earlier question. The cast
                        // requires the cover's parent to be a LinearLayout.
                        if (groupQuestion.getImages()!=null&&groupQuestion.getImages().size()!=0) {
                            diaPlayImg(helper, groupQuestion);
                        } else {
                            ImageView qstnImages = helper.getView(R.id.iv_cover);
                            LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)qstnImages.getLayoutParams();
                            layoutParams.height=0;
                            qstnImages.setLayoutParams(layoutParams);
                        }
                        final CheckBox cb_choose1 = helper.getView(R.id.cb_choose);
                        if (getParent().getGlobalVariableHolder().containsThis(groupQuestion)) {
                            groupQuestion.setChoose(true);
                        } else {
                            groupQuestion.setChoose(false);
                        }
                        cb_choose1.setChecked(groupQuestion.isChoose());

                        helper.getView(R.id.cb_choose).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                groupQuestion.setChoose(cb_choose1.isChecked());
                                if (cb_choose1.isChecked()) {
                                    getParent().getGlobalVariableHolder().add(iGroupAllItem.getRealType(), getType(), groupQuestion);
                                } else {
                                    getParent().getGlobalVariableHolder().remove(iGroupAllItem.getRealType(), getType(), groupQuestion);
                                }
                                getParent().updateNum();
                                getParent().notifyCheck(type,getType());
                            }
                        });
                        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The index is taken in the adapter's full list, which includes
                                // folders. Example: with two folders, the first question is at
                                // index 2.
                                getParent().toSeeQuestion(getAll().indexOf(iGroupAllItem),groupQuestion);
                            }
                        });
                        break;
                }
            }
        };
        // The grey line is added as a header before the adapter is set.
        View header=View.inflate(getContext(),R.layout.header_gray_line,null);
        ir.addHeaderView(header);
        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        ir.addItemDecoration(new LinearItemDecoration(getActivity()));
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);


    }

    /**
     * Shows the first image only. Its height is capped at dh; for example, an image taller than dh
     * is drawn dh high. An empty uri still sets the height but shows no picture.
     */
    private void diaPlayImg(ViewHolderHelper helper, GroupQuestion groupQuestion) {
        ImageView qstnImages = helper.getView(R.id.iv_cover);
        MediaPic questionImage = groupQuestion.getImages().get(0);
        String thumbPath=questionImage.getUri();
        int height=questionImage.getHeight();
        // getDimension returns pixels as a float, and the cast drops the fraction.
        int dh=(int) getResources().getDimension(R.dimen.px80);
        height=height>dh?dh:height;
        LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)qstnImages.getLayoutParams();
        layoutParams.height=height;
        qstnImages.setLayoutParams(layoutParams);
        if (groupQuestion.getImages()!=null&&groupQuestion.getImages().size()!=0) {
            if (!StringUtils.isEmpty(thumbPath)) {
                ImageLoaderUtils.loadImageLeftCrop(qstnImages, thumbPath, getActivity(), height, -1, -1);
            } else {
                // Clears any image left over from a recycled row.
                qstnImages.setImageResource(0);
            }
        } else {
            qstnImages.setImageResource(0);
        }
    }

    private void setTime(ViewHolderHelper helper, String addTime) {
        // The format is chosen by age: dateFormatHM for today, dateFormatM_D for earlier this
        // year, and dateFormatYMD for anything older.
        if (MyUtils.isToday(addTime)) {
            helper.setText(R.id.tv_time, TimeUtil.getStringByFormat(TimeUtil.toDate(addTime), TimeUtil.dateFormatHM));
        } else if (MyUtils.isThisYear(addTime)) {
            helper.setText(R.id.tv_time, TimeUtil.getStringByFormat(TimeUtil.toDate(addTime), TimeUtil.dateFormatM_D));
        } else {
            helper.setText(R.id.tv_time, TimeUtil.getStringByFormat(TimeUtil.toDate(addTime), TimeUtil.dateFormatYMD));
        }
    }

    private void getData() {
        // Sends the group's tgid and the current offset start to the presenter. The answer comes
        // back through showTinyClass or showQuestion.
        switch (type) {
            case 10:
                mPresenter.getGroupTinyClass(iFileData.getTgid(),start);
                break;
            case 11:
                mPresenter.getGroupQuestion(iFileData.getTgid(),start);
                break;
        }
    }
}
