/*
 * A section with one row per DrillKnowledgeResult in the list given at construction. The item
 * count is the list size, or zero for null. Each bind reads the item at its position into the
 * title, rate and score views of an ItemHolder. The list is stored as given, so changes to it show
 * on the next bind.
 */
package net.ixrito.wkzjapp.newui.aidrill.section;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.aidrill.DrillKnowledgeResult;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

/**
 * The knowledge points of one chapter in a student's AI homework result: title, mastery rate and
 * score, one row each.
 */
public class SingleDrillInfoSection extends StatelessSection {
    private final List<DrillKnowledgeResult> list;

    public SingleDrillInfoSection(List<DrillKnowledgeResult> list) {
        super(R.layout.section_single_drill_info);
        this.list = list;
    }

    @Override
    public int getContentItemsTotal() {
        // A null list counts as an empty section, so no rows are asked for.
        return list == null ? 0 : list.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder h = (ItemHolder) holder;
        // position is the index within this section's list and stays below getContentItemsTotal.
        DrillKnowledgeResult result = list.get(position);
        h.tvTitle.setText(result.getTitle());
        h.tvRate.setText(result.getRate());
        h.tvScore.setText(result.getRateScore());
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final AppCompatTextView tvTitle;
        final AppCompatTextView tvRate;
        final AppCompatTextView tvScore;

        ItemHolder(View itemView) {
            super(itemView);
            // The three views are looked up once per holder and reused on every bind.
            tvTitle = (AppCompatTextView) itemView.findViewById(R.id.tv_title);
            tvRate = (AppCompatTextView) itemView.findViewById(R.id.tv_rate);
            tvScore = (AppCompatTextView) itemView.findViewById(R.id.tv_score);
        }
    }
}
