/*
 * Lists class members in a RecyclerView and appends one action row after the last member; the
 * action row's label and how member rows are filled depend on the mode code passed as type.
 * getItemCount and getItemViewType together fix the layout: the final position is the action row,
 * and every earlier position maps to the same index in the members list. Mode 3 shows a logo and
 * group name, mode 2 a note name or user name with a score, and other modes a user name with a
 * subject description. Taps on any row are passed with their position to the listener set through
 * setOnItemClickListener.
 */
package net.ixrito.wkzjapp.newui.classmember.adater;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.classmember.Members;

/**
 * 班级成员
 */
public class ClassMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes; ITEM marks a member row and ADD the trailing action row.
     */
    public final static int ITEM = 0;
    public final static int ADD = 1;
    private Context context;
    private List<Members> members;
    /**
     * Display mode read during binding: 1, 2 and 3 choose the action-row label, and 2 and 3 also
     * change how member rows are filled; other values give an empty label and the plain name view.
     */
    private int type;
    
    public ClassMemberAdapter(Context context, List<Members> members, int type) {
        this.context = context;
        this.members = members;
        this.type = type;
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any viewType other than ITEM or ADD would leave vh null, but getItemViewType only
        // produces these two.
        RecyclerView.ViewHolder vh = null;
        switch (viewType) {
            case ITEM:
                View view = View.inflate(context, R.layout.classmember_item_class_member, null);
                vh = new ItemViewHolder(view);
                break;
            case ADD:
                View addView = View.inflate(context, R.layout.classmember_item_class_member_add, null);
                vh = new AddViewHoder(addView);
                break;
        }
        return vh;
    }
    
    @Override
    public int getItemViewType(int position) {
        int type = ITEM;
        // The last slot is the action row; with 3 members the count is 4, so positions 0 to 2 are
        // members and position 3 is ADD.
        if (position == getItemCount() - 1) {
            type = ADD;
        }
        
        return type;
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type is recomputed from the position instead of read from the holder; both this and
        // onCreateViewHolder go through getItemViewType, so they agree.
        switch (getItemViewType(position)) {
            case ITEM:
                ItemViewHolder holder1 = (ItemViewHolder) holder;
                // ITEM positions run from 0 to members.size() - 1, so this lookup stays in range.
                Members member = members.get(position);
                if(type == 3){
                    // Without a logo the image is cleared, so a recycled row does not keep the
                    // picture from its previous binding.
                    if(!TextUtils.isEmpty(member.getLogo())){
                        ImageLoaderUtils.display(context, holder1.iv_logo, member.getLogo());
                    }else {
                        holder1.iv_logo.setImageDrawable(null);
                    }
    
                    holder1.tv_name.setText(member.getGroupname());
                }else {
                    ImageLoaderUtils.display(context, holder1.iv_logo, member.getUseravatar());
                    if(type == 2){
    
                        // An empty or null note name falls back to the user name.
                        holder1.tv_name.setText(TextUtils.isEmpty(member.getNotename()) ? member.getUsername() : member.getNotename());
                    }else{
    
                        holder1.tv_name.setText(member.getUsername());
                    }
                }
                
                // Rows with an apply id get the base colour and the apply-to-join text in every
                // mode; otherwise modes 2 and 3 show the score followed by 分 (a score of 85 reads
                // 85分), and other modes show the subject description.
                if(TextUtils.isEmpty(member.getApplyid())){
                    holder1.tv_name.setTextColor(context.getResources().getColor(R.color.common_black));
                    if(type == 2 || type == 3){
    
                        holder1.tv_desc.setText(member.getScore() + "分");
                    }else{
    
                        holder1.tv_desc.setText(member.getSubjectdesc());
                    }
                }else {
                    holder1.tv_name.setTextColor(context.getResources().getColor(R.color.app_base_color));
                    holder1.tv_desc.setText(context.getString(R.string.apply_join));
                }
                
                break;
            case ADD:
                AddViewHoder addViewHoder = (AddViewHoder) holder;
                // The action row's label follows the mode, and an unknown mode clears it so a
                // recycled row keeps no old text.
                switch (type){
                    case 1:
                        addViewHoder.tv_name.setText(context.getString(R.string.invite_teacher));
                        break;
                    case 2:
                        addViewHoder.tv_name.setText(context.getString(R.string.invite_student));
                        break;
                    case 3:
                        addViewHoder.tv_name.setText(context.getString(R.string.add_group));
                        break;
                    default:
                        addViewHoder.tv_name.setText("");
                }
                break;
        }
        // A new listener is set on every bind to capture the position bound here; the null check
        // at click time means taps made before a listener is set are ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }
    
    @Override
    public int getItemCount() {
        // An empty list yields no rows at all, not even the action row; otherwise one extra slot
        // follows the members.
        return members.size() == 0 ? 0 : members.size() + 1;
    }
    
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
     * Holds only the label view of the action row.
     */
    public static class AddViewHoder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_name)
        AppCompatTextView tv_name;
        
        
        public AddViewHoder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
    
    /**
     * Optional; while null, row taps do nothing.
     */
    private OnItemClickListener onItemClickListener;
    
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
}
