/*
 * Shows grades in a four-column grid where the user toggles up to three of them, then on save
 * posts the picked grades as a ChooseGradeEven and closes. The grade list comes from the launch
 * intent or, when that is absent or empty, from a resource array. The selection lives only in
 * chooseList: each row's background and click handling read and change it, and every click rebinds
 * all rows so the colours follow it.
 */
package net.ixrito.wkzjapp.ui.course.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.event.ChooseGradeEven;
import net.ixrito.wkzjapp.widegt.recyclerview.DividerGridItemDecoration;

/**
 * 修改年级
 */
public class ModifyGradeActivity extends BaseActivity {

    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;

    /**
     * Grades picked so far, in the order tapped; they are compared with equals, so equal grade
     * strings share one selection state.
     */
    private List<String> chooseList = new ArrayList<>();

    private List<String> grades ;
    private CommonRecycleViewAdapter<String> adapter;


    /**
     * Callers pass the grades to offer; a null or empty list makes the screen fall back to the
     * full grade resource array.
     */
    public static Intent getLaunchIntent(Context from, ArrayList<String> tagList){
        Intent intent = new Intent(from,ModifyGradeActivity.class);
        intent.putExtra("tag_list",tagList);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_modify_grade;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // getIntentData must run before initRecyclerView, because the adapter is built around the
        // grades list.
        initHeader();
        getIntentData();
        initRecyclerView();
    }

    private void getIntentData() {
        grades = getIntent().getStringArrayListExtra("tag_list");
        if (grades == null || grades.size() == 0){
           grades =  Arrays.asList(getResources().getStringArray(R.array.all_grade));
        }
    }

    private void initHeader() {
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ntb.setTitleText(getString(R.string.choose_grade));
        ntb.setRightTitleVisibility(true);
        ntb.setRightTitle(getString(R.string.save));
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 *  选择年级全部完成
                 */
                if (chooseList.size() == 0){
                    ToastUitl.showShort(getString(R.string.please_choose_one_grade));
                }else {
                    // Reached only with one to three grades picked; the event carries chooseList,
                    // and the screen then closes.
                    mRxManager.post("choose_grade_complete",new ChooseGradeEven(chooseList));
                    finish();
                }
            }
        });
    }


    private void initRecyclerView() {
        initRvHeader();
        adapter = new CommonRecycleViewAdapter<String>(this, R.layout.item_modify_grade,grades) {
            @Override
            public void convert(ViewHolderHelper helper, final String s) {
                helper.setText(R.id.tv_name,s);
                View root  = helper.getView(R.id.root);
                // Picked grades get the base colour and others get white; both branches set a
                // colour because row views are recycled and would otherwise keep a previous row's
                // background.
                if (chooseList.contains(s)){
                    root.setBackgroundColor(getResources().getColor(R.color.basecolor));
                }else {
                    root.setBackgroundColor(getResources().getColor(R.color.white));
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a picked grade unpicks it, and a new pick beyond three shows a
                        // toast instead. For example, with A, B and C picked, tapping D leaves
                        // three picks, and tapping B leaves A and C.
                        if (chooseList.contains(s)){
                            chooseList.remove(s);
                        }else if (chooseList.size() >= 3){
                            ToastUitl.showShort(getString(R.string.most_choose_three_grade));
                        }else {
                            chooseList.add(s);
                        }
                        // Rebinds every row so each background matches chooseList again.
                        notifyDataSetChanged();
                    }
                });
            }
        };
        GridLayoutManager layout = new GridLayoutManager(this,4);

        ir.setLayoutManager(layout);
        ir.setAdapter(adapter);
        ir.addItemDecoration(new DividerGridItemDecoration(this));
        // The grade list is fixed, so pull-to-refresh and load-more are both turned off.
        ir.setLoadMoreEnabled(false);
        ir.setRefreshEnabled(false);
    }

    private void initRvHeader() {
        View header = View.inflate(this,R.layout.header_modify_grade,null);

        ir.addHeaderView(header);


    }
}
