/*
 * Checks how DrillFilterUtils.fillFilterPopData turns flat grade/version/booklet/subject rows and
 * four wanted values into the four option lists of a DrillFilterPop.PopFilterData. Each test fills
 * a fresh data object from the rows() fixture. It then compares each level with the compact string
 * made by descs(), where a leading star marks the checked option and options appear in the order
 * they first occur in the rows.
 */
package net.ixrito.wkzjapp.newui.aidrill.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.bean.FilterData;
import net.ixrito.wkzjapp.newui.aidrill.pop.DrillFilterPop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The drill filter cascades: each level offers only what fits the levels above it and checks the
 * wanted value, or the first option when the wanted one is not offered.
 */
@RunWith(RobolectricTestRunner.class)
public class DrillFilterUtilsTest {

    private static FilterData row(String grade, String version, String booklet, String subject) {
        FilterData d = new FilterData();
        d.setGrade(grade);
        d.setVersion(version);
        d.setBooklet(booklet);
        d.setSubject(subject);
        return d;
    }

    /**
     * Grade one has two versions, and its first version has two booklets; grade two has a single
     * path, so a change of grade forces every lower level to change too.
     */
    private static List<FilterData> rows() {
        List<FilterData> list = new ArrayList<>();
        list.add(row("一年级", "人教版", "上册", "数学"));
        list.add(row("一年级", "人教版", "下册", "语文"));
        list.add(row("一年级", "北师大版", "上册", "英语"));
        list.add(row("二年级", "苏教版", "上册", "数学"));
        return list;
    }

    /**
     * Puts "*" before each checked item and joins the descriptions with single spaces; trim drops
     * the trailing space, so an empty list gives "". Example: checked 一年级 then unchecked 二年级 gives
     * "*一年级 二年级".
     */
    private static String descs(List<DrillFilterPop.FilterItem> items) {
        StringBuilder sb = new StringBuilder();
        for (DrillFilterPop.FilterItem item : items) {
            sb.append(item.isChecked() ? "*" : "").append(item.getDesc()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void levelsBelowFollowTheCheckedLevelsAbove() {
        DrillFilterPop.PopFilterData data = new DrillFilterPop.PopFilterData();
        // Trace: grade one offers 人教版 and 北师大版; with 人教版 checked the booklets are 上册 and 下册; 下册
        // leaves only the 语文 row, so the empty wanted subject falls back to that single option.
        DrillFilterUtils.fillFilterPopData(rows(), "一年级", "人教版", "下册", "", data);

        assertEquals("*一年级 二年级", descs(data.getGrade()));
        assertEquals("*人教版 北师大版", descs(data.getVersion()));
        assertEquals("上册 *下册", descs(data.getBooklet()));
        assertEquals("*语文", descs(data.getSubject()));
    }

    @Test
    public void aGradeChangeFallsBackToTheFirstOptionsOfThatGrade() {
        DrillFilterPop.PopFilterData data = new DrillFilterPop.PopFilterData();
        // The saved version "人教版" is not offered for grade two.
        DrillFilterUtils.fillFilterPopData(rows(), "二年级", "人教版", "", "", data);

        // Grade two's only version is 苏教版, so it is checked in place of the saved 人教版, and the
        // booklet and subject below come from grade two's row, not from grade one's.
        assertEquals("*苏教版", descs(data.getVersion()));
        assertEquals("*上册", descs(data.getBooklet()));
        assertEquals("*数学", descs(data.getSubject()));
    }

    @Test
    public void noSavedChoiceChecksTheFirstGradeAndAnEmptyListOffersNothing() {
        DrillFilterPop.PopFilterData data = new DrillFilterPop.PopFilterData();
        // With every wanted value empty, the first grade is checked.
        DrillFilterUtils.fillFilterPopData(rows(), "", "", "", "", data);
        assertEquals("*一年级 二年级", descs(data.getGrade()));

        // The same data object is reused, so these checks pass only if filling replaces what the
        // previous call put there; with no rows every level is empty even though a grade is
        // wanted.
        DrillFilterUtils.fillFilterPopData(new ArrayList<FilterData>(), "一年级", "", "", "", data);
        assertTrue(data.getGrade().isEmpty());
        assertTrue(data.getSubject().isEmpty());
    }
}
