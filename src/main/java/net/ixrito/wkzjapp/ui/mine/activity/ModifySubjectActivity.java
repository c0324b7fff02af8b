/*
 * Shows a four-column grid of subject names and reports the one tapped. initView builds the list
 * from the two intent extras, falling back to MyUtils.getSubject(false) when both are missing or
 * empty. Each cell's click posts the name on the RxManager bus and closes the screen, so nothing
 * is returned as an activity result.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.utils.MyUtils;

/**
 * Picks the subject of a tiny class, live or course form: the basic subjects, then the user's
 * own ("tag_subject_basic", "tag_subject_custom"); with neither, the app's subject list. The
 * picked subject is announced as "modify_tiny_class_subject_success" and the screen closes.
 */
public class ModifySubjectActivity extends BaseActivity {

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
        ntb.setTitleText(R.string.select_subject);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Basic subjects come first, then custom ones, in the order the caller gave. A name
        // present in both lists appears twice.
        List<String> subjects = new ArrayList<>();
        ArrayList<String> basic = getIntent().getStringArrayListExtra("tag_subject_basic");
        ArrayList<String> custom = getIntent().getStringArrayListExtra("tag_subject_custom");
        if (basic != null) {
            subjects.addAll(basic);
        }
        if (custom != null) {
            subjects.addAll(custom);
        }
        // The fallback applies only when the combined list is empty. One non-empty extra is enough
        // to skip it.
        if (subjects.isEmpty()) {
            subjects.addAll(MyUtils.getSubject(false));
        }
        CommonRecycleViewAdapter<String> adapter = new CommonRecycleViewAdapter<String>(this, R.layout.item_choose_grade, subjects) {
            @Override
            public void convert(ViewHolderHelper helper, final String subject) {
                helper.setText(R.id.tv_item_name, subject);
                // The listener is reset on every bind, so a recycled cell always reports the
                // subject it currently shows.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRxManager.post("modify_tiny_class_subject_success", subject);
                        finish();
                    }
                });
            }
        };
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        // Four cells per row; the list only scrolls vertically when there are more than four
        // names.
        rv.setLayoutManager(new GridLayoutManager(this, 4));
        rv.setAdapter(adapter);
    }
}
