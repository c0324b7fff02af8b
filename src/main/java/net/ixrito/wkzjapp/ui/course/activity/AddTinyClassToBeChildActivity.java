/*
 * Reuses the base tiny-class choosing screen and reports the choice as a child at a given group
 * and child position. The positions travel as intent extras, are read before the base setup runs,
 * and are posted with the completion event just before the screen closes.
 */
package net.ixrito.wkzjapp.ui.course.activity;

import android.content.Context;
import android.content.Intent;

import net.ixrito.wkzjapp.bean.event.AddCourseChildEven;
import net.ixrito.wkzjapp.ui.course.base.BaseAddTinyClassToCourseActivity;

public class AddTinyClassToBeChildActivity extends BaseAddTinyClassToCourseActivity {

    private int groupPosition;
    private int childPosition;

    public static Intent getLaunchIntent(Context context, int groupPosition, int childPosition) {
        Intent intent = new Intent(context, AddTinyClassToBeChildActivity.class);
        intent.putExtra("tag_group_position", groupPosition);
        intent.putExtra("tag_child_position", childPosition);
        return intent;
    }


    @Override
    public void initView() {
        getIntentData();
        super.initView();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // Missing extras default to 0 for both positions.
        groupPosition = intent.getIntExtra("tag_group_position", 0);
        childPosition = intent.getIntExtra("tag_child_position", 0);
    }


    @Override
    protected void chooseComplete() {
        // The event carries both positions so its subscriber can place the chosen tiny class at
        // that group and child.
        mRxManager.post("choose_child_tiny_class_success", new AddCourseChildEven(groupPosition,childPosition));
        finish();
    }
}
