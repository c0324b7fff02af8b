/*
 * Pages a list of CorrectHomeWork records, one page per record, in a PagerAdapter. Each page holds
 * a RecyclerView fed by a SectionedRecyclerViewAdapter with two sections: one built from the
 * record's answer data and one from its audit data. destroyItem puts detached page views into a
 * cache, and instantiateItem reuses them, taking the holder and sectioned adapter back out of the
 * view's tags. Callers fill the list returned by getAll. Because getItemPosition answers
 * POSITION_NONE, notifyDataSetChanged makes the pager recreate every page.
 */
package net.ixrito.wkzjapp.ui.classes.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.CorrectHomeWork;
import net.ixrito.wkzjapp.ui.classes.adapter.section.CorrectedHomeWrokMediaSection;
import net.ixrito.wkzjapp.ui.classes.adapter.section.HomeWrokCorrectMediaSection;
import net.ixrito.wkzjapp.widegt.sectioned.SectionedRecyclerViewAdapter;

public class CorrectedHomeWorkAdapter extends PagerAdapter {
    private List<CorrectHomeWork> datas;
    private Context context;
    /**
     * Detached page views waiting for reuse; each one keeps its ViewHolder and sectioned adapter
     * in tags set when it was first inflated.
     */
    private LinkedList<View> cache;


    public CorrectedHomeWorkAdapter(Context context){
        this.context = context;
        cache = new LinkedList<>();
        datas = new ArrayList<>();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view ;
        ViewHolder viewHolder ;
        final SectionedRecyclerViewAdapter adapter ;
        // A new page is inflated only when the cache is empty; the two tags let a recycled view
        // recover its holder and adapter without another bind.
        if(cache.size() == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.item_corrected_homework, container, false);
            viewHolder = new ViewHolder(view);
            adapter = new SectionedRecyclerViewAdapter();
            view.setTag(R.id.tag_corrected_homework_holder,viewHolder);
            view.setTag(R.id.tag_corrected_homework_adapter,adapter);
        }else{
            view = cache.removeFirst();
            viewHolder = (ViewHolder) view.getTag(R.id.tag_corrected_homework_holder);
            adapter = (SectionedRecyclerViewAdapter) view.getTag(R.id.tag_corrected_homework_adapter);
        }
        CorrectHomeWork correctHomeWork = datas.get(position);
        // Sections from the page's previous record are cleared first, otherwise a recycled page
        // would keep the old sections ahead of the new ones.
        adapter.removeAllSections();
        adapter.addSection(new CorrectedHomeWrokMediaSection(context, correctHomeWork.getAnswerdata(), correctHomeWork));
        adapter.addSection(new HomeWrokCorrectMediaSection(context, correctHomeWork.getAuditdata(), correctHomeWork));
        GridLayoutManager layoutManager = new GridLayoutManager(context,3);
        // Three-column grid: an item whose section view type is 0 takes all 3 spans and fills a
        // row, while any other type takes 1 span, so three of those share a row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = adapter.getSectionItemViewType(position);
                switch (viewType){
                    case 0:
                        return 3;
                    default:
                        return 1;
                }
            }
        });
        viewHolder.rv.setLayoutManager(layoutManager);
        viewHolder.rv.setAdapter(adapter);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // The removed view is kept for the next instantiateItem call instead of being inflated
        // again.
        cache.add(view);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Returns the live list, not a copy, so changes made by callers appear after
     * notifyDataSetChanged.
     */
    public List<CorrectHomeWork> getAll(){
        return datas;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.rv)
        RecyclerView rv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
