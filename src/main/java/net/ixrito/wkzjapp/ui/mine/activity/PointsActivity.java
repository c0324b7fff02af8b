/*
 * Shows the user's level and usable points, followed by grids for level rules, ways to earn points
 * and an exchange list. initView reads the LoginInfo extra before it builds the points line. It
 * then fills each GridView through an adapter over a list built from string-array resources. The
 * rule lists pair entries at the same index from parallel arrays, making one object per index.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.support.v7.widget.AppCompatTextView;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.GridView;

import butterknife.Bind;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.abslistview.CommonAblistViewAdapter;
import com.binaryfork.spanny.Spanny;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.bean.PointsAddRule;
import net.ixrito.wkzjapp.bean.PointsRule;

public class PointsActivity extends BaseActivity {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.tv_current_point)
    AppCompatTextView tv_current_point;
    @Bind(R.id.fgv_point_rule)
    GridView fgv_point_rule;
    @Bind(R.id.fgv_point_sort)
    GridView fgv_point_sort;
    @Bind(R.id.fgv_exchange)
    GridView fgv_exchange;

    /**
     * Read from the "tag_log_info" extra; showCurentPoints dereferences it, so the extra must be
     * present.
     */
    private LoginInfo loginInfo;
    @Override
    public int getLayoutId() {
        return R.layout.act_points;
    }



    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        initHeader();
        // Must run before showCurentPoints, which reads loginInfo.
        getIntentData();
        showCurentPoints();
        initPointsRules();//积分规则
        initPointAddSortRules();//积分获取方式
        initPointExChange();
    }

    private void showCurentPoints(){
        // Builds one styled line: the points label in black, the level prefixed with "T" in the
        // base color, a wide gap, the usable-points label in black, and the points value in
        // orange; for example level 3 with 120 points shows "T3" and then "120" after their
        // labels.
        Spanny spanny = new Spanny(getString(R.string.current_points),
                new ForegroundColorSpan(getResources().getColor(R.color.common_black)));
        spanny.append("  T"+loginInfo.getLevel(),
        new ForegroundColorSpan(getResources().getColor(R.color.basecolor)))
        .append("          "+getString(R.string.current_canuse_points),
                new ForegroundColorSpan(getResources().getColor(R.color.common_black)))
                .append("  "+loginInfo.getPoints(),
                new ForegroundColorSpan(getResources().getColor(R.color.orange)));
        tv_current_point.setText(spanny);
    }

    /**
     * 接受参数
     */
    private void getIntentData() {
        loginInfo =getIntent().getParcelableExtra("tag_log_info");
    }

    private void initPointExChange() {
        List<String> exchangeDatas=getPointExChangeRulesData();
        fgv_exchange.setAdapter(new CommonAblistViewAdapter<String>(PointsActivity.this,R.layout.item_points_exchange,exchangeDatas) {
            @Override
            public void convert(ViewHolderHelper viewHolderHelper, String s) {

            }
        });
    }

    private void initPointAddSortRules() {
        List<PointsAddRule> pointAddRules = getPointAddRulesData();
        // Each grid cell shows one PointsAddRule's ruledesc, adddesc and addtimesdesc texts in
        // three text views.
        fgv_point_sort.setAdapter(new CommonAblistViewAdapter<PointsAddRule>(PointsActivity.this,R.layout.item_points_add_rule,pointAddRules) {
            @Override
            public void convert(ViewHolderHelper viewHolderHelper, PointsAddRule pointsRule) {
                viewHolderHelper.setText(R.id.tv_add_rule,pointsRule.getRuledesc());
                viewHolderHelper.setText(R.id.tv_add_num,pointsRule.getAdddesc());
                viewHolderHelper.setText(R.id.tv_add_time,pointsRule.getAddtimesdesc());

            }
        });
    }

    /**
     * 初始化积分规则
     */
    private void initPointsRules() {
        List<PointsRule> rules = getPointRulesData();
        fgv_point_rule.setAdapter(new CommonAblistViewAdapter<PointsRule>(PointsActivity.this,R.layout.item_points_rule,rules) {
            @Override
            public void convert(ViewHolderHelper viewHolderHelper, PointsRule pointsRule) {
                // Each cell shows a rule's level and its description side by side.
                viewHolderHelper.setText(R.id.tv_level,pointsRule.getLevel());
                viewHolderHelper.setText(R.id.tv_desc,pointsRule.getDesc());
            }
        });
    }

    /**
     * The loop runs over ruleDescs, so the other two arrays must have at least as many items or
     * indexing throws, and any extra items in them are ignored; for example 4 rule descriptions
     * with only 3 add descriptions fails at index 3.
     */
    public List<PointsAddRule> getPointAddRulesData() {
        List<PointsAddRule> pointsAddRules=new ArrayList<>();
        String[] ruleDescs = getResources().getStringArray(R.array.point_add_rule_ruledesc);
        String[] addDescs=getResources().getStringArray(R.array.point_add_rule_adddesc);
        String[] addTimeses=getResources().getStringArray(R.array.point_add_rule_addtimesdesc);
        for (int i=0;i<ruleDescs.length;i++){
            PointsAddRule pointsAddRule=new PointsAddRule(ruleDescs[i],addDescs[i],addTimeses[i]);
            pointsAddRules.add(pointsAddRule);
        }
        return pointsAddRules;
    }

    public List<String> getPointExChangeRulesData() {
        List<String> rules=new ArrayList<>();
        rules.add("aaa");
        return rules;
    }

    /**
     * Same parallel pairing: levelArray sets the count, and descArray must be at least that long.
     */
    private List<PointsRule> getPointRulesData() {
        List<PointsRule> rules=new ArrayList<>();
        String[] levelArray = getResources().getStringArray(R.array.point_rule_level);
        String[] descArray = getResources().getStringArray(R.array.point_rule_desc);
        for (int i=0;i<levelArray.length;i++){
            PointsRule pointsRule=new PointsRule(levelArray[i],descArray[i]);
            rules.add(pointsRule);
        }
        return rules;
    }

    private void initHeader(){
        // Back simply finishes the activity, with no result returned.
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ntb.setTitleText(getString(R.string.my_points));
    }
}
