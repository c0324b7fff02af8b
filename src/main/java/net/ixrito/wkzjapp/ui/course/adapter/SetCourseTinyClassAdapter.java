/*
 * Shows a two-level expandable list of course groups and their child items, where the user marks
 * which items can be previewed. Counts, stable ids, view types and titles all come from the data
 * provider. Binding a group of any type other than 2, or binding any child, sets the checkbox from
 * the item's preview flag and adds or removes the item's ccid in the provider's ccid list. Tapping
 * a checkbox writes "1" or "0" into the item and calls notifyDataSetChanged, so the rebinding of
 * visible rows updates the list. Tapping the video icon opens the item's detail by its resid, and
 * tapping a group never expands or collapses it.
 */
package net.ixrito.wkzjapp.ui.course.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;

import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.CourseChild;
import net.ixrito.wkzjapp.bean.CourseGroup;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.course.provider.CourseSetTinyClassDataProvider;
import net.ixrito.wkzjapp.ui.course.provider.interf.AbstractExpandableDataProvider;

public class SetCourseTinyClassAdapter extends AbstractExpandableItemAdapter<SetCourseTinyClassAdapter.GroupViewHolder,SetCourseTinyClassAdapter.ChildViewHolder> {
    private AbstractExpandableDataProvider mProvider;
    private Context context;

    /**
     * Stable ids require getGroupId and getChildId to return the same id for the same item across
     * data changes; those ids are read from the provider's items.
     */
    public SetCourseTinyClassAdapter(AbstractExpandableDataProvider dataProvider, Context context) {
        mProvider = dataProvider;
        this.context = context;
        setHasStableIds(true);
    }

    @Override
    public int getGroupCount() {
        return mProvider.getGroupCount();
    }

    @Override
    public int getChildCount(int groupPosition) {
        return mProvider.getChildCount(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return mProvider.getGroupItem(groupPosition).getGroupId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return mProvider.getChildItem(groupPosition, childPosition).getChildId();
    }

    @Override
    public int getGroupItemViewType(int groupPosition) {
        // The item's own type chooses both the layout in onCreateGroupViewHolder and the branch in
        // onBindGroupViewHolder. Types 2 and 3 get their own layouts, and any other value falls
        // back to the type-2 layout.
        return mProvider.getGroupItem(groupPosition).getItemType();
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        return mProvider.getChildItem(groupPosition, childPosition).getItemType();
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View v;
        switch (viewType) {
            case 2:
                v = inflater.inflate(R.layout.item_set_course_tiny_class_group, parent, false);
                break;
            case 3:
                v = inflater.inflate(R.layout.item_set_course_tiny_class_group_no_child, parent, false);
                break;
            default:
                v = inflater.inflate(R.layout.item_set_course_tiny_class_group, parent, false);
                break;
        }
        // viewType is passed on so the holder looks up only the views that this type's bind branch
        // uses.
        return new GroupViewHolder(v,viewType);
    }

    @Override
    public SetCourseTinyClassAdapter.ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View v;
        switch (viewType) {
            // Every child type inflates the same child layout.
            default:
                v = inflater.inflate(R.layout.item_set_course_tiny_class_child, parent, false);
                break;
        }
        return new SetCourseTinyClassAdapter.ChildViewHolder(v,viewType);
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, int groupPosition, int viewType) {
        switch (viewType) {
            case 2:
                // Type 2 shows the child count, so a group with 5 children reads "5课". The title
                // gets a 1-based prefix, so position 0 titled A reads "1  A".
                holder.tv_child_num.setText(mProvider.getChildCount(groupPosition)+"课");
                holder.tv_title.setText((groupPosition+1) +"  "+ (mProvider.getGroupItem(groupPosition).getTitle()));
                break;
            default:
                // Every other type puts the 1-based index in its own view and adds preview control
                // and a video link.
                holder.tv_index.setText(""+(groupPosition+1));
                holder.tv_title.setText(mProvider.getGroupItem(groupPosition).getTitle());

                // Both casts require the provider to be a CourseSetTinyClassDataProvider and the
                // group item a CourseGroup; anything else throws ClassCastException here.
                CourseSetTinyClassDataProvider p = (CourseSetTinyClassDataProvider) mProvider;
                final CourseGroup groupItem = (CourseGroup) mProvider.getGroupItem(groupPosition);
                // ccidList is the provider's list of selected ccids. This adapter changes it only
                // while binding, so it follows the flags of rows that have been bound.
                List<Integer> ccidList = p.getCcidList();
                int ccid = groupItem.getCcid();

                // A flag of "1" checks the box and adds the ccid; the contains check keeps the
                // same ccid from being added twice. Any other value, including null, unchecks the
                // box and removes the ccid.
                if ("1".equals(groupItem.getPreviewflag())){
                    holder.cb.setChecked(true);
                    if (!ccidList.contains(ccid)) {
                        p.addCcid(ccid);
                    }
                }else {
                    holder.cb.setChecked(false);
                    if (ccidList.contains(ccid)) {
                        // The cast to Integer selects remove(Object), which removes the ccid
                        // value. With a bare int, remove(int) would drop the element at that index
                        // instead, for example index 42 for ccid 42.
                        ccidList.remove((Integer) ccid);
                    }
                }
                // A new listener is set on each bind because holders are recycled and it must
                // capture this position's item. It only writes the flag; the ccid list catches up
                // when notifyDataSetChanged rebinds the row.
                holder.cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox cb = (CheckBox) v;
                        if (cb.isChecked()) {
                            groupItem.setPreviewflag("1");
                        } else {
                            groupItem.setPreviewflag("0");
                        }
                        notifyDataSetChanged();
                    }
                });
                holder.iv_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item is fetched again by the position captured at bind time, and its
                        // resid opens the detail screen.
                        JumpManager.getInstance().toTinyClassDetailWithSummary(context,((CourseGroup) mProvider.getGroupItem(groupPosition)).getResid());
                    }
                });
                break;
        }

    }

    @Override
    public void onBindChildViewHolder(SetCourseTinyClassAdapter.ChildViewHolder holder, int groupPosition, int childPosition, int viewType) {
        holder.tv_title.setText(mProvider.getChildItem(groupPosition, childPosition).getTitle());
        holder.iv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //预览控制
        CourseSetTinyClassDataProvider p = (CourseSetTinyClassDataProvider) mProvider;
        // Children go through the same preview handling as groups, so the item must be a
        // CourseChild and the provider a CourseSetTinyClassDataProvider.
        final CourseChild child = (CourseChild) mProvider.getChildItem(groupPosition, childPosition);
        List<Integer> ccidList = p.getCcidList();
        int ccid = child.getCcid();

        if ("1".equals(child.getPreviewflag())){
            holder.cb.setChecked(true);
            if (!ccidList.contains(ccid)) {
                p.addCcid(ccid);
            }
        }else {
            holder.cb.setChecked(false);
            if (ccidList.contains(ccid)) {
                ccidList.remove((Integer)ccid);
            }
        }
        // As with groups, the click only sets the flag. The following rebind adds or removes the
        // child's ccid.
        holder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                if (cb.isChecked()) {
                    child.setPreviewflag("1");
                } else {
                    child.setPreviewflag("0");
                }
                notifyDataSetChanged();
            }
        });
        holder.iv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.getInstance().toTinyClassDetailWithSummary(context,((CourseChild) mProvider.getChildItem(groupPosition, childPosition)).getResid());
            }
        });
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(GroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // Returning false means a tap on a group never toggles it.
        return false;
    }

    /**
     * Holds the expand-state flags that the expandable library reads and writes. It looks up
     * R.id.container, which stays null if the inflated layout has no such view.
     */
    public abstract static class BaseViewHolder extends AbstractDraggableItemViewHolder implements ExpandableItemViewHolder {
        public View mContainer;
        private int mExpandStateFlags;

        public BaseViewHolder(View v) {
            super(v);
            mContainer = v.findViewById(R.id.container);
        }

        @Override
        public int getExpandStateFlags() {
            return mExpandStateFlags;
        }

        @Override
        public void setExpandStateFlags(int flag) {
            mExpandStateFlags = flag;
        }
    }
    public static class GroupViewHolder extends BaseViewHolder {
        private AppCompatTextView tv_index;
        private AppCompatTextView tv_title;
        private AppCompatTextView tv_child_num;
        private ImageView iv_video;
        private CheckBox cb;

        public GroupViewHolder(View v,int itemType) {
            super(v);
            this.tv_title = (AppCompatTextView) v.findViewById(R.id.tv_title);// handle view
            this.cb = (CheckBox) v.findViewById(R.id.cb);// handle view
            // Fields are filled by item type: tv_child_num for type 2, and tv_index and iv_video
            // for all others. The ones not found stay null, matching what onBindGroupViewHolder
            // touches for that type.
            switch (itemType){
                case 2://无控制
                    this.tv_child_num = (AppCompatTextView) v.findViewById(R.id.tv_child_num);
                    break;
                default:
                    this.tv_index = (AppCompatTextView) v.findViewById(R.id.tv_index);
                    this.iv_video = (ImageView) v.findViewById(R.id.iv_video);

                    break;
            }
        }
    }

    public static class ChildViewHolder extends BaseViewHolder {
        private AppCompatTextView tv_title;
        private ImageView iv_video;
        private CheckBox cb;

        /**
         * itemType is not used; all three views are looked up for every child.
         */
        public ChildViewHolder(View v,int itemType) {
            super(v);
            this.tv_title = (AppCompatTextView) v.findViewById(R.id.tv_title);// handle view
            this.iv_video = (ImageView) v.findViewById(R.id.iv_video);// handle view
            this.cb = (CheckBox) v.findViewById(R.id.cb);// handle view
        }
    }

}
