/*
 * Hosts a pager of upload forms under a title bar whose right-hand save text asks each form to
 * write its data into one shared IFill. initView builds the header, fills the fragments list, then
 * sets the pager adapter, which reads that list, so the list must be filled before the adapter is
 * attached. The adapter also swaps each list slot for the fragment instance the fragment manager
 * actually returns, so that later fill calls reach the fragments on screen.
 */
package net.ixrito.wkzjapp.ui.upload.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.upload.fragment.UploadTinyClassSummaryFragment;
import net.ixrito.wkzjapp.ui.upload.interf.IChild;
import net.ixrito.wkzjapp.ui.upload.interf.IFill;
import net.ixrito.wkzjapp.ui.upload.interf.impl.TinyClassFill;

public class TestUploadActivity extends BaseActivity {


    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.vp)
    ViewPager vp;


    /**
     * Pages in pager order; every entry must also be a Fragment, since getItem casts it.
     */
    List<IChild> fragments = new ArrayList<>();

    /**
     * One fill target that every page writes into on each save click.
     */
    private IFill fill = new TinyClassFill();





    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, TestUploadActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_test;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        initHeader();
        initFrg();
        initVp();
    }



    private void initFrg() {
        fragments.add(UploadTinyClassSummaryFragment.getInstance());

    }

    private void initVp() {
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Called only when the manager holds no fragment for this position yet.
                return (Fragment) fragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object item = super.instantiateItem(container, position);
                // The fragment manager may return a fragment it kept from earlier rather than the
                // one from getItem, so replacing the slot keeps fill calls on the instance that is
                // actually shown.
                fragments.set(position, (IChild) item);
                return item;
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }

    private void initHeader() {

        ntb.setTitleText(getString(R.string.test));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ntb.setRightTitleVisibility(true);
        ntb.setRightTitle(getString(R.string.save));
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setConcurrenceView(view);


                // Pages are asked in list order, so each adds its items to the same fill object in
                // turn.
                for (int i = 0; i < fragments.size(); i++) {
                    fragments.get(i).fill(fill);
                }

            }
        });

    }

}
