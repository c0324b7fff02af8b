/*
 * Shows a single-choice list of classes and hands the pick to listeners. initView reads the class
 * id to preselect from the launch intent, sets up the title bar and adapter, then requests the
 * class list. The reply marks the matching class as chosen before it fills the adapter. Row taps
 * move the one chosen flag kept on the SimpleClassInfo beans, and Complete posts the chosen bean
 * under "choose_class_success" and finishes.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Bind;

import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.widegt.itemdecoration.CommonItemDecorationThinLineProvider;

public class ChooseClassNameActivity extends BaseActivity {

    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.xr)
    XRecyclerView xr;
    private CommonRecycleViewAdapter<SimpleClassInfo> adapter;
    private List<SimpleClassInfo> classList;
    /**
     * Id of the class to preselect, from the "tag_class_id" extra; it is 0 when the extra is
     * absent, which matches only a class whose clsid is 0.
     */
    private int classId;

    public static Intent getLaunchIntent(Context context, int classId) {
        Intent intent = new Intent(context, ChooseClassNameActivity.class);
        intent.putExtra("tag_class_id", classId);
        return intent;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    @Override
    public int getLayoutId() {
        return R.layout.anstoques_act_choose_subject;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Order matters: classId must be set before getData, and initRcy must create the adapter
        // before the reply callback calls replaceAll or clear on it.
        classId = getIntent().getIntExtra("tag_class_id", 0);
        initHeader();
        initRcy();
        getData();
    }

    private void initHeader() {
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tb.setTitleText("选择班级");
        tb.setRightTitleVisibility(true);
        tb.setRightTitleColor(getResources().getColor(R.color.app_base_color));
        tb.setRightTitle(getString(R.string.complete));
        tb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getChooseSubject returns the first flagged item, so with nothing chosen the user
                // gets a toast and the screen stays open.
                if (getChooseSubject() == null) {
                    ToastUitl.showShort("请选择班级");
                } else {
                    // The payload is the whole SimpleClassInfo bean, not just its id or name.
                    mRxManager.post("choose_class_success", getChooseSubject());
                    finish();
                }
            }
        });
    }

    private void getData() {
        // Loads the class list asynchronously and handles the reply on the main thread; a
        // non-empty reply replaces the adapter's items, and a null or empty one empties the list.
        Api.getDefault(1000)
                .getSimpleClassInfo()
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<SimpleClassInfo>>>(this, true) {
                    @Override
                    protected void _onNext(BaseRespose<List<SimpleClassInfo>> listBaseRespose) {
                        List<SimpleClassInfo> listBaseResponseData = listBaseRespose.getData();
                        if (listBaseResponseData != null
                                && listBaseResponseData.size() > 0) {
                            // Flags only the first class whose clsid equals classId, and the break
                            // keeps the choice single even if ids repeat; for example, classId 7
                            // with ids [3, 7, 9] flags the second item.
                            for (SimpleClassInfo simpleClassInfo : listBaseResponseData) {
                                if (classId == simpleClassInfo.getClsid()) {
                                    simpleClassInfo.setChoose(true);
                                    break;
                                }
                            }
                            adapter.replaceAll(listBaseResponseData);
                        } else {
                            adapter.clear();
                        }
                    }
                });
    }

    private void initRcy() {
        classList = new ArrayList<>();
        adapter = new CommonRecycleViewAdapter<SimpleClassInfo>(this, R.layout.class_list_item_layout, classList) {
            // convert runs for each bound row, so the checkbox is reset from isChoose every time
            // and a recycled row never shows a stale check.
            @Override
            public void convert(ViewHolderHelper helper, SimpleClassInfo simpleClassInfo) {
                ImageView iv_class_logo = (ImageView) helper.getView(R.id.iv_class_logo);
                ImageLoaderUtils.display(ChooseClassNameActivity.this, iv_class_logo, simpleClassInfo.getThumbsmall(), R.drawable.class_default_logo,
                        R.drawable.class_default_logo);
                helper.setText(R.id.tv_class_name, simpleClassInfo.getClassname());
                helper.setVisible(R.id.cb, true);
                helper.setVisible(R.id.click_view, true);
                //隐藏掉右箭头的显示
                helper.setVisible(R.id.iv_back, false);
                final CheckBox cb = helper.getView(R.id.cb);
                cb.setChecked(simpleClassInfo.isChoose());
                // A tap on the overlay view or on the whole row moves the choice: every flag is
                // cleared, this bean is flagged, and notifyDataSetChanged rebinds all rows so only
                // this one shows checked. Tapping the row that is already checked does nothing, so
                // the choice can change but cannot be cleared.
                helper.getView(R.id.click_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!cb.isChecked()) {
                            unChooseAll();
                            simpleClassInfo.setChoose(true);
                            notifyDataSetChanged();
                        }
                    }
                });

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!cb.isChecked()) {
                            unChooseAll();
                            simpleClassInfo.setChoose(true);
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        };

        xr.setLayoutManager(new LinearLayoutManager(this));
        xr.addItemDecoration(CommonItemDecorationThinLineProvider.create(this, 0, 0));
        xr.setIAdapter(adapter);
    }

    /**
     * Clears the chosen flag on every item; the tap handlers then flag one item, so at most one
     * class stays chosen.
     */
    private void unChooseAll() {
        List<SimpleClassInfo> simpleClassInfoList = adapter.getAll();
        SimpleClassInfo simpleClassInfo;
        for (int i = 0; i < simpleClassInfoList.size(); i++) {
            simpleClassInfo = simpleClassInfoList.get(i);
            if (simpleClassInfo.isChoose()) {
                simpleClassInfo.setChoose(false);
            }
        }
    }

    private SimpleClassInfo getChooseSubject() {
        List<SimpleClassInfo> simpleClassInfoList = adapter.getAll();
        SimpleClassInfo simpleClassInfo;
        for (int i = 0; i < simpleClassInfoList.size(); i++) {
            simpleClassInfo = simpleClassInfoList.get(i);
            if (simpleClassInfo.isChoose()) {
                return simpleClassInfo;
            }
        }
        return null;
    }

}
