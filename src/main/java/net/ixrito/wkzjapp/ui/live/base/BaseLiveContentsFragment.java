/*
 * Shows a drag-reorderable list of live chapters and keeps it in step with add and modify events.
 * initView first registers two RxManager listeners and then builds the RecyclerView around a
 * LiveContentsAdapter that reads from a lazily created LiveContentsProvider. Tapping a chapter
 * title stores its index in curPosition and opens the add-chapter screen filled in with that
 * chapter. A later "modify_live_chapter_success" event writes back into the chapter at that stored
 * index. The add button opens the same screen empty, and "add_live_chapter_success" appends a new
 * chapter. The edit button switches the adapter between normal and edit state.
 */
package net.ixrito.wkzjapp.ui.live.base;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.app.GlobalVariableHolder;
import net.ixrito.wkzjapp.bean.LiveChapterChild;
import net.ixrito.wkzjapp.bean.event.AddLiveChapterEven;
import net.ixrito.wkzjapp.bean.interf.Child;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.live.adapter.LiveContentsAdapter;
import net.ixrito.wkzjapp.ui.live.provider.LiveContentsProvider;

import rx.functions.Action1;

public abstract class BaseLiveContentsFragment extends BaseFragment {

    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.tv_edit)
    AppCompatTextView tv_edit;
    protected LiveContentsAdapter liveContentsAdapter;
    private LiveContentsProvider mProvider;
    /**
     * Index of the chapter whose title was tapped last. It stays 0 until a title is tapped, and
     * the modify listener reads it to find the chapter to update.
     */
    private int curPosition;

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
        // The listeners are registered before the adapter exists, but they only touch
        // liveContentsAdapter when an event fires.
        onMsg();
        initRecyclerView();
    }

    private void onMsg() {
        mRxManager.on("modify_live_chapter_success", new Action1<AddLiveChapterEven>() {
            @Override
            public void call(AddLiveChapterEven even) {
                // The event carries a start time and a length (lasttime), and the end is their
                // sum. For example, a start of 1000 and a length of 500 give an end of 1500 in the
                // same units. Both times are then formatted with dateFormatYMDHMS, because the
                // chapter stores its times as strings.
                LiveChapterChild child = (LiveChapterChild) getProvider().getAll().get(curPosition);
                child.setStarttime(TimeUtil.getStringByFormat(even.getStarttime(), TimeUtil.dateFormatYMDHMS));
                child.setEndtime(TimeUtil.getStringByFormat(even.getStarttime() + even.getLasttime(), TimeUtil.dateFormatYMDHMS));
                child.setTitle(even.getTitle());
                // Only the provider's data was changed, so the whole adapter is told to rebind.
                notifyDataChanged();
            }
        });

        mRxManager.on("add_live_chapter_success", new Action1<AddLiveChapterEven>() {
            @Override
            public void call(AddLiveChapterEven even) {
                // The new chapter's start and end are derived the same way as in the modify
                // listener, start plus lasttime, and are then appended through the provider.
                getProvider().addChild(even.getTitle(),
                        TimeUtil.getStringByFormat(even.getStarttime(), TimeUtil.dateFormatYMDHMS),
                        TimeUtil.getStringByFormat(even.getStarttime() + even.getLasttime(), TimeUtil.dateFormatYMDHMS));
                notifyDataChanged();
            }
        });
    }

    private void notifyDataChanged() {
        liveContentsAdapter.notifyDataSetChanged();
    }

    public GlobalVariableHolder getGlobalVariableHolder() {
        // The application is cast to AppApplication, so this only works while the fragment is
        // attached to an activity of that application.
        return ((AppApplication) getActivity().getApplication()).getGlobalVariableHolder();
    }

    private void initRecyclerView() {
        //拖拽管理器
        RecyclerViewDragDropManager mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
        //1.设置Layoutmanager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        //2.设置Adapter 1.添加拖拽事件需要在Adapter中去实现
        liveContentsAdapter = new LiveContentsAdapter(getProvider());

        liveContentsAdapter.setOnItemClickListener(new LiveContentsAdapter.OnItemClickListener() {
            @Override
            public void onItemTitleClick(int position, Child child) {
                curPosition = position;
                LiveChapterChild chapterChild = (LiveChapterChild) child;
                // The chapter's stored time strings are parsed back into Dates and passed as
                // millisecond values, the form the add-chapter screen receives from addChild as 0,
                // 0.
                JumpManager.getInstance().toAddLiveChapter(getActivity(), chapterChild.getTitle(), TimeUtil.toDate(chapterChild.getStarttime()).getTime(),
                        TimeUtil.toDate(chapterChild.getEndtime()).getTime());
            }
        });

        // The drag manager wraps the adapter, and the RecyclerView is given the wrapped adapter,
        // which is what makes items draggable.
        RecyclerView.Adapter mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(liveContentsAdapter);
        //3.设置ItemAnimator
        final GeneralItemAnimator animator = new DraggableItemAnimator();
        // Change animations are turned off, so the full-list notifyDataSetChanged calls do not
        // animate every row.
        animator.setSupportsChangeAnimations(false);
        //4.组装
        rv.setLayoutManager(mLayoutManager);
        rv.setAdapter(mWrappedAdapter);
        rv.setItemAnimator(animator);
        rv.setHasFixedSize(false);
        //5.设置分割线
        rv.addItemDecoration(new SimpleListDividerDecorator(ContextCompat.getDrawable(getActivity(), R.drawable.list_divider_h), true));
        // The manager is attached only after the adapter, layout manager and animator are set on
        // rv.
        mRecyclerViewDragDropManager.attachRecyclerView(rv);
    }

    /**
     * The provider is created on first use and then reused. The adapter built in initRecyclerView
     * and both event listeners therefore share one data set.
     */
    protected LiveContentsProvider getProvider() {
        if (mProvider == null) {
            mProvider = new LiveContentsProvider();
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
                addChild();
                break;
        }
    }

    private void edit() {
        // Each tap flips the adapter state, and the button label shows the action the next tap
        // will take: cancel while editing, edit otherwise.
        if (liveContentsAdapter.getCurState() == LiveContentsAdapter.STATE_NORMAL) {//普通
            liveContentsAdapter.setCurState(LiveContentsAdapter.STATE_EDIT);
            tv_edit.setText(getString(R.string.cancel));
        } else {//编辑
            liveContentsAdapter.setCurState(LiveContentsAdapter.STATE_NORMAL);
            tv_edit.setText(getString(R.string.edit));
        }
    }

    private void addChild() {
        // An empty title and zero times open the add-chapter screen for a new chapter rather than
        // an existing one.
        JumpManager.getInstance().toAddLiveChapter(getActivity(), "", 0, 0);
    }
}
