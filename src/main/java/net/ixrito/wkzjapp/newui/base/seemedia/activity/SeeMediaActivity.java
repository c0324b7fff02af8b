/*
 * Shows a swipeable gallery of pictures and videos: the launch intent carries a media list and a
 * start position, initFragment turns each entry into a picture or video fragment, and initVp pages
 * through them while a counter label shows the 1-based position over the page count.
 */
package net.ixrito.wkzjapp.newui.base.seemedia.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.newui.base.seemedia.fragment.SeePicFragment;
import net.ixrito.wkzjapp.newui.base.seemedia.fragment.SeeVideoFragment;
import net.ixrito.wkzjapp.newui.base.seemedia.interf.ITabFrg;

public class SeeMediaActivity extends BaseActivity {
    private List<IMedia> list;
    private int index;
    @Bind(R.id.vp)
    ViewPager vp;
    @Bind(R.id.tv_index)
    AppCompatTextView tv_index;
    private List<ITabFrg> fragments;

    public static Intent getLaunchIntent(Context context, ArrayList<IMedia> medias, int index) {
        Intent intent = new Intent(context, SeeMediaActivity.class);
        // This is read back with getParcelableArrayListExtra under the same key.
        intent.putExtra("tag_list", medias);
        intent.putExtra("tag_index", index);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_act_see_media;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        SetTranslanteBar();
        getIntentData();
        initFragment();
        initVp();
        // Set explicitly because selecting the start page may not fire onPageSelected, e.g. when
        // index is 0 and that page is already current; index 2 with 5 pages reads 3/5.
        setIndex(index + 1);

    }

    private void getIntentData() {
        Intent intent = getIntent();
        list = intent.getParcelableArrayListExtra("tag_list");
        index = intent.getIntExtra("tag_index", 0);
    }

    private void initFragment() {
        fragments = new ArrayList<>();
        //01 图片  02 视频
        for (int i = 0; i < list.size(); i++) {
            IMedia iMedia = list.get(i);

            String url;
            // Falls back to the uri when the path is null or empty, since TextUtils.isEmpty treats
            // both alike.
            if (TextUtils.isEmpty(iMedia.getPath())) {
                url = iMedia.getUri();
            } else {
                url = iMedia.getPath();
            }

            // Entries with any other type code add no page, so fragments can hold fewer items than
            // list, and page positions then no longer match list positions.
            switch (iMedia.getType()) {
                case "01":
                    SeePicFragment picFragment = SeePicFragment.newInstance(url);
                    fragments.add(picFragment);
                    break;
                case "02":
                    SeeVideoFragment videoFragment = SeeVideoFragment.newInstance(url);
                    fragments.add(videoFragment);
                    break;
            }
        }

    }

    private void initVp() {
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int i) {
                return (Fragment) fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setIndex(position + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vp.setCurrentItem(index);
        // A limit equal to the page count keeps every page's fragment alive while swiping instead
        // of recreating neighbours.
        vp.setOffscreenPageLimit(fragments.size());
    }

    /**
     * Takes a 1-based position and prints it over the page count, e.g. 3 with five pages gives
     * "3/5".
     */
    public void setIndex(int index) {
        tv_index.setText(index + "/" + fragments.size());
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the activity with no exit transition.
        overridePendingTransition(0, 0);
    }
}
