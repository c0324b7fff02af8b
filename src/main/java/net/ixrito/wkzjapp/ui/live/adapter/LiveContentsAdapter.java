/*
 * Shows live chapter items from an AbstractDataProvider in a RecyclerView and supports drag
 * reordering through the advrecyclerview draggable API. curState switches between normal and edit.
 * In edit mode each row shows a delete icon that removes its item from the provider. A drag starts
 * only when the touch lands on a row's drag handle. Moves and removals go straight to the
 * provider, and then all rows are rebound.
 */
package net.ixrito.wkzjapp.ui.live.adapter;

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
import net.ixrito.wkzjapp.alichat.util.TimeUtil;
import net.ixrito.wkzjapp.bean.LiveChapterChild;
import net.ixrito.wkzjapp.bean.interf.Child;
import net.ixrito.wkzjapp.ui.course.provider.interf.AbstractDataProvider;
import net.ixrito.wkzjapp.utils.ViewUtils;

public class LiveContentsAdapter extends RecyclerView.Adapter<LiveContentsAdapter.LiveContentsViewHolder> implements DraggableItemAdapter<LiveContentsAdapter.LiveContentsViewHolder> {
    /**
     * Values for curState. STATE_EDIT shows each row's delete icon.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_EDIT   = 1;


    AbstractDataProvider mProvider;

    public LiveContentsAdapter(AbstractDataProvider dataProvider) {
        mProvider = dataProvider;

        // Stable ids come from getChildId, so every item's child id must be distinct for drag and
        // rebind to track rows.
        setHasStableIds(true);
    }

    @Override
    public LiveContentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.item_frg_live_contents, parent, false);

        return new LiveContentsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(LiveContentsViewHolder holder, final int position) {
        if (curState == STATE_EDIT) {
            holder.iv_delete.setVisibility(View.VISIBLE);
            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the position captured when the row was bound. The full refresh
                    // then rebinds every row, so later rows get new positions and listeners.
                    mProvider.removeItem(position);
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.iv_delete.setVisibility(View.GONE);
        }

        // Every provider item must be a LiveChapterChild, or this cast throws.
        final LiveChapterChild item = (LiveChapterChild) mProvider.getItem(position);
        holder.tv_title.setText(item.getTitle());
        // The index is one-based, so position 0 shows "1.".
        holder.tv_index.setText((position + 1) + ".");
        // Builds "month-day, weekday, start time-end time" from the item's start and end times,
        // using the formats in TimeUtil.
        holder.tv_time.setText(TimeUtil.getStringByFormat(item.getStarttime(), TimeUtil.dateFormatMDofChinese)
                + " " + TimeUtil.getWeek1Number(item.getStarttime(), TimeUtil.dateFormatYMDHM) + " "
                + TimeUtil.getStringByFormat(item.getStarttime(), TimeUtil.dateFormatHM)
                + "-"
                + TimeUtil.getStringByFormat(item.getEndtime(), TimeUtil.dateFormatHM));

        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional. Without one, taps on the content area do nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemTitleClick(position, item);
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
    public boolean onCheckCanStartDrag(LiveContentsViewHolder holder, int position, int x, int y) {
        // x, y --- relative from the itemView's top-left
        final View containerView = holder.mContainer;
        final View dragHandleView = holder.mDragHandle;

        // The touch point is relative to the itemView, so the container's offset, including its
        // translation rounded to the nearest pixel, is subtracted before hit-testing the handle.
        // For example, left 10 and translationX 3.6 give 10 + (int) 4.1 = 14.
        final int offsetX = containerView.getLeft() + (int) (containerView.getTranslationX() + 0.5f);
        final int offsetY = containerView.getTop() + (int) (containerView.getTranslationY() + 0.5f);

        return ViewUtils.hitTest(dragHandleView, x - offsetX, y - offsetY);
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(LiveContentsViewHolder holder, int position) {
        // No draggable range is returned.
        return null;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // The provider is reordered as each move happens, and every row is then rebound so the
        // index numbers follow.
        mProvider.moveItem(fromPosition, toPosition);
        notifyDataSetChanged();
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        // Every drop position is accepted.
        return true;
    }

    @Override
    public void onItemDragStarted(int position) {

    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {

    }

    private int                 curState        = STATE_NORMAL;

    /**
     * Changing state rebinds all rows, so delete icons appear or disappear at once.
     */
    public void setCurState(int curState) {
        this.curState = curState;

        notifyDataSetChanged();
    }

    public int getCurState() {
        return curState;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemTitleClick(int position, Child data);
    }

    /**
     * mContainer and mDragHandle are public because onCheckCanStartDrag reads them to decide where
     * a drag may begin.
     */
    public static class LiveContentsViewHolder extends AbstractDraggableItemViewHolder {
        private ImageView       iv_delete;
        private AppCompatTextView tv_title;
        private AppCompatTextView tv_time;
        private AppCompatTextView tv_index;
        private View            ll_content;

        public ViewGroup mContainer;
        public View mDragHandle;

        public LiveContentsViewHolder(View v) {
            super(v);
            mDragHandle = v.findViewById(R.id.drag_handle);
            mContainer = (ViewGroup)v.findViewById(R.id.container);
            iv_delete = (ImageView) v.findViewById(R.id.iv_delete);
            tv_title = (AppCompatTextView) v.findViewById(R.id.tv_title);
            tv_time = (AppCompatTextView) v.findViewById(R.id.tv_time);
            tv_index = (AppCompatTextView) v.findViewById(R.id.tv_index);
            ll_content = v.findViewById(R.id.ll_content);
        }

    }



}
