/*
 * Shows a drill chapter tree filtered by grade, version, booklet and subject. On initView the
 * fragment loads the filter tree from the API, restores the last saved choice from AppApplication,
 * fills any empty level with the first option, and then requests the chapters for that choice. The
 * popup anchored on tv_grade_name lets the user pick one level at a time, and each pick refills
 * the levels below it through DrillFilterUtils. Only a subject click commits all four values,
 * saves them and reloads the chapters. Item selections in the list are forwarded to the host
 * activity when the host is a PositAiWorkActivity.
 */
package net.ixrito.wkzjapp.newui.aidrill.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseFragment;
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
import net.ixrito.wkzjapp.newui.aidrill.activity.PositAiWorkActivity;
import net.ixrito.wkzjapp.newui.aidrill.adapter.AiDrillListAdapter;
import net.ixrito.wkzjapp.newui.aidrill.pop.DrillFilterPop;
import net.ixrito.wkzjapp.newui.aidrill.utils.DrillFilterUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

public class AiDrillFragment extends BaseFragment {
    @Bind(R.id.rcv)
    RecyclerView rcv;
    @Bind(R.id.tv_grade_name)
    AppCompatTextView tv_grade_name;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;
    private AiDrillListAdapter aiDrillListAdapter;
    private DrillFilterPop filterPop;

    /**
     * The whole filter tree returned by getFilterList. It stays null until that call succeeds, and
     * showPop does nothing while it is null or empty.
     */
    private List<FilterData> filterList;
    /**
     * A single holder that is reused throughout. It is created in generateFilterData and refilled
     * in place on every level change. Its checked flags are what getChecked reads back.
     */
    private DrillFilterPop.PopFilterData popFilterData;
    /**
     * The committed choice. It changes only when data loads or a subject is clicked. localSubject
     * starts as "" while the others start as null, and TextUtils.isEmpty treats both as empty.
     */
    private String localGrade;
    private String localSubject="";
    private String localBooklet;
    private String localVersion;

    public static Fragment newInstance() {
        return new AiDrillFragment();
    }

    /**
     * initRcy has to run before getFilterList, because the chapter callback calls replaceData on
     * the adapter that initRcy creates.
     */
    @Override
    protected void initView() {
        initRcy();
        getFilterList();
        tv_grade_name.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showPop(v);
            }
        });

    }

    /**
     * On the first open the popup shows popFilterData exactly as the load filled it. On later
     * opens the holder is first refilled from the committed local values, so picks left unfinished
     * when the popup was last dismissed are discarded. Both listeners are set again on every show.
     */
    private void showPop(View v) {
        if(filterList!=null&&filterList.size()>0){
            if(filterPop == null){
                filterPop = new DrillFilterPop(getActivity());
            }else{
                DrillFilterUtils.fillFilterPopData(filterList,localGrade,localVersion,localBooklet,localSubject,popFilterData);
            }
            filterPop.setFilterData(popFilterData,true);
            filterPop.setAlignBackground(true);
            filterPop.showPopupWindow(v);
            // The tip is highlighted while the popup is open. The dismiss listener below restores
            // text_color.
            changeTipTextColor(R.color.app_base_color);
            filterPop.setOnFilterClickListener(new DrillFilterPop.OnFilterClickListener() {
                @Override
                public void onGradeClick(View view, String grade) {
                    // Passing "" for version, booklet and subject makes the utility rebuild the
                    // lower levels for the newly chosen grade.
                    DrillFilterUtils.fillFilterPopData(filterList,grade,"","","",popFilterData);
                    filterPop.setFilterData(popFilterData,true);

                }

                @Override
                public void onVersionClick(View view, String version) {
                    // The committed grade is unchanged until a subject is picked.
                    String checkedGrade = getChecked(popFilterData.getGrade());
                    DrillFilterUtils.fillFilterPopData(filterList,checkedGrade,version,"","",popFilterData);
                    filterPop.setFilterData(popFilterData,true);
                }

                @Override
                public void onBookletClick(View view, String booklet) {
                    // The grade and version come from the checked flags in the popup, not from the
                    // committed fields. An uncommitted grade pick therefore carries down to this
                    // level.
                    String checkedGrade = getChecked(popFilterData.getGrade());
                    String checkedVersion = getChecked(popFilterData.getVersion());
                    DrillFilterUtils.fillFilterPopData(filterList,checkedGrade,checkedVersion,booklet,"",popFilterData);
                    filterPop.setFilterData(popFilterData,true);
                }

                @Override
                public void onSubjectClick(View view, String subject) {
                    String checkedGrade = getChecked(popFilterData.getGrade());
                    String checkedVersion = getChecked(popFilterData.getVersion());
                    String checkedBooklet = getChecked(popFilterData.getBooklet());
                    DrillFilterUtils.fillFilterPopData(filterList,checkedGrade,checkedVersion,checkedBooklet,subject,popFilterData);
                    filterPop.setFilterData(popFilterData,true);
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
     * getFilterList reads these same keys back on the next load. Note that the booklet is stored
     * under "book".
     */
    private void saveChoose() {
        AppApplication.set("grade", localGrade);
        AppApplication.set("book", localBooklet);
        updateSaveSubject();
        AppApplication.set("version", localVersion);
    }
    private void updateSaveSubject(){
        AppApplication.set("subject", localSubject);
    }
    /**
     * Returns the desc of the first checked item, or "" when no item is checked. itemList must not
     * be null.
     */
    public String getChecked(List<DrillFilterPop.FilterItem> itemList) {
        String value = "";
        for (int i = 0; i < itemList.size(); i++) {
            DrillFilterPop.FilterItem filterItem = itemList.get(i);
            if (filterItem.isChecked()) {
                value = filterItem.getDesc();
                break;
            }
        }
        return value;
    }


    /**
     * The subject is not shown. For example, grade "G", version "V" and booklet "B" give "G·VB".
     */
    private void updateTip() {
        tv_grade_name.setText(localGrade + "·" + localVersion + localBooklet);
    }

    private void changeTipTextColor(int color) {
        tv_grade_name.setTextColor(ContextCompat.getColor(AppApplication.getAppContext(), color));
    }

    /**
     * Each level that is still empty after restoring the saved choice takes the desc of the first
     * option in popFilterData. This is why it runs after generateFilterData. Levels that already
     * have a value are kept.
     */
    private void generateLocalFilter() {
        if (TextUtils.isEmpty(localGrade)) {
            List<DrillFilterPop.FilterItem> grade = popFilterData.getGrade();
            if (grade != null && grade.size() > 0) {
                localGrade = grade.get(0).getDesc();
            }
        }

        if (TextUtils.isEmpty(localVersion)) {
            List<DrillFilterPop.FilterItem> version = popFilterData.getVersion();
            if (version != null && version.size() > 0) {
                localVersion = version.get(0).getDesc();
            }
        }

        if (TextUtils.isEmpty(localBooklet)) {
            List<DrillFilterPop.FilterItem> booklet = popFilterData.getBooklet();
            if (booklet != null && booklet.size() > 0) {
                localBooklet = booklet.get(0).getDesc();
            }
        }

        if (TextUtils.isEmpty(localSubject)) {
            List<DrillFilterPop.FilterItem> subject = popFilterData.getSubject();
            if (subject != null && subject.size() > 0) {
                localSubject = subject.get(0).getDesc();
            }
        }
    }

    /**
     * The holder is created only once. Later calls refill the same object, so any popup that
     * already holds it sees the new data.
     */
    private void generateFilterData() {
        if (popFilterData == null) {
            popFilterData = new DrillFilterPop.PopFilterData();
        }
        DrillFilterUtils.fillFilterPopData(filterList, localGrade, localVersion, localBooklet, localSubject, popFilterData);
    }

    /**
     * Shows the loading state first. Null data leads to the empty state. Otherwise the sequence
     * is: restore the saved values, build the popup data, fill the defaults, show the tip, and
     * finally fetch the chapters, which replaces the loading state.
     */
    private void getFilterList() {
        pl.showLoading();
        Api.getDefault(1000).getFilterList()
                .compose(RxSchedulers.<BaseRespose<List<FilterData>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<FilterData>>>(getActivity(),false) {
                    @Override
                    protected void _onNext(BaseRespose<List<FilterData>> listBaseRespose) {
                        filterList = listBaseRespose.getData();
                        if(filterList==null){
                            pl.showEmpty(R.drawable.common_empty, "", getString(R.string.no_data));
                        }else{
                            // An empty string is the default for each key. generateLocalFilter
                            // later replaces these empty values with the first option.
                            localGrade = AppApplication.get("grade","");
                            localBooklet = AppApplication.get("book","");
                            localSubject = AppApplication.get("subject","");
                            localVersion = AppApplication.get("version","");
                            generateFilterData();
                            generateLocalFilter();
                            updateTip();
                            getChapterList();
                        }

                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // The "" concatenation turns a null message into the text "null" rather
                        // than passing null.
                        showError(e.getMessage()+"");
                    }
                });

    }


    /**
     * Sends the committed choice as a JSON object with the keys grade, subject, booklet and
     * version, serialized by Gson from a HashMap. A non-empty result replaces the adapter's data.
     * A null or empty result shows the empty state instead.
     */
    private void getChapterList() {
        pl.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("grade", localGrade);
        map.put("subject", localSubject);
        map.put("booklet", localBooklet);
        map.put("version", localVersion);

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));

        Api.getDefault(1000).getChapterList(body)
                .compose(RxSchedulers.<BaseRespose<List<Level0Item>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<Level0Item>>>(getActivity(), false) {
                    @Override
                    protected void _onNext(
                            BaseRespose<List<Level0Item>> listBaseRespose) {
                        List<Level0Item> data = listBaseRespose.getData();
                        if (data != null && data.size() > 0) {
                            // The field is replaced with the newly built list, and replaceData
                            // then hands that list to the adapter.
                            multiItemEntities = generateData(data);
                            aiDrillListAdapter.replaceData(multiItemEntities);
                            showContent();
                        } else {
                            showEmpty();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        showError(e.getMessage()+"");
                    }
                });

    }

    /**
     * The retry button always restarts from getFilterList, even after a chapter failure. A retry
     * therefore reloads the filters and the saved choice before fetching the chapters again.
     */
    private void showError(String msg) {
        pl.showError(R.drawable.common_load_fail, "", msg,

                getString(R.string.re_try), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFilterList();
            }
        });
    }

    private void showEmpty() {
        pl.showEmpty(R.drawable.common_empty, "", getString(R.string.empty));
    }

    private void showContent() {
        pl.showContent();
    }
    /**
     * The adapter starts with the multiItemEntities list, which is empty at this point. The
     * selection listener passes the selected set to the host only when the host is a
     * PositAiWorkActivity, and it does nothing for any other host.
     */
    private void initRcy() {
        aiDrillListAdapter = new AiDrillListAdapter(multiItemEntities,0);
        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        rcv.setAdapter(aiDrillListAdapter);
        aiDrillListAdapter.setOnSelectItemClickListener(new AiDrillListAdapter.OnSelectItemClickListener() {
            @Override
            public void onItemClick(HashSet<Integer> selectEntities) {
                Log.i("fengL","selectEntities=" + selectEntities.size());
                FragmentActivity activity = getActivity();
                if(activity!=null&&activity instanceof PositAiWorkActivity){
                    PositAiWorkActivity positAiWorkActivity= (PositAiWorkActivity) activity;
                    positAiWorkActivity.setDescNum(selectEntities);
                }
            }
        });
    }

    @Override
    public void initPresenter() {

    }


    @Override
    protected int getLayoutResource() {
        return R.layout.assign_frg_ai_drill;
    }


    /**
     * Although it is declared here, this field is initialized when the fragment is constructed.
     * That is before initView, so initRcy receives a non-null list.
     */
    private ArrayList<MultiItemEntity> multiItemEntities = new ArrayList<>();

    /**
     * Walks the three levels and sets the line flags for the tree. Among each level-0 item's
     * children, the first level-1 item gets the first-line flag and the last gets the tail flag,
     * so a single child gets both. Level-2 items get the first and tail flags within their own
     * parent, plus the middle-line flag when their parent is the last level-1 item. For example,
     * children [a, b] where b has [x, y] give: a first, b tail, x first and middle, y tail and
     * middle.
     */
    private ArrayList<MultiItemEntity> generateData(List<Level0Item> item) {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        if (item != null && item.size() > 0) {
            for (int i = 0; i < item.size(); i++) {
                Level0Item level0Item = item.get(i);
                if (level0Item != null) {
                    ArrayList<Level1Item> children = level0Item.getChildren();
                    if (children != null && children.size() > 0) {
                        for (int j = 0; j < children.size(); j++) {
                            Level1Item level1Item = children.get(j);
                            // The flags use the index in the list, so the item at position 0 or at
                            // the last position receives the flag only when it is not null.
                            if (j == 0 && level1Item != null) {
                                level1Item.setFirstLineVis(true);
                            }
                            if (j == children.size() - 1 && level1Item != null) {
                                level1Item.setTailLineVis(true);
                            }
                            if (level1Item != null) {
                                ArrayList<Level2Item> grandchildren = level1Item.getChildren();
                                if (grandchildren != null && grandchildren.size() > 0) {
                                    for (int m = 0; m < grandchildren.size(); m++) {
                                        Level2Item level2Item = grandchildren.get(m);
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
                                }else{
                                    // A level-1 item with no grandchildren gets the expanded-icon
                                    // flag instead.
                                    level1Item.setExpandedIcon(true);
                                }
                                level0Item.addSubItem(level1Item);
                            }
                        }
                        // A level-0 item is added only when its children list is non-empty. Items
                        // whose children list is null or empty are left out of the result.
                        res.add(level0Item);
                    }
                }
            }

        }
        return res;
    }
}
