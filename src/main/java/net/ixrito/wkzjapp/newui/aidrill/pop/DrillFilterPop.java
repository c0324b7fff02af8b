/*
 * A popup over four LinearLayout rows, which the constructor looks up from the pop_drill_filter
 * layout. setFilterData keeps a PopFilterData; when refresh is true it rebuilds each row with
 * fill. fill inflates one text view per FilterItem, marks the checked ones, and gives each a click
 * listener that reports the option's text to the listener method for its row. The popup never
 * changes the checks itself. A tap changes nothing on screen until setFilterData is called again
 * with refresh true.
 */
package net.ixrito.wkzjapp.newui.aidrill.pop;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Filter popup of the AI drill and online question lists: four rows of options (grade, textbook
 * version, booklet, subject), the checked one of each row highlighted. A tap on an option is handed
 * to the OnFilterClickListener; the caller rebuilds the data and sets it again.
 */
public class DrillFilterPop extends BasePopupWindow {

    /**
     * There is one method per row. Each gets the tapped view and the option's text, not its index.
     */
    public interface OnFilterClickListener {
        void onGradeClick(View view, String grade);

        void onVersionClick(View view, String version);

        void onBookletClick(View view, String booklet);

        void onSubjectClick(View view, String subject);
    }

    /**
     * One option of a row.
     */
    public static class FilterItem {
        /**
         * Only checked can change after construction; DrillFilterUtils uses setChecked to mark one
         * option per row.
         */
        private String desc;
        private boolean checked;

        public FilterItem(String desc, boolean checked) {
            this.desc = desc;
            this.checked = checked;
        }

        public String getDesc() {
            return desc;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /**
     * The four rows of options that the popup shows.
     */
    public static class PopFilterData {
        /**
         * The lists start empty rather than null. The setters still accept null, and fill then
         * shows an empty row.
         */
        private List<FilterItem> grade = new ArrayList<>();
        private List<FilterItem> version = new ArrayList<>();
        private List<FilterItem> booklet = new ArrayList<>();
        private List<FilterItem> subject = new ArrayList<>();

        public List<FilterItem> getGrade() {
            return grade;
        }

        public void setGrade(List<FilterItem> grade) {
            this.grade = grade;
        }

        public List<FilterItem> getVersion() {
            return version;
        }

        public void setVersion(List<FilterItem> version) {
            this.version = version;
        }

        public List<FilterItem> getBooklet() {
            return booklet;
        }

        public void setBooklet(List<FilterItem> booklet) {
            this.booklet = booklet;
        }

        public List<FilterItem> getSubject() {
            return subject;
        }

        public void setSubject(List<FilterItem> subject) {
            this.subject = subject;
        }
    }

    private LinearLayout llGrade;
    private LinearLayout llVersion;
    private LinearLayout llBooklet;
    private LinearLayout llSubject;
    private OnFilterClickListener onFilterClickListener;
    private PopFilterData data;
    private boolean alignBackground;

    public DrillFilterPop(Context context) {
        super(context);
        View content = getContentView();
        // The rows are looked up once here and reused by every fill.
        llGrade = (LinearLayout) content.findViewById(R.id.ll_grade);
        llVersion = (LinearLayout) content.findViewById(R.id.ll_version);
        llBooklet = (LinearLayout) content.findViewById(R.id.ll_booklet);
        llSubject = (LinearLayout) content.findViewById(R.id.ll_subject);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_drill_filter);
    }

    /**
     * Shows the given rows; with refresh false only the data is kept.
     */
    public void setFilterData(PopFilterData data, boolean refresh) {
        // The data is stored even without refresh. getFilterData then returns the new data while
        // the rows still show the earlier options.
        this.data = data;
        if (refresh) {
            // The level 0 to 3 passed to fill decides which listener method a tap in that row
            // calls.
            fill(llGrade, data.getGrade(), 0);
            fill(llVersion, data.getVersion(), 1);
            fill(llBooklet, data.getBooklet(), 2);
            fill(llSubject, data.getSubject(), 3);
        }
    }

    public PopFilterData getFilterData() {
        return data;
    }

    /**
     * Whether the popup's shade starts below the anchor rather than covering the whole screen.
     */
    public void setAlignBackground(boolean alignBackground) {
        // The flag is only stored here, and nothing in this class reads it except the getter.
        this.alignBackground = alignBackground;
    }

    public boolean isAlignBackground() {
        return alignBackground;
    }

    public void setOnFilterClickListener(OnFilterClickListener onFilterClickListener) {
        this.onFilterClickListener = onFilterClickListener;
    }

    private void fill(LinearLayout row, List<FilterItem> items, final int level) {
        // Old option views are removed first, so repeated refreshes replace the row instead of
        // appending to it. A null list leaves the row empty.
        row.removeAllViews();
        if (items == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final FilterItem item : items) {
            // The view is inflated with the row as parent but not attached, so it takes the row's
            // layout params; addView attaches it at the end.
            TextView tv = (TextView) inflater.inflate(R.layout.item_drill_filter, row, false);
            tv.setText(item.getDesc());
            // The selected state and the text color both follow checked. For example, a checked
            // option gets app_base_color and an unchecked one gets text_color.
            tv.setSelected(item.isChecked());
            tv.setTextColor(ContextCompat.getColor(getContext(),
                    item.isChecked() ? R.color.app_base_color : R.color.text_color));
            // The listener field is read at tap time, so a listener set after fill still gets the
            // taps. With no listener set, a tap does nothing.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onFilterClickListener == null) {
                        return;
                    }
                    switch (level) {
                        case 0:
                            onFilterClickListener.onGradeClick(v, item.getDesc());
                            break;
                        case 1:
                            onFilterClickListener.onVersionClick(v, item.getDesc());
                            break;
                        case 2:
                            onFilterClickListener.onBookletClick(v, item.getDesc());
                            break;
                        // default covers level 3 and any other value, so an unexpected level is
                        // reported as a subject.
                        default:
                            onFilterClickListener.onSubjectClick(v, item.getDesc());
                            break;
                    }
                }
            });
            row.addView(tv);
        }
    }
}
