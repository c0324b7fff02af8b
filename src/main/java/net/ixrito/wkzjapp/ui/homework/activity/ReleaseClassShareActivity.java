/*
 * Shows the classes returned by getSimpleCls as a checklist and shares the already selected
 * resources or tiny classes with the ticked ones. initView reads the "type" extra first because
 * initHeader and click both switch on it. It then builds the list and loads the classes into the
 * adapter. Checkbox and row taps keep clsidList and each item's choose flag in step, and classes
 * with no students cannot be picked. The release button sends the ids held by the application's
 * global variable holder together with clsidList as a JSON body. On success it posts an event
 * carrying the first chosen class id and closes the screen.
 */
package net.ixrito.wkzjapp.ui.homework.activity;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.ClassPreview;
import net.ixrito.wkzjapp.bean.event.ReleaseEven;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;
import net.ixrito.wkzjapp.widegt.CircleImageView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Lets the user pick classes to share the selected resources or tiny classes with.
 */

public class ReleaseClassShareActivity extends BaseActivity {
    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.tv_release_resource)
    AppCompatTextView tv_release_resource;
    private CommonRecycleViewAdapter<ClassPreview> adapter;
    /**
     * Starts empty and is the list first handed to the adapter; loaded rows arrive later through
     * adapter.replaceAll.
     */
    private ArrayList<ClassPreview> classList = new ArrayList<>();
    /**
     * Ids of the ticked classes in the order they were ticked. The whole list is sent as "clsid",
     * and its first entry goes into the success event.
     */
    private List<Integer> clsidList = new ArrayList<>();


    /**
     * "assign_resource" or "assign_tiny_class" picks the title, the button text and which release
     * call runs. Any other string leaves the title blank and makes the button do nothing after its
     * empty-selection check.
     */
    private String type;

    @Override
    public int getLayoutId() {
        return R.layout.act_release_resource;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Must be set before initHeader runs, since initHeader switches on it.
        type = getIntent().getStringExtra("type");
        initHeader();
        initRecyclerView();
        loadData();
    }

    private void loadData() {
        Api.getDefault(1000).getSimpleCls()
                .compose(RxSchedulers.<BaseRespose<List<ClassPreview>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<ClassPreview>>>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose<List<ClassPreview>> listBaseRespose) {
                        adapter.replaceAll(listBaseRespose.getData());
                    }
                });
    }

    private void initRecyclerView() {
        // convert runs on every bind, including recycled rows, so listeners, enabled state,
        // background and check state are all reset here from the ClassPreview each time.
        adapter = new CommonRecycleViewAdapter<ClassPreview>(mContext, R.layout.item_release_homework_cls, classList) {
            @Override
            public void convert(ViewHolderHelper helper, final ClassPreview classPreview) {
                TextView tv_cls_name = helper.getView(R.id.tv_cls_name);
                // For example, a class "A" with 0 students renders as "A(0人)" in common_gray; any
                // other count uses text_color.
                tv_cls_name.setText(SpannableStringUtils.getBuilder(classPreview.getClassname() + "(" + classPreview.getStudentnum() + "人)").with(mContext)
                        .setForegroundColor(classPreview.getStudentnum() == 0 ? getResources().getColor(R.color.common_gray) : getResources().getColor(R.color.text_color))
                        .create());

                final CheckBox cb_choose = helper.getView(R.id.cb_choose);
                // Only classes with at least one student get selection listeners. An empty class
                // shows a disabled box, and tapping its row only shows a toast.
                if (classPreview.getStudentnum() > 0) {
                    cb_choose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The box has already toggled itself by the time onClick runs, so its
                            // new state decides whether to add or remove the id.
                            CheckBox c = (CheckBox) v;
                            if (c.isChecked()) {
                                clsidList.add(classPreview.getClsid());
                                classPreview.setChoose(true);
                            } else {
                                // The cast makes this List.remove(Object), which removes by value.
                                // Without it, clsid 5 in the list [12, 5] would be read as index 5
                                // and throw instead of removing the 5.
                                clsidList.remove((Integer) classPreview.getClsid());
                                classPreview.setChoose(false);
                            }
                        }
                    });

                    helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row toggles the box by hand. setChecked does not fire the box's
                            // OnClickListener, so the list update has to be repeated here.
                            cb_choose.setChecked(!cb_choose.isChecked());
                            if (cb_choose.isChecked()) {
                                clsidList.add(classPreview.getClsid());
                                classPreview.setChoose(true);
                            } else {
                                clsidList.remove((Integer) classPreview.getClsid());
                                classPreview.setChoose(false);
                            }
                        }
                    });

                    helper.setBackgroundRes(R.id.cb_choose, R.drawable.selector_check_assign_homework);
                    cb_choose.setEnabled(true);
                } else {
                    helper.setBackgroundRes(R.id.cb_choose, R.drawable.disabled);
                    cb_choose.setEnabled(false);

                    helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showShortToast("该班级内没有学生");
                        }
                    });
                }

                // Restores the tick from the model, so a recycled view does not keep another row's
                // check state.
                cb_choose.setChecked(classPreview.isChoose());

                CircleImageView iv_logo = helper.getView(R.id.iv_logo);
                ImageLoaderUtils.displayWithSignature(mContext, iv_logo, classPreview.getThumbsmall(), R.drawable.class_default_logo, R.drawable.class_default_logo,
                        AppApplication.get("class_portrait", ""));
            }
        };

        // Pull-to-refresh and load-more are turned off; loadData fetches the whole list in one
        // request with no paging.
        ir.setRefreshEnabled(false);
        ir.setLoadMoreEnabled(false);
        ir.setLayoutManager(new LinearLayoutManager(mContext));
        ir.setAdapter(adapter);
    }

    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        switch (type) {
            case "assign_resource":
                ntb.setTitleText(getString(R.string.release_resource_one_line));
                tv_release_resource.setText(getString(R.string.release_resource_one_line));
                break;
            case "assign_tiny_class":
                ntb.setTitleText(getString(R.string.release_tinyclass_one_line));
                tv_release_resource.setText(getString(R.string.release_tinyclass_one_line));
                break;
            default:
                ntb.setTitleText("");
        }
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.tv_release_resource)
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_release_resource:
                // This guard keeps clsidList non-empty before a release is sent, which the success
                // handlers rely on when they read clsidList.get(0).
                if (clsidList.size() == 0) {
                    ToastUitl.showShort("请选择要共享的班级");
                } else {
                    switch (type) {
                        case "assign_resource":
                            releaseResourceToClass();
                            break;
                        case "assign_tiny_class":
                            releaseTinyClassToClass();
                            break;
                    }
                }
                break;
        }
    }

    private void releaseTinyClassToClass() {
        Map<String, Object> map = new HashMap<>();

        // The body becomes {"resid": ids from the global holder, "clsid": [ticked class ids]} once
        // serialized by Gson.
        map.put("resid", ((AppApplication) getApplication()).getGlobalVariableHolder().getTinyClassIds());
        map.put("clsid", clsidList);
        String json = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);

        Api.getDefault(1000).releaseTinyClassToClass(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // Unlike the resource path, this one shows the server's message before
                        // posting the event and finishing.
                        ToastUitl.showShort(baseRespose.getMsg());
                        releaseTinyClassSuccess();
                    }
                });
    }

    private void releaseResourceToClass() {
        Map<String, Object> map = new HashMap<>();

        // Same body shape as the tiny-class release, but the resid value is taken from the
        // holder's resource ids.
        map.put("resid", ((AppApplication) getApplication()).getGlobalVariableHolder().getResourceIds());
        map.put("clsid", clsidList);
        String json = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);

        Api.getDefault(1000).releaseResourcesToClass(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // No toast is shown here; the event is posted and the screen closes.
                        releaseResourceSuccess();
                    }
                });
    }

    private void releaseResourceSuccess() {
        // Only the first ticked class id travels in the event, under the
        // "release_resource_success" tag; finish then closes this screen.
        mRxManager.post("release_resource_success", new ReleaseEven(clsidList.get(0)));
        finish();
    }

    private void releaseTinyClassSuccess() {
        // Mirrors releaseResourceSuccess, but uses the "release_tiny_class_success" tag.
        mRxManager.post("release_tiny_class_success", new ReleaseEven(clsidList.get(0)));
        finish();
    }
}
