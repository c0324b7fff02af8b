/*
 * A section of exactly one item: getContentItemsTotal always returns 1. getItemViewHolder wraps
 * the row view in a HeaderHolder. onBindItemViewHolder writes the chapter title and shows or hides
 * the gap view by the showTopGap flag given at construction. The code that builds the sections
 * decides which header gets the gap.
 */
package net.ixrito.wkzjapp.newui.aidrill.section;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.aidrill.DrillChapter;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

/**
 * One row naming a chapter above its drills in a student's AI homework result; a chapter that
 * follows another gets a gap above it.
 */
public class SingleAiHomeworkChapterHeaderSection extends StatelessSection {
    private final DrillChapter chapter;
    private final boolean showTopGap;

    public SingleAiHomeworkChapterHeaderSection(DrillChapter chapter, boolean showTopGap) {
        super(R.layout.section_single_ai_chapter_header);
        this.chapter = chapter;
        this.showTopGap = showTopGap;
    }

    @Override
    public int getContentItemsTotal() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new HeaderHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeaderHolder h = (HeaderHolder) holder;
        // GONE rather than INVISIBLE, so a header without the gap takes no space for it.
        h.gap.setVisibility(showTopGap ? View.VISIBLE : View.GONE);
        h.tvChapter.setText(chapter.getTitle());
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        final View gap;
        final AppCompatTextView tvChapter;

        HeaderHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per holder and reused on every bind.
            gap = itemView.findViewById(R.id.v_gap);
            tvChapter = (AppCompatTextView) itemView.findViewById(R.id.tv_chapter);
        }
    }
}
