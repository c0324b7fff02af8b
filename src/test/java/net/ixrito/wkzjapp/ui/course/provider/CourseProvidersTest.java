/*
 * Plain JUnit tests of two catalogue data providers, run without Robolectric. The contents
 * provider test covers group id numbering, the add row that stays last in a chapter, and moving
 * and removing groups. The video list provider test covers the playing mark, which follows only
 * the last item chosen.
 */
package net.ixrito.wkzjapp.ui.course.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.ixrito.wkzjapp.bean.CourseDetailChild;
import net.ixrito.wkzjapp.bean.CourseDetailGroup;
import net.ixrito.wkzjapp.bean.interf.Group;

import org.junit.Test;

public class CourseProvidersTest {

    @Test
    public void aChapterKeepsItsAddRowLastAndNewGroupsTakeTheNextId() {
        CourseContentsDataProvider p = new CourseContentsDataProvider();
        // Group ids count up from 0 within one provider: the type "10" group gets 0 and the
        // chapter gets 1.
        Group single = p.createGroup("导入", "10", 5, 0);
        Group chapter = p.createGroup("第一章", "20", 0, 0);
        assertEquals(0, single.getGroupId());
        assertEquals(1, chapter.getGroupId());
        // a chapter starts with only its add row (type 0), new tiny classes go in front of it
        assertEquals(1, p.getChildCount(1));
        // Each child is inserted in front of the add row. After two additions group 1 holds "1.1",
        // "1.2" and the add row, so index 1 is "1.2" and index 2 has item type 0.
        p.addChildToGroup(chapter.getGroupId(), "1.1", 7, 0);
        p.addChildToGroup(chapter.getGroupId(), "1.2", 8, 0);
        assertEquals("1.2", p.getChildItem(1, 1).getTitle());
        assertEquals(0, p.getChildItem(1, 2).getItemType());

        // Moving group 1 to position 0 puts the chapter first.
        p.moveGroupItem(1, 0);
        assertEquals("第一章", p.getGroupItem(0).getTitle());
        p.removeGroupItem(1);
        // After removing one of the two groups, the next group still gets id 2 and not 1, so ids
        // are not taken from the current group count.
        assertEquals(2, p.createGroup("第二章", "20", 0, 0).getGroupId());
    }

    @Test
    public void onlyTheLastItemChosenIsMarkedPlaying() {
        CourseDetailVideoListProvider p = new CourseDetailVideoListProvider();
        Group single = p.createGroup("导入", "10", "1", "http://v/1.mp4", "", 3, 60, "");
        Group chapter = p.createGroup("第一章", "20", "0", "", "", 0, 0, "");
        p.addChildToGroup(chapter.getGroupId(), "1.1", "0", "http://v/2.mp4", "", 90, 4, "", 0);

        // Type 3 on group 0 marks the top-level tiny class itself as playing.
        p.setPlay(0, 0, 3);
        assertTrue(((CourseDetailGroup) single).isPlay());
        // Choosing child 0 of group 1 with type 1 marks that child and takes the mark off the
        // earlier group.
        p.setPlay(1, 0, 1);
        assertFalse(((CourseDetailGroup) single).isPlay());
        assertTrue(((CourseDetailChild) p.getChildItem(1, 0)).isPlay());
        // a chapter row (type 2) plays nothing: the mark is taken off and nothing new is marked
        p.setPlay(1, 0, 2);
        assertFalse(((CourseDetailChild) p.getChildItem(1, 0)).isPlay());
        assertFalse(((CourseDetailGroup) p.getGroupItem(1)).isPlay());
    }
}
