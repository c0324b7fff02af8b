/*
 * Feeds a RecyclerView with the members of a group, one row per entry in the list given to the
 * constructor. The list is kept by reference and read at bind time. getItemViewType reports
 * TYPE_VALUE for every position, so onCreateViewHolder inflates the member row layout and
 * onBindViewHolder fills that row's avatar, name and description.
 */
package net.ixrito.wkzjapp.newui.classmember.adater;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.classmember.Members;

/**
 * 分组界面成员列表适配器
 */

public class ClassGroupMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes shared by getItemViewType and onCreateViewHolder; TYPE_TITLE selects the
     * group heading layout, and any other value selects the member row.
     */
    final static int TYPE_TITLE = 0;
    final static int TYPE_VALUE = 1;
    private Context context;
    private List<Members> members;
    
    public ClassGroupMemberAdapter(Context context, List<Members> members) {
        this.context = context;
        this.members = members;
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder vh = null;
        if (type == TYPE_TITLE) {
            View view = View.inflate(context, R.layout.class_member_edit_group_item, null);
            vh = new TitleHolder(view);
        } else {
            View view = View.inflate(context, R.layout.classmember_item_class_member, null);
            vh = new ItemViewHolder(view);
        }
        
        return vh;
    }
    
    @Override
    public int getItemViewType(int position) {

        // Every position is reported as a member row whatever its index, so the instanceof check
        // in onBindViewHolder takes the member branch.
        return TYPE_VALUE;
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // A TitleHolder would fail this check and be left unbound; only member rows receive data.
        if (viewHolder instanceof ClassGroupMemberAdapter.ItemViewHolder) {
            ClassGroupMemberAdapter.ItemViewHolder holder = (ClassGroupMemberAdapter.ItemViewHolder) viewHolder;
            Members member = members.get(position);
            ImageLoaderUtils.display(context, holder.iv_logo, member.getUseravatar());
            holder.tv_name.setText(member.getUsername());
            // A member with an empty or null apply id is drawn in black with its subject
            // description; one with an apply id is drawn in the app's base colour with the
            // apply-to-join text instead.
            if(TextUtils.isEmpty(member.getApplyid())){
                holder.tv_name.setTextColor(context.getResources().getColor(R.color.common_black));
                holder.tv_desc.setText(member.getSubjectdesc());
            }else{
                holder.tv_name.setTextColor(context.getResources().getColor(R.color.app_base_color));
                holder.tv_desc.setText(context.getString(R.string.apply_join));
            }
            
        }
        
    }
    
    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows instead of a NullPointerException.
        return members == null ? 0 : members.size();
    }
    
    /**
     * Holds the avatar, name and description views of a member row; ButterKnife fills the
     * annotated fields in the constructor, so the inflated layout must contain all three ids.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_logo)
        ImageView iv_logo;
        @Bind(R.id.tv_name)
        AppCompatTextView tv_name;
        @Bind(R.id.tv_desc)
        AppCompatTextView tv_desc;
        
        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    
    /**
     * Holds the group name view of a heading row, bound by ButterKnife from the inflated heading
     * layout.
     */
    public static class TitleHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_group_name)
        TextView tv_group_name;
        
        public TitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
