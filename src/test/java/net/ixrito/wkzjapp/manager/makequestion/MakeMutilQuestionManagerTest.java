/*
 * Uses the MakeMutilQuestionManager singleton to show how pending cropped pictures, grouped by
 * question position, become pictures of questions, and how analyses are set or appended. tearDown
 * calls destroy so that the list and pending crops do not carry over into the next test.
 */
package net.ixrito.wkzjapp.manager.makequestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.bean.MakeQuestionItem;
import net.ixrito.wkzjapp.bean.RequestQuestAnalysis;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules by which cropped pictures become questions and analyses are kept.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeMutilQuestionManagerTest {

    private final MakeMutilQuestionManager manager = MakeMutilQuestionManager.getInstance();

    @After
    public void tearDown() {
        manager.destroy();
    }

    @Test
    public void pendingCropsJoinTheirQuestionOrBecomeNewOnes() {
        MakeQuestionItem first = manager.createEmptyItem();
        manager.add(first);
        // Two crops wait for position 0, which has a question, and one waits for position 1, which
        // has none yet.
        manager.addTempUri(0, Uri.parse("file:///crop/a.jpg"));
        manager.addTempUri(0, Uri.parse("file:///crop/b.jpg"));
        manager.addTempUri(1, Uri.parse("file:///crop/c.jpg"));
        assertEquals(2, manager.getTempSizeByIndex(0));

        // The two crops for position 0 join the first question, and b.jpg becomes its second
        // picture. Position 1 gets a new question with type "01", optionnum "4" and c.jpg. Paths
        // are the file Uri's path, such as "/crop/c.jpg".
        manager.createItemByUriMap();

        List<MakeQuestionItem> items = manager.getList();
        assertEquals(2, items.size());
        assertEquals("/crop/b.jpg", items.get(0).getData().get(1).getPath());
        MakeQuestionItem created = items.get(1);
        assertEquals("01", created.getType());
        assertEquals("4", created.getOptionnum());
        assertEquals("/crop/c.jpg", created.getData().get(0).getPath());
        assertTrue(manager.getTempUri().isEmpty());
        // The pending map is now empty, yet the count for position 0 is still 2, the number of
        // pictures the first question holds.
        assertEquals(2, manager.getTempSizeByIndex(0));

        // A second conversion with nothing pending adds no question and no picture.
        manager.createItemByUriMap();
        assertEquals(2, items.size());
        assertEquals(2, items.get(0).getData().size());
    }

    @Test
    public void analysisIsCreatedThenOverwrittenInPlaceOrAppended() {
        MakeQuestionItem item = manager.createEmptyItem();
        // The question starts with no analysis list, so the first call below has to create it.
        item.setAnalysis(null);
        manager.add(item);

        // On an empty list, with 5 as the last argument, the call creates a single analysis
        // instead of failing. The next call, with 0, replaces that analysis in place and leaves
        // the size at 1.
        manager.createOrModifyAnalysis(analysis("first"), 0, 5);
        manager.createOrModifyAnalysis(analysis("changed"), 0, 0);
        assertEquals(1, item.getAnalysis().size());
        assertEquals("changed", item.getAnalysis().get(0).getText());

        // addAnalysis always appends, so "second" lands at position 1.
        manager.addAnalysis(analysis("second"), 0, 0);
        assertEquals(2, item.getAnalysis().size());
        assertEquals("second", item.getAnalysis().get(1).getText());
    }

    private static RequestQuestAnalysis analysis(String text) {
        RequestQuestAnalysis analysis = new RequestQuestAnalysis();
        analysis.setText(text);
        // Each analysis gets an empty picture list rather than none.
        analysis.setData(new ArrayList<>());
        return analysis;
    }
}
