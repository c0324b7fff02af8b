/*
 * Loads the filter options (grade, version, booklet and subject) from the server and restores the
 * last saved choices, filling any missing one with the first option offered. It then requests a
 * chapter tree for those choices and flattens it into a three-level list for AiDrillListAdapter. A
 * popup lets the user change the filter level by level, and only picking a subject commits, saves
 * and reloads. Tapping a list item hands its code and title to the hosting AssignHomeWorkActivity.
 * All of this starts once, from the first lazyLoad that finds the view inflated and the fragment
 * visible.
 */
package net.ixrito.wkzjapp.newui.assign.frgment.assign;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonwidget.OnNoDoubleClickListener;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.FilterData;
import net.ixrito.wkzjapp.bean.Level0Item;
import net.ixrito.wkzjapp.bean.Level1Item;
import net.ixrito.wkzjapp.bean.Level2Item;
import net.ixrito.wkzjapp.bean.interf.FileDataBean;
import net.ixrito.wkzjapp.bean.interf.IInnerFrg;
import net.ixrito.wkzjapp.newui.aidrill.adapter.AiDrillListAdapter;
import net.ixrito.wkzjapp.newui.aidrill.pop.DrillFilterPop;
import net.ixrito.wkzjapp.newui.aidrill.pop.DrillFilterPop.FilterItem;
import net.ixrito.wkzjapp.newui.aidrill.pop.DrillFilterPop.PopFilterData;
import net.ixrito.wkzjapp.newui.aidrill.utils.DrillFilterUtils;
import net.ixrito.wkzjapp.newui.assign.activity.AssignHomeWorkActivity;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IParent;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

public class InnerOnlineQuestionFragment extends LazyFragment implements IInnerFrg {


    /**
     * Public constant handed to AiDrillListAdapter in initRcy.
     */
    public static final int ON_TYPE = 1;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;
    @Bind(R.id.rcv)
    RecyclerView rcv;
    @Bind(R.id.tv_grade_name)
    AppCompatTextView tv_grade_name;
    @Bind(R.id.ll_grade_name)
    LinearLayout ll_grade_name;
    /**
     * Committed filter choices. They are set from saved values in getFilterList, defaulted in
     * generateLocalFilter and replaced only when a subject is picked in the popup. They feed the
     * chapter request, the tip text and saveChoose.
     */
    private String localGrade;
    private String localSubject = "";
    private String localVersion;
    private String localBooklet;
    /**
     * Filter options from the server. This is null until getFilterList succeeds, and showPop does
     * nothing while it is null or empty.
     */
    private List<FilterData> filterList;
    private DrillFilterPop filterPop;
    /**
     * Working selection shown by the popup; the popup callbacks rewrite it on every click, while
     * the local fields change only when a subject is chosen.
     */
    private PopFilterData popFilterData;
    private AiDrillListAdapter aiDrillListAdapter;
    /**
     * Flattened chapter tree, replaced by the result of generateData on each successful chapter
     * load.
     */
    private ArrayList<MultiItemEntity> multiItemEntities = new ArrayList<>();

    public static IInnerFrg newInstance(){

        return new InnerOnlineQuestionFragment();
    }
    /**
     * Marks the view as inflated and tries to load at once, so a fragment that is already visible
     * starts loading without waiting for another visibility change.
     */
    @Override
    protected void finishInflate() {
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.assign_frg_ai_drill;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void lazyLoad() {
        // Both inherited flags must be set: loading waits until the view exists and the fragment
        // is visible.
        if (!isPrepared || !isVisible) {
            return;
        }

        ll_grade_name.setBackgroundColor(getResources().getColor(R.color.theme_main_background));

        // The adapter must exist before getFilterList runs, because its success path ends in
        // getChapterList, whose result is passed to the adapter.
        initRcy();
        getFilterList();

        tv_grade_name.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showPop(v);
            }
        });

        // Cleared so the setup and requests above run only once, not on every later visibility
        // change.
        isPrepared = false;

    }

    /**
     * 筛选pop
     */
    private void showPop(View v) {
        // With no filter options the tap is ignored.
        if (filterList != null && filterList.size() > 0) {
            // The popup is created on first use. On later opens popFilterData is rebuilt from the
            // committed local values, so clicks from an earlier opening that never reached a
            // subject are dropped.
            if ( filterPop == null ) {
                filterPop = new DrillFilterPop(getActivity());
            } else {
                /**
                 * 进来之后需要过滤数据,获取本地选中
                 */
                DrillFilterUtils.fillFilterPopData(filterList,
                                                   localGrade, localVersion,
                                                   localBooklet, localSubject,
                                                   popFilterData);

            }

            filterPop.setFilterData(popFilterData, true);
            filterPop.setAlignBackground(true);
            filterPop.showPopupWindow(v);
            // The tip text takes the highlight color while the popup is open; the dismiss listener
            // below restores the normal color.
            changeTipTextColor(R.color.app_base_color);
            // Each level resets the levels below it. Choosing a grade clears version, booklet and
            // subject; choosing a version keeps the checked grade; choosing a booklet keeps grade
            // and version. Only onSubjectClick copies the choices into the local fields.
            filterPop.setOnFilterClickListener(new DrillFilterPop.OnFilterClickListener() {
                @Override
                public void onGradeClick(View view, String grade) {
                    DrillFilterUtils.fillFilterPopData(filterList, grade,
                                                       "", "", "",
                                                       popFilterData);

                    filterPop.setFilterData(popFilterData, true);
                }

                @Override
                public void onVersionClick(View view, String version) {
                    // The grade is read back from the checked item in the popup data rather than
                    // from localGrade, because a grade picked in this session is not committed
                    // yet.
                    String checkedGrade = getChecked(popFilterData.getGrade());
                    DrillFilterUtils.fillFilterPopData(filterList, checkedGrade, version,
                                                       "", "", popFilterData);
                    filterPop.setFilterData(popFilterData, true);
                }

                @Override
                public void onBookletClick(View view, String booklet) {
                    String checkedGrade = getChecked(popFilterData.getGrade());
                    String checkedVersion = getChecked(popFilterData.getVersion());
                    DrillFilterUtils.fillFilterPopData(filterList, checkedGrade, checkedVersion,
                                                       booklet, "", popFilterData);

                    filterPop.setFilterData(popFilterData, true);
                }

                @Override
                public void onSubjectClick(View view, String subject) {
                    String checkedGrade = getChecked(popFilterData.getGrade());
                    String checkedVersion = getChecked(popFilterData.getVersion());
                    String checkedBooklet = getChecked(popFilterData.getBooklet());

                    DrillFilterUtils.fillFilterPopData(filterList, checkedGrade, checkedVersion,
                                                       checkedBooklet, subject, popFilterData);
                    filterPop.setFilterData(popFilterData, true);
                    // Local fields are set first, because getChapterList, updateTip and saveChoose
                    // all read them.
                    localGrade = checkedGrade;
                    localVersion = checkedVersion;
                    localBooklet = checkedBooklet;
                    localSubject = subject;

                    getChapterList();
                    updateTip();
                    saveChoose();
                    filterPop.dismiss();
                }
            });
            filterPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    changeTipTextColor(R.color.text_color);
                }
            });
        }
    }

    /**
     * 将筛选结果本地保存
     */
    private void saveChoose() {
        // These keys match the ones read back in getFilterList; the booklet is stored under
        // "book".
        AppApplication.set("grade", localGrade);
        AppApplication.set("book", localBooklet);
        updateSaveSubject();
        AppApplication.set("version", localVersion);
    }

    /**
     * 更新保存-学科
     */
    private void updateSaveSubject() {
        AppApplication.set("subject", localSubject);
    }

    /**
     * 获取当前版别类型下,被选中的条目名称
     */
    public String getChecked(List<FilterItem> itemList) {
        // Returns the desc of the first checked item, or the empty string when none is checked.
        // For example, items A (unchecked) and B (checked) give B.
        String res = "";
        for (int i = 0; i < itemList.size(); i++) {
            FilterItem filterItem = itemList.get(i);
            if (filterItem.isChecked()) {
                res = filterItem.getDesc();
                break;
            }
        }
        return res;
    }

    /**
     * 更新条件
     */
    private void updateTip() {
        // Subject is not shown. For grade G, version V and booklet B the text is "G·VB".
        tv_grade_name.setText(localGrade + "·" + localVersion + localBooklet);
    }

    /**
     * 改变所选条件颜色
     */
    private void changeTipTextColor(int color) {
        tv_grade_name.setTextColor(ContextCompat.getColor(AppApplication.getAppContext(), color));
    }

    /**
     * 生成本地筛选器内容,取Pop默认选中值
     */
    private void generateLocalFilter() {
        // Fills each empty local value with the first option of the matching popup list. For
        // example, no saved grade and grade options [A, B] give localGrade A. Values restored from
        // storage are kept, and a null or empty list leaves the value unchanged.
        if (TextUtils.isEmpty(localGrade)) {
            List<FilterItem> grade = popFilterData.getGrade();
            if (grade != null && grade.size() > 0) {
                this.localGrade = grade.get(0).getDesc();
            }
        }

        if (TextUtils.isEmpty(localVersion)) {
            List<FilterItem> version = popFilterData.getVersion();
            if (version != null && version.size() > 0) {
                this.localVersion = version.get(0).getDesc();
            }
        }

        if (TextUtils.isEmpty(localBooklet)) {
            List<FilterItem> booklet = popFilterData.getBooklet();
            if (booklet != null && booklet.size() > 0) {
                this.localBooklet = booklet.get(0).getDesc();
            }
        }

        if (TextUtils.isEmpty(localSubject)) {
            List<FilterItem> subject = popFilterData.getSubject();
            if (subject != null && subject.size() > 0) {
                this.localSubject = subject.get(0).getDesc();
            }
        }
    }

    private void generateFilterData() {

        // Created once and then refilled in place, so the same object is shared with the popup.
        if (popFilterData == null) {
            popFilterData = new PopFilterData();
        }

        DrillFilterUtils.fillFilterPopData(filterList,
                                           localGrade, localVersion,
                                           localBooklet, localSubject, popFilterData);
    }

    /**
     * 获取筛选器数据
     */
    private void getFilterList() {
        // The whole load starts here, and the retry button in showError also calls this.
        pl.showLoading();

        Api.getDefault(1000)
           .getFilterList()
           .compose(RxSchedulers.<BaseRespose<List<FilterData>>>io_main())
           .subscribe(new RxSubscriber<BaseRespose<List<FilterData>>>(getActivity(), false) {
            @Override
            protected void _onNext(BaseRespose<List<FilterData>> listBaseRespose) {
                filterList = listBaseRespose.getData();
                // Only a null list shows the empty layout. Otherwise the code restores the saved
                // choices, builds the popup data, defaults the missing values from it and requests
                // the chapters, in that order, since each step reads what the one before set.
                if (filterList == null) {
                    pl.showEmpty(R.drawable.common_empty, "", getString(R.string.no_data));
                } else {
                    localGrade = AppApplication.get("grade", "");
                    localBooklet = AppApplication.get("book", "");
                    localSubject = AppApplication.get("subject", "");
                    localVersion = AppApplication.get("version", "");
                    generateFilterData();
                    generateLocalFilter();
                    updateTip();
                    getChapterList();
                }

            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                showError(e.getMessage());
            }
        });
    }

    /**
     * 根据筛选项获取列表数据
     */
    private void getChapterList() {
        pl.showLoading();
        // The four committed values become a JSON object with keys grade, subject, booklet and
        // version; default Gson leaves out any key whose value is null.
        Map<String, Object> map = new HashMap<>();
        map.put("grade", localGrade);
        map.put("subject", localSubject);
        map.put("booklet", localBooklet);
        map.put("version", localVersion);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                                              new Gson().toJson(map));

        Api.getDefault(1000)
           .getChapterList(body)
           .compose(RxSchedulers.<BaseRespose<List<Level0Item>>>io_main())
           .subscribe(new RxSubscriber<BaseRespose<List<Level0Item>>>(getActivity(), false) {
            @Override
            protected void _onNext(BaseRespose<List<Level0Item>> listBaseRespose) {
                List<Level0Item> data = listBaseRespose.getData();
                // A null or empty chapter list shows the empty layout and leaves the adapter's
                // previous data in place.
                if (data != null && data.size() > 0) {
                    showContent();
                    multiItemEntities = generateData(data);
                    aiDrillListAdapter.replaceData(multiItemEntities);
                } else {
                    showEmpty();
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                showError(e.getMessage());
            }
        });
    }

    /**
     * The retry button reruns getFilterList, so a failed chapter request also reloads the filter
     * options.
     */
    private void showError(String message) {
        pl.showError(R.drawable.common_load_fail, "", message, getString(R.string.re_try),
                     new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             getFilterList();
                         }
                     });
    }

    /**
     * 显示空布局
     */
    private void showEmpty() {
        pl.showEmpty(R.drawable.common_empty, "", getString(R.string.empty));
    }

    /**
     * 初始化列表
     */
    private void initRcy() {
        // The adapter starts with the field's current list; later loads go through replaceData.
        aiDrillListAdapter = new AiDrillListAdapter(multiItemEntities, ON_TYPE);
        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        rcv.setAdapter(aiDrillListAdapter);

        aiDrillListAdapter.setOnItemClickListener(new AiDrillListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String code, String title) {
                FileDataBean iFileData = new FileDataBean();
                iFileData.setCode(code);
                iFileData.setGroupname(title);
                getParent().notifyChildDataChange(6,6,iFileData);
                getParent().showProperFrg(6, false);
            }
        });
    }

    /**
     * 显示列表内容
     */
    private void showContent() {
        pl.showContent();
    }


    @Override
    public int getType() {
        return 108;
    }

    @Override
    public IParent getParent() {
        // The host must be AssignHomeWorkActivity, or this cast throws ClassCastException.
        return (AssignHomeWorkActivity) getActivity();
    }

    @Override
    public void notifyCheck(int type, int frgType) {

    }
    /**
     * 根据接口请求的数据创建data
     */
    private ArrayList<MultiItemEntity> generateData(List<Level0Item> item) {
        // Builds a flat list of top-level items, each carrying its children as sub-items for the
        // expandable adapter.
        ArrayList<MultiItemEntity> res = new ArrayList<>();

        if (item != null && item.size() > 0) {
            Level0Item level0Item;
            Level1Item level1Item;
            Level2Item level2Item;

            for (int i = 0; i < item.size(); i++) {
                level0Item = item.get(i);

                if (level0Item != null) {
                    ArrayList<Level1Item> children = level0Item.getChildren();
                    // A top-level item is added only when it has at least one child; null items
                    // and childless items are dropped.
                    if (children != null && children.size() > 0) {

                        for (int j = 0; j < children.size(); j++) {
                            level1Item = children.get(j);

                            // The first child gets the first-line flag and the last child gets the
                            // tail-line flag; with a single child both flags are set.
                            if (j == 0 && level1Item != null) {
                                level1Item.setFirstLineVis(true);
                            }

                            if (j == children.size() - 1 && level1Item != null) {
                                level1Item.setTailLineVis(true);
                            }

                            if (level1Item != null) {

                                // Grandchildren get the first and tail flags the same way, plus
                                // the mid-line flag when their parent is the last child. A child
                                // with no grandchildren gets the expanded-icon flag instead.
                                ArrayList<Level2Item> grandchildren = level1Item.getChildren();
                                if (grandchildren != null && grandchildren.size() > 0) {

                                    for (int m = 0; m < grandchildren.size(); m++) {
                                        level2Item = grandchildren.get(m);
                                        if (level2Item != null) {
                                            if (m == 0) {
                                                level2Item.setFirstLineVis(true);
                                            }

                                            if (m == grandchildren.size() - 1) {
                                                level2Item.setTailLineVis(true);
                                            }

                                            if (j == children.size() - 1) {
                                                level2Item.setMidLineVis(true);
                                            }

                                            level1Item.addSubItem(level2Item);
                                        }
                                    }
                                } else {
                                    level1Item.setExpandedIcon(true);
                                }

                                // Null grandchildren are skipped. The items from the response are
                                // changed in place and reused in the result.
                                level0Item.addSubItem(level1Item);
                            }
                        }
                        res.add(level0Item);
                    }
                }
            }
        }
        return res;
    }
}
