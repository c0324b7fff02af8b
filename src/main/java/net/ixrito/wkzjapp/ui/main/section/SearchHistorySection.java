/*
 * Shows a list of keyword strings under a header with a clear control, and sends both kinds of tap
 * to one optional listener. A keyword tap passes its text, and the clear tap passes only the view.
 * The section never changes the list itself, so clearing and searching again are left to the
 * listener. The listener may be set at any time, because it is read only when a tap happens.
 */
package net.ixrito.wkzjapp.ui.main.section;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

/**
 * The recent search keywords, newest first, under a header whose clear button empties the
 * history. Tapping a keyword searches it again.
 */
public class SearchHistorySection extends StatelessSection {

    private final List<String> history;
    private OnItemClickListener onItemClickListener;

    public SearchHistorySection(List<String> history) {
        super(R.layout.section_search_history_header, R.layout.section_search_history_item);
        this.history = history;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getContentItemsTotal() {
        // A null history counts as zero keywords.
        return history == null ? 0 : history.size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        ((HeaderViewHolder) holder).tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the clear tap does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onClearClick(v);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Captured as final so the click handler below searches the keyword this view was bound
        // to, even after recycling rebinds other rows.
        final String text = history.get(position);
        ((ItemViewHolder) holder).tv_item_name.setText(text);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, keyword taps do nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, text);
                }
            }
        });
    }

    /**
     * One callback serves both the keyword rows and the header's clear control, so a listener must
     * handle both.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, String text);

        void onClearClick(View view);
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tv_clear;

        HeaderViewHolder(View itemView) {
            super(itemView);
            tv_clear = (TextView) itemView.findViewById(R.id.tv_clear);
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_item_name;

        ItemViewHolder(View itemView) {
            super(itemView);
            tv_item_name = (TextView) itemView.findViewById(R.id.tv_item_name);
        }
    }
}
