/*
 * Builds the teacher version of the user space with three tabs, in this order: tiny classes,
 * classes and scores.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.mine.fragment.MyScoreFragment;
import net.ixrito.wkzjapp.ui.mine.fragment.MySpaceTinyClassFragment;
import net.ixrito.wkzjapp.ui.mine.fragment.ReMySpaceClassFragment;

/**
 * A teacher's space: the teacher's tiny classes, classes and visitors, and the scores and comments
 * that others gave.
 */
public class TeaSpaceActivity extends UserSpaceActivity {

    public static Intent getLaunchIntent(Context context, int userid, Parcelable simpleUserInfo) {
        return launchIntent(context, TeaSpaceActivity.class, userid, simpleUserInfo);
    }

    @Override
    protected void addPages() {
        // Each fragment is added together with its title, since the pager looks both up by the
        // same position.
        MySpaceTinyClassFragment tinyClassFragment = new MySpaceTinyClassFragment();
        tinyClassFragment.setArguments(userArgs());
        fragments.add(tinyClassFragment);
        titles.add(getString(R.string.tiny_class));
        ReMySpaceClassFragment classFragment = new ReMySpaceClassFragment();
        classFragment.setArguments(userArgs());
        fragments.add(classFragment);
        titles.add(getString(R.string.classes));
        // The score page takes the id as a string through newInstance rather than through
        // userArgs; userId + "" turns 42 into "42".
        Fragment scoreFragment = MyScoreFragment.newInstance(userId + "");
        fragments.add(scoreFragment);
        titles.add(getString(R.string.score));
    }
}
