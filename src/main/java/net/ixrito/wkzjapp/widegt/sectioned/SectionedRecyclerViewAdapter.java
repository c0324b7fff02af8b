/*
 * Joins Section objects into one RecyclerView list, laid out in the order they were added and
 * keyed by a tag. Each section gets a base view type that is a multiple of three, and its header,
 * footer and content rows use that base plus 0, 1 and 2. Position lookups walk the visible
 * sections in order and add up their row totals until the position falls inside one of them.
 * Creating a holder maps a view type back to its section through the bases, and binding asks the
 * section for its content index.
 */
package net.ixrito.wkzjapp.widegt.sectioned;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A list made of sections, one after the other in the order they were added. Each section's
 * header, footer and rows get their own view types; getSectionItemViewType tells which of
 * the three a position is (VIEW_TYPE_HEADER, VIEW_TYPE_FOOTER, VIEW_TYPE_ITEM_LOADED).
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_FOOTER = 1;
    public static final int VIEW_TYPE_ITEM_LOADED = 2;

    private static final int VIEW_TYPE_QTY = 3;

    /**
     * LinkedHashMap keeps insertion order, which is the display order. Putting an existing tag
     * replaces the section but keeps its place.
     */
    private final LinkedHashMap<String, Section> sections = new LinkedHashMap<>();
    /**
     * Base view type per tag: 0, 3, 6 and so on.
     */
    private final LinkedHashMap<String, Integer> sectionViewTypeNumbers = new LinkedHashMap<>();
    /**
     * Only ever grows, so a removed section's numbers are never reused. If A, B and C have bases
     * 0, 3 and 6, removing B leaves A and C with 0 and 6.
     */
    private int viewTypeCount = 0;

    /**
     * Adds the section at the end under a new tag, which is returned.
     */
    public String addSection(Section section) {
        String tag = UUID.randomUUID().toString();
        addSection(tag, section);
        return tag;
    }

    public void addSection(String tag, Section section) {
        sections.put(tag, section);
        // Adding under a tag that already exists gives it a new base, so holders cached under the
        // old types are not matched to it again.
        sectionViewTypeNumbers.put(tag, viewTypeCount);
        viewTypeCount += VIEW_TYPE_QTY;
    }

    public Section getSection(String tag) {
        return sections.get(tag);
    }

    public void removeSection(String tag) {
        sections.remove(tag);
        sectionViewTypeNumbers.remove(tag);
    }

    public void removeAllSections() {
        sections.clear();
        sectionViewTypeNumbers.clear();
    }

    /**
     * Returns the adapter's own map rather than a copy.
     */
    public Map<String, Section> getSectionsMap() {
        return sections;
    }

    @Override
    public int getItemCount() {
        // Hidden sections add nothing, so they vanish from the list without being removed.
        int count = 0;
        for (Section section : sections.values()) {
            if (section.isVisible()) {
                count += section.getSectionItemsTotal();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: A has a header, 3 rows and a footer (total 5, base 0), and B has 2 rows (base
        // 3). Position 0 gives 0 (A header), 4 gives 1 (A footer), 2 gives 2 (A row), and 5 falls
        // in B at currentPos 5, giving 3 + 2 = 5.
        int currentPos = 0;
        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            Section section = entry.getValue();
            if (!section.isVisible()) {
                continue;
            }
            int sectionTotal = section.getSectionItemsTotal();
            if (position >= currentPos && position <= currentPos + sectionTotal - 1) {
                int viewType = sectionViewTypeNumbers.get(entry.getKey());
                // The header is checked first, so in a section with no content rows the header
                // takes position 0 and the footer takes position 1.
                if (section.hasHeader() && position == currentPos) {
                    return viewType + VIEW_TYPE_HEADER;
                }
                if (section.hasFooter() && position == currentPos + sectionTotal - 1) {
                    return viewType + VIEW_TYPE_FOOTER;
                }
                return viewType + VIEW_TYPE_ITEM_LOADED;
            }
            currentPos += sectionTotal;
        }
        // Reached for a negative position or one at or past getItemCount().
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    /**
     * Whether the position is a header, footer or content row of its section.
     */
    public int getSectionItemViewType(int position) {
        // Works because every base is a multiple of three. In the example above, type 5 gives 5 %
        // 3 = 2, a content row.
        return getItemViewType(position) % VIEW_TYPE_QTY;
    }

    public Section getSectionForPosition(int position) {
        int currentPos = 0;
        for (Section section : sections.values()) {
            if (!section.isVisible()) {
                continue;
            }
            int sectionTotal = section.getSectionItemsTotal();
            if (position >= currentPos && position <= currentPos + sectionTotal - 1) {
                return section;
            }
            currentPos += sectionTotal;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    /**
     * The index of a content row within its section's content.
     */
    public int getPositionInSection(int position) {
        int currentPos = 0;
        for (Section section : sections.values()) {
            if (!section.isVisible()) {
                continue;
            }
            int sectionTotal = section.getSectionItemsTotal();
            if (position >= currentPos && position <= currentPos + sectionTotal - 1) {
                // Only meaningful for content rows. In the example above, position 5 gives 5 - 5 -
                // 0 = 0, while A's header would give -1 and its footer would give 3.
                return position - currentPos - (section.hasHeader() ? 1 : 0);
            }
            currentPos += sectionTotal;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Hidden sections keep their bases here, so their view types still resolve.
        for (Map.Entry<String, Integer> entry : sectionViewTypeNumbers.entrySet()) {
            int base = entry.getValue();
            if (viewType >= base && viewType < base + VIEW_TYPE_QTY) {
                Section section = sections.get(entry.getKey());
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                switch (viewType - base) {
                    case VIEW_TYPE_HEADER:
                        return section.getHeaderViewHolder(inflater.inflate(section.getHeaderResourceId(), parent, false));
                    case VIEW_TYPE_FOOTER:
                        return section.getFooterViewHolder(inflater.inflate(section.getFooterResourceId(), parent, false));
                    default:
                        return section.getItemViewHolder(inflater.inflate(section.getItemResourceId(), parent, false));
                }
            }
        }
        throw new IllegalArgumentException("Invalid view type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each bind walks the sections three times, once for the section, once for the type and
        // once for the content index.
        Section section = getSectionForPosition(position);
        switch (getSectionItemViewType(position)) {
            case VIEW_TYPE_HEADER:
                section.onBindHeaderViewHolder(holder);
                break;
            case VIEW_TYPE_FOOTER:
                section.onBindFooterViewHolder(holder);
                break;
            default:
                section.onBindItemViewHolder(holder, getPositionInSection(position));
                break;
        }
    }

    /**
     * Holder of a header or footer that binds nothing.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
