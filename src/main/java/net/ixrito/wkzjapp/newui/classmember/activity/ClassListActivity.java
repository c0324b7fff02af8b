/*
 * Shows the user's classes in a pull-to-refresh list and, on a tap, opens a different screen
 * depending on the "type" extra set by getLaunchIntent. initView reads that type, then initRcy
 * builds the adapter over classList, wires the recycler view and calls autoRefresh, which sets the
 * page bean's refresh flag and shows the indicator. Loading itself happens in onRefresh, the
 * callback registered with the view, which also sets the flag and calls getData. getData replaces
 * or clears the rows, and stopRefreshing resets the flag and hides the indicator on success, empty
 * result or error. The page bean's refresh flag is the shared state that keeps autoRefresh and
 * stopRefreshing from acting twice.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.widegt.itemdecoration.CommonItemDecorationThinLineProvider;

public class ClassListActivity extends BaseActivity implements OnRefreshListener {
    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.tb)
    TitleBar tb;
    private List<SimpleClassInfo> classList;
    private CommonRecycleViewAdapter<SimpleClassInfo> adapter;
    /**
     * Navigation code from the launch intent: "2" opens class members, "1" class resources, "0"
     * the tiny-class screen; null, empty or any other value makes row taps do nothing.
     */
    private String type;

    /**
     * The extra key "type" must match the one read in initView; pass "0", "1" or "2" for taps to
     * navigate.
     */
    public static Intent getLaunchIntent(Context context, String type) {
        Intent intent = new Intent(context, ClassListActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_class_list;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Null when the activity is started without the extra, which is why the tap handler checks
        // it with TextUtils.isEmpty.
        type = getIntent().getStringExtra("type");
        initTitle();
        initRcy();
    }

    private void initTitle() {
        tb.setTitleText("班级");
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    private void initRcy() {
        // Backing list handed to the adapter; later updates go through the adapter's replaceAll
        // and clear.
        classList = new ArrayList<>();
        adapter = new CommonRecycleViewAdapter<SimpleClassInfo>(this, R.layout.class_list_item_layout, classList) {
            @Override
            public void convert(ViewHolderHelper helper, final SimpleClassInfo simpleClassInfo) {
                ImageView iv_class_logo = (ImageView) helper.getView(R.id.iv_class_logo);
                // The default class logo is passed for both fallback image slots of the loader.
                ImageLoaderUtils.display(ClassListActivity.this, iv_class_logo, simpleClassInfo.getThumbsmall(), R.drawable.class_default_logo,
                        R.drawable.class_default_logo);
                helper.setText(R.id.tv_class_name, simpleClassInfo.getClassname());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(type)) {

                            if ("2".equals(type)) {
                                JumpManager.getInstance().toClassMember(ClassListActivity.this, simpleClassInfo);
                            } else if ("1".equals(type)) {
                                // Opens class resources for this class's clsid with the two zero
                                // arguments, the resource title string and the class's createflag.
                                JumpManager.getInstance().toClassRescource(ClassListActivity.this, simpleClassInfo.getClsid(), 0, 0, getString(R.string.class_res), simpleClassInfo.getCreateflag());
                            } else if ("0".equals(type)) {
                                JumpManager.getInstance().toClassTinyClass(ClassListActivity.this, simpleClassInfo.getClsid(), 0, 0, getString(R.string.class_tiny_class), simpleClassInfo.getCreateflag(), false);

                            }
                        }
                    }
                });
                // Both branches are needed because rows are reused: without the hide branch a row
                // with no classid would keep the id text of an earlier row.
                if (!TextUtils.isEmpty(simpleClassInfo.getClassid())) {
                    helper.setText(R.id.tv_class_id, "班级号：" + simpleClassInfo.getClassid());
                    helper.setVisible(R.id.tv_class_id, true);
                } else {
                    helper.setVisible(R.id.tv_class_id, false);

                }
            }

        };
        // The adapter must exist before autoRefresh runs, since autoRefresh returns early when xr
        // or adapter is null.
        xr.setOnRefreshListener(this);
        xr.setLayoutManager(new LinearLayoutManager(this));
        xr.addItemDecoration(CommonItemDecorationThinLineProvider.create(this, 0, 0));
        xr.setIAdapter(adapter);
        // Runs last so the list is fully wired before the refresh indicator is shown.
        autoRefresh();

    }


    @Override
    public void onRefresh() {
        // Sets the flag for refreshes started by pulling down, so stopRefreshing later sees it and
        // hides the indicator.
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    private void getData() {
        Api.getDefault(1000).getSimpleClassInfo()
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<SimpleClassInfo>>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<SimpleClassInfo>> listBaseRespose) {
                        List<SimpleClassInfo> list = listBaseRespose.getData();
                        // A non-empty list replaces all rows; a null or empty list clears the
                        // adapter so stale classes don't linger.
                        if (list != null && list.size() > 0) {
                            stopRefreshing();
                            adapter.replaceAll(list);
                        } else {
                            adapter.clear();
                            stopRefreshing();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // The base handler processes the message first; stopping the refresh
                        // afterwards keeps the indicator from spinning forever after a failed
                        // request.
                        super._onError(message);
                        stopRefreshing();
                    }
                });
    }

    private void autoRefresh() {
        if (xr == null || adapter == null) {
            return;
        }
        // Only acts when no refresh is flagged yet, so repeated calls don't restart the indicator.
        if (!adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(true);
            xr.setRefreshing(true);
        }
    }

    private void stopRefreshing() {
        if (xr == null || adapter == null) {
            return;
        }
        // Only acts while the flag is set, so calling it twice (or after an error) is a no-op.
        if (adapter.getPageBean().isRefresh()) {
            xr.setRefreshing(false);
            adapter.getPageBean().setRefresh(false);
        }
    }
}
