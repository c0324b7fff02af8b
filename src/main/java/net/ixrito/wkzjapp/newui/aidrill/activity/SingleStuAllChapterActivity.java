/*
 * Shows a student's result across all chapters of one AI task. It reads the task id and student
 * name from its launch intent and sends no clog id.
 */
package net.ixrito.wkzjapp.newui.aidrill.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

public class SingleStuAllChapterActivity extends SingleStuAiHomeworkDetailActivity {
    private String stuname;

    private String taskid;

    public static Intent getLaunchIntent(Context context, String taskid, String stuname) {
        Intent intent = new Intent(context, SingleStuAllChapterActivity.class);
        intent.putExtra("taskid", taskid);
        intent.putExtra("stuname", stuname);
        return intent;
    }

    /**
     * The extras must be read before super.initView, because that call sends the request right
     * away using getAiTaskId.
     */
    @Override
    public void initView() {
        getIntentData();

        super.initView();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        taskid = intent.getStringExtra("taskid");
        stuname = intent.getStringExtra("stuname");
    }

    @Override
    protected Object getAiTaskId() {
        return taskid;
    }

    /**
     * Returning null makes the request body leave out clogid.
     */
    @Override
    protected Object getClogId() {
        return null;
    }

    @Override
    protected String getStuName() {
        return stuname;
    }

    /**
     * The all-chapter screen hides the bottom text, so it offers no link to open itself again.
     */
    @Override
    protected void handleBottom(AppCompatTextView tv_all_chapter_detail) {
        tv_all_chapter_detail.setVisibility(View.GONE);

    }
}
