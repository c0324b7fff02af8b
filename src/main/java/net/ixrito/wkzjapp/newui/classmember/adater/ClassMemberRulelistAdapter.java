/*
 * Shows a class's rules in a RecyclerView as one row per RulelistBean followed by an add row, with
 * two display states switched by tag. When tag is 1, each rule row shows a delete icon that
 * reports the rule id and position through deleteRule, and the add row's content is hidden.
 * Otherwise each rule row shows its score in a badge whose sign and background come from type, and
 * the add row shows the add-remark label. setTag switches state and rebinds every row, and taps on
 * a whole row reach onItemClick with its position.
 */
package net.ixrito.wkzjapp.newui.classmember.adater;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.thinkcool.circletextimageview.CircleTextImageView;

import java.util.List;

import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.classmember.RulelistBean;

/**
 * 班级规则列表
 */
public class ClassMemberRulelistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public final static int ITEM = 0;
    public final static int ADD = 1;
    private Context context;
    private List<RulelistBean> rulelist;
    /**
     * 1 shows rule scores with a plus sign on one badge background; any other value uses a minus
     * sign and the red background.
     */
    private int type;
    /**
     * 1 selects the edit state with delete icons and a hidden add row; any other value selects the
     * score view.
     */
    private int tag;
    public ClassMemberRulelistAdapter(Context context, List<RulelistBean> rulelist, int type, int tag) {
        this.context = context;
        this.rulelist = rulelist;
        this.type = type;
        this.tag = tag;
    }
    public void setTag(int tag){
        this.tag = tag;
        // Each row reads tag only while binding, so every row must be rebound for the new state to
        // show.
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder vh = null;
        switch (viewType) {
            case ITEM:
                View view = View.inflate(context, R.layout.classmember_item_class_member, null);
                vh = new ItemViewHolder(view);
                break;
            case ADD:
                View addView = View.inflate(context, R.layout.classmember_item_class_member_add, null);
                vh = new ClassMemberRulelistAdapter.AddViewHoder(addView);
                break;
        }
        return vh;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        switch (getItemViewType(position)) {
            case ITEM:
                final ItemViewHolder holder1 = (ItemViewHolder) viewHolder;
                // position is below rulelist.size() here because the final slot belongs to the add
                // row.
                final RulelistBean rulelistBean = rulelist.get(position);
                ImageLoaderUtils.display(context, holder1.iv_logo, rulelistBean.getIcon());
                holder1.tv_name.setText(rulelistBean.getRulename());
                // The description view is hidden on every rule row.
                holder1.tv_desc.setVisibility(View.GONE);
                if(tag == 1){
                    // Both branches set the visibility of both views, so a recycled holder never
                    // shows the delete icon and the score badge together.
                    holder1.iv_select_text.setVisibility(View.GONE);
                    holder1.iv_select.setVisibility(View.VISIBLE);
                    holder1.iv_select.setImageResource(R.drawable.edit_delete);
                    // The rule is captured at bind time, so deleteRule receives the id of the rule
                    // shown in this row; the adapter itself does not change the list.
                    holder1.iv_select.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int ruleid = rulelistBean.getRuleid();
                            if( onItemClickListener != null){
                                onItemClickListener.deleteRule(ruleid, position);
                            }
                        }
                    });
                }else{
                    holder1.iv_select_text.setVisibility(View.VISIBLE);
                    holder1.iv_select.setVisibility(View.GONE);
                    if(type == 1){
                        // A score of 5 reads +5 when type is 1 and -5 otherwise; the sign is put
                        // in front of the number as stored.
                        holder1.iv_select_text.setText("+" + rulelistBean.getScore());
                        holder1.iv_select_text.setBackgroundResource(R.drawable.shape_rule_gai);
                    }else {
                        holder1.iv_select_text.setText("-" + rulelistBean.getScore());
                        holder1.iv_select_text.setBackgroundResource(R.drawable.shape_red_improve);
                    }
                }
                break;
            case ADD:
                final ClassMemberRulelistAdapter.AddViewHoder addViewHoder = (ClassMemberRulelistAdapter.AddViewHoder) viewHolder;
                addViewHoder.tv_desc.setVisibility(View.GONE);
                // Only the inner layout is hidden in the edit state; the add row stays in the list
                // and keeps its click listener.
                if(tag == 1){
                    ((AddViewHoder) viewHolder).ll_add_item.setVisibility(View.GONE);
                }else{
                    ((AddViewHoder) viewHolder).ll_add_item.setVisibility(View.VISIBLE);
                    addViewHoder.tv_name.setText(context.getString(R.string.add_remark));
                    // The circle behind the add label is filled with the app background colour.
                    addViewHoder.ctl_add.setFillColorResource(R.color.app_base_background);
                }
                break;
        }
        // A new listener is set on each bind to capture this position; in the edit state a tap on
        // the delete icon goes to deleteRule, while taps elsewhere on the row still reach
        // onItemClick.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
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
        // The count is always one more than the rule count, so an empty list still shows the add
        // row; 2 rules give 3 rows, with the ADD row at position 2.
        return rulelist.size() + 1;
    }
    @Override
    public int getItemViewType(int position) {
        // This local shadows the type field and holds only the view type code.
        int type = ITEM;
        if (position == getItemCount() - 1) {
            type = ADD;
        }
        return type;
    }

    /**
     * Holds a rule row's icon, name, hidden description, score badge and delete icon; all five ids
     * must be present in the inflated layout.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_logo)
        ImageView iv_logo;
        @Bind(R.id.tv_name)
        AppCompatTextView tv_name;
        @Bind(R.id.tv_desc)
        AppCompatTextView tv_desc;
        @Bind(R.id.iv_select_text)
        TextView iv_select_text;
        @Bind(R.id.iv_select)
        ImageView iv_select;
        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * Holds the add row's label, description, circle image and the inner layout hidden in the edit
     * state.
     */
    public static class AddViewHoder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_name)
        AppCompatTextView tv_name;
        @Bind(R.id.tv_desc)
        AppCompatTextView tv_desc;
        @Bind(R.id.ctl_add)
        CircleTextImageView ctl_add;
        @Bind(R.id.ll_add_item)
        LinearLayout ll_add_item;
        public AddViewHoder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * Callbacks for whole-row taps and delete-icon taps; deleteRule receives the rule id and the
     * adapter position of its row.
     */
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
        void deleteRule(int rulid,int positon);
    }
    /**
     * While null, both kinds of tap are ignored.
     */
    private ClassMemberRulelistAdapter.OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(ClassMemberRulelistAdapter.OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

}
