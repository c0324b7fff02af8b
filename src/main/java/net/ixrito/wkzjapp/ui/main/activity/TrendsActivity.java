/*
 * Shows a title bar above a content area that hosts a TrendsDetailFragment. getLaunchIntent builds
 * the intent that opens this activity. initView sets the title, makes the back control finish the
 * activity and puts the fragment in place.
 */
package net.ixrito.wkzjapp.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.Bind;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.ui.main.fragment.TrendsDetailFragment;

/**
 * The trends of the people the user follows, in one page.
 */
public class TrendsActivity extends BaseActivity {
    @Bind(R.id.tb)
    TitleBar tb;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, TrendsActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_trends;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        tb.setTitleText(getString(R.string.trends));
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // replace swaps out any fragment already in fl_content, so only one TrendsDetailFragment
        // sits there after this commit.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, new TrendsDetailFragment()).commit();
    }
}
