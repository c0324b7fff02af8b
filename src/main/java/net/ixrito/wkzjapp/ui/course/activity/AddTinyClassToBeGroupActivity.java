/*
 * Reuses the base tiny-class choosing screen and finishes it by posting a group-level completion
 * event with no positions, then closing.
 */
package net.ixrito.wkzjapp.ui.course.activity;

import android.content.Context;
import android.content.Intent;

import net.ixrito.wkzjapp.bean.event.AddCourseGroupEven;
import net.ixrito.wkzjapp.ui.course.base.BaseAddTinyClassToCourseActivity;

public class AddTinyClassToBeGroupActivity extends BaseAddTinyClassToCourseActivity {


    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, AddTinyClassToBeGroupActivity.class);
    }

    @Override
    protected void chooseComplete() {
        // The event carries no data; subscribers learn only that a group-level choice finished.
        mRxManager.post("choose_group_tiny_class_success", new AddCourseGroupEven());
        finish();
    }


}
