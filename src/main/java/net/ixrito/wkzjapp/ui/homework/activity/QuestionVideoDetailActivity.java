/*
 * Pages through a list of media, videos and images, starting at a chosen item. startAction passes
 * the title, media list and index, and initFragments builds one page per supported media type and
 * works out which page matches the index. initPvp then shows that page. The current page is
 * tracked in mPosition so that the back key goes first to a video page before the screen closes.
 */
package net.ixrito.wkzjapp.ui.homework.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.base.BaseFragmentAdapter;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.ui.homework.fragment.ImageDetailFragment;
import net.ixrito.wkzjapp.ui.homework.fragment.VideoDetailFragment;
import net.ixrito.wkzjapp.widegt.viewpager.PullFixedViewPager;
import net.ixrito.wkzjapp.widegt.viewpager.PullViewPager;

public class QuestionVideoDetailActivity extends BaseActivity {

    /**
     * The media list from the intent. Only entries with a known type get a page, so positions in
     * fragments can be lower than positions here.
     */
    private List<IMedia> medias;
    private List<Fragment> fragments = new ArrayList<>();
    private String title;
    private int index;
    /**
     * Number of media at or before index that got no page; it is subtracted from index to find the
     * start page.
     */
    private int count = 0;
    /**
     * The page shown now. It is set once from index in initFragments, kept current by
     * onPageSelected and read by onBackPressed.
     */
    private int mPosition;

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.pvp)
    PullFixedViewPager pvp;

    @Override
    public int getLayoutId() {
        return R.layout.act_question_video_detail;
    }

    @Override
    public void initPresenter() {

    }
    @Override
    protected int getStatusBarColor() {
        return R.color.black;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        medias = intent.getParcelableArrayListExtra("medias");
        index = intent.getIntExtra("index", 0);

        initHeader();
        initFragments();
    }

    private void initFragments() {
        for (int i = 0; i < medias.size(); i++) {
            // Codes "02", "03" and "05" become video pages with the URL and small thumbnail. "01"
            // becomes an image page that uses the URI, or the path when the URI is empty.
            switch (medias.get(i).getType()) {
                case "03":
                case "02":
                case "05":
                    VideoDetailFragment videoDetailFragment = new VideoDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("video_url", medias.get(i).getUri());
                    bundle.putString("video_thumbsmall", medias.get(i).getThumbsmall());
                    videoDetailFragment.setArguments(bundle);
                    fragments.add(videoDetailFragment);
                    break;
                case "01":
                    ImageDetailFragment fragment = new ImageDetailFragment();
                    bundle = new Bundle();
                    bundle.putString("qstn_image_path", TextUtils.isEmpty(medias.get(i).getUri()) ? medias.get(i).getPath() : medias.get(i).getUri());
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                    break;
                default:
                    if (i <= index) {
                        // media without a page shifts the start position back by one
                        count++;
                    }
            }
        }
        // Example: types "01", "04", "03" with index 2. "04" at position 1 has no page, so count
        // is 1 and mPosition is 1, the video page. If no item up to index got a page, count equals
        // index + 1, the test fails and mPosition stays 0.
        if (index >= count) {
            mPosition = index - count;
        }
        initPvp();
    }

    private void initPvp() {
        BaseFragmentAdapter photoPagerAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments);
        pvp.setAdapter(photoPagerAdapter);
        // Set after the adapter. mPosition is a page position, not a media position.
        pvp.setCurrentItem(mPosition);
        pvp.addOnPageChangeListener(new PullViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initHeader() {
        ntb.setVisibility(View.GONE);

        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText(title);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuestionVideoDetailActivity.this.finish();
            }
        });
    }

    /**
     * index is a position in mediaPics, which initFragments converts to a page position; the extra
     * keys match those read in initView.
     */
    public static void startAction(Context context, String title, int index, ArrayList<IMedia> mediaPics) {
        Intent intent = new Intent(context, QuestionVideoDetailActivity.class);
        intent.putExtra("title", title);
        intent.putParcelableArrayListExtra("medias", mediaPics);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The size check keeps an empty page list from being indexed. On a video page, backPress
        // returning true consumes the key and the screen stays open; otherwise the default back
        // handling runs.
        if (fragments.size() > mPosition) {
            Fragment fragment = fragments.get(mPosition);
            if (fragment != null && fragment instanceof VideoDetailFragment) {
                VideoDetailFragment videoDetailFragment = (VideoDetailFragment) fragment;
                if (videoDetailFragment.backPress()) {
                    return;
                }
            }
        }
        super.onBackPressed();
    }
}
