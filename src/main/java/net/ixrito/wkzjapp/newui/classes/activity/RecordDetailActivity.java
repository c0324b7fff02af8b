/*
 * Shows one kind of class record, chosen by the "type" extra that getLaunchIntent sets. Each of
 * "10", "20", "30" and "40" picks both a title and a record fragment placed in fl_container. Any
 * other type, including a missing extra, leaves the title unchanged and the container empty. The
 * type is read before initTitle and initFragment because both branch on it.
 */
package net.ixrito.wkzjapp.newui.classes.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.Bind;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.newui.classes.frgment.ClassHomeWorkRecordFragment;
import net.ixrito.wkzjapp.newui.classes.frgment.ClassLiveRecordFragment;
import net.ixrito.wkzjapp.newui.classes.frgment.ClassMicroLessonRecordFragment;
import net.ixrito.wkzjapp.newui.classes.frgment.ClassQuestionAnswerRecordFragment;

public class RecordDetailActivity extends BaseActivity {
    @Bind(R.id.tb)
    TitleBar tb;
    private String type;

    public static Intent getLaunchIntent(Context context, String type) {
        Intent intent = new Intent(context, RecordDetailActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_home_work_record;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        type = getIntent().getStringExtra("type");
        initTitle();
        initFragment();
    }

    private void initFragment() {
        // With the constant on the left, a null type does not throw; it simply matches no branch.
        if ("10".equals(type)) {
            ClassHomeWorkRecordFragment classHomeWorkRecordFragment = new ClassHomeWorkRecordFragment();
            replaceFragment(R.id.fl_container, classHomeWorkRecordFragment);
        } else if ("20".equals(type)) {
            ClassMicroLessonRecordFragment classMicroLessonRecordFragment = new ClassMicroLessonRecordFragment();
            replaceFragment(R.id.fl_container, classMicroLessonRecordFragment);
        } else if ("30".equals(type)) {
            ClassLiveRecordFragment classLiveRecordFragment = new ClassLiveRecordFragment();
            replaceFragment(R.id.fl_container, classLiveRecordFragment);
        } else if ("40".equals(type)) {
            ClassQuestionAnswerRecordFragment classQuestionAnswerRecordFragment = new ClassQuestionAnswerRecordFragment();
            replaceFragment(R.id.fl_container, classQuestionAnswerRecordFragment);
        }
    }

    private void initTitle() {
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordDetailActivity.this.finish();
            }
        });
        // Titles follow the same codes as initFragment, so the two chains must be changed
        // together.
        if ("10".equals(type)) {
            tb.setTitleText("作业记录");
        } else if ("20".equals(type)) {
            tb.setTitleText("微讲记录");
        } else if ("30".equals(type)) {
            tb.setTitleText("直播记录");
        } else if ("40".equals(type)) {
            tb.setTitleText("问答记录");
        }
    }

    /**
     * Swaps whatever fragment is in the container for the given one; a null fragment does nothing.
     */
    public void replaceFragment(int frameLayoutId, Fragment fragment) {

        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(frameLayoutId, fragment);
            // commitAllowingStateLoss does not throw when the activity state is already saved, at
            // the cost that the change may be lost if the activity is restored.
            transaction.commitAllowingStateLoss();
        }
    }
}
