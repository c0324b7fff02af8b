/*
 * Lists a course's videos as an expandable list of groups and children, fed by the parent
 * activity's video-list provider. initView shows a loading state and wires the RecyclerView to an
 * expandable-item manager that wraps the adapter. updateUI, called by the parent, refreshes the
 * adapter, expands every group and shows the content. Tapping a group of type 3 or a child of type
 * 1 asks the parent to play that entry, and tapping the resource header opens the course resource
 * screen; the expand and collapse callbacks do nothing.
 */
package net.ixrito.wkzjapp.ui.course.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.course.adapter.CourseDetailVideoListAdapter;
import net.ixrito.wkzjapp.ui.course.interf.ICourseDetailChild;
import net.ixrito.wkzjapp.ui.course.interf.ICourseDetailParent;
import net.ixrito.wkzjapp.ui.course.provider.CourseDetailVideoListProvider;

public class CourseDetailVideoListFragment extends BaseFragment implements ICourseDetailChild, RecyclerViewExpandableItemManager.OnGroupCollapseListener, RecyclerViewExpandableItemManager.OnGroupExpandListener {

    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;


    private LinearLayoutManager mLayoutManager;

    private CourseDetailVideoListAdapter courseDetailVideoListAdapter;
    // for expandable
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    /**
     * The adapter that rv actually holds, made by the expandable manager around
     * courseDetailVideoListAdapter.
     */
    private RecyclerView.Adapter mWrappedAdapter;

    public static ICourseDetailChild newInstance() {
        return new CourseDetailVideoListFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_course_detail_video_list;
    }

    @Override
    public void initPresenter() {
    }



    @Override
    protected void initView() {
        // The loading state stays visible until the parent calls updateUI.
        pl.showLoading();
        initRecyclerView();
    }

    @Override
    public ICourseDetailParent getParent() {
        return (ICourseDetailParent) getActivity();
    }

    @Override
    public void updateUI() {
        // Expanding all groups after the refresh means every group is shown open, even after a
        // later update.
        notifyDataChange();
        if (mRecyclerViewExpandableItemManager != null) {
            mRecyclerViewExpandableItemManager.expandAll();
        }
        pl.showContent();
    }

    private void initRecyclerView(){
        mLayoutManager = new LinearLayoutManager(getActivity());
        // No saved state is passed, so no expansion state is restored and groups stay collapsed
        // until updateUI calls expandAll.
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(null);
        mRecyclerViewExpandableItemManager.setOnGroupExpandListener(this);
        mRecyclerViewExpandableItemManager.setOnGroupCollapseListener(this);
        // The adapter reads from the parent's provider, so the hosting activity must be able to
        // return it by the time initView runs.
        courseDetailVideoListAdapter = new CourseDetailVideoListAdapter(getParent().getVideoListProvider(), getActivity());
        courseDetailVideoListAdapter.setOnItemClickListener(new CourseDetailVideoListAdapter.OnItemClickListener() {

            @Override
            public void onGroupClick(View v, int groupPosition, int type) {
                // Only group type 3 starts playback, always at child index 0; taps on other group
                // types are ignored.
                if (type == 3) {
                    getParent().play(type, groupPosition, 0, true);
                }
            }

            @Override
            public void onChilClick(View v, int groupPosition, int childPosition, int type) {
                // Child type 1 plays the chosen child and marks it in the provider as the playing
                // entry; the cast assumes the parent's provider is a
                // CourseDetailVideoListProvider.
                if (type == 1) {
                    getParent().play(type, groupPosition, childPosition, true);
                    ((CourseDetailVideoListProvider)getParent().getVideoListProvider()).setPlay(groupPosition, childPosition, type);
                }
            }

            @Override
            public void onResHeaderClick(View v) {
                // The two null checks make a tap before the course detail exists do nothing;
                // otherwise the resource list, the course id and 0 are handed to the resource
                // screen.
                if (getParent() != null) {
                    if (getParent().getCourseDetail() != null) {
                        JumpManager.getInstance().toCourseRes(getActivity(), (ArrayList) getParent().getCourseDetail().getResource(),getParent().getCourseDetail().getCourseid(),0);
                    }
                }
            }
        });
        // rv must receive this wrapped adapter rather than the inner one, so that the expandable
        // manager controls which groups and children are shown.
        mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(courseDetailVideoListAdapter);
        final GeneralItemAnimator animator = new RefactoredDefaultItemAnimator();
        // With change animations off, change notifications redraw rows in place instead of
        // animating them.
        animator.setSupportsChangeAnimations(false);
        rv.setLayoutManager(mLayoutManager);
        rv.setAdapter(mWrappedAdapter);
        rv.setItemAnimator(animator);
        rv.setHasFixedSize(false);
        rv.addItemDecoration(new SimpleListDividerDecorator(ContextCompat.getDrawable(getActivity(), R.drawable.list_divider_h), true));
        // Attached last, once the layout manager, adapter, animator and divider are set on rv.
        mRecyclerViewExpandableItemManager.attachRecyclerView(rv);
    }

    private void notifyDataChange() {
        courseDetailVideoListAdapter.notifyDataSetChanged();
    }


    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {

    }

    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {


    }



}
