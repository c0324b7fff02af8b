/*
 * Edits visibility and detail settings for either one micro-lesson or a batch, chosen by the
 * "from_where" extra. initView reads the intent extras, sets up the title bar and loads the edit
 * details for the mode; when they arrive, showEdit builds a sectioned RecyclerView whose sections
 * each hold part of the form. On Save, the section request maps are gathered into a LastSelectOpen
 * sent as "public", together with the detail fields in single mode or the resource id list in
 * batch mode. The sections exist only after the load succeeds, and saving does nothing before
 * that. A single-lesson save also posts a "modify_one_success" event before closing.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.google.gson.Gson;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.EditTinyClassDetail;
import net.ixrito.wkzjapp.bean.LastSelectOpen;
import net.ixrito.wkzjapp.bean.event.ModifyOneTinyClassEvent;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.ui.mine.section.GroupClassSection;
import net.ixrito.wkzjapp.ui.mine.section.SchoolClassSection;
import net.ixrito.wkzjapp.ui.mine.section.SchoolSection;
import net.ixrito.wkzjapp.ui.mine.section.TinyClassDetailSection;
import net.ixrito.wkzjapp.ui.mine.section.WKZJSection;
import net.ixrito.wkzjapp.widegt.sectioned.SectionedRecyclerViewAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NewModifyTinyClassActivity extends BaseActivity {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.rv)
    RecyclerView rv;
    //数据部分
    private MyTinyClass mytinyclass;
    /**
     * Mode key, "from_muti_tc_modify" or "from_singe_tc_modify"; with any other value nothing is
     * loaded and Save does nothing.
     */
    private String from_where;
    //标签内容
    private ArrayList<Integer> resIds;
    /**
     * Tag level from the intent, passed unchanged into the modify event.
     */
    private int level;
    /**
     * Null until showEdit runs; both save methods check it, so pressing Save before the details
     * arrive sends nothing.
     */
    private SectionedRecyclerViewAdapter adapter;
    //订制分组
    private TinyClassDetailSection tinyClassDetailSection;
    private WKZJSection wkzjSection;
    private SchoolSection schoolSection;
    private SchoolClassSection schoolClassSection;
    private GroupClassSection groupClassSection;

    @Override
    public int getLayoutId() {
        return R.layout.act_new_modify_tiny_class;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        mytinyclass = getIntent().getParcelableExtra("mytinyclass");
        from_where = getIntent().getStringExtra("from_where");
        level = getIntent().getIntExtra("tag_level", 0);
        resIds = getIntent().getIntegerArrayListExtra("tag_array_integer");
        initHeader();
        getEditTinyClassDetail();
    }

    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.modify_tiny_class));
        ntb.setRightTitle("保存");
        ntb.setRightTitleVisibility(true);
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setConcurrenceView(view);
                // Save dispatches on the same mode key used for loading, so the request matches
                // the data that was shown.
                switch (from_where) {
                    case "from_muti_tc_modify":
                        requestSaveMutil();
                        break;
                    case "from_singe_tc_modify":
                        requestSaveSingle();
                        break;
                }
            }
        });
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void requestSaveMutil() {
        if (adapter != null) {
            Map<String, Object> map = new HashMap<>();
            // A batch save sends the resid list plus the "public" settings and no per-lesson
            // detail fields.
            map.put("resid", resIds);
            LastSelectOpen lastSelectPublic = new LastSelectOpen();
            // wkzjSection is created in the same showEdit call that sets adapter, so it exists
            // whenever this branch runs.
            lastSelectPublic.setPlatform("" + wkzjSection.getRequestMap().get("platform"));
            // Missing sections fall back to school "0" and empty class and group lists; e.g. data
            // with an empty school and a null class list gives school "0" and class [].
            lastSelectPublic.setSchool(schoolSection == null ? "0" : "" + schoolSection.getRequestMap().get("school"));
            lastSelectPublic.setClassX(schoolClassSection == null ? new ArrayList<Integer>() : (List<Integer>) schoolClassSection.getRequestMap().get("class"));
            lastSelectPublic.setGroup(groupClassSection == null ? new ArrayList<Integer>() : (List<Integer>) groupClassSection.getRequestMap().get("group"));
            map.put("public", lastSelectPublic);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
            KLog.i("eee", new Gson().toJson(map));
            Api.getDefault(1000)
                    .editMutilVideoDetail(requestBody)
                    .compose(RxSchedulers.<BaseRespose>io_main())
                    .subscribe(new RxSubscriber<BaseRespose>(this) {
                        @Override
                        protected void _onNext(BaseRespose baseRespose) {
                            ToastUitl.showShort(baseRespose.getMsg());
                            finish();
                        }
                    });

        }
    }

    private void requestSaveSingle() {
        if (adapter != null) {
            Map<String, Object> map = new HashMap<>();
            // The detail section exists only in single mode, and its fields are merged at the top
            // level of the body next to "public".
            if (tinyClassDetailSection != null) {
                map.putAll(tinyClassDetailSection.getRequestMap());
            }
            LastSelectOpen lastSelectPublic = new LastSelectOpen();
            lastSelectPublic.setPlatform("" + wkzjSection.getRequestMap().get("platform"));
            lastSelectPublic.setSchool(schoolSection == null ? "0" : "" + schoolSection.getRequestMap().get("school"));
            lastSelectPublic.setClassX(schoolClassSection == null ? new ArrayList<Integer>() : (List<Integer>) schoolClassSection.getRequestMap().get("class"));
            lastSelectPublic.setGroup(groupClassSection == null ? new ArrayList<Integer>() : (List<Integer>) groupClassSection.getRequestMap().get("group"));
            map.put("public", lastSelectPublic);
            // The "isbase64" flag is sent only by the single-lesson save.
            map.put("isbase64", true);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
            KLog.i("eee", new Gson().toJson(map));
            Api.getDefault(1000)
                    .editTinyClass(requestBody)
                    .compose(RxSchedulers.<BaseRespose>io_main())
                    .subscribe(new RxSubscriber<BaseRespose>(this) {
                        @Override
                        protected void _onNext(BaseRespose baseRespose) {
                            ToastUitl.showShort(baseRespose.getMsg());
                            // The event is posted before finish so that listeners get the edited
                            // fields; postModify reads tinyClassDetailSection, which single mode
                            // always creates in showEdit.
                            postModify();
                            finish();
                        }
                    });

        }
    }

    private void postModify() {
        Map<String, Object> map = tinyClassDetailSection.getRequestMap();
        // Builds the event from the detail section's current form values, with an empty string as
        // the fifth argument and the tag level from the intent.
        ModifyOneTinyClassEvent event = new ModifyOneTinyClassEvent(
                (String) map.get("gradedesc"),
                (String) map.get("subjectdesc"),
                (String) map.get("bookletdesc"),
                (String) map.get("title"),
                "",
                (String) map.get("resdesc"),
                level
        );
        mRxManager.post("modify_one_success", event);
    }


    private void getEditTinyClassDetail() {
        switch (from_where) {
            case "from_muti_tc_modify":
                getMutilData();
                break;
            case "from_singe_tc_modify":
                getSingleData();
                break;
        }
    }

    /**
     * Batch mode has no per-lesson data, so the public settings from the response are wrapped in
     * an EditTinyClassDetail so that showEdit can treat both modes alike.
     */
    private void getMutilData() {
        Api.getDefault(1000)
                .getEditMutilVideoDetail()
                .compose(RxSchedulers.<BaseRespose<LastSelectOpen>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<LastSelectOpen>>(this) {
                    @Override
                    protected void _onNext(BaseRespose<LastSelectOpen> lastselectpublicBaseRespose) {
                        EditTinyClassDetail editTinyClassDetail = new EditTinyClassDetail();
                        editTinyClassDetail.setPublicX(lastselectpublicBaseRespose.getData());
                        showEdit(editTinyClassDetail);
                    }
                });
    }

    private void getSingleData() {
        Map<String, Object> map = new HashMap<>();
        // Single mode requests details for the resid of the lesson passed in.
        map.put("resid", mytinyclass.getResid());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000)
                .getEditVideoDetail(requestBody)
                .compose(RxSchedulers.<BaseRespose<EditTinyClassDetail>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<EditTinyClassDetail>>(this) {
                    @Override
                    protected void _onNext(BaseRespose<EditTinyClassDetail> editTinyClassDetailBaseRespose) {
                        showEdit(editTinyClassDetailBaseRespose.getData());
                    }
                });
    }

    private void showEdit(final EditTinyClassDetail data) {
        // A fresh adapter on each call; assigning it here is what enables Save.
        adapter = new SectionedRecyclerViewAdapter();
        switch (from_where) {
            case "from_muti_tc_modify":

                break;
            case "from_singe_tc_modify":
                // The detail section is added first, so in single mode it sits at the top above
                // the visibility sections.
                tinyClassDetailSection = new TinyClassDetailSection(NewModifyTinyClassActivity.this, data, mytinyclass, mRxManager);
                adapter.addSection(tinyClassDetailSection);
                break;
            default:
                break;
        }
        wkzjSection = new WKZJSection(data);
        adapter.addSection(wkzjSection);
        // Optional sections are added only when the loaded settings hold a non-empty school, a
        // non-null class list or a non-null group list; otherwise their fields stay null and the
        // save defaults apply.
        if (!TextUtils.isEmpty(data.getPublicX().getSchool())) {
            schoolSection = new SchoolSection(data);
            adapter.addSection(schoolSection);
        }
        if (data.getPublicX().getClassX() != null) {
            schoolClassSection = new SchoolClassSection(this, data);
            adapter.addSection(schoolClassSection);
        }
        if (data.getPublicX().getGroup() != null) {
            groupClassSection = new GroupClassSection(this, data);
            adapter.addSection(groupClassSection);
        }
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
    }
}
