/*
 * Abstract fragment that shows a course outline as an expandable, draggable list of groups and
 * children kept in a CourseContentsDataProvider. initView first subscribes to bus events and then
 * builds the RecyclerView stack. The events add groups or children built from MyTinyClass entries
 * in the global holder, or rename the node last tapped, and each change is pushed to the list by
 * notifying courseListAdapter. A title tap stores the group, child and view type in fields that
 * the rename handler reads later, so a rename acts on whatever was tapped last.
 */
package net.ixrito.wkzjapp.ui.course.base;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalSelectionDialog;

import java.util.ArrayList;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.app.GlobalVariableHolder;
import net.ixrito.wkzjapp.bean.CourseChild;
import net.ixrito.wkzjapp.bean.CourseGroup;
import net.ixrito.wkzjapp.bean.base.IHomeWork;
import net.ixrito.wkzjapp.bean.event.AddCourseChildEven;
import net.ixrito.wkzjapp.bean.event.AddCourseGroupEven;
import net.ixrito.wkzjapp.bean.event.InputEven;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.course.adapter.CourseListAdapter;
import net.ixrito.wkzjapp.ui.course.provider.CourseContentsDataProvider;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public abstract class BaseCourseContentsFragment extends BaseFragment implements
        RecyclerViewExpandableItemManager.OnGroupCollapseListener, RecyclerViewExpandableItemManager.OnGroupExpandListener {


    @Bind(R.id.tv_edit)
    AppCompatTextView tv_edit;
    @Bind(R.id.tv_add)
    AppCompatTextView tv_add;
    @Bind(R.id.rv)
    RecyclerView mRecyclerView;

    /**
     * Passed to the adapter's setAllowItemsMoveAcrossSections in initRecyclerView; being a
     * compile-time false, that setting never changes at run time.
     */
    private static final boolean ALLOW_ITEMS_MOVE_MENU_ACROSS_SECTIONS = false;
    /**
     * Created in initRecyclerView and used later by edit (expandAll) and by the scroll adjustment
     * on expand, so it is null until initView has run.
     */
    private RecyclerViewExpandableItemManager recyclerViewExpandableItemManager;
    /**
     * Holds the adapter chain: the expandable wrapper around courseListAdapter, then the drag-drop
     * wrapper around that; only the outer one is given to the RecyclerView.
     */
    private RecyclerView.Adapter mWrappedAdapter;
    /**
     * Created lazily by getDataProvider; the adapter and every event handler work on this one
     * instance.
     */
    private CourseContentsDataProvider dataProvider;


    /**
     * Data-change notifications go to this inner adapter, not to the wrapped one.
     */
    protected CourseListAdapter courseListAdapter;


    public BaseCourseContentsFragment() {

    }

    /**
     * Set by onItemTitleClick and read by the rename handler; both start at 0, so a rename that
     * arrives before any tap targets group 0 and child 0.
     */
    private int curGroupPosition = 0;
    private int curChildPosition = 0;
    // 1 = child item, 2 and 3 = group items
    private int curViewType = 1;

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.act_base_course_contents;
    }

    @Override
    protected void initView() {
        // Subscriptions come first; their handlers use courseListAdapter, which initRecyclerView
        // assigns right after.
        onMsg();
        initRecyclerView();
    }

    private void onMsg() {
        // Adds one group titled with the typed text, using the fixed arguments "20", -1 and 0,
        // unlike the picked-item path, which passes "10" and the item's resid.
        mRxManager.on("input_ensure", new Action1<InputEven>() {
            @Override
            public void call(InputEven inputEven) {
                CourseContentsDataProvider provider = BaseCourseContentsFragment.this.getDataProvider();
                provider.createGroup(inputEven.getInputText(), "20", -1, 0);
                notifyDataChanged();
            }
        });
        mRxManager.on("choose_group_tiny_class_success", new Action1<AddCourseGroupEven>() {
            @Override
            public void call(AddCourseGroupEven addCourseGroupEven) {
                // Walks every entry of the global homework list; only entries whose real type is
                // 100 are cast to MyTinyClass and added as groups, and the rest pass through
                // untouched. map returns null, so _onNext does nothing and the list is refreshed
                // once, in onCompleted. An empty list still completes, so the refresh still runs.
                Observable.from(getGlobalVariableHolder().getAllHomeWork()).map(new Func1<IHomeWork, Object>() {
                    @Override
                    public Object call(IHomeWork iHomeWork) {
                        int type = iHomeWork.getRealType();
                        switch (type) {
                            case 100:
                                MyTinyClass myTinyClass = (MyTinyClass) iHomeWork;
                                BaseCourseContentsFragment.this.getDataProvider().createGroup(myTinyClass.getTitle(), "10", myTinyClass.getResid(), 0);
                                break;
                        }
                        return null;
                    }
                }).subscribe(new RxSubscriber<Object>(getActivity()) {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        notifyDataChanged();
                    }

                    @Override
                    protected void _onNext(Object o) {

                    }
                });
            }
        });

        mRxManager.on("choose_child_tiny_class_success", new Action1<AddCourseChildEven>() {
            @Override
            public void call(final AddCourseChildEven addCourseChildEven) {

                // Same walk as the group case, but each type-100 entry is added as a child of the
                // group at the event's group position. The group id is looked up again for each
                // item, so every picked item lands in that same group.
                Observable.from(getGlobalVariableHolder().getAllHomeWork()).map(new Func1<IHomeWork, Object>() {
                    @Override
                    public Object call(IHomeWork iHomeWork) {
                        int type = iHomeWork.getRealType();
                        switch (type) {
                            case 100:
                                MyTinyClass myTinyClass = (MyTinyClass) iHomeWork;
                                BaseCourseContentsFragment.this.getDataProvider().addChildToGroup(
                                        BaseCourseContentsFragment.this.getDataProvider().getGroupItem(addCourseChildEven.getGroupPosition()).getGroupId(),
                                        myTinyClass.getTitle(), myTinyClass.getResid(), 0);
                                break;
                        }
                        return null;
                    }
                }).subscribe(new RxSubscriber<Object>(getActivity()) {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        notifyDataChanged();
                    }

                    @Override
                    protected void _onNext(Object o) {

                    }
                });
            }
        });

        mRxManager.on("course_node_name_modify_input_ensure", new Action1<InputEven>() {
            @Override
            public void call(InputEven inputEven) {
                // View type 1 renames the child at (curGroupPosition, curChildPosition); 2 or 3
                // rename the group at curGroupPosition; any other value changes nothing, yet the
                // adapter is still notified. The casts rely on the provider returning CourseChild
                // and CourseGroup objects.
                switch (curViewType) {
                    case 1:
                        CourseChild courseChild = (CourseChild) getDataProvider().getChildItem(curGroupPosition, curChildPosition);
                        courseChild.setTitle(inputEven.getInputText());
                        break;
                    case 2:
                    case 3:
                        CourseGroup courseGroup = (CourseGroup) getDataProvider().getGroupItem(curGroupPosition);
                        courseGroup.setTitle(inputEven.getInputText());
                        break;
                }
                courseListAdapter.notifyDataSetChanged();
            }
        });
    }

    private void notifyDataChanged() {
        courseListAdapter.notifyDataSetChanged();
    }

    public GlobalVariableHolder getGlobalVariableHolder() {
        // getActivity is null while the fragment is detached, so this must only be called while it
        // is attached; the cast relies on the application being an AppApplication.
        return ((AppApplication) getActivity().getApplication()).getGlobalVariableHolder();
    }

    private void initRecyclerView() {
        // No saved state is passed in, so group expansion starts from its defaults and is not
        // restored.
        recyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(null);
        recyclerViewExpandableItemManager.setOnGroupExpandListener(this);
        recyclerViewExpandableItemManager.setOnGroupCollapseListener(this);

        // Kept local: after wrapping and attaching, it is reachable only through the adapter chain
        // and the RecyclerView.
        RecyclerViewDragDropManager mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());

        // The adapter reads from the same provider that the event handlers change, which is why
        // notifying it is enough to show their edits.
        courseListAdapter = new CourseListAdapter(getActivity(), getDataProvider());
        courseListAdapter.setOnItemClickListener(new CourseListAdapter.OnItemClickListener() {
            @Override
            public void onAdd(int groupPosition, int curPosition) {
                // Forwards the tapped group and position to the screen that picks an item to add
                // as a child.
                JumpManager.getInstance().toAddTinyClassToBeChild(getActivity(), groupPosition, curPosition);
            }

            @Override
            public void onItemTitleClick(int groupPosition, int curPosition, int viewType, String title) {
                // Remembers the tapped node so the later rename event knows which item to change.
                BaseCourseContentsFragment.this.curGroupPosition = groupPosition;
                BaseCourseContentsFragment.this.curChildPosition = curPosition;
                BaseCourseContentsFragment.this.curViewType = viewType;

                JumpManager.getInstance().toCourseNodeNameModify(getActivity(),
                        getString(R.string.modify_course_node_name),
                        getString(R.string.please_input_modify_name),
                        getString(R.string.please_input_modify_name),
                        title);
            }
        });

        // Wrapping order matters: the expandable wrapper goes innermost and the drag-drop wrapper
        // outermost, and that outer adapter is what setAdapter receives.
        mWrappedAdapter = recyclerViewExpandableItemManager.createWrappedAdapter(courseListAdapter);
        mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(mWrappedAdapter);

        final GeneralItemAnimator animator = new DraggableItemAnimator();

        animator.setSupportsChangeAnimations(false);

        // With this off, the drag manager does not ask the adapter whether each drop target is
        // allowed.
        mRecyclerViewDragDropManager.setCheckCanDropEnabled(false);

        courseListAdapter.setAllowItemsMoveAcrossSections(ALLOW_ITEMS_MOVE_MENU_ACROSS_SECTIONS);


        mRecyclerView.setLayoutManager(lm);
        // Setting the bare courseListAdapter here would bypass both managers' wrappers.
        mRecyclerView.setAdapter(mWrappedAdapter);  // requires *wrapped* adapter
        mRecyclerView.setItemAnimator(animator);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.addItemDecoration(new SimpleListDividerDecorator(ContextCompat.getDrawable(getContext(), R.drawable.list_divider_h), true));

        // Both managers attach only after the layout manager, wrapped adapter and animator are in
        // place.
        mRecyclerViewDragDropManager.attachRecyclerView(mRecyclerView);
        recyclerViewExpandableItemManager.attachRecyclerView(mRecyclerView);
    }

    public CourseContentsDataProvider getDataProvider() {
        // The first caller creates the provider; this can be the adapter constructor or an event
        // handler.
        if (dataProvider == null) {
            dataProvider = new CourseContentsDataProvider();
        }
        return dataProvider;
    }


    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {

    }

    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {
        // Only expansions the user triggers move the scroll position; programmatic ones report
        // fromUser false and leave it alone.
        if (fromUser) {
            adjustScrollPositionOnGroupExpanded(groupPosition);
        }
    }

    private void adjustScrollPositionOnGroupExpanded(int groupPosition) {
        // Example: at density 2.0 both margins are 16 × 2.0 = 32 px. The child height comes from
        // the px100 dimension, and scrollToGroup uses these values to bring the expanded group and
        // its children into view.
        int childItemHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.px100);
        int topMargin = (int) (16 * getActivity().getResources().getDisplayMetrics().density);
        int bottomMargin = topMargin;

        recyclerViewExpandableItemManager.scrollToGroup(groupPosition, childItemHeight, topMargin, bottomMargin);
    }

    @OnClick({R.id.tv_edit, R.id.tv_add})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_edit:
                edit();
                break;
            case R.id.tv_add:
                addGroup();
                break;
        }
    }

    // state 0 = normal, 1 = editing
    private void edit() {
        // Entering edit state also expands every group so all children are shown; leaving it
        // switches the state back and relabels the button but does not collapse anything.
        if (courseListAdapter.getCurState() == CourseListAdapter.STATE_NORMAL) {
            courseListAdapter.setCurState(CourseListAdapter.STATE_EDIT);
            recyclerViewExpandableItemManager.expandAll();
            tv_edit.setText(getString(R.string.cancel));
        } else {
            courseListAdapter.setCurState(CourseListAdapter.STATE_NORMAL);
            tv_edit.setText(getString(R.string.edit));
        }
    }

    private void addGroup() {
        ArrayList<String> itemList = new ArrayList<>();
        // List order fixes the dialog positions: index 0 is this entry and index 1 the next,
        // matching the cases in onItemClick.
        itemList.add(getString(R.string.add_list));
        itemList.add(getString(R.string.add_single_tiny_class));

        final NormalSelectionDialog mNormalSelectionDialog = new NormalSelectionDialog.Builder(getActivity())
                .setlTitleVisible(false)
                .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                    @Override
                    public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                        switch (position) {
                            case 0:
                                JumpManager.getInstance().toCourseNameInput(getActivity(),
                                        getString(R.string.input_course_group_name),
                                        getString(R.string.please_input_course_group_name),
                                        getString(R.string.please_input_course_group_name));
                                break;
                            case 1:
                                JumpManager.getInstance().toAddTinyClassToBeGroup(getActivity());
                                break;
                        }
                        // Any choice, including a position outside 0 and 1, dismisses the dialog.
                        dialog.dismiss();
                    }
                })
                .build();

        mNormalSelectionDialog.setDatas(itemList).show();
    }

}
