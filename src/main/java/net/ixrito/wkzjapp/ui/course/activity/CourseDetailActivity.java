/*
 * Shows one course as a video player above three tab pages, which read the course through the
 * ICourseDetailParent methods. initView takes the course id from the launch intent, builds the
 * pages, binds them to the tabs and requests the course. The response is stored in courseDetail,
 * turned into groups and children in videoListProvider, and pushed to each page that already has a
 * view; a fragment lifecycle callback redraws pages whose views appear later. play looks up the
 * chosen item's URL in the provider, restarts the player on it, marks it as playing and redraws
 * the catalogue page.
 */
package net.ixrito.wkzjapp.ui.course.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.Gson;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.ui.course.base.DetailPager;
import net.ixrito.wkzjapp.bean.CourseDetail;
import net.ixrito.wkzjapp.bean.CourseDetailChild;
import net.ixrito.wkzjapp.bean.CourseDetailGroup;
import net.ixrito.wkzjapp.bean.CourseDetailParentNode;
import net.ixrito.wkzjapp.bean.interf.Group;
import net.ixrito.wkzjapp.ui.course.fragment.CourseDetailEvaluateFragment;
import net.ixrito.wkzjapp.ui.course.fragment.CourseDetailSummaryFragment;
import net.ixrito.wkzjapp.ui.course.fragment.CourseDetailVideoListFragment;
import net.ixrito.wkzjapp.ui.course.interf.ICourseDetailChild;
import net.ixrito.wkzjapp.ui.course.interf.ICourseDetailParent;
import net.ixrito.wkzjapp.ui.course.provider.CourseDetailVideoListProvider;
import net.ixrito.wkzjapp.ui.course.provider.interf.AbstractExpandableDataProvider;
import net.ixrito.wkzjapp.widegt.media.NiceController;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Course detail: a player above three tabs (summary, catalogue, evaluation). The course is loaded
 * once and each tab is told to redraw from it.
 */
public class CourseDetailActivity extends BaseActivity implements ICourseDetailParent {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.player)
    NiceVideoPlayer player;
    @Bind(R.id.stl)
    CommonTabLayout stl;
    @Bind(R.id.vp)
    ViewPager vp;

    private int courseid;
    private CourseDetail courseDetail;
    private List<ICourseDetailChild> fragments;
    private CourseDetailVideoListProvider videoListProvider = new CourseDetailVideoListProvider();

    /**
     * Use this to start the screen; the extra key is the one initView reads back.
     */
    public static Intent getLaunchIntent(Context context, int courseid) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("tag_course_id", courseid);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_course_detail;
    }

    /**
     * There is nothing to set up here: the course request is made directly in
     * getCourseDetail(int).
     */
    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        // Defaults to 0 when the extra is absent, and the request then goes out with courseid 0.
        courseid = getIntent().getIntExtra("tag_course_id", 0);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        player.setController(new NiceController(this));
        // List order is tab order: tab i shows fragments.get(i), and play relies on the catalogue
        // page being at index 1.
        fragments = new ArrayList<>();
        fragments.add(CourseDetailSummaryFragment.newInstance());
        fragments.add(CourseDetailVideoListFragment.newInstance());
        fragments.add(CourseDetailEvaluateFragment.newInstance());
        // A page whose view comes after the data draws it as soon as its view is there.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                // This is skipped while the course is still null; those pages are redrawn later by
                // showCourseDetail. The false registration argument limits the callback to this
                // manager's own fragments and leaves out nested ones.
                if (courseDetail != null && f instanceof ICourseDetailChild) {
                    ((ICourseDetailChild) f).updateUI();
                }
            }
        }, false);
        // The callback is registered before binding, so the first page views created by the pager
        // already go through it.
        DetailPager.bind(stl, vp, getSupportFragmentManager(), fragments, getResources().getStringArray(R.array.tab_course_detail));
        // The response arrives asynchronously. Until then courseDetail stays null, and
        // getCourseDetail() returns null to the pages.
        getCourseDetail(courseid);
    }

    private void getCourseDetail(int courseid) {
        Map<String, Object> map = new HashMap<>();
        map.put("courseid", courseid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        mRxManager.add(Api.getDefault(1000).getPlayCourseDetail(body)
                .compose(RxSchedulers.<BaseRespose<CourseDetail>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<CourseDetail>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<CourseDetail> resp) {
                        // getData() may be null; showCourseDetail handles that case.
                        showCourseDetail(resp.getData());
                    }
                }));
    }

    private void showCourseDetail(CourseDetail detail) {
        // This is stored before the null check, so a null response leaves courseDetail null and
        // the lifecycle callback keeps skipping redraws. The title and catalogue stay as they
        // were.
        courseDetail = detail;
        if (detail == null) {
            return;
        }
        ntb.setTitleText(detail.getTitle());
        // The provider is filled before the loop below, so any page that reads
        // getVideoListProvider() in updateUI sees the new catalogue.
        fillVideoList(detail.getChapters());
        for (ICourseDetailChild child : fragments) {
            // Each page is cast to Fragment, so every entry in fragments must be a Fragment. A
            // page with no view yet is left to the lifecycle callback.
            if (((Fragment) child).getView() != null) {
                child.updateUI();
            }
        }
    }

    /**
     * Tiny classes and chapters in catalogue order; a chapter's tiny classes go under it.
     */
    private void fillVideoList(List<CourseDetailParentNode> chapters) {
        // The provider is cleared first, so a second load replaces the catalogue instead of
        // appending to it.
        videoListProvider.clear();
        if (chapters == null) {
            return;
        }
        for (CourseDetailParentNode node : chapters) {
            // Every chapter node becomes a group, even one without children; its type decides
            // whether the adapter shows a length or a child count.
            Group group = videoListProvider.createGroup(node.getTitle(), node.getType(), node.getPreviewflag(), node.getUrl(),
                    node.getThumbnail(), node.getResid(), node.getLength(), node.getQuoteid());
            // A node with null children stays a group with no children.
            if (node.getChildren() == null) {
                continue;
            }
            for (CourseDetailParentNode child : node.getChildren()) {
                // Children are attached by the new group's id, so they land under the node just
                // created.
                videoListProvider.addChildToGroup(group.getGroupId(), child.getTitle(), child.getPreviewflag(), child.getUrl(),
                        child.getThumbnail(), child.getLength(), child.getResid(), child.getQuoteid(), child.getPlaytimes());
            }
        }
    }

    @Override
    public CourseDetail getCourseDetail() {
        return courseDetail;
    }

    @Override
    public AbstractExpandableDataProvider getVideoListProvider() {
        return videoListProvider;
    }

    /**
     * type 3 plays a playable group, type 1 a tiny class inside a chapter.
     */
    @Override
    public void play(int type, int groupPosition, int childPosition, boolean isClick) {
        String url = null;
        // Any other type, such as a chapter row of type 2, leaves url null and nothing plays.
        if (type == 3) {
            url = ((CourseDetailGroup) videoListProvider.getGroupItem(groupPosition)).getUrl();
        } else if (type == 1) {
            url = ((CourseDetailChild) videoListProvider.getChildItem(groupPosition, childPosition)).getUrl();
        }
        // This also stops here for items whose URL is null in the data.
        if (url == null) {
            return;
        }
        // The previous video is released before setUp, so only one stream plays.
        player.release();
        player.setUp(url, null);
        player.start();
        // the catalogue shows what plays in the base colour
        videoListProvider.setPlay(groupPosition, childPosition, type);
        // Only the catalogue page is redrawn; it is found by its index 1 in fragments.
        fragments.get(1).updateUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check lets destruction go ahead when the player field was not set.
        if (player != null) {
            player.release();
        }
    }
}
