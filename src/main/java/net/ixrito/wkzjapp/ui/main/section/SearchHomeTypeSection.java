/*
 * Builds one SearchBean per type name, in order, with reskind set to its 1-based position, and
 * shows them as selectable rows under a fixed header. The beans hold the only selection state. A
 * bind copies isChoose into the row's selected look, and a tap rewrites every bean's flag before
 * calling the listener with the tapped bean. The section does not rebind rows after a tap, so the
 * selected look is redrawn from the beans whenever rows are bound.
 */
package net.ixrito.wkzjapp.ui.main.section;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.SearchBean;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

/**
 * The kinds of resource a home search can look for. One kind at a time is chosen: tapping a kind
 * chooses it and clears the others, tapping the chosen kind clears it. A kind's reskind is its
 * position from 1, as a string.
 */
public class SearchHomeTypeSection extends StatelessSection {

    private final Context context;
    private final String[] typeNames;
    /**
     * Parallel to typeNames: index i in both lists describes the same kind.
     */
    private final List<SearchBean> types = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public SearchHomeTypeSection(Context context, String[] typeNames) {
        super(R.layout.section_search_type_header, R.layout.section_search_type_item);
        this.context = context;
        this.typeNames = typeNames;
        // Example: three names give beans whose reskinds are "1", "2" and "3".
        for (int i = 0; i < typeNames.length; i++) {
            SearchBean searchBean = new SearchBean();
            searchBean.setReskind(String.valueOf(i + 1));
            types.add(searchBean);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getContentItemsTotal() {
        // The bean count equals typeNames.length from construction on, so typeNames[position] at
        // bind time stays in range.
        return types.size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        ((HeaderViewHolder) holder).tv_type.setText(context.getString(R.string.search_type));
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SearchBean searchBean = types.get(position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.tv_sort.setText(typeNames[position]);
        // The look comes from the bean, not from the view, so a recycled row shows the current
        // choice.
        itemViewHolder.tv_sort.setSelected(searchBean.isChoose());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped bean's flag is read before the loop clears it, or the toggle would
                // always turn it on. If the tapped kind was chosen, choose is false and nothing
                // ends up chosen. If another kind was chosen, that one is cleared and the tapped
                // one is set.
                boolean choose = !searchBean.isChoose();
                for (SearchBean bean : types) {
                    bean.setChoose(false);
                }
                searchBean.setChoose(choose);
                if (onItemClickListener != null) {
                    // The listener is called after the flags change, so a bean with isChoose false
                    // means the user cleared that kind.
                    onItemClickListener.onItemClick(v, searchBean);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, SearchBean searchBean);
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tv_type;

        HeaderViewHolder(View itemView) {
            super(itemView);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_sort;

        ItemViewHolder(View itemView) {
            super(itemView);
            tv_sort = (TextView) itemView.findViewById(R.id.tv_sort);
        }
    }
}
