/*
 * Builds the student version of the user space, whose only page is the class list.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.mine.fragment.ReMySpaceClassFragment;

/**
 * A student's space: the student's classes and visitors.
 */
public class StuSpaceActivity extends UserSpaceActivity {

    public static Intent getLaunchIntent(Context context, int userid, Parcelable simpleUserInfo) {
        return launchIntent(context, StuSpaceActivity.class, userid, simpleUserInfo);
    }

    @Override
    protected void addPages() {
        // The fragment reads the user's id from the "userId" argument that userArgs fills.
        ReMySpaceClassFragment classFragment = new ReMySpaceClassFragment();
        classFragment.setArguments(userArgs());
        fragments.add(classFragment);
        // The title is added right after its fragment so both lists keep the same index.
        titles.add(getString(R.string.classes));
    }
}
