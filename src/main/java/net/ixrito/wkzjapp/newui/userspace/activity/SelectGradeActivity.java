/*
 * A grade picker. It shows fixed section headers and grade entries in a four-column grid,
 * preselects the grade named by the gradesStr extra, and lets at most one grade be chosen by taps.
 * Leaving by the back icon or the complete button returns RESULT_OK. The chosen name goes back
 * under content, or no extra at all when nothing is chosen.
 */
package net.ixrito.wkzjapp.newui.userspace.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.ChooseGrade;


public class SelectGradeActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.tv_ensure)
    AppCompatTextView tvEnsure;
    @Bind(R.id.tv_complete)
    TextView tv_complete;

    private List<ChooseGrade> dataList;
    private MultiItemRecycleViewAdapter<ChooseGrade> adapter;

    /**
     * The chosen item, or null when none is chosen; the tap handler and jump both read it.
     */
    private ChooseGrade curChooseGrade;

    /**
     * The grade name sent by the caller, compared by equals against each item's name.
     */
    private String gradesStr;

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_grade;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    @Override
    public void initView() {
        initGrades();
        initRecyclerView();
        // The back icon also goes through jump, so leaving this way still returns RESULT_OK with
        // the current choice.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jump();
            }
        });
    }

    private void initGrades() {
        gradesStr = getIntent().getStringExtra("gradesStr");
        dataList = getData();
        // Every item whose name matches is marked, and curChooseGrade ends on the last match.
        if (!TextUtils.isEmpty(gradesStr)) {
            for (ChooseGrade grade : dataList) {
                if (gradesStr.equals(grade.getGrade())) {
                    grade.setChoose(true);
                    curChooseGrade = grade;
                }
            }
        }
    }

    @OnClick({R.id.tv_complete})
    public void onViewClicked() {
        jump();
    }

    private void initRecyclerView() {
        MultiItemTypeSupport<ChooseGrade> multiItemTypeSupport = new MultiItemTypeSupport<ChooseGrade>() {
            @Override
            public int getLayoutId(int itemType) {
                int layoutId;
                switch (itemType) {
                    // Type 4 is a section header; types 0 to 3 all use the grade item layout.
                    case 4:
                        layoutId = R.layout.item_section_choose_grade;
                        break;
                    default:
                        layoutId = R.layout.item_choose_grade;
                        break;
                }
                return layoutId;
            }

            @Override
            public int getItemViewType(int position, ChooseGrade chooseGrade) {
                // Each item's own type serves as its view type.
                return chooseGrade.getType();
            }


        };

        adapter = new MultiItemRecycleViewAdapter<ChooseGrade>(this, dataList, multiItemTypeSupport) {
            @Override
            public void convert(final ViewHolderHelper helper, final ChooseGrade chooseGrade) {
                switch (helper.getItemViewType()) {
                    case 4:
                        helper.setText(R.id.tv_section, chooseGrade.getGrade());
                        break;
                    default:
                        if (chooseGrade.isChoose()) {
                            helper.setBackgroundRes(R.id.tv_item_name, R.drawable.shape_conner_base_color);
                            helper.setTextColor(R.id.tv_item_name, getResources().getColor(R.color.white));
                            // The preselected grade is already curChooseGrade from initGrades;
                            // binding its row keeps that reference in step.
                            curChooseGrade = chooseGrade;
                        } else {
                            helper.setBackgroundRes(R.id.tv_item_name, R.drawable.shape_line_gray);
                            helper.setTextColor(R.id.tv_item_name, getResources().getColor(R.color.common_black));

                        }

                        helper.setText(R.id.tv_item_name, chooseGrade.getGrade());

                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the chosen grade clears the choice. Tapping another
                                // grade unmarks the previous one first, so at most one stays
                                // chosen.
                                if (chooseGrade.isChoose()) {
                                    chooseGrade.setChoose(false);
                                    curChooseGrade = null;
                                } else {
                                    if (curChooseGrade != null) {
                                        curChooseGrade.setChoose(false);
                                    }
                                    chooseGrade.setChoose(true);
                                    curChooseGrade = chooseGrade;
                                }
                                // The full rebind redraws each row's colors from its isChoose
                                // flag.
                                notifyDataSetChanged();
                            }
                        });
                        break;
                }

            }
        };
        rv.setAdapter(adapter);

        // Headers span all 4 columns and grades span 1. A section of 6 grades fills a row of 4 and
        // a row of 2, and the next header starts a new row.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                ChooseGrade item = adapter.get(position);
                return item.getType() == 4 ? 4 : 1;

            }
        });

        rv.setLayoutManager(manager);
    }

    /**
     * Each section header (type 4) is followed by its grades; primary, middle, high and other get
     * types 0, 1, 2 and 3.
     */
    private List<ChooseGrade> getData() {

        List<ChooseGrade> dataList = new ArrayList<>();
        dataList.add(new ChooseGrade("小学", 4, false));
        dataList.addAll(generateBean(Arrays.asList(getResources().getStringArray(R.array.primary_school)), 0));

        dataList.add(new ChooseGrade("初中", 4, false));
        dataList.addAll(generateBean(Arrays.asList(getResources().getStringArray(R.array.middle_school)), 1));

        dataList.add(new ChooseGrade("高中", 4, false));
        dataList.addAll(generateBean(Arrays.asList(getResources().getStringArray(R.array.high_school)), 2));

        dataList.add(new ChooseGrade("其他", 4, false));
        dataList.addAll(generateBean(Arrays.asList(getResources().getStringArray(R.array.other)), 3));
        return dataList;
    }

    private List<ChooseGrade> generateBean(List<String> strings, int type) {
        List<ChooseGrade> chooseGradeList = new ArrayList<>();
        for (int i = 0; i < strings.size(); i++) {

            // Every string becomes an unchosen item carrying its section's type.
            chooseGradeList.add(new ChooseGrade(strings.get(i), type, false));
        }
        return chooseGradeList;
    }

    private void jump() {
        Intent intent = new Intent();
        // Without a choice the intent carries no content extra, so the caller must handle its
        // absence.
        if (curChooseGrade != null) {
            intent.putExtra("content", curChooseGrade.getGrade());
        }

        // The result is RESULT_OK whether or not a grade was chosen.
        setResult(RESULT_OK, intent);
        finish();
    }
}
