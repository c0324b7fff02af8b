/*
 * Abstract fragment that shows a flat, draggable list of course resources kept in a
 * CourseResProvider. initView subscribes to two bus events and then builds the list. One event
 * renames the item last tapped; the other appends every Resource entry found in the global holder.
 * Tapping a title records its position and opens a rename screen, the edit button toggles the
 * adapter between normal and edit state, and the add button opens the screen for adding resources.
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

import net.ixrito.common.base.BaseFragment;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.app.GlobalVariableHolder;
import net.ixrito.wkzjapp.bean.CourseResChild;
import net.ixrito.wkzjapp.bean.base.IHomeWork;
import net.ixrito.wkzjapp.bean.event.AddCourseGroupEven;
import net.ixrito.wkzjapp.bean.event.InputEven;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.course.adapter.CourseResAdapter;
import net.ixrito.wkzjapp.ui.course.provider.CourseResProvider;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public abstract class BaseCourseResFragment extends BaseFragment {


    @Bind(R.id.tv_edit)
    AppCompatTextView tv_edit;
    @Bind(R.id.rv)
    RecyclerView rv;

    /**
     * Created lazily by getProvider; the adapter and both event handlers share this instance.
     */
    private CourseResProvider mProvider;
    protected CourseResAdapter courseResAdapter;
    /**
     * Set by onItemTitleClick and read by the rename handler; it starts at 0, so a rename that
     * arrives before any tap targets the first item.
     */
    private int clickPosition;
    public BaseCourseResFragment() {

    }


    @Override
    public void initPresenter() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_base_course_res;
    }

    @Override
    protected void initView() {
        onMsg();
        initRecyclerView();
    }

    private void onMsg() {
        mRxManager.on("course_res_name_modify_input_ensure", new Action1<InputEven>() {
            @Override
            public void call(InputEven inputEven) {
                CourseResProvider provider = getProvider();
                // The cast relies on the provider holding CourseResChild items.
                CourseResChild child = (CourseResChild) provider.getItem(clickPosition);
                child.setTitle(inputEven.getInputText());

                notifyDataChanged();
            }
        });

        mRxManager.on("choose_child_res_success", new Action1<AddCourseGroupEven>() {
            @Override
            public void call(AddCourseGroupEven addCourseGroupEven) {
                // Only entries whose real type is 102 are cast to Resource and appended; other
                // entries are skipped. Each event appends every such entry in the holder again,
                // and the list is refreshed once in onCompleted, even when the holder list is
                // empty.
                Observable.from(getGlobalVariableHolder().getAllHomeWork()).map(new Func1<IHomeWork, Object>() {
                    @Override
                    public Object call(IHomeWork iHomeWork) {
                        int type = iHomeWork.getRealType();
                        switch (type) {
                            case 102:
                                Resource res = (Resource) iHomeWork;
                                CourseResProvider provider = getProvider();
                                provider.addChild(res.getTitle(), res.getRestype(), res.getResid());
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
    }

    private void notifyDataChanged() {
        courseResAdapter.notifyDataSetChanged();
    }

    public GlobalVariableHolder getGlobalVariableHolder() {
        // getActivity is null while the fragment is detached, so this must only be called while it
        // is attached.
        return ((AppApplication) getActivity().getApplication()).getGlobalVariableHolder();
    }

    private void initRecyclerView() {
        RecyclerViewDragDropManager mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());

        courseResAdapter = new CourseResAdapter(getProvider());
        courseResAdapter.setOnItemClickListener(new CourseResAdapter.OnItemClickListener() {
            @Override
            public void onItemTitleClick(int clickPosition, String title) {
                BaseCourseResFragment.this.clickPosition = clickPosition;
                JumpManager.getInstance().toCourseResNameModify(getActivity(),
                        getString(R.string.modify_course_res_name),
                        getString(R.string.please_input_modify_name),
                        getString(R.string.please_input_modify_name),
                        title);
            }
        });

        // Only the drag-drop wrapper is used here; the RecyclerView must get this wrapped adapter,
        // not courseResAdapter.
        RecyclerView.Adapter mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(courseResAdapter);

        final GeneralItemAnimator animator = new DraggableItemAnimator();

        animator.setSupportsChangeAnimations(false);


        rv.setLayoutManager(lm);
        rv.setAdapter(mWrappedAdapter);  // requires *wrapped* adapter
        rv.setItemAnimator(animator);
        rv.setHasFixedSize(false);
        rv.addItemDecoration(new SimpleListDividerDecorator(ContextCompat.getDrawable(getActivity(), R.drawable.list_divider_h), true));

        // Attached only after the layout manager, adapter and animator are set on rv.
        mRecyclerViewDragDropManager.attachRecyclerView(rv);
    }

    protected CourseResProvider getProvider() {
        if (mProvider == null) {
            mProvider = new CourseResProvider();
        }
        return mProvider;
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
        // Toggles between normal and edit state and swaps the button label between cancel and
        // edit.
        if (courseResAdapter.getCurState() == CourseResAdapter.STATE_NORMAL) {
            courseResAdapter.setCurState(CourseResAdapter.STATE_EDIT);
            tv_edit.setText(getString(R.string.cancel));
        } else {
            courseResAdapter.setCurState(CourseResAdapter.STATE_NORMAL);
            tv_edit.setText(getString(R.string.edit));
        }
    }

    private void addGroup() {
        // Opens the screen for adding resources; unlike the contents fragment, no choice dialog
        // comes first.
        JumpManager.getInstance().toAddResToCourse(getActivity());
    }

}
