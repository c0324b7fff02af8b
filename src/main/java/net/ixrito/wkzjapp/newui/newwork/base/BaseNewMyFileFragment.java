/*
 * Base for fragments that show folders, tiny classes, resources and questions in one paged,
 * pull-to-refresh IRecyclerView, where each item's getFileType value (200 to 203) picks both its
 * row layout and its binder. initView reads the arguments first, so fileType, title and restype
 * are set before the event subscription, header, search hint and adapter are built. It then hands
 * over to the subclass through onInitEnd. Paging runs through onFresh and onLoad, which set the
 * adapter's refresh flag and call the subclass's getData; the reply then goes to showFileData,
 * which keeps the running offset in start. Checkbox state is read from id sets held by the
 * application's global holder, and user changes are reported through onFileCheck.
 */
package net.ixrito.wkzjapp.newui.newwork.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.binaryfork.spanny.Spanny;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.List;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.StringUtils;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.MyFileResponse;
import net.ixrito.wkzjapp.bean.MyQuestion;
import net.ixrito.wkzjapp.bean.Sort;
import net.ixrito.wkzjapp.bean.base.IMyFile;
import net.ixrito.wkzjapp.bean.event.MakeQuestionEven;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.homework.activity.QuestionDetailActivity;
import net.ixrito.wkzjapp.ui.mine.activity.SearchActivity;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.itemdecoration.CommonItemDecorationThinLineProvider;
import net.ixrito.wkzjapp.widegt.search.WkzjSearchView;

import rx.functions.Action1;

public abstract class BaseNewMyFileFragment<T extends BasePresenter,
        E extends BaseModel> extends BaseFragment<T, E> implements OnRefreshListener, OnLoadMoreListener {
    private static final String TAG = "MyFileBaseFragment";

    @Bind(R.id.ir)
    protected IRecyclerView ir;
    @Bind(R.id.pl)
    protected ProgressLinearLayout pl;
    @Bind(R.id.search_view)
    protected WkzjSearchView searchView;
    @Bind(R.id.ntb)
    protected NormalTitleBar ntb;


    /**
     * Offset of the next page, counting the items received since the last refresh; onFresh resets
     * it to 0 and showFileData adds each page's size.
     */
    protected int start = 0;
    protected int reskindid = 0;

    protected String title;
    /**
     * Search term: the clear button empties it and onActivityResult sets it from SearchActivity's
     * result.
     */
    protected String keyword = "";
    protected String restype = "";
    protected MultiItemRecycleViewAdapter<IMyFile> adapter;
    /**
     * Set to the tapped type-202 item just before onResourcePermissionRequest is called, so that
     * method can tell which resource was tapped.
     */
    protected IMyFile currentClickFile;
    /**
     * X position of the last ACTION_DOWN on any row's root; one value is shared by all rows and
     * read back on ACTION_UP in rootClick.
     */
    private float downX;
    private List<IMyFile> folders;
    /**
     * Stays -1 when there is no arguments bundle. The values 12, 13 and 14 choose the item word in
     * folder descriptions and the search hint, and 13 also turns on the refresh event in onMsg.
     */
    protected int fileType = -1;

    /**
     * Holds only the most recently received page, not the whole list.
     */
    private List<IMyFile> allFiles;

    @Override
    public int getLayoutResource() {
        return R.layout.assign_new_frg_my_file;
    }

    @Override
    public void initView() {
        // Must run first, because onMsg and initSearchHint test fileType and initHeader shows
        // title.
        getArguementData();
        onMsg();
        if (showHeader()) {
            initHeader();
        } else
            ntb.setVisibility(View.GONE);
        if (showSearchView()) {
            initSearchView();
        } else {
            searchView.setVisibility(View.GONE);
        }
        initRecyclerView();
    }

    private void onMsg() {
        // Only for fileType 13, a "make_mutil_question_success" event through mRxManager starts a
        // list refresh.
        if(fileType== 13){
            mRxManager.on("make_mutil_question_success", new Action1<MakeQuestionEven>() {
                @Override
                public void call(MakeQuestionEven makeQuestionEven) {
                    refreshing();
                }
            });
        }

    }

    protected void initSearchView() {

        searchView.setOnClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the search drops the keyword before refreshing, so the reload runs
                // without a filter.
                keyword = "";
                refreshing();
            }
        });
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen is opened with type 512 and request code 10005; its answer is
                // handled in onActivityResult.
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("type", 512);
                startActivityForResult(intent, 10005);
            }
        });
        initSearchHint();
    }

    private void initHeader() {
        ntb.setVisibility(View.VISIBLE);
        ntb.setTitleText(title);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    private void getArguementData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt gives 0 and getString gives null for a missing key, so a bundle
            // without these keys leaves fileType 0 and title and restype null.
            fileType = bundle.getInt("tag_my_file_type");
            reskindid = 0;
            title = bundle.getString("tag_title");
            restype = bundle.getString("tag_restype");
        }

    }

    protected void initRecyclerView() {
        // An item's own getFileType is its view type. Types 201 and 202 share the tiny-class
        // layout, and any other type falls back to item_default.
        MultiItemTypeSupport<IMyFile> support = new MultiItemTypeSupport<IMyFile>() {
            @Override
            public int getLayoutId(int itemType) {
                switch (itemType) {
                    case 200:
                        return R.layout.new_item_my_file_folder;
                    case 201:
                        return R.layout.new_item_my_tiny_class;
                    case 202:
                        return R.layout.new_item_my_tiny_class;
                    case 203:
                        return R.layout.item_new_my_question;
                }
                return R.layout.item_default;
            }

            @Override
            public int getItemViewType(int position, IMyFile o) {
                return o.getFileType();
            }
        };
        adapter = new MultiItemRecycleViewAdapter<IMyFile>(getActivity(), support) {

            @Override
            public void convert(ViewHolderHelper helper, IMyFile iMyFile) {

                // Types other than 200 to 203 match no case, so their default layout is left
                // unbound.
                switch (helper.getItemViewType()) {
                    case 200:
                        showMyFileFolder(helper, iMyFile);
                        break;
                    case 201:
                        showMyFileTinyClass(helper, iMyFile);
                        break;
                    case 202:
                        showMyFileRes(helper, iMyFile);
                        break;
                    case 203:
                        showMyFileQuestion(helper, iMyFile);
                        break;
                }
            }
        };
        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        ir.addItemDecoration(CommonItemDecorationThinLineProvider.create(getActivity(), 0, 0));
        // This fragment is registered for both refresh and load-more, but the interface methods
        // themselves are left to subclasses.
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        // Called last, once the adapter and both listeners are in place.
        onInitEnd();
    }

    protected abstract void onInitEnd();

    protected abstract void getData();

    protected abstract void back();

    private void showMyFileFolder(ViewHolderHelper helper, IMyFile iMyFile) {
        // Assumes every type-200 item is a Sort.
        final Sort sort = (Sort) iMyFile;
        int kindnum = sort.getKindnum();
        int tagnum = sort.getTagnum();
        Spanny spanny = new Spanny();
        String type = getString(R.string.file);
        switch (fileType) {
            case 12:
                type = getString(R.string.tiny_class);
                break;
            case 13:
                type = getString(R.string.question);
                break;
            case 14:
                type = getString(R.string.resource);
                break;
        }
        String foldername = sort.getTagtext();
        String folderText = "";
        // A zero count drops its part. For example, kindnum 3, tagnum 5 and fileType 13 give "3"
        // plus the folder word plus two spaces, then "5" plus the question word; kindnum 0 and
        // tagnum 0 give empty text.
        if (kindnum == 0) {
            folderText = "";
        } else {
            folderText = kindnum + getString(R.string.folder) + "  ";
        }
        String itemText = "";
        if (tagnum == 0) {
            itemText = "";
        } else {
            itemText = tagnum + type;
        }
        // The whole description is drawn in common_gray at 0.6 of the view's text size.
        spanny.append(folderText + itemText, new Object[]{
                new ForegroundColorSpan(getResources().getColor(R.color.common_gray)), new RelativeSizeSpan(0.6f)
        });
        AppCompatTextView tv_kind_desc = (AppCompatTextView) helper.getView(R.id.tv_desc);
        AppCompatTextView tv_folder_name = (AppCompatTextView) helper.getView(R.id.tv_folder_name);
        tv_folder_name.setText(foldername);
        tv_kind_desc.setText(spanny);

        // Folder rows react to clicks, not to rootClick. Level 210 goes to toLevelTwo and 211 to
        // toLevelThree; any other level ignores the click.
        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getLevel() == 210) {
                    toLevelTwo(sort);
                } else if (getLevel() == 211) {
                    toLevelThree(sort);
                }
            }
        });

    }

    /**
     * Empty by default, so a folder click does nothing unless a subclass overrides this hook (and
     * toLevelThree below).
     */
    protected void toLevelTwo(Sort sort) {

    }

    protected void toLevelThree(Sort sort) {

    }

    /**
     * This class compares the result against 210, 211 and 212.
     */
    protected abstract int getLevel();


    private void showMyFileTinyClass(ViewHolderHelper helper, final IMyFile iMyFile) {
        MyTinyClass myTinyClass = (MyTinyClass) iMyFile;
        helper.setText(R.id.tv_title, myTinyClass.getTitle());
        AppCompatTextView tv_time = (AppCompatTextView) helper.getView(R.id.tv_desc);
        tv_time.setText(myTinyClass.getCreatetime());

        CheckBox cb_assign = (CheckBox) helper.getView(R.id.cb);

        // The checked state is rebuilt on every bind from the global tiny-class id set, not from
        // the item's stored flag, so a recycled row shows the shared selection.
        if (((AppApplication) getActivity().getApplication()).getGlobalVariableHolder().getTinyClassIds()
                .contains(iMyFile.getId())) {
            iMyFile.setChoose(true);
        } else {
            iMyFile.setChoose(false);
        }

        cb_assign.setChecked(iMyFile.isChoose());
        // Only the item's flag changes here. The next bind reads the global id set again, so a
        // check survives scrolling only if that set changes.
        cb_assign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                iMyFile.setChoose(cb.isChecked());
                onFileCheck(cb, iMyFile);
            }
        });
        rootClick(helper, iMyFile);

    }

    /**
     * Called after the item's choose flag has already been set to match the checkbox.
     */
    protected abstract void onFileCheck(CheckBox cb, IMyFile iMyFile);


    private void showMyFileRes(ViewHolderHelper helper, final IMyFile iMyFile) {
        // Assumes every type-202 item is a Resource.
        Resource res = (Resource) iMyFile;
        helper.setText(R.id.tv_title, res.getTitle());

        AppCompatTextView tv_desc = (AppCompatTextView) helper.getView(R.id.tv_desc);
        SpannableStringBuilder builder = SpannableStringUtils.getBuilder(res.getCreatetime())
                .setForegroundColor(getResources().getColor(R.color.common_black))
                .with(getActivity())
                .create();
        tv_desc.setText(builder);

        ImageView iv_logo = (ImageView) helper.getView(R.id.iv_logo);

        // startsWith also matches "docx" and "pptx"; any other extension, for example "xls", gets
        // the pdf icon.
        if (res.getExtension().startsWith("doc")) {
            iv_logo.setImageResource(R.drawable.classfile_word);
        } else if (res.getExtension().startsWith("ppt")) {
            iv_logo.setImageResource(R.drawable.classfile_ppt);
        } else if (res.getExtension().startsWith("mp3")) {
            iv_logo.setImageResource(R.drawable.classfile_mp3);
        } else {
            iv_logo.setImageResource(R.drawable.classfile_pdf);
        }
        CheckBox cb_assign = (CheckBox) helper.getView(R.id.cb);

        // As with tiny classes, selection comes from the global resource id set on each bind.
        if (((AppApplication) getActivity().getApplication()).getGlobalVariableHolder().getResourceIds()
                .contains(iMyFile.getId())) {
            iMyFile.setChoose(true);
        } else {
            iMyFile.setChoose(false);
        }

        cb_assign.setChecked(iMyFile.isChoose());


        cb_assign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                iMyFile.setChoose(cb.isChecked());
                onFileCheck(cb, iMyFile);
            }
        });
        rootClick(helper, iMyFile);
    }

    private void showMyFileQuestion(ViewHolderHelper helper, final IMyFile iMyFile) {
        MyQuestion myQuestion = (MyQuestion) iMyFile;
        // Question rows show the cb_assign checkbox in place of cb_choose, and swiping is turned
        // off.
        helper.getView(R.id.cb_choose).setVisibility(View.GONE);
        helper.getView(R.id.cb_assign).setVisibility(View.VISIBLE);
        SwipeMenuView sm = (SwipeMenuView) helper.getView(R.id.sm);
        sm.setSwipeEnable(false);
        final int pos = helper.getLayoutPosition() - 1;
        String type = "";
        // Codes "01", "02" and "03" map to labels; any other code leaves the type label empty.
        switch (myQuestion.getType()) {
            case "01":
                type = getString(R.string.single_choose);
                break;
            case "02":
                type = getString(R.string.mutil_choose);
                break;
            case "03":
                type = getString(R.string.no_choose);
                break;

        }
        helper.setText(R.id.tv_type, type);


        // The description view is hidden when the text is empty and shown otherwise, so recycled
        // rows don't keep old text.
        if (StringUtils.isEmpty(myQuestion.getQuestdesc())) {
            helper.setVisible(R.id.qstn_desc, false);
        } else {
            helper.setVisible(R.id.qstn_desc, true);
            helper.setText(R.id.qstn_desc, myQuestion.getQuestdesc());
        }

        ImageView qstnImages = (ImageView) helper.getView(R.id.iv_cover);
        // Only the first image is shown. Its height is capped at the px80 dimension; for example,
        // if that dimension is 160 px, a 300 px image is shown at 160 px.
        if (myQuestion.getImages() != null && myQuestion.getImages().size() != 0) {
            MediaPic mediaPic = myQuestion.getImages().get(0);
            String imageUrl = mediaPic.getUri();
            int newheight = mediaPic.getHeight();
            int questionMaxHeight = getResources().getDimensionPixelSize(R.dimen.px80);
            if (newheight > questionMaxHeight) {
                newheight = questionMaxHeight;
            }
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) qstnImages.getLayoutParams();
            p.height = newheight;
            qstnImages.setLayoutParams(p);

            if (!StringUtils.isEmpty(imageUrl) && !StringUtils.isEmpty(imageUrl)) {
                ImageLoaderUtils.loadImageLeftCrop(qstnImages, imageUrl, getActivity(), newheight, -1, -1);
            } else {
                // With an empty URL the picture is cleared but the computed height stays.
                qstnImages.setImageResource(0);
            }
        } else {
            // With no images the cover view's height is set to 0 so it takes no space.
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) qstnImages.getLayoutParams();
            p.height = 0;
            qstnImages.setLayoutParams(p);
        }
        rootClick(helper, iMyFile);


        CheckBox cb_assign = (CheckBox) helper.getView(R.id.cb_assign);

        // Question selection is read from the global set of all question ids.
        if (((AppApplication) getActivity().getApplication()).getGlobalVariableHolder().getAllQuestIds()
                .contains(iMyFile.getId())) {
            iMyFile.setChoose(true);
        } else {
            iMyFile.setChoose(false);
        }

        cb_assign.setChecked(iMyFile.isChoose());


        cb_assign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                iMyFile.setChoose(cb.isChecked());
                onFileCheck(cb, iMyFile);
            }
        });
    }

    protected void defaultSearchStr() {
        searchView.setKeyWord("");
    }

    /**
     * Each non-empty page advances start by its size. For example, start 0 with 20 items and
     * itemCount 45 gives start 20, and the footer is hidden so more can load; after pages of 20
     * and 5, start is 45, which is not below 45, so the footer shows THE_END. A refresh replaces
     * the list and keeps the reply's folders, while a load appends. An empty page after earlier
     * ones only marks the end, and an empty first page shows the empty state.
     */
    protected void showFileData(MyFileResponse<List<IMyFile>> response) {
        allFiles = response.getData();
        if (allFiles != null && allFiles.size() > 0) {
            start += allFiles.size();
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                folders = response.getFolders();
                adapter.replaceAll(allFiles);
            } else {
                adapter.addAll(allFiles);
            }
            if (start < response.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
        } else if (start > 0) {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        } else {
            showEmpty();
        }

    }

    /**
     * Clears the list and ends any refresh spinner, then shows the empty message with a retry
     * button. The retry hides the footer and starts a fresh load through onFresh.
     */
    private void showEmpty() {
        adapter.clear();
        if (adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }
        pl.showError(R.drawable.none_stu, getString(R.string.list_is_empty)
                , "", getString(R.string.click_to_refresh), new
                        View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                                onFresh();
                            }
                        });
    }

    /**
     * The refresh flag and the zero offset must be set before getData, so that showFileData
     * replaces the list instead of appending.
     */
    protected void onFresh() {
        adapter.getPageBean().setRefresh(true);
        start = 0;
        getData();
    }

    protected void onLoad() {
        // Does nothing when the views are unbound or the list cannot load more.
        if (ir == null || !ir.canLoadMore()) {
            return;
        }
        // Clearing the flag makes showFileData append the next page.
        adapter.getPageBean().setRefresh(false);
        getData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only its own search request (10005) returning result code 10001. The refresh is
        // started before the search box text is updated, and an empty keyword restores the default
        // text through defaultSearchStr.
        if(requestCode == 10005 && resultCode == 10001){
            keyword = data.getStringExtra("keyword");
            refreshing();
            if(TextUtils.isEmpty(keyword)){
                defaultSearchStr();
            }else{
                searchView.setKeyWord(keyword);
            }
        }
    }

    /**
     * Only puts the IRecyclerView into its refreshing state; this method loads nothing itself.
     */
    protected void refreshing() {
        ir.setRefreshing(true);
    }

    private void rootClick(final ViewHolderHelper helper, final IMyFile iMyFile) {
        // A touch listener is used so that a tap can be told apart from a horizontal drag on the
        // row.
        helper.getView(R.id.root).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        float diffX = event.getX() - downX;
                        // Only a release close to the press point counts as a tap, not a swipe
                        if (Math.abs(diffX) < DisplayUtil.dip2px(3)) {

                            // Type 201 opens the tiny-class detail, 202 hands over to
                            // onResourcePermissionRequest, and 203 opens the question detail with
                            // the row's layout position minus one.
                            switch (iMyFile.getFileType()) {
                                case 201:
                                    MyTinyClass myTinyClass= (MyTinyClass) iMyFile;
                                    JumpManager.getInstance().toTinyClassDetailWithSummaryWithIntentFlag(getActivity(),myTinyClass);
                                    break;

                                case 202:
                                    currentClickFile = iMyFile;
                                    onResourcePermissionRequest();
                                    break;
                                case 203:
                                    MyQuestion myQuestion = (MyQuestion) iMyFile;
                                    int pos = helper.getLayoutPosition() - 1;
                                    QuestionDetailActivity.startAction(getActivity(), pos, myQuestion);
                                    break;
                            }
                            // Returns true only for a tap's ACTION_UP; every other event returns
                            // false and falls through to the view's own handling.
                            return true;
                        }
                        break;
                }
                return false;
            }
        });

    }



    /**
     * Called when a type-202 row is tapped, after currentClickFile has been set.
     */
    protected abstract void onResourcePermissionRequest();


    private boolean isLevelOne() {
        // Level 210 is the same value that makes a folder click call toLevelTwo.
        return getLevel() == 210;
    }

    private boolean isLevelThree(){
        return getLevel() == 212;
    }

    protected abstract boolean showSearchView();

    protected abstract boolean showHeader();

    protected abstract void delete(List<IMyFile> files);

    private void initSearchHint() {
        // A fileType other than 12, 13 or 14 leaves the search view's hint unchanged.
        switch (fileType) {
            case 12:
                searchView.setHint(getString(R.string.search_tiny_class));
                break;
            case 13:
                searchView.setHint(getString(R.string.search_question));
                break;
            case 14:
                searchView.setHint(getString(R.string.search_resource));
                break;
            default:
                break;
        }
    }
}
