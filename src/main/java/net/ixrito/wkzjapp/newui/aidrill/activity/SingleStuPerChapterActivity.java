/*
 * Shows a student's AI homework result for one chapter log, named by a clog id together with the
 * task id. It also turns the bottom text into a link to the same student's all-chapter result. All
 * three values come from the intent that getLaunchIntent builds.
 */
package net.ixrito.wkzjapp.newui.aidrill.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import net.ixrito.wkzjapp.manager.jump.JumpManager;

public class SingleStuPerChapterActivity extends SingleStuAiHomeworkDetailActivity {
    private String clogid;
    private String taskid;
    private String stuname;

    public static Intent getLaunchIntent(Context context, String clogid, String taskid, String stuname) {
        Intent intent = new Intent(context, SingleStuPerChapterActivity.class);
        intent.putExtra("clogid", clogid);
        intent.putExtra("taskid", taskid);
        intent.putExtra("stuname",stuname);
        return intent;
    }

    /**
     * The extras must be read before super.initView, since that call sends the request using
     * taskid and clogid.
     */
    @Override
    public void initView() {
        getIntentData();

        super.initView();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        clogid = intent.getStringExtra("clogid");
        taskid = intent.getStringExtra("taskid");
        stuname = intent.getStringExtra("stuname");
    }

    @Override
    protected Object getAiTaskId() {
        return taskid;
    }

    @Override
    protected Object getClogId() {
        return clogid;
    }

    @Override
    protected void handleBottom(AppCompatTextView tv_all_chapter_detail) {
        // The link passes taskid and stuname but not clogid, so the next screen covers every
        // chapter of the task.
        tv_all_chapter_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.getInstance().toSingleStuAllChapterHWDetail(SingleStuPerChapterActivity.this, taskid, stuname);
            }
        });
    }

    @Override
    protected String getStuName() {
        return stuname;
    }
}
