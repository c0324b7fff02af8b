/*
 * Screen for creating a class group: the user types a class name and picks a grade from a
 * two-level chooser, then the title bar's right action sends both to CreateClassSubmitActivity.
 * initView wires everything. A one-column list shows the four grade categories, and a three-column
 * grid shows the grades of the selected category. prePosition records which category is
 * highlighted, and it is shared by the category adapter and its click listener. The chooser panel
 * opens and closes by tapping the grade text and hides again once a grade is picked. The screen
 * closes when an add_class_success event arrives.
 */
package net.ixrito.wkzjapp.newui.classes.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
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
import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;

import java.util.Arrays;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.widegt.edittext.ClearEditText;
import net.ixrito.wkzjapp.widegt.recyclerview.DividerGridItemDecoration;
import net.ixrito.wkzjapp.widegt.recyclerview.DividerWhiteItemDecoration;

import rx.functions.Action1;

/**
 * @description 创建班群
 */

public class CreateClassActivity extends BaseActivity{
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
     * type_adapter holds the category labels; class_adapter holds the grades of the selected
     * category.
     */
    private CommonRecycleViewAdapter<String> type_adapter,class_adapter;
    /**
     * Index i here pairs with index i of GRADE_TYPE_ITEMS, so both lists must keep the same length
     * and order.
     */
    private static List<String> GRADE_TYPE = Arrays.asList("基教","职教","高教","其他");
    /**
     * Grade lists per category, with 12, 5, 8 and 1 entries; the selected one replaces
     * class_adapter's content.
     */
    private static List<List<String>> GRADE_TYPE_ITEMS = Arrays.asList(Arrays.asList("一年级", "二年级", "三年级", "四年级", "五年级", "六年级", "七年级", "八年级", "九年级", "高一", "高二", "高三"),
            Arrays.asList("职教一年级", "职教二年级", "职教三年级", "职教四年级", "职教五年级"),
            Arrays.asList("大一", "大二", "大三", "大四", "大五", "研一", "研二", "研三"),
            Arrays.asList("职业培训"));

    /**
     * Index of the highlighted category; it starts at 0 to match the grades loaded at the end of
     * initView.
     */
    private int prePosition = 0;

    public static Intent getLaunchIntent(Context from) {
        return new Intent(from, CreateClassActivity.class);
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }


    @Override public int getLayoutId() {
        return R.layout.classes_act_create_class;
    }

    @Override public void initPresenter() {

    }

    @Override public void initView() {
        // Closes this screen once an add_class_success event is received; onResume registers the
        // same handler again.
        mRxManager.on("add_class_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });
        ntb.setBackVisibility(true);
        ntb.setRightTitle(getString(R.string.create));
        ntb.setRightTitleVisibility(true);
        ntb.setTitleText(getString(R.string.create_class));

        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed, so a name of only spaces counts as empty. The name is
                // checked first, so when both are empty only the name error is shown.
                String classname = et.getText().toString().trim();
                String gradedesc = tv_class_type.getText().toString().trim();
                if (TextUtils.isEmpty(classname)) {
                    showShortToast(R.string.error_classname_required);
                } else if(TextUtils.isEmpty(gradedesc)){
                    showShortToast(R.string.error_gradedesc_required);
                }else{
                    // Sends the trimmed values plus fixed from_where and title extras; this screen
                    // is not finished here and stays open until the event handler closes it.
                    Intent intent = new Intent(mContext, CreateClassSubmitActivity.class);
                    intent.putExtra("classname",classname);
                    intent.putExtra("gradedesc",gradedesc);
                    intent.putExtra("from_where","act_create_class");
                    intent.putExtra("title","创建班群");
                    startActivity(intent);
                }
            }
        });
        tv_class_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping toggles the panel by its current visibility: GONE opens it with a down
                // arrow, and any other state closes it with a right arrow.
                if(ll_class_choose.getVisibility() == View.GONE){
                    arrow.setImageResource(R.drawable.arrow_down_20);
                    ll_class_choose.setVisibility(View.VISIBLE);
                }else{
                    arrow.setImageResource(R.drawable.arrow_right_20);
                    ll_class_choose.setVisibility(View.GONE);
                }
            }
        });

        type_adapter = new CommonRecycleViewAdapter<String>(this,R.layout.item_class_type) {
            @Override
            public void convert(ViewHolderHelper helper, String s) {
                // The highlight is derived from prePosition on every bind, so rows only repaint
                // when the adapter rebinds them.
                int position = getPosition(helper);
                TextView tv_type = (TextView) helper.getView(R.id.tv_type);
                if(position == prePosition){
                    helper.getView(R.id.view).setVisibility(View.VISIBLE);
                    tv_type.setBackgroundColor(getResources().getColor(R.color.white));
                    tv_type.setTextColor(getResources().getColor(R.color.app_base_color));
                }else{
                    helper.getView(R.id.view).setVisibility(View.GONE);
                    tv_type.setBackgroundColor(getResources().getColor(R.color.bg_white_gray));
                    tv_type.setTextColor(getResources().getColor(R.color.text_color));
                }
                helper.setText(R.id.tv_type,s);
            }
        };
        class_adapter = new CommonRecycleViewAdapter<String>(this,R.layout.item_class) {
            @Override
            public void convert(ViewHolderHelper helper, String s) {
                helper.setText(R.id.tv_class,s);
            }
        };
        DividerGridItemDecoration itemDecoration = new DividerGridItemDecoration(mContext);
        DividerWhiteItemDecoration itemDecoration1 = new DividerWhiteItemDecoration(mContext);
        ir_class_type.setAdapter(type_adapter);
        ir_class_type.addItemDecoration(itemDecoration1);
        // One column makes the categories a vertical strip. The grid's three columns lay out the
        // 12 basic-education grades in four rows.
        ir_class_type.setLayoutManager(new GridLayoutManager(this,1));
        ir_class.setAdapter(class_adapter);
        ir_class.addItemDecoration(itemDecoration);
        ir_class.setLayoutManager(new GridLayoutManager(this,3));
        type_adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Tapping the already highlighted category does nothing, so the grid is not
                // reloaded.
                if(position == prePosition){
                    return ;
                }
                // Example: tapping index 2 sets prePosition to 2 and swaps the grid to that
                // category's eight entries. The position indexes GRADE_TYPE_ITEMS directly.
                prePosition = position;
                List<String> classList = GRADE_TYPE_ITEMS.get(position);
                class_adapter.replaceAll(classList);
                // Needed because convert reads prePosition; without it the old row would stay
                // highlighted and the new one would not.
                type_adapter.notifyDataSetChanged();

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
        class_adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Only the grade text is kept, in tv_class_type, which the create action later
                // checks; the category is not stored separately.
                String s = class_adapter.get(position);
                tv_class_type.setText(s);
                arrow.setImageResource(R.drawable.arrow_right_20);
                ll_class_choose.setVisibility(View.GONE);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
        // Data is added last, after adapters and listeners are attached. The grid starts with
        // category 0 to match prePosition.
        type_adapter.addAll(GRADE_TYPE);
        class_adapter.addAll(GRADE_TYPE_ITEMS.get(0));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Adds another add_class_success handler on each resume, on top of the one registered in
        // initView.
        mRxManager.on("add_class_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });
    }
}
