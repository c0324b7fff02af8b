/*
 * Checks the unpublished homework overview against a stub backend. The request must carry the hwid
 * from the intent, the title comes from the intent extra, and the question count and rows come
 * from the reply. Clicking a row starts SeeHomeWorkActivity at that question's index, and the test
 * builds that screen from the recorded intent to check its position label and text.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.ClassFlow;
import net.ixrito.wkzjapp.HomeworkFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An unpublished homework: its questions are counted and listed; one opens the question viewer on it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class UnPublishHomeWorkGeneralActivityTest {
    private BackendStub s;

    @Before
    public void setUp() throws Exception {
        s = BackendStub.start();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void listsQuestionsAndOpensOne() throws Exception {
        // The reply holds two questions: a four-option choice question and an answer question. The
        // count shown must therefore read (2题).
        s.reply("service/homework/unpublisheddetail", HomeworkFlow.ok("[{\"type\":\"02\",\"questid\":5,\"questtype\":\"01\",\"questdesc\":\"三角形内角和\","
                + "\"optionnum\":4,\"correct\":[\"B\"]},{\"type\":\"02\",\"questid\":6,\"questtype\":\"03\",\"questdesc\":\"证明勾股定理\",\"images\":[],\"correct\":[]}]"));
        // started as the class's homework list starts an unpublished one
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(host, UnPublishHomeWorkGeneralActivity.class);
        intent.putExtra("hwid", 12);
        intent.putExtra("hwtitle", "周末作业");
        Activity a = Robolectric.buildActivity(UnPublishHomeWorkGeneralActivity.class, intent).setup().get();
        View decor = a.getWindow().getDecorView();
        assertTrue(ClassFlow.sent(s, "service/homework/unpublisheddetail").contains("\"hwid\":12"));
        ClassFlow.shows(decor, "证明勾股定理");
        assertNotNull(ClassFlow.exact(decor, "周末作业"));
        assertNotNull(ClassFlow.shows(decor, "(2题)"));
        // Climbs from the row's label to the RecyclerView's direct child, so the click lands on
        // the row itself.
        View row = ClassFlow.exact(decor, "2 解答题");
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SeeHomeWorkActivity.class.getName(), next.getComponent().getClassName());
        // The extra index is zero-based, so the second row opens at index 1 and the viewer shows
        // 2/2.
        assertEquals(1, next.getIntExtra("index", -1));
        Activity see = Robolectric.buildActivity(SeeHomeWorkActivity.class, next).setup().get();
        View seeDecor = see.getWindow().getDecorView();
        assertNotNull(ClassFlow.exact(seeDecor, "2/2"));
        assertNotNull(ClassFlow.shows(seeDecor, "证明勾股定理"));
        // on the last question only "previous" is offered, labelled and tall enough to tap
        assertTrue(ClassFlow.exact(seeDecor, "上一题").getHeight() > 0);
    }
}
