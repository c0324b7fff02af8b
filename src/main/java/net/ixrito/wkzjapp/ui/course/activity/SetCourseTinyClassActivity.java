/*
 * Lets the user choose course items, starting from a chapter list and the ccids already chosen,
 * both passed in the launch intent. initView sets up the title bar, copies each chapter and its
 * children into a lazily created data provider with a "1" or "0" flag, then shows that provider in
 * an expandable RecyclerView with every group expanded. The provider is the shared state: the
 * adapter renders it, and the save button posts its ccid list as an event before closing.
 */
package net.ixrito.wkzjapp.ui.course.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.CourseSetChildNode;
import net.ixrito.wkzjapp.bean.CourseSetParentNode;
import net.ixrito.wkzjapp.bean.event.SetCourseEven;
import net.ixrito.wkzjapp.bean.interf.Group;
import net.ixrito.wkzjapp.ui.course.adapter.SetCourseTinyClassAdapter;
import net.ixrito.wkzjapp.ui.course.provider.CourseSetTinyClassDataProvider;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class SetCourseTinyClassActivity extends BaseActivity implements   RecyclerViewExpandableItemManager.OnGroupCollapseListener, RecyclerViewExpandableItemManager.OnGroupExpandListener {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.rv)
    RecyclerView rv;


    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    private RecyclerView.Adapter mWrappedAdapter;
    private LinearLayoutManager mLayoutManager;
    private CourseSetTinyClassDataProvider dataProvider;
    private List<CourseSetParentNode> chapters;
    private List<Integer> ccidList;

    /**
     * The "tag_list" and "tag_item_id" keys must match those read back in getIntentData.
     */
    public static Intent getLaunchIntent(Context from, ArrayList<CourseSetParentNode> chapter, ArrayList<Integer> ccids) {
        Intent intent = new Intent(from, SetCourseTinyClassActivity.class);
        intent.putParcelableArrayListExtra("tag_list", chapter);
        intent.putIntegerArrayListExtra("tag_item_id", ccids);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_set_course_tiny_class;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

        // Data must load before initRecyclerView, because the adapter is built over the provider
        // and expandAll only expands the groups that exist at that moment.
        initHeader();
        getIntentData();
        initRecyclerView();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        chapters = intent.getParcelableArrayListExtra("tag_list");
        ccidList = intent.getIntegerArrayListExtra("tag_item_id");

        // With no scheduler set, Observable.from emits on the calling thread, so every group and
        // child is in the provider by the time subscribe returns. The map result is discarded;
        // only its side effects matter.
        Observable.from(chapters)
                .map(new Func1<CourseSetParentNode, Object>() {
                    @Override
                    public Object call(CourseSetParentNode node) {
                        // Flag "1" marks an id found in ccidList, otherwise "0": with ccidList [3,
                        // 7], a group with ccid 7 gets "1" and a child with ccid 5 gets "0".
                        Group group = getDataProvider().createGroup(
                                node.getTitle(), node.getType(), node.getResid(), node.getCcid()
                                , ccidList.contains(node.getCcid()) ? "1" : "0");
                        List<CourseSetChildNode> children = node.getChildren();
                        if (children != null && children.size() > 0) {
                            for (int i = 0; i < children.size(); i++) {
                                CourseSetChildNode childNode = children.get(i);
                                // Each child is attached by the id the provider assigned to the
                                // group just created.
                                getDataProvider().addChildToGroup(group.getGroupId(), childNode.getTitle()
                                        , childNode.getResid(), childNode.getCcid(), ccidList.contains(childNode.getCcid()) ? "1" : "0");
                            }

                        }
                        return null;
                    }
                })
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });

    }


    private void initRecyclerView() {
        mLayoutManager = new LinearLayoutManager(this);

        // No saved state is passed, so expansion is not restored from a previous instance.
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(null);
        mRecyclerViewExpandableItemManager.setOnGroupExpandListener(this);
        mRecyclerViewExpandableItemManager.setOnGroupCollapseListener(this);

        //adapter
        final SetCourseTinyClassAdapter myItemAdapter = new SetCourseTinyClassAdapter(getDataProvider(), this);
        // The wrapped adapter, not myItemAdapter, goes to the RecyclerView, so the manager can
        // turn flat list positions into group and child positions.
        mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(myItemAdapter);
        final GeneralItemAnimator animator = new RefactoredDefaultItemAnimator();
        animator.setSupportsChangeAnimations(false);
        rv.setLayoutManager(mLayoutManager);
        rv.setAdapter(mWrappedAdapter);
        rv.setItemAnimator(animator);

        rv.setHasFixedSize(false);
        rv.addItemDecoration(new SimpleListDividerDecorator(ContextCompat.getDrawable(this, R.drawable.list_divider_h), true));

        // Attaching comes after setAdapter, and expandAll comes after attaching, so the manager
        // already holds the list and its groups.
        mRecyclerViewExpandableItemManager.attachRecyclerView(rv);
        // keep every group expanded
        mRecyclerViewExpandableItemManager.expandAll();
    }

    /**
     * Created on first use and shared by data loading, the adapter and the save button, so all
     * three see the same groups and flags.
     */
    public CourseSetTinyClassDataProvider getDataProvider() {
        if (dataProvider == null) {
            dataProvider = new CourseSetTinyClassDataProvider();
        }
        return dataProvider;
    }

    private void initHeader() {
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ntb.setTitleText(getString(R.string.set_see_for_free_tiny_class));
        ntb.setRightTitleVisibility(true);
        ntb.setRightTitle(getString(R.string.save));
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save sends the provider's current ccid list under the
                // "set_course_tiny_class_success" tag and then closes; a listener must use the
                // same tag string to receive it.
                mRxManager.post("set_course_tiny_class_success"
                        , new SetCourseEven(getDataProvider().getCcidList()));
                finish();
            }
        });


    }


    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {

    }

    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {

    }
}
