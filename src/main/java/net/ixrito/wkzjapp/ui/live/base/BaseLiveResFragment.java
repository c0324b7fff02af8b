/*
 * Shows a drag-reorderable list of course resources and keeps it in step with rename and
 * resource-choice events. Tapping a title stores its index in clickPosition and opens the rename
 * screen. The "course_res_name_modify_input_ensure" event then sets the entered text as the title
 * of the item at that index. "choose_child_res_success" does not read its payload. Instead it
 * walks every homework item held in the global holder, appends the resource-type ones to the
 * provider, and refreshes the list once when the walk completes. The edit button toggles the
 * adapter between normal and edit state.
 */
package net.ixrito.wkzjapp.ui.live.base;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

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

public abstract class BaseLiveResFragment extends BaseFragment {

    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.tv_edit)
    AppCompatTextView tv_edit;
    @Bind(R.id.cb_send_data)
    protected CheckBox cb_send_data;
    protected CourseResAdapter courseResAdapter;
    private CourseResProvider mProvider;
    /**
     * Index of the resource whose title was tapped last. It is 0 until a tap happens, and the
     * rename listener uses it.
     */
    private int clickPosition;

    @Bind(R.id.ll_bottom)
    protected LinearLayout ll_bottom;

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_base_course_res;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        onMsg();
        initRecyclerView();
    }

    private void onMsg() {
        mRxManager.on("course_res_name_modify_input_ensure", new Action1<InputEven>() {
            @Override
            public void call(InputEven even) {
                CourseResProvider provider = getProvider();
                // The item is looked up by the stored index at the moment the event arrives.
                CourseResChild courseChild = (CourseResChild) provider.getItem(clickPosition);
                courseChild.setTitle(even.getInputText());
                notifyDataChanged();
            }
        });

        /**
         * 选择资源后添加子item
         */
        mRxManager.on("choose_child_res_success", new Action1<AddCourseGroupEven>() {
            @Override
            public void call(AddCourseGroupEven even) {
                // Every item in the holder is visited. Only items whose real type is 102 are cast
                // to Resource and appended with their title, resource type and id; all other types
                // are skipped.
                Observable.from(getGlobalVariableHolder().getAllHomeWork()).map(new Func1<IHomeWork, Object>() {
                    @Override
                    public Object call(IHomeWork homeWork) {
                        switch (homeWork.getRealType()) {
                            case 102:
                                Resource resource = (Resource) homeWork;
                                getProvider().addChild(resource.getTitle(), resource.getRestype(), resource.getResid());
                                break;
                            default:
                                break;
                        }
                        // The mapped value is thrown away. The real work is the addChild side
                        // effect, which is also why _onNext is empty.
                        return null;
                    }
                }).subscribe(new RxSubscriber<Object>(getActivity()) {
                    @Override
                    protected void _onNext(Object o) {

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The list is refreshed once, after all items have been appended, instead
                        // of once per item.
                        notifyDataChanged();
                    }
                });
            }
        });
    }

    private void notifyDataChanged() {
        courseResAdapter.notifyDataSetChanged();
    }

    public GlobalVariableHolder getGlobalVariableHolder() {
        // This relies on the fragment being attached, because the application is read from
        // getActivity() and cast to AppApplication.
        return ((AppApplication) getActivity().getApplication()).getGlobalVariableHolder();
    }

    private void initRecyclerView() {
        //拖拽管理器
        RecyclerViewDragDropManager mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
        //1.设置Layoutmanager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        //2.设置Adapter 1.添加拖拽事件需要在Adapter中去实现
        courseResAdapter = new CourseResAdapter(getProvider());
        courseResAdapter.setOnItemClickListener(new CourseResAdapter.OnItemClickListener() {
            @Override
            public void onItemTitleClick(int position, String title) {
                clickPosition = position;
                // The current title is passed along, presumably so the rename screen can show it;
                // the new title comes back through the rename event.
                JumpManager.getInstance().toCourseResNameModify(getActivity(),
                        getString(R.string.modify_course_res_name),
                        getString(R.string.please_input_modify_name),
                        getString(R.string.please_input_modify_name),
                        title);
            }
        });
        // The RecyclerView receives the drag-manager wrapper rather than courseResAdapter itself,
        // so drag and drop works.
        RecyclerView.Adapter mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(courseResAdapter);
        //3.设置ItemAnimator
        final GeneralItemAnimator animator = new DraggableItemAnimator();
        // Change animations are switched off, so notifyDataSetChanged does not animate every row.
        animator.setSupportsChangeAnimations(false);
        //4.组装
        rv.setLayoutManager(mLayoutManager);
        rv.setAdapter(mWrappedAdapter);
        rv.setItemAnimator(animator);
        rv.setHasFixedSize(false);
        //5.设置分割线
        rv.addItemDecoration(new SimpleListDividerDecorator(ContextCompat.getDrawable(getActivity(), R.drawable.list_divider_h), true));
        // Attaching comes last, after rv has its adapter, layout manager and animator.
        mRecyclerViewDragDropManager.attachRecyclerView(rv);

    }

    /**
     * The provider is created lazily and reused, so the adapter and the event listeners work on
     * the same list.
     */
    protected CourseResProvider getProvider() {
        if (mProvider == null) {
            mProvider = new CourseResProvider();
        }
        return mProvider;
    }

    @OnClick({R.id.tv_edit, R.id.tv_add})
    public void click(View v) {
        setConcurrenceView(v);
        switch (v.getId()) {
            //编辑
            case R.id.tv_edit:
                edit();
                break;
            //添加
            case R.id.tv_add:
                addGroup();
                break;
        }
    }

    private void edit() {
        // Each tap flips the state, and the label shows the next action: cancel while editing,
        // edit otherwise.
        if (courseResAdapter.getCurState() == CourseResAdapter.STATE_NORMAL) {//普通
            courseResAdapter.setCurState(CourseResAdapter.STATE_EDIT);
            tv_edit.setText(getString(R.string.cancel));
        } else {//编辑
            courseResAdapter.setCurState(CourseResAdapter.STATE_NORMAL);
            tv_edit.setText(getString(R.string.edit));
        }
    }

    private void addGroup() {
        // This only opens the screen for adding resources. New rows appear only when a
        // "choose_child_res_success" event arrives.
        JumpManager.getInstance().toAddResToCourse(getActivity());
    }
}
