/*
 * Shows the user's classes with checkboxes and saves the ticked ones as the only classes allowed
 * to see the chosen tiny classes. initView sets up an empty adapter, then fills it from
 * getSimpleClassInfo. The choice lives on each SimpleClassInfo, and save reads it back through
 * adapter.getAll. The request pairs the class ids with the tiny-class ids from "chooselist" and
 * sends permission "80". On a reply it posts the event and closes.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.HomeClassResponse;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Makes the chosen tiny classes ("chooselist", a JSON id list) open to some classes only
 * (permission "80"): the user ticks the classes; at least one must be ticked. Done is announced as
 * "modify_authority_some_success".
 */
public class ModifyTinyClassAuthorityActivity extends BaseActivity {

    /**
     * A field so save can read the same items whose choose flags the rows toggle.
     */
    private CommonRecycleViewAdapter<SimpleClassInfo> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.act_base_list;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        NormalTitleBar ntb = (NormalTitleBar) findViewById(R.id.ntb);
        ntb.setTitleText(R.string.choose_class);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ntb.setRightTitle(getString(R.string.save));
        ntb.setRightTitleVisibility(true);
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                save();
            }
        });
        // Built without data; the list stays empty until the server reply calls replaceAll.
        adapter = new CommonRecycleViewAdapter<SimpleClassInfo>(this, R.layout.item_choose_class) {
            @Override
            public void convert(ViewHolderHelper helper, final SimpleClassInfo classInfo) {
                helper.setText(R.id.tv_name, classInfo.getClassname());
                final CheckBox cb = helper.getView(R.id.cb);
                // The checkbox is set from the item on every bind, because recycled rows would
                // otherwise show another class's state.
                cb.setChecked(classInfo.isChoose());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The model is flipped first and the box copied from it, so save, which
                        // reads only the models, sees the same state as the screen.
                        classInfo.setChoose(!classInfo.isChoose());
                        cb.setChecked(classInfo.isChoose());
                    }
                });
            }
        };
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        Api.getDefault(1000).getSimpleClassInfo()
                .compose(RxSchedulers.<HomeClassResponse<List<SimpleClassInfo>>>io_main())
                .subscribe(new RxSubscriber<HomeClassResponse<List<SimpleClassInfo>>>(this, false) {
                    @Override
                    protected void _onNext(HomeClassResponse<List<SimpleClassInfo>> response) {
                        // A null data list leaves the adapter empty, and save will then refuse
                        // with the choose-class message.
                        if (response.getData() != null) {
                            adapter.replaceAll(response.getData());
                        }
                    }
                });
    }

    private void save() {
        // Collects the ids of ticked classes in list order. Example: three classes with ids 12,
        // 15, 20, where only 12 and 20 are ticked, give [12, 20].
        List<Integer> classIds = new ArrayList<>();
        for (SimpleClassInfo info : adapter.getAll()) {
            if (info.isChoose()) {
                classIds.add(info.getClsid());
            }
        }
        if (classIds.isEmpty()) {
            showShortToast(R.string.please_choose_class);
            return;
        }
        // The extra is a JSON array of integers, e.g. "[3,5]" becomes the list [3, 5]. Gson needs
        // the TypeToken to know the element type of the list.
        List<Integer> resIds = new Gson().fromJson(getIntent().getStringExtra("chooselist"), new TypeToken<List<Integer>>() {
        }.getType());
        Map<String, Object> map = new HashMap<>();
        map.put("resid", resIds);
        // Example body: resid [3,5], permittype "80" and clsid [12,20]. The order of keys in the
        // JSON follows the HashMap and is not fixed.
        map.put("permittype", "80");
        map.put("clsid", classIds);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).modifyTinyClassAutority(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        showShortToast(baseRespose.getMsg());
                        mRxManager.post("modify_authority_some_success", "");
                        finish();
                    }
                });
    }
}
