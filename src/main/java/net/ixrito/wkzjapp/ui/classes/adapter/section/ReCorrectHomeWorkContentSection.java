/*
 * Single-row section of a sectioned list that collects a rating and a text alongside a horizontal
 * media strip. The row's holder is kept in a field when it is created. Binding builds a fresh
 * CorrectMediaAdapter, forwards its add and delete clicks to listeners set by the caller, wires
 * the rating bar and fills the strip from correctHomeWorkInfo. getRequestMap and
 * notifyDataSetChanged read that stored holder and adapter, so they work only after the row has
 * been bound.
 */
package net.ixrito.wkzjapp.ui.classes.adapter.section;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.CorrectHomeWork;
import net.ixrito.wkzjapp.bean.CorrectHomeWorkInfo;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.ui.classes.adapter.CorrectMediaAdapter;
import net.ixrito.wkzjapp.ui.classes.section.CorrectHomeWorkSection;
import net.ixrito.wkzjapp.widegt.ratingbar.ProperRatingBar;
import net.ixrito.wkzjapp.widegt.ratingbar.RatingListener;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

public class ReCorrectHomeWorkContentSection extends StatelessSection {

    private Context context ;
    private CorrectHomeWork correctHomeWork;
    private CorrectHomeWorkInfo correctHomeWorkInfo;
    private ItemViewHolder itemViewHolder;
    private CorrectMediaAdapter correctMediaAdapter;
    /**
     * Last rating the user picked, starting at 0; each new pick is compared against it, so
     * choosing the same value twice clears the bar.
     */
    private double prRating;
    /**
     * Caller-supplied listeners; either may stay null, in which case the forwarded click is
     * dropped.
     */
    private View.OnClickListener onAddClickListener;
    private CorrectHomeWorkSection.OnDelClickListener onDelClickListener;

    public ReCorrectHomeWorkContentSection(Context context, CorrectHomeWork correctHomeWork, CorrectHomeWorkInfo correctHomeWorkInfo) {
        super(R.layout.item_correct_homework_footer);
        this.context = context;
        this.correctHomeWork = correctHomeWork;
        this.correctHomeWorkInfo = correctHomeWorkInfo;
    }

    public void setOnAddClickListener(View.OnClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
    }

    public void setOnDelClickListener(CorrectHomeWorkSection.OnDelClickListener onDelClickListener) {
        this.onDelClickListener = onDelClickListener;
    }

    @Override
    public int getContentItemsTotal() {
        // Exactly one content row whatever the data; the media list lives inside that row.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        // The holder is remembered so that getRequestMap and notifyDataSetChanged can reach the
        // views later.
        itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }


    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A new adapter is created on each bind, and notifyDataSetChanged targets the most recent
        // one.
        correctMediaAdapter = new CorrectMediaAdapter(context);
        itemViewHolder.rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        itemViewHolder.rv.setAdapter(correctMediaAdapter);
        // The listener fields are read at click time, not at bind time, so setters called after
        // binding still take effect.
        correctMediaAdapter.setOnAddClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddClickListener != null) onAddClickListener.onClick(v);
            }
        });
        correctMediaAdapter.setOnDelClickListener(new CorrectMediaAdapter.OnDelClickListener() {
            @Override
            public void onDel(View view, IMedia media) {
                if (onDelClickListener != null) onDelClickListener.onDel(view, media);
            }
        });
        itemViewHolder.rating.setListener(new RatingListener() {
            @Override
            public void onRatePicked(ProperRatingBar ratingBar) {
                // picking the same rating again clears it
                if (prRating == ratingBar.getRating()) {
                    itemViewHolder.rating.setRating(0);
                }
                // Example: pick 3, then pick 3 again. The second pick equals prRating, so the bar
                // is reset to 0, and prRating then records the bar's rating after the reset.
                prRating = ratingBar.getRating();
            }
        });

        showMedia();
    }

    /**
     * Builds the values sent with the request. praise is the rating bar's current value, 0 once
     * cleared, and audittext is the typed text, which is an empty string when nothing was typed.
     * Call this only after the row is bound.
     */
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("praise", itemViewHolder.rating.getRating());
        map.put("audittext", itemViewHolder.et_correct_desc.getText().toString());
        return map;
    }

    private void showMedia() {
        // A null info, a null list or an empty list leaves the new adapter empty.
        if (correctHomeWorkInfo != null && correctHomeWorkInfo.getData() != null && correctHomeWorkInfo.getData().size() > 0)
            correctMediaAdapter.replaceAll(correctHomeWorkInfo.getData());
    }

    public void notifyDataSetChanged() {
        // Pushes the current list from correctHomeWorkInfo into the adapter. This needs the row to
        // have been bound, because the adapter is created there, and needs correctHomeWorkInfo to
        // be non-null.
        correctMediaAdapter.replaceAll(correctHomeWorkInfo.getData());
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.rv)
        RecyclerView rv;
        @Bind(R.id.rating)
        ProperRatingBar rating;
        @Bind(R.id.et_correct_desc)
        EditText et_correct_desc;
        public ItemViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the three annotated fields through
            // ReCorrectHomeWorkContentSection$ItemViewHolder$$ViewBinder.
            ButterKnife.bind(this, itemView);
        }
    }
}
