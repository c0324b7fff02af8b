/*
 * Shows a question's images as full-screen pages, opened at a chosen one. startAction passes the
 * question and start index as extras. initView builds one ImageDetailFragment per image and hands
 * the list to a BaseFragmentAdapter on the pager. The title bar gets a title and back action but
 * is hidden.
 */
package net.ixrito.wkzjapp.ui.homework.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.base.BaseFragmentAdapter;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.common.commonwidget.ViewPagerFixed;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.base.IQuestion;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.ui.homework.fragment.ImageDetailFragment;

public class QuestionImageDetailActivity extends BaseActivity {

    @Bind(R.id.viewpager)
    ViewPagerFixed viewpager;
    @Bind(R.id.question_detail_image_titlebar)
    NormalTitleBar mTitleBar;


    /**
     * Filled by createFragment and then given to the adapter; page order matches the order of
     * question.getImages().
     */
    private List<Fragment> mImageDetailFragmentList = new ArrayList<>();
    private IQuestion mQuestion;

    private int index;

    public static void startAction(Context context, int idx, IQuestion item) {
        Intent intent = new Intent(context, QuestionImageDetailActivity.class);
        intent.putExtra("bean", item);
        intent.putExtra("index", idx);
        context.startActivity(intent);
    }

    /**
     * Android needs window features requested before content is set, so this runs in the
     * before-content hook and not in initView.
     */
    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        // 设置无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_question_image_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        mQuestion = getIntent().getParcelableExtra("bean");
        // The index defaults to 0, the first image. Example: tapping the third thumbnail in
        // QuestionDetailActivity sends 2, so the pager opens on the third page.
        index = getIntent().getIntExtra("index", 0);

        // The fragments have to exist before initViewPager builds the adapter from the list.
        createFragment(mQuestion);
        initViewPager();

        mTitleBar.setVisibility(View.GONE);
        mTitleBar.setTitleText(getString(R.string.question_detail_title));
        mTitleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuestionImageDetailActivity.this.finish();
            }
        });
    }


    /**
     * Each fragment receives only the image URI, under "qstn_image_path". Clearing first keeps
     * pages from doubling if this runs again.
     */
    private void createFragment(IQuestion question) {
        mImageDetailFragmentList.clear();
        ImageDetailFragment fragment;
        Bundle bundle;
        for (MediaPic image : question.getImages()) {
            fragment = new ImageDetailFragment();
            bundle = new Bundle();
            bundle.putString("qstn_image_path", image.getUri());
            fragment.setArguments(bundle);
            mImageDetailFragmentList.add(fragment);
        }
    }

    private void initViewPager() {
        BaseFragmentAdapter photoPagerAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), mImageDetailFragmentList);
        viewpager.setAdapter(photoPagerAdapter);
        // This has to follow setAdapter, because ViewPager ignores the call while it has no
        // adapter or no pages; a question with no images therefore shows nothing.
        viewpager.setCurrentItem(index);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
