/*
 * Feeds an expandable RecyclerView from an AbstractExpandableDataProvider, with one extra row in
 * front. Every adapter group position is one more than the provider's, so counts, ids, view types
 * and bindings subtract one before asking the provider, and click callbacks hand out the shifted
 * positions. Group rows show a numbered title and either a length or a child count; child rows
 * show a title and a duration. Each row reads its item's play flag for the title colour and
 * forwards taps to the single OnItemClickListener, if one is set.
 */
package net.ixrito.wkzjapp.ui.course.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.CourseDetailChild;
import net.ixrito.wkzjapp.bean.CourseDetailGroup;
import net.ixrito.wkzjapp.ui.course.provider.interf.AbstractExpandableDataProvider;

/**
 * Catalogue of a course's detail: a header row that opens the course's resources (group 0, type 0),
 * then the provider's groups (type 3 a playable tiny class, type 2 a chapter) and the tiny classes of
 * a chapter (type 1). The item that plays is shown in the base colour. Listeners get the provider's
 * group positions.
 */
public class CourseDetailVideoListAdapter extends AbstractExpandableItemAdapter<CourseDetailVideoListAdapter.GroupViewHolder, CourseDetailVideoListAdapter.ChildViewHolder> {

    /**
     * This is the header's view type. Provider groups must not also report type 0, or they would
     * be inflated and bound as the header.
     */
    private static final int TYPE_RES_HEADER = 0;

    /**
     * Callbacks for row taps; the type passed is the row's view type.
     */
    public interface OnItemClickListener {
        void onGroupClick(View v, int groupPosition, int type);

        void onChilClick(View v, int groupPosition, int childPosition, int type);

        void onResHeaderClick(View v);
    }

    private AbstractExpandableDataProvider mProvider;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public CourseDetailVideoListAdapter(AbstractExpandableDataProvider dataProvider, Context context) {
        mProvider = dataProvider;
        this.context = context;
        // Stable ids keep rows matched across changes. The header uses -1, so provider group ids
        // must differ from it.
        setHasStableIds(true);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getGroupCount() {
        // One more than the provider, for the header, so an empty provider still gives one row.
        return mProvider.getGroupCount() + 1;
    }

    @Override
    public int getChildCount(int groupPosition) {
        // The header never has children. Other groups shift by one, e.g. adapter group 3 reads
        // provider group 2.
        return groupPosition == 0 ? 0 : mProvider.getChildCount(groupPosition - 1);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition == 0 ? -1 : mProvider.getGroupItem(groupPosition - 1).getGroupId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Group 0 reports no children, so this only runs for provider groups; groupPosition - 1 is
        // the provider position.
        return mProvider.getChildItem(groupPosition - 1, childPosition).getChildId();
    }

    @Override
    public int getGroupItemViewType(int groupPosition) {
        return groupPosition == 0 ? TYPE_RES_HEADER : mProvider.getGroupItem(groupPosition - 1).getItemType();
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        return mProvider.getChildItem(groupPosition - 1, childPosition).getItemType();
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // Types 2 and 3 share one group layout and differ only in binding.
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType == TYPE_RES_HEADER ? R.layout.item_course_detail_res_header : R.layout.item_course_detail_group, parent, false);
        return new GroupViewHolder(v);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_detail_child, parent, false);
        return new ChildViewHolder(v);
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, int position, final int viewType) {
        // The header has no provider data and only gets a click listener.
        if (viewType == TYPE_RES_HEADER) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onResHeaderClick(v);
                    }
                }
            });
            return;
        }
        // position is the adapter group position; the provider and the listener use position - 1.
        final int groupPosition = position - 1;
        CourseDetailGroup group = (CourseDetailGroup) mProvider.getGroupItem(groupPosition);
        // Numbering starts at 1: provider group 0 is shown as 1, two spaces, then its title.
        holder.tv_title.setText((groupPosition + 1) + "  " + group.getTitle());
        // A playable group shows its length. A chapter shows how many tiny classes it holds,
        // followed by a suffix.
        if (viewType == 3) {
            holder.tv_time.setText(formatLength(group.getLength()));
        } else {
            holder.tv_time.setText(mProvider.getChildCount(groupPosition) + "课");
        }
        // The colour is chosen from the play flag on each bind, so a newly marked item changes
        // colour only once its row is bound again.
        holder.tv_title.setTextColor(context.getResources().getColor(group.isPlay() ? R.color.basecolor : R.color.black));
        // A new listener is set on every bind, so a recycled view always reports the position it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onGroupClick(v, groupPosition, viewType);
                }
            }
        });
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, int position, final int childPosition, final int viewType) {
        // This is the same shift as for groups: position is the adapter group position.
        final int groupPosition = position - 1;
        CourseDetailChild child = (CourseDetailChild) mProvider.getChildItem(groupPosition, childPosition);
        holder.tv_title.setText(child.getTitle());
        // Children take the time from getDuration, where groups use getLength.
        holder.tv_time.setText(formatLength(child.getDuration()));
        holder.tv_title.setTextColor(context.getResources().getColor(child.isPlay() ? R.color.basecolor : R.color.black));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onChilClick(v, groupPosition, childPosition, viewType);
                }
            }
        });
    }

    /**
     * Seconds as mm:ss, e.g. 125 gives 02:05.
     */
    private String formatLength(long seconds) {
        // Minutes are not wrapped into hours: 3725 seconds gives 62:05.
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(GroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // Returning false stops the library from expanding or collapsing a group when its row is
        // tapped, so taps only reach the listener.
        return false;
    }

    /**
     * Shared by the header and group rows; header binding never touches the text views.
     */
    public static class GroupViewHolder extends AbstractExpandableItemViewHolder {
        AppCompatTextView tv_title;
        AppCompatTextView tv_time;

        public GroupViewHolder(View v) {
            super(v);
            tv_title = (AppCompatTextView) v.findViewById(R.id.tv_title);
            tv_time = (AppCompatTextView) v.findViewById(R.id.tv_time);
        }
    }

    public static class ChildViewHolder extends AbstractExpandableItemViewHolder {
        AppCompatTextView tv_title;
        AppCompatTextView tv_time;

        public ChildViewHolder(View v) {
            super(v);
            tv_title = (AppCompatTextView) v.findViewById(R.id.tv_title);
            tv_time = (AppCompatTextView) v.findViewById(R.id.tv_time);
        }
    }
}
