/*
 * Turns an expandable data provider into a RecyclerView of groups and their child rows for the
 * advrecyclerview library, in either a normal mode or an edit mode. Every count, id, view type and
 * title comes from the provider. The view type picks the layout when a holder is created and again
 * when it is bound, so each holder looks up only the views that its layout has. In edit mode the
 * move and delete buttons change the provider directly and then call notifyDataSetChanged, so
 * every row rebinds and the positions its click listeners captured match the new order. Drags
 * begin only on a row's drag handle, groups may move among all groups, and the start and end of a
 * drag also trigger a full rebind.
 */
package net.ixrito.wkzjapp.ui.course.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableDraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.expandable.GroupPositionItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;

import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.CourseChild;
import net.ixrito.wkzjapp.bean.CourseGroup;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.course.provider.interf.AbstractExpandableDataProvider;
import net.ixrito.wkzjapp.utils.DrawableUtils;
import net.ixrito.wkzjapp.utils.ViewUtils;

public class CourseListAdapter
        extends AbstractExpandableItemAdapter<CourseListAdapter.GroupItemViewHolder, CourseListAdapter.ChildItemViewHolder>
        implements ExpandableDraggableItemAdapter<CourseListAdapter.GroupItemViewHolder, CourseListAdapter.ChildItemViewHolder> {
    private interface Expandable extends ExpandableItemConstants {
    }

    private interface Draggable extends DraggableItemConstants {
    }

    /**
     * curState decides at bind time whether the edit controls show; change it through setCurState
     * so that the rows rebind.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_EDIT = 1;
    private int curState = STATE_NORMAL;

    private AbstractExpandableDataProvider mProvider;
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * For a group title click, onItemTitleClick receives child position 0 and the group's view
     * type, so the view type is what tells a group click apart from a child click; onAdd is
     * reported only from child rows of type 0.
     */
    public static interface OnItemClickListener {
        void onItemTitleClick(int groupPosition, int childPosition, int type, String title);

        void onAdd(int groupPosition, int childPosition);
    }

    private boolean mAllowItemsMoveAcrossSections;

    public CourseListAdapter(Context context, AbstractExpandableDataProvider dataProvider) {
        mProvider = dataProvider;
        this.context = context;

        // ExpandableItemAdapter requires stable ID, and also
        // have to implement the getGroupId()/getChildId() methods appropriately.
        setHasStableIds(true);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getGroupCount() {
        return mProvider.getGroupCount();
    }

    @Override
    public int getChildCount(int groupPosition) {
        return mProvider.getChildCount(groupPosition);
    }

    /**
     * Because stable ids are on, each provider item must keep the same id when it moves and must
     * not share an id with another item.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return mProvider.getGroupItem(groupPosition).getGroupId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return mProvider.getChildItem(groupPosition, childPosition).getChildId();
    }

    /**
     * The provider's item type is also the view type: groups use 2 or 3 and children use 0 or 1,
     * as read by the create and bind switches below.
     */
    @Override
    public int getGroupItemViewType(int groupPosition) {
        return mProvider.getGroupItem(groupPosition).getItemType();
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        return mProvider.getChildItem(groupPosition, childPosition).getItemType();
    }

    @Override
    public GroupItemViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View v;
        // Type 3 gets the item_group_course_no_child layout; type 2 and any other value get
        // item_group_course.
        switch (viewType) {
            case 2:
                v = inflater.inflate(R.layout.item_group_course, parent, false);
                break;
            case 3:
                v = inflater.inflate(R.layout.item_group_course_no_child, parent, false);
                break;
            default:
                v = inflater.inflate(R.layout.item_group_course, parent, false);
                break;
        }

        return new GroupItemViewHolder(v, viewType);
    }

    @Override
    public ChildItemViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View v;
        // Type 0 is the add row; type 1 and any other value get the normal child layout.
        switch (viewType) {
            case 0:
                v = inflater.inflate(R.layout.item_child_course_add, parent, false);
                break;
            case 1:
            default:
                v = inflater.inflate(R.layout.item_child_course, parent, false);
                break;
        }

        return new ChildItemViewHolder(v, viewType);
    }

    @Override
    public void onBindGroupViewHolder(GroupItemViewHolder holder, int groupPosition, int viewType) {
        // group item
        switch (viewType) {
            case 2:
                // Shows one less than the provider's child count, so a group with 4 child rows
                // reads "3课".
                holder.tv_child_num.setText((mProvider.getChildCount(groupPosition) - 1) + "课");
                // The title carries a 1-based number and two spaces, so group 0 titled "Intro"
                // shows "1  Intro"; the numbers are only refreshed when the rows rebind.
                holder.tv_title.setText((groupPosition + 1) + "  " + mProvider.getGroupItem(groupPosition).getTitle());
                // For type 2 the ll_normal block is hidden in edit mode, while ll_edit is shown in
                // the step below.
                if (curState == STATE_EDIT) {
                    holder.ll_normal.setVisibility(View.GONE);
                } else {
                    holder.ll_normal.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
            default:

                // Type-3 layouts show the 1-based number in a separate view instead of in the
                // title.
                holder.tv_index.setText(groupPosition + 1 + "");
                holder.tv_title.setText(mProvider.getGroupItem(groupPosition).getTitle());
                // The click casts the provider's group item to CourseGroup to read its resid, so
                // type-3 groups must be CourseGroup instances or the click throws
                // ClassCastException.
                holder.iv_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpManager.getInstance().toTinyClassDetailWithSummary(context,
                                ((CourseGroup)mProvider.getGroupItem(groupPosition)).getResid());
                    }
                });

                break;
        }
        // edit mode
        if (curState == STATE_EDIT) {
            // Both group layouts have the edit buttons, because the holder looks them up whatever
            // the type; each listener uses the groupPosition captured at this bind.
            holder.ll_edit.setVisibility(View.VISIBLE);
            holder.iv_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first group has nothing above it, so a toast is shown instead of a move.
                    if(groupPosition==0){
                        ToastUitl.showShort(context.getString(R.string.already_top));
                    }else{
                        // After the move, notifyDataSetChanged rebinds every row; without it the
                        // listeners would keep stale positions and the numbers in the titles would
                        // be out of order.
                        mProvider.moveGroupItem(groupPosition,groupPosition-1);
                        notifyDataSetChanged();
                    }
                }
            });
            holder.iv_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The last group, at getGroupCount() - 1, cannot move down.
                    if(groupPosition==mProvider.getGroupCount()-1){
                        ToastUitl.showShort(context.getString(R.string.already_bottom));
                    }else{
                        mProvider.moveGroupItem(groupPosition,groupPosition+1);
                        notifyDataSetChanged();
                    }
                }
            });
            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing a group shifts every later group up by one, so the full rebind is
                    // needed here too.
                    mProvider.removeGroupItem(groupPosition);
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.ll_edit.setVisibility(View.GONE);
        }
        // set expand state
        if (viewType != 3) {
            // Only type-2 holders have iv_arrow; the library writes the expand flags through
            // setExpandStateFlags, and they are read here to pick the arrow image.
            final int expandState = holder.getExpandStateFlags();
            // 4: group is expanded
            boolean expanded = (expandState & 4) != 0;
            if (expanded) {
                holder.iv_arrow.setImageResource(R.drawable.course_arrow_up);
            } else {
                holder.iv_arrow.setImageResource(R.drawable.course_arrow_down);
            }
        }
        // The listener is checked for null at click time, so one set after binding still receives
        // clicks.
        holder.tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemTitleClick(groupPosition, 0, viewType,
                            mProvider.getGroupItem(groupPosition).getTitle());
                }
            }
        });
    }

    @Override
    public void onBindChildViewHolder(ChildItemViewHolder holder, int groupPosition, int childPosition, int viewType) {
        // child item
        switch (viewType) {
            case 0:
                // The add row binds nothing but this click, which reports its own group and child
                // position.
                holder.ll_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onAdd(groupPosition, childPosition);
                        }
                    }
                });
                break;
            case 1:
            default:
                // In normal mode the delete icon is made INVISIBLE rather than GONE, so it still
                // takes up its space, and it is also made not clickable.
                if (curState == STATE_EDIT) {
                    holder.iv_delete.setClickable(true);
                    holder.iv_delete.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_delete.setClickable(false);
                    holder.iv_delete.setVisibility(View.INVISIBLE);
                }
                holder.tv_title.setText(mProvider.getChildItem(groupPosition, childPosition).getTitle());
                holder.iv_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // As with groups, the child item must be a CourseChild for this cast to
                        // succeed.
                        JumpManager.getInstance().toTinyClassDetailWithSummary(context,
                                ((CourseChild)mProvider.getChildItem(groupPosition,childPosition)).getResid());
                    }
                });
                holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The child is removed and every row is rebound, so the later children's
                        // captured positions and their group's count text are refreshed.
                        mProvider.removeChildItem(groupPosition, childPosition);
                        notifyDataSetChanged();
                    }
                });
                holder.tv_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemTitleClick(groupPosition, childPosition, viewType,
                                    mProvider.getChildItem(groupPosition, childPosition).getTitle());
                        }
                    }
                });
                break;
        }

        // set background resource (target view ID: container)
        final int dragState = holder.getDragStateFlags();

        // 0x80000000: drag state updated
        if (((dragState & 0x80000000) != 0)) {
            // The background is replaced only when the update flag is set; otherwise the holder
            // keeps its current background. For example, 0x80000005 (updated, dragging, in range)
            // picks bg_item_dragging_state, and 0x80000000 alone picks bg_item_normal_state.
            int bgResId;

            // 2: active (dragged) item
            if ((dragState & 2) != 0) {
                bgResId = R.drawable.bg_item_dragging_active_state;

                // need to clear drawable state here to get correct appearance of the dragging item.
                DrawableUtils.clearState(holder.mContainer.getForeground());

            // 1: dragging, 4: in range
            } else if ((dragState & 1) != 0 && (dragState & 4) != 0) {
                bgResId = R.drawable.bg_item_dragging_state;
            } else {
                bgResId = R.drawable.bg_item_normal_state;
            }

            holder.mContainer.setBackgroundResource(bgResId);
        }
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(GroupItemViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // check the item is enabled and not in edit mode
        if (!holder.itemView.isEnabled()||curState==STATE_EDIT) {
            // return false to raise View.OnClickListener#onClick() event
            return false;
        }
        // check is the touched point is on the drag handle view; if so, returns false for preventing start expanding/collapsing.
        final View container = holder.mContainer;
        // Expanding or collapsing is also refused while the adapter is in edit mode.
        final View dragHandle = holder.mDragHandle;

        // x and y are relative to the itemView, so the container's position is subtracted; adding
        // 0.5f before the int cast rounds non-negative translations, e.g. left 10 and translationX
        // 3.6 give an offset of 14, so a touch at x 30 is tested at 16.
        final int offsetX = container.getLeft() + (int) (container.getTranslationX() + 0.5f);
        final int offsetY = container.getTop() + (int) (container.getTranslationY() + 0.5f);

        // A touch on the drag handle returns false, so that touch can start a drag instead of
        // toggling the group.
        return !ViewUtils.hitTest(dragHandle, x - offsetX, y - offsetY);
    }

    /**
     * A group drag may start only when the touch falls inside the drag handle; unlike the expand
     * check, this does not look at edit mode.
     */
    @Override
    public boolean onCheckGroupCanStartDrag(GroupItemViewHolder holder, int groupPosition, int x, int y) {
        // x, y --- relative from the itemView's top-left
        final View containerView = holder.mContainer;
        final View dragHandleView = holder.mDragHandle;

        final int offsetX = containerView.getLeft() + (int) (containerView.getTranslationX() + 0.5f);
        final int offsetY = containerView.getTop() + (int) (containerView.getTranslationY() + 0.5f);

        return ViewUtils.hitTest(dragHandleView, x - offsetX, y - offsetY);
    }

    /**
     * Child drags use the same handle hit test, translated through the child's container.
     */
    @Override
    public boolean onCheckChildCanStartDrag(ChildItemViewHolder holder, int groupPosition, int childPosition, int x, int y) {
        // x, y --- relative from the itemView's top-left
        final View containerView = holder.mContainer;
        final View dragHandleView = holder.mDragHandle;

        final int offsetX = containerView.getLeft() + (int) (containerView.getTranslationX() + 0.5f);
        final int offsetY = containerView.getTop() + (int) (containerView.getTranslationY() + 0.5f);

        return ViewUtils.hitTest(dragHandleView, x - offsetX, y - offsetY);
    }

    /**
     * The two helpers return 0 and getGroupCount() - 1, so a group may be dropped at any group
     * position: with 5 groups, dragging group 2 gives the range 0..4.
     */
    @Override
    public ItemDraggableRange onGetGroupItemDraggableRange(GroupItemViewHolder holder, int groupPosition) {
        int first = findFirstSectionItem(groupPosition);
        int last = findLastSectionItem(groupPosition);

        return new GroupPositionItemDraggableRange(first, last);
    }

    @Override
    public ItemDraggableRange onGetChildItemDraggableRange(ChildItemViewHolder holder, int groupPosition, int childPosition) {
        // children can only be moved inside their own group
        return new GroupPositionItemDraggableRange(groupPosition, groupPosition);
    }

    /**
     * Only the provider is changed here; the rows are rebound once the drag ends in
     * onGroupDragFinished.
     */
    @Override
    public void onMoveGroupItem(int fromGroupPosition, int toGroupPosition) {
        mProvider.moveGroupItem(fromGroupPosition, toGroupPosition);
    }

    @Override
    public void onMoveChildItem(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition) {
        // dropping onto the "add" item places the child just before it
        if (mProvider.getChildItem(toGroupPosition, toChildPosition).getItemType() == 0) {
            // When the add row is at child position 0 there is no slot before it, so nothing is
            // moved; for an add row at position 3, the child goes to position 2.
            if (toChildPosition>0) {
                mProvider.moveChildItem(fromGroupPosition, fromChildPosition, toGroupPosition, toChildPosition-1);
            }
        }else{
            mProvider.moveChildItem(fromGroupPosition, fromChildPosition, toGroupPosition, toChildPosition);
        }
    }

    /**
     * Every drop inside the draggable range is accepted, for groups and children alike.
     */
    @Override
    public boolean onCheckGroupCanDrop(int draggingGroupPosition, int dropGroupPosition) {
        return true;
    }

    @Override
    public boolean onCheckChildCanDrop(int draggingGroupPosition, int draggingChildPosition, int dropGroupPosition, int dropChildPosition) {
        return true;
    }

    /**
     * The full rebind lets each row read its new drag-state flags and swap its background.
     */
    @Override
    public void onGroupDragStarted(int groupPosition) {
        notifyDataSetChanged();
    }

    @Override
    public void onChildDragStarted(int groupPosition, int childPosition) {
        notifyDataSetChanged();
    }

    /**
     * Rebinding after every drag, whether or not it succeeded, refreshes backgrounds, the numbered
     * titles and the positions captured by listeners.
     */
    @Override
    public void onGroupDragFinished(int fromGroupPosition, int toGroupPosition, boolean result) {
        notifyDataSetChanged();
    }

    @Override
    public void onChildDragFinished(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition, boolean result) {
        notifyDataSetChanged();
    }

    public void setAllowItemsMoveAcrossSections(boolean allowItemsMoveAcrossSections) {
        mAllowItemsMoveAcrossSections = allowItemsMoveAcrossSections;
    }

    // There are no section headers, so a section spans all groups.
    private int findFirstSectionItem(int groupItem) {
        // The loop body is empty and the counter runs down to 0, so any non-negative group
        // position returns 0.
        int last;
        for (last = groupItem; last > 0; last--) {
        }
        return last;
    }

    /**
     * Counts up to getGroupCount() - 1, so with 5 groups, group 1 returns 4.
     */
    private int findLastSectionItem(int groupItem) {
        int last;
        for (last = groupItem; last < getGroupCount() - 1; last++) {
        }
        return last;
    }

    /**
     * Which fields are set depends on the item type, and the rest stay null, so binding code must
     * only touch the fields that exist for the holder's type.
     */
    public static class GroupItemViewHolder extends BaseViewHolder {
        private AppCompatTextView tv_title,tv_index,tv_child_num;
        private ImageView iv_up, iv_down, iv_delete, iv_video,iv_arrow;
        private LinearLayout ll_edit,ll_normal;

        public GroupItemViewHolder(View itemView, int itemType) {
            super(itemView);

            tv_title = (AppCompatTextView) itemView.findViewById(R.id.tv_title);
            ll_edit = (LinearLayout) itemView.findViewById(R.id.ll_edit);
            iv_up = (ImageView) itemView.findViewById(R.id.iv_up);
            iv_down = (ImageView) itemView.findViewById(R.id.iv_down);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            switch (itemType) {
                case 2:
                    ll_normal = (LinearLayout) itemView.findViewById(R.id.ll_normal);
                    tv_child_num = (AppCompatTextView) itemView.findViewById(R.id.tv_child_num);
                    iv_arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
                    break;
                case 3:
                default:
                    tv_index = (AppCompatTextView) itemView.findViewById(R.id.tv_index);
                    iv_video = (ImageView) itemView.findViewById(R.id.iv_video);
                    break;
            }
        }
    }

    /**
     * Add rows get only tv_add and ll_add, and normal rows get the title, video and delete views;
     * the other fields stay null.
     */
    public static class ChildItemViewHolder extends BaseViewHolder {
        private AppCompatTextView tv_title,tv_add;
        private ImageView iv_video,iv_delete;
        private LinearLayout ll_add;

        public ChildItemViewHolder(View itemView, int itemViewType) {
            super(itemView);

            switch (itemViewType) {
                case 0:
                    tv_add = (AppCompatTextView) itemView.findViewById(R.id.tv_add);
                    ll_add = (LinearLayout) itemView.findViewById(R.id.ll_add);
                    break;
                case 1:
                default:
                    tv_title = (AppCompatTextView) itemView.findViewById(R.id.tv_title);
                    iv_video = (ImageView) itemView.findViewById(R.id.iv_video);
                    iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
                    break;
            }
        }
    }

    /**
     * Holds the container and drag handle used by every hit test and background change, plus the
     * expand flags that the library writes and onBindGroupViewHolder reads.
     */
    public abstract static class BaseViewHolder extends AbstractDraggableItemViewHolder implements ExpandableItemViewHolder {
        public ViewGroup mContainer;
        public View mDragHandle;
        private int mExpandStateFlags;

        public BaseViewHolder(View itemView) {
            super(itemView);
            mContainer = (ViewGroup) itemView.findViewById(R.id.container);
            mDragHandle = itemView.findViewById(R.id.drag_handle);
        }

        @Override
        public int getExpandStateFlags() {
            return mExpandStateFlags;
        }

        @Override
        public void setExpandStateFlags(int flags) {
            mExpandStateFlags = flags;
        }
    }

    /**
     * Rebinds every row so the edit controls appear or disappear; while in edit mode, groups also
     * cannot be expanded or collapsed.
     */
    public void setCurState(int state) {
        this.curState = state;
        notifyDataSetChanged();
    }

    public int getCurState() {
        return curState;
    }
}
