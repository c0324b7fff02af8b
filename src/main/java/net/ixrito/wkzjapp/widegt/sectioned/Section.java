/*
 * Describes one block of a sectioned list for SectionedRecyclerViewAdapter: how many content rows
 * it has, which layouts its header, footer and rows inflate, and how their holders are made and
 * bound. The adapter reads the header and footer flags to find where content starts and ends, and
 * it skips the whole block while visible is false. Subclasses supply the row count and the row
 * holder and binding. Header and footer holders bind nothing unless they are overridden.
 */
package net.ixrito.wkzjapp.widegt.sectioned;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One part of a SectionedRecyclerViewAdapter list: an optional header, its content rows and an
 * optional footer, each from its own layout. A hidden section takes no rows.
 */
public abstract class Section {

    /**
     * While false, the adapter counts no rows for this section and skips it when mapping
     * positions.
     */
    private boolean visible = true;
    /**
     * Turning this on needs headerResourceId, which only the two- and three-argument constructors
     * set; the same holds for the footer.
     */
    boolean hasHeader = false;
    boolean hasFooter = false;

    Integer headerResourceId;
    Integer footerResourceId;
    int itemResourceId;

    /**
     * Leaves itemResourceId at 0 and sets no header or footer.
     */
    public Section() {
    }

    /**
     * Content rows only.
     */
    public Section(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    public Section(int headerResourceId, int itemResourceId) {
        this(itemResourceId);
        this.headerResourceId = headerResourceId;
        this.hasHeader = true;
    }

    public Section(int headerResourceId, int footerResourceId, int itemResourceId) {
        this(headerResourceId, itemResourceId);
        this.footerResourceId = footerResourceId;
        this.hasFooter = true;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final boolean hasHeader() {
        return hasHeader;
    }

    public final void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public final boolean hasFooter() {
        return hasFooter;
    }

    public final void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
    }

    public final Integer getHeaderResourceId() {
        return headerResourceId;
    }

    public final Integer getFooterResourceId() {
        return footerResourceId;
    }

    public final int getItemResourceId() {
        return itemResourceId;
    }

    /**
     * Rows of this section with header and footer.
     */
    public final int getSectionItemsTotal() {
        // A section with 5 content rows, a header and a footer takes 5 + 1 + 1 = 7 adapter
        // positions.
        return getContentItemsTotal() + (hasHeader ? 1 : 0) + (hasFooter ? 1 : 0);
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    /**
     * The position is the content index inside this section, counted from 0 after any header, as
     * getPositionInSection computes it.
     */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * The default holder exposes nothing to bind, which suits a static header layout.
     */
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new SectionedRecyclerViewAdapter.EmptyViewHolder(view);
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    public RecyclerView.ViewHolder getFooterViewHolder(View view) {
        return new SectionedRecyclerViewAdapter.EmptyViewHolder(view);
    }

    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
    }
}
