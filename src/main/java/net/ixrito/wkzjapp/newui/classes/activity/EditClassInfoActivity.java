/*
 * Lets the user rename a class and pick its grade, then saves both to the server. initView wires
 * up the title bar, a collapsible two-level grade picker and the starting values, which come from
 * the IClass passed in the intent; the save action checks the name and hands off to doRequest. The
 * picker keeps the selected grade type in prePosition: choosing a type swaps the grade grid to
 * that type's list, and choosing a grade writes it into tv_class_type, which is the value that
 * gets saved. On a successful update the new name is broadcast through mRxManager and returned to
 * the caller as the activity result before the activity finishes.
 */
package net.ixrito.wkzjapp.newui.classes.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.DividerItemDecoration;
import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.UpdateClassNameEven;
import net.ixrito.wkzjapp.bean.interf.IClass;
import net.ixrito.wkzjapp.widegt.edittext.ClearEditText;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EditClassInfoActivity extends BaseActivity {
    @Bind(R.id.class_ntb)
    TitleBar ntb;
    @Bind(R.id.ir_class_type)
    RecyclerView ir_class_type;
    @Bind(R.id.arrow)
    ImageView arrow;
    @Bind(R.id.ir_class)
    RecyclerView ir_class;
    @Bind(R.id.et)
    ClearEditText et;
    @Bind(R.id.tv_class_type)
    TextView tv_class_type;
    @Bind(R.id.ll_class_choose)
    LinearLayout ll_class_choose;


    /**
     * Index i of GRADE_TYPE names the type whose grades sit at index i of GRADE_TYPE_ITEMS, so
     * both lists must keep the same length and order; a type click looks up its grades by that
     * shared position.
     */
    private static List<String> GRADE_TYPE = Arrays.asList("基教", "职教", "高教", "其他");
    private static List<List<String>> GRADE_TYPE_ITEMS = Arrays.asList(
            Arrays.asList("一年级", "二年级", "三年级", "四年级", "五年级", "六年级", "七年级", "八年级", "九年级", "高一",
                    "高二", "高三"),
            Arrays.asList("职教一年级", "职教二年级", "职教三年级", "职教四年级", "职教五年级"),
            Arrays.asList("大一", "大二", "大三", "大四", "大五", "研一", "研二", "研三"),
            Arrays.asList("职业培训"));
    private CommonRecycleViewAdapter<String> type_adapter;
    private CommonRecycleViewAdapter<String> class_adapter;
    /**
     * Position of the highlighted grade type. It starts at 0 because the grade grid is first
     * filled from GRADE_TYPE_ITEMS.get(0).
     */
    private int prePosition = 0;

    /**
     * Shown when the passed class has no grade description; it belongs to the first type's list,
     * which is the list displayed on open.
     */
    private static String DEFAULT_GRADEDESC = "七年级";

    /**
     * Read from the intent in initView. The save action and doRequest use its id and validflag, so
     * it must be set before either of them runs.
     */
    private IClass classPreview;

    @Override
    public int getLayoutId() {
        return R.layout.classes_act_edit_class_info;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    @Override
    public void initView() {
        ntb.setBackVisibility(true);
        ntb.setRightTitle(getString(R.string.save));
        ntb.setRightTitleVisibility(true);
        ntb.setTitleText(getString(R.string.class_change_name));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values are trimmed, but only the name is checked, because tv_class_type
                // already holds a stored or default grade by the time save can be tapped.
                String classname = et.getText().toString().trim();
                String gradedesc = tv_class_type.getText().toString().trim();
                if (TextUtils.isEmpty(classname)) {
                    showShortToast(R.string.error_classname_required);
                } else {
                    doRequest(classPreview.getClsid(), classname, gradedesc);
                }
            }
        });
        tv_class_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the picker panel, pointing the arrow down while the panel is open and
                // right while it is closed.
                if (ll_class_choose.getVisibility() == View.GONE) {
                    arrow.setImageResource(R.drawable.arrow_down_20);
                    ll_class_choose.setVisibility(View.VISIBLE);
                } else {
                    arrow.setImageResource(R.drawable.arrow_right_20);
                    ll_class_choose.setVisibility(View.GONE);
                }
            }
        });

        type_adapter = new CommonRecycleViewAdapter<String>(this, R.layout.item_class_type) {
            @Override
            public void convert(ViewHolderHelper helper, String item) {
                // Only the row at prePosition is drawn white and every other type row is gray;
                // that colour is how the current selection shows.
                int position = getPosition(helper);
                if (position == prePosition) {
                    helper.getView(R.id.tv_type).setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    helper.getView(R.id.tv_type).setBackgroundColor(getResources().getColor(R.color.gray));
                }
                helper.setText(R.id.tv_type, item);
            }
        };
        class_adapter = new CommonRecycleViewAdapter<String>(this, R.layout.item_class) {
            @Override
            public void convert(ViewHolderHelper helper, String item) {
                helper.setText(R.id.tv_class, item);
            }
        };
        ir_class_type.setAdapter(type_adapter);
        ir_class_type.setLayoutManager(new LinearLayoutManager(this));
        ir_class_type.addItemDecoration(new DividerItemDecoration(mContext, 1));
        ir_class.setAdapter(class_adapter);
        // Three columns, so the twelve grades of the first type fill four rows.
        ir_class.setLayoutManager(new GridLayoutManager(this, 3));

        type_adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object data, int position) {
                // Clicking the type that is already selected does nothing. Otherwise the grade
                // grid is replaced and the whole type list is redrawn, so both the old row and the
                // new row repaint their background.
                if (position != prePosition) {
                    prePosition = position;
                    List<String> classList = GRADE_TYPE_ITEMS.get(position);
                    class_adapter.replaceAll(classList);
                    type_adapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object data, int position) {
                return false;
            }
        });
        class_adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object data, int position) {
                // Picking a grade only updates the label and closes the panel; nothing is sent
                // until save.
                String s = class_adapter.get(position);
                tv_class_type.setText(s);
                arrow.setImageResource(R.drawable.arrow_right_20);
                ll_class_choose.setVisibility(View.GONE);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object data, int position) {
                return false;
            }
        });

        type_adapter.addAll(GRADE_TYPE);
        // The grid opens on the first type's grades whichever grade the class already has, which
        // matches prePosition 0.
        class_adapter.addAll(GRADE_TYPE_ITEMS.get(0));

        // Requires a parcelable IClass under "bean". A null or empty grade description falls back
        // to DEFAULT_GRADEDESC.
        classPreview = getIntent().getParcelableExtra("bean");
        String gradedesc = classPreview.getGradedesc();
        if (gradedesc == null || "".equals(gradedesc)) {
            gradedesc = DEFAULT_GRADEDESC;
        }
        et.setText(classPreview.getClassname());
        // Places the cursor after the existing name.
        et.setSelection(et.getText().length());
        tv_class_type.setText(gradedesc);
    }

    private void doRequest(int clsid, String classname, String gradedesc) {
        // The request body is a JSON object with the four keys below; validflag is copied
        // unchanged from the passed class.
        Map<String, Object> params = new HashMap<>();
        params.put("clsid", clsid);
        params.put("classname", classname);
        params.put("gradedesc", gradedesc);
        params.put("validflag", classPreview.getValidflag());

        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), postInfoStr);

        // A final copy lets the anonymous subscriber read the name that was sent in this request.
        final String sentClassname = classname;
        Api.getDefault(1000)
                .updateClassMsg(Api.getCacheControl(), body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose returnInfo) {
                        showShortToast(R.string.class_update_success_hint);
                        // The name is the value that was sent, not the field as it reads when the
                        // response arrives.
                        String classname = sentClassname;
                        // Subscribers to this key receive the new name together with the class id.
                        // The caller instead gets the name in the "classname" result extra before
                        // the activity finishes.
                        mRxManager.post("update_class_name_success", new UpdateClassNameEven(classname,classPreview.getClsid()));
                        Intent intent = new Intent();
                        intent.putExtra("classname",classname);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                });
    }
}
