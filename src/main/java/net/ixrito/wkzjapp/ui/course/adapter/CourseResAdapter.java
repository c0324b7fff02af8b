/*
 * Shows a flat, reorderable list of resource items from a data provider, with a delete button on
 * each row in edit mode. Items, ids and the count all come from the provider. A delete or a drag
 * move changes the provider and then calls notifyDataSetChanged, so each row rebinds and its
 * listeners capture the current position. Drags start only on a row's drag handle, and title
 * clicks go to an optional listener.
 */
package net.ixrito.wkzjapp.ui.course.adapter;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.CourseResChild;
import net.ixrito.wkzjapp.ui.course.provider.interf.AbstractDataProvider;
import net.ixrito.wkzjapp.utils.ViewUtils;

public class CourseResAdapter extends RecyclerView.Adapter<CourseResAdapter.CourseResViewHolder>
        implements DraggableItemAdapter<CourseResAdapter.CourseResViewHolder> {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_EDIT = 1;
    private int curState = STATE_NORMAL;

    private OnItemClickListener onItemClickListener;

    public static interface OnItemClickListener {
        void onItemTitleClick(int position, String title);
    }


    /**
     * Stable ids are on, and getItemId takes each id from the provider item's child id, so the ids
     * must stay the same when items move.
     */
    public CourseResAdapter(AbstractDataProvider dataProvider) {
        mProvider = dataProvider;
        setHasStableIds(true);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public CourseResViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View v = inflater.inflate(R.layout.item_frg_course_res, parent, false);

        return new CourseResViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final CourseResViewHolder holder, final int position) {
        // The delete listener is attached only in edit mode; in normal mode the button is GONE, so
        // it takes no space.
        if (curState == STATE_EDIT) {
            holder.iv_delete.setVisibility(View.VISIBLE);
            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mProvider.removeItem(position);
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.iv_delete.setVisibility(View.GONE);
        }

        // set text
        final CourseResChild item = (CourseResChild) mProvider.getItem(position);
        holder.tv_title.setText(item.getTitle());
        holder.tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemTitleClick(position, item.getTitle());
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return mProvider.getItem(position).getChildId();
    }

    @Override
    public int getItemCount() {
        return mProvider.getCount();
    }

    @Override
    public boolean onCheckCanStartDrag(CourseResViewHolder holder, int position, int x, int y) {
        // x, y --- relative from the itemView's top-left
        final View containerView = holder.mContainer;
        final View dragHandleView = holder.mDragHandle;

        // The touch is moved into the container's coordinates, with rounded translation: left 0
        // and translationY 2.5 give an offset of 3.
        final int offsetX = containerView.getLeft() + (int) (containerView.getTranslationX() + 0.5f);
        final int offsetY = containerView.getTop() + (int) (containerView.getTranslationY() + 0.5f);

        return ViewUtils.hitTest(dragHandleView, x - offsetX, y - offsetY);
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(CourseResViewHolder holder, int position) {
        return null;
    }

    /**
     * Unlike the list adapter, the rebind happens on every move, so the captured positions are
     * correct again before the next move.
     */
    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        mProvider.moveItem(fromPosition, toPosition);

        notifyDataSetChanged();
    }

    /**
     * Any drop position is accepted.
     */
    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return true;
    }

    @Override
    public void onItemDragStarted(int position) {
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
    }

    public static class CourseResViewHolder extends AbstractDraggableItemViewHolder {
        private AppCompatTextView tv_title;
        private ImageView iv_delete;
        public ViewGroup mContainer;
        public View mDragHandle;

        public CourseResViewHolder(View itemView) {
            super(itemView);
            mDragHandle = itemView.findViewById(R.id.drag_handle);
            mContainer = (ViewGroup) itemView.findViewById(R.id.container);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            tv_title = (AppCompatTextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Rebinds every row so the delete buttons show or hide, and their listeners are attached or
     * left as they were.
     */
    public void setCurState(int state) {
        this.curState = state;
        notifyDataSetChanged();
    }

    public int getCurState() {
        return curState;
    }

    /**
     * Assigned once in the constructor and used by every count, id, bind and move.
     */
    AbstractDataProvider mProvider;
}
