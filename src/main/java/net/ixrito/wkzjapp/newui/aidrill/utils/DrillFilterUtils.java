/*
 * fillFilterPopData walks the four levels in order. Each pass builds options from the rows left by
 * the level before, reads the checked option back, and narrows the rows to that value. The four
 * results then replace the lists in the given PopFilterData. field maps levels 0 to 3 to grade,
 * version, booklet and subject, the same numbering as the popup's rows.
 */
package net.ixrito.wkzjapp.newui.aidrill.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.bean.FilterData;
import net.ixrito.wkzjapp.newui.aidrill.pop.DrillFilterPop;

/**
 * Builds the cascading options of the drill filter popup from the flat filter list: the grades of
 * all entries, then the versions of the checked grade, the booklets of the checked grade and
 * version, and the subjects of those three. At each level the given value is checked when it is
 * among the options, else the first option is.
 */
public class DrillFilterUtils {

    public static void fillFilterPopData(List<FilterData> filterList, String grade, String version,
                                         String booklet, String subject, DrillFilterPop.PopFilterData data) {
        // A null list is treated as empty, so every level comes out as an empty option list.
        List<FilterData> rows = filterList == null ? new ArrayList<FilterData>() : filterList;

        List<DrillFilterPop.FilterItem> grades = options(rows, 0, grade);
        String checkedGrade = checked(grades);
        List<FilterData> byGrade = filter(rows, 0, checkedGrade);

        // Example: rows (G1,V1), (G1,V2), (G2,V3) with grade "G2" give grades [G1,G2] with G2
        // checked and byGrade holding one row. The versions are then [V3]; a given version "V1" is
        // not among them, so V3 is checked.
        List<DrillFilterPop.FilterItem> versions = options(byGrade, 1, version);
        String checkedVersion = checked(versions);
        List<FilterData> byVersion = filter(byGrade, 1, checkedVersion);

        List<DrillFilterPop.FilterItem> booklets = options(byVersion, 2, booklet);
        String checkedBooklet = checked(booklets);
        List<FilterData> byBooklet = filter(byVersion, 2, checkedBooklet);

        // Subject is the last level, so its checked value is not read back or used to filter.
        List<DrillFilterPop.FilterItem> subjects = options(byBooklet, 3, subject);

        data.setGrade(grades);
        data.setVersion(versions);
        data.setBooklet(booklets);
        data.setSubject(subjects);
    }

    private static String field(FilterData row, int level) {
        switch (level) {
            case 0:
                return row.getGrade();
            case 1:
                return row.getVersion();
            case 2:
                return row.getBooklet();
            default:
                return row.getSubject();
        }
    }

    private static List<DrillFilterPop.FilterItem> options(List<FilterData> rows, int level, String wanted) {
        List<DrillFilterPop.FilterItem> items = new ArrayList<>();
        // seen keeps first-seen order, so options appear in row order without duplicates. Empty or
        // null values are skipped.
        List<String> seen = new ArrayList<>();
        for (FilterData row : rows) {
            String value = field(row, level);
            if (!TextUtils.isEmpty(value) && !seen.contains(value)) {
                seen.add(value);
                items.add(new DrillFilterPop.FilterItem(value, false));
            }
        }
        // A null or absent wanted gives -1 and falls back to the first option. With no options
        // nothing is checked, so at most one option per level is ever checked.
        int checked = seen.indexOf(wanted);
        if (checked < 0 && items.size() > 0) {
            checked = 0;
        }
        if (checked >= 0) {
            items.get(checked).setChecked(true);
        }
        return items;
    }

    private static String checked(List<DrillFilterPop.FilterItem> items) {
        for (DrillFilterPop.FilterItem item : items) {
            if (item.isChecked()) {
                return item.getDesc();
            }
        }
        // This is reached only when no option is checked, which options allows only for an empty
        // list.
        return "";
    }

    private static List<FilterData> filter(List<FilterData> rows, int level, String value) {
        List<FilterData> res = new ArrayList<>();
        for (FilterData row : rows) {
            // TextUtils.equals accepts null on either side without throwing.
            if (TextUtils.equals(field(row, level), value)) {
                res.add(row);
            }
        }
        return res;
    }
}
